/*
 * Fails a null value with the fixed message "Value is null" and passes any other value, whatever
 * its content.
 */
package com.obtabex.oneui.form.validation;

import java.io.Serializable;

public class StdUINotNullValidator<T extends Serializable> implements StdUIFieldValidator<T> {

  @Override
  public StdUIFieldValidationResult validate(T value) {
    if (value != null) {
      return new StdUIFieldValidationResult(true, null);
    }

    return new StdUIFieldValidationResult(false, "Value is null");
  }
}
