/*
 * Contract for reading, listing, counting, saving, cleaning and deleting data-import records as
 * DataImportDTO, plus loading and storing log text tied to a record. BEAN_NAME holds a fixed name
 * for this service.
 */
package com.obtabex.rest;

import com.obtabex.spring.jpa.StdQueryDTO;
import com.obtabex.spring.model.dto.DataImportDTO;
import com.obtabex.utils.exception.StdApplException;

import java.io.IOException;
import java.util.List;

public interface DataImportConsumer {

    public static final String BEAN_NAME = "dataImportConsumer";

    public DataImportDTO getBy(Long id) throws StdApplException;

    /**
     * Listing takes a StdQueryDTO for paging, while count takes only the user id.
     */
    public List<DataImportDTO> getAllBy(String userId, StdQueryDTO pageRequest) throws StdApplException;

    public Long count(String userId) throws StdApplException;

    public DataImportDTO save(DataImportDTO importData) throws StdApplException, IOException;

    public String loadLog(DataImportDTO dto) throws StdApplException, IOException;

    /**
     * Returns a DataImportDTO, so callers get back a record after the log is stored.
     */
    public DataImportDTO saveLog(DataImportDTO dto, String log) throws StdApplException, IOException;

    public void clean(DataImportDTO dataImport) throws StdApplException;

    public void delete(DataImportDTO dataImport) throws StdApplException;
}
