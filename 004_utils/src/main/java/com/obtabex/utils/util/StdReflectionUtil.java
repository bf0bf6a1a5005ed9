package com.obtabex.utils.util;

import com.obtabex.utils.collection.StdPair;
import com.obtabex.utils.exception.StdApplException;
import com.obtabex.utils.log.StdLogger;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.UnaryOperator;

/**
 * Standard reflection util methods
 * <p>
 */
public class StdReflectionUtil {

  private StdReflectionUtil() {

  }

  private static final StdLogger logger = StdLogger.get(StdReflectionUtil.class);

  /**
   * Get the desclared fields by a
   * class (including its superclass
   * fields).
   *
   * @param objectClass
   *                    The object class
   *
   * @return a list of fields
   */
  public static List<Field> getFields(final Class<?> objectClass) {
    // Walks from the class up through every superclass. Static fields are skipped, and a name
    // already seen hides same-named fields further up, so subclass fields win and come first.
    List<Field> fields = new ArrayList<>();
    Set<String> fieldNames = new HashSet<>();
    Class<?> tmpClass = objectClass;
    while (null != tmpClass) {
      Field[] tmpFields = tmpClass.getDeclaredFields();
      for (Field tmpField : tmpFields) {
        if (!Modifier.isStatic(tmpField.getModifiers())
            && !fieldNames.contains(tmpField.getName())) {
          fields.add(tmpField);
          fieldNames.add(tmpField.getName());
        }
      }

      tmpClass = tmpClass.getSuperclass();
    }

    return fields;
  }

  /**
   * Returns the most derived non-static field with that name, or null.
   */
  public static Field getField(final Class<?> objectClass, final String attributeName) {
    List<Field> fields = getFields(objectClass);
    for (Field field : fields) {
      if (field.getName().equals(attributeName)) {
        return field;
      }
    }

    return null;
  }

  /**
   * Get the desclared STATIC fields by a
   * class (including its superclass
   * fields).
   *
   * @param objectClass
   *                    The object class
   *
   * @return a list of static fields
   */
  public static List<Field> getStaticFields(final Class<?> objectClass) {
    // Same walk as getFields, but keeps only static fields.
    List<Field> fields = new ArrayList<>();
    Set<String> fieldNames = new HashSet<>();
    Class<?> tmpClass = objectClass;
    while (null != tmpClass) {
      Field[] tmpFields = tmpClass.getDeclaredFields();
      for (Field tmpField : tmpFields) {
        if (Modifier.isStatic(tmpField.getModifiers())
            && !fieldNames.contains(tmpField.getName())) {
          fields.add(tmpField);
          fieldNames.add(tmpField.getName());
        }
      }

      tmpClass = tmpClass.getSuperclass();
    }

    return fields;
  }

  /**
   * Get the value of a static field
   *
   * @param objectClass   : The reference class
   * @param attributeName : The attribute name
   * @param <Y>           : The object type
   *
   * @return the static field value
   */
  public static <Y> Y getStaticFieldValue(final Class<?> objectClass, final String attributeName) {
    List<Field> fields = getStaticFields(objectClass);
    Field staticField = null;
    for (Field field : fields) {
      if (field.getName().equals(attributeName)) {
        staticField = field;
        break;
      }
    }

    if (staticField != null) {
      try {
        // A static field needs no instance. No setAccessible call is made, so a field this class
        // cannot access ends in the catch and gives null.
        return (Y) staticField.get(null);
      } catch (IllegalAccessException ex) {
        logger.error("Unable to access static field : " + attributeName, ex);
        return null;
      }
    }

    logger.error("Static field not found : " + attributeName);
    return null;
  }

  /**
   * Get a field with annotation
   *
   * @param objectClass
   *                          The object class
   * @param annotationClasses
   *                          The annotation classes
   *
   * @return the first field carrying one of the annotations
   */
  @SafeVarargs
  public static Field getFieldWithAnnotations(final Class<?> objectClass, final Class<? extends Annotation>... annotationClasses) {
    // Fields are the outer loop, so the first matching field in getFields order wins, whatever the
    // order of annotationClasses.
    List<Field> fields = getFields(objectClass);
    for (Field field : fields) {
      for (Class<? extends Annotation> annotationClass : annotationClasses) {
        if (field.getAnnotation(annotationClass) != null) {
          return field;
        }
      }
    }

    return null;
  }

  /**
   * Check if two field values are equals
   *
   * @param value1
   *                   1st field value
   * @param value2
   *                   2nd field value
   * @param fieldType
   *                   The field type
   *
   * @return true if the values are equals
   */
  public static Boolean isEquals(final Object value1, final Object value2, Class<?> fieldType) {
    // Both null gives true. Exactly one null gives false.
    if ((value1 != null) && (value2 != null)) {
      if (fieldType == null) {
        // Without a declared type, the runtime class of value1 decides the comparison.
        fieldType = value1.getClass();
      }
      boolean isFieldEquals = true;
      // Double and BigDecimal compare with the relative tolerance of isDoubleEquals.
      if (Double.class.isAssignableFrom(fieldType) || Double.TYPE.equals(fieldType)) {
        double doubleValue1 = (double) value1;
        double doubleValue2 = (double) value2;

        isFieldEquals = isDoubleEquals(doubleValue1, doubleValue2);
      } else if (BigDecimal.class.isAssignableFrom(fieldType)) {
        double doubleValue1 = ((BigDecimal) value1).doubleValue();
        double doubleValue2 = ((BigDecimal) value2).doubleValue();

        isFieldEquals = isDoubleEquals(doubleValue1, doubleValue2);
      } else if (Comparable.class.isAssignableFrom(fieldType) && (getGetter(fieldType, "id", null) == null)) {
        isFieldEquals = (((Comparable) value1).compareTo(value2) == 0);
      } else {
        isFieldEquals = value1.equals(value2);
      }

      return isFieldEquals;
    }

    return ((value1 == null) && (value2 == null));
  }

  private static boolean isDoubleEquals(final double doubleValue1, final double doubleValue2) {
    // The tolerance is 1/20000 of the summed magnitudes. For 100 and 100.009, epsilon is about
    // 0.01, so they match. For 0 and 1e-9, epsilon is 5e-14, so they do not. Two zeros give
    // epsilon 0 and still match.
    double epsilon = (Math.abs(doubleValue1) + Math.abs(doubleValue2)) / 20000.0;
    return (Math.abs(doubleValue1 - doubleValue2) <= epsilon);
  }

  /**
   * Get the public methods of a
   * class (including its superclass methods).
   *
   * @param objectClass
   *                    The object class
   *
   * @return a list of methods by names
   */
  public static Map<String, Method> getMethods(final Class<?> objectClass) {
    // Keeps one method per name, so overloads collapse and the first one seen is kept.
    Map<String, Method> map = new HashMap<>();
    Class<?> tmpClass = objectClass;
    while (null != tmpClass) {
      Method[] allMethods = tmpClass.getMethods();
      for (Method method : allMethods) {
        String methodName = method.getName();
        Method mapMethod = map.get(methodName);
        if (mapMethod != null) {
          Class<?> oldClass = mapMethod.getDeclaringClass();
          Class<?> newClass = method.getDeclaringClass();
          // The volatile bit on a method is the bridge flag. A bridge entry is replaced by a
          // same-named method from its declaring class or a subtype.
          if (oldClass.isAssignableFrom(newClass)
              && Modifier.isVolatile(mapMethod.getModifiers())) {
            map.put(methodName, method);
          }
        } else {
          map.put(methodName, method);
        }
      }

      tmpClass = tmpClass.getSuperclass();
    }

    return map;
  }

  /**
   * Get a method on a class
   *
   * @param objectClass
   *                      The class
   * @param methodName
   *                      Method name (getXXX for instance)
   * @param map
   *                      The map of methods
   *
   * @return a method
   */
  public static Method getMethod(final Class<?> objectClass, final String methodName, final Map<String, Method> map) {
    // Looks up by name only in the given map, so overloads are not told apart.
    return map.get(methodName);
  }

  /**
   * Get a method on a class
   *
   * @param objectClass
   *                      The class
   * @param methodName
   *                      Method name (getXXX for instance)
   *
   * @return a method
   */
  public static Method getMethod(final Class<?> objectClass, final String methodName) {
    Map<String, Method> map = getMethods(objectClass);
    return getMethod(objectClass, methodName, map);
  }

  /**
   * Get the getter on a field
   *
   * @param objectClass
   *                    The object class
   * @param field
   *                    The attribute
   *
   * @return the getter Method
   */
  public static Method getGetter(final Class<?> objectClass, final Field field) {
    if (field != null) {
      return getGetter(objectClass, field.getName(), field.getType());
    }

    return null;
  }

  /**
   * Get the getter on a field
   *
   * @param objectClass
   *                        The object class
   * @param attributeName
   *                        The attribute name
   * @param attributeClass
   *                        The attribute class
   *
   * @return the getter Method
   */
  public static Method getGetter(final Class<?> objectClass, final String attributeName, final Class<?> attributeClass) {
    // Builds the full method map on every call.
    String idGetterName = getGetterName(attributeName, attributeClass);
    Map<String, Method> methods = getMethods(objectClass);
    return getMethod(objectClass, idGetterName, methods);
  }

  /**
   * Get the getter of a given attribute
   *
   * @param attributeName
   *                        : The attribut name
   * @param attributeClass
   *                        : the attribut Class
   *
   * @return The getter name
   */
  public static String getGetterName(final String attributeName, final Class<?> attributeClass) {
    if (attributeName != null) {
      // Only primitive boolean takes the "is" form. Boolean and a null class get "get". For
      // example, "active" gives "isActive", "isActive" stays "isActive", and "name" gives
      // "getName".
      if ((attributeClass != null) && attributeClass.equals(Boolean.TYPE)) {
        if (attributeName.startsWith("is")) {
          return attributeName;
        } else {
          return "is" + attributeName.substring(0, 1).toUpperCase() + attributeName.substring(1);
        }
      } else {
        return "get" + attributeName.substring(0, 1).toUpperCase() + attributeName.substring(1);
      }
    }

    return null;
  }

  /**
   * Get the setter on a field
   *
   * @param objectClass
   *                    The object class
   * @param field
   *                    The attribute
   *
   * @return the setter Method
   */
  public static Method getSetter(final Class<?> objectClass, final Field field) {
    if (field != null) {
      return getSetter(objectClass, field.getName(), field.getType());
    }

    return null;
  }

  /**
   * Get the setter on a field
   *
   * @param objectClass
   *                        The object class
   * @param attributeName
   *                        The attribute name
   * @param attributeClass
   *                        The attribute class
   *
   * @return the setter Method
   */
  public static Method getSetter(final Class<?> objectClass, final String attributeName, final Class<?> attributeClass) {
    String idSetterName = getSetterName(attributeName, attributeClass);
    Map<String, Method> methods = getMethods(objectClass);
    return getMethod(objectClass, idSetterName, methods);
  }

  /**
   * Get the setter of a given attribute
   *
   * @param attributeName
   *                        : The attribute name
   * @param attributeClass
   *                        : the attribute Class
   *
   * @return The setter name
   */
  public static String getSetterName(final String attributeName, final Class<?> attributeClass) {
    if (attributeName != null) {
      // For a primitive boolean named with "is", the prefix is dropped and the rest kept as is, so
      // "isActive" gives "setActive". Otherwise "active" also gives "setActive".
      if ((attributeClass != null) && attributeClass.equals(Boolean.TYPE) && attributeName.startsWith("is")) {
        return "set" + attributeName.substring(2);
      } else {
        return "set" + attributeName.substring(0, 1).toUpperCase() + attributeName.substring(1);
      }
    }

    return null;
  }

  /**
   * Get the value of an attribute on
   * an object
   *
   * @param object
   *                        The object
   * @param attributeName
   *                        The attribute name
   * @param attributeClass
   *                        The attribute class
   * @param <Y>
   *                        The object type
   *
   * @return The attribute value
   */
  @SuppressWarnings("unchecked")
  public static <Y> Y getValue(final Object object, final String attributeName, final Class<Y> attributeClass) {
    // object must not be null. A missing getter or a failing call is logged and yields null, so
    // null does not tell an empty value from an error.
    Class<?> objectClass = object.getClass();
    String getterName = getGetterName(attributeName, attributeClass);
    Map<String, Method> methodMap = getMethods(objectClass);
    Method getter = getMethod(objectClass, getterName, methodMap);
    if (getter != null) {
      try {
        return (Y) getter.invoke(object);
      } catch (Exception e) {
        logger.error("Unable to get value '" + attributeName + "' for object : " + object);
        return null;
      }
    } else {
      logger.warn("No getter '" + getterName + "()' found for class : " + objectClass);
      return null;
    }
  }

  /**
   * Set the value of an attribute on
   * an object
   *
   * @param object
   *                        The object
   * @param attributeName
   *                        The attribute name
   * @param value
   *                        The value
   * @param attributeClass
   *                        The attribute class
   * @param <Y>
   *                        The object type
   *
   */
  public static <Y> void setValue(Object object, String attributeName, Y value, Class<Y> attributeClass) {
    Class<?> objectClass = object.getClass();
    String setterName = getSetterName(attributeName, attributeClass);
    Map<String, Method> methodMap = getMethods(objectClass);
    Method setter = getMethod(objectClass, setterName, methodMap);
    // Failures are only logged, and the caller gets no signal.
    if (setter == null) {
      logger.warn("No setter '" + setterName + "()' found for class : " + objectClass);
    } else {
      try {
        setter.invoke(object, value);
      } catch (Exception e) {
        logger.error("Unable to set value '" + attributeName + "' for object : " + object);
      }
    }
  }

  /**
   * Check if an attribute of a class has
   * a given annotation
   *
   * @param clazz
   *                            The class
   * @param attribute
   *                            The attribute
   * @param annotationClass
   *                            The annotation class
   *
   * @return true if the field has the specified annotation
   */
  public static boolean hasAnnotation(final Class<?> clazz, final String attribute, Class<? extends Annotation> annotationClass) {
    return getAnnotation(clazz, attribute, annotationClass) != null;
  }

  public static boolean hasAnnotation(final Field field, Class<? extends Annotation> annotationClass) {
    // field must not be null.
    Annotation annotation = field.getAnnotation(annotationClass);
    return annotation != null;
  }

  /**
   * Get the annotation of a field
   *
   * @param clazz
   *                            The parent class
   * @param attribute
   *                            The attribute
   * @param annotationClass
   *                            The annotation class
   *
   * @return The annotation
   */
  public static Annotation getAnnotation(final Class<?> clazz, final String attribute, Class<? extends Annotation> annotationClass) {
    // Collects the class and then each superclass, most derived first.
    List<Class<?>> associatedClasses = new ArrayList<>();
    associatedClasses.add(clazz);
    Class<?> parentClass = clazz.getSuperclass();
    while (parentClass != null) {
      associatedClasses.add(parentClass);
      parentClass = parentClass.getSuperclass();
    }

    for (Class<?> associatedClass : associatedClasses) {
      try {
        Field associatedField = null;
        for (Field field : associatedClass.getDeclaredFields()) {
          if (field.getName().equals(attribute)) {
            associatedField = field;
            break;
          }
        }

        // Stops at the first class declaring a field with that name, even if that field lacks the
        // annotation.
        if (associatedField != null) {
          return associatedField.getAnnotation(annotationClass);
        }
      } catch (Exception e) {
        logger.error(e.getMessage(), e);
      }
    }

    return null;
  }

  /**
   * Check if a method contains a specific annotation
   *
   * @param clazz
   *                            The implementation class
   * @param methodName
   *                            The method name
   * @param annotation
   *                            The annotation class
   *
   * @return true if the annotation is found on the method
   */
  public static boolean withAnnotationInMethod(final Class<?> clazz, final String methodName, final Class<?> annotation) {
    try {
      // This lookup only finds a method with no parameters.
      Method method = clazz.getDeclaredMethod(methodName);
      for (Annotation a : method.getDeclaredAnnotations()) {
        // Annotation instances are runtime proxies implementing the annotation interface, so
        // isAssignableFrom on their class matches.
        if (annotation.isAssignableFrom(a.getClass())) {
          return true;
        }
      }
    } catch (NoSuchMethodException e) {
      logger.trace(e.getMessage(), e);
    }
    // Searches the superclass chain first, then each directly implemented interface, recursively.
    if ((null != clazz.getSuperclass()) && withAnnotationInMethod(clazz.getSuperclass(), methodName, annotation)) {
      return true;
    }

    if (null != clazz.getInterfaces()) {
      for (Class<?> i : clazz.getInterfaces()) {
        if (withAnnotationInMethod(i, methodName, annotation)) {
          return true;
        }
      }
    }

    return false;
  }

  public static <T> T newInstance(final Class<T> objectClass) throws StdApplException {
    try {
      // Needs a public no-arg constructor. Any failure is wrapped in StdApplException.
      return objectClass.getConstructor().newInstance();
    } catch (Exception e) {
      throw new StdApplException("Unable to get instance from : " + objectClass);
    }
  }

  /**
   * Check if two entities hold same values field by field.
   *
   * @param <Y>
   *                             The objecy type
   * @param entityClass
   *                             The entity class
   * @param entity1
   *                             1st entity
   * @param entity2
   *                             2nd entity
   * @param ignoredAttributes
   *                             list of ignored attributes
   * @param notEqualFieldsSB
   *                             a StringBuilder receiving the names of the fields that differ
   *
   * @return true if all the values of entities field by field are equals
   */
  public static <Y> Boolean isEqualsFieldByField(final Class<Y> entityClass, final Y entity1, final Y entity2, final List<String> ignoredAttributes,
      final StringBuilder notEqualFieldsSB) {
    List<String> notEqualFields = new ArrayList<>();
    if (entity1 == null
        && entity2 == null) {
      return true;
    } else if (!(entity1 != null
        || entity2 == null)
        || !(entity1 == null || entity2 != null)) {
      return false;
    } else { // All objects exist, we need to check now attribute by atribute.
      boolean isEquals = true;
      try {
        List<Field> fields = getFields(entityClass);
        for (Field field : fields) {
          String fieldName = field.getName();
          if ((ignoredAttributes == null) || !ignoredAttributes.contains(fieldName)) {
            // Fields without a public getter are skipped with a warning and do not affect the
            // result.
            Method getter = getGetter(entityClass, field);
            if (getter != null) {
              Object value1 = getter.invoke(entity1);
              Object value2 = getter.invoke(entity2);
              // A null against a non-null value stops the scan, so later differing fields are not
              // reported. Other mismatches keep scanning and are all collected.
              if (((value1 == null)
                  && (value2 != null))
                  || ((value1 != null)
                  && (value2 == null))) {
                notEqualFields.add(fieldName);
                isEquals = false;
                break;
              } else if (!((value1 == null)
                  && (value2 == null))) {
                Class<?> fieldType = field.getType();
                boolean isFieldEquals = isEquals(value1, value2, fieldType);
                if (!isFieldEquals) {
                  notEqualFields.add(fieldName);
                }
                isEquals = isEquals && isFieldEquals;
              }
            } else {
              logger.warn("EqualsFieldByField : No getter found for field '" + entityClass.getName() + "." + fieldName + "' > field ignored");
            }
          }
        }
      } catch (Exception e) {
        logger.warn("Unable to compare field by field entities for class : " + entityClass.getName(), e);
        // On an exception, nothing is appended to notEqualFieldsSB.
        return false;
      }
      // Differing names are appended comma-separated, as in "price, name". notEqualFieldsSB may be
      // null only when no field differs.
      boolean isFirst = true;
      for (String notEqualField : notEqualFields) {
        if (!isFirst) {
          notEqualFieldsSB.append(", ");
        }
        notEqualFieldsSB.append(notEqualField);
        isFirst = false;
      }

      return isEquals;
    }
  }

  /**
   * Merge a list of objects together
   *
   * @param <Y>
   *                 The object class
   * @param objects
   *                 List of objects
   *
   * @return a single object
   */
  public static <Y> Y mergeObjects(final List<Y> objects) {
    Y mergedEntity = null;
    // An empty list gives null. A single element is returned itself, not a copy.
    if (!objects.isEmpty()) {
      Y firstEntity = objects.get(0);
      if (objects.size() == 1) {
        mergedEntity = firstEntity;
      } else {
        @SuppressWarnings("unchecked")
        Class<Y> entityClass = (Class<Y>) firstEntity.getClass();
        try {
          // Needs a public no-arg constructor. If anything fails, the result is null or partly
          // filled.
          mergedEntity = StdReflectionUtil.newInstance(entityClass);
          Map<String, StdPair<Function<Y, Object>, BiConsumer<Y, Object>>> fielMap = fetchAllFields(entityClass);
          for (Map.Entry<String, StdPair<Function<Y, Object>, BiConsumer<Y, Object>>> fieldEntry : fielMap.entrySet()) {
            StdPair<Function<Y, Object>, BiConsumer<Y, Object>> getterSetter = fieldEntry.getValue();
            Function<Y, Object> fieldGetter = getterSetter.getE1();
            BiConsumer<Y, Object> fieldSetter = getterSetter.getE2();

            boolean allFieldsEquals = true;
            boolean allFieldEmpty = true;
            Object referenceFieldValue = null;
            boolean isFirst = true;
            for (Y tmpObject : objects) {
              Object currentValue = fieldGetter.apply(tmpObject);
              if (currentValue != null) {
                allFieldEmpty = false;
              }
              if (isFirst) {
                referenceFieldValue = currentValue;
              } else if (Boolean.FALSE.equals(isEquals(currentValue, referenceFieldValue, null))) {
                allFieldsEquals = false;
              }
              // Once values differ and a non-null value has been seen, further elements cannot
              // change the outcome.
              if (!allFieldsEquals && !allFieldEmpty) {
                break;
              }
              isFirst = false;
            }

            // A value shared by all elements, including all null, is copied. Any difference sets
            // null instead. For a primitive field, that null set fails inside setValue and the
            // default stays.
            if (allFieldsEquals) {
              fieldSetter.accept(mergedEntity, referenceFieldValue);
            } else {
              fieldSetter.accept(mergedEntity, null);
            }
          }
        } catch (Exception e) {
          logger.error("Unable to merge objects of type : " + entityClass, e);
        }
      }
    }

    return mergedEntity;
  }

  @SuppressWarnings("unchecked")
  private static <Y> Map<String, StdPair<Function<Y, Object>, BiConsumer<Y, Object>>> fetchAllFields(final Class<Y> entityClass) {
    Map<String, StdPair<Function<Y, Object>, BiConsumer<Y, Object>>> fielMap = new HashMap<>();
    List<Field> fields = getFields(entityClass);
    for (Field field : fields) {
      String fieldName = field.getName();
      // Raw Class so it fits the Class<Y> parameter of getValue and setValue.
      Class fieldType = field.getType();

      // Getter and setter are resolved by name on each call, not cached.
      fielMap.put(fieldName, new StdPair<>(tmpEntity -> getValue(tmpEntity, fieldName, fieldType), (tmpEntity, val) -> setValue(tmpEntity, fieldName, val, fieldType)));
    }

    return fielMap;
  }

  /**
   * Check if the class is abstract
   *
   * @param objectClass
   *                        The class
   *
   * @return true if the class is abstract
   */
  public static boolean isAbstract(final Class<?> objectClass) {
    return Modifier.isAbstract(objectClass.getModifiers());
  }

  /**
   * Duplicate an entity
   *
   * @param <Y>
   *                             The entity type
   * @param entity
   *                             The entity
   * @param entityClass
   *                             The entity class
   * @param fieldSetupFuntion
   *                             The function to provide values for fields
   *
   * @return a duplicate of the entity
   */
  @SuppressWarnings("unchecked")
  public static <Y> Y duplicate(final Y entity, final Class<?> entityClass, final UnaryOperator<Object> fieldSetupFuntion) {
    if (entity != null) {
      try {
        // Copies only through public getters and setters. Fields lacking either keep their
        // constructor values, and values are shared with entity unless fieldSetupFuntion replaces
        // them.
        Y duplicateEntity = (Y) newInstance(entityClass);
        List<Field> fields = getFields(entityClass);
        for (Field field : fields) {
          Method getter = getGetter(entityClass, field);
          Method setter = getSetter(entityClass, field);
          if ((getter != null)
              && (setter != null)) {
            Object fieldValue = getter.invoke(entity);
            if (fieldSetupFuntion != null) {
              // Applied to every copied value, including nulls.
              fieldValue = fieldSetupFuntion.apply(fieldValue);
            }
            setter.invoke(duplicateEntity, fieldValue);
          }
        }
        return duplicateEntity;
      } catch (Exception ex) {
        // Any failure, including a missing no-arg constructor, gives null.
        logger.error("An error occured during entity duplication", ex);
      }
    }

    return null;
  }
}
