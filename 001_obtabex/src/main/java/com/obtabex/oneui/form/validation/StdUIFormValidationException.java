/*
 * Checked exception carrying the results of validating a whole form; the list may include passing
 * results, which getValidationErrors filters out on each call.
 */
package com.obtabex.oneui.form.validation;

import java.util.List;

public class StdUIFormValidationException extends Exception {

  private final List<StdUIFieldValidationResult> beanValidations;

  public StdUIFormValidationException(List<StdUIFieldValidationResult> beanValidations) {
    this.beanValidations = beanValidations;
  }

  public List<StdUIFieldValidationResult> getValidationErrors() {
    return beanValidations.stream().filter(v -> !v.isOK()).toList();
  }
}
