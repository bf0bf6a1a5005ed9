/*
 * Pairs an S-to-T mapper with a T-to-S mapper and each side's class.
 */
package com.obtabex.spring.mapper;

import java.io.Serializable;

public interface StdAbstractEntityMapper<
  S extends Serializable, T extends Serializable
> {

  Class<S> getSourceClass();
  StdMapper<S, T> getSourceMapper();

  Class<T> getTargetClass();
  StdMapper<T, S> getTargetMapper();

}
