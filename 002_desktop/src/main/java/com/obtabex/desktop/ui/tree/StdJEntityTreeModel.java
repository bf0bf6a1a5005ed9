/*
 * A Swing TreeModel over a hierarchical data provider that caches children per parent and loads
 * them in pages of fixed size when JTree asks for an index it has not seen. The root is the first
 * entity the provider returns for a null parent. Child counts are not cached: every getChildCount
 * or isLeaf call asks the provider. Listener registration is ignored, so the owning tree is told
 * about changes directly: refreshAll clears the cache and calls fireTreeStructureChanged on that
 * tree.
 */
package com.obtabex.desktop.ui.tree;

import com.obtabex.oneui.StdUINotificationManager;
import com.obtabex.oneui.dataprovider.StdUIHierarchicalDataProvider;
import com.obtabex.spring.jpa.StdQueryDTO;
import com.obtabex.utils.log.StdLogger;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class StdJEntityTreeModel<T extends Serializable> implements TreeModel {

    private static final StdLogger logger = StdLogger.get(StdJEntityTreeModel.class);

    /**
     * Page size. For index 123, page 2 is loaded, which covers offsets 100 to 149.
     */
    private static final int LAZY_LOAD_COUNT = 50;

    /**
     * Held only so refreshAll can make the tree reset its model.
     */
    private final StdJEntityTree<T> tree;
    private final StdUIHierarchicalDataProvider<T> dataProvider;

    // TODO Clean cache when update/add/remove
    /**
     * Cache of the loaded children, by parent and child index (the root is stored under the null key). Children are loaded by pages of
     * LAZY_LOAD_COUNT entities, each page beginning at a multiple of LAZY_LOAD_COUNT. When a requested index is not in cache, the page
     * containing this index is loaded.
     */
    private final Map<T, Map<Integer, T>> entityCache;

    public StdJEntityTreeModel(StdJEntityTree<T> tree) {
        super();
        this.tree = tree;
        this.dataProvider = tree.getDataProvider();
        entityCache = new HashMap<>();
    }

    @Override
    public Object getRoot() {
        // Only the first root entity is used. If the provider returns none, null is returned and
        // nothing is cached, so the next call asks the provider again.
        T root = null;

        // Is root entity already loaded?
        Map<Integer, T> roots = entityCache.get(null);
        if (roots != null && !roots.isEmpty()) {
            root = roots.get(0);
        } else {
            try {
                root = dataProvider
                        .fetchChildren(null, StdQueryDTO.empty())
                        .findFirst()
                        .orElse(null);
                if (root != null) {
                    HashMap<Integer, T> rootMap = new HashMap<>();
                    rootMap.put(0, root);
                    entityCache.put(null, rootMap);
                }
            } catch (Exception ex) {
                StdUINotificationManager.showError(logger, "Unable to load root entities", ex);
            }
        }
        return root;
    }

    @Override
    public Object getChild(Object parent, int index) {
        T child = null;
        // The lookup uses T's equals and hashCode, so equal entities share one cache entry.
        Map<Integer, T> children = entityCache.get((T) parent);
        if (children != null) {
            child = children.get(index);
        }

        if (child == null) {
            // Load page
            try {
                // Keeps the pages already loaded for this parent and adds the new page to them.
                Map<Integer, T> childrenCache = entityCache.computeIfAbsent((T) parent, key -> new HashMap<>());

                // Integer division finds the page start. For example, index 57 gives step 1 and
                // offset 50, so children 50 to 99 are requested.
                int step = index / LAZY_LOAD_COUNT;
                int offset = step * LAZY_LOAD_COUNT;
                List<T> fetchEntities = dataProvider.fetchChildren((T) parent, StdQueryDTO.fromTo(offset, LAZY_LOAD_COUNT)).toList();
                int fetchIndex = offset;
                for (T fetchEntity : fetchEntities) {
                    childrenCache.put(fetchIndex, fetchEntity);
                    fetchIndex++;
                }

                // Stays null if the provider returned fewer entities than needed to reach this
                // index.
                child = childrenCache.get(index);
            } catch (Exception ex) {
                StdUINotificationManager.showError(logger, "Unable to load children entities", ex);
            }
        }

        if (child == null) {
            logger.warn("Null entity found for parent '" + parent.toString() + "' at child index '" + index + "'");
        }
        return child;
    }

    @Override
    public int getChildCount(Object parent) {
        try {
            // Not cached, so each call, including every isLeaf call, queries the provider. A
            // failure reports the error and treats the node as having no children.
            return dataProvider.getChildCount((T) parent, StdQueryDTO.empty());
        } catch (Exception ex) {
            StdUINotificationManager.showError(logger, "An error occured when counting entities", ex);
            return 0;
        }
    }

    @Override
    public boolean isLeaf(Object node) {
        return getChildCount(node) == 0;
    }

    @Override
    public void valueForPathChanged(TreePath path, Object newValue) {

    }

    @Override
    public int getIndexOfChild(Object parent, Object child) {
        // Searches only cached pages, so a child whose page has not been loaded yields -1.
        Map<Integer, T> children = entityCache.get((T) parent);
        if (children != null) {
            for (Map.Entry<Integer, T> childEntry : children.entrySet()) {
                if (childEntry.getValue().equals(child)) {
                    return childEntry.getKey();
                }
            }
        }

        logger.warn("Unable to find child index for parent '" + parent.toString() + "' and child '" + child.toString() + "'");
        return -1;
    }

    @Override
    public void addTreeModelListener(TreeModelListener l) {

    }

    @Override
    public void removeTreeModelListener(TreeModelListener l) {

    }

    /**
     * The cache is cleared before the tree resets, so the getRoot and getChild calls triggered by
     * the reset fetch fresh data from the refreshed provider.
     */
    public void refreshAll() throws Exception {
        entityCache.clear();
        dataProvider.refreshAll();
        tree.fireTreeStructureChanged();
    }
}
