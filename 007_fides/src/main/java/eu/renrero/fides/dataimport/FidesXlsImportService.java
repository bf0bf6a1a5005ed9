/*
 * Imports mission profiles, their phases and BOM items from an Excel workbook read from the
 * supplied stream, using the sheet layout from FidesXlsImportStructure. The overridden hooks
 * supply that structure and one handler per entity type. The caller's list of entity classes
 * limits which handlers are registered, and an empty list registers all three.
 */
package eu.renrero.fides.dataimport;

import com.obtabex.spring.dataimport.StdExcelImportHandler;
import com.obtabex.spring.dataimport.StdExcelImportService;
import com.obtabex.spring.service.StdEntityDTO;
import com.obtabex.utils.excel.StdExcelReaderStructure;

import eu.renrero.fides.dataimport.handler.BOMItemImportHandler;
import eu.renrero.fides.dataimport.handler.MPPhaseImportHandler;
import eu.renrero.fides.dataimport.handler.MissionProfileImportHandler;
import eu.renrero.fides.model.bom.BOMFidesItemDTO;
import eu.renrero.fides.model.mp.MPPhaseDTO;
import eu.renrero.fides.model.mp.MissionProfileDTO;

import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public class FidesXlsImportService extends StdExcelImportService {

  /**
   * Entity types the caller permits. An empty list means no restriction.
   */
  private final List<Class<? extends StdEntityDTO<?>>> allowedHandlerClasses;

  public FidesXlsImportService(
      final Supplier<String> nameSupplier,
      final Supplier<InputStream> inputStreamSupplier,
      final List<Class<? extends StdEntityDTO<?>>> allowedHandlerClasses) {
    super(null, nameSupplier, inputStreamSupplier);
    this.allowedHandlerClasses = allowedHandlerClasses;
  }

  @Override
  protected StdExcelReaderStructure initExcelStructure() {
    return new FidesXlsImportStructure();
  }

  @Override
  protected void setupHandlers(
      Map<Class<? extends StdEntityDTO<?>>, StdExcelImportHandler<?>> handlers) {
    // The float given to each handler adds up to 1 when all three are registered (0.25 + 0.25 +
    // 0.5). A restricted list registers fewer handlers, so the registered values can sum to less.
    addHandler(
        handlers,
        MissionProfileDTO.class,
        new MissionProfileImportHandler(this, 0.25F));
    addHandler(
        handlers,
        MPPhaseDTO.class,
        new MPPhaseImportHandler(this, 0.25F));
    addHandler(
        handlers,
        BOMFidesItemDTO.class,
        new BOMItemImportHandler(this, 0.5F));
  }

  private void addHandler(
      Map<Class<? extends StdEntityDTO<?>>, StdExcelImportHandler<?>> handlers,
      Class<? extends StdEntityDTO<?>> entityClass,
      StdExcelImportHandler<?> handler) {
    // For example, a list holding only MPPhaseDTO.class registers just the phase handler, while an
    // empty list registers all three. Registering the same class again would replace the earlier
    // handler in the map.
    if (allowedHandlerClasses.isEmpty() || allowedHandlerClasses.contains(entityClass)) {
      handlers.put(entityClass, handler);
    }
  }
}
