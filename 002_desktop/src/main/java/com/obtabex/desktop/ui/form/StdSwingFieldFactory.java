/*
 * Chooses the Swing input component for a form field from the field's Java type. Registered custom
 * factories are checked first, in registration order, and the first one whose type is the field
 * type or a supertype of it builds the field from param. Without a match, built-in components
 * cover strings, number wrappers, the library's decimal and date types, booleans and enums; any
 * other type yields null.
 */
package com.obtabex.desktop.ui.form;

import com.obtabex.desktop.ui.field.StdJCheckbox;
import com.obtabex.desktop.ui.field.StdJTextArea;
import com.obtabex.desktop.ui.field.combobox.StdJEnumField;
import com.obtabex.desktop.ui.field.textfield.StdJAdvancedBigDecimalField;
import com.obtabex.desktop.ui.field.textfield.StdJBigDecimalField;
import com.obtabex.desktop.ui.field.textfield.StdJDateField;
import com.obtabex.desktop.ui.field.textfield.StdJDoubleField;
import com.obtabex.desktop.ui.field.textfield.StdJFloatField;
import com.obtabex.desktop.ui.field.textfield.StdJIntegerField;
import com.obtabex.desktop.ui.field.textfield.StdJLongField;
import com.obtabex.desktop.ui.field.textfield.StdJTextField;
import com.obtabex.oneui.form.StdUIField;
import com.obtabex.oneui.form.StdUIFieldFactory;
import com.obtabex.oneui.form.descriptor.StdUIFormFieldDescriptor;
import com.obtabex.spring.number.StdBigDecimal;
import com.obtabex.utils.date.StdDate;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map.Entry;
import java.util.function.Function;
import java.util.function.Supplier;

public class StdSwingFieldFactory implements StdUIFieldFactory {

    /**
     * Keyed by field type, and iteration follows registration order, so a supertype registered
     * before a subtype shadows it. For example, registering Number and then Integer gives Integer
     * fields the Number component. Registering a type again replaces its function but keeps its
     * first position.
     */
    private LinkedHashMap<Class<?>, Function<?, ? extends StdUIField<?>>> customFieldMap = new LinkedHashMap<>();

    public <Y extends Serializable> void registerField(Class<Y> entityClass, Function<?, StdUIField<Y>> fieldSupplier) {
        customFieldMap.put(entityClass, fieldSupplier);
    }

    public <Y extends Serializable> void registerField(Class<Y> entityClass, Supplier<StdUIField<Y>> fieldSupplier) {
        // Wraps the supplier so that the param passed to getFieldInternal is ignored.
        customFieldMap.put(entityClass, (Function<Object, StdUIField<?>>) obj -> fieldSupplier.get());
    }

    @SuppressWarnings("unchecked")
    public <Y extends Serializable, P> StdUIField<Y> getFieldInternal(StdUIFormFieldDescriptor<?, Y> fieldDescriptor,
                                                                      String fieldName, Class<Y> fieldType, P param) {

        // Try to get custom field from custom map
        for (Entry<Class<?>, Function<?, ? extends StdUIField<?>>> fieldEntry : customFieldMap.entrySet()) {

            Class<?> fieldEntryType = fieldEntry.getKey();
            // Unchecked cast: nothing verifies that param is of the type the registered function
            // expects.
            Function<P, ? extends StdUIField<?>> fieldEntryField = (Function<P, ? extends StdUIField<?>>) fieldEntry.getValue();

            // A custom entry for String or another built-in type overrides the defaults below.
            if (fieldEntryType.isAssignableFrom(fieldType)) {
                return (StdUIField<Y>) fieldEntryField.apply(param);
            }
        }

        // Default fields

        if (String.class.isAssignableFrom(fieldType)) {

            // The descriptor may be null, in which case strings get a single-line text field.
            if (fieldDescriptor != null && fieldDescriptor.isTextArea()) {
                return (StdUIField<Y>) new StdJTextArea();
            }

            return (StdUIField<Y>) new StdJTextField();
        } else if (Integer.class.isAssignableFrom(fieldType)) {
            return (StdUIField<Y>) new StdJIntegerField();
        } else if (Long.class.isAssignableFrom(fieldType)) {
            return (StdUIField<Y>) new StdJLongField();
        } else if (Float.class.isAssignableFrom(fieldType)) {
            return (StdUIField<Y>) new StdJFloatField();
        } else if (Double.class.isAssignableFrom(fieldType)) {
            return (StdUIField<Y>) new StdJDoubleField();
        } else if (BigDecimal.class.isAssignableFrom(fieldType)) {
            return (StdUIField<Y>) new StdJBigDecimalField();
        } else if (StdBigDecimal.class.isAssignableFrom(fieldType)) {
            return (StdUIField<Y>) new StdJAdvancedBigDecimalField();
        } else if (Boolean.class.isAssignableFrom(fieldType) || boolean.class.isAssignableFrom(fieldType)) {
            return (StdUIField<Y>) new StdJCheckbox();
        } else if (StdDate.class.isAssignableFrom(fieldType)) {
            return (StdUIField<Y>) new StdJDateField();
        } else if (Enum.class.isAssignableFrom(fieldType)) {
            // The enum field is given the concrete enum type.
            return (StdUIField<Y>) new StdJEnumField(fieldType);
        } else {
            return null;
        }
    }

}
