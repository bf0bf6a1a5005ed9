package com.obtabex.desktop.ui.table.editor;

import com.obtabex.desktop.ui.table.StdJEntityTable;
import com.obtabex.oneui.form.StdUIField;
import com.obtabex.oneui.form.StdUIFieldFactory;
import com.obtabex.oneui.form.validation.StdUIFieldValidationResult;
import com.obtabex.oneui.form.validation.StdUIFieldValidator;
import com.obtabex.oneui.table.StdValueProvider;
import com.obtabex.oneui.table.descriptor.StdUITableColumnDescriptor;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.io.Serializable;
import java.util.EventObject;
import java.util.Objects;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Cell editor of one column of a {@link StdJEntityTable}. The field is the one the column's editor
 * provider gives for the row item or, without a provider, the default field of the column type.
 * <p/>
 * Stopping writes the field value to the item through the table, registers the item as edited when
 * its value changed, and registers the column validator result for the cell so that the error
 * renderer marks a failing cell.
 * </p>
 *
 * @param <T> the type of the row item
 * @param <V> the type of the data inside the cell
 */
public class StdJTableCellEditor<T extends Serializable, V extends Serializable> extends AbstractCellEditor implements TableCellEditor {

	private final StdJEntityTable<T> table;

	private final StdUITableColumnDescriptor<T, V> columnDescriptor;

	/**
	 * Field, item, value and view cell of the current edition.
	 */
	private transient StdUIField<V> field;
	private transient T item;
	private transient V initialValue;
	private int row;
	private int column;

	public StdJTableCellEditor(StdJEntityTable<T> table, StdUITableColumnDescriptor<T, V> columnDescriptor) {
		this.table = table;
		this.columnDescriptor = columnDescriptor;
	}

	/**
	 * A mouse click starts the edition on a double click when the table is edited with double
	 * click, on a single click otherwise. Key strokes always start it.
	 */
	@Override
	public boolean isCellEditable(EventObject event) {
		if (event instanceof MouseEvent mouseEvent) {
			return mouseEvent.getClickCount() >= (table.isEditableWithDoubleClick() ? 2 : 1);
		}
		return true;
	}

	@Override
	@SuppressWarnings("unchecked")
	public Component getTableCellEditorComponent(JTable jTable, Object value, boolean isSelected, int row, int column) {
		this.row = row;
		this.column = column;
		this.item = table.getEntity(row);
		this.initialValue = (V) value;

		StdValueProvider<T, StdUIField<V>> editorProvider = columnDescriptor.getEditorProvider();
		field = editorProvider != null ? editorProvider.apply(item) : StdUIFieldFactory.getField(columnDescriptor.getType());

		// A null field means the cell has no editor for this item: the table then drops the
		// edition.
		if (field == null) {
			return null;
		}
		field.setValueInternal(initialValue);
		return (Component) field;
	}

	@Override
	public Object getCellEditorValue() {
		return field != null ? field.getValue() : initialValue;
	}

	/**
	 * A field whose input does not parse keeps the edition open, as Swing's own editors do.
	 */
	@Override
	public boolean stopCellEditing() {
		if (field != null && field.hasError()) {
			return false;
		}
		V newValue = field != null ? field.getValue() : initialValue;

		// A valid value replaces any error registered earlier for the cell.
		StdUIFieldValidator<V> validator = columnDescriptor.getFieldValidator();
		table.registerEditorError(row, column, validator != null ? validator.validate(newValue) : StdUIFieldValidationResult.ok());

		// The table writes the value into the item when it is told the edition stopped. The item
		// is registered after that, as the paste does, since its hash may depend on the value.
		boolean isStopped = super.stopCellEditing();
		if (!Objects.equals(initialValue, newValue)) {
			table.registerEditItem(item);
		}
		field = null;
		return isStopped;
	}

	@Override
	public void cancelCellEditing() {
		field = null;
		super.cancelCellEditing();
	}

}
