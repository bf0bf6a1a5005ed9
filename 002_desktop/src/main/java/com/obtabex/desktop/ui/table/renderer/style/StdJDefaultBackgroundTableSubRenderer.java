/*
 * Sets a cell's foreground and background colours. Footer rows get white text on the black style.
 * Other rows take colours from the column descriptor's style providers for the row item, falling
 * back to the look-and-feel table foreground and to white. Rows without a provider-defined
 * background alternate between white and a darker shade. A component that is a StdUIField
 * reporting an error keeps its current colours untouched.
 */
package com.obtabex.desktop.ui.table.renderer.style;

import com.obtabex.desktop.ui.table.renderer.StdJTableSubRendererParams;
import com.obtabex.oneui.StdUIStyle;
import com.obtabex.oneui.form.StdUIField;
import com.obtabex.oneui.table.StdValueProvider;

import java.awt.Color;
import java.awt.Component;
import java.io.Serializable;

import javax.swing.UIManager;

/**
 * Default renderer managing alternate line
 */
public class StdJDefaultBackgroundTableSubRenderer<T extends Serializable, V extends Serializable> implements StdJStyleTableSubRenderer<T, V> {

	/**
	 * Each RGB channel is multiplied by this and truncated, so 255 becomes 229.
	 */
	private static final double DARKER_FACTOR = 0.9;

	@Override
	public void setupStyle(Component component, StdJTableSubRendererParams<T, V> params) {
		int rowIndex = params.getRowIndex();
		Color foregroundColor = null;
		Color backgroundColor = null;

		if (params.getIsFooterRow().test(rowIndex)) {
			foregroundColor = Color.WHITE;
			backgroundColor = getColor(StdUIStyle.STYLE_BACKGROUND_BLACK);
			component.setForeground(foregroundColor);
			component.setBackground(backgroundColor);
		} else {
			StdValueProvider<T, StdUIStyle> foregroundStyleProvider = params.getColumnDescriptor().getForegroundStyleProvider();
			if (foregroundStyleProvider != null) {
				foregroundColor = getColor(foregroundStyleProvider.apply(params.getItem()));
			}

			StdValueProvider<T, StdUIStyle> backgroundStyleProvider = params.getColumnDescriptor().getBackgroundStyleProvider();
			boolean hasDefinedBackground = false;
			if (backgroundStyleProvider != null) {
				backgroundColor = getColor(backgroundStyleProvider.apply(params.getItem()));
			}

			if (foregroundColor == null) {
				foregroundColor = UIManager.getColor("Table.foreground");
			}
			if (backgroundColor == null) {
				backgroundColor = WHITELINE;
			} else {
				hasDefinedBackground = true;
			}

			if (! (component instanceof StdUIField<?> fieldComponent) || (! fieldComponent.hasError())) {
				component.setForeground(foregroundColor);
				component.setBackground(setupRowBackgroundColor(params.getRowIndex(), backgroundColor, hasDefinedBackground));
			}
		}
	}

	/**
	 * Only odd row indices get the darker shade. With the white default, row 0 is 255,255,255 and
	 * row 1 is 229,229,229. A provider-defined background is returned unchanged on every row, so
	 * it does not alternate.
	 */
	private Color setupRowBackgroundColor(int row, Color backgroundColor, boolean hasDefinedBackground) {
		if (hasDefinedBackground) {
			return backgroundColor;
		}

		return row % 2 == 0 ? backgroundColor : getDarkerColor(backgroundColor);
	}

	/**
	 * A null style yields null, so the caller applies its default colour. Otherwise the style's
	 * hex value is parsed by Color.decode.
	 */
	private Color getColor(StdUIStyle style) {
		if (style != null) {
			return Color.decode(style.getHexValue());
		}
		return null;
	}

	private Color getDarkerColor(Color color) {
		// Alpha is kept as it is, and only the red, green and blue channels are scaled.
		return new Color(Math.max((int) (color.getRed() * DARKER_FACTOR), 0), Math.max((int) (color.getGreen() * DARKER_FACTOR), 0), Math.max((int) (color.getBlue() * DARKER_FACTOR), 0), color.getAlpha());
	}
}
