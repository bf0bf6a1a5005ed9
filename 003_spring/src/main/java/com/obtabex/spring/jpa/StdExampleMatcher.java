/*
 * Acts as an `ExampleMatcher` that delegates every setting to a Spring matcher configured for
 * case-insensitive "containing" string matching. The `with*` methods replace the wrapped matcher
 * and return this same object, so configuring it changes the instance in place. `isIgnoredPath`
 * adds its own rules on top of the delegate: it ignores any path deeper than one nested level. For
 * a nested path, it uses reflection on the entity class to skip lazily fetched associations.
 */
package com.obtabex.spring.jpa;

import com.obtabex.utils.log.StdLogger;
import com.obtabex.utils.util.StdReflectionUtil;

import jakarta.persistence.FetchType;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.OneToMany;
import jakarta.persistence.OneToOne;

import java.lang.reflect.Field;
import java.util.Set;

import org.springframework.data.domain.ExampleMatcher;

/**
 * This is the standard ExampleMatcher by default, used by the {@link StdExample}
 *
 */
public class StdExampleMatcher implements ExampleMatcher {
	private static final StdLogger logger = StdLogger.get(StdExampleMatcher.class);
	/**
	 * The root class that two-segment paths are resolved against by reflection in `isIgnoredPath`.
	 */
	private Class<?> entityClass;
	/**
	 * Holds all matcher settings. It is reassigned by each `with*` call because Spring's matcher
	 * returns a new instance rather than changing itself.
	 */
	private ExampleMatcher internalExampleMatcher;

	public StdExampleMatcher(Class<?> entityClass) {
		this.entityClass = entityClass;
		// Sets the defaults: string properties of the probe match when they contain the value,
		// ignoring case.
		internalExampleMatcher = ExampleMatcher.matching()
				.withIgnoreCase()
				.withStringMatcher(StringMatcher.CONTAINING);
	}

	/**
	 * Default level path analyze
	 * (ignore all paths with more than one nested level, and lazy associations at the nested level)
	 */
	@Override
	public boolean isIgnoredPath(String path) {
		boolean isIgnoredPath = false;
		// The path is split on dots. For example, "a.b.c" gives 3 segments and is ignored
		// outright, "customer.name" gives 2, and "name" gives 1.
		String[] paths = path.split("\\.");
		if(paths.length > 2) {
			isIgnoredPath = true;
		} else if(paths.length == 2) {
			// Starts from the delegate's verdict for the full dotted path; the loop below can only
			// add reasons to ignore it.
			isIgnoredPath = internalExampleMatcher.isIgnoredPath(path);
			Class<?> currentClass = entityClass;
			int i = 0;
			// For "customer.name", the first pass finds field `customer` on `entityClass` and
			// moves `currentClass` to that field's type. The second pass finds `name` on that type
			// and checks its annotations.
			for(String tmpPath : paths) {
				Field currentAttribute = StdReflectionUtil.getField(currentClass, tmpPath);
				if(currentAttribute != null) {
					boolean isLast = i == paths.length - 1;
					// Only the nested (second) segment is tested for lazy `ManyToOne`, `OneToMany`
					// or `OneToOne` fetching, so a lazy association on the root entity is not
					// ignored by this check.
					if(isLast) {
						ManyToOne manyToOne = currentAttribute.getAnnotation(ManyToOne.class);
						boolean isLazy = manyToOne != null && FetchType.LAZY.equals(manyToOne.fetch()); 
						OneToMany oneToMany = currentAttribute.getAnnotation(OneToMany.class);
						isLazy = isLazy || (oneToMany != null && FetchType.LAZY.equals(oneToMany.fetch()));
						OneToOne oneToOne = currentAttribute.getAnnotation(OneToOne.class);
						isLazy = isLazy || (oneToOne != null && FetchType.LAZY.equals(oneToOne.fetch()));
						isIgnoredPath = isIgnoredPath || isLazy; 
					}
					// Each segment on its own is also checked against the delegate's ignored
					// paths, so ignoring "customer" hides "customer.name" as well.
					isIgnoredPath = isIgnoredPath || internalExampleMatcher.isIgnoredPath(tmpPath);
					currentClass = currentAttribute.getType();
				} else {
					// When a field is not found, the path is not ignored, and `currentClass` is
					// not advanced, so the next segment is looked up on the same class.
					logger.warn("Attribute '"+tmpPath+"' not found for entity class : "+entityClass.getName());
				}
				i++;
			}
		} else if(paths.length == 1) {
			// Top-level paths use only the delegate's ignore list.
			isIgnoredPath = isIgnoredPath || internalExampleMatcher.isIgnoredPath(path);
		}  
		return isIgnoredPath;
	}

	@Override
	public MatchMode getMatchMode() {
		return internalExampleMatcher.getMatchMode();
	}

	@Override
	public Set<String> getIgnoredPaths() {
		return internalExampleMatcher.getIgnoredPaths();
	}

	/**
	 * Each `with*` method returns this same instance rather than a copy, so callers that keep the
	 * matcher see every later change.
	 */
	@Override
	public ExampleMatcher withIgnorePaths(String... ignoredPaths) {
		internalExampleMatcher = internalExampleMatcher.withIgnorePaths(ignoredPaths);
		return this;
	}

	@Override
	public StringMatcher getDefaultStringMatcher() {
		return internalExampleMatcher.getDefaultStringMatcher();
	}

	@Override
	public ExampleMatcher withStringMatcher(StringMatcher defaultStringMatcher) {
		internalExampleMatcher = internalExampleMatcher.withStringMatcher(defaultStringMatcher);
		return this;
	}

	@Override
	public boolean isIgnoreCaseEnabled() {
		return internalExampleMatcher.isIgnoreCaseEnabled();
	}

	@Override
	public ExampleMatcher withIgnoreCase(boolean defaultIgnoreCase) {
		internalExampleMatcher = internalExampleMatcher.withIgnoreCase(defaultIgnoreCase);
		return this;
	}

	@Override
	public ExampleMatcher withIgnoreCase(String... propertyPaths) {
		internalExampleMatcher = internalExampleMatcher.withIgnoreCase(propertyPaths);
		return this;
	}

	@Override
	public ExampleMatcher withMatcher(String propertyPath, GenericPropertyMatcher genericPropertyMatcher) {
		internalExampleMatcher = internalExampleMatcher.withMatcher(propertyPath, genericPropertyMatcher);
		return this;
	}

	@Override
	public ExampleMatcher withTransformer(String propertyPath, PropertyValueTransformer propertyValueTransformer) {
		internalExampleMatcher = internalExampleMatcher.withTransformer(propertyPath, propertyValueTransformer);
		return this;
	}

	@Override
	public NullHandler getNullHandler() {
		return internalExampleMatcher.getNullHandler();
	}

	@Override
	public ExampleMatcher withNullHandler(NullHandler nullHandler) {
		internalExampleMatcher = internalExampleMatcher.withNullHandler(nullHandler);
		return this;
	}

	@Override
	public PropertySpecifiers getPropertySpecifiers() {
		return internalExampleMatcher.getPropertySpecifiers();
	}

}
