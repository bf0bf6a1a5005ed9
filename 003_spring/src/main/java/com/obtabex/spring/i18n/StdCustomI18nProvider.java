package com.obtabex.spring.i18n;

import java.util.Locale;

import org.springframework.context.MessageSource;
import org.springframework.context.support.ResourceBundleMessageSource;

/**
 * Custom message lookup. A subclass builds the MessageSource once, on first use.
 */
public abstract class StdCustomI18nProvider {

    public static final String BEAN_NAME = "customI18nProvider";

    /**
     * The custom message source
     */
    private MessageSource customMessageSource;

    /**
     * Fetch custom i18n message with the given key
     *
     * @param locale the current locale
     * @param i18nKey the i18n key
     * @param params the params if needed
     *
     * @return i18n value from key, the key or null if not found, or null if custom message source is not set
     */
    public String getCustomMessage(Locale locale, String i18nKey, Object... params) {
        final MessageSource messageSource = getCustomMessageSource();
        if (messageSource != null) {
            // With a null default, Spring returns null for an unknown key, or the key itself when
            // useCodeAsDefaultMessage is set.
            return messageSource.getMessage(i18nKey, params, null, locale);
        }
        return null;
    }

    /**
     * Lazy init of the custom message source
     *
     * @return the custom message source
     */
    protected MessageSource getCustomMessageSource() {
        // This is not synchronized, so concurrent first calls may each build a source and the last
        // write wins. A null result is rebuilt on every call.
        if (this.customMessageSource == null) {
            this.customMessageSource = setupCustomMessageSource();
        }
        return this.customMessageSource;
    }

    /**
     * @return Custom {@link MessageSource} fetching
     */
    protected abstract MessageSource setupCustomMessageSource();

    /**
     * One or more resource bundle base name can be set with syntax:
     * "messages/resourcebundle/resources_i18n", "messages/resourcebundle/other_resources_i18n"
     *
     * @param useCodeAsDefaultMessage the key will be used as result if set to true and key is not found
     * @param resourceBundleBaseNames to parameter for the base names
     *
     * @return the instance of {@link ResourceBundleMessageSource} which fetch labels from resources bundles
     */
    protected final MessageSource setupMessageSourceFromResourceBundle(boolean useCodeAsDefaultMessage, String... resourceBundleBaseNames) {
        ResourceBundleMessageSource messageSource = new ResourceBundleMessageSource();
        // Base names are checked in the given order, and the first bundle holding the key supplies
        // the text.
        messageSource.setBasenames(resourceBundleBaseNames);
        messageSource.setDefaultEncoding("UTF-8");
        // if true Spring does not throw NoSuchMessageException if the label does not exist but return key as is
        messageSource.setUseCodeAsDefaultMessage(useCodeAsDefaultMessage);
        // reload the resource bundles every hour
        messageSource.setCacheSeconds(60 * 60);
        return messageSource;
    }
}
