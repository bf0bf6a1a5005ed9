/*
 * Spring configuration that declares a startup log bean, the StdSpringUtil holder, the secured
 * aspect and a database executor. The holder is published as the static instance as soon as it is
 * built.
 */
package com.obtabex.spring;

import com.obtabex.spring.access.StdSecuredAspect;
import com.obtabex.spring.config.StdSpringUtilsConfigLog;
import com.obtabex.spring.sql.StdDatabaseExecutor;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.DependsOn;
import org.springframework.context.annotation.Lazy;
import org.springframework.core.Ordered;
import org.springframework.core.annotation.Order;

@Configuration
public class StdSpringUtilsConfig {

	@Bean
	StdSpringUtilsConfigLog stdSpringUtilsConfigLog() {
		return new StdSpringUtilsConfigLog();
	}

	@Bean(name = StdSpringUtil.BEAN_NAME)
	@Order(Ordered.HIGHEST_PRECEDENCE)
	public StdSpringUtil springUtils() {
		StdSpringUtil springUtils = new StdSpringUtil();
		// Published before Spring runs the Aware callbacks, so its context is briefly null.
		StdSpringUtil.setInstance(springUtils);
		return springUtils;
	}

	@Bean
	public StdSecuredAspect securedAspect() {
		return new StdSecuredAspect();
	}

	/**
	 * Created only on first use, after the dataSource bean.
	 */
	@Bean
	@Lazy
	@DependsOn("dataSource")
	public StdDatabaseExecutor databaseExecutor() {
		return new StdDatabaseExecutor();
	}

}
