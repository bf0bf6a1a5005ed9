/*
 * Describes a column whose cell value comes from a caller-supplied provider instead of a reflected
 * field, so the value type must be passed in explicitly. No value setter is assigned here. One can
 * be added through withEditor, and the column is required only if required(true) is called.
 */
package com.obtabex.oneui.table.descriptor;

import com.obtabex.oneui.table.StdValueProvider;
import com.obtabex.spring.StdSpringUtil;

import java.io.Serializable;

public class StdUITableProviderColumnDescriptor<T extends Serializable, V extends Serializable>
		extends
		StdUITableColumnDescriptor<T, V> {

	public StdUITableProviderColumnDescriptor(final String columnName, final StdValueProvider<T, V> valueProvider,
			final Class<V> type,
			final String headerKey, final boolean isSortable) {
		this.setName(columnName);
		this.setHeaderKey(headerKey);
		this.setHeaderTooltip(StdSpringUtil.getMessage(headerKey));
		this.setType(type);
		this.setSortable(isSortable);
		this.setValueProvider(valueProvider);
	}
}
