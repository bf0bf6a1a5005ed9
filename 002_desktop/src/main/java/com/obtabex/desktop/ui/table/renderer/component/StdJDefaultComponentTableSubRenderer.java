/*
 * Picks the Swing component that draws one table cell. A value that is itself a Component is used
 * directly; otherwise the column descriptor's component provider is asked. If neither yields a
 * Component, the shared DefaultTableCellRenderer supplies a label, with an icon from the
 * descriptor's icon provider when one is set. The result is then enabled or disabled to match the
 * table.
 */
package com.obtabex.desktop.ui.table.renderer.component;

import com.obtabex.desktop.ui.image.StdSwingIconFactory;
import com.obtabex.desktop.ui.table.renderer.StdJTableSubRendererParams;
import com.obtabex.oneui.component.StdUIComponent;
import com.obtabex.oneui.table.descriptor.StdUITableColumnDescriptor;

import java.awt.Component;
import java.io.Serializable;

import javax.swing.JLabel;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Default renderer for the StdJTable.
 */
public class StdJDefaultComponentTableSubRenderer<T extends Serializable, V extends Serializable> implements StdJComponentTableSubRenderer<T, V> {

	/**
	 * One instance serves every fallback cell, so the same label object is returned and
	 * reconfigured on each such call.
	 */
	private final DefaultTableCellRenderer defaultTableCellRenderer;

	public StdJDefaultComponentTableSubRenderer() {
		defaultTableCellRenderer = new DefaultTableCellRenderer();
	}

	@Override
	public Component getComponent(StdJTableSubRendererParams<T, V> params) {
		Component comp = null;
		V value = params.getValue();
		StdUITableColumnDescriptor<T, V> columnDescriptor = params.getColumnDescriptor();
		if (value instanceof Component valueComponent) {
			comp = valueComponent;
		} else if (columnDescriptor.getComponentProvider() != null) {
			StdUIComponent uiComp = columnDescriptor.getComponentProvider().apply(params.getItem(), value);
			// A provider result that is not an AWT Component is ignored, which leaves comp null so
			// the label fallback runs.
			if (uiComp instanceof Component component) {
				comp = component;
			}
		}

		if (comp == null) {
			// The cast holds because DefaultTableCellRenderer extends JLabel and returns itself
			// from this call.
			JLabel label = (JLabel) defaultTableCellRenderer.getTableCellRendererComponent(params.getTable(), params.getValue(), params.isSelected(), params.isHasFocus(), params.getRowIndex(), params.getColumnIndex());
			if (params.getColumnDescriptor().getIconProvider() != null) {
				label.setIcon(StdSwingIconFactory.getIcon(params.getColumnDescriptor().getIconProvider().apply(params.getValue())));
			}
			comp = label;
		}
		comp.setEnabled(params.getTable().isEnabled());
		return comp;
	}
}
