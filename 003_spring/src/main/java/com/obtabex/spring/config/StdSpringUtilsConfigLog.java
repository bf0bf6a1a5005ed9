package com.obtabex.spring.config;

import com.obtabex.spring.util.StdConfigLog;

/**
 * Classe de log de configuration pour l'initialisation des utilitaires Spring.
 */
public class StdSpringUtilsConfigLog extends StdConfigLog {

  /**
   * Constructeur par défaut.
   */
  public StdSpringUtilsConfigLog() {
    // Fixed label passed to the parent configuration log for this module.
    super("Loading STD Spring config");
  }
}
