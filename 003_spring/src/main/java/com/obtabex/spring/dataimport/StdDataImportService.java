package com.obtabex.spring.dataimport;

import com.obtabex.spring.model.dto.DataImportDTO;
import com.obtabex.utils.message.StdApplMessage;
import com.obtabex.utils.message.StdApplMessages;
import com.obtabex.utils.progression.StdProgressListener;

import java.util.logging.Level;

/**
 * Service implémentant les traitements d'import de données.
 */
public interface StdDataImportService {

  /** Verrou de lecture/écriture sur la progression. */
  Object LOCK_PROGRESS = new Object();

  /**
   * Initialisation du service.
   */
  default void init() {

  }

  /**
   * Exécute le contrôle des données contenues dans le fichier <code>untreatedFile</code>.
   *
   * @param untreatedFile Fichier non traité.
   * @param msgs Messages d'erreurs et d'informations présents durant le traitement.
   * @param progressListener Listener de la progression.
   * @throws Exception En cas d'erreur lors du contrôle.
   */
  void performCheck(DataImportDTO untreatedFile, StdApplMessages msgs,
      StdProgressListener progressListener) throws Exception;

  /**
   * Exécute l'import des données contenues dans le fichier <code>untreatedFile</code>.
   *
   * @param untreatedFile Fichier non traité.
   * @param msgs Messages d'erreurs et d'informations présents durant le traitement.
   * @param progressListener Listener de la progression.
   * @throws Exception En cas d'erreur lors de l'import.
   */
  void performImport(DataImportDTO untreatedFile, StdApplMessages msgs,
      StdProgressListener progressListener) throws Exception;

  /**
   * Retourne les données logs générées par l'exécution.
   *
   * @return les données logs générées par l'exécution.
   */
  String getLogs();

  /**
   * Génère les logs d'erreurs à partir de l'objet de messages <code>msgs</code>, et les ajoute au
   * builder de chaines de caracteres <code>log</code>.
   *
   * @param msgs Messages d'erreurs et d'informations présents durant le traitement.
   * @param log Construteur des logs à retourner.
   */
  default void appendErrorLog(final StdApplMessages msgs, final StringBuilder log) {

    // The ERRORS header is written only when the message set reports errors. Each message is then
    // kept only if its level equals SEVERE, so messages at FINE, CONFIG or other levels appear in
    // none of the three sections.
    if (msgs.containsErrors()) {
      log.append("\n\n--- ERRORS --------------------------------------------------");
      for (StdApplMessage msg : msgs) {
        if (msg.getLevel().equals(Level.SEVERE)) {
          log.append("\n[ERROR] ").append(msg);
        }
      }
    }
  }

  /**
   * Génère les logs d'avertissements à partir de l'objet de messages <code>msgs</code>, et les
   * ajoute au builder de chaines de caracteres <code>log</code>.
   *
   * @param msgs Messages d'erreurs et d'informations présents durant le traitement.
   * @param log Construteur des logs à retourner.
   */
  default void appendWarningLog(final StdApplMessages msgs, final StringBuilder log) {

    // Same pattern as the error section: a WARNINGS header, then only messages whose level equals
    // WARNING.
    if (msgs.containsWarnings()) {
      log.append("\n\n--- WARNINGS --------------------------------------------------");
      for (StdApplMessage msg : msgs) {
        if (msg.getLevel().equals(Level.WARNING)) {
          log.append("\n[WARN] ").append(msg);
        }
      }
    }
  }

  /**
   * Génère les logs d'informations à partir de l'objet de messages <code>msgs</code>, et les ajoute
   * au builder de chaines de caracteres <code>log</code>.
   *
   * @param msgs Messages d'erreurs et d'informations présents durant le traitement.
   * @param log Construteur des logs à retourner.
   */
  default void appendInfoLog(final StdApplMessages msgs, final StringBuilder log) {

    // Same pattern for the INFOS section, keeping only messages whose level equals INFO. When all
    // three methods run, each message appears at most once, under the section matching its level.
    if (msgs.containsInfos()) {
      log.append("\n\n--- INFOS --------------------------------------------------");
      for (StdApplMessage msg : msgs) {
        if (msg.getLevel().equals(Level.INFO)) {
          log.append("\n[INFO] ").append(msg);
        }
      }
    }
  }
}
