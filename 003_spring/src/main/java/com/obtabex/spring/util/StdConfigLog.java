/*
 * Base class whose protected constructor logs the given text once at info level, prefixed with
 * "[CONFIG]".
 */
package com.obtabex.spring.util;

import com.obtabex.utils.log.StdLogger;

public abstract class StdConfigLog {
	private static final StdLogger logger = StdLogger.get(StdConfigLog.class);
	
	protected StdConfigLog(String log) {
		logger.info("[CONFIG] "+log);
	}

}
