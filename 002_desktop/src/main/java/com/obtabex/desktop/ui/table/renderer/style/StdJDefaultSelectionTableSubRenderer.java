/*
 * Paints selected rows with the theme's secondary background and foreground colours. Footer rows
 * are skipped even when selected, so they keep their existing colours.
 */
package com.obtabex.desktop.ui.table.renderer.style;

import com.obtabex.desktop.ui.table.renderer.StdJTableSubRendererParams;
import com.obtabex.desktop.ui.theme.StdSwingColorManager;

import java.awt.Component;
import java.io.Serializable;

/**
 * Default renderer managing background when selected line
 */
public class StdJDefaultSelectionTableSubRenderer<T extends Serializable, V extends Serializable> implements StdJStyleTableSubRenderer<T, V> {

	@Override
	public void setupStyle(Component component, StdJTableSubRendererParams<T, V> params) {
		if (params.isSelected() && !params.getIsFooterRow().test(params.getRowIndex())) {
			component.setBackground(StdSwingColorManager.getSecondaryBackground());
			component.setForeground(StdSwingColorManager.getSecondaryForeground());
		}
	}
}
