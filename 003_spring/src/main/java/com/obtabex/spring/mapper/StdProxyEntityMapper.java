/*
 * Pairs two proxy mappers, one for each direction, that pick the real mapper for each value when
 * it is mapped. The subclass derives the concrete class to map to from the value itself. The
 * registry is then queried with the value's runtime class and that class.
 */
package com.obtabex.spring.mapper;

import java.io.Serializable;

import lombok.Getter;

@Getter
public abstract class StdProxyEntityMapper<S extends Serializable, T extends Serializable>
        implements StdAbstractEntityMapper<S, T> {

    private final Class<S> sourceClass;
    private final Class<T> targetClass;
    private final StdProxyMapper<S, T> sourceMapper;
    private final StdProxyMapper<T, S> targetMapper;

    protected StdProxyEntityMapper(Class<S> sourceClass, Class<T> targetClass) {
        this.sourceClass = sourceClass;
        this.targetClass = targetClass;
        // Method references defer the choice to each call, so one pair of proxies serves all
        // subclasses.
        this.sourceMapper = new StdProxyMapper<>(targetClass, this::getSourceMapper);
        this.targetMapper = new StdProxyMapper<>(sourceClass, this::getTargetMapper);
    }

    protected abstract Class<? extends S> getSourceClass(T target);

    protected abstract Class<? extends T> getTargetClass(S source);

    @SuppressWarnings("unchecked")
    private StdMapper<S, T> getSourceMapper(S source) {
        return (StdMapper<S, T>) StdMapperManager.getMapper(source.getClass(), getTargetClass(source));
    }

    @SuppressWarnings("unchecked")
    private StdMapper<T, S> getTargetMapper(T target) {
        return (StdMapper<T, S>) StdMapperManager.getMapper(target.getClass(), getSourceClass(target));
    }
}
