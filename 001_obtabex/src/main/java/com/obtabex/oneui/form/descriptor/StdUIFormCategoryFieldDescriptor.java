/*
 * Category entry for a form, flagged as a category and given only a label key, with no name or
 * type.
 */
package com.obtabex.oneui.form.descriptor;

import java.io.Serializable;

public class StdUIFormCategoryFieldDescriptor<T extends Serializable, V extends Serializable>
    extends StdUIFormFieldDescriptor<T, V> {

  public StdUIFormCategoryFieldDescriptor(String labelKey) {
    setCategory(true);
    setLabelKey(labelKey);
  }
}
