package com.obtabex.oneui.tree;

/**
 * Functional Interface definition of a Change of Selection in the UI Tree
 */
@FunctionalInterface
public interface StdUITreeSelectionListener<T> {

    /**
     * Change selection definition
     *
     * @param event The Selection Event
     */
    void selectionChanged(StdUITreeSelectionEvent<T> event);

}
