package com.obtabex.utils.util;

import com.obtabex.utils.log.StdLogger;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import lombok.Getter;

/**
 * Utility class to manage messages contains in i18n resources.
 */
public class StdUtilResources {

    /** The Constant logger. */
    private static final StdLogger logger = StdLogger.get(StdUtilResources.class);

    /** The Constant BUNDLE_PATH. Sets the i18n messages properties files path. */
    private static final String BUNDLE_PATH = StdUtilResources.class
            .getPackageName().replace('.', '/') + "/messages-std-utils";

    /** The instance. */
    private static StdUtilResources instance;

    /** The res bundles path. */
    private final ArrayList<String> resBundlesPath;

    /** The res bundles. */
    private final List<ResourceBundle> resBundles;

    /** The class loader. */
    private final ClassLoader classLoader;

    /** The locale. */
    @Getter
    private Locale locale = null;

    /**
     * Default constructoR. : uses the system default classloader to load the
     * properties file from the classpath, to allow client to find the properties
     * files in their own class loader, use constructor parameterized with the
     * classloader instead.
     */
    public StdUtilResources() {
        this(null);
    }

    /**
     * The constructor. Uses the given class loader to load the properties files,
     * or the system default classloader when it is null.
     */
    public StdUtilResources(final ClassLoader classLoader) {
        resBundlesPath = new ArrayList<>();
        resBundles = new ArrayList<>();
        if (classLoader == null) {
            // With a null loader, bundles visible only to another class loader are not found.
            this.classLoader = ClassLoader.getSystemClassLoader();
        } else {
            this.classLoader = classLoader;
        }
    }

    /**
     * Update bundles.
     *
     * @param lang the lang
     */
    public void updateBundles(Locale lang) {
        // A null locale means the JVM default locale.
        if (lang == null) {
            lang = Locale.getDefault();
        }
        // Reloads when the locale changes or when addBundle has added a path since the last load
        // (the counts differ). A path that fails to load leaves the counts unequal, so every later
        // call reloads all bundles.
        if (!lang.equals(locale) || resBundlesPath.size() != resBundles.size()) {
            locale = lang;
            // Rebuilt from scratch so the bundles keep the same order as resBundlesPath, most
            // recently added first.
            resBundles.clear();

            for (String resBundlePath : resBundlesPath) {
                try {
                    resBundles.add(ResourceBundle.getBundle(resBundlePath,
                            locale, classLoader));
                } catch (MissingResourceException e) {
                    // A missing bundle is logged and skipped; the remaining paths still load.
                    StdLogger.errorAnonymous(resBundlePath, e);
                }
            }
        }
    }

    /**
     * Gets the bundle.
     *
     * @param key the key
     * @return the bundle
     */
    public ResourceBundle getBundle(final String key) {
        // The first bundle holding the key wins, so later-added bundles override earlier ones.
        // Returns null when no loaded bundle has the key.
        for (ResourceBundle resBundle : resBundles) {
            try {
                if (resBundle.containsKey(key)) {
                    return resBundle;
                }
            } catch (MissingResourceException ex) {
                logger.warn(ex.getMessage(), ex);
            }
        }
        return null;
    }

    /**
     * Adds the bundle.
     *
     * @param bundleName the bundle name
     */
    public final void addBundle(final String bundleName) {
        String correctBundleName;
        // Example: "i18n/messages.properties" becomes "i18n/messages", taken from the original
        // name. "i18n/app.messages" becomes "i18n/app/messages".
        if (bundleName.contains("/")) { // support of "resources/Message.properties"
            // bundleName path
            // convert '.' into '/' because of path without .properties ext
            correctBundleName = bundleName.replace(".", "/"); // message.properties -> message/properties
            if (bundleName.endsWith(".properties")) {
                correctBundleName = bundleName.substring(0, (bundleName.length() - ".properties".length()));
            }
        } else { // bundleName resource key
            correctBundleName = bundleName;
        }
        // Duplicates are ignored. Adding only records the path; updateBundles loads it.
        if (!resBundlesPath.contains(correctBundleName)) {
            // important -> priority to the last added bundle
            resBundlesPath.add(0, correctBundleName);
        }
    }

    /**
     * Gets the message str.
     *
     * @param key the key
     * @return the string
     */
    public final String getMessageStr(final String key) {
        String message = null;
        // A null key returns null without logging.
        if (key != null) {
            for (ResourceBundle resourceBundle : resBundles) {
                try {
                    // Stops at the first bundle that defines the key, in most-recent-first order.
                    message = resourceBundle.getString(key);

                    break;
                } catch (MissingResourceException e) {
                    // not a problem, continue to iterate
                }
            }
            if (message == null) {
                final String error = key + " not found in resources bundle for locale="
                        + locale.getLanguage();
                StdLogger.warnAnonymous(error);
                // The key itself becomes the message, so callers still get a non-null string.
                message = key;

            }
        }
        return message;
    }

    /**
     * Format message.
     *
     * @param key the key
     * @param arguments the arguments
     * @return the string
     */
    public final String formatMessage(final String key, final Object... arguments) {

        String message = null;
        final String msgPattern = getMessageStr(key);

        try {
            // MessageFormat treats single quotes as escapes and {n} as placeholders. If formatting
            // fails, the raw pattern is returned instead.
            message = MessageFormat.format(msgPattern, arguments);
        } catch (Exception e) {
            StdLogger.warnAnonymous(key + "can't be formatted for locale="
                    + locale.getLanguage());
            message = msgPattern;
        }

        return message;
    }

    /**
     * Gets the single instance of StdUtilResources.
     *
     * @return single instance of StdUtilResources
     */
    public static synchronized StdUtilResources getInstance() {
        // Lazily created under the class lock. It is loaded for the default locale at creation
        // time, and bundles added later need updateBundles to take effect.
        // The loader of this class also sees the application's resources (e.g. in a Spring Boot
        // jar), where the system class loader does not.
        if (instance == null) {
            instance = new StdUtilResources(StdUtilResources.class.getClassLoader());
            instance.updateBundles(Locale.getDefault());
        }
        return instance;
    }

    /**
     * Gets the message.
     *
     * <p>
     * Retrieves the message for the key from the loaded bundles and, when
     * arguments are given, formats it with MessageFormat. When the key is not
     * found, the key itself is returned.
     *
     * @param key the key
     * @param args the args
     * @return the message
     */
    public static String getMessage(final String key, final Object... args) {
        // Without arguments, apostrophes and braces in the text stay literal. Formatting would
        // consume a lone single quote.
        if (args == null || args.length == 0) {
            // without arguments the message content is not interpreted by MessageFormat
            return getInstance().getMessageStr(key);
        }
        return getInstance().formatMessage(key, args);
    }

}
