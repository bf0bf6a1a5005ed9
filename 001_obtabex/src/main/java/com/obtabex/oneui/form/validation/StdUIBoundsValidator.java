/*
 * Checks that a numeric field value lies within optional inclusive bounds, comparing as double; a
 * null bound is skipped and a null value always passes.
 */
package com.obtabex.oneui.form.validation;

import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.util.StdSerializeUtil;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public class StdUIBoundsValidator<T extends Number> implements StdUIFieldValidator<T> {

  private final Double minValue;
  private final Double maxValue;

  @Override
  public StdUIFieldValidationResult validate(T value) {

    if (value != null) {

      // The minimum is tested first, so with minValue 10 and maxValue 5 a value of 7 fails on the
      // minimum; the message gets the bound formatted by doubleToString.
      if (minValue != null && value.doubleValue() < minValue) {
        return StdUIFieldValidationResult.error(
            StdSpringUtil.getMessage(
                "ERROR_FIELD_MIN_VALUE", StdSerializeUtil.doubleToString(minValue)));
      }

      if (maxValue != null && value.doubleValue() > maxValue) {
        return StdUIFieldValidationResult.error(
            StdSpringUtil.getMessage(
                "ERROR_FIELD_MAX_VALUE", StdSerializeUtil.doubleToString(maxValue)));
      }
    }

    return StdUIFieldValidationResult.ok();
  }
}
