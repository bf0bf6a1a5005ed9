package com.obtabex.spring.rest;

/**
 * Holds the shared endpoint paths. The protected constructor allows subclassing but blocks plain
 * instantiation.
 */
public class StdRestAPIPaths {

    protected StdRestAPIPaths() {}

    /**
     * The application STATUS path.
     */
    public static final String STATUS = "/status";

    /**
     * The authentication AUTHENTICATE path.
     */
    public static final String AUTHENTICATE = "/authenticate";

    /**
     * The logout LOGOUT path.
     */
    public static final String LOGOUT = "/logout";
}
