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
		// Shown through doubleValue, so digits beyond double precision are dropped; setText
		// re-parses this text into the stored value.
		return StdSpringUtil.getDefaultDigitFormatter().formatValue(value.doubleValue());
	}

}
