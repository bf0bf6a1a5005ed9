package com.obtabex.spring.i18n;

import java.util.Locale;

/**
 * Implementations choose where the locale comes from. Callers see only the result of getLocale().
 */
public interface StdLocalProvider {

    String BEAN_NAME = "stdLocalProvider";

    /**
     * @return the locale for the current i18n context: session, user, ...
     */
    Locale getLocale();
}
