/*
 * Holds a table's selected items and answers whether the selection is empty or single and what its
 * first item is, treating a null list as empty.
 */
package com.obtabex.oneui.table;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
public class StdUITableSelectionEvent<T> {

	@Getter
	private final List<T> selectedItems;

	public boolean isEmptySelection() {
		return selectedItems == null || selectedItems.isEmpty();
	}

	public boolean isSingleSelection() {
		return !isEmptySelection() && selectedItems.size() == 1;
	}

	public T getFirstSelected() {
		if (!isEmptySelection()) {
			return selectedItems.get(0);
		}
		return null;
	}

}
