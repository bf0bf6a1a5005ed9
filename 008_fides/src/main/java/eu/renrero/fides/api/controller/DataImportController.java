/*
 * Maps DataImportDTO to and from DataImport through StdMapperManager and hands each read, count,
 * save, clean and delete to DataImportService. Reading and changing need different StdSecured
 * codes, so a session can list records without being able to change them. The list and the count
 * take the same import type and the same null second filter, so a page and its total agree. Clean
 * and delete reload the stored record by id and act only when one exists.
 */
package eu.renrero.fides.api.controller;

import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.access.StdSecured;
import com.obtabex.spring.jpa.StdQueryDTO;
import com.obtabex.spring.mapper.StdMapperManager;
import com.obtabex.spring.model.dto.DataImportDTO;

import eu.renrero.fides.api.service.common.DataImportService;
import eu.renrero.fides.persistence.model.common.DataImport;

import java.util.List;

/**
 * Data import records, restricted by the IMPORT_R, IMPORT_U, IMPORT_CL and IMPORT_D codes. The
 * desktop session has no user, so the listing is not limited to one author: the service shows
 * every record with IMPORT_RA and the author-less ones otherwise.
 */
public class DataImportController extends FidesController {

    /**
     * Looked up once, when the controller is built, and shared by every method.
     */
    private final DataImportService dataImportService = StdSpringUtil.getBean(DataImportService.class);

    @StdSecured("IMPORT_R")
    public DataImportDTO getDataImportBy(final Long id) {
        return StdMapperManager.getMapper(DataImport.class, DataImportDTO.class).map(this.dataImportService.getBy(id));
    }

    @StdSecured("IMPORT_R")
    public List<DataImportDTO> getAllDataImportBy(final String importType, final StdQueryDTO query) {
        // The service turns the query's paging into a Pageable; the null second filter is the same
        // one countDataImports uses.
        final List<DataImport> models = this.dataImportService.getAllBy(importType, null, this.dataImportService.convertQueryToPageable(query));
        return StdMapperManager.getMapper(DataImport.class, DataImportDTO.class).map(models);
    }

    @StdSecured("IMPORT_R")
    public Long countDataImports(final String importType) {
        return this.dataImportService.count(importType, null);
    }

    @StdSecured("IMPORT_U")
    public DataImportDTO saveDataImport(final DataImportDTO dto) {
        DataImport model = StdMapperManager.getMapper(DataImportDTO.class, DataImport.class).map(dto);
        // The DTO is mapped from what save returns, not from the input, so it reflects the stored
        // state.
        model = this.dataImportService.save(model);
        return StdMapperManager.getMapper(DataImport.class, DataImportDTO.class).map(model);
    }

    /**
     * Deletes the stored import unless it succeeded.
     */
    @StdSecured("IMPORT_CL")
    public void cleanDataImport(final DataImportDTO dto) {
        // Only the DTO's id is read; an unknown id leaves nothing to clean.
        final DataImport model = this.dataImportService.getBy(dto.getId());
        if (model != null) {
            this.dataImportService.cleanUnsucceedImport(model);
        }
    }

    @StdSecured("IMPORT_D")
    public void deleteDataImport(final DataImportDTO dto) {
        final DataImport model = this.dataImportService.getBy(dto.getId());
        if (model != null) {
            this.dataImportService.delete(model);
        }
    }

}
