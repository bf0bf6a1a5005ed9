package com.obtabex.oneui.dataprovider;

import com.obtabex.spring.jpa.StdQueryDTO;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Stream;

/**
 * Abstract class for Hierarchical data definition.
 *
 * @param <T> the type of the data item
 */
public abstract class StdUIHierarchicalDataProvider<T extends Serializable> extends StdUIAbstractDataProvider<T> {

    // Cache to store the queried results of children count.
    private final Map<T, Integer> childCountMap;

    // Content of the query for which the cached children counts were computed.
    private Object childCountQuery;

    protected StdUIHierarchicalDataProvider() {
        this.childCountMap = new HashMap<>();
    }

    /**
     * Fetches children of a parent item.
     *
     * @param parent the parent used as restriction
     * @param query the generic query object
     * @return the stream of children resulting from the query
     * @throws Exception the exception thrown by the database query
     */
    public abstract Stream<T> fetchChildren(T parent, StdQueryDTO query) throws Exception;

    /**
     * Counts children.
     *
     * @param parent the parent used as restriction
     * @param query the generic query object
     * @return the children count
     * @throws Exception the exception thrown by the database query
     */
    protected abstract int countChildren(T parent, StdQueryDTO query) throws Exception; // NOSONAR

    /**
     * Gets the count of children matching a generic query.
     *
     * @param parent the parent used in query
     * @param query the generic query
     * @return the count
     * @throws Exception the exception thrown by the database query
     */
    public final int getChildCount(T parent, StdQueryDTO query) throws Exception {
        // The cache holds counts for the last query content only and is cleared when a query with
        // other content arrives. A null parent is cached too, since HashMap accepts a null key.
        Object queryContent = (query == null) ? null : Arrays.asList(query.getOffset(), query.getLimit(),
                new HashMap<>(query.getSortMap()), new HashMap<>(query.getFilterMap()));
        if (!Objects.equals(queryContent, childCountQuery)) {
            childCountMap.clear();
            childCountQuery = queryContent;
        }
        Integer childCount = childCountMap.get(parent);
        if (childCount == null) {
            childCount = countChildren(parent, query);
            childCountMap.put(parent, childCount);
        }
        return childCount;
    }

    @Override
    public void refreshItem(T item) {
        // This clears the counts for all parents, not only for the given item.
        childCountMap.clear();
    }

    @Override
    public void refreshAll() throws Exception { // NOSONAR
        childCountMap.clear();
    }
}
