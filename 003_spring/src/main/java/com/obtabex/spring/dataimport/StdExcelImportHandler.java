package com.obtabex.spring.dataimport;

import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.service.StdEntityDTO;
import com.obtabex.utils.date.StdDate;
import com.obtabex.utils.excel.StdExcelReader;
import com.obtabex.utils.excel.StdExcelReaderStructure;
import com.obtabex.utils.log.StdLogger;
import com.obtabex.utils.message.StdApplMessages;
import com.obtabex.utils.progression.StdProgressListener;
import com.obtabex.utils.util.StdReflectionUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;
import java.util.Objects;
import java.util.function.BiConsumer;
import java.util.function.Function;

import lombok.AccessLevel;
import lombok.Getter;

/**
 * Implémentation des traitements d'import pour une entité donnée.
 * La synchronisation des traitements n'est pas assurée.
 *
 * @param <T> Entité donné, devant étendre la classe {@link StdEntityDTO}.
 */
public abstract class StdExcelImportHandler<T extends StdEntityDTO<?>> {

  /**
   * Handlers read the shared Excel structure through this service instead of holding their own
   * copy.
   */
  @Getter private final StdExcelImportService parentService;

  @Getter(AccessLevel.PROTECTED) private final float progressionRange;

  /**
   * Becomes true only after prepareCache returns normally, and false again after reset clears the
   * cache.
   */
  protected boolean isInitialized;

  /** Map contenant l'information de transience de l'entité. */
  protected Map<String, Boolean> transientMap;

  /**
   * Constructeur de la classe de traitement d'import.
   *
   * @param parentService Service parent.
   * @param progressionRange Valeur de l'étendue de progression du handler.
   */
  protected StdExcelImportHandler(final StdExcelImportService parentService,
      final float progressionRange) {

    this.parentService = parentService;
    this.progressionRange = progressionRange;
  }

  /**
   * Retourne la structure des données du plan de configurations à importer.
   *
   * @return la structure des données du plan des configurations à importer.
   */
  public StdExcelReaderStructure getExcelStructure() {
    return getParentService().getExcelStructure();
  }

  /**
   * Initialisation du handler.
   *
   * @param msgs Messages d'erreurs et d'informations présents durant le traitement.
   * @return True si l'initialisation s'est bien déroulée, false sinon.
   */
  public boolean init(final StdApplMessages msgs) {

    // Calling init twice does not reload the cache. If prepareCache throws, the exception is
    // stored in msgs and logged instead of rethrown. The flag stays false, so callers must check
    // the return value, and a later call retries the load.
    if (!isInitialized) {
      try {
        prepareCache();
        isInitialized = true;
      } catch (Exception e) {
        msgs.addException(e);
        StdLogger.errorAnonymous(null, e);
      }
    }
    return isInitialized;
  }

  /**
   * Réinitialise le handler.
   */
  public void reset() {

    // clearCache runs only after a successful init, so subclasses never have to clear a cache that
    // was never prepared.
    if (isInitialized) {
      clearCache();
      isInitialized = false;
    }
  }

  /**
   * Retourne l'entité recherchée.
   *
   * @param entityKey Clé unique identifiant l'entité.
   * @return L'entité recherchée.
   */
  public abstract T getEntity(String entityKey);

  /**
   * Pré-charge le cache contenant les données nécessaires à l'import.
   *
   * @throws Exception S'il n'est pas possible de récupérer les données nécessaires à l'import.
   */
  protected abstract void prepareCache() throws Exception;

  /**
   * Efface le cache des donnees utilisees pour l'import.
   */
  protected abstract void clearCache();

  /**
   * Effectue le contrôle des données de sa catégorie compte tenu des données contenues dans le
   * fichier.
   *
   * @param excelHandler Fichier contenant les données à importer et à contrôler.
   */
  public abstract void performCheck(StdExcelReader excelHandler);

  /**
   * Effectue l'import des données de sa catégorie compte tenu des données contenues dans le
   * fichier.
   *
   * @param log Construteur des logs à retourner.
   * @param msgs Messages d'erreurs et d'informations présents durant le traitement.
   * @param progressListener Listener de la progression.
   * @throws Exception S'il n'est pas possible d'importer les données, ou s'il n'est pas possible de
   * sauvegarder les données importées.
   */
  public abstract void performImport(StringBuilder log,
      StdApplMessages msgs, StdProgressListener progressListener) throws Exception;

  /**
   * Retourne l'information de transience de l'entité par rapport à la base de donnée.
   * Les entités transients ne possèdent pas d'id, donc n'ont pas encore été enregitrées en base de
   * données. A l'inverse, les entités persistantes possèdent déjà un id, et ont déjà été
   * enregistrées en base de données.
   *
   * @param entityKey Clé unique identifiant l'entité.
   * @return L'information de transience de l'entité. Dans le cas où l'information de transience
   * d'une entitée inexisante est demandée, retourne true.
   */
  protected boolean isTransient(final String entityKey) {

    // transientMap must be assigned before this call. An unknown key counts as transient, so an
    // entity never seen in the cache is treated as new.
    final Boolean isTransient = transientMap.get(entityKey);
    return Objects.requireNonNullElse(isTransient, true);
  }

  /**
   * Met le champ <code>field</code> de l'entité <code>entity</code> à jour avec la valeur
   * <code>value</code>, en considérant le nom de la colonne <code>columName</code>, et la ligne
   * <code>line</code> lors de l'exécution.
   * Dans le cas où la valeur actuelle est nulle, la mise à jour ne provoque pas d'avertissement,
   * mais mettra le champ à jour si la valeur est non-nulle, sinon rien ne se passera.
   * Dans le cas où la valeur actuelle est différente de la valeur <code>value</code> voulue, la
   * fonction provoque un avertissement dans les logs, et la valeur du champ sera mise à jour avec
   * la valeur <code>value</code> indépendamment de la validité de <code>value</code>.
   * Dans le cas où la valeur actuelle est identique à la valeur <code>value</code> voulue, aucune
   * action sera effectuée.
   *
   * @param eh Contrôleur du flux de lecture.
   * @param line Numéro de la ligne en cours de lecture.
   * @param columnName Nom de la colonne en cours de lecture.
   * @param entity Entité concernée par la mise à jour du champ.
   * @param value Nouvelle valeur à mettre à jour dans le champ.
   * @param valueGetter Getter permettant de récupérer la valeur actuelle.
   * @param valueSetter Setter permettant de mettre à jour une valeur donnée.
   * @return True si le champ a été modifié, sinon false.
   */
  protected <U, V> boolean updateField(final StdExcelReader eh, final int line,
      final String columnName, final U entity, final V value, final Function<U, V> valueGetter,
      final BiConsumer<U, V> valueSetter) {

    // This overload always logs the replacement of an existing value.
    return updateFieldAux(eh, line, columnName, entity, value, valueGetter, valueSetter, true);
  }

  /**
   * Met le champ <code>field</code> de l'entité <code>entity</code> à jour avec la valeur
   * <code>value</code>, en considérant le nom de la colonne <code>columName</code>, et la ligne
   * <code>line</code> lors de l'exécution.
   * N'écrit une info dans les logs lors du remplacement d'une valeur existante que si
   * <code>raiseWarning</code> est vrai.
   *
   * @param eh Contrôleur du flux de lecture.
   * @param line Numéro de la ligne en cours de lecture.
   * @param columnName Nom de la colonne en cours de lecture.
   * @param entity Entité concernée par la mise à jour du champ.
   * @param value Nouvelle valeur à mettre à jour dans le champ.
   * @param valueGetter Getter permettant de récupérer la valeur actuelle.
   * @param valueSetter Setter permettant de mettre à jour une valeur donnée.
   * @param raiseWarning Indique si le remplacement d'une valeur doit être tracé dans les logs.
   * @param <U> entité modifiée par les mises à jour.
   * @param <V> type du champ modifié par les mises à jour.
   * @return True si le champ a été modifié, sinon false.
   */
  protected <U, V> boolean updateField(final StdExcelReader eh, final int line,
      final String columnName, final U entity, final V value, final Function<U, V> valueGetter,
      final BiConsumer<U, V> valueSetter, final boolean raiseWarning) {

    return updateFieldAux(eh, line, columnName, entity, value, valueGetter, valueSetter,
        raiseWarning);
  }

  /**
   * Méthode annexe à la méthode {@link #updateField(StdExcelReader, int, String, Object,
   * Object, Function, BiConsumer) updateField}.
   * Implémente l'aspect algorithmique de la mise à jour du champ d'une entité.
   *
   * @param eh Contrôleur du flux de lecture.
   * @param line Numéro de la ligne en cours de lecture.
   * @param columnName Nom de la colonne en cours de lecture.
   * @param entity Entité concernée par la mise à jour du champ.
   * @param value Nouvelle valeur à mettre à jour dans le champ.
   * @param valueGetter Getter permettant de récupérer la valeur actuelle.
   * @param valueSetter Setter permettant de mettre à jour une valeur donnée.
   * @param raiseWarning Indique si le remplacement d'une valeur doit être tracé dans les logs.
   * @return True si le champ a été modifié, sinon false.
   */
  private <U, V> boolean updateFieldAux(final StdExcelReader eh, final int line,
      final String columnName, final U entity, final V value, final Function<U, V> valueGetter,
      final BiConsumer<U, V> valueSetter, final boolean raiseWarning) {

    // Update rules: if the old value is null, a non-null value is set silently, and a null value
    // changes nothing. If the old value is non-null and differs, the new value is set (even null)
    // and logged when raiseWarning is set. An equal value returns false.
    final V oldValue = valueGetter.apply(entity);

    // Ajout : Champ à null
    if (oldValue == null && value != null) {
      valueSetter.accept(entity, value);
      return true;

      // Remplacement : Champ à non null
    } else if (oldValue != null && !equalValues(entity, columnName, oldValue, value)) {
      if (raiseWarning) {
        // The message shows line + 1, so an index of 4 is reported as row 5. A null new value is
        // printed as the text "null".
        eh.writeInfoLog(eh.getI18nMessage("DATA_IMPORT_ERROR_FIELD_UPDATE",
            new Object[]{String.valueOf(line + 1), columnName, oldValue.toString(),
            value != null ? value.toString() : "null"}));
      }
      valueSetter.accept(entity, value);
      return true;
    }
    return false;
  }

  /**
   * Retourne true si les deux valeurs sont identiques.
   * S'appuis sur la méthode {@link StdReflectionUtil#isEquals isEquals} pour effectuer les
   * comparaisons.
   *
   * @param entity Entité concernée.
   * @param columnName Nom de colonne en cours de traitement comme source de l'entité.
   * @param entity1Value Valeur 1
   * @param entity2Value Valeur 2
   * @return True si les deux valeurs sont identiques, false sinon.
   */
  protected <U, V> boolean equalValues(final U entity, final String columnName,
      final V entity1Value, final V entity2Value) {

    // Both null gives true. A null first value with a non-null second gives false. Otherwise the
    // comparison uses the first value's runtime class. The method is protected, so subclasses can
    // override the comparison for a given entity or column.
    return entity1Value == null && entity2Value == null
        || entity1Value != null && StdReflectionUtil.isEquals(entity1Value, entity2Value,
        entity1Value.getClass());
  }

  /**
   * Informe sur le nombre de ligne crées ou mises à jours lors de l'import.
   *
   * @param eh Contrôleur du flux de lecture.
   * @param createLine Création de la ligne.
   * @param updateLine Mise à jour de la ligne.
   * @param error Erreur lors de l'import de la ligne.
   */
  protected void notifyChanges(final StdExcelReader eh, final boolean createLine,
      final boolean updateLine, final boolean error) {

    // Aucunes actions si erreur d'import
    if (!error) {
      // Creation takes precedence: a line that is both created and updated counts once, as
      // created. A line with an error counts as neither.
      if (createLine) {
        eh.addCreatedLine();
      } else if (updateLine) {
        eh.addUpdatedLine();
      }
    }
  }

  /**
   * Retourne la clé unique du parent compte tenu de celle de l'enfant.
   * La clé du parent correspond à la partie de la clé de l'enfant précédant le dernier "-".
   *
   * @param key Clé unique identifiant sous laquelle est enregistrée l'enfant.
   * @return La clé unique du parent.
   */
  protected String getParentKey(final String key) {

    // Splits at the last dash only. "A-B-C" gives "A-B", and a key with no dash is its own parent.
    // Keys built with getDataKey contain dashes, so for a key ending in such a date, only the day
    // part is stripped.
    final int lastKeyIndex = key.lastIndexOf("-");
    if (lastKeyIndex >= 0) {
      return key.substring(0, lastKeyIndex);
    }
    return key;
  }

  /**
   * Retourne la clé unique d'une donnée pour une date donnée.
   *
   * @param date Date de la donnée.
   * @return La clé unique d'une donnée pour une date donnée.
   */
  protected String getDataKey(final StdDate date) {

    // The time of day is dropped, so two values on the same calendar day share one key.
    return date.format("yyyy-MM-dd", false);
  }

  /**
   * Ecrit une erreur dans les logs et le flux de messages.
   * Possibilité de renvoyer une exception en plus du message via la classe {@link
   * #writeErrorLog(StringBuilder, StdApplMessages, String, Throwable) writeErrorLog}.
   *
   * @param log Construteur des logs à retourner.
   * @param msgs Messages d'erreurs et d'informations présents durant le traitement.
   * @param message Message d'erreur.
   */
  protected void writeError(final StringBuilder log, final StdApplMessages msgs,
      final String message) {

    // Records the message only: no exception is attached and no stack trace is written.
    msgs.addError(message);
    log.append(String.format("[%s] : %s\n", "ERROR", message));
  }

  /**
   * Ecrit une erreur dans les logs et le flux de messages.
   * Possibilité d'associer un message avec l'exception renvoyée via la classe {@link
   * #writeErrorLog(StringBuilder, StdApplMessages, String, Throwable) writeErrorLog}.
   *
   * @param log Construteur des logs à retourner.
   * @param msgs Messages d'erreurs et d'informations présents durant le traitement.
   * @param e Exception à mentionner.
   */
  protected void writeErrorLog(final StringBuilder log, final StdApplMessages msgs, Throwable e) {

    // The exception's message may be null. The four-argument overload then falls back to
    // e.toString().
    final String message = e.getMessage();
    writeErrorLog(log, msgs, message, e);
  }

  /**
   * Ecrit une erreur dans les logs et le flux de messages.
   * Possibilité d'associer un message et/ou une exception à l'erreur.
   *
   * @param log Construteur des logs à retourner.
   * @param msgs Messages d'erreurs et d'informations présents durant le traitement.
   * @param message Message d'erreur.
   * @param e Exception à mentionner.
   */
  protected void writeErrorLog(final StringBuilder log, final StdApplMessages msgs,
      String message, Throwable e) {

    final String error = "[ERROR] : ";
    // A null or blank message is replaced with e.toString(), which at least carries the exception
    // class name.
    if (message == null || message.isBlank()) {
      message = e.toString();
    }
    log.append(String.format("%s%s\n", error, message));
    msgs.addError(message);
    msgs.addException(e);
    StringWriter stackTrace = new StringWriter();
    e.printStackTrace(new PrintWriter(stackTrace));
    // The full stack trace goes into the returned log only. msgs receives the message and the
    // exception object.
    log.append(String.format("%s\n", stackTrace));
  }

  /**
   * Execute une étape de l'import.
   * Log le succès / l'erreur de l'import de chaque donnée unitaire.
   *
   * @param <Y> Type des données de la map des données.
   * @param log Construteur des logs à retourner.
   * @param msgs Messages d'erreurs et d'informations présents durant le traitement.
   * @param title Titre de l'étape.
   * @param dataCount Nombre de traitements / lignes directement comptabilisable pour cette étape.
   * @param dataMap Map contenant les données de l'étape.
   * @param mapProgressionRange Rapport d'avancement global consacré à cette méthode.
   * @param progressListener Listener de la progression.
   * @param processFunction Fonction associée à la méthode chargée d'effectuer l'import d'une
   * donnée unitaire.
   * @throws Exception En cas d'erreur lors de l'étape.
   */
  protected <Y> void performImportStep(final StringBuilder log, final StdApplMessages msgs,
      final String title, final Integer dataCount, final Map<String, Y> dataMap,
      final double mapProgressionRange, final StdProgressListener progressListener,
      final OredaImportStep<Y> processFunction) throws Exception {

    // An empty map writes nothing at all, not even the title or the result line.
    if (!dataMap.isEmpty()) {
      int i = 1;
      // n is taken from dataCount, not from the map size, so the "(i/n)" counter and the result
      // total can differ from the number of entries iterated. A null dataCount fails here on
      // unboxing.
      int n = dataCount;
      int processCount = 0;
      String translatedTitle = StdSpringUtil.getMessage(title);
      log.append(translatedTitle).append("...\n");
      try {
        // Progress is split evenly over map entries. For example, a range of 0.2 over 4 entries
        // adds 0.05 per entry.
        final double progressionStep = mapProgressionRange / dataMap.size();
        progressListener.addProgression(0.0, translatedTitle, true);
        for (Map.Entry<String, Y> dataEntry : dataMap.entrySet()) {
          final String dataKey = dataEntry.getKey();
          // Progress is added before processing, so the bar still reaches the full range when some
          // entries fail.
          progressListener.addProgression(progressionStep,
              translatedTitle + " (" + i + "/" + n + ")");
          try {
            // processCount sums the values returned by processFunction, not the number of entries,
            // so one entry can count as zero or several.
            processCount += processFunction.process(dataKey, dataEntry.getValue());
            // i advances only on success. After a failure, the next entry shows the same index
            // again: if entry 2 fails, the next one is also shown as "2/n".
            i++;
          } catch (Exception e) {
            // A failing entry is logged with its key and the loop continues. That exception is not
            // rethrown.
            writeErrorLog(log, msgs,
                "An error occured while processing entity key : \'" + dataKey + "\'", e);
          }
        }
      } catch (Exception e) {
        // Only failures outside the per-entry processing, such as from the progress listener, are
        // logged and rethrown.
        writeErrorLog(log, msgs, e);
        throw e;
      } finally {
        // Runs even when rethrowing, so the log always ends the step with its partial count.
        log.append("> Result : ").append(processCount).append("/").append(n).append("\n\n");
      }
    }
  }

  /**
   * Retourne le nombre total de données contenues dans la map <code>storageMap</code>.
   * Le nombre s'appuis sur la méthode {@link StdExcelImportHandlerStorageItem#needSave()
   * needSave} de la classe {@link StdExcelImportHandlerStorageItem StdExcelImportHandlerStorageItem}.
   *
   * @param <Y> Classe de la donnee stockee.
   * @param storageMap Map des donnees concernees.
   * @return Le nombre total de données contenues dans la map <code>storageMap</code>.
   */
  protected <Y> Integer getDataCount(
      final Map<String, StdExcelImportHandlerStorage<Y>> storageMap) {

    // Sums, across all sub-storages, only the items that need saving.
    int dataCount = 0;
    for (StdExcelImportHandlerStorage<Y> storageSubMap : storageMap.values()) {
      dataCount += getDataCount(storageSubMap);
    }
    return dataCount;
  }

  /**
   * Retourne le nombre de données à sauvegarder contenues dans le stockage <code>result</code>.
   *
   * @param <Y> Classe de la donnee stockee.
   * @param result Stockage contenant les données importées.
   * @return Le nombre de données à sauvegarder contenues dans le stockage <code>result</code>.
   */
  protected <Y> int getDataCount(StdExcelImportHandlerStorage<Y> result) {

    // Items with an error, or that are neither new nor updated, are not counted. The long count is
    // cast to int.
    return (int)result.values().stream().filter(StdExcelImportHandlerStorageItem::needSave).count();
  }

  /**
   * Donne l'autorisation de mettre à jour les champs.
   * La mise à jour n'est autorisée si la ligne ne possède pas d'erreur de lecture.
   *
   * @param eh Contrôleur du flux de lecture.
   * @param isNewEntity Indique si l'entité est récée ou non.
   * @return True si la mise à jour est autorisée, false sinon.
   */
  protected boolean canProcessUpdateFields(final StdExcelReader eh, final boolean isNewEntity) {

    // isNewEntity is not used here and is available to overrides. In this version, only a read
    // error on the current line blocks updates.
    return !eh.hasLineError();
  }

  /**
   * Association d'une activité associée au traitement pour l'import des données unitaires.
   *
   * @param <X> Classe des données à importer.
   */
  protected interface OredaImportStep<X> {
    /**
     * Importe <code>value</code> en utilisant la clé <code>key</code>.
     *
     * @param key Clé de la donnée unitaire de la donnée à importer.
     * @param value Contient les données à importer.
     * @return Le nombre de données traitées.
     * @throws Exception En cas d'erreur lors du traitement.
     */
    int process(String key, X value) throws Exception;
  }
}
