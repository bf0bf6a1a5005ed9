/*
 * Base for two-way mappers between S and T: the constructor builds one StdMapper per direction and
 * wires this class's overridable hooks into each as its custom field mapper and custom
 * constructor. The base hooks return false and null, so a subclass overrides only the hooks it
 * needs.
 */
package com.obtabex.spring.mapper;

import java.io.Serializable;
import java.lang.reflect.Method;

import lombok.Getter;

@Getter
public abstract class StdEntityMapper<
    S extends Serializable, T extends Serializable
> implements StdAbstractEntityMapper<S, T> {

  private final StdMapper<S, T> sourceMapper;
  private final StdMapper<T, S> targetMapper;

  protected StdEntityMapper(Class<S> sourceClass, Class<T> targetClass) {
    // sourceMapper produces T, so it is created with targetClass; targetMapper below is created
    // with sourceClass for the reverse direction.
    this.sourceMapper = new StdMapper<>(targetClass);
    this.sourceMapper.setCustomFieldMapper(this::mapFieldToTarget);
    this.sourceMapper.setCustomConstructor(this::initTargetInstance);
    this.targetMapper = new StdMapper<>(sourceClass);
    this.targetMapper.setCustomFieldMapper(this::mapFieldToSource);
    this.targetMapper.setCustomConstructor(this::initSourceInstance);
  }

  @Override
  public Class<S> getSourceClass() {
    // The source class is read from targetMapper because that mapper was created with sourceClass
    // as its target.
    return this.targetMapper.getTargetClass();
  }

  @Override
  public Class<T> getTargetClass() {
    return this.sourceMapper.getTargetClass();
  }

  protected boolean mapFieldToTarget(T target, S source, String fieldName, Method getterSource, Method setterTarget, Class<S> sourceClass, Class<T> targetClass) {
    return false;
  }

  protected boolean mapFieldToSource(S source, T target, String fieldName, Method getterTarget, Method setterSource, Class<T> targetClass, Class<S> sourceClass) {
    return false;
  }

  protected T initTargetInstance(S source) {
    return null;
  }

  protected S initSourceInstance(T target) {
    return null;
  }

}
