/*
 * Builds a column descriptor for one named attribute of the row type by reflection. The header
 * tooltip is resolved from the header message key, and the required flag comes from the
 * attribute's validation annotations. The cell type is the field's declared type, and reads and
 * writes go through reflective getter and setter lambdas keyed by the column name.
 */
package com.obtabex.oneui.table.descriptor;

import com.obtabex.spring.StdSpringUtil;
import com.obtabex.utils.util.StdReflectionUtil;

import java.io.Serializable;
import java.lang.reflect.Field;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

public class StdUITableAttributeColumnDescriptor<T extends Serializable, V extends Serializable>
		extends
		StdUITableColumnDescriptor<T, V> {

	public StdUITableAttributeColumnDescriptor(final Class<T> valueType, final String columnName,
			final String headerKey, final boolean isSortable) {
		this.setName(columnName);
		this.setHeaderKey(headerKey);
		this.setHeaderTooltip(StdSpringUtil.getMessage(headerKey));
		// Any one of NotNull, NotBlank or NotEmpty on the attribute marks the column required.
		// Otherwise the flag keeps its default of false until required(...) is called.
		if (StdReflectionUtil.hasAnnotation(valueType, columnName, NotNull.class)
				|| StdReflectionUtil.hasAnnotation(valueType, columnName, NotBlank.class)
				|| StdReflectionUtil.hasAnnotation(valueType, columnName, NotEmpty.class)) {
			this.setRequired(true);
		}
		final Field field = StdReflectionUtil.getField(valueType, columnName);
		this.setType((Class<V>) field.getType());
		this.setSortable(isSortable);
		// Both lambdas call this.getType() on each use rather than capturing it, so they follow
		// whatever type is set when they run.
		this.setValueProvider(
				v -> StdReflectionUtil.getValue(v, columnName, this.getType()));
		this.setValueSetter(
				(v, value) -> StdReflectionUtil.setValue(v, columnName, value, this.getType()));
	}
}
