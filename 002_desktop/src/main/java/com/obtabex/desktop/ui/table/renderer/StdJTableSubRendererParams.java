package com.obtabex.desktop.ui.table.renderer;

import com.obtabex.oneui.table.descriptor.StdUITableColumnDescriptor;

import java.io.Serializable;
import java.util.function.IntPredicate;

import javax.swing.JTable;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Holds the arguments of one renderer call plus the row item, the column descriptor and the footer
 * test, and is shared by every sub renderer for that cell.
 *
 * @param <T> the type of the row item
 * @param <V> the type of the data inside the cell
 */
@Getter
@AllArgsConstructor
public class StdJTableSubRendererParams<T extends Serializable, V extends Serializable> {

	private JTable table;
	/**
	 * The entity shown on the row, null on the footer row.
	 */
	private T item;
	private V value;
	private boolean isSelected;
	private boolean hasFocus;
	/**
	 * View indices, as Swing passes them to the renderer.
	 */
	private int rowIndex;
	private int columnIndex;
	private StdUITableColumnDescriptor<T, V> columnDescriptor;
	/**
	 * Tells whether a row index is the table footer row.
	 */
	private IntPredicate isFooterRow;

}
