/*
 * Serves grid or list data from an in-memory list that refreshAll reloads through the fetch
 * function before notifying listeners. fetch sorts a stream over that list by the query's sort
 * map, then applies offset and limit, and size counts what fetch returns. refreshItem swaps a new
 * instance in place of an equal element, and getIndex finds positions by equals.
 */
package com.obtabex.oneui.dataprovider;

import com.obtabex.spring.jpa.StdQueryDTO;
import com.obtabex.utils.exception.StdApplException;
import com.obtabex.utils.log.StdLogger;
import com.obtabex.utils.txt.StdTxtUtils;
import com.obtabex.utils.util.StdReflectionUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import lombok.Getter;
import lombok.Setter;

/**
 * Data Provider implementation on base of in-memory list of items.
 *
 * @param <T> the type of the data item
 */
public class StdUIListDataProvider<T extends Serializable> extends StdUIDataProvider<T> {

    private final static StdLogger logger = StdLogger.get(StdUIListDataProvider.class);

    /**
     * The getter returns this same list, so callers see and can change the provider's contents
     * directly.
     */
    @Getter
    private final List<T> items;
    /**
     * Transient, so it is null after deserialization until set again.
     */
    @Setter
    private transient StdFetchFunction<T> fetchFunction;

    /**
     * Instantiates a new StdUIListDataProvider with items list source.
     *
     * @param fetchFunction the function to fetch the initial data
     */
    public StdUIListDataProvider(StdFetchFunction<T> fetchFunction) {
        this.items = new ArrayList<>();
        this.fetchFunction = fetchFunction;
    }

    /**
     * Instantiates a new StdUIListDataProvider empty.
     */
    public StdUIListDataProvider() {
        // Starts with no fetch function, so refreshAll fails, wrapped as StdApplException, until
        // setFetchFunction supplies one.
        this(null);
    }

    @Override
    public boolean isInMemory() {
        return true;
    }

    @Override
    public int getSize() {
        return items.size();
    }

    @Override
    public int size(StdQueryDTO query) throws StdApplException {
        // Counts after paging, so the result is bounded by the limit: 10 items with offset 8 and
        // limit 5 give 2.
        return (int) fetch(query).count();
    }

    @Override
    public Stream<T> fetch(StdQueryDTO query) throws StdApplException {

        Stream<T> stream = items.stream();

        // Apply attached sort orders of form
        var sortEntries = new ArrayList<>(query.getSortMap().entrySet());
        // Reversing a copy leaves the query's sort map itself unchanged.
        Collections.reverse(sortEntries);
        for (var sortEntry : sortEntries) {
            // Each pass re-sorts the whole stream, and sorted is stable here. The entries are
            // applied last to first, so the first sort entry is the primary key and later ones
            // only break ties.
            stream = stream.sorted((item1, item2) -> {

                var attributeName = sortEntry.getKey();
                var isAscending = sortEntry.getValue();

                try {
                    Comparable value1 = StdReflectionUtil.getValue(item1, attributeName, null);
                    Comparable value2 = StdReflectionUtil.getValue(item2, attributeName, null);

                    // Nulls sort first when ascending and last when descending; two nulls compare
                    // equal.
                    if (value1 != null) {
                        if (value2 == null) {
                            return isAscending ? 1 : -1;
                        }
                        if (isAscending) {
                            // Strings use the alphanumeric comparison from StdTxtUtils and other
                            // values their own compareTo; descending swaps the operands.
                            return (value1 instanceof String) ? StdTxtUtils.compareAlphaNumeric((String) value1, (String) value2)
                                    : value1.compareTo(value2);
                        } else {
                            if (value2 != null) {
                                return (value1 instanceof String) ? StdTxtUtils.compareAlphaNumeric((String) value2, (String) value1)
                                        : value2.compareTo(value1);
                            }
                            return 0;
                        }
                    } else if (value2 == null) {
                        return 0;
                    } else {
                        return isAscending ? -1 : 1;
                    }

                } catch (Exception ex) {
                    // Any failure, including a value that cannot be compared with the other, is
                    // logged and the pair is treated as equal.
                    logger.error("Unable to sort grid form column : '" + attributeName + "'", ex);
                }
                return 0;
            });
        }

        // Paging happens after all sorts, so the offset counts positions in the sorted order.
        return stream.skip(query.getOffset()).limit(query.getLimit());
    }

    @Override
    public int getIndex(T item) {
        // Position in the full unsorted list by equals, or -1 when absent.
        return items.indexOf(item);
    }

    @Override
    public void refreshItem(T item) {

        if (item != null) {
            int indexToReplace = -1;
            // Replace old item
            for (int i = 0; i < items.size(); i++) {
                var tmpItem = items.get(i);
                // Matching by equals finds the old instance, which is replaced at the same
                // position so the order is kept.
                if (item.equals(tmpItem)) {
                    indexToReplace = i;
                    break;
                }
            }

            if (indexToReplace >= 0) {
                items.remove(indexToReplace);
                items.add(indexToReplace, item);
            }
        }

        // Listeners fire even for a null item or one not in the list.
        fireDataProviderListeners();
    }

    @Override
    public void refreshAll() throws StdApplException {
        // Cleared before fetching, so a failed or null fetch leaves the provider empty.
        items.clear();
        try {
            var newItems = fetchFunction.fetch();
            if (newItems != null) {
                items.addAll(newItems);
            }
        } catch (Exception e) {
            var errorMessage = "Unable to retrieve items";
            logger.error(errorMessage, e);
            // Rethrown wrapped, so listeners are not notified of the emptied list.
            throw new StdApplException(e);
        }
        fireDataProviderListeners();
    }

}
