/*
 * Text field for Float values, parsed with Float.valueOf and shown with Float.toString, whose text
 * parses back to the same float.
 */
package com.obtabex.desktop.ui.field.textfield;

import com.obtabex.oneui.form.StdUIField;

@SuppressWarnings("serial")
public class StdJFloatField extends StdJAbstractTextField<Float> implements StdUIField<Float> {

	@Override
	protected Float stringToValue(String input) throws Exception {
		return Float.valueOf(input);
	}

	@Override
	protected String valueToString(Float value) {
		if (value == null) {
			return "";
		}
		return value.toString();
	}

}
