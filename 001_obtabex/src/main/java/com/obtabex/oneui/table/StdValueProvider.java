package com.obtabex.oneui.table;

import java.io.Serializable;
import java.util.function.Function;

/**
 * Used to get a value to display from an entity
 */
@FunctionalInterface
public interface StdValueProvider<T extends Serializable, V> extends Function<T, V>, Serializable {

}
