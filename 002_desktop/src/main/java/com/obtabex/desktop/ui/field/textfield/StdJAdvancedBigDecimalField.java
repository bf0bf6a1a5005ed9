/*
 * Field for StdBigDecimal values: text is parsed by StdBigDecimal.valueOf, and values are shown by
 * toString.
 */
package com.obtabex.desktop.ui.field.textfield;

import com.obtabex.oneui.form.StdUIField;
import com.obtabex.spring.number.StdBigDecimal;

public class StdJAdvancedBigDecimalField extends StdJAbstractTextField<StdBigDecimal> implements StdUIField<StdBigDecimal> {

	@Override
	protected StdBigDecimal stringToValue(String input) throws Exception {
		return StdBigDecimal.valueOf(input);
	}

	@Override
	protected String valueToString(StdBigDecimal value) {
		// A null value shows as empty text, which the base class reads back as null.
		if (value == null) {
			return "";
		}
		return value.toString(); 
	}
	
}
