package com.obtabex.oneui.dataprovider;

import com.obtabex.spring.jpa.StdQueryDTO;
import com.obtabex.utils.exception.StdApplException;

import java.io.Serializable;
import java.util.List;
import java.util.stream.Stream;

/**
 * Implementation for default StdUIAbstractDataProvider for grids and lists.
 *
 * @param <T> the type of the data bean
 */
public abstract class StdUIDataProvider<T extends Serializable> extends StdUIAbstractDataProvider<T> {

    /********************
     * Static functions
     ********************/
    /**
     * Creates a new instance of data provider with callback set functions.
     *
     * @param <T> the type of the data provider
     * @param isGrid <code>true</code> if data provider has data from a grid, <code>false</code> otherwise
     * @param fetchFunction the function to fetch data
     * @param countFunction the function to count data
     * @return the data provider
     */
    public static <T extends Serializable> StdUICallbackDataProvider<T> fromCallback(boolean isGrid, StdFetchFromQueryFunction<T> fetchFunction,
            StdCountFromQueryFunction<T> countFunction) {
        // The callback provider queries on demand through both functions and keeps only fetched
        // rows and the last count.
        return new StdUICallbackDataProvider<>(isGrid, fetchFunction, countFunction);
    }

    /**
     * Creates a new instance of data provider with callback set functions.
     *
     * @param <T> the type of the data provider
     *
     * @param fetchFunction the function to fetch data
     * @return the data provider
     */
    public static <T extends Serializable> StdUIListDataProvider<T> fromList(StdFetchFunction<T> fetchFunction) {
        // The list provider loads every item through the fetch function on refreshAll, then sorts
        // and pages them in memory.
        return new StdUIListDataProvider<>(fetchFunction);
    }

    /********************
     * Public functions
     ********************/
    public abstract boolean isInMemory();

    /**
     * Item count regardless of any query. The list provider returns its loaded items, and the
     * callback provider counts with an empty query.
     */
    public abstract int getSize();

    /**
     * Retrieves data size within the current query.
     *
     * @param query the main generic query
     * @return the data size
     * @throws StdApplException in case of error executing the query
     */
    public abstract int size(StdQueryDTO query) throws StdApplException;

    /**
     * Fetches data from current queries.
     *
     * @param query the main generic query
     * @return list of filtered items
     * @throws StdApplException in case of error executing the query
     */
    public abstract Stream<T> fetch(StdQueryDTO query) throws StdApplException;

    /**
     * Retrieves the index of an item in the data provider.
     *
     * @param item the item to find
     * @return the index of the item in the data provider
     */
    public abstract int getIndex(T item);

    /********************
     * Functional interfaces
     ********************/
    /**
     * Functional interface to implement a proxy function to fetch query data.
     *
     * @param <U> the type of data to fetch
     */
    @FunctionalInterface
    public interface StdFetchFromQueryFunction<U> {

        /**
         * Fetches the data to display.
         *
         * @param query the main generic query
         * @return the list of filtered data to display
         * @throws StdApplException in case of error executing the query
         */
        List<U> fetch(StdQueryDTO query) throws StdApplException;
    }

    /**
     * Functional interface to implement a proxy function to fetch all data.
     *
     * @param <U> the type of data to fetch
     */
    @FunctionalInterface
    public interface StdFetchFunction<U> {

        /**
         * Fetches the data to display.
         *
         * @return the list of filtered items to display
         * @throws StdApplException in case of error fetching all the data
         */
        List<U> fetch() throws StdApplException;
    }

    /**
     * Functional interface to implement a proxy function to count queried data.
     *
     * @param <U> the type of data to count
     */
    @FunctionalInterface
    public interface StdCountFromQueryFunction<U> {

        /**
         * Counts all the queried data.
         *
         * @param query the main generic query
         * @return the queried data size
         * @throws StdApplException in case of error executing the query
         */
        Long count(StdQueryDTO query) throws StdApplException;
    }
}
