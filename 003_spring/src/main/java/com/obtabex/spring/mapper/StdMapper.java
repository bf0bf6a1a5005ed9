package com.obtabex.spring.mapper;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.jpa.StdEntity;
import com.obtabex.utils.exception.StdApplException;
import com.obtabex.utils.log.StdLogger;
import com.obtabex.utils.util.StdReflectionUtil;

import jakarta.persistence.EmbeddedId;
import jakarta.persistence.Id;
import jakarta.persistence.ManyToOne;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import lombok.Generated;

import org.hibernate.Hibernate;
import org.springframework.data.jpa.repository.JpaRepository;

/**
 * Transform an abstract entity to another using {@link Field}s name matching. <br>
 * Use {@link StdReflectionUtil} utilities to get, set and create values.
 * 
 */
public class StdMapper<S extends Serializable, T extends Serializable> {
	private static final StdLogger logger = StdLogger.get(StdMapper.class);

	private Class<T> targetClass;
	private Map<Class<?>, Class<?>> primitiveMappers;

	private StdFieldMapper<S, T> customFieldMapper;
	private Function<S, T> customConstructor;

	public StdMapper(Class<T> targetClass) {
		this.targetClass = targetClass;
	}

	public Map<Class<?>, Class<?>> getPrimitiveMappers() {
		if (primitiveMappers == null) {
			primitiveMappers = new HashMap<>();
			primitiveMappers.put(int.class, Integer.class);
			primitiveMappers.put(long.class, Long.class);
			primitiveMappers.put(float.class, Float.class);
			primitiveMappers.put(double.class, Double.class);
			primitiveMappers.put(boolean.class, Boolean.class);
			primitiveMappers.put(char.class, Character.class);
			primitiveMappers.put(short.class, Short.class);
			primitiveMappers.put(byte.class, Byte.class);
		}
		return primitiveMappers;
	}

	public final List<T> map(List<S> sources) {
		List<T> targets = new ArrayList<>();
		if (sources != null) {
			for (S source : sources) {
				targets.add(map(source));
			}
		}
		return targets;
	}

	public T map(S source) {
		return map(source, null);
	}

	@SuppressWarnings("unchecked")
	private T map(S source, String fieldName) {
		if (source == null) {
			return null;
		}
		T target;
		Class<S> sourceClass = (Class<S>) source.getClass();
		try {
			if (String.class.isAssignableFrom(sourceClass) && targetClass.isEnum()) {
				// Convert from String to Enum
				target = mapEnum((String) source);
			} else if (String.class.isAssignableFrom(targetClass)) {
				// Convert all to a String object
				target = (T) source.toString();
			} else if (numberMatch(sourceClass, targetClass)) {
				// Convert between numbers
				target = mapNumber(source);
			} else {
				target = mapObject(source, sourceClass);
			}
		} catch (Exception e) {
			logger.error("Unable to map entity '" + source.toString() + "' to " + targetClass + " for field name '"
					+ (fieldName != null ? fieldName : "N/A'"), e);
			target = null;
		}
		return target;
	}

	private T mapEnum(String source) throws Exception {
		T target;
		Map<String, Method> targetMethodMap = StdReflectionUtil.getMethods(targetClass);
		Method valueOf = targetMethodMap.get("valueOf");
		if (valueOf != null) {
			target = (T) valueOf.invoke(null, source);
		} else {
			target = null;
			logger.error("No 'valueOf()' method found for enum type : " + targetClass);
		}
		return target;
	}

	private T mapNumber(S source) throws Exception {
		T target;
		Map<String, Method> targetMethodMap = StdReflectionUtil.getMethods(targetClass);
		Method valueOf = targetMethodMap.get("valueOf");
		if (valueOf != null) {
			target = (T) valueOf.invoke(null, source.toString());
		} else {
			target = null;
			logger.error("No 'valueOf()' method found for number type : " + targetClass);
		}
		return target;
	}

	private T mapObject(S source, Class<S> sourceClass) throws Exception {
		T target = initTargetInstance(source);

		// ~ fields handling
		Map<String, Method> sourceMethodMap = StdReflectionUtil.getMethods(sourceClass);
		Map<String, Method> targetMethodMap = StdReflectionUtil.getMethods(targetClass);
		Map<String, String> sourceAttributeIdNameMap = getAttributeIdNameMap(sourceClass, true);
		Map<String, String> targetAttributeIdNameMap = getAttributeIdNameMap(targetClass, false);
		List<Field> targetFields = StdReflectionUtil.getFields(targetClass);
		for (Field targetField : targetFields) {
			String fieldName = targetField.getName();
			if (!isTransientField(targetField, sourceClass)) {
				// ~ getters and setters
				Method setter = getSetter(targetField, fieldName, targetClass, targetMethodMap);
				Method getter = getGetter(targetField, fieldName, sourceClass, sourceMethodMap,
						sourceAttributeIdNameMap, targetAttributeIdNameMap);
				// ~ attribute default mapping
				boolean isHandled = false;
				if (customFieldMapper != null) {
					isHandled = customFieldMapper.mapField(target, source, fieldName, getter, setter, sourceClass,
							targetClass);
				}
				if (!isHandled) {
					mapField(target, source, fieldName, getter, setter, sourceClass, targetClass);
				}
			}
		}
		return target;
	}

	private T initTargetInstance(S source) throws StdApplException {
		T newInstance = null;
		if (customConstructor != null) {
			newInstance = customConstructor.apply(source);
		}
		if (newInstance == null) {
			newInstance = StdReflectionUtil.newInstance(targetClass);
		}
		return newInstance;
	}

	private void mapField(T target, S source, String fieldName, Method getter, Method setter, Class<S> sourceClass,
			Class<T> targetClass) {
		try {
			Serializable sourceValue = getSourceValue(fieldName, source, getter);
			if (StdReflectionUtil.hasAnnotation(sourceClass, fieldName, ManyToOne.class)
					&& !Hibernate.isInitialized(sourceValue)) {
				logger.warn("Source lazy attribute " + fieldName + " not loaded. Unable to set the target entity");
			} else {
				Serializable targetValue = mapTargetValue(fieldName, target, source, setter, getter, sourceValue);
				if (targetValue != null || getter != null) {
					setTargetValue(target, fieldName, setter, targetValue);
				}
			}
		} catch (Exception e) {
			logger.error("Attribute class doesn't match to convert " + sourceClass.getName() + "." + fieldName + " to "
					+ targetClass + "." + fieldName, e);
		}
	}

	private Map<String, String> getAttributeIdNameMap(Class<?> entityClass, boolean reverse) {
		Map<String, String> attributeIdNameMap = new HashMap<>();
		List<Field> fields = StdReflectionUtil.getFields(entityClass);
		for (Field field : fields) {
			String fieldName = field.getName();
			Field idField = StdReflectionUtil.getFieldWithAnnotations(field.getType(), Id.class, EmbeddedId.class);
			if (idField != null) {
				String idPostfix = getIdPostFix(idField.getName());
				if (reverse) {
					attributeIdNameMap.put(fieldName + idPostfix, fieldName);
				} else {
					attributeIdNameMap.put(fieldName, fieldName + idPostfix);
				}
			}
		}
		return attributeIdNameMap;
	}

	protected String getIdPostFix(String idFieldName) {
		String[] fieldNameParts = idFieldName.split("(?<=[a-z])(?=[A-Z])");
		String idPostFix = fieldNameParts[fieldNameParts.length - 1];
		idPostFix = idPostFix.substring(0, 1).toUpperCase() + idPostFix.substring(1);
		return idPostFix;
	}

	protected boolean isTransientField(Field field, Class<?> entityClass) {
		boolean isTransient = Modifier.isTransient(field.getModifiers());
		isTransient = isTransient || field.getAnnotation(JsonIgnore.class) != null;
		return isTransient;
	}

	protected Method getSetter(Field field, String fieldName, Class<T> targetClass,
			Map<String, Method> targetMethodMap) {
		List<String> triedSetters = new ArrayList<>();
		String setterName = StdReflectionUtil.getSetterName(fieldName, null);
		triedSetters.add(setterName);
		Method setter = StdReflectionUtil.getMethod(targetClass, setterName, targetMethodMap);
		if (setter == null && (field.getType().equals(Boolean.class) || field.getType().equals(boolean.class))) {
			setterName = "set" + (fieldName.startsWith("is") ? fieldName.substring(2) : fieldName);
			triedSetters.add(setterName);
			setter = StdReflectionUtil.getMethod(targetClass, setterName, targetMethodMap);
		}
		if (setter == null) {
			StringBuilder sb = new StringBuilder();
			sb.append("No setter found for field '").append(fieldName);
			sb.append("' in class '").append(targetClass.toString());
			sb.append("'. Tried : ");
			boolean isFirst = true;
			for (String triedSetter : triedSetters) {
				if (!isFirst) {
					sb.append(", ");
				}
				sb.append(triedSetter).append("()");
				isFirst = false;
			}
			logger.debug(sb.toString());
		}
		return setter;
	}

	protected Method getGetter(Field field, String fieldName, Class<S> sourceClass,
			Map<String, Method> sourceMethodMap, Map<String, String> sourceAttributeIdNameMap,
			Map<String, String> targetAttributeIdNameMap) {
		List<String> triedGetters = new ArrayList<>();
		String getterName = StdReflectionUtil.getGetterName(fieldName, field.getType());
		triedGetters.add(getterName);
		Method getter = StdReflectionUtil.getMethod(sourceClass, getterName, sourceMethodMap);
		if (getter == null) {
			if (field.getType().equals(Boolean.class)) {
				getterName = StdReflectionUtil.getGetterName(fieldName, boolean.class);
			} else if (field.getType().equals(boolean.class)) {
				getterName = StdReflectionUtil.getGetterName(fieldName, Boolean.class);
			}
			if (!triedGetters.contains(getterName)) {
				triedGetters.add(getterName);
				getter = StdReflectionUtil.getMethod(sourceClass, getterName, sourceMethodMap);
			}
		}
		if (getter == null) {
			// ~ searching for source entity referenced object id
			String entityFieldName = sourceAttributeIdNameMap.get(fieldName);
			if (entityFieldName != null) {
				getterName = StdReflectionUtil.getGetterName(entityFieldName, null);
				triedGetters.add(getterName);
				getter = StdReflectionUtil.getMethod(sourceClass, getterName, sourceMethodMap);
			}
		}
		if (getter == null) {
			// ~ searching for target entity referenced object id
			String idFieldName = targetAttributeIdNameMap.get(fieldName);
			if (idFieldName != null) {
				getterName = StdReflectionUtil.getGetterName(idFieldName, null);
				triedGetters.add(getterName);
				getter = StdReflectionUtil.getMethod(sourceClass, getterName, sourceMethodMap);
			}
		}
		if (getter == null) {
			StringBuilder sb = new StringBuilder();
			sb.append("No getter found for field '").append(fieldName);
			sb.append("' in class '").append(sourceClass.toString());
			sb.append("'. Tried : ");
			boolean isFirst = true;
			for (String triedGetter : triedGetters) {
				if (!isFirst) {
					sb.append(", ");
				}
				sb.append(triedGetter).append("()");
				isFirst = false;
			}
			logger.trace(sb.toString());
		}
		return getter;
	}

	protected Serializable getSourceValue(String fieldName, S source, Method getter) throws Exception {
		Serializable sourceValue;
		if (getter != null) {
			sourceValue = (Serializable) getter.invoke(source);
		} else {
			sourceValue = null;
		}
		return sourceValue;
	}

	protected Serializable mapTargetValue(String fieldName, T target, S source, Method setter, Method getter,
			Serializable sourceValue) throws Exception {
		Serializable targetValue = sourceValue;
		if (sourceValue != null && setter != null) {
			Class<? extends Serializable> sourceValueClass = (Class<? extends Serializable>) getter.getReturnType();
			Class<? extends Serializable> targetValueClass = (Class<? extends Serializable>) setter
					.getParameterTypes()[0];
			if (!targetValueClass.isAssignableFrom(sourceValueClass)
					&& !primitiveMatch(sourceValueClass, targetValueClass)) {
				targetValue = mapTargetValueWithEntityId(sourceValueClass, targetValueClass, sourceValue);
				if (targetValue != null) {
					return targetValue;
				}
				targetValue = mapTargetValueWithMapper(fieldName, sourceValueClass, targetValueClass, sourceValue);
				if (targetValue != null) {
					return targetValue;
				}
				logConversionError(sourceValueClass, targetValueClass, "Setting target value to null");
				targetValue = null;
			}
		}
		return targetValue;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private final Serializable mapTargetValueWithMapper(String fieldName,
			Class<? extends Serializable> sourceValueClass, Class<? extends Serializable> targetValueClass,
			Serializable sourceValue) throws Exception {
		Serializable targetValue;
		StdMapper valueMapper = StdMapperManager.getMapper(sourceValueClass, targetValueClass);
		if (valueMapper != null) {
			targetValue = valueMapper.map(sourceValue);
		} else {
			targetValue = null;
		}
		return targetValue;
	}

	@SuppressWarnings("unchecked")
	private final Serializable mapTargetValueWithEntityId(Class<? extends Serializable> sourceValueClass,
			Class<? extends Serializable> targetValueClass, Serializable sourceValue) {
		Serializable targetValue;
		if (StdEntity.class.isAssignableFrom(sourceValueClass) && sourceValue instanceof StdEntity) {
			try {
				// ~ getting source entity id
				Field idField = StdReflectionUtil.getFieldWithAnnotations(sourceValueClass, Id.class, EmbeddedId.class);
				Method idGetter = StdReflectionUtil.getGetter(sourceValueClass, idField);
				Serializable sourceValueId = (Serializable) idGetter.invoke(sourceValue);
				if (sourceValueId != null && (targetValueClass.isAssignableFrom(sourceValueId.getClass())
						|| primitiveMatch(sourceValueId.getClass(), targetValueClass))) {
					targetValue = sourceValueId;
				} else {
					targetValue = null;
				}
			} catch (Exception e) {
				targetValue = null;
				logger.debug("Unable to get id from class '" + sourceValueClass + "' : ", e);
			}
		} else if (StdEntity.class.isAssignableFrom(targetValueClass)) {
			try {
				// ~ setting target entity object
				String entityKey = getEntityKey(targetValueClass);
				Field targetIdField = StdReflectionUtil.getFieldWithAnnotations(targetValueClass, Id.class,
						EmbeddedId.class);
				Class<?> targetIdClass = targetIdField.getType();
				boolean isValid = entityKey != null && sourceValue != null;
				isValid = isValid && targetIdClass.isAssignableFrom(sourceValue.getClass());
				isValid = isValid && targetIdClass.isAssignableFrom(sourceValueClass);
				if (isValid) {
					JpaRepository<Serializable, Serializable> jpaRepository = (JpaRepository<Serializable, Serializable>) StdSpringUtil
							.getBean(entityKey + "DAO");
					if (jpaRepository != null) {
						targetValue = jpaRepository.findById(sourceValue).orElse(null);
					} else {
						targetValue = null;
					}
				} else {
					targetValue = null;
				}
			} catch (Exception e) {
				targetValue = null;
				logConversionError(sourceValueClass, targetValueClass, e.getMessage());
			}
		} else {
			targetValue = null;
		}
		return targetValue;
	}

	private String getEntityKey(Class<? extends Serializable> entityClass) {
		String entityKey = (String) StdReflectionUtil.getStaticFieldValue(entityClass, "ENTITY_KEY");
		if (entityKey == null) {
			try {
				Serializable emptyTargetValue = entityClass.getConstructor().newInstance();
				entityKey = ((StdEntity) emptyTargetValue).getEntityKey();
			} catch (Exception e) {
				logger.error("Unable to get entityKey from class: " + entityClass, e);
			}
		}
		return entityKey;
	}

	private final Serializable mapTargetValueWithToString(Class<? extends Serializable> targetValueClass,
			Serializable sourceValue) {
		Serializable targetValue;
		if (String.class.isAssignableFrom(targetValueClass)) {
			targetValue = sourceValue.toString();
		} else {
			targetValue = null;
		}
		return targetValue;
	}

	protected void setTargetValue(T target, String fieldName, Method setter, Object targetValue) throws Exception {
		if (setter != null) {
			setter.invoke(target, targetValue);
		} else {
			logger.debug("No setter found for attribute '" + fieldName + "'. No value setted.");
		}
	}

	private final boolean primitiveMatch(Class<? extends Serializable> sourceValueClass,
			Class<? extends Serializable> targetValueClass) {
		// same class
		if (sourceValueClass.equals(targetValueClass)) {
			return true;
		}
		// primitive and wrapper mapping
		boolean primitiveMatch = targetValueClass.isPrimitive()
				&& getPrimitiveMappers().get(targetValueClass).equals(sourceValueClass);
		primitiveMatch = primitiveMatch || sourceValueClass.isPrimitive()
				&& getPrimitiveMappers().get(sourceValueClass).equals(targetValueClass);
		return primitiveMatch;
	}

	private final boolean numberMatch(Class<? extends Serializable> sourceClass,
			Class<? extends Serializable> targetClass) {
		List<Class<?>> numberClasses = Arrays.asList(Integer.class, Long.class, Float.class, Double.class);
		return numberClasses.contains(sourceClass) || numberClasses.contains(targetClass);
	}

	private final void logConversionError(Class<? extends Serializable> sourceValueClass,
			Class<? extends Serializable> targetValueClass, String messageComplement) {
		logger.debug("Unable to convert automatically (Source value type '" + sourceValueClass
				+ "') to (Target value type '" + targetValueClass + "'). " + messageComplement);
	}

	@Generated
	public Class<T> getTargetClass() {
		return targetClass;
	}

	@Generated
	public void setCustomFieldMapper(StdFieldMapper<S, T> customFieldMapper) {
		this.customFieldMapper = customFieldMapper;
	}

	@Generated
	public void setCustomConstructor(Function<S, T> customConstructor) {
		this.customConstructor = customConstructor;
	}

	interface StdFieldMapper<S extends Serializable, T extends Serializable> {

		boolean mapField(T target, S source, String fieldName, Method getter, Method setter, Class<S> sourceClass,
				Class<T> targetClass);
	}
}
