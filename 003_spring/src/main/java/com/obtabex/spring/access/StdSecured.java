/*
 * Runtime-retained method marker whose value is the access code StdSecuredAspect checks before the
 * method runs.
 */
package com.obtabex.spring.access;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface StdSecured
{
    String value();
}
