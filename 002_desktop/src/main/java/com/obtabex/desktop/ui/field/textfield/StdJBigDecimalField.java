package com.obtabex.desktop.ui.field.textfield;

import com.obtabex.oneui.form.StdUIField;
import com.obtabex.spring.StdSpringUtil;

import java.math.BigDecimal;

@SuppressWarnings("serial")
public class StdJBigDecimalField extends StdJAbstractTextField<BigDecimal> implements StdUIField<BigDecimal> {

	@Override
	protected BigDecimal stringToValue(String input) throws Exception {
		return new BigDecimal(input);
	}
	
	@Override
	protected String valueToString(BigDecimal value) {
		if (value == null) {
			return "";
		}
		// Shown through doubleValue when that holds every digit; otherwise the plain decimal
		// text is shown, since setText re-parses this text into the stored value.
		if (BigDecimal.valueOf(value.doubleValue()).compareTo(value) != 0) {
			return value.toPlainString();
		}
		return StdSpringUtil.getDefaultDigitFormatter().formatValue(value.doubleValue());
	}

}
