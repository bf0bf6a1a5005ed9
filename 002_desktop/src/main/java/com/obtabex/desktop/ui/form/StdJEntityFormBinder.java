package com.obtabex.desktop.ui.form;

import com.obtabex.oneui.form.StdUIField;
import com.obtabex.oneui.form.validation.StdUIFieldValidationResult;
import com.obtabex.oneui.form.validation.StdUIFieldValidator;
import com.obtabex.oneui.form.validation.StdUIFormValidationException;
import com.obtabex.spring.StdSpringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Swing binder
 *
 * @param <T> entity
 */
public class StdJEntityFormBinder<T extends Serializable> implements Serializable {

	/**
	 * Builders
	 */
	private List<StdJEntityFormBinderBuilder<T, ?>> builders = new ArrayList<>();

	/**
	 * Read bean setter
	 *
	 * @param entity the entity to read
	 */
	@SuppressWarnings("unchecked")
	public void readBean(final T entity) {

		// Loop on builders
		for (final StdJEntityFormBinderBuilder<T, ?> builder : builders) {
			Serializable value = null;
			if (entity != null) {
				// A null entity sets every bound field to null.
				value = builder.getGetter().apply(entity);
			}

			// Set value
			((StdJEntityFormBinderBuilder<T, Serializable>) builder).getField().clearErrorMessage();
			((StdJEntityFormBinderBuilder<T, Serializable>) builder).getField().setValueInternal(value);

		}
	}

	/**
	 * Write bean setter
	 *
	 * @param entity The entity to write into
	 * @throws StdUIFormValidationException exception
	 */
	@SuppressWarnings("unchecked")
	public void writeBean(final T entity) throws StdUIFormValidationException {

		// Null entity
		if (entity != null) {

			// Validation results
			final List<StdUIFieldValidationResult> validationResults = new ArrayList<>();
			// Every field is validated; the loop never stops at the first error.
			boolean hasError = false;

			// Loop on builders
			for (final StdJEntityFormBinderBuilder<T, ?> builder : builders) {

				// Field value
				final Serializable value = builder.getField().getValue();

				// Error message
				String errorMessage = null;

				// Required validation
				boolean isOK = true;
				if (builder.isRequired()) {
					isOK = isOK && value != null;
					if (value instanceof final String stringValue) {
						// A required String that is empty or blank counts as missing.
						isOK = isOK && !stringValue.isBlank();
					}

					// Error message
					if (!isOK) {
						errorMessage = StdSpringUtil.getMessage("ERROR_FIELD_REQUIRED");
					}
				}

				// Field Validation
				if (isOK) {
					// The validator runs only after the required check has passed, so only one
					// error message is shown per field.
					final StdUIFieldValidator<Serializable> validator = (StdUIFieldValidator<Serializable>) builder.getValidator();
					if (validator != null) {
						final StdUIFieldValidationResult validationResult = validator.validate(value);
						isOK = isOK && validationResult.isOK();

						// Error message
						if (!isOK) {
							errorMessage = validationResult.errorMessage();
						}
					}
				}

				// Forms validation results
				if (!isOK) {

					// Error flag
					hasError = true;

					// Field results
					validationResults.add(StdUIFieldValidationResult.error(errorMessage));

					// Error message set on field
					builder.getField().setErrorMessage(errorMessage);

					// If error but value is null
					if (value == null) {
						// A failed null value is still written as null. A failed non-null value
						// leaves the entity property unchanged.
						builder.getSetter().accept(entity, null);
					}
				} else {

					// Field results
					validationResults.add(StdUIFieldValidationResult.ok());

					// Setter
					((StdJEntityFormBinderBuilder<T, Serializable>) builder).getSetter().accept(entity, value);
				}

			}

			// Exception
			if (hasError) {
				// Valid fields have already been written, so the entity may be partly updated when
				// this throws.
				throw new StdUIFormValidationException(validationResults);
			}
		}
	}

	/**
	 * @return a builder to bind a field in this binder
	 * @param <V>       field type
	 * @param fieldName the field to bind
	 * @param field     field to bind
	 */
	public <V extends Serializable> StdJEntityFormBinderBuilder<T, V> forField(final String fieldName, final StdUIField<V> field) {
		final StdJEntityFormBinderBuilder<T, V> builder = new StdJEntityFormBinderBuilder<>(field);
		// Builders are kept in binding order, which sets the order of reading, writing and
		// validation results.
		builders.add(builder);
		return builder;
	}

}
