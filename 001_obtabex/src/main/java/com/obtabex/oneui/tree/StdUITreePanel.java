package com.obtabex.oneui.tree;

import com.obtabex.oneui.action.StdUIActionDescriptor;
import com.obtabex.oneui.component.StdUIComponent;
import com.obtabex.oneui.constants.StdUIAlignment;
import com.obtabex.oneui.dataprovider.StdUIHierarchicalDataProvider;
import com.obtabex.oneui.panel.StdUIPanel;
import com.obtabex.oneui.tree.descriptor.StdUITreeColumnDescriptor;
import com.obtabex.spring.util.StdListenerRegistration;

import java.io.Serializable;
import java.util.List;

/**
 * Interface describes an UITreePanel
 */
public interface StdUITreePanel<T extends Serializable> extends StdUIPanel {

    /**
     * Bean Name of the StdUITreePanel
     */
    String BEAN_NAME = "uiTreePanel";

    /**
     * Set the hierarchical column descriptor
     *
     * @param columnDescriptor The column descriptor
     */
    void setColumnDescriptor(StdUITreeColumnDescriptor<T> columnDescriptor);

    /**
     * Add the HierarchicalDataProvider of the tree
     *
     * @param dataProvider The HierarchicalDataProviderOf the tree
     */
    void setDataProvider(StdUIHierarchicalDataProvider<T> dataProvider);

    /**
     * Add an StdUIActionDescriptor to the tree
     *
     * @param actionDescriptor The added StdUIActionDescriptor
     */
    void addAction(StdUIActionDescriptor<T, StdUITreePanel<T>> actionDescriptor);

    /**
     * Add a Top Component to the tree
     *
     * @param topComponent The added top component
     * @param isExpand     Expand the Top Component
     */
    default void addTopComponent(StdUIComponent topComponent, boolean isExpand) {
        // Without an explicit alignment, the top component is added with MIDDLE alignment.
        addTopComponent(topComponent, isExpand, StdUIAlignment.MIDDLE);
    }

    /**
     * Add a Top Component to the tree
     *
     * @param topComponent The added top component
     * @param isExpand     Expand the Top Component
     * @param alignment    The Alignment of the Top Component
     */
    void addTopComponent(StdUIComponent topComponent, boolean isExpand, StdUIAlignment alignment);

    /**
     * Get the selected items of the tree
     *
     * @return the selected items of the tree
     */
    List<T> getSelectedItems();

    /**
     * Set the selected Items of the tree
     *
     * @param selectedItems The items to set
     */
    void setSelectedItems(List<T> selectedItems);

    /**
     * Get the Expanded Items
     *
     * @return The expanded items
     */
    List<T> getExpandedItems();

    /**
     * Set the Expanded Items
     *
     * @param expandedItems The expanded items
     */
    void setExpandedItems(List<T> expandedItems);

    /**
     * Add a selection listener
     *
     * @param listener The listener
     * @return The registration
     */
    StdListenerRegistration addTreeSelectionListener(StdUITreeSelectionListener<T> listener);

    /**
     * Get the tree
     *
     * @return The tree
     */
    StdUIComponent getTree();

    /**
     * Expand an item
     *
     * @param parentItem The parent item to expand
     */
    void expand(T parentItem);

    /**
     * Expand all components
     */
    void expandAll();

    /**
     * Collapse an item
     *
     * @param parentItem The parent item to collapse
     */
    void collapse(T parentItem);

    /**
     * Collapse all components
     */
    void collapseAll();

}
