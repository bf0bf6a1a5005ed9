package com.obtabex.oneui.dataprovider;

import com.obtabex.oneui.StdUINotificationManager;
import com.obtabex.spring.jpa.StdQueryDTO;
import com.obtabex.utils.exception.StdApplException;
import com.obtabex.utils.log.StdLogger;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import lombok.AccessLevel;
import lombok.Setter;

/**
 * Data provider implementation using hooks with implemented by other components.
 *
 * @param <T> The type of the data
 */
public class StdUICallbackDataProvider<T extends Serializable> extends StdUIDataProvider<T> {

    private final static StdLogger logger = StdLogger.get(StdUICallbackDataProvider.class);

    @Setter(value = AccessLevel.PROTECTED)
    private StdFetchFromQueryFunction<T> fetchCallback;
    @Setter(value = AccessLevel.PROTECTED)
    private StdCountFromQueryFunction<T> countCallback;

    private final boolean isGrid;

    /**
     * A size of -1 means the size is not known yet. Cache keys are absolute row indexes.
     */
    private int size = -1;
    private Map<Integer, T> cacheItemMap;

    /**
     * Instantiates a new StdUICallbackDataProvider from fetch and count functions.
     *
     * @param isGrid <code>true</code> if data provider has data from a grid, <code>false</code> otherwise
     * @param fetchCallback the fetch function
     * @param countCallback the count function
     */
    public StdUICallbackDataProvider(
            boolean isGrid,
            StdFetchFromQueryFunction<T> fetchCallback,
            StdCountFromQueryFunction<T> countCallback) {
        this.fetchCallback = fetchCallback;
        this.countCallback = countCallback;
        this.isGrid = isGrid;
        cacheItemMap = new HashMap<>();
    }

    /**
     * Instantiates a new StdUICallbackDataProvider empty.
     *
     * @param isGrid <code>true</code> if data provider has data from a grid, <code>false</code> otherwise
     */
    public StdUICallbackDataProvider(boolean isGrid) {
        // The fetch and count callbacks stay null until they are set through the protected
        // setters.
        this.isGrid = isGrid;
        cacheItemMap = new HashMap<>();
    }

    @Override
    public boolean isInMemory() {
        return false;
    }

    @Override
    public int getSize() {
        // If counting fails, the error is shown and -1 is returned, so the count is tried again on
        // the next call. A count beyond the int range also fails here.
        if (size == -1) {
            try {
                size = Math.toIntExact(countCallback.count(StdQueryDTO.empty()));
            } catch (Exception e) {
                StdUINotificationManager.showError(logger, "An error occured when counting entities", e);
            }
        }
        return size;
    }

    @Override
    public int size(StdQueryDTO query) throws StdApplException {
        // This overwrites the cached size with the query's count, so getSize afterwards returns
        // the filtered count. A count beyond the int range throws to the caller.
        size = Math.toIntExact(countCallback.count(query));

        if (isGrid) {
            fireDataProviderListeners();
        }
        return size;
    }

    @Override
    public Stream<T> fetch(StdQueryDTO query) throws StdApplException {
        List<T> fetchItems = fetchCallback.fetch(query);
        for (int i = 0; i < fetchItems.size(); i++) {
            // Keys are absolute positions. For example, offset 50 with three items caches indexes
            // 50, 51 and 52.
            cacheItemMap.put(i + query.getOffset(), fetchItems.get(i));
        }
        
        return fetchItems.stream();
    }

    @Override
    public int getIndex(T item) {
        // Only items that have already been fetched are found, by equals. Any other item gives -1.
        for (var itemEntry : cacheItemMap.entrySet()) {
            if (itemEntry.getValue().equals(item)) {
                return itemEntry.getKey();
            }
        }
        return -1;
    }

    @Override
    public void refreshItem(T item) {
        // Nothing to do
    }

    @Override
    public void refreshAll() throws StdApplException {
        // Both the size and the item cache are cleared, so the next calls query again.
        size = -1;
        cacheItemMap.clear();
        fireDataProviderListeners();
    }

}
