/*
 * Produces a cell's text. A null value becomes an empty string, and a column label provider takes
 * precedence over everything else. Numbers and intervals go through a digits renderer built from
 * the column's formatter, and any other value uses toString. Newlines and tabs are then replaced
 * by spaces so the text stays on one line.
 */
package com.obtabex.desktop.ui.table.renderer.text;

import com.obtabex.desktop.ui.table.renderer.StdJTableSubRendererParams;
import com.obtabex.utils.math.Interval;

import java.io.Serializable;

import javax.swing.JComponent;

/**
 * Default renderer for the StdJTable.
 */
public class StdJDefaultTextTableSubRenderer<T extends Serializable, V extends Serializable> implements StdJTextTableSubRenderer<T, V> {

	@Override
	public String getText(JComponent comp, StdJTableSubRendererParams<T, V> params) {
		String text;
		V value = params.getValue();

		if (value == null) {
			text = "";
		}else if (params.getColumnDescriptor().getLabelProvider() != null) {
			text = params.getColumnDescriptor().getLabelProvider().apply(value);
		} else {
			// A new digits renderer is built on each call, and its percent column lists are left
			// unset, so no percent formatting applies here.
			if ((value instanceof Number) || (value instanceof Interval)) {
				// surcharge de la classe StdJDigitsTableSubRenderer.
				StdJDigitsTableSubRenderer<T, V> digitsSubRenderer = new StdJDigitsTableSubRenderer<>(params.getColumnDescriptor().getDigitsFormater());
				text = digitsSubRenderer.getText(comp, params);
			} else {
				text = value.toString();
			}
		}
		text = formatText(text);
		return text;
	}

	protected String formatText(String text) {
		text = text.replace("\n", " ");
		text = text.replace("\t", " ");
		return text;
	}
}
