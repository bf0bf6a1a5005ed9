package com.obtabex.desktop.ui.table.renderer;

import com.obtabex.desktop.ui.table.StdJEntityTable;
import com.obtabex.desktop.ui.table.renderer.component.StdJComponentTableSubRenderer;
import com.obtabex.desktop.ui.table.renderer.component.StdJDefaultComponentTableSubRenderer;
import com.obtabex.desktop.ui.table.renderer.style.StdJDefaultBackgroundTableSubRenderer;
import com.obtabex.desktop.ui.table.renderer.style.StdJDefaultErrorTableSubRenderer;
import com.obtabex.desktop.ui.table.renderer.style.StdJDefaultSelectionTableSubRenderer;
import com.obtabex.desktop.ui.table.renderer.style.StdJStyleTableSubRenderer;
import com.obtabex.desktop.ui.table.renderer.text.StdJDefaultTextTableSubRenderer;
import com.obtabex.desktop.ui.table.renderer.text.StdJDefaultTooltipTableSubRenderer;
import com.obtabex.desktop.ui.table.renderer.text.StdJTextTableSubRenderer;
import com.obtabex.oneui.table.descriptor.StdUITableColumnDescriptor;

import java.awt.Component;
import java.io.Serializable;
import java.util.function.IntPredicate;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import lombok.Setter;

/**
 * Swing table renderer of one column that builds each cell from the default sub renderers, plus an
 * optional custom style renderer that runs last.
 *
 * @param <T> the type of the row item
 * @param <V> the type of the data inside the cell
 */
public class StdJTableCellRendererAdapter<T extends Serializable, V extends Serializable> implements TableCellRenderer, Serializable {

	private final StdUITableColumnDescriptor<T, V> columnDescriptor;

	/**
	 * Tells whether a model row index is the footer row, which has no item.
	 */
	private final transient IntPredicate isFooterRow;

	private final StdJComponentTableSubRenderer<T, V> componentSubRenderer = new StdJDefaultComponentTableSubRenderer<>();

	private final StdJTextTableSubRenderer<T, V> textSubRenderer = new StdJDefaultTextTableSubRenderer<>();

	private final StdJTextTableSubRenderer<T, V> tooltipSubRenderer = new StdJDefaultTooltipTableSubRenderer<>();

	private final StdJStyleTableSubRenderer<T, V> backgroundSubRenderer = new StdJDefaultBackgroundTableSubRenderer<>();

	private final StdJStyleTableSubRenderer<T, V> selectionSubRenderer = new StdJDefaultSelectionTableSubRenderer<>();

	private final StdJStyleTableSubRenderer<T, V> errorSubRenderer = new StdJDefaultErrorTableSubRenderer<>();

	@Setter
	private StdJStyleTableSubRenderer<T, V> customStyleSubRenderer;

	public StdJTableCellRendererAdapter(StdUITableColumnDescriptor<T, V> columnDescriptor, IntPredicate isFooterRow) {
		this.columnDescriptor = columnDescriptor;
		this.isFooterRow = isFooterRow;
	}

	@Override
	@SuppressWarnings("unchecked")
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

		// The row item comes from the entity table; the footer row and other tables have none.
		T item = null;
		if (table instanceof StdJEntityTable<?> entityTable && !isFooterRow.test(table.convertRowIndexToModel(row))) {
			item = (T) entityTable.getEntity(row);
		}

		// The cast to V is unchecked, so a value of another type is not rejected here.
		StdJTableSubRendererParams<T, V> params = new StdJTableSubRendererParams<>(
				table,
				item,
				(V) value,
				isSelected,
				hasFocus,
				row,
				column,
				this.columnDescriptor,
				this.isFooterRow
		);

		// A null component is returned as is, with no text or style applied.
		Component comp = componentSubRenderer.getComponent(params);
		if (comp != null) {
			// Text and tooltip are set only on labels; components supplied by the value or the
			// column provider keep their own.
			if (comp instanceof JLabel label) {
				label.setText(textSubRenderer.getText(label, params));
				label.setToolTipText(tooltipSubRenderer.getText(label, params));
			}
			// Order matters: selection runs after the row stripe, the editor error after both so a
			// failing cell stays marked when selected, and the custom style runs last so it can
			// override all of them.
			backgroundSubRenderer.setupStyle(comp, params);
			selectionSubRenderer.setupStyle(comp, params);
			errorSubRenderer.setupStyle(comp, params);
			if (customStyleSubRenderer != null) {
				customStyleSubRenderer.setupStyle(comp, params);
			}
		}
		return comp;
	}

}
