/*
 * Supplies a cell's tooltip. A null value gives no tooltip, and a column tooltip provider wins
 * when present; its output is returned as is, without the newline and tab replacement. Otherwise
 * the same text as the cell itself is returned.
 */
package com.obtabex.desktop.ui.table.renderer.text;

import com.obtabex.desktop.ui.table.renderer.StdJTableSubRendererParams;

import java.io.Serializable;

import javax.swing.JComponent;

/**
 * Tooltip getter for the table
 */
public class StdJDefaultTooltipTableSubRenderer<T extends Serializable, V extends Serializable> extends StdJDefaultTextTableSubRenderer<T, V> {

	@Override
	public String getText(JComponent comp, StdJTableSubRendererParams<T, V> params) {
		V value = params.getValue();
		if (value == null) {
			return null;
		}

		if (params.getColumnDescriptor().getTooltipProvider() != null) {
			return params.getColumnDescriptor().getTooltipProvider().apply(value);
		}
		return super.getText(comp, params);
	}
}
