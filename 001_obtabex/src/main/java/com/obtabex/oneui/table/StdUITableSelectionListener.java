package com.obtabex.oneui.table;

/**
 *
 * @see StdUITableSelectionEvent
 * @see StdUITablePanel#addTableSelectionListener(StdUITableSelectionListener)
 */
@FunctionalInterface
public interface StdUITableSelectionListener<T> {

	/**
	 * This method is fired when the table panel selected items change.
	 * 
	 * @see StdUITablePanel#setSelectedItems(java.util.List)
	 * 
	 * @param selectionEvent the table selection event
	 */
	void selectionChanged(StdUITableSelectionEvent<T> selectionEvent);
}
