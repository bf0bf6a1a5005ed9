/*
 * Handles file input and output for FIDES data. Whole documents are written and read through
 * IOController, while mission profiles, custom families and BOM items are exported and imported as
 * partial files. For those, FidesFileUIController supplies the file path to a callback, which then
 * calls IOController. Reading a document also checks the file's authenticity and the document's
 * custom families; any failures are shown as UI warnings instead of stopping the read. Imports
 * take the target document, and for BOM items the parent product, from FidesWorkSheetManager's
 * current selection.
 */
package eu.renrero.fides.consumer;

import com.obtabex.oneui.StdUINotificationManager;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.utils.exception.StdApplException;
import com.obtabex.utils.log.StdLogger;

import eu.renrero.fides.api.controller.IOController;
import eu.renrero.fides.exception.FidesAuthenticityException;
import eu.renrero.fides.model.DocumentDTO;
import eu.renrero.fides.model.bom.BOMFidesItemDTO;
import eu.renrero.fides.model.bom.ProductDTO;
import eu.renrero.fides.model.family.CustomFamilyDTO;
import eu.renrero.fides.model.mp.MissionProfileDTO;
import eu.renrero.fides.uicontroller.file.FidesFileUIController;
import eu.renrero.fides.uicontroller.worksheet.FidesWorkSheetManager;

import java.util.List;

/**
 * IO consumer implementation for desktop.
 */
public class IODesktopConsumer implements IOConsumer {

    private final IOController ioController;
    /**
     * Provides the file path to each export and import callback below.
     */
    private final FidesFileUIController fileUIController;

    /**
     * Passed to the notification manager so that warnings are also logged.
     */
    private static final StdLogger logger = StdLogger.get(IODesktopConsumer.class);

    /**
     * Constructor.
     */
    public IODesktopConsumer() {
        this.ioController = StdSpringUtil.getBean(IOController.class);
        this.fileUIController = StdSpringUtil.getBean(FidesFileUIController.class);
    }

    public void writeDocument(DocumentDTO document, String filePath) throws StdApplException {
        ioController.writeDocument(document, filePath);
    }

    public DocumentDTO readDocument(DocumentDTO document, String filePath) throws StdApplException {
        // The document is read before any check runs, so it is returned even when a check fails.
        DocumentDTO doc = ioController.readDocument(document, filePath);
        try {
            // Only FidesAuthenticityException is caught; any other StdApplException from the check
            // propagates, and the document that was read is not returned.
            ioController.checkDocument(filePath);
        } catch (FidesAuthenticityException e) {
            StdUINotificationManager.showWarning(logger, StdSpringUtil.getMessage("FILE_AUTHENTICATION_FAILED")
                    + " : " + e.getMessage(), null);
        }
        // Each returned message becomes its own warning; for example, two failing custom families
        // produce two separate warnings.
        List<String> errorMsg = ioController.checkCustomFamilies(doc);
        if (!errorMsg.isEmpty()) {
            for (String error : errorMsg) {
                StdUINotificationManager.showWarning(logger, StdSpringUtil.getMessage("CUSTOM_FAMILY_AUTHENTICATION_FAILED")
                        + " : " + error, null);
            }
        }
        return doc;
    }

    public String getDocumentSignature(DocumentDTO document) throws StdApplException {
        return ioController.getDocumentSignature(document);
    }

    public void writeMissionProfiles(List<MissionProfileDTO> missionProfiles) throws StdApplException {
        fileUIController.saveFileAsPartialFile(null, filePath -> {
            // The callback returns null because writing has nothing to return.
            ioController.writeMissionProfiles(missionProfiles, filePath);
            return null;
        });
    }

    public void writeCustomFamilies(List<CustomFamilyDTO> customFamilies) throws StdApplException {
        fileUIController.saveFileAsPartialFile(null, filePath -> {
            ioController.writeCustomFamilies(customFamilies, filePath);
            return null;
        });
    }

    public void writeBomItem(List<BOMFidesItemDTO> items) throws StdApplException {
        fileUIController.saveFileAsPartialFile(null, filePath -> {
            ioController.writeBomItems(items, filePath);
            return null;
        });
    }

    public void importMissionProfiles() {
        // The document is captured before the file step, so the import targets whichever document
        // was selected when this method was called.
        DocumentDTO currentDoc = FidesWorkSheetManager.getSelectedDocument();
        fileUIController.simpleChooseAndLoadPartialFile(null, (String filePath) -> {
            return ioController.readMissionProfiles(currentDoc, filePath);
        });
    }

    public void importCustomFamilies() {
        DocumentDTO currentDoc = FidesWorkSheetManager.getSelectedDocument();
        fileUIController.simpleChooseAndLoadPartialFile(null, (String filePath) -> {
            return ioController.readCustomFamilies(currentDoc, filePath);
        });
    }

    public void importBomItem(BOMFidesItemDTO origin) {
        DocumentDTO currentDoc = FidesWorkSheetManager.getSelectedDocument();
        // Both the product and the origin item are passed on, so the import knows where the read
        // items belong.
        ProductDTO productDTO = FidesWorkSheetManager.getParentProduct();
        fileUIController.simpleChooseAndLoadPartialFile(null, (String filePath) -> {
            return ioController.readBomItem(currentDoc, filePath, origin, productDTO);
        });
    }
}
