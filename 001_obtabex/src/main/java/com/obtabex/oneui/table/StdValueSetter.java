/*
 * Writes a value into an item; setObjectValue casts an untyped value to V first.
 */
package com.obtabex.oneui.table;

import java.io.Serializable;

@FunctionalInterface
public interface StdValueSetter<T extends Serializable, V> extends Serializable {

	void setValue(T item, V value);
	
	default void setObjectValue(T item, Object value) {
		setValue(item, (V)value);
	}
}
