package com.obtabex.oneui.dataprovider;

import com.obtabex.spring.util.StdListenerRegistration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Abstract class for common data provider behaviors. 
 *
 * @param <T> the type of the data bean
 */
public abstract class StdUIAbstractDataProvider<T extends Serializable> implements Serializable {

    /**
     * Listeners are kept in registration order. A listener added twice is notified twice and needs
     * two removals.
     */
    private final List<StdUIDataProviderListener<T>> listeners;

    /**
     * Instanciates a new StdUIAbstractDataProvider.
     */
    protected StdUIAbstractDataProvider() {
        this.listeners = new ArrayList<>();
    }

    /**
     * Updates an item content in the data provider.
     *
     * @param item the item to update
     */
    public abstract void refreshItem(T item);

    /**
     * Refresh all items in the data provider.
     *
     * @throws Exception the exception thrown by the database query
     */
    public abstract void refreshAll() throws Exception; // NOSONAR

    /**
     * Adds a listener for data provider events.
     *
     * @param listener the listener instance
     * @return an instance of StdListenerRegistration to execute when the listener is detached.
     */
    public StdListenerRegistration addDataProviderListener(StdUIDataProviderListener<T> listener) {
        listeners.add(listener);
        // The returned registration removes the first entry equal to the listener.
        return () -> {
            listeners.remove(listener);
        };
    }

    /**
     * Fires all the data provider listeners for change event.
     */
    protected void fireDataProviderListeners() {
        // Passing no item and no child refresh marks a change of the whole provider rather than of
        // a single item.
        fireDataProviderListeners(null, false);
    }

    /**
     * Fires all the data provider listeners for change event.
     *
     * @param item the item that triggered the update
     * @param refreshChildren <code>true</code> if children data should be refreshed, <code>false</code> otherwise.
     */
    protected void fireDataProviderListeners(T item, boolean refreshChildren) {
        // A single event, with this provider as its source, is shared by all listeners.
        StdUIDataChangeEvent<T> event = new StdUIDataChangeEvent<>(StdUIAbstractDataProvider.this, item, refreshChildren);
        for (StdUIDataProviderListener<T> listener : listeners) {
            listener.onDataChange(event);
        }
    }
}
