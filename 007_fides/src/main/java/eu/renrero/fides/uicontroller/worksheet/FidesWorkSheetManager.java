/*
 * Keeps the selected FidesWorkSheet and exposes it through static methods that fetch the manager
 * from a holder bean on each call. On first access, the worksheet is built from stored data: the
 * first stored document or a new one, then its first product or a new one, then that product's
 * stored result. Document-loaded listeners run when a worksheet is built or replaced. Change-flag
 * updates run the change listeners and keep the result's up-to-date flag in step, saving it
 * through the result consumer.
 */
package eu.renrero.fides.uicontroller.worksheet;

import com.obtabex.oneui.StdUINotificationManager;
import com.obtabex.oneui.component.StdUIComponent;
import com.obtabex.oneui.dialog.StdUIDialogMode;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.jpa.StdQueryDTO;
import com.obtabex.spring.util.StdListenerRegistration;
import com.obtabex.utils.log.StdLogger;

import eu.renrero.fides.consumer.BOMItemConsumer;
import eu.renrero.fides.consumer.DocumentConsumer;
import eu.renrero.fides.consumer.IOConsumer;
import eu.renrero.fides.consumer.ResultConsumer;
import eu.renrero.fides.model.DocumentDTO;
import eu.renrero.fides.model.bom.ProductDTO;
import eu.renrero.fides.model.result.ResultDTO;
import eu.renrero.fides.ui.bom.dialog.BOMItemDialogProxy;
import eu.renrero.fides.uicontroller.file.FidesFileUIController;

import java.util.ArrayList;
import java.util.List;

public class FidesWorkSheetManager {

    private static final StdLogger logger = StdLogger.get(FidesWorkSheetManager.class);

    /**
     * Collaborators are looked up by name once, when the manager is constructed; ioConsumer is the
     * only one fetched with getBeanInstance.
     */
    private final FidesFileUIController fileUIController = (FidesFileUIController) StdSpringUtil.getBean(FidesFileUIController.BEAN_NAME);
    private final DocumentConsumer documentConsumer = (DocumentConsumer) StdSpringUtil.getBean("documentConsumer");
    private final BOMItemConsumer bomItemConsumer = (BOMItemConsumer) StdSpringUtil.getBean("bomItemConsumer");
    private final ResultConsumer resultConsumer = (ResultConsumer) StdSpringUtil.getBean("resultConsumer");

    private final IOConsumer ioConsumer = (IOConsumer) StdSpringUtil.getBeanInstance("ioConsumer");

    /**
     * Null until first accessed, or after a null document is selected;
     * getSelectedWorksheetInternal then builds a fresh one.
     */
    private FidesWorkSheet selectedWorksheet;

    private static FidesWorkSheetManager getInstance() {
        final FidesWorkSheetManagerHolder managerHolder = (FidesWorkSheetManagerHolder) StdSpringUtil.getBean(FidesWorkSheetManagerHolder.BEAN_NAME);
        return managerHolder.getDocumentManager();
    }

    public static DocumentDTO getSelectedDocument() {
        return getInstance().getSelectedWorksheetInternal().getDocument();
    }

    public static void setProduct(ProductDTO product) {
        getInstance().getSelectedWorksheetInternal().setProduct(product);
    }

    /**
     * A null document discards the worksheet and builds a default one. Otherwise newWorksheet
     * chooses between a fresh worksheet and keeping the current one's selections and copies;
     * fireListener runs the loaded listeners.
     */
    public static void setSelectedDocument(final DocumentDTO document, final boolean fireListener, final boolean newWorksheet) {
        getInstance().setSelectedWorksheet(document, fireListener, newWorksheet);
    }

    public static ResultDTO getComputationResult() {
        return getInstance().getSelectedWorksheetInternal().getResult();
    }

    public static String getComputationLog() {
        return getInstance().getSelectedWorksheetInternal().getComputationLog();
    }

    /**
     * Passes (true, true): the document counts as changed, but the new result counts as up to date
     * rather than stale.
     */
    public static void setComputationResult(final ResultDTO result, final String log) {
        FidesWorkSheetManager manager = getInstance();
        FidesWorkSheet fidesWorkSheet = manager.getSelectedWorksheetInternal();
        fidesWorkSheet.setResult(result);
        fidesWorkSheet.setComputationLog(log);
        manager.setDocumentChangedInternal(true, true);
    }

    public static ProductDTO getParentProduct() {
        return getInstance().getSelectedWorksheetInternal().getProduct();
    }

    public static StdListenerRegistration addDocumentLoadedListener(final FidesDocumentLoadedListener listener) {
        return getInstance().addDocumentLoadedListenerInternal(listener);
    }

    public static StdListenerRegistration addDocumentChangedListener(final FidesDocumentChangedListener listener) {
        return getInstance().addDocumentChangedListenerInternal(listener);
    }

    public static boolean checkDocumentChanged(final StdUIComponent parentComponent) {
        return getInstance().checkDocumentChangedInternal(parentComponent);
    }

    /**
     * The result's up-to-date flag becomes the inverse: true marks the result stale, and false
     * marks it current.
     */
    public static void setDocumentChanged(final boolean documentChanged) {
        getInstance().setDocumentChangedInternal(documentChanged, !documentChanged);
    }

    public static boolean isDocumentChanged() {
        return getInstance().getSelectedWorksheetInternal().isDocumentChanged();
    }

    public static void registerBOMItemDialog(BOMItemDialogProxy bomItemDialog) {
        getInstance().registerBOMItemDialogInternal(bomItemDialog);
    }

    public static FidesWorkSheet getSelectedWorksheet() {
        return getInstance().getSelectedWorksheetInternal();
    }

    /**
     * Listeners run in registration order; a listener added twice runs twice, and each removal
     * drops one occurrence.
     */
    private final List<FidesDocumentLoadedListener> documentLoadedListeners = new ArrayList<>();
    private final List<FidesDocumentChangedListener> documentChangedListeners = new ArrayList<>();

    /**
     * Lazy build: document first, then a product for that document, then the result for that
     * product, because each step needs the previous one. Any step may yield null after showing an
     * error, and later steps still receive that null.
     */
    private FidesWorkSheet getSelectedWorksheetInternal() {
        if (selectedWorksheet == null) {
            // create new document
            selectedWorksheet = new FidesWorkSheet();
            selectedWorksheet.setDocument(setupNewDocument());
            selectedWorksheet.setProduct(setupProduct(selectedWorksheet.getDocument()));
            selectedWorksheet.setResult(setupResult(selectedWorksheet.getProduct()));
            // fire listener
            fireDocumentLoadedListeners();
        }
        return selectedWorksheet;
    }

    /**
     * Always ends with a non-null worksheet. For a null document the lazy build already fires the
     * loaded listeners, so they also fire a second time when fireListener is true.
     */
    private void setSelectedWorksheet(final DocumentDTO document, final boolean fireListener, final boolean newWorksheet) {
        if (document == null) {
            selectedWorksheet = null;
            getSelectedWorksheetInternal();
        } else {
            // Reusing the current worksheet keeps its change flag, selections, copied items and
            // dialog proxy, while document, product and result are replaced.
            if (selectedWorksheet == null || newWorksheet) {
                selectedWorksheet = new FidesWorkSheet();
            }
            selectedWorksheet.setDocument(document);
            selectedWorksheet.setProduct(setupProduct(selectedWorksheet.getDocument()));
            selectedWorksheet.setResult(setupResult(selectedWorksheet.getProduct()));
        }

        if (fireListener) {
            fireDocumentLoadedListeners();
        }
    }

    /**
     * Uses the first stored document when any exist and asks for a new one only when none are
     * stored; on failure it shows an error and returns null.
     */
    private DocumentDTO setupNewDocument() {
        DocumentDTO newDocument = null;
        try {
            List<DocumentDTO> documents = documentConsumer.getAllDocuments();
            if (documents.isEmpty()) {
                newDocument = documentConsumer.getNewDocument();
            } else {
                newDocument = documents.get(0);
            }
        } catch (final Exception ex) {
            StdUINotificationManager.showError(logger, "Unable to create new Document", ex);
        }
        return newDocument;
    }

    private ProductDTO setupProduct(DocumentDTO document) {
        ProductDTO newProduct = null;
        try {
            // Asks for the range 0 to 1 and takes the first product returned; if none is returned,
            // it gets a new product for the document. On failure it returns null.
            List<ProductDTO> products = bomItemConsumer.getProducts(document, StdQueryDTO.fromTo(0,1));
            if (!products.isEmpty()) {
                newProduct = products.get(0);
            } else {
                newProduct = bomItemConsumer.getNewProduct(document);
            }
        } catch (final Exception ex) {
            StdUINotificationManager.showError(logger, "Unable to create new Document", ex);
        }
        return newProduct;
    }

    private ResultDTO setupResult(ProductDTO product) {
        ResultDTO storedResult = null;
        try {
            // A failure leaves the result null, so the worksheet then has no stored result.
            storedResult = resultConsumer.getResultBy(product);
        } catch (final Exception ex) {
            StdUINotificationManager.showError(logger, "Unable to load result", ex);
        }
        return storedResult;
    }

    /**
     * Uses selectedWorksheet directly, so a worksheet must already exist; the previous dialog is
     * closed only if it is still open.
     */
    private void registerBOMItemDialogInternal(BOMItemDialogProxy bomItemDialog) {
        BOMItemDialogProxy currentDialog = selectedWorksheet.getCurrentBOMItemDialogProxy();
        if (currentDialog != null && currentDialog.isOpened()) {
            currentDialog.close();
        }
        selectedWorksheet.setCurrentBOMItemDialogProxy(bomItemDialog);
    }

    private StdListenerRegistration addDocumentLoadedListenerInternal(final FidesDocumentLoadedListener listener) {
        documentLoadedListeners.add(listener);
        // Calling the returned registration removes this listener from the list.
        return () -> documentLoadedListeners.remove(listener);
    }

    private StdListenerRegistration addDocumentChangedListenerInternal(final FidesDocumentChangedListener listener) {
        documentChangedListeners.add(listener);
        return () -> documentChangedListeners.remove(listener);
    }

    private void fireDocumentLoadedListeners() {
        for (final FidesDocumentLoadedListener documentListener : documentLoadedListeners) {
            documentListener.refreshDocument();
        }
    }

    private void fireDocumentChangedListeners() {
        // Read once before the loop, so every listener gets an event with the same value.
        final boolean isDocumentChanged = selectedWorksheet.isDocumentChanged();
        for (final FidesDocumentChangedListener documentListener : documentChangedListeners) {
            documentListener.documentChanged(new FidesDocumentChangedListener.FidesDocumentChangedEvent(isDocumentChanged));
        }
    }

    /**
     * Needs an existing worksheet. With no unsaved change it returns false without asking;
     * otherwise it returns what the yes/no/cancel prompt reports.
     */
    public boolean checkDocumentChangedInternal(final StdUIComponent parentComponent) {
        if (selectedWorksheet.isDocumentChanged()) {
            final DocumentDTO documentDTO = selectedWorksheet.getDocument();
            return StdUINotificationManager.showConfirm("MENU_FILE_SAVE_CONFIRM",
                    () -> fileUIController.saveFile(parentComponent,
                            documentDTO,
                            filePath -> {
                                ioConsumer.writeDocument(documentDTO, filePath);
                                return documentDTO;
                            }
                    ),
                    () -> {
                    },
                    StdUIDialogMode.MODE_YES_NO_CANCEL);
        } else {
            return false;
        }
    }

    /**
     * Needs an existing worksheet. The flag is stored first, so the change listeners always see
     * the new value, whether or not the result update succeeds.
     */
    public void setDocumentChangedInternal(final boolean documentChanged, final boolean resultUpToDate) {
        selectedWorksheet.setDocumentChanged(documentChanged);
        ResultDTO result = selectedWorksheet.getResult();
        // The result is saved only when its flag actually differs: for example, a stored false
        // with resultUpToDate true gets saved, while true and true skips the write. A null result
        // is skipped.
        if (result != null && !result.getUpToDate().equals(resultUpToDate)) {
            result.setUpToDate(resultUpToDate);
            try {
                // The worksheet takes the returned result. On failure the in-memory result keeps
                // the new flag and the error is only logged.
                selectedWorksheet.setResult(resultConsumer.setResultUpToDate(result, resultUpToDate));
            } catch (Exception ex) {
                logger.error("Enable to update 'uoToDate' status for result", ex);
            }
        }
        fireDocumentChangedListeners();
    }

}
