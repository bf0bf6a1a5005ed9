/*
 * Checks one field value and returns a result; implementations must be Serializable.
 */
package com.obtabex.oneui.form.validation;

import java.io.Serializable;

public interface StdUIFieldValidator<T extends Serializable> extends Serializable {

  StdUIFieldValidationResult validate(T value);
}
