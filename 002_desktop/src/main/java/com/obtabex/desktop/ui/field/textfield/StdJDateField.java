/*
 * Text field for StdDate values, which are parsed and shown in the yyyy-MM-dd pattern.
 */
package com.obtabex.desktop.ui.field.textfield;

import com.obtabex.oneui.form.StdUIField;
import com.obtabex.utils.date.StdDate;

@SuppressWarnings("serial")
public class StdJDateField extends StdJAbstractTextField<StdDate> implements StdUIField<StdDate> {
	
	/**
	 * Both conversions use this one pattern, so changing it changes both what users must type and
	 * what they see.
	 */
	private final String dateFormat = "yyyy-MM-dd";

	@Override
	protected StdDate stringToValue(String input) throws Exception {
		return StdDate.from(input, dateFormat);
	}

	@Override
	protected String valueToString(StdDate value) {
		if (value == null) {
			return "";
		}
		return value.format(dateFormat, false);
	}

}
