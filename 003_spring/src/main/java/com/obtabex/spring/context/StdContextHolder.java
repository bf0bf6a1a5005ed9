package com.obtabex.spring.context;

import com.obtabex.spring.StdSpringUtil;
import com.obtabex.utils.log.StdLogger;

/**
 * Inteface permettant d'accéder à des données communes à l'applicatif tout entier.
 *
 * @param <Y> Classe spécifique aux données représentant le contexte d'exécution de l'applicatif.
 */
public interface StdContextHolder<Y extends StdContext> {

  /** Logger. */
  StdLogger logger = StdLogger.get(StdContextHolder.class);

  /** Id de Bean. */
  String BEAN_NAME = "StdContextHolder";

  /**
   * {@return l'instance en cours de la classe }
   */
  @SuppressWarnings("unchecked")
  static <Y extends StdContext> StdContextHolder<Y> get() {
    // The cast is unchecked: the context type Y is never verified at runtime. A caller expecting
    // the wrong context type only fails later, when it uses a context it gets from the holder.
    return (StdContextHolder<Y>) StdSpringUtil.getBeanIfExists(BEAN_NAME);
  }

  /**
   * Retourne le contexte en cours de l'applicatif.
   * Dans le cas d'un contexte vide, créé un nouvel objet de type {@link StdContext }.
   *
   * @return le contexte en cours.
   */
  Y getCurrentContext();

  /**
   * Remplace le contexte en cours par celui passé en paramètre.
   *
   * @param context Contexte à définir.
   */
  void setCurrentContext(Y context);

  /**
   * Sauvegarde le contexte en cours.
   * Renvoi le contexte courant.
   *
   * @return Le contexte courant.
   */
  Y backupContext();

  /**
   * Remplace le contexte courant par celui passé en paramètre.
   *
   * @param context Contexte a appliquer.
   */
  void restoreContext(Y context);

  /**
   * Efface le contexte courant.
   */
  void clearContext();
}
