/*
 * Builds the Excel import panel on the shared file-import base and supplies two hooks. One turns a
 * chosen file name and stream into a DataImportDTO record with its own storage folder; the other
 * creates the import service that reads that file. The service reads the name and stream from the
 * panel only when it asks for them.
 */
package eu.renrero.fides.ui.dataimport;

import com.obtabex.oneui.StdUINotificationManager;
import com.obtabex.oneui.dataimport.StdUIFileImportPanelProxy;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.access.StdSession;
import com.obtabex.spring.dataimport.StdDataImportService;
import com.obtabex.spring.model.dto.DataImportDTO;
import com.obtabex.spring.service.StdEntityDTO;
import com.obtabex.utils.date.StdDate;
import com.obtabex.utils.log.StdLogger;

import eu.renrero.fides.dataimport.FidesXlsImportService;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;
import java.util.function.BiFunction;

public class FidesXlsImportPanelProxy extends StdUIFileImportPanelProxy {
	
	private static final StdLogger logger = StdLogger.get(FidesXlsImportPanelProxy.class);
	/**
	 * Template workbook offered with the panel, given as a path relative to the classpath or
	 * resource root.
	 */
	private static final String TEMPLATE_PATH = "xls/fideslab_template_import_V2.xlsx";
	public static final String IMPORT_EXCEL = "excel";
	public static final String IMPORT_DIRECTORY = "import";
	private final List<Class<? extends StdEntityDTO<?>>> allowedHandlerClasses;
	
	public FidesXlsImportPanelProxy(List<Class<? extends StdEntityDTO<?>>> allowedHandlerClasses) {
		// The import type "excel" is passed here and also stamped on every DataImportDTO, so both
		// places share one constant.
		super(IMPORT_EXCEL, null, TEMPLATE_PATH, true, getDataImportInitializer());
		this.setAcceptedFileTypes(List.of( "xls", "xlsx" ));
		this.allowedHandlerClasses = allowedHandlerClasses;
	}
	
	/**
	 * Each call makes a fresh folder under <private root>/import/<random UUID>, so two imports of
	 * the same file name never overwrite each other's file or log.
	 */
	private static BiFunction<String, InputStream, DataImportDTO> getDataImportInitializer() {
      return (fileName, inputStream) -> {
         final DataImportDTO dataImport = new DataImportDTO();

         StdSession session = StdSession.get();

         dataImport.setAuthor(session.getUser());
         dataImport.setImportType(IMPORT_EXCEL);
         dataImport.setImportName(fileName);
         // The start time is taken when the record is built, before any row is read.
         dataImport.setStartDate(StdDate.now());
         dataImport.setSchemaName("public");

         String rootFilePath = StdSpringUtil.getPrivateResourcePath();

         String relativePath = UUID.randomUUID().toString();
         String logFileName = "log_excel_import.log";

         Path rootPath = Path.of(rootFilePath).resolve(IMPORT_DIRECTORY).resolve(relativePath);

         try {
            Files.createDirectories(rootPath);
         } catch (IOException e) {
            // A failure here is shown to the user and logged; the record below is still filled in
            // and returned.
            StdUINotificationManager.showError(logger,"An error occured when trying to create directories: " + rootPath.toAbsolutePath(), e);
         }

         // Both stored paths leave out the private root and the import directory, for example
         // "3f2a.../parts.xlsx" and "3f2a.../log_excel_import.log".
         dataImport.setImportFilePath(relativePath + "/" + fileName);
         dataImport.setLogFilePath(relativePath + "/" + logFileName);

         return dataImport;
      };
   }
	@Override
	protected StdDataImportService newDataImportService() {
		// Suppliers, not values, so the service reads the import name and stream that the panel
		// holds at the moment it asks.
		return new FidesXlsImportService(() -> this.getImportName(), () -> this.getInputStream(), allowedHandlerClasses);
	}

	

}
