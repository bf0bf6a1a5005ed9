package com.obtabex.oneui.dataprovider;

import java.io.Serializable;

/**
 * Event object representing changes in the StdUIDataProvider.
 *
 * @param <T> the type of the provider item.
 */
public record StdUIDataChangeEvent<T extends Serializable>(StdUIAbstractDataProvider<T> dataProvider, T item,
        boolean refreshChildren) {}
