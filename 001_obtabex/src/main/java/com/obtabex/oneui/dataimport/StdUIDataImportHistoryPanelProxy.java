/*
 * Builds a table panel that lists the data imports of one import type, loading them through the
 * data import consumer bean. The columns show import attributes, and the config column gets a lazy
 * description component only when its text is not blank. The panel adds a global clean action,
 * which cleans every import of the type that is not DONE and then refreshes the table, and a
 * delete action that leaves DONE imports alone. The consumer and the import type are set once in
 * the constructor and shared by the data provider, the clean action and the delete callback.
 */
package com.obtabex.oneui.dataimport;

import com.obtabex.oneui.StdUINotificationManager;
import com.obtabex.oneui.action.StdUIActionDescriptor;
import com.obtabex.oneui.button.StdUIButtonDescriptor;
import com.obtabex.oneui.component.StdUILazyDescription;
import com.obtabex.oneui.dataprovider.StdUIDataProvider;
import com.obtabex.oneui.table.StdUITablePanel;
import com.obtabex.oneui.table.StdUITablePanelProxy;
import com.obtabex.oneui.table.descriptor.StdUITableAttributeColumnDescriptor;
import com.obtabex.oneui.table.descriptor.StdUITableColumnDescriptor;
import com.obtabex.rest.DataImportConsumer;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.jpa.StdQueryDTO;
import com.obtabex.spring.model.constants.DataImportStatus;
import com.obtabex.spring.model.dto.DataImportDTO;
import com.obtabex.utils.exception.StdApplException;
import com.obtabex.utils.log.StdLogger;

import java.util.ArrayList;
import java.util.List;

public class StdUIDataImportHistoryPanelProxy extends StdUITablePanelProxy<DataImportDTO> {

    private static final StdLogger logger = StdLogger.get(StdUIDataImportHistoryPanelProxy.class);
    public static final String IMPORT_DIRECTORY = "import";

    /**
     * Marked transient so Java serialization of the proxy skips the consumer reference.
     */
    private final transient DataImportConsumer dataImportConsumer;
    private final String importType;

    protected StdUIDataImportHistoryPanelProxy(String importType) {
        super(DataImportDTO.class);
        // Looked up by bean name in the Spring context once per proxy, before any panel instance
        // is set up.
        this.dataImportConsumer = StdSpringUtil.getBean("dataImportConsumer");
        this.importType = importType;
    }

    @Override
    protected void setupColumns(List<StdUITableColumnDescriptor<DataImportDTO, ?>> columnDescriptors) {
        columnDescriptors.add(new StdUITableAttributeColumnDescriptor<>(DataImportDTO.class, "importName", "DATA_IMPORT_NAME", true));
        columnDescriptors.add(new StdUITableAttributeColumnDescriptor<>(DataImportDTO.class, "author", "DATA_IMPORT_AUTHOR", true));
        columnDescriptors.add(new StdUITableAttributeColumnDescriptor<>(DataImportDTO.class, "startDate", "DATA_IMPORT_START_DATE", true));
        columnDescriptors.add(new StdUITableAttributeColumnDescriptor<>(DataImportDTO.class, "endDate", "DATA_IMPORT_END_DATE", true));
        columnDescriptors.add(new StdUITableAttributeColumnDescriptor<>(DataImportDTO.class, "importStatus", "DATA_IMPORT_STATUS", true));
        columnDescriptors.add(new StdUITableAttributeColumnDescriptor<>(DataImportDTO.class, "schemaName", "DATA_IMPORT_SCHEMA_NAME", true));
        // The component provider may return null, so a blank config cell gets no description
        // component.
        columnDescriptors.add(new StdUITableAttributeColumnDescriptor<DataImportDTO, String>(DataImportDTO.class, "importConfig", "DATA_IMPORT_CONFIG", true).withComponentProvider(this::getLazyDescription));
    }

    @Override
    protected StdUIDataProvider<DataImportDTO> setupDataProvider() {
        // The fetch callback passes the table's query along with the import type, while the count
        // callback passes only the import type.
        return StdUIDataProvider.fromCallback(true, query -> dataImportConsumer.getAllBy(importType,query), query -> dataImportConsumer.count(importType));
    }

    private StdUILazyDescription getLazyDescription(DataImportDTO dataImportDTO, String description) {

        // Null, empty and whitespace-only text such as "   " all fall through to null.
        if (description != null && !description.isBlank()) {
            StdUILazyDescription lazyDescription = StdSpringUtil.getBeanInstance("uiLazyDescription");
            // The supplier captures this cell's text, so each cell gets its own description
            // instance from the context.
            lazyDescription.setTxtSupplier(() -> description);
            return lazyDescription;
        }

        return null;
    }

    @Override
    protected void setupInstance(StdUITablePanel<DataImportDTO> newInstance) {
        super.setupInstance(newInstance);

        addActionSeparator();
        // The refresh and success notice run only when cleaning returns true. A false result, from
        // nothing to clean or from an error already reported, leaves the table as it is.
        StdUIButtonDescriptor cleanButtonDescriptor = StdUIButtonDescriptor.fromIcon(StdSpringUtil.getMessage("DATA_IMPORT_CLEAN"), "CLEAN").onCLick((button) -> {
            boolean isOK = cleanDataImports();
            if (isOK) {
                getTable().refreshUI();
                StdUINotificationManager.showSuccessNotification(StdSpringUtil.getMessage("DATA_IMPORT_CLEAN_SUCCESS"));
            }
        });
        StdUIActionDescriptor<DataImportDTO, StdUITablePanel<DataImportDTO>> cleanActionDescriptor = StdUIActionDescriptor.newGlobal(cleanButtonDescriptor);
        addAction(cleanActionDescriptor);

        activateDeleteButton("IMPORT_D", true, this::deleteDataImport, null);
        addActionSeparator();

    }

    /**
     * Always returns null, as the delete callback type requires. For a DONE import it returns
     * without deleting and without any error.
     */
    private Void deleteDataImport(DataImportDTO dataImport) throws StdApplException {
        // Completed imports are kept
        if (DataImportStatus.DONE.equals(dataImport.getImportStatus())) {
            return null;
        }

        dataImportConsumer.delete(dataImport);
        return null;
    }

    protected boolean cleanDataImports() {
        try {

            // Uses an empty query, not the table's current query, so the whole set for the type is
            // loaded.
            List<DataImportDTO> dataImports = dataImportConsumer.getAllBy(importType, StdQueryDTO.empty());

            // Imports are collected before any is cleaned. For example, three imports with two
            // DONE give one clean call and a true result, while all DONE gives false with no call.
            List<DataImportDTO> dataImportsToClean = new ArrayList<>();
            for (DataImportDTO tmpDataImport : dataImports) {
                if (!DataImportStatus.DONE.equals(tmpDataImport.getImportStatus())) {
                    dataImportsToClean.add(tmpDataImport);
                }
            }

            if (dataImportsToClean.isEmpty()) {
                return false;
            }

            // If one clean throws, the imports cleaned before it stay cleaned and the catch below
            // reports the failure and returns false.
            for (DataImportDTO dataImportToClean : dataImportsToClean) {
                dataImportConsumer.clean(dataImportToClean);
            }

            return true;
        } catch (Exception e) {
            String errorMessage = "Unable to clean data imports for type : " + importType;
            StdUINotificationManager.showError(logger, errorMessage, e);
            return false;
        }
    }

}
