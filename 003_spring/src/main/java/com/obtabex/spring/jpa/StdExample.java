package com.obtabex.spring.jpa;

import com.obtabex.spring.util.StdSerializeUtil;
import com.obtabex.utils.log.StdLogger;
import com.obtabex.utils.util.StdReflectionUtil;

import java.lang.reflect.Method;
import java.util.Map;

import org.springframework.data.domain.Example;
import org.springframework.data.domain.ExampleMatcher;

/**
 * This is the standard Example, built from a map of JSON attribute values and matched with the {@link StdExampleMatcher}
 *
 */
public class StdExample<T extends StdEntity<?>> implements Example<T> {
	private static final StdLogger logger = StdLogger.get(StdExample.class);
	
	/**
	 * Same as the constructor, so the probe is built at once.
	 */
	public static <Y extends StdEntity<?>> StdExample<Y> from(Class<Y> entityClass, Map<String,String> filterMap){
		return new StdExample<>(entityClass, filterMap);
	}

	private Class<T> entityClass;
	private T entity;
	private Map<String,String> filterMap;

	/**
	 * Builds the probe: for each filter key, the matching setter is called with the JSON value
	 * converted to the setter's first parameter type.
	 */
	public StdExample(Class<T> entityClass, Map<String,String> filterMap) {
		this.filterMap = filterMap;
		this.entityClass = entityClass;
		try {
			entity = StdReflectionUtil.newInstance(entityClass);
			if(filterMap != null) {
				Map<String, Method> methodMap = StdReflectionUtil.getMethods(entityClass);
				for(Map.Entry<String,String> filterEntry : filterMap.entrySet()) {
					String attributeName = filterEntry.getKey();
					String jsonAttributeValue = filterEntry.getValue();
					String setterName = StdReflectionUtil.getSetterName(attributeName, null);
					Method setter = StdReflectionUtil.getMethod(entityClass, setterName, methodMap);
					if(setter != null) {
						Class<?> setterValueType = setter.getParameterTypes()[0];
						Object attributeValue = StdSerializeUtil.fromJson(jsonAttributeValue, setterValueType);
						setter.invoke(entity, attributeValue);
					} else {
						// Unknown keys are logged and skipped, but they still make isEmpty return
						// false.
						logger.warn("Invalid filter key ("+attributeName+") for class : "+entityClass.getName());
					}
				}
			}
		} catch (Exception e) {
			// Any failure is logged and rethrown, so no null or partly filled probe is used.
			logger.error("Unable to instanciate filter instance for class : "+entityClass.getName(), e);
			throw new IllegalArgumentException("Unable to instanciate filter instance for class : "+entityClass.getName(), e);
		}
	}

	/**
	 * Returns true if a query criteria is not defined.
	 */
	public boolean isEmpty() {
		return filterMap == null || filterMap.isEmpty();
	}

	/**
	 * Returns the {@link StdEntity} to be used as example for query creation.
	 */
	@Override
	public T getProbe() {
		return entity;
	}

	/**
	 * A new matcher is returned on each call, so with... settings made on one are not kept for the
	 * next.
	 */
	public ExampleMatcher getMatcher() {
		return new StdExampleMatcher(entityClass);
	}
}
