/*
 * Holds the state of one computation run for a product: a random UUID id, an expiration date fixed
 * at creation, a progression snapshot, a text log with an error flag, and lookup maps of mission
 * phases, items, families and tables. init fills those maps from a FidesComputationConfig and must
 * run before the item, family, table and phase lookups return anything. Log writes, the error flag
 * and the progression are guarded by one static lock, so a worker can update them while another
 * thread reads them. The item hierarchy and provided-lambda maps are supplied through setters, and
 * the other fields are not synchronised.
 */
package eu.renrero.fides.computation;

import com.obtabex.utils.date.StdDate;
import com.obtabex.utils.date.StdDateUtil;

import eu.renrero.fides.computation.config.FidesComputationConfig;
import eu.renrero.fides.computation.config.FidesComputationFamilyConfig;
import eu.renrero.fides.computation.config.FidesComputationItemConfig;
import eu.renrero.fides.computation.config.FidesComputationTableConfig;
import eu.renrero.fides.constants.ResultFidesDeviationType;
import eu.renrero.fides.exception.FidesComputationException;
import eu.renrero.fides.model.bom.ProductDTO;
import eu.renrero.fides.model.family.FamilyDTO;
import eu.renrero.fides.model.mp.MPPhaseDTO;
import eu.renrero.fides.model.result.ResultDTO;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Repr√©sente une computation
 */
public class FidesComputation {
  
  /**
   * 8 * 60 * 60 = 28800, passed once to StdDateUtil.getExpirationDate in the constructor; nothing
   * here renews the date.
   */
  private static final int EXPIRATION_TIME = 8 * 60 * 60;
  
  /**
   * Static, so one monitor is shared by every computation and logging in one blocks logging in all
   * the others.
   */
  private static final Object LOCK = new Object();
  
  private final ProductDTO product;
  
  private final String computationId;
  
  private StdDate expirationDate;
  
  private boolean isInitialized = false;
  
  private FidesComputationProgression computationProgression;
  
  private boolean hasError = false;
  
  private final StringBuilder log;
  
  /**
   * Parent item id to child item ids, replaced whole by its setter; init does not clear it.
   */
  private Map<Long, List<Long>> fidesItemHierachyMap;
  
  private Map<Long, BigDecimal> fidesItemProvidedLambdaMap;
  
  private String checkSum;
  
  private ResultDTO result;
  
  /**
   * LinkedHashMap keeps the phases in the order the config lists them.
   */
  private final Map<Long, MPPhaseDTO> mpPhaseMap;
  
  private final Map<FamilyDTO, FidesComputationFamily> computationFamilyMap;
  
  private final Map<Long, FidesComputationTable> computationTableMap;
  
  private final Map<Long, FidesComputationItem> computationItemMap;
  
  public FidesComputation(final ProductDTO product) {
    this.product = product;
    computationId = generateNewId();
    expirationDate = StdDateUtil.getExpirationDate(EXPIRATION_TIME);
    log = new StringBuilder();
    fidesItemHierachyMap = new HashMap<>();
    fidesItemProvidedLambdaMap = new HashMap<>();
    mpPhaseMap = new LinkedHashMap<>();
    computationItemMap = new HashMap<>();
    computationFamilyMap = new HashMap<>();
    computationTableMap = new HashMap<>();
    computationProgression = FidesComputationProgression.todo();
    
  }
  
  public void init(final FidesComputationConfig config) {
    // Clearing first lets init run again and replace the previous setup; duplicate ids in the
    // config leave the last entry.
    mpPhaseMap.clear();
    computationItemMap.clear();
    computationFamilyMap.clear();
    computationTableMap.clear();
    
    for (MPPhaseDTO mpPhase : config.getMpPhases()) {
      mpPhaseMap.put(mpPhase.getId(), mpPhase);
    }
    
    for (FidesComputationItemConfig itemConfig : config.getItemConfigs()) {
      computationItemMap.put(itemConfig.getFidesItemId(), new FidesComputationItem(itemConfig));
    }
    
    for (FidesComputationFamilyConfig familyConfig : config.getFamilyConfigs()) {
      computationFamilyMap.put(familyConfig.getFamily(), new FidesComputationFamily(familyConfig));
    }
    
    for (Map.Entry<Long, FidesComputationTableConfig> tableConfigEntry : config.getTableConfigs().entrySet()) {
      computationTableMap.put(tableConfigEntry.getKey(), new FidesComputationTable(tableConfigEntry.getValue()));
    }
    
    // Set only after every map is filled, so an exception part-way leaves the flag false with
    // partly filled maps.
    this.isInitialized = true;
  }
  
  private String generateNewId() {
    return UUID.randomUUID().toString();
  }
  
  public void addDeviation(final Long itemId, final ResultFidesDeviationType type, final String reason) {
    FidesComputationItem computationItem = computationItemMap.get(itemId);
    
    // Throws NullPointerException when the id is unknown or init has not run.
    boolean isNewDeviation = computationItem.addDeviation(type, reason);
    
    // A given type and reason is logged once per item; repeats are dropped by the item and produce
    // no new warning.
    if (isNewDeviation) {
      logWarning(reason);
    }
  }
  
  public Double getParamValue(final String param, final Long fidesItemId, final MPPhaseDTO mpPhase)
      throws FidesComputationException {
    FidesComputationItem computationItem = computationItemMap.get(fidesItemId);
    // An unknown item gives null, not an exception; a known one may throw from its config.
    if (computationItem != null) {
      return computationItem.getConfig().getParamValue(param, mpPhase);
    }
    return null;
  }
  
  public FidesComputationFamily getComputationFamily(final FamilyDTO family) {
    return computationFamilyMap.get(family);
  }
  
  public FidesComputationTable getComputationTable(final Long tableId) {
    return computationTableMap.get(tableId);
  }
  
  public MPPhaseDTO getMPPhase(final Long mpPhaseId) {
    return mpPhaseMap.get(mpPhaseId);
  }
  
  public List<Long> getItemChildrenIds(final Long parentItemId) {
    // Leaf items get a fresh empty list each call, so adding to it does not change the hierarchy.
    return fidesItemHierachyMap.getOrDefault(parentItemId, new ArrayList<>());
  }
  
  public BigDecimal getItemProvidedLambda(final Long itemId) {
    return fidesItemProvidedLambdaMap.get(itemId);
  }
  
  public boolean isInHmc(final Long fidesItemId) {
    FidesComputationItem fidesComputationItem = computationItemMap.get(fidesItemId);
    if (fidesComputationItem != null) {
      return fidesComputationItem.getConfig().isInHMC();
    }
    return false;
  }
  
  public StringBuilder getLog() {
    // The lock covers only handing out the live builder; reading it afterwards is not guarded
    // against concurrent appends.
    synchronized (LOCK) {
      return log;
    }
    
  }
  
  public void logInfo(final String message) {
    synchronized (LOCK) {
      log.append("\n[INFO] ").append(message);
    }
  }
  
  public void logWarning(final String message) {
    synchronized (LOCK) {
      log.append("\n[WARN] ").append(message);
    }
  }
  
  public void logError(final String message) {
    synchronized (LOCK) {
      log.append("\n[ERROR] ").append(message);
      hasError = true;
    }
  }
  
  public void logError(final Exception exception) {
    synchronized (LOCK) {
      log.append("\n[ERROR] ").append(exception.getMessage());
      log.append("\n");
      // FidesComputationException is logged by message alone; any other exception also gets its
      // full stack trace.
      if (!(exception instanceof FidesComputationException)) {
        // Try-with-resources is needed because StringWriter.close declares IOException.
        try (StringWriter sw = new StringWriter(); PrintWriter pw = new PrintWriter(sw);) {
          // Write the exception stacktrace to internal StringWriter buffer
          exception.printStackTrace(pw);
          
          // Retrieve the String out of the StringWriter
          log.append(sw);
        } catch (IOException e) {
          throw new RuntimeException("Error while converting the stacktrace");
        }
      }
      // Either logError overload sets the flag, and nothing in this class resets it.
      hasError = true;
    }
  }
  
  public boolean hasError() {
    synchronized (LOCK) {
      return hasError;
    }
  }
  
  public FidesComputationProgression getComputationProgression() {
    synchronized (LOCK) {
      return computationProgression;
    }
  }
  
  /**
   * Progression objects are swapped whole rather than changed in place, so readers get one
   * consistent snapshot.
   */
  public void setComputationProgression(final FidesComputationProgression computationProgression) {
    synchronized (LOCK) {
      this.computationProgression = computationProgression;
    }
  }
  
  public ProductDTO getProduct() {
    return product;
  }
  
  public void setFidesItemHierachyMap(final Map<Long, List<Long>> fidesItemHierachyMap) {
    this.fidesItemHierachyMap = fidesItemHierachyMap;
  }
  
  public void setFidesItemProvidedLambdaMap(final Map<Long, BigDecimal> fidesItemProvidedLambdaMap) {
    this.fidesItemProvidedLambdaMap = fidesItemProvidedLambdaMap;
  }
  
  public String getComputationId() {
    return computationId;
  }
  
  public StdDate getExpirationDate() {
    return expirationDate;
  }
  
  public boolean isInitialized() {
    return isInitialized;
  }
  
  public String getCheckSum() {
    return checkSum;
  }
  
  public ResultDTO getResult() {
    return result;
  }
  
  public void setResult(final ResultDTO result) {
    this.result = result;
  }
  
  public Map<Long, FidesComputationItem> getComputationItemMap() {
    return computationItemMap;
  }
}
