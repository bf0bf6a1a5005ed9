package com.obtabex.desktop.ui.form;

import com.obtabex.oneui.form.StdUIField;
import com.obtabex.oneui.form.validation.StdUIFieldValidator;
import com.obtabex.utils.log.StdLogger;
import com.obtabex.utils.util.StdReflectionUtil;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.function.BiConsumer;
import java.util.function.Function;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.experimental.FieldDefaults;

/**
 * Builder for form binding
 *
 * @param <T> entity
 * @param <V> field type
 */
@FieldDefaults(level = AccessLevel.PRIVATE)
public class StdJEntityFormBinderBuilder<T extends Serializable, V extends Serializable> implements Serializable {

	/**
	 * Logger
	 */
	private static final StdLogger logger = StdLogger.get(StdJEntityFormBinderBuilder.class);

	// Field name
	@Getter(value = AccessLevel.PACKAGE)
	String fieldName;

	// Bound field
	@Getter(value = AccessLevel.PACKAGE)
	final StdUIField<V> field;

	// Required flag
	@Getter(value = AccessLevel.PACKAGE)
	boolean isRequired = false;

	// Validator
	@Getter(value = AccessLevel.PACKAGE)
	StdUIFieldValidator<V> validator;

	// Getter
	@Getter(value = AccessLevel.PACKAGE)
	Function<T, V> getter;

	// Setter
	@Getter(value = AccessLevel.PACKAGE)
	BiConsumer<T, V> setter;

	/**
	 * Constructor
	 *
	 * @param field the field to bind in entity
	 */
	public StdJEntityFormBinderBuilder(final StdUIField<V> field) {
		// Getter and setter stay null until one of the bind methods is called.
		this.field = field;
	}

	/**
	 * Marks the field as required
	 *
	 * @return this builder
	 */
	public StdJEntityFormBinderBuilder<T, V> asRequired() {
		// Required is checked in writeBean before the validator runs.
		isRequired = true;
		return this;
	}

	/**
	 * Adds a validator to the field
	 *
	 * @param validator the validator to add
	 * @return this builder
	 */
	public StdJEntityFormBinderBuilder<T, V> withValidator(final StdUIFieldValidator<V> validator) {
		// Only one validator is held; a second call replaces the first.
		this.validator = validator;
		return this;
	}

	/**
	 * Binds the field with custom getter and setter
	 *
	 * @param fieldName the field name
	 * @param getter the getter
	 * @param setter the setter
	 */
	public void bind(final String fieldName, final Function<T, V> getter, final BiConsumer<T, V> setter) {

		// Field name
		this.fieldName = fieldName;

		// Getter & Setter
		this.getter = getter;
		// The custom getter and setter are used as given, with no reflection.
		this.setter = setter;
	}

	/**
	 * Binds field with default getter & setter
	 *
	 * @param fieldName the field name to bind
	 */
	@SuppressWarnings("unchecked")
	public void bind(final String fieldName) {

		// Field name
		this.fieldName = fieldName;

		// Default getter
		getter = entity -> {

			// Entity class
			final Class<?> entityClass = entity.getClass();

			// Find field
			final Field attributeField = StdReflectionUtil.getField(entityClass, fieldName);

			// Getter
			final Method attributeGetter = StdReflectionUtil.getGetter(entityClass, attributeField);

			// Invoke getter
			try {
				// The field and getter are looked up again on every call, using the entity's
				// runtime class.
				return (V) attributeGetter.invoke(entity);
			} catch (final Exception e) {
				logger.error("Unable to invoke getter for field '" + fieldName + "' of entity : " + entityClass.getName(), e);
				// A failed getter is logged and the read fails, rather than showing the field as
				// empty.
				throw new IllegalStateException("Unable to invoke getter for field '" + fieldName + "' of entity : " + entityClass.getName(), e);
			}
		};

		// Default setter
		setter = (entity, value) -> {

			// Entity class
			final Class<?> entityClass = entity.getClass();

			// Find field
			final Field attributeField = StdReflectionUtil.getField(entityClass, fieldName);

			// Setter
			final Method attributeSetter = StdReflectionUtil.getSetter(entityClass, attributeField);

			// Invoke setter
			try {
				// A failed setter is logged and the write fails, so the field is not counted as written.
				attributeSetter.invoke(entity, value);
			} catch (final Exception e) {
				logger.error("Unable to invoke setter for field '" + fieldName + "' of entity : " + entityClass.getName(), e);
				throw new IllegalStateException("Unable to invoke setter for field '" + fieldName + "' of entity : " + entityClass.getName(), e);
			}
		};
	}

	/**
	 * To string
	 *
	 * @return the field name
	 */
	@Override
	public String toString() {
		// This is null until bind is called.
		return fieldName;
	}

}
