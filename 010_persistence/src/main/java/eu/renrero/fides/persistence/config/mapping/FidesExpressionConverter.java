/*
 * Auto-applied JPA converter that stores a FidesExpression as its expression string and rebuilds
 * it with FidesExpression.of on read. Null stays null in both directions, so of never receives
 * null.
 */
package eu.renrero.fides.persistence.config.mapping;

import eu.renrero.fides.item.FidesExpression;

import jakarta.persistence.AttributeConverter;
import jakarta.persistence.Converter;

@Converter(autoApply = true)
public class FidesExpressionConverter implements AttributeConverter<FidesExpression, String> {

    @Override
    public String convertToDatabaseColumn(FidesExpression attribute) {
        if (attribute != null) {
            return attribute.getExpression();
        }
        return null;
    }

    @Override
    public FidesExpression convertToEntityAttribute(String dbData) {
        if (dbData != null) {
            return FidesExpression.of(dbData);
        }
        return null;
    }
}
