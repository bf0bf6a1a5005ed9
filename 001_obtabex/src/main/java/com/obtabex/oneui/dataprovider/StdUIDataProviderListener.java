package com.obtabex.oneui.dataprovider;

import java.io.Serializable;

/**
 * Data provider listener interface to get notified of data provider update.
 *
 * @param <T> the type of the data provider instance
 */
@FunctionalInterface
public interface StdUIDataProviderListener<T extends Serializable> extends Serializable {

    /**
     * Function executed data provider change event is fired.
     * 
     * @param event the event object
     */
    void onDataChange(StdUIDataChangeEvent<T> event);
}
