/*
 * Contract for types that expose their numeric value as a BigDecimal.
 */
package eu.renrero.fides.constants;

import java.math.BigDecimal;

public interface FidesEnum {

    BigDecimal getNumValue();
}
