/*
 * Auto-applied JPA converter that maps StdDate attributes to SQL Timestamp columns through
 * toTimestamp and back through StdDate.from. Null passes through unchanged in both directions.
 */
package eu.renrero.fides.persistence.config.mapping;

import com.obtabex.utils.date.StdDate;

import jakarta.persistence.AttributeConverter;
import jakarta.persistence.Converter;

import java.sql.Timestamp;

@Converter(autoApply = true)
public class StdDateConverter implements AttributeConverter<StdDate, Timestamp> {

    @Override
    public Timestamp convertToDatabaseColumn(StdDate attribute) {
        if (attribute != null) {
            return attribute.toTimestamp();
        }
        return null;
    }

    @Override
    public StdDate convertToEntityAttribute(Timestamp dbData) {
        if (dbData != null) {
            return StdDate.from(dbData);
        }
        return null;
    }
}
