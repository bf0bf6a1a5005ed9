package com.obtabex.spring.dataimport;

import com.obtabex.spring.excel.StdSpringExcelReader;
import com.obtabex.spring.model.dto.DataImportDTO;
import com.obtabex.spring.service.StdEntityDTO;
import com.obtabex.utils.date.StdDate;
import com.obtabex.utils.excel.StdExcelReader;
import com.obtabex.utils.excel.StdExcelReaderStructure;
import com.obtabex.utils.message.StdApplMessages;
import com.obtabex.utils.progression.StdProgressListener;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import lombok.Getter;

/**
 * Implémentation des traitements d'import de données depuis un fichier Excel.
 * Le contrôle puis l'import des données sont délégués, dans l'ordre, aux handlers référencés.
 */
public abstract class StdExcelImportService implements StdDataImportService {

  private final Supplier<String> fileNameSupplier;

  private final Supplier<InputStream> inputStreamSupplier;

  private final Supplier<StdDataImportConfig> importConfigSupplier;

  @Getter private StdDataImportConfig importConfig;

  private StdExcelReaderStructure importFileStructure;

  /** Logs. */
  private StringBuilder log;

  /**
   * LinkedHashMap keeps registration order, and check and import both visit handlers in that
   * order.
   */
  private final Map<Class<? extends StdEntityDTO<?>>, StdExcelImportHandler<?>> handlers;

  /**
   * Constructeur par défaut.
   */
  protected StdExcelImportService(final Supplier<StdDataImportConfig> importConfigSupplier,
      final Supplier<String> fileNameSupplier, final Supplier<InputStream> inputStreamSupplier) {

    this.importConfigSupplier = importConfigSupplier;
    this.fileNameSupplier = fileNameSupplier;
    this.inputStreamSupplier = inputStreamSupplier;
    this.handlers = new LinkedHashMap<>();
  }

  /**
   * Initialisation du service.
   */
  @Override
  public void init() {

    // Référencer les handler à utiliser
    setupHandlers(handlers);

    // Without a supplier, importConfig stays null.
    if (importConfigSupplier != null) {
      importConfig = importConfigSupplier.get();
    }
  }

  /**
   * Exécute le contrôle des données contenues dans le fichier, notamment sur leur cohérence.
   *
   * @param untreatedFile Fichier non traité.
   * @param msgs Messages d'erreurs et d'informations présents durant le traitement.
   * @param progressListener Listener de la progression.
   * @throws Exception En cas d'erreur lors du contrôle.
   */
  @SuppressWarnings("LocalCanBeFinal")
  @Override
  public void performCheck(final DataImportDTO untreatedFile, final StdApplMessages msgs,
      final StdProgressListener progressListener) throws Exception {

    // Log
    this.log = new StringBuilder();

    // Lecture du fichier
    final String fileName = this.fileNameSupplier.get();
    // The file name is logged before it is checked, so a null name is written as "null".
    this.log.append("Importing file : ").append(fileName).append("\n");
    final InputStream inputStream = this.inputStreamSupplier.get();
    // If the name or the stream is missing, nothing is checked and nothing is added to msgs. The
    // log holds only the header line.
    if (fileName != null && inputStream != null) {

      // Initialisation du handler
      try (StdExcelReader excelHandler = new StdSpringExcelReader(fileName, inputStream,
          getExcelStructure(), log, msgs, progressListener)) {

        // Contrôle de la validité du fichier
        final boolean isOK = excelHandler.validateStructure();
        log.append("\n");
        // With an invalid structure, no handler runs, so none is reset or initialized for this
        // file.
        if (isOK) {

          // Log du début du import
          writeStartProcessLog(log, "CHECK");

          // Each handler is reset, then initialized, so caches left by a previous file are
          // rebuilt. A handler whose init fails is skipped, and the others still run.
          for (final StdExcelImportHandler<?> subHandler : this.handlers.values()) {

            // Reset du handler
            subHandler.reset();
            // Init du handler
            if (subHandler.init(msgs)) {

              // Check des données
              subHandler.performCheck(excelHandler);
            }
          }

          // Log de la fin de traitement du répertoire
          writeEndProcessLog(log, "CHECK");
        }
      }
    }
  }

  /**
   * Exécute l'import des données contenues dans le fichier.
   *
   * @param dataImport Fichier à traiter.
   * @param msgs Messages d'erreurs et d'informations présents durant le traitement.
   * @param progressListener Listener de la progression.
   * @throws Exception En cas d'erreur lors de l'import.
   */
  @Override
  public void performImport(final DataImportDTO dataImport, final StdApplMessages msgs,
      final StdProgressListener progressListener) throws Exception {

    // Log du début de traitement
    writeStartProcessLog(this.log, "PROCESS");

    // Ecriture par handler
    log.append("\n\n");
    // this.log is created only by performCheck. Calling this method first fails with a
    // NullPointerException at the opening banner. Handlers are not re-initialized here, so they
    // rely on the init done during the check. An exception from a handler propagates and ends the
    // import at that handler.
    for (StdExcelImportHandler<?> handler : this.handlers.values()) {

      // Traitement du handler
      handler.performImport(this.log, msgs, progressListener);
    }

    // Log de la fin de traitement du répertoire
    writeEndProcessLog(log, "PROCESS");

    // Reset des handlers
    for (StdExcelImportHandler<?> handler : this.handlers.values()) {

      // Resetting after the import releases the caches, so the next check starts from freshly
      // prepared data.
      handler.reset();
    }
  }

  /**
   * Retourne les données logs générées par l'exécution.
   *
   * @return les données logs générées par l'exécution.
   */
  @Override
  public String getLogs() {
    // Before any performCheck, log is null and this call throws a NullPointerException.
    return this.log.toString();
  }

  /**
   * Ecrit en début de ligne de défilement de texte, la date de début de processus
   * par rapport au processus de la ligne <code>process</code>.
   *
   * @param log Constructeur des logs à retourner.
   * @param process Processus de la ligne.
   */
  private void writeStartProcessLog(final StringBuilder log, final String process) {

    log.append("##########################################\n");
    log.append("### ").append(process).append(" > Start : ");
    // The start banner ends without a newline; callers or writeEndProcessLog add the line breaks.
    log.append(StdDate.now().format("yyyy-MM-dd HH:mm:ss", true));
    log.append(" ###");
  }

  /**
   * Ecrit en fin de ligne de défilement de texte, la date de fin de processus
   * par rapport au processus de la ligne <code>process</code>.
   *
   * @param log Constructeur des logs à retourner.
   * @param process Processus de la ligne.
   */
  private void writeEndProcessLog(StringBuilder log, String process) {

    log.append("\n### ").append(process).append(" > End : ");
    log.append(StdDate.now().format("yyyy-MM-dd HH:mm:ss", true));
    log.append(" ###");
    log.append("\n##########################################\n");
  }

  /**
   * Retourne la structure des données à importer, initialisée au premier appel.
   *
   * @return la structure des données à importer.
   */
  public final StdExcelReaderStructure getExcelStructure() {

    // Computed lazily, once per service, without synchronization. If initExcelStructure returns
    // null, it is called again on every access.
    if (this.importFileStructure == null) {
      this.importFileStructure = initExcelStructure();
    }
    return this.importFileStructure;
  }

  /**
   * Retourne la structure des données du plan de configurations à importer.
   *
   * @return la structure des données du plan des configurations à importer.
   */
  protected abstract StdExcelReaderStructure initExcelStructure();

  /**
   * Retourne le handler de la classe <code>entityClass</code>.
   *
   * @param entityClass Classe de l'entité à retourner.
   * @return Le handler de la classe <code>entityClass</code>.
   */
  @SuppressWarnings("unchecked")
  public <Y extends StdEntityDTO<?>> StdExcelImportHandler<Y> getHandler(
      final Class<Y> entityClass) {

    // The cast is unchecked. Returns null when no handler was registered for entityClass.
    return (StdExcelImportHandler<Y>)this.handlers.get(entityClass);
  }

  /**
   * Initialise les handlers.
   *
   * @param handlers Liste complète des handlers.
   */
  protected abstract void setupHandlers(
      Map<Class<? extends StdEntityDTO<?>>, StdExcelImportHandler<?>> handlers);
}
