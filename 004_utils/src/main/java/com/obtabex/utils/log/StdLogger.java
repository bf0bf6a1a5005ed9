package com.obtabex.utils.log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Log manager
 */
public class StdLogger {

	private static final String ACCESS_LOGGER_NAME = "ACCESS_LOGGER";

	private String loggerName;

	private Class<?> loggerClass;

	/**
	 * Each call builds a new wrapper; nothing is cached, and the slf4j logger is looked up again
	 * on every log call.
	 */
	public static StdLogger get(String loggerName) {
		return new StdLogger(loggerName);
	}

	public static StdLogger get(Class<?> loggerClass) {
		return new StdLogger(loggerClass);
	}

	/**
	 * Logger bound to the StdLogger class, used by the anonymous methods
	 *
	 * @return logger
	 */
	private static StdLogger get() {
		// Anonymous calls all log under the StdLogger class name, not the caller's.
		return new StdLogger(StdLogger.class);
	}

	/**
	 * Log in trace mode
	 *
	 * @param message
	 * @param arguments
	 */
	public static void traceAnonymous(final String message, final Object... arguments) {
		StdLogger.get().trace(message, arguments);
	}

	/**
	 * A single Throwable argument selects this overload over the varargs one, so the stack trace
	 * is logged rather than treated as a format argument.
	 */
	public static void traceAnonymous(final String message, final Throwable e) {
		StdLogger.get().trace(message, e);
	}

	/**
	 * Log in debug mode
	 *
	 * @param message
	 * @param arguments
	 */
	public static void debugAnonymous(final String message, final Object... arguments) {
		StdLogger.get().debug(message, arguments);
	}

	public static void debugAnonymous(final String message, final Throwable e) {
		StdLogger.get().debug(message, e);
	}

	/**
	 * Log in info mode
	 *
	 * @param message
	 * @param arguments
	 */
	public static void infoAnonymous(final String message, final Object... arguments) {
		StdLogger.get().info(message, arguments);
	}

	public static void infoAnonymous(final String message, final Throwable e) {
		StdLogger.get().info(message, e);
	}

	/**
	 * Log in warn mode
	 *
	 * @param message
	 * @param arguments
	 */
	public static void warnAnonymous(final String message, final Object... arguments) {
		StdLogger.get().warn(message, arguments);
	}

	public static void warnAnonymous(final String message, final Throwable e) {
		StdLogger.get().warn(message, e);
	}

	/**
	 * Log in error mode.
	 *
	 * @param message
	 * @param arguments
	 */
	public static void errorAnonymous(final String message, final Object... arguments) {
		StdLogger.get().error(message, arguments);
	}

	public static void errorAnonymous(final String message, final Throwable e) {
		StdLogger.get().error(message, e);
	}

	/**
	 * Log in access mode.
	 *
	 * @param message
	 * @param arguments
	 */
	public static void accessAnonymous(final String message, final Object... arguments) {
		StdLogger.get().access(message, arguments);
	}

	private StdLogger(String loggerName) {
		this.loggerName = loggerName;
	}

	private StdLogger(Class<?> loggerClass) {
		this.loggerClass = loggerClass;
	}

	/**
	 * A name takes precedence over a class; each constructor sets only one, so the fallback is
	 * reached only when null was passed in.
	 */
	private Logger getLogger() {
		if (loggerName != null) {
			return LoggerFactory.getLogger(loggerName);
		} else if (loggerClass != null) {
			return LoggerFactory.getLogger(loggerClass);
		}

		return LoggerFactory.getLogger(StdLogger.class);
	}

	/**
	 * Access entries always go to the fixed ACCESS_LOGGER name, whatever name or class this
	 * instance was built with.
	 */
	private Logger getAccessLogger() {
		return LoggerFactory.getLogger(ACCESS_LOGGER_NAME);
	}

	/**
	 * Log in trace mode
	 *
	 * @param message
	 * @param arguments
	 */
	public void trace(final String message, final Object... arguments) {
		getLogger().trace(message, arguments);
	}

	public void trace(final String message, final Throwable e) {
		getLogger().trace(message, e);
	}

	/**
	 * Log in debug mode
	 *
	 * @param message
	 * @param arguments
	 */
	public void debug(final String message, final Object... arguments) {
		getLogger().debug(message, arguments);
	}

	public void debug(final String message, final Throwable e) {
		getLogger().debug(message, e);
	}

	/**
	 * Log in info mode
	 *
	 * @param message
	 * @param arguments
	 */
	public void info(final String message, final Object... arguments) {
		getLogger().info(message, arguments);
	}

	public void info(final String message, final Throwable e) {
		getLogger().info(message, e);
	}

	/**
	 * Log in warn mode
	 *
	 * @param message
	 * @param arguments
	 */
	public void warn(final String message, final Object... arguments) {
		getLogger().warn(message, arguments);
	}

	public void warn(final String message, final Throwable e) {
		getLogger().warn(message, e);
	}

	/**
	 * Log in error mode.
	 *
	 * @param message
	 * @param arguments
	 */
	public void error(final String message, final Object... arguments) {
		getLogger().error(message, arguments);
	}

	public void error(final String message, final Throwable e) {
		getLogger().error(message, e);
	}

	/**
	 * Log in access mode.
	 *
	 * @param message
	 * @param arguments
	 */
	public void access(final String message, final Object... arguments) {
		// The prefix is joined into the pattern itself, so {} placeholders in the message still
		// receive the arguments; entries are written at info level.
		getAccessLogger().info("[ACCESS] " + message, arguments);
	}

	/**
	 * Log system configuration
	 */
	public static void logSystemConfig() {

		// app full name
		String appName = System.getProperty("application.name");
		// Application name and version are optional system properties and are logged only when
		// set.
		if (appName != null) {
			infoAnonymous("Application name : " + appName);
		}

		// display app Maj/Min version in log
		String appVersion = System.getProperty("application.version");
		if (appVersion != null) {
			infoAnonymous("Application version : " + appVersion);
		}

		// OS infos
		infoAnonymous("OS : " + System.getProperty("os.name"));

		// Java Version
		infoAnonymous("Java Version : " + System.getProperty("java.version"));

		// Java x32 or x64
		infoAnonymous("Java Arch : " + System.getProperty("sun.arch.data.model") + " bits");

		// paths
		infoAnonymous("PATH : " + System.getenv("PATH"));
		infoAnonymous("java.library.path : " + System.getProperty("java.library.path"));

		// memory
		infoAnonymous("Max memory : " + Runtime.getRuntime().maxMemory() / 1048576L + " MB");
		// Shows the working directory as the absolute form of "."; the path keeps the trailing
		// dot.
		infoAnonymous("Current : " + new File(".").getAbsolutePath());

		// info session
		infoAnonymous("User : " + System.getProperty("user.name"));
		infoAnonymous("Home : " + System.getProperty("user.home"));

		final Date date = new Date();
		// Formatted in the default time zone and locale; zzz appends the zone abbreviation so the
		// logged time is unambiguous.
		String datePattern = "yyyy/MM/dd HH:mm:ss zzz";
		SimpleDateFormat formatter = new SimpleDateFormat(datePattern);
		infoAnonymous("Local Time : " + formatter.format(date));
	}
}
