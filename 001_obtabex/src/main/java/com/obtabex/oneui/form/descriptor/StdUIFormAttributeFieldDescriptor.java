/*
 * Builds a form field descriptor tied to a named attribute of an entity class, inspecting that
 * class by reflection. The field type is stored only when the attribute's declared type equals the
 * requested one, and the field is marked required when the attribute carries a NotNull, NotBlank
 * or NotEmpty constraint.
 */
package com.obtabex.oneui.form.descriptor;

import com.obtabex.utils.log.StdLogger;
import com.obtabex.utils.util.StdReflectionUtil;

import java.io.Serializable;
import java.lang.reflect.Field;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

public class StdUIFormAttributeFieldDescriptor<T extends Serializable, V extends Serializable>
    extends StdUIFormFieldDescriptor<T, V> {

  private static final StdLogger logger = StdLogger.get(StdUIFormAttributeFieldDescriptor.class);

  public StdUIFormAttributeFieldDescriptor(
      Class<T> entityClass, String attributeName, Class<V> fieldType, String labelKey) {
    setName(attributeName);
    setLabelKey(labelKey);
    Field field = StdReflectionUtil.getField(entityClass, attributeName);
    if (field != null) {
      // Exact class equality: an int attribute does not match Integer.class, so the type stays
      // unset and only an error is logged, as it also stays unset when no field is found.
      if (fieldType.equals(field.getType())) {
        setType(fieldType);
      } else {
        logger.error(
            "Incompatible field type : Expected: "
                + field.getType()
                + " and current: "
                + fieldType);
      }
    }
    if (StdReflectionUtil.hasAnnotation(entityClass, attributeName, NotNull.class)
        || StdReflectionUtil.hasAnnotation(entityClass, attributeName, NotBlank.class)
        || StdReflectionUtil.hasAnnotation(entityClass, attributeName, NotEmpty.class)) {
      setRequired(true);
    }
  }
}
