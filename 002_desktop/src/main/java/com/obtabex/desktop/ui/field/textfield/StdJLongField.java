/*
 * Text field for Long values: Long.valueOf throws on text such as "1.5", and the base class
 * catches this and marks the field as in error.
 */
package com.obtabex.desktop.ui.field.textfield;

import com.obtabex.oneui.form.StdUIField;

@SuppressWarnings("serial")
public class StdJLongField extends StdJAbstractTextField<Long> implements StdUIField<Long> {

	@Override
	protected Long stringToValue(String input) throws Exception {
		return Long.valueOf(input);
	}

	@Override
	protected String valueToString(Long value) {
		if (value == null) {
			return "";
		}
		return value.toString();
	}

}
