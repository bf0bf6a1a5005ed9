/*
 * Outcome of validating one field: ok() carries no message, while error() sets isOK to false and
 * carries the message to show.
 */
package com.obtabex.oneui.form.validation;

public record StdUIFieldValidationResult(boolean isOK, String errorMessage) {

  public static StdUIFieldValidationResult ok() {
    return new StdUIFieldValidationResult(true, null);
  }

  public static StdUIFieldValidationResult error(String errorMessage) {
    return new StdUIFieldValidationResult(false, errorMessage);
  }
}
