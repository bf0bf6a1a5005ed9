/*
 * Connects the data-import API to the DataImportController bean, but keeps each import's log text
 * out of the saved record. The log is stored in a file under the private resource path's "import"
 * folder instead. save removes the log, persists the record, and writes the log to the file named
 * by the returned record; loadLog reads it back from that same file.
 */
package eu.renrero.fides.consumer;

import com.obtabex.rest.DataImportConsumer;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.jpa.StdQueryDTO;
import com.obtabex.spring.model.dto.DataImportDTO;
import com.obtabex.utils.exception.StdApplException;

import eu.renrero.fides.api.controller.DataImportController;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

/**
 * Desktop consumer for DataImport API
 */
public class DataImportDesktopConsumer implements DataImportConsumer {

    /**
     * Resolved from the Spring context when the consumer is constructed.
     */
    private final DataImportController controller;

    /**
     * Default constructor.
     */
    public DataImportDesktopConsumer() {
        controller = StdSpringUtil.getBean(DataImportController.class);
    }

    public DataImportDTO getBy(Long id) throws StdApplException {
        return controller.getDataImportBy(id);
    }

    public List<DataImportDTO> getAllBy(String importType, StdQueryDTO query) throws StdApplException {
        return controller.getAllDataImportBy(importType, query);
    }

    public Long count(String importType) throws StdApplException {
        return controller.countDataImports(importType);
    }

    public DataImportDTO save(DataImportDTO dataImport) throws StdApplException, IOException {
        // The log is detached so the controller never receives the text. If the save or the write
        // throws, the caller's DTO is left with a null log.
        var log = dataImport.getImportLog();
        dataImport.setImportLog(null);
        DataImportDTO newDataImport = controller.saveDataImport(dataImport);
        // The file name comes from the returned record's log path. If that path is null, nothing
        // is written, but the log is still attached in memory.
        newDataImport = this.saveLog(newDataImport, log);
        // Puts the log back on the caller's object, which stays separate from the returned record.
        dataImport.setImportLog(log);
        return newDataImport;
    }

    public String loadLog(DataImportDTO dataImport) throws StdApplException, IOException {
        if (dataImport.getLogFilePath() != null) {
            // Built by string concatenation; for example, a private path "/data" and a log path
            // "a.log" give "/data/import/a.log".
            String logFilePath = StdSpringUtil.getPrivateResourcePath() + "/import/" + dataImport.getLogFilePath();
            Path logPath = Path.of(logFilePath);
            if (Files.exists(logPath)) {
                return Files.readString(logPath, StandardCharsets.UTF_8);
            }
        }
        // Returned both when no log path is set and when the file does not exist.
        return null;
    }

    public DataImportDTO saveLog(DataImportDTO dataImport, String log) throws StdApplException, IOException {
        if (log != null && dataImport.getLogFilePath() != null) {
            String logFilePath = StdSpringUtil.getPrivateResourcePath() + "/import/" + dataImport.getLogFilePath();
            // With the default options this creates or overwrites the file; if the import
            // directory is missing, an IOException is thrown.
            Files.writeString(Path.of(logFilePath), log, StandardCharsets.UTF_8);
        }
        // The log is attached even when no file was written.
        dataImport.setImportLog(log);
        return dataImport;
    }

    public void clean(DataImportDTO dataImport) throws StdApplException {
        controller.cleanDataImport(dataImport);
    }

    public void delete(DataImportDTO dataImport) throws StdApplException {
        controller.deleteDataImport(dataImport);
    }
}
