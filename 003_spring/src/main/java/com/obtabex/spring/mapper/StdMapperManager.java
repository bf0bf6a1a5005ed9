/*
 * Keeps a registry of mappers, each stored under a pair of source and target classes, and hands
 * them out through the static getMapper. The registry lives in the Spring bean named by BEAN_NAME,
 * which is looked up on first use and then cached, so that bean must exist before any lookup.
 * Mappers are added one direction at a time or as a two-way entity pair, or are created on demand.
 */
package com.obtabex.spring.mapper;

import com.obtabex.spring.StdSpringUtil;
import com.obtabex.utils.log.StdLogger;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class StdMapperManager {

	public static final String BEAN_NAME = "mapperManager";
	private static final StdLogger logger = StdLogger.get(StdMapperManager.class);
	private static StdMapperManager instance;

	private static StdMapperManager getInstance() {
		if (instance == null) {
			// The Spring context is queried only while the cached reference is null; later calls
			// reuse it.
			instance = (StdMapperManager) StdSpringUtil.getBean(BEAN_NAME);
		}
		return instance;
	}

	private Map<StdMapperKey, StdMapper<?, ?>> mappers;

	public StdMapperManager() {
		mappers = Collections.synchronizedMap(new HashMap<>());
	}

	public void addEntityMapper(StdAbstractEntityMapper<?, ?> mapper) {
		Class<?> sourceClass = mapper.getSourceClass();
		Class<?> targetClass = mapper.getTargetClass();

		// Both directions are registered: source to target uses the source mapper, and target to
		// source uses the target mapper.
		StdMapperKey sourceKey = new StdMapperKey(sourceClass, targetClass);
		mappers.put(sourceKey, mapper.getSourceMapper());

		StdMapperKey targetKey = new StdMapperKey(targetClass, sourceClass);
		mappers.put(targetKey, mapper.getTargetMapper());
	}

	public void addMapper(Class<?> sourceClass, StdMapper<?, ?> mapper) {
		Class<?> targetClass = mapper.getTargetClass();
		StdMapperKey key = new StdMapperKey(sourceClass, targetClass);
		mappers.put(key, mapper);
	}

	@SuppressWarnings("unchecked")
	public static <S extends Serializable, T extends Serializable> StdMapper<S, T> getMapper(Class<S> sourceClass,
			Class<T> targetClass) {
		StdMapperKey key = new StdMapperKey(sourceClass, targetClass);
		StdMapper<S, T> mapper = (StdMapper<S, T>) getInstance().mappers.get(key);
		if (mapper == null) {
			logger.debug("No entity mapper found for (" + sourceClass.getName() + " -> " + targetClass.getName()
					+ "). Using default mapper.");
			// The new default mapper is cached under the requested pair, so later lookups return
			// this same instance instead of logging and creating another.
			mapper = new StdMapper<>(targetClass);
			getInstance().mappers.put(key, mapper);
		}
		return mapper;
	}

	private static class StdMapperKey {
		private Class<?> sourceClass;
		private Class<?> targetClass;

		public StdMapperKey(Class<?> sourceClass, Class<?> targetClass) {
			this.sourceClass = sourceClass;
			this.targetClass = targetClass;
		}

		@Override
		public boolean equals(Object obj) {
			if (obj instanceof StdMapperKey) {
				StdMapperKey key1 = this;
				StdMapperKey key2 = (StdMapperKey) obj;
				// Equality is one-directional: this key's source class must be the same as, or a
				// supertype of, the other key's source class, and the target classes must match
				// exactly.
				boolean isEquals = key1.sourceClass.isAssignableFrom(key2.sourceClass);
				isEquals = isEquals && key1.targetClass.equals(key2.targetClass);
				return isEquals;
			}
			return super.equals(obj);
		}

		@Override
		public int hashCode() {
			return sourceClass.hashCode() + targetClass.hashCode();
		}
	}
}
