/*
 * Text field for Double values: text is parsed with Double.valueOf, and values are shown through
 * the default digit formatter.
 */
package com.obtabex.desktop.ui.field.textfield;

import com.obtabex.oneui.form.StdUIField;
import com.obtabex.spring.StdSpringUtil;

@SuppressWarnings("serial")
public class StdJDoubleField extends StdJAbstractTextField<Double> implements StdUIField<Double> {

	@Override
	protected Double stringToValue(String input) throws Exception {
		return Double.valueOf(input);
	}

	@Override
	protected String valueToString(Double value) {
		// A null value shows as empty text, which the base listener turns back into null.
		if (value == null) {
			return "";
		}
		return StdSpringUtil.getDefaultDigitFormatter().formatValue(value);
	}

}
