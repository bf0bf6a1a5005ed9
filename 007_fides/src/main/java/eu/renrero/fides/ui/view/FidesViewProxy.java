package eu.renrero.fides.ui.view;

import com.obtabex.oneui.StdUINotificationManager;
import com.obtabex.oneui.StdUIUtil;
import com.obtabex.oneui.button.StdUIButton;
import com.obtabex.oneui.button.StdUIButtonDescriptor;
import com.obtabex.oneui.button.StdUIButtonShortcut;
import com.obtabex.oneui.button.StdUIIconButton;
import com.obtabex.oneui.button.StdUINavigationButtonDescriptor;
import com.obtabex.oneui.component.StdUIComponent;
import com.obtabex.oneui.dialog.StdUIAboutDialog;
import com.obtabex.oneui.dialog.StdUIDialog;
import com.obtabex.oneui.dialog.StdUIDialogMode;
import com.obtabex.oneui.menu.StdUIMenuDescriptor;
import com.obtabex.oneui.menu.StdUIMenuItemDescriptor;
import com.obtabex.oneui.view.StdUIApplicationViewProxy;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.model.enumeration.ProgressionStatus;
import com.obtabex.spring.undoredo.StdUndoRedoManager;
import com.obtabex.utils.exception.StdApplException;
import com.obtabex.utils.log.StdLogger;

import eu.renrero.fides.access.FidesAccessManager;
import eu.renrero.fides.computation.FidesComputationProgression;
import eu.renrero.fides.consumer.FidesComputationConsumer;
import eu.renrero.fides.consumer.IOConsumer;
import eu.renrero.fides.consumer.ResultConsumer;
import eu.renrero.fides.model.DocumentDTO;
import eu.renrero.fides.model.bom.ProductDTO;
import eu.renrero.fides.model.result.ResultDTO;
import eu.renrero.fides.task.OpenFidesNoticeWriter;
import eu.renrero.fides.ui.dataimport.FidesXlsImportDialogProxy;
import eu.renrero.fides.ui.other.AboutPanel;
import eu.renrero.fides.ui.reporting.ReportingTablePanelProxy;
import eu.renrero.fides.ui.result.dialog.ResultDialogPanelProxy;
import eu.renrero.fides.uicontroller.file.FidesFileUIController;
import eu.renrero.fides.uicontroller.worksheet.FidesWorkSheetManager;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Proxy for {@link StdUIApplicationViewProxy}
 * 
 */
public abstract class FidesViewProxy extends StdUIApplicationViewProxy {

	/* ATTRIBUTES */

	/** {@link StdLogger} instance */
	private static final StdLogger logger = StdLogger.get(FidesViewProxy.class);

	/** {@link StdUIDialog} instance of result dialog */
	private StdUIDialog resultDialog;
	
	/** {@link StdUIAboutDialog} instance of about dialog */
	private StdUIAboutDialog aboutDialog;
	
	/** {@link ResultDialogPanelProxy} instance */
	private ResultDialogPanelProxy resultPanelProxy;

	/** Undo button */
	private StdUIIconButton undoButton;

	/** Redo button */
	private StdUIIconButton redoButton;

	/** Open recent files menu item */
	private StdUIMenuDescriptor openRecentFilesSubMenu;
	
	/** Selected language button */
	private StdUIButton locale;
	
	/** Marks if a change on the document is done by the user and must be processed (e.g open a document) */
	private boolean isUserAction = true;
	
	/** Consumer of IO application service */
	private final transient IOConsumer ioConsumer = (IOConsumer) StdSpringUtil.getBeanInstance("ioConsumer");
	
	/** Controller for UI file operations */
	private final transient FidesFileUIController fileUIController = (FidesFileUIController) StdSpringUtil.getBean("fidesFileUIController");
	
	/** The result consumer */
	private final ResultConsumer resultConsumer = StdSpringUtil.getBean(ResultConsumer.class);
	
	/* CONSTANTS */

	/** Key for "File" menu." */
	public static final String MENU_FILE = "file";

	/** Key for "New" menu." */
	public static final String MENU_FILE_NEW = "file-new";

	/** Key for "Open" menu." */
	public static final String MENU_FILE_OPEN = "file-open";

	/** Key for "Recent files" menu." */
	public static final String MENU_FILE_OPEN_RECENT = "file-open-recent";

	/** Key for "Save" menu." */
	public static final String MENU_FILE_SAVE = "file-save";

	/** Key for "Save as" menu." */
	public static final String MENU_FILE_SAVE_AS = "file-saveas";

	/** Key for "Import Excel" menu." */
	public static final String MENU_FILE_EXCEL_IMPORT = "file-excel-import";

	/** Key for "Export reporting" menu." */
	public static final String MENU_FILE_REPORTING = "file-reporting";

	/** Key for "Export notice" menu." */
	public static final String MENU_NOTICE = "notice";
	
	/** Export path for notice */
	private static final Path NOTICE_EXPORT_PATH = Path.of("008_fides/src/main/resources/"
			+ "xml/open-fides-notice-" + StdSpringUtil.getProperty("std.openfides.version") + ".xml");

	/* CONSTRUCTORS */

	/**
	 * Constructor
	 * 
	 * @param pViewRoute view route
	 */
	protected FidesViewProxy(final String pViewRoute) {
		super(pViewRoute);

		// Each view instance registers its own listeners, so every view refreshes the recent files
		// and its own navigation bar when a document changes or loads.
		FidesWorkSheetManager.addDocumentChangedListener(e -> refreshRecentFiles());
		FidesWorkSheetManager.addDocumentLoadedListener(() -> {
			refreshNavBar();
			
			// Only the view on the current route refreshes the results panel, and only after the
			// results dialog has been opened once. isUserAction is false while the navigation
			// buttons are being rebuilt.
			if(isUserAction && getViewRoute().equals(StdUIUtil.getCurrentViewRoute())
					&& resultDialog != null && resultPanelProxy != null) {
				resultPanelProxy.refreshUI();
			}
		});
		StdUndoRedoManager.addListener(e -> refreshUndoRedoButtons());
	}

	/**
	 * Refresh undo-redo buttons
	 */
	private void refreshUndoRedoButtons() {
		// Set buttons enabled/unenabled
		undoButton.setEnabled(StdUndoRedoManager.hasUndo());
		// Expects setupTopActionButtons to have created both buttons. The undo/redo listener
		// registered in the constructor calls this method.
		redoButton.setEnabled(StdUndoRedoManager.hasRedo());

		undoButton.refreshUI();
		redoButton.refreshUI();
	}

	@Override
	protected void setupLogo() {
		setLogoTxt(StdSpringUtil.getProperty("spring.application.name"));

	}

	@Override
	public void setupMenus(final List<StdUIMenuDescriptor> menus) {
		final StdUIMenuDescriptor fileMenu = new StdUIMenuDescriptor().withIcon("MENU"); //$NON-NLS-1$

		final StdUIMenuItemDescriptor newDocumentMenuItem = new StdUIMenuItemDescriptor(MENU_FILE_NEW,
				StdSpringUtil.getMessage("MENU_FILE_NEW")) //$NON-NLS-1$
				.withShortcut(StdUIButtonShortcut.CTRL_N) //
				.withAction(this::newDocument) //
				.withIcon("NEW_DOCUMENT"); //$NON-NLS-1$
		fileMenu.addMenuItem(newDocumentMenuItem);

		final StdUIMenuItemDescriptor openFileMenuItem = new StdUIMenuItemDescriptor(MENU_FILE_OPEN,
				StdSpringUtil.getMessage("MENU_FILE_OPEN")) //$NON-NLS-1$
				.withShortcut(StdUIButtonShortcut.CTRL_O) //
				.withAction(this::readDocument) //
				.withIcon("OPEN_FILE"); //$NON-NLS-1$
		fileMenu.addMenuItem(openFileMenuItem);

		openRecentFilesSubMenu = new StdUIMenuDescriptor(MENU_FILE_OPEN_RECENT,
				StdSpringUtil.getMessage("MENU_FILE_OPEN_RECENT")) //$NON-NLS-1$
				.withIcon("OPEN_FILES"); //$NON-NLS-1$
		fileMenu.addSubMenu(openRecentFilesSubMenu);
		// Must run after openRecentFilesSubMenu is assigned, because it clears and refills that
		// submenu.
		refreshRecentFiles();
		
		final StdUIMenuItemDescriptor saveFileMenuItem = new StdUIMenuItemDescriptor(MENU_FILE_SAVE,
				StdSpringUtil.getMessage("MENU_FILE_SAVE")) //$NON-NLS-1$
				.withShortcut(StdUIButtonShortcut.CTRL_S) //
				.withAction(this::saveDocument) //
				.withIcon("SAVE_FILE") //$NON-NLS-1$
				.withSeparator(); //
		fileMenu.addMenuItem(saveFileMenuItem);

		final StdUIMenuItemDescriptor saveAsFileMenuItem = new StdUIMenuItemDescriptor(MENU_FILE_SAVE_AS,
				StdSpringUtil.getMessage("MENU_FILE_SAVE_AS")) //$NON-NLS-1$
				.withShortcut(StdUIButtonShortcut.CTRL_SHIFT_S) //
				.withAction(this::saveAsDocument) //
				.withIcon("SAVE_FILE_AS"); //$NON-NLS-1$
		fileMenu.addMenuItem(saveAsFileMenuItem);

		// The Excel import item is added only when the access manager grants this feature. Menu
		// items appear in the order they are added.
		if (FidesAccessManager.getInstance().checkAccess("FEAT_IXLS")) { //$NON-NLS-1$
			final StdUIMenuItemDescriptor excelImportMenuItem = new StdUIMenuItemDescriptor(MENU_FILE_EXCEL_IMPORT,
					StdSpringUtil.getMessage("MENU_FILE_EXCEL_IMPORT")) //$NON-NLS-1$
					.withAction(this::openXlsImportDialog) //
					.withIcon("IMPORT_EXCEL") //$NON-NLS-1$
					.withSeparator(); //
			fileMenu.addMenuItem(excelImportMenuItem);
		}

		final StdUIMenuItemDescriptor exportReportingMenuItem = new StdUIMenuItemDescriptor(MENU_FILE_REPORTING,
				StdSpringUtil.getMessage("MENU_FILE_EXPORT_REPORTING")) //$NON-NLS-1$
				.withAction(this::exportReporting) //
				.withIcon("REPORTING") //$NON-NLS-1$
				.withSeparator(); //
		fileMenu.addMenuItem(exportReportingMenuItem);

		// The notice export item is likewise shown only when its feature check passes.
		if (FidesAccessManager.getInstance().checkAccess("FEAT_ENTC")) { //$NON-NLS-1$
			final StdUIMenuItemDescriptor noticeMenuItem = new StdUIMenuItemDescriptor(MENU_NOTICE,
					StdSpringUtil.getMessage("MENU_NOTICE")) //$NON-NLS-1$
					.withAction(this::exportNotice) //
					.withIcon("COGS"); //$NON-NLS-1$
			fileMenu.addMenuItem(noticeMenuItem);
		}

		menus.add(fileMenu);
	}

	/**
	 * Open IMPORT XLS dialog
	 */
	private void openXlsImportDialog() {
		FidesXlsImportDialogProxy importDialog = new FidesXlsImportDialogProxy(this, "IMPORT_EXCEL_TITLE", new ArrayList<>());
		// Whatever happened in the dialog, the currently selected document is set again once it
		// closes.
		importDialog.addCloseListener(e -> FidesWorkSheetManager.setSelectedDocument(FidesWorkSheetManager.getSelectedDocument(), true, false));
		importDialog.open();
	}

	/**
	 * Export notice
	 */
	private void exportNotice() {
		OpenFidesNoticeWriter noticeWriter = new OpenFidesNoticeWriter();

		logger.info("Start writing notice"); //$NON-NLS-1$

		try {
			// NOTICE_EXPORT_PATH is relative, so it resolves against the working directory. With
			// std.openfides.version = v, it points to
			// 008_fides/src/main/resources/xml/open-fides-notice-v.xml.
			noticeWriter.write(NOTICE_EXPORT_PATH.toString());
			StdUINotificationManager
					.showSuccessNotification("Exported to " + NOTICE_EXPORT_PATH.toAbsolutePath().toString());
			logger.info("Notice wrote at path : " + NOTICE_EXPORT_PATH.toAbsolutePath()); //$NON-NLS-1$
		} catch (Exception e) {
			// Any failure is both shown to the user and logged. It is never propagated out of the
			// menu action.
			StdUINotificationManager.showError(logger, "Cannot write NOTICE_EXPORT_PATH", e); //$NON-NLS-1$
			logger.error("Cannot write notice.", e); //$NON-NLS-1$
		}
	}

	/**
	 * Export reporting
	 */
	private void exportReporting() {
		StdUIUtil.execAsynchronouslyAndWait(() -> {
			try {
				ProductDTO productDTO = FidesWorkSheetManager.getParentProduct();
				ResultDTO resultDTO = resultConsumer.getResultBy(productDTO);
				
				// A result is recomputed when none exists or when the stored one is no longer up
				// to date.
				if((resultDTO == null || !resultDTO.getUpToDate())) {
					resultDTO = launchComputation(productDTO);
				}
				
				String tokenMessage = StdSpringUtil.getMessage("REPORTING_TOKEN") + ": ";
				String token = ioConsumer.getDocumentSignature(FidesWorkSheetManager.getSelectedDocument());
				tokenMessage+= token;
				
				
				// resultDTO is still null when the computation did not reach READY within the
				// polling window.
				if (resultDTO != null) {
					ReportingTablePanelProxy panel = new ReportingTablePanelProxy(resultDTO);
					panel.refreshUI();

					// Every ".fides" occurrence is removed from the name, so "board.fides" gives
					// the file name "board-reporting".
					String filename = FidesWorkSheetManager.getSelectedDocument().getName().replace(".fides", "") //$NON-NLS-1$ //$NON-NLS-2$
							+ "-reporting"; //$NON-NLS-1$

					panel.export(filename, tokenMessage);

					StdUINotificationManager.showSuccessNotification(StdSpringUtil.getMessage("REPORTING_SUCCESS")); //$NON-NLS-1$
				} else {
					StdUINotificationManager.showErrorNotification(StdSpringUtil.getMessage("REPORTING_ERROR_NO_RESULT")); //$NON-NLS-1$
				}
			} catch (InterruptedException e) {
				StdUINotificationManager.showError(logger, "An error occured while waiting computation", e);
				// Restores the interrupt flag, which Thread.sleep cleared when it threw.
				Thread.currentThread().interrupt();
			} catch (StdApplException e) {
				StdUINotificationManager.showError(logger, "An error occured during reporting generation", e);
			}
		});
	}

	/**
	 * Launch computation and wait for its result
	 * 
	 * @param productDTO product to compute
	 * @return the computed result, or null if the computation is not ready in time
	 * @throws StdApplException if the computation fails
	 * @throws InterruptedException if interrupted while waiting
	 */
	private ResultDTO launchComputation(ProductDTO productDTO) throws StdApplException, InterruptedException {
		FidesComputationConsumer computationConsumer = StdSpringUtil.getBean(FidesComputationConsumer.class);
		String computationId = computationConsumer.startComputation(productDTO);

		FidesComputationProgression progression = computationConsumer.getProgression(computationId);
		int cpt = 0;
		
		// Polls at most 10 times with a 500 ms pause between polls, so the wait is about 5 seconds
		// plus the service call time. The status is read 11 times in all.
		while(!progression.getStatus().equals(ProgressionStatus.READY)
				&& cpt < 10) {
			
			cpt++;
			Thread.sleep(500);
			progression = computationConsumer.getProgression(computationId);
		} 
		
		ResultDTO resultDTO = null;
		
		// The status is checked again here because the loop also exits when the counter reaches
		// its limit.
		if(progression.getStatus().equals(ProgressionStatus.READY)) {
			// The result is read for the worksheet's parent product and is stored in the worksheet
			// manager together with the computation log.
			resultDTO = resultConsumer.getResultBy(FidesWorkSheetManager.getParentProduct());
			String log = computationConsumer.getComputationLog(computationId);
			
			FidesWorkSheetManager.setComputationResult(resultDTO, log);
			
		} else {
			// When the computation is not READY in time, the progression message is shown and null
			// is returned.
			StdUINotificationManager.showError(logger, progression.getProgressionMessage(), null);
		}
		
		return resultDTO;
	}

	/**
	 * Create a new document
	 */
	private void newDocument() {
		// Check if we can leave the current document
		boolean isCanceled = checkEndDocument();
		
		// checkEndDocument returns true when the user cancels, so a new document is created only
		// when it returns false.
		if (!isCanceled) {
			StdUIUtil.execAsynchronouslyAndWait(() -> {
				fileUIController.newDocument();
				StdUINotificationManager.showSuccessNotification("New document");
			});
		}
	}

	/**
	 * Save a document in the same file (or ask the path, if it's a new document)
	 */
	private void saveDocument() {
		// Get the current document
		DocumentDTO documentDTO = FidesWorkSheetManager.getSelectedDocument();
		// The callback writes the document to the chosen path and returns the same instance.
		fileUIController.saveFile(getInstance(), documentDTO, (filePath) -> {
			ioConsumer.writeDocument(documentDTO, filePath);
			StdUINotificationManager.showSuccessNotification("Document '" + documentDTO.getName() + "' saved");
			return documentDTO;
		});
	}

	/**
	 * Save a document in a new file (ask the new path)
	 */
	private void saveAsDocument() {
		// Get the current document
		DocumentDTO documentDTO = FidesWorkSheetManager.getSelectedDocument();
		// Same callback as saveDocument. Only the path selection differs.
		fileUIController.saveFileAs(getInstance(), documentDTO, (filePath) -> {
			ioConsumer.writeDocument(documentDTO, filePath);
			StdUINotificationManager.showSuccessNotification("Document '" + documentDTO.getName() + "' saved");
			return documentDTO;
		});
	}

	/**
	 * Read an Open FIDES file
	 */
	private void readDocument() {
		// Check if we can leave the current document
		boolean isCanceled = checkEndDocument();
		
		// Loading starts only if the current document may be left. The file chooser then passes
		// the path to readOpenFides.
		if (!isCanceled) {
			StdUIUtil.execAsynchronouslyAndWait(() -> {
				fileUIController.chooseAndLoadFile(getInstance(), this::readOpenFides);
			});
		}
	}
	
	/**
	 * Load a new document
	 * @param file file to load
	 */
	private void loadDocument(String file) {
		///Check if we can leave the current document
		boolean isCanceled = checkEndDocument();
		
		// Same leave check as readDocument, but the path comes from the recent files list, so no
		// chooser is shown.
		if(!isCanceled) {
			File f = new File(file);
			StdUIUtil.execAsynchronouslyAndWait(() -> {
				fileUIController.loadFile(f, this::readOpenFides);
			});
		}
	}
	
	/**
	 * Read and return an open FIDES document by service
	 * @param filePath path of the file
	 * @return the document when reading is finished or an {@link Exception} if
	 *         something wrong occured
	 */
	private DocumentDTO readOpenFides(String filePath) throws Exception {
		// Exceptions from the IO service propagate to the file controller, and the success
		// notification is skipped.
		DocumentDTO newDocument = ioConsumer.readDocument(null, filePath);

		StdUINotificationManager.showSuccessNotification("File '" + filePath + "' loaded");

		return newDocument;
	}

	/**
	 * Check if we can leave the current document (and ask to save it if needed).
	 * 
	 * @return true if the operation has been canceled, false if we can leave the
	 *         current document
	 */
	private boolean checkEndDocument() {
		// Ask the worksheet manager if we can leave the current document
		return FidesWorkSheetManager.checkDocumentChanged(getInstance());
	}

	@Override
	public void setupNavigationButtons(final List<StdUINavigationButtonDescriptor> navButtons) {
		//Prevent the navigation bar refresh while the buttons are being set up
		isUserAction = false;
		
		// The finally block restores isUserAction even if reading the selected document throws.
		try {
			navButtons.add(new StdUINavigationButtonDescriptor("bom", StdSpringUtil.getMessage("PAGE_BOM"), "BOM_WHITE")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			navButtons.add(new StdUINavigationButtonDescriptor("mission-profile", //$NON-NLS-1$
					StdSpringUtil.getMessage("PAGE_MISSION_PROFILE"), "MISSION_PROFILE_WHITE")); //$NON-NLS-1$ //$NON-NLS-2$
			// The custom family page depends on the selected document. This is why the navigation
			// bar is rebuilt on every document load.
			if (FidesWorkSheetManager.getSelectedDocument().getEnableCustomFamilies()) {
				navButtons.add(new StdUINavigationButtonDescriptor("custom-family", //$NON-NLS-1$
						StdSpringUtil.getMessage("PAGE_CUSTOM_FAMILY"), "FAMILY_WHITE")); //$NON-NLS-1$ //$NON-NLS-2$
			}
			navButtons.add(new StdUINavigationButtonDescriptor("properties", //$NON-NLS-1$
					StdSpringUtil.getMessage("PAGE_PROPERTIES"), "COGS_WHITE")); //$NON-NLS-1$ //$NON-NLS-2$
		} finally {
			//If we need to process the next actions =user interactions, navbar refresh ...)
			isUserAction = true;
		}
	}

	/**
	 * Refresh "Recent files" menu wit available files
	 */
	private void refreshRecentFiles() {
		// Clears the submenu first so that repeated refreshes do not duplicate entries.
		openRecentFilesSubMenu.clearAllSubMenu();
		
		for(String file : fileUIController.getRecentFiles()) {
			// All entries share the MENU_FILE_OPEN_RECENT key and use the file path as their
			// label. Each action captures its own path.
			final StdUIMenuItemDescriptor testMenuItem = new StdUIMenuItemDescriptor(MENU_FILE_OPEN_RECENT,
					file)
					.withAction(() -> loadDocument(file)) //
					.withIcon("EXPORT_XML"); //$NON-NLS-1$
			
			openRecentFilesSubMenu.addMenuItem(testMenuItem);
		}
	}
	
	/**
	 * Refresh the navigation bar
	 */
	private void refreshNavBar() {
		// Skipped while the navigation buttons are being built, so nested loads during the build
		// do not rebuild the bar.
		if(isUserAction) {
			final List<StdUINavigationButtonDescriptor> navButtons = new ArrayList<>();
			
			setupNavigationButtons(navButtons);
			
			setNavigationButtons(navButtons); 
			
			refreshRecentFiles();
				
			// Only the visible view on the current route is redrawn. Hidden views keep their new
			// buttons until they are shown.
			if(isVisible() && getViewRoute().equals(StdUIUtil.getCurrentViewRoute())){
				refreshUI(); 
			}
		}
	}
	
	@Override
	public void setupTopActionButtons(List<StdUIButton> actionButtons) {
		final Locale currentLocale = StdSpringUtil.getLocale();
		
		// The label is the upper-cased language code, for example "FR" for a French locale. The
		// tooltip is the language's display name.
		locale = (StdUIButton) StdSpringUtil.getBeanInstance(StdUIIconButton.class);
		locale.setDescriptor(
				StdUIButtonDescriptor.fromLabel(currentLocale.getLanguage().toUpperCase())
				.withTooltip(currentLocale.getDisplayLanguage()));
		
		actionButtons.add(locale);
		
		//Separator
		actionButtons.add(null);
		
		//RESULT button
		StdUIButton resultAction = StdSpringUtil.getBeanInstance(StdUIButton.class);
		resultAction.setDescriptor(
				StdUIButtonDescriptor.fromIconLabel(
					StdSpringUtil.getMessage("RESULTS"), "RESULTS") //$NON-NLS-1$ //$NON-NLS-2$
				.withPrimaryStyle()
				.onCLick(this::openResultsDialog));
		actionButtons.add(resultAction);
		
		//Separator
		actionButtons.add(null);
		
		undoButton = StdSpringUtil.getBeanInstance(StdUIIconButton.class);
		undoButton.setDescriptor(
				StdUIButtonDescriptor.fromIcon(
						StdSpringUtil.getMessage("UNDO"), "UNDO") //$NON-NLS-1$  //$NON-NLS-2$
				.onCLick((button) -> {
					boolean hasUndo = StdUndoRedoManager.undo();

					// The view is redrawn even when nothing was undone. The notification appears
					// only when undo returned true.
					refreshUI();

					if (hasUndo) {
						StdUINotificationManager.showSuccessNotification(StdSpringUtil.getMessage("UNDO_SUCEED")); //$NON-NLS-1$
					}
				}).withShortcut(StdUIButtonShortcut.CTRL_Z));
		actionButtons.add(undoButton);

		redoButton = StdSpringUtil.getBeanInstance(StdUIIconButton.class);
		redoButton.setDescriptor(
				StdUIButtonDescriptor.fromIcon(
						StdSpringUtil.getMessage("REDO"), "REDO") //$NON-NLS-1$ //$NON-NLS-2$
				.onCLick((button -> {
					boolean hasRedo = StdUndoRedoManager.redo();

					// Same rule as undo: always redraw, and notify only when redo returned true.
					refreshUI();

					if (hasRedo) {
						StdUINotificationManager.showSuccessNotification(StdSpringUtil.getMessage("REDO_SUCEED")); //$NON-NLS-1$
					}
				}))
				.withShortcut(StdUIButtonShortcut.CTRL_Y));
		actionButtons.add(redoButton);

		// Sets the initial enabled state. This must come after both buttons exist.
		refreshUndoRedoButtons();
		
		StdUIIconButton helpAction = StdSpringUtil.getBeanInstance(StdUIIconButton.class);
		helpAction.setDescriptor(
				StdUIButtonDescriptor.fromIcon(
						StdSpringUtil.getMessage("HELP"), "HELP") //$NON-NLS-1$ //$NON-NLS-2$
				.onCLick(this::openManual));
		actionButtons.add(helpAction);

		StdUIIconButton aboutAction = StdSpringUtil.getBeanInstance(StdUIIconButton.class);
		aboutAction.setDescriptor(
				StdUIButtonDescriptor.fromIcon(
						StdSpringUtil.getMessage("ABOUT"), "ABOUT") //$NON-NLS-1$ //$NON-NLS-2$
				.onCLick(this::openAboutDialog));
		actionButtons.add(aboutAction);
	}
	
	/**
	 * Open user manual
	 * 
	 * @param button button
	 */
	private void openManual(StdUIButton button) {
		final Path htmlFile = Path.of(StdSpringUtil.getProperty("std.help.path"));
		
		// A missing help file is only logged, and the user gets no notification.
		if(Files.exists(htmlFile)) {
			try {
				Desktop.getDesktop().browse(htmlFile.normalize().toAbsolutePath().toUri());
			} catch (IOException e) {
				logger.error("Error opening manual html file", e);
			}
		} else {
			logger.warn("Help file not found at path: " + htmlFile.toAbsolutePath());
		}
	}
	
	/**
	 * Open about dialog
	 * 
	 * @param sourceComponent component that opens the popup
	 */
	private void openAboutDialog(StdUIComponent sourceComponent) {
		// The about dialog is built once and reused on later clicks.
		if (aboutDialog == null) {
			final AboutPanel panel = (AboutPanel) StdSpringUtil.getBeanInstance("aboutPanel");

			aboutDialog = StdSpringUtil.getBeanInstance(StdUIAboutDialog.class);
			aboutDialog.setContent(panel);
			aboutDialog.setDialogSize(500, 350);
		}
		
		aboutDialog.open();
	}

	/**
	 * Open result dialog
	 * 
	 * @param sourceComponent component that opens the popup
	 */
	private void openResultsDialog(StdUIComponent sourceComponent) {
		// The results dialog and its panel are built once. sourceComponent is used only on that
		// first creation.
		if(resultDialog == null) {
			resultPanelProxy = new ResultDialogPanelProxy();
			
			resultDialog = StdSpringUtil.getBeanInstance(StdUIDialog.class, sourceComponent);
			resultDialog.setMode(StdUIDialogMode.MODE_CLOSE);
			// The dialog is non-modal, so editing can continue while it is open. Document loads
			// refresh the panel through the constructor listener.
			resultDialog.setModal(false);
			resultDialog.setTitle(StdSpringUtil.getMessage("RESULTS"));
			resultDialog.setContent(resultPanelProxy);
			resultDialog.setDialogWidth(1600);
			resultDialog.setDialogHeight(650);
		}
		
		// The panel is refreshed on every opening, not only on first creation.
		resultPanelProxy.setOpening(true);
		resultPanelProxy.refreshUI();
		resultDialog.refreshUI();
		resultDialog.open();
	}
}
