/*
 * Builds a form field that reads and writes its value through caller-supplied getter and setter
 * functions; passing both non-null makes isFromProvider return true.
 */
package com.obtabex.oneui.form.descriptor;

import java.io.Serializable;
import java.util.function.BiConsumer;
import java.util.function.Function;

public class StdUIFormProviderFieldDescriptor<T extends Serializable, V extends Serializable>
    extends StdUIFormFieldDescriptor<T, V> {

  public StdUIFormProviderFieldDescriptor(
      String fieldName,
      Class<V> fieldType,
      String labelKey,
      Function<T, V> getter,
      BiConsumer<T, V> setter,
      boolean required) {
    setName(fieldName);
    setLabelKey(labelKey);
    setType(fieldType);
    setRequired(required);
    setGetter(getter);
    setSetter(setter);
  }
}
