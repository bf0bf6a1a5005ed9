/*
 * Plain String text field: both conversions return their input unchanged, so parsing never fails,
 * and empty text reads as null.
 */
package com.obtabex.desktop.ui.field.textfield;

import com.obtabex.oneui.component.StdUITextField;

@SuppressWarnings("serial")
public class StdJTextField extends StdJAbstractTextField<String> implements StdUITextField {

	@Override
	protected String stringToValue(String input) throws Exception {
		return input;
	}

	@Override
	protected String valueToString(String value) {
		return value;
	}

}
