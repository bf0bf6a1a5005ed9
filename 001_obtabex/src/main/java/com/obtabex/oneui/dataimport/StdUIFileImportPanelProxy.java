/*
 * Builds a file-upload import screen on top of the import panel logic in the superclass, and feeds
 * it the uploaded file. setupImportContent lays out two columns from Spring beans. One holds an
 * optional title and the upload component; the other holds an optional template download link, an
 * optional options panel and spacers. The hasFile flag is set when an upload succeeds and cleared
 * on reset or clear. It sets the process and check buttons at the initial status and decides which
 * status follows an upload. The file name and stream handed to the import come from the upload
 * component, so setupImportContent must run before they are read.
 */
package com.obtabex.oneui.dataimport;

import com.obtabex.oneui.StdUINotificationManager;
import com.obtabex.oneui.component.StdUIComponent;
import com.obtabex.oneui.component.StdUILabel;
import com.obtabex.oneui.component.StdUIUpload;
import com.obtabex.oneui.constants.StdUIOrientation;
import com.obtabex.oneui.download.StdUIDownloadComponent;
import com.obtabex.oneui.download.StdUIDownloadDescriptor;
import com.obtabex.oneui.panel.StdUIHorizontalPanel;
import com.obtabex.oneui.panel.StdUIVerticalPanel;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.model.constants.DataImportStatus;
import com.obtabex.spring.model.dto.DataImportDTO;
import com.obtabex.utils.log.StdLogger;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.function.BiFunction;

import lombok.Setter;

import org.springframework.core.io.Resource;

/**
 * Abstract class for easy StdUIComponent with the ability to import file data.
 */
public abstract class StdUIFileImportPanelProxy extends StdUIDataImportPanelProxy {

    /**
     * Passed to the error notifications raised when the template resource cannot be opened.
     */
    private final static StdLogger logger = StdLogger.get(StdUIFileImportPanelProxy.class);

    private final String importTitle;
    private final String templateResourcePath;

    /**
     * Read only in setupImportContent, so both setters take effect only when called before the
     * content is set up.
     */
    @Setter
    private List<String> acceptedFileTypes;
    
    @Setter
    private String configPanelBeanName;

    /**
     * Assigned in setupImportContent; getImportName, getInputStream and performResetAction all
     * dereference it.
     */
    private StdUIUpload upload;

    /**
     * True from a successful upload until a reset or clear; it sets the button state at the
     * initial status.
     */
    private boolean hasFile = false;

    /**
     * Instanciates a new StdUIFileImportPanelProxy.
     * 
     * @param importType the type of import as text
     * @param importTitle the title of the import component
     * @param templateResourcePath the path of the template file for user to download
     * @param hasCheckingProcess <code>true</code> if the import component will have a checking process, <code>false</code> otherwise
     * @param dataImportInitializer the data import initializer function
     */
    public StdUIFileImportPanelProxy(String importType, String importTitle, String templateResourcePath, boolean hasCheckingProcess,
            BiFunction<String, InputStream, DataImportDTO> dataImportInitializer) {
        super(importType, hasCheckingProcess, dataImportInitializer);

        this.importTitle = importTitle;
        this.templateResourcePath = templateResourcePath;
    }

    @Override
    protected void updateUI(DataImportStatus uiStatus) {
        super.updateUI(uiStatus);

        // Runs after the superclass update, so at the initial status only the process and check
        // buttons are set from hasFile last.
        if (uiStatus == getInitialStatus()) {
            updateButton(getProcessButton(), hasFile);
            updateButton(getCheckButton(), hasFile);
        }
    }

    @Override
    protected DataImportStatus getInitialStatus() {
        return DataImportStatus.READY_TO_UPLOAD;
    }

    @Override
    protected String getImportName() {
        return upload.getFileName();
    }

    @Override
    protected InputStream getInputStream() {
        return upload.getInputStream();
    }

    @Override
    protected void performResetAction() {
        // The flag is cleared and the upload emptied before the superclass reset runs.
        hasFile = false;
        upload.clear();
        super.performResetAction();
    }

    @Override
    protected void setupImportContent(StdUIVerticalPanel importPanel) {
        // Components are obtained as named Spring beans through StdSpringUtil rather than
        // constructed directly.
        StdUIHorizontalPanel mainLayout = StdSpringUtil.getBeanInstance("uiHorizontalPanel");
        mainLayout.setSizeFull();
        mainLayout.setSpacing(true);

        // Init upload section.
        StdUIVerticalPanel rightLayout = StdSpringUtil.getBeanInstance("uiVerticalPanel");
        rightLayout.setHeightFull();

        if (importTitle != null) {
            StdUILabel titleLabel = StdSpringUtil.getBeanInstance("uiLabel");
            titleLabel.setText(importTitle);
            rightLayout.add(titleLabel);
        }

        upload = StdSpringUtil.getBeanInstance("uiUpload");
        if (acceptedFileTypes != null) {
            upload.setAcceptedFileTypes(acceptedFileTypes);
        }

        // A successful upload goes straight to READY_TO_CHECK when a checking process exists,
        // otherwise to READY_TO_PROCESS.
        upload.addSucceededListener(() -> {
            hasFile = true;
            updateUI(hasCheckingProcess() ? DataImportStatus.READY_TO_CHECK : DataImportStatus.READY_TO_PROCESS);
        });
        // Calls the superclass reset directly, bypassing this class's override, so clearing does
        // not call upload.clear() again.
        upload.addClearedListener(() -> {
            hasFile = false;
            super.performResetAction();
        });

        rightLayout.add(upload, true);
        mainLayout.add(rightLayout, true);

        // Init import options, template file download link and spacer.
        StdUIVerticalPanel leftLayout = StdSpringUtil.getBeanInstance("uiVerticalPanel");
        leftLayout.setHeightFull();

        // Fixed spacer of 10 at the top of the options column.
        leftLayout.add(StdSpringUtil.getBeanInstance("uiSpace", StdUIOrientation.VERTICAL, 10), false);
        
        if (templateResourcePath != null) {
            Resource resource = StdSpringUtil.getResource(templateResourcePath);
            // The template link is added only for a resource that exists. Each download opens a new
            // stream; if opening it fails, an error is shown and nothing is saved.
            if (resource != null && resource.exists()) {
                try {
                    StdUIDownloadComponent downloadButton = StdSpringUtil.getBeanInstance("uiDownloadComponent");

                    // The link label is the IMPORT_FILE_TEMPLATE message plus an ellipsis, and the
                    // saved file keeps the resource's own file name.
                    StdUIDownloadDescriptor downloadDescriptor = StdUIDownloadDescriptor
                            .fromIconLabel(StdSpringUtil.getMessage("IMPORT_FILE_TEMPLATE") + "...", "EXPORT_TXT")
                            .withFileName(resource.getFilename())
                            .withContentSupplier(() -> {
                                try {
                                    return resource.getInputStream();
                                } catch (IOException e) {
                                    StdUINotificationManager.showError(logger, "Unable to load resource : " + templateResourcePath, e);
                                    return null;
                                }
                            });

                    downloadButton.setDescriptor(downloadDescriptor);
                    
                    leftLayout.add(downloadButton);
                } catch (Exception e) {
                    var errorMessage = "Unable to load resource : " + templateResourcePath;
                    StdUINotificationManager.showError(logger, errorMessage, e);
                }
            }
        }
        
        if (configPanelBeanName != null) {
            // The options panel bean is resolved by name from the Spring context each time the
            // content is set up.
            StdUIComponent configPanel = StdSpringUtil.getBeanInstance(configPanelBeanName);
            leftLayout.add(configPanel, true);
        }
        
        // Important push up every configuration for import
        leftLayout.add(StdSpringUtil.getBeanInstance("uiSpace", StdUIOrientation.VERTICAL, null), true);

        mainLayout.add(leftLayout, false);

        // The whole two-column layout goes into the panel handed in by the superclass.
        importPanel.add(mainLayout, true);
    }

}
