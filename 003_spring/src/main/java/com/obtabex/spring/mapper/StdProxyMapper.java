/*
 * Each single-object map call goes to a mapper that the supplied function picks for that source.
 * When the function returns null, the inherited field-by-field mapping into the constructor's
 * target class is used instead.
 */
package com.obtabex.spring.mapper;

import java.io.Serializable;
import java.util.function.Function;

public class StdProxyMapper<S extends Serializable, T extends Serializable> extends StdMapper<S, T> {

    private final Function<S, StdMapper<S, T>> mapperProxy;

    public StdProxyMapper(Class<T> targetClass, Function<S, StdMapper<S, T>> mapperProxy) {
        super(targetClass);
        this.mapperProxy = mapperProxy;
    }

    @Override
    public T map(S source) {
        StdMapper<S, T> mapper = mapperProxy.apply(source);
        if (mapper != null) {
            return mapper.map(source);
        }
        return super.map(source);
    }
}
