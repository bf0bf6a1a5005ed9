package eu.renrero.fides.config;

import org.springframework.context.annotation.Configuration;

/**
 * Configurations concernant l'application FIDES Tool
 */
@Configuration
public class FidesToolUIConfig {}
