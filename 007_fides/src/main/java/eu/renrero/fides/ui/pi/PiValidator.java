/*
 * Checks a PiDTO that is not fixed by reading its expression as a number and testing it against
 * the minimum and maximum of its type, with each bound optional and inclusive. A null value, a
 * fixed PI, or an expression that does not parse as a number is accepted.
 */
package eu.renrero.fides.ui.pi;

import com.obtabex.oneui.form.validation.StdUIFieldValidationResult;
import com.obtabex.oneui.form.validation.StdUIFieldValidator;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.utils.log.StdLogger;

import eu.renrero.fides.model.pi.PiDTO;

import java.math.BigDecimal;

/**
 * PI FORM field validator
 *
 */
public class PiValidator implements StdUIFieldValidator<PiDTO> {

	private static final StdLogger logger = StdLogger.get(PiValidator.class);
	
	/**
	 * {@inheritDoc}
	 *
	 */
	@Override
	public StdUIFieldValidationResult validate(final PiDTO value) {
		StdUIFieldValidationResult result = StdUIFieldValidationResult.ok();
		if (value != null) {
			if(!value.getIsFixed()) {
				try {
					// Parsing goes through double and then BigDecimal; a non-numeric expression
					// throws here and is caught below, so the result stays ok.
					BigDecimal numberValue = BigDecimal.valueOf(Double.parseDouble((value.getValue().getExpression())));
					Double maxVal = value.getType().getMaxVal();
					Double minVal =  value.getType().getMinVal();
					BigDecimal min = minVal != null ? BigDecimal.valueOf(minVal.doubleValue()) : null;
					BigDecimal max = maxVal != null ? BigDecimal.valueOf(maxVal.doubleValue()) : null;
					// Because && binds tighter than ||, each bound is tested only when it exists:
					// with min 0 and max 10, a value of 12 gives an error, 10 passes, and with no
					// max any value at or above 0 passes.
					if(min != null && numberValue.compareTo(min) < 0 || max != null && numberValue.compareTo(max) > 0) {
						result = StdUIFieldValidationResult.error(StdSpringUtil.getMessage("ERROR_PI_BOUNDS", value.getType(), minVal, maxVal));
					}
					
				} catch(final Exception e) {
					// Pi is not numerical value but FidesExpression
					logger.trace("Pi is not numerical value but FidesExpression ");
				}
			}			
		}
		return result;
	}

}
