/*
 * Auto-applied JPA converter that normalises every BigDecimal attribute the same way in both
 * directions. It rounds the value to 64 decimal places half-up, then strips trailing zeros. Null
 * stays null.
 */
package eu.renrero.fides.persistence.config.mapping;

import jakarta.persistence.AttributeConverter;
import jakarta.persistence.Converter;

import java.math.BigDecimal;
import java.math.RoundingMode;

@Converter(autoApply = true)
public class BigDecimalConverter implements AttributeConverter<BigDecimal, BigDecimal> {

    public static final RoundingMode DEFAULT_ROUNDING_MODE = RoundingMode.HALF_UP;

    @Override
    public BigDecimal convertToDatabaseColumn(BigDecimal attribute) {
        if (attribute != null) {
            // For example, 2.50 becomes 2.5, and 100 becomes 1E+2, because stripTrailingZeros can
            // leave a negative scale.
            return attribute.setScale(64, DEFAULT_ROUNDING_MODE).stripTrailingZeros();
        }
        return null;
    }

    @Override
    public BigDecimal convertToEntityAttribute(BigDecimal dbData) {
        if (dbData != null) {
            return dbData.setScale(64, DEFAULT_ROUNDING_MODE).stripTrailingZeros();
        }
        return null;
    }
}
