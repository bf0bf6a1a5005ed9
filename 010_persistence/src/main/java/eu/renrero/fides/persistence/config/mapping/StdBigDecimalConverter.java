/*
 * Auto-applied JPA converter that stores StdBigDecimal values as the strings produced by
 * toDBStorage and parses them back with StdBigDecimal.valueOf.
 */
package eu.renrero.fides.persistence.config.mapping;

import com.obtabex.spring.number.StdBigDecimal;

import jakarta.persistence.AttributeConverter;
import jakarta.persistence.Converter;

import java.math.RoundingMode;

@Converter(autoApply = true)
public class StdBigDecimalConverter implements AttributeConverter<StdBigDecimal, String> {

    public static final RoundingMode DEFAULT_ROUNDING_MODE = RoundingMode.HALF_UP;

    @Override
    public String convertToDatabaseColumn(StdBigDecimal stdBigDecimal) {
        if (stdBigDecimal != null) {
            return stdBigDecimal.toDBStorage();
        }
        return null;
    }

    @Override
    public StdBigDecimal convertToEntityAttribute(String dbData) {
        // Unlike the write side, there is no null check here, so a null column value goes straight
        // to valueOf.
        return StdBigDecimal.valueOf(dbData);
    }
}
