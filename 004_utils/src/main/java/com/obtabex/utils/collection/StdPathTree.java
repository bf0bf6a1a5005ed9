/*
 * Keeps items in a tree keyed by the string each item reports as its path. Three maps must stay in
 * step: path to item, parent path to ordered child paths, and child path to parent path. Items
 * added with a null parent are filed under the key "null", and that key is how roots are listed.
 * Adding, removing, sorting, index lookup and search all walk these maps rather than links on the
 * items, so an item's path must not change while it is in the tree. Another tree's contents can be
 * merged in, optionally reconciling each incoming item with one already present.
 */
package com.obtabex.utils.collection;

import com.obtabex.utils.log.StdLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BinaryOperator;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class StdPathTree<T extends StdPathTreeItem> {
    private static final StdLogger logger   = StdLogger.get(StdPathTree.class);

    /**
     * Path used for a null item; roots are listed in childrenHierarchyMap under this key.
     */
    public static final String      PATH_NULL = "null";

    private String                  pathSeparator;

    /**
     * When true, addNode refuses a child whose non-null parent path is not already in itemMap.
     */
    private boolean                 checkParent;

    private Map<String, T>          itemMap;

    /**
     * The order of each list is the sibling order used by getChildren, getNodeIndex and sort.
     */
    private Map<String, List<String>> childrenHierarchyMap;
    
    /**
     * Roots map to PATH_NULL here, so getParent on a root looks up that string in itemMap.
     */
    private Map<String, String>      parentHierarchyMap;

    public StdPathTree(String pathSeparator) {
        this(pathSeparator, true);
    }
    
    public StdPathTree(String pathSeparator, boolean checkParent) {
        this.pathSeparator = pathSeparator;
        this.checkParent = checkParent;

        this.itemMap = new HashMap<>();
        this.childrenHierarchyMap = new HashMap<>();
        this.parentHierarchyMap = new HashMap<>();
    }
    
    
    public void clear() {
        this.itemMap.clear();
        this.childrenHierarchyMap.clear();
        this.parentHierarchyMap.clear();
    }
    
    public String getPathSeparator() {
        return pathSeparator;
    }
        
    public List<T> getAllNodes() {
        List<T> items = new ArrayList<>();

        for (Map.Entry<String, T> itemEntry : itemMap.entrySet()) {
            items.add(itemEntry.getValue());
        }

        return items;
    }

    public void addNode(T parent, T child) {
        this.addNode(parent, child, -1);
    }
    

    /**
     * An index of -1 appends; any other index inserts at that sibling position and must be between
     * 0 and the current child count. Example: with 2 children, index 2 appends and index 3 is
     * rejected. A missing parent, a duplicate path or a bad index only logs and returns without
     * adding the child.
     */
    public void addNode(T parent, T child, int index) {
        
        if (child == null) return;

        String childPath = getItemPath(child);
        String parentPath = getItemPath(parent);
        
        if (checkParent && !parentPath.equals(StdPathTree.PATH_NULL) && !itemMap.containsKey(parentPath)) {
            logger.warn("No parent item '" + parentPath + "' found to add children '" + childPath + "'");
            return;
        }
        
        // The check is by path alone, so a second item with the same path is ignored even under a
        // different parent.
        if (itemMap.containsKey(childPath)) {
            logger.debug( "Child item '" + childPath + "' already added to tree");
            return;
        }

        // The list is fetched before the index check because its size is the upper bound for the
        // index.
        List<String> childrens = childrenHierarchyMap.computeIfAbsent(parentPath, key -> new ArrayList<>());

        if (index < -1 || index > childrens.size()) {
            logger.error("Invalid index " + index + " to add child item '" + childPath + "'. Max index: " + childrens.size());
            return;
        }
        
        if (index == -1) {
            childrens.add(childPath);
        } else {
            childrens.add(index, childPath);
        }
        itemMap.put(childPath, child);
        parentHierarchyMap.put(childPath, parentPath);
    }

    public void addNodes(StdPathTree<T> otherTree, T root) {
        this.addNodes(otherTree, root, null);
    }
    
    /**
     * Walks the other tree depth-first from its roots and copies each node under the node with the
     * same parent path in this tree, or under root when there is none. itemModifier receives the
     * node already here with that path (or null) and the incoming node, and its result is what
     * gets added. Returning null skips that node and its whole subtree. The returned list holds
     * the nodes that were placed under root.
     */
    public List<T> addNodes(StdPathTree<T> otherTree, T root, BinaryOperator<T> itemModifier) {
        
        List<T> otherNodes = otherTree.getRoots();
        
        List<T> outNewRootAddedNodes = new ArrayList<>(); 
        addNodesRec(otherTree, otherNodes, root, itemModifier, outNewRootAddedNodes);
        
        return outNewRootAddedNodes;
    }
    
    public void addNodesRec(StdPathTree<T> otherTree, List<T> otherNodes, T root, BinaryOperator<T> itemModifier, List<T> outNewRootAddedNodes) {
        
                
        for (T otherNode : otherNodes) {
            
            if (itemModifier != null) {
                T alreadyAddedNode = null;
                if (otherNode != null) {
                    String otherNodeItemPath = otherNode.getItemPath();
                    alreadyAddedNode = this.getNode(otherNodeItemPath);
                }
                otherNode = itemModifier.apply(alreadyAddedNode, otherNode);
            }
            
            if (otherNode == null) continue;
            
            String parentPath = otherTree.getParentPath(otherNode);
            // Parents are copied before their children, so a nested node normally finds its
            // just-copied parent here.
            T parent = this.getNode(parentPath);
            
            if (parent == null) {
                parent = root;
                // The node is recorded before addNode runs, so a node that addNode then rejects
                // still appears in the returned list.
                outNewRootAddedNodes.add(otherNode);
            }
            
            this.addNode(parent, otherNode);
            
            List<T> childrenOtherNodes = otherTree.getChildren(otherNode);
            
            addNodesRec(otherTree, childrenOtherNodes, root, itemModifier, outNewRootAddedNodes);
        }

    }

    public void addNodes(T parent, List<T> children) {
        for (T child : children) {
            this.addNode(parent, child);
        }
    }

    /**
     * Removes the descendants first, depth-first, and then clears the node from all three maps. An
     * unknown path only logs and returns.
     */
    public void removeNode(T node) {
        
        String itemPath = getItemPath(node);

        if (!itemMap.containsKey(itemPath)) {
            logger.debug("Item '" + itemPath + "' already added to tree");
            return;
        }

        // getChildren works on a copied path list, so the recursive removals that edit sibling
        // lists do not disturb this loop.
        List<T> children = this.getChildren(node);
        for (T child : children) {
            removeNode(child);
        }

        itemMap.remove(itemPath);

        String parentPath = this.getParentPath(itemPath);

        // The removed node's own child list, now empty, stays in childrenHierarchyMap under its
        // path.
        List<String> siblings = childrenHierarchyMap.getOrDefault(parentPath, new ArrayList<>());
        siblings.remove(itemPath);
        
        parentHierarchyMap.remove(itemPath);
    }
    

    public void removeNodes(List<T> nodes) {
        for (T node : nodes) {
            this.removeNode(node);
        }
    }
    

    public T getNode(String key) {
        return itemMap.get(key);
    }
    
    /**
     * Paths missing from itemMap become null entries in the result.
     */
    public List<T> getNodes(List<String> keys) {
        if (keys != null) {
            return keys.stream().map(key -> itemMap.get(key)).collect(Collectors.toList());
        }
        return new ArrayList<>();
    }
    

    /**
     * A null parent resolves to PATH_NULL, the key under which roots are listed.
     */
    public List<T> getRoots() {
        return getChildren(null);
    }
    

    /**
     * Returns the node's position in a pre-order walk from the roots, counting from 0, or -1 if
     * the path is unknown. Example: roots A and B, with A having child A1, give A=0, A1=1, B=2.
     */
    public int getNodeIndex(T node) {
        String itemPath = getItemPath(node);

        if (!itemMap.containsKey(itemPath)) {
            logger.warn("No item '" + itemPath + "' found in tree'");
            return -1;
        }

        // A single-element array lets every recursive call advance one shared counter.
        int[] outIndex = new int[]{-1};
        boolean found = getNodeIndexRec(this.getRoots(), itemPath, outIndex);
        if (found) return outIndex[0];
        return -1;
    }

    private boolean getNodeIndexRec(List<T> nodes, String itemPath, int[] outIndex) {
        for (T node : nodes) {
            outIndex[0]++;

            String tmpItemPath = getItemPath(node);
            if (itemPath.equals(tmpItemPath)) return true;

            List<T> children = getChildren(node);

            boolean found = getNodeIndexRec(children, itemPath, outIndex);
            if (found) return true;
        }
        return false;
    }
    
    public boolean isNodeExists(T item) {
        String itemPath = getItemPath(item);
        return isNodeExists(itemPath);
    }
    
    public boolean isNodeExists(String itemPath) {
        return itemMap.containsKey(itemPath);
    }
    
    /**
     * True whenever the parent path has a child list, even one emptied by removals; false for an
     * unknown parent.
     */
    public boolean isChildrenExists(T parent) {
        return getChildrenPathsInternal(parent) != null;
    }
    
    public List<String> getChildrenPaths(T parent) {
        List<String> tmpChildrenKeys = getChildrenPathsInternal(parent);
        if (tmpChildrenKeys != null) {
            return new ArrayList<>(tmpChildrenKeys);
        }
        return new ArrayList<>();
    }
    
    private List<String> getChildrenPathsInternal(T parent) {
        String parentPath = this.getItemPath(parent);
        return getChildrenPathsInternal(parentPath);
    }
    
    private List<String> getChildrenPathsInternal(String parentPath) {
        // A missing parent logs a warning and yields null, which callers turn into an empty list
        // or false.
        if (parentPath != null && !parentPath.equals(StdPathTree.PATH_NULL) && !itemMap.containsKey(parentPath)) {
            logger.warn("No parent item '" + parentPath + "' found in tree");
            return null;
        }
        return this.childrenHierarchyMap.get(parentPath);
    }
    
    public List<T> getChildren(T parentNode) {
        
        List<String> childrenPaths = getChildrenPaths(parentNode);
        return getNodes(childrenPaths);
    }


    public T getParent(T child) {
        String parentPath = this.getParentPath(child);
        return this.getNode(parentPath);
    }

    public String getParentPath(T child) {
        String childPath = this.getItemPath(child);
        return getParentPath(childPath);
    }

    private String getParentPath(String childPath) {
        return this.parentHierarchyMap.get(childPath);
    }
    
    private String getItemPath(T item) {
        String path = StdPathTree.PATH_NULL;
        if (item != null) {
            path = item.getItemPath();
        }
        return path;
    }

    /**
     * Sorts each sibling list in place with the items' compareTo and recurses into every child. A
     * null parent sorts the whole tree.
     */
    public void sort(T parent) {
        String parentPath;
        if (parent == null) {
            parentPath = StdPathTree.PATH_NULL;
        } else {
            parentPath = parent.getItemPath();
        }

        List<String> childrenPaths = this.childrenHierarchyMap.getOrDefault(parentPath, new ArrayList<>());
        childrenPaths.sort((p1,p2) -> {
            T c1 = this.getNode(p1);
            T c2 = this.getNode(p2);
            return c1.compareTo(c2);
        });

        List<T> children = this.getChildren(parent);

        for (T child : children) {
            this.sort(child);
        }
    }

    /**
     * Pre-order search; the contains check, which relies on the items' equals, keeps each match
     * only once.
     */
    public List<T> search(Predicate<T> searchPredicate) {
        List<T> foundedNodes = new ArrayList<>();
        this.searchRec(this.getRoots(), searchPredicate, foundedNodes);  
        return foundedNodes;
    }

    private void searchRec(List<T> nodes, Predicate<T> searchPredicate, List<T> foundedNodes) {
        for (T node : nodes) {
            if (searchPredicate.test(node) && !foundedNodes.contains(node)) {
                foundedNodes.add(node);
            }

            List<T> children = this.getChildren(node);
            this.searchRec(children, searchPredicate, foundedNodes);
        }
    }
}
