/*
 * Text field for Integer values: text such as "1.5" or "2147483648" makes Integer.valueOf throw,
 * and the base class then shows its error state.
 */
package com.obtabex.desktop.ui.field.textfield;

import com.obtabex.oneui.form.StdUIField;

@SuppressWarnings("serial")
public class StdJIntegerField extends StdJAbstractTextField<Integer> implements StdUIField<Integer> {

	@Override
	protected Integer stringToValue(String input) throws Exception {
		return Integer.valueOf(input);
	}

	@Override
	protected String valueToString(Integer value) {
		if (value == null) {
			return "";
		}
		return value.toString();
	}

}
