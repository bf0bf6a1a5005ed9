package com.obtabex.oneui.tree;

import java.util.List;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * Class defining an Event binded to Tree Component Selection change
 */
@Getter
@RequiredArgsConstructor(access = AccessLevel.PUBLIC)
public class StdUITreeSelectionEvent<T> {

    /**
     * This list may be null. The helpers below treat null the same as empty.
     */
    private final List<T> selectedItems;

    /**
     * Get if the selection is empty
     *
     * @return true if the selection is empty, else false
     */
    public boolean isEmptySelection() {
        return this.selectedItems == null || this.selectedItems.isEmpty();
    }

    /**
     * Get if the selection is Single
     *
     * @return true if the selection is single, else false
     */
    public boolean isSingleSelection() {
        // This is true only when exactly one item is selected.
        return !isEmptySelection() && this.selectedItems.size() == 1;
    }

    /**
     * Get the First selected element
     *
     * @return the first selected element
     */
    public T getFirstSelected() {
        if (!isEmptySelection()) {
            return this.selectedItems.get(0);
        }
        // This returns null when the selection is empty or null. It also returns null when the
        // first element is itself null.
        return null;
    }

}
