/*
 * Shows entities from a hierarchical data provider in a Swing tree and keeps expansion and
 * selection tied to entities (compared with equals) rather than to TreePath objects.
 * StdJEntityTreeModel supplies the nodes, loading children in pages. On refreshUI the tree records
 * which visible paths are expanded and selected, then asks the model to reload. The model calls
 * back fireTreeStructureChanged, which resets the model and collapses every node. The tree then
 * re-expands and reselects the matching entities. Almost every helper scans getCurrentPaths, which
 * holds only the visible rows, so a node hidden under a collapsed parent cannot be found,
 * expanded, collapsed or selected.
 */
package com.obtabex.desktop.ui.tree;

import com.obtabex.desktop.ui.tree.renderer.StdJTreeCellRendererAdapter;
import com.obtabex.oneui.StdUINotificationManager;
import com.obtabex.oneui.component.StdUIComponent;
import com.obtabex.oneui.dataprovider.StdUIHierarchicalDataProvider;
import com.obtabex.oneui.tree.StdUITreeSelectionEvent;
import com.obtabex.oneui.tree.StdUITreeSelectionListener;
import com.obtabex.oneui.tree.descriptor.StdUITreeColumnDescriptor;
import com.obtabex.spring.util.StdListenerRegistration;
import com.obtabex.utils.log.StdLogger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import lombok.Getter;

public class StdJEntityTree<T extends Serializable> extends JTree implements StdUIComponent {

    private static final StdLogger logger = StdLogger.get(StdJEntityTree.class);

    @Getter
    private final StdUIHierarchicalDataProvider<T> dataProvider;
    @Getter
    private final StdUITreeColumnDescriptor<T> hierarchicalColumnDescriptor;

    private StdJEntityTreeModel<T> stdTreeModel;
    private StdJTreeCellRendererAdapter<T> renderer;

    public StdJEntityTree(StdUIHierarchicalDataProvider<T> dataProvider, StdUITreeColumnDescriptor<T> hierarchicalColumnDescriptor) {
        super();
        this.dataProvider = dataProvider;
        this.hierarchicalColumnDescriptor = hierarchicalColumnDescriptor;
        init();
    }

    /**
     * Runs from the constructor after dataProvider and hierarchicalColumnDescriptor are assigned.
     * That order matters because the model constructor reads getDataProvider() from this tree and
     * the renderer needs the column descriptor.
     */
    protected void init() {
        // JTree only shows renderer tooltips once it is registered with the shared ToolTipManager.
        ToolTipManager.sharedInstance().registerComponent(this);
        // Clicks never toggle the expanded state of a node
        setToggleClickCount(0);

        stdTreeModel = new StdJEntityTreeModel<>(this);
        setModel(stdTreeModel);

        renderer = new StdJTreeCellRendererAdapter<>(hierarchicalColumnDescriptor);
        setCellRenderer(renderer);
    }

    /**
     * Checks only visible rows, so an expanded node whose ancestor is collapsed is not reported.
     */
    public List<T> getExpandedItems() {
        List<T> expandedItems = new ArrayList<>();
        for (TreePath currentPath : getCurrentPaths()) {
            if (isExpanded(currentPath)) {
                T expandedItem = ((T) currentPath.getLastPathComponent());
                expandedItems.add(expandedItem);
            }
        }
        return expandedItems;
    }

    /**
     * Items are handled in list order and the visible rows are re-read for each one, so a parent
     * must come before its children. For example, [A, A1] expands both, but [A1, A] expands only A
     * because A1 is not yet a visible row when it is looked up.
     */
    public void setExpandedItems(List<T> expandedPaths) {
        for (T expandedItem : expandedPaths) {
            for (TreePath currentPath : getCurrentPaths()) {
                if (currentPath.getLastPathComponent().equals(expandedItem)) {
                    expandPath(currentPath);
                    break;
                }
            }
        }
    }

    @Override
    public void refreshUI() {
        // Save expanded paths
        List<TreePath> expandedPaths = new ArrayList<>();
        TreePath selectedPath = null;
        // Paths are captured before the reload because the reset collapses everything. Only the
        // last selected visible row is kept, so a multi-selection is restored as a single item.
        for (TreePath currentPath : getCurrentPaths()) {
            if (isExpanded(currentPath)) {
                expandedPaths.add(currentPath);
            }
            if (isPathSelected(currentPath)) {
                selectedPath = currentPath;
            }
        }

        // Refresh all data
        try {
            // A failure only shows an error; restoration still runs against whatever rows are
            // visible afterwards.
            stdTreeModel.refreshAll();
        } catch (Exception ex) {
            StdUINotificationManager.showError(logger, "Unable to refresh table", ex);
        }

        // Expand paths
        for (TreePath expandedPath : expandedPaths) {
            T item = (T) expandedPath.getLastPathComponent();
            for (TreePath currentPath : getCurrentPaths()) {
                if (currentPath.getLastPathComponent().equals(item)) {
                    expandPath(currentPath);
                    break;
                }
            }
        }

        // Select the same path
        if (selectedPath != null) {
            T item = (T) selectedPath.getLastPathComponent();
            for (TreePath currentPath : getCurrentPaths()) {
                if (currentPath.getLastPathComponent().equals(item)) {
                    setSelectionPath(currentPath);
                    return;
                }
            }
        }
    }

    // This method notifies JTree that the TreeModel has changed.
    // This also collapses every node of this tree.
    // So, all nodes as well as their expanded state have to be restored by refreshUI().
    void fireTreeStructureChanged() {
        setModel(null);
        setModel(stdTreeModel);
    }

    public List<T> getSelectedItems() {
        List<T> selectedItems = new ArrayList<>();
        // getSelectionPaths gives null when nothing is selected; in that case an empty list is
        // returned.
        TreePath[] selectedRows = getSelectionPaths();
        if (selectedRows != null) {
            for (TreePath rowTreePath : selectedRows) {
                T selectedEntity = ((T) rowTreePath.getLastPathComponent());
                selectedItems.add(selectedEntity);
            }
        }
        return selectedItems;
    }

    public void setSelectedItems(List<T> selectedItems) {
        // A null list leaves the selection untouched, while an empty list clears it. Items that
        // are not visible rows are silently skipped.
        if (selectedItems != null) {
            selectionModel.clearSelection();
            for (T selectedItem : selectedItems) {
                int row = getModelRowIndex(selectedItem);
                if (row != -1) {
                    selectionModel.addSelectionPath(getPathForRow(row));
                }
            }
        }
    }

    /**
     * Returns the visible row index, because getCurrentPaths is built row by row. It returns -1
     * when the item is not visible.
     */
    private int getModelRowIndex(T item) {
        int i = 0;
        for (TreePath currentPath : getCurrentPaths()) {
            T currentItem = (T) currentPath.getLastPathComponent();
            if (currentItem.equals(item)) {
                return i;
            }
            i++;
        }
        return -1;
    }

    public StdListenerRegistration addTreeSelectionListener(StdUITreeSelectionListener<T> listener) {
        TreeSelectionModel selectionModel = getSelectionModel();
        // The wrapper ignores the Swing event's own paths and rebuilds the event from the current
        // selection.
        TreeSelectionListener swingListener = (evt) -> listener.selectionChanged(new StdUITreeSelectionEvent(getSelectedItems()));
        selectionModel.addTreeSelectionListener(swingListener);

        // Removal targets the selection model captured at registration time and the exact wrapper
        // instance that was added.
        return () -> {
            selectionModel.removeTreeSelectionListener(swingListener);
        };
    }

    /**
     * Expands the visible node of the given entity.
     */
    public void expand(T entity) {
        for (TreePath currentPath : getCurrentPaths()) {
            if (currentPath.getLastPathComponent().equals(entity)) {
                expandPath(currentPath);
                break;
            }
        }
    }

    /**
     * Each pass expands only the rows that were visible when the pass started, so the loop repeats
     * until the row count stops growing. Example: a root with 3 children, each having 2 children.
     * The passes go 1→4 rows, 4→10 rows, then 10→10, and the loop stops. Each expansion may make
     * the model fetch child pages and counts.
     */
    public void expandAll() {
        int newItemCount = getRowCount();
        int oldItemCount;

        do {
            oldItemCount = newItemCount;
            newItemCount = expandAllAux();
        } while (oldItemCount != newItemCount);
    }

    private int expandAllAux() {
        // This is a snapshot, so rows revealed during this pass are handled in the next one.
        List<TreePath> currentPaths = getCurrentPaths();
        for (TreePath currentPath : currentPaths) {
            if (!isExpanded(currentPath)) {
                expandPath(currentPath);
            }
        }

        return getRowCount();
    }

    /**
     * Collapses the visible node of the given entity.
     */
    public void collapse(T entity) {
        for (TreePath currentPath : getCurrentPaths()) {
            if (currentPath.getLastPathComponent().equals(entity)) {
                collapsePath(currentPath);
                break;
            }
        }
    }

    public void collapseAll() {
        List<TreePath> currentPaths = getCurrentPaths();
        // The loop walks from the bottom row up, so descendants are collapsed while their
        // ancestors are still expanded and visible.
        for (int i = currentPaths.size() - 1; i >= 0; i--) {
            TreePath currentPath = currentPaths.get(i);
            if (isExpanded(currentPath)) {
                collapsePath(currentPath);
            }
        }

        // Re-expands the rows visible after collapsing, which are the top-level rows. The tree
        // therefore ends with one level open instead of fully closed.
        expandAllAux();
    }

    private List<TreePath> getCurrentPaths() {
        List<TreePath> currentPaths = new ArrayList<>();
        int rowCount = getRowCount();
        for (int i = 0; i < rowCount; i++) {
            currentPaths.add(getPathForRow(i));
        }
        return currentPaths;
    }

    /**
     * getPathForRow gives null for a row outside 0..getRowCount()-1, and so this method returns
     * null as well.
     */
    public T getEntity(int row) {
        TreePath path = getPathForRow(row);
        if (path != null) {
            return ((T) path.getLastPathComponent());
        } else {
            return null;
        }

    }
}
