/*
 * Static facade over one Spring-managed instance. Spring's Aware callbacks give that instance the
 * environment, application context, resource loader and message source, and static methods read
 * them back through it. Bean lookups, property reads, classpath resources, filesystem paths and
 * URLs for public, private and tmp content, i18n messages, profile checks and security-context
 * helpers all go through this stored instance. The instance must be registered with setInstance
 * first. Until then getContext throws and the other plain getters return null. Each call to the
 * tmp path getter also deletes entries older than eight hours.
 */
package com.obtabex.spring;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.obtabex.spring.access.StdAccessManager;
import com.obtabex.spring.access.StdAuthentication;
import com.obtabex.spring.access.StdSession;
import com.obtabex.spring.i18n.StdCustomI18nProvider;
import com.obtabex.spring.i18n.StdLocalProvider;
import com.obtabex.utils.date.StdDate;
import com.obtabex.utils.date.StdDateUtil;
import com.obtabex.utils.log.StdLogger;
import com.obtabex.utils.math.StdDigitsFormater;
import com.obtabex.utils.util.StdReflectionUtil;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.FileTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.function.Function;

import org.springframework.beans.BeansException;
import org.springframework.boot.info.BuildProperties;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.EnvironmentAware;
import org.springframework.context.MessageSource;
import org.springframework.context.MessageSourceAware;
import org.springframework.context.NoSuchMessageException;
import org.springframework.context.ResourceLoaderAware;
import org.springframework.context.support.GenericApplicationContext;
import org.springframework.core.env.Environment;
import org.springframework.core.env.Profiles;
import org.springframework.core.io.Resource;
import org.springframework.core.io.ResourceLoader;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.util.FileSystemUtils;
import org.springframework.util.ResourceUtils;

public class StdSpringUtil implements EnvironmentAware, ApplicationContextAware, ResourceLoaderAware,
		MessageSourceAware {

	private static final StdLogger logger = StdLogger.get(StdSpringUtil.class);

	/**
	 * Name under which the configuration registers this holder; getBeanInstance reads a static
	 * BEAN_NAME field like this one by reflection.
	 */
	public static final String BEAN_NAME = "springUtils";

	/**
	 * Sub folder names used both for directories under std.mvc.root.path and for URLs under
	 * std.mvc.root.url.
	 */
	public static final String MVC_PUBLIC = "public";
	public static final String MVC_PRIVATE = "private";
	public static final String MVC_TMP = "tmp";

	/**
	 * Process-wide holder that every static accessor reads through get().
	 */
	private static StdSpringUtil instance;

	/**
	 * Only the first non-null instance is kept; later calls are ignored, so the holder cannot be
	 * replaced once set.
	 */
	public static void setInstance(StdSpringUtil instance) {
		if (StdSpringUtil.instance == null) {
			StdSpringUtil.instance = instance;
		}
	}

	/**
	 * Filled by Spring's setApplicationContext callback after the bean is built.
	 */
	private GenericApplicationContext context;

	@Override
	public void setEnvironment(Environment environment) {
		env = environment;
	}

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		// The cast requires a GenericApplicationContext; any other context type fails here with a
		// ClassCastException.
		context = (GenericApplicationContext) applicationContext;
	}

	public void setResourceLoader(ResourceLoader resourceLoader) {
		this.resourceLoader = resourceLoader;
	}

	/**
	 * Returns null until setInstance has run.
	 */
	private static StdSpringUtil get() {
		return instance;
	}

	private Environment env;

	private ResourceLoader resourceLoader;

	private MessageSource messageSource;

	private ObjectMapper jsonObjectMapper;

	@Override
	public void setMessageSource(MessageSource messageSource) {
		this.messageSource = messageSource;
	}

	/**
	 * Throws when no instance is registered; the returned context can still be null if Spring has
	 * not yet called setApplicationContext.
	 */
	public static GenericApplicationContext getContext() {
		StdSpringUtil util = get();
		if (util != null) {
			return get().context;
		}
		throw new RuntimeException("Spring context not initialized");
	}

	public static Environment getEnv() {
		StdSpringUtil util = get();
		if (util != null) {
			return get().env;
		}
		return null;
	}

	public static ResourceLoader getResourceLoader() {
		StdSpringUtil util = get();
		if (util != null) {
			return get().resourceLoader;
		}
		return null;
	}

	public static MessageSource getMessageSource() {
		StdSpringUtil util = get();
		if (util != null) {
			return get().messageSource;
		}
		return null;
	}

	/**
	 * Resolved lazily on first call and cached on the instance: the context's ObjectMapper bean if
	 * one exists, otherwise a plain new ObjectMapper.
	 */
	public static com.fasterxml.jackson.databind.ObjectMapper getJsonObjectMapper() {
		StdSpringUtil util = get();
		if (util != null) {
			if (util.jsonObjectMapper == null) {
				util.jsonObjectMapper = getBeanIfExists(ObjectMapper.class);
			}
			if (util.jsonObjectMapper == null) {
				logger.warn("No Spring default JSON oject mapper found : Instanciate a new one.");
				util.jsonObjectMapper = new ObjectMapper();
			}
			return util.jsonObjectMapper;
		}
		return null;
	}

	public static BuildProperties getBuildProperties() {
		StdSpringUtil util = get();
		if (util != null) {
			return getBeanIfExists(BuildProperties.class);
		}
		return null;
	}

	/**
	 * Logs an error plus a debug stack trace when the context is null; getContext itself throws
	 * when no instance is registered.
	 */
	private static void checkInitialized(String bean) {
		if (getContext() == null) {
			logger.error("StdSpringContextHolder was not initialized correctly : " + bean);
			logger.debug("Stack trace : ", new Exception());
		}
	}

	public static boolean containsBean(String beanRef) {
		checkInitialized("bean '" + beanRef + "'");
		GenericApplicationContext tmpContext = getContext();
		if (tmpContext != null) {
			return tmpContext.containsBean(beanRef);
		}
		return false;
	}

	/**
	 * The cast to T is unchecked, so a type mismatch surfaces as a ClassCastException at the call
	 * site; lookup failures are logged and rethrown.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T getBean(String beanRef, Object... args) {
		checkInitialized("bean '" + beanRef + "'");
		GenericApplicationContext tmpContext = getContext();
		try {
			return (T) tmpContext.getBean(beanRef, args);
		} catch (Exception e) {
			logger.error("No bean found for name : " + beanRef, e);
			throw e;
		}
	}

	public static <T> T getBean(Class<T> beanType, Object... args) {
		return getBeanByClass(beanType, true, args);
	}

	public static <T> T getBeanIfExists(Class<T> beanType, Object... args) {
		return getBeanByClass(beanType, false, args);
	}

	/**
	 * Shared by getBean and getBeanIfExists; with raiseError false, any lookup exception (no
	 * match, several candidates, creation failure) yields null.
	 */
	private static <T> T getBeanByClass(Class<T> beanType, boolean raiseError, Object... args) {
		checkInitialized("bean type '" + beanType.getName() + "'");
		GenericApplicationContext tmpContext = getContext();
		try {
			return tmpContext.getBean(beanType, args);
		} catch (Exception e) {
			if (raiseError) {
				logger.error("No bean found for class : " + beanType, e);
				throw e;
			}
			return null;
		}
	}

	/**
	 * Checks containsBean first, so a missing name returns null without the error log that getBean
	 * would write.
	 */
	public static <T> T getBeanIfExists(String beanRef, Object... args) {
		Object bean = null;
		if (containsBean(beanRef)) {
			bean = getBean(beanRef, args);
		}
		return (T) bean;
	}

	/**
	 * If the class has a static BEAN_NAME field, lookup goes by that name and gives null when
	 * absent; otherwise lookup goes by type and throws when no bean matches. Example:
	 * StdSpringUtil's BEAN_NAME "springUtils" makes it resolve by name. A null field value or
	 * failed access falls back to the type lookup.
	 */
	public static <T> T getBeanInstance(Class<T> beanType, Object... args) {
		String beanName = null;
		for (Field staticField : StdReflectionUtil.getStaticFields(beanType)) {
			if (staticField.getName().equals("BEAN_NAME")) {
				try {
					beanName = (String) staticField.get(null);
				} catch (IllegalAccessException e) {
					logger.error("Unable to invoke static field 'FIELD_NAME' for class : " + beanType);
				}
				break;
			}
		}
		if (beanName != null) {
			return getBeanIfExists(beanName, args);
		}
		return getBean(beanType, args);
	}

	public static <T> T getBeanInstance(String beanName, Object... args) {
		return getBeanIfExists(beanName, args);
	}

	/**
	 * Skipped when the name is already defined, so an existing bean is never replaced; the
	 * supplier always hands back the given object.
	 */
	public static <T> void registerBean(String beanRef, Class<T> beanClass, T bean) {
		checkInitialized("bean type '" + beanRef + "'");
		GenericApplicationContext tmpContext = getContext();
		if (tmpContext != null) {
			if (!containsBean(beanRef)) {
				tmpContext.registerBean(beanRef, beanClass, () -> bean);
			}
		}
	}

	/**
	 * The bean is found by name; the function runs only when it exists, otherwise defaultValue is
	 * returned unchanged.
	 */
	public static <T, Y> Y runIfBeanExists(String beanRef, Class<T> beanClass, Function<T, Y> function, Y defaultValue) {
		T bean = getBeanIfExists(beanRef);
		if (bean != null) {
			return function.apply(bean);
		} else {
			return defaultValue;
		}
	}

	public static StdDigitsFormater getDefaultDigitFormatter() {
		return getBeanIfExists("digitsFormater");
	}

	/**
	 * Returns null, with a warning, when the key is missing or no environment is available.
	 */
	public static String getProperty(String propertyName) {
		String propertyValue = null;
		Environment tmpEnv = getEnv();
		if (tmpEnv != null) {
			propertyValue = tmpEnv.getProperty(propertyName);
		}
		if (propertyValue == null) {
			logger.warn("Property value null for key : {}", propertyName);
		}
		return propertyValue;
	}

	public static Resource getResource(String relativeResourcePath) {
		return getResource(relativeResourcePath, true);
	}

	/**
	 * The path is always resolved under the classpath prefix; a missing resource returns null and
	 * is logged only when errorIfNotExists is true.
	 */
	public static Resource getResource(String relativeResourcePath, boolean errorIfNotExists) {
		ResourceLoader tmpResourceLoader = getResourceLoader();
		if (tmpResourceLoader != null) {
			String resourceContextPath = ResourceUtils.CLASSPATH_URL_PREFIX + relativeResourcePath;
			Resource rs = tmpResourceLoader.getResource(resourceContextPath);
			if (rs.exists()) {
				return rs;
			}
			if (errorIfNotExists) {
				logger.error("Resource file not found at path : " + resourceContextPath);
			}
		}
		return null;
	}

	/**
	 * Joins std.mvc.root.path with the sub folder; with no root configured the result is null.
	 */
	private static String getMvcResourcePath(String relativePath) {
		String rootPath = getProperty("std.mvc.root.path");
		Path mvcPath = null;
		if (rootPath != null && !rootPath.isBlank()) {
			mvcPath = Paths.get(rootPath).resolve(relativePath);
		}
		return setupMvcResourcePath(mvcPath);
	}

	/**
	 * Creates the directory when missing (a failure is only logged) and returns it with forward
	 * slashes and a trailing slash, e.g. C:\data\public becomes C:/data/public/.
	 */
	private static String setupMvcResourcePath(Path mvcPath) {
		if (mvcPath != null) {
			if (!Files.exists(mvcPath)) {
				try {
					Files.createDirectories(mvcPath);
				} catch (IOException e) {
					logger.error("Unable to create directory : " + mvcPath, e);
				}
			}
			return mvcPath.toString().replace("\\", "/") + '/';
		}
		return null;
	}

	public static String getHelpPath() {
		return getProperty("std.help.resource-path");
	}

	public static String getPrivateResourcePath() {
		return getMvcResourcePath(MVC_PRIVATE);
	}

	public static String getPublicResourcePath() {
		return getMvcResourcePath(MVC_PUBLIC);
	}

	/**
	 * The tmp folder comes from its own property, not from the mvc root.
	 */
	public static String getTmpResourcePath() {
		String tmpResourcePath = getProperty("std.mvc.tmp.path");
		Path tmpPath = null;
		if (tmpResourcePath != null && !tmpResourcePath.isBlank()) {
			tmpPath = Paths.get(tmpResourcePath);
		}
		String tmpFilePath = setupMvcResourcePath(tmpPath);
		// Each call sweeps the folder: entries last modified more than eight hours ago are deleted
		// recursively, e.g. a file touched at 01:00 is removed by a call at 09:01.
		if (tmpPath != null) {
			try {
				// Paths are collected first and deleted after the stream closes, so the directory
				// is not changed while it is being iterated.
				List<Path> filesToDelete = new ArrayList<>();
				try (DirectoryStream<Path> stream = Files.newDirectoryStream(Paths.get(tmpFilePath))) {
					for (Path path : stream) {
						FileTime lastModifiedTime = Files.getLastModifiedTime(path);
						StdDate lastModifiedDate = StdDate.from(lastModifiedTime.toMillis());
						if (StdDateUtil.isPassed(lastModifiedDate.plusHours(8))) {
							filesToDelete.add(path);
						}
					}
				}
				for (Path fileToDelete : filesToDelete) {
					FileSystemUtils.deleteRecursively(fileToDelete);
				}
			} catch (IOException e) {
				logger.error("Unable to clean /tmp directory", e);
			}
		}
		return tmpFilePath;
	}

	/**
	 * Creates a fresh UUID-named subfolder under the tmp path, which also triggers the stale-entry
	 * sweep; returns null if mkdirs fails.
	 */
	public static File setupNewTmpDirectory() {
		String tmpPath = getTmpResourcePath();
		String randomDir = UUID.randomUUID().toString();
		File destDir = new File(tmpPath, randomDir);
		if (destDir.mkdirs()) {
			return destDir;
		} else {
			logger.error("Unable to create directories for path : {}", destDir.getAbsolutePath());
			return null;
		}
	}

	/**
	 * Adds a slash only when one is missing, e.g. "/static" or "/static/" with "public" both give
	 * "/static/public"; unlike the paths, no trailing slash is appended.
	 */
	private static String getMvcRootUrl(String relativePath) {
		String mvcRootUrl = getProperty("std.mvc.root.url");
		if (mvcRootUrl != null && !mvcRootUrl.isBlank()) {
			if (!mvcRootUrl.endsWith("/")) {
				mvcRootUrl += "/";
			}
			mvcRootUrl += relativePath;
			return mvcRootUrl;
		}
		return null;
	}

	public static String getTmpRootUrl() {
		return getMvcRootUrl(MVC_TMP);
	}

	public static String getPublicRootUrl() {
		return getMvcRootUrl(MVC_PUBLIC);
	}

	public static String getPrivateRootUrl() {
		return getMvcRootUrl(MVC_PRIVATE);
	}

	public static String getMessage(String i18nKey, Object... params) {
		return getMessage(getLocale(), i18nKey, params);
	}

	/**
	 * Resolution order is the customI18nProvider bean, then the MessageSource, then the key
	 * wrapped in markers, e.g. "!!!user.name!!!", so the result is never null.
	 */
	public static String getMessage(Locale locale, String i18nKey, Object... params) {
		String resultMessage = runIfBeanExists("customI18nProvider", StdCustomI18nProvider.class,
				i18nProvider -> i18nProvider.getCustomMessage(locale, i18nKey, params), null);
		if (resultMessage == null) {
			MessageSource messageSource = getMessageSource();
			if (messageSource != null) {
				try {
					resultMessage = messageSource.getMessage(i18nKey, params, locale);
				} catch (NoSuchMessageException e) {
					logger.trace("No message found for key '" + i18nKey + "' with default resource bundle");
				}
			}
		}
		if (resultMessage == null) {
			resultMessage = "!!!" + i18nKey + "!!!";
		}
		return resultMessage;
	}

	/**
	 * Locale precedence is the stdLocalProvider bean, then the current StdSession locale, then the
	 * default built from spring.web.locale.
	 */
	public static Locale getLocale() {
		Locale locale = null;
		StdLocalProvider localProvider = getBeanIfExists("stdLocalProvider");
		if (localProvider != null) {
			locale = localProvider.getLocale();
		}
		if (locale == null) {
			StdSession session = StdSession.get();
			if (session != null) {
				locale = session.getLocale();
			}
			if (locale == null) {
				locale = getDefaultLocale();
			}
		}
		return locale;
	}

	/**
	 * Falls back to "en" when the property is unset; the value is parsed as a language tag, e.g.
	 * "fr-FR".
	 */
	public static Locale getDefaultLocale() {
		String defaultLocaleName = getProperty("spring.web.locale");
		if (defaultLocaleName == null) {
			defaultLocaleName = "en";
		}
		return Locale.forLanguageTag(defaultLocaleName);
	}

	/**
	 * True when the active profiles match any of the given profile expressions; false when no
	 * environment is available.
	 */
	public static boolean hasProfile(String... springProfiles) {
		Environment tmpEnv = getEnv();
		if (tmpEnv != null) {
			return tmpEnv.acceptsProfiles(Profiles.of(springProfiles));
		}
		return false;
	}

	/**
	 * When StdAuthentication wraps a native authentication, that object's authenticated flag
	 * decides; otherwise the principal, cast to StdSession, must not be expired. Any other or
	 * absent authentication gives false.
	 */
	public static boolean isUserLoggedIn() {
		Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
		if (authentication instanceof StdAuthentication stdAuthentication) {
			Authentication nativeAuthentication = stdAuthentication.getNativeAuthentication();
			StdSession session = (StdSession) stdAuthentication.getPrincipal();
			if (nativeAuthentication != null) {
				return nativeAuthentication.isAuthenticated();
			} else if (session != null) {
				return !session.isExpired();
			}
		}
		return false;
	}

	public static Authentication getAuthentication() {
		return SecurityContextHolder.getContext().getAuthentication();
	}

	public static void setAuthentication(Authentication auth) {
		SecurityContextHolder.getContext().setAuthentication(auth);
	}

	/**
	 * Uses the name-based getBean, so a missing accessManager bean is logged and its exception
	 * propagates instead of returning null.
	 */
	public static StdAccessManager getAccessManager() {
		return getBean("accessManager");
	}

	/**
	 * Delegates the access code check to the accessManager bean.
	 */
	public static boolean checkAccess(String accessCode) {
		StdAccessManager accessManager = getAccessManager();
		if (accessManager != null) {
			return accessManager.checkAccess(accessCode);
		}
		return false;
	}

}
