package eu.renrero.fides.uicontroller.file;

import com.obtabex.desktop.ui.component.StdJFileChooser;
import com.obtabex.desktop.ui.util.StdSwingUtil;
import com.obtabex.oneui.StdUINotificationManager;
import com.obtabex.oneui.component.StdUIComponent;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.undoredo.StdUndoRedoManager;
import com.obtabex.utils.log.StdLogger;

import eu.renrero.fides.consumer.DocumentConsumer;
import eu.renrero.fides.model.DocumentDTO;
import eu.renrero.fides.uicontroller.worksheet.FidesWorkSheetManager;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * This class is the Fides desktop specific fides file UI controller. In this
 * class, you can override all default file actions (load file, save file, new
 * file, saveAs file, ...)
 *
 */
public class FidesFileDesktopUIController implements FidesFileUIController {

	private static final StdLogger LOGGER = StdLogger.get(FidesFileDesktopUIController.class);
	/**
	 * Resolved when the class loads, so the Spring context must exist before this class is first
	 * used.
	 */
	private static final DocumentConsumer consumer = (DocumentConsumer) StdSpringUtil.getBean("documentConsumer");
	private File lastFile = null;

	private final LinkedList<String> recentFiles;
	private int maxRecentFilesSize = 10;

	private final FidesProperties fidesProperties;

	public FidesFileDesktopUIController() {
		recentFiles = new LinkedList<>();

		fidesProperties = new FidesProperties();
		// Integer.parseInt throws if the property is missing or not a number, so construction
		// fails in that case.
		this.maxRecentFilesSize = Integer.parseInt(StdSpringUtil.getProperty("std.files.open.recent.max"));

		// Stored as one semicolon-separated string, most recent first; blank entries are skipped
		// and at most maxRecentFilesSize entries are kept.
		String listOfRecentFiles = fidesProperties.getProperty(FidesPropertyNames.RECENT_FILES.name());

		if (listOfRecentFiles != null) {
		    for (String f : listOfRecentFiles.split(";")) {
			if (recentFiles.size() >= maxRecentFilesSize) {
				return;
			}
			if (f.isBlank()) {
				continue;
			}

			recentFiles.add(f);
	     	}
		}
	}

	/** Create a new empty document */
	public void newDocument() {
		// Deletes every document and the undo history, and forgets lastFile so the next save asks
		// for a file.
		FidesWorkSheetManager.setDocumentChanged(false);

		cleanDocuments();
		FidesWorkSheetManager.setSelectedDocument(null, true, true);
        	this.lastFile = null;
	}

	/**
	 * Save the current document to the last file
	 * 
	 * @param parentComponent the parent component when opening a dialog
	 * @param document the current document to save
	 * @param saveFileAction the action to perform when saving the file
	 */
	public void saveFile(StdUIComponent parentComponent, DocumentDTO document,
			FidesFileUIControllerAction saveFileAction) {

		boolean newFile = false;
		// With no file yet, a Save As chooser opens; if it is cancelled, lastFile stays null and
		// nothing is saved.
		if (this.lastFile == null) {
			this.lastFile = StdJFileChooser
					.chooserSaveAsFile(StdSwingUtil.getComponent(parentComponent), "fides", null);
			newFile = true;
		}
		
		if (this.lastFile != null) {
			try {
				DocumentDTO doc;
				
				// The selected document is the one saved; the document parameter only names the
				// file in the error message.
				doc = FidesWorkSheetManager.getSelectedDocument();
				doc.setName(this.lastFile.getName());
				doc = consumer.saveDocument(doc);
				
				saveFileAction.performAction(this.lastFile.getAbsolutePath());
	                    
	                    	// Only a first save adds the file to the recent list; saving again to
	                    	// the same file leaves the order unchanged.
	                    	if (newFile) {
	                    	    this.addToRecentFiles(this.lastFile.getCanonicalPath());
	                    	}
				FidesWorkSheetManager.setSelectedDocument(doc, true, false);
				FidesWorkSheetManager.setDocumentChanged(false);
			} catch (Exception ex) {
				StdUINotificationManager.showError(LOGGER,
						"Cannot save document " + document.getName(), ex);

			}
		}
	}

	/**
	 * Save the current document to a selected file
	 * 
	 * @param parentComponent the parent component when opening a dialog
	 * @param document the current document to save
	 * @param saveFileAction the action to perform when saving the file
	 */
	public void saveFileAs(StdUIComponent parentComponent, DocumentDTO document,
			FidesFileUIControllerAction saveFileAction) {

		// Use last file path if exists, from propertyFile
		String lastFilePath = this.fidesProperties.getProperty(FidesPropertyNames.CURRENT_FILE_PATH.name());
		
		// The chooser starts from the last loaded file, since CURRENT_FILE_PATH is written only by
		// loadFile.
		File f = StdJFileChooser.chooserSaveAsFile(StdSwingUtil.getComponent(parentComponent), "fides", lastFilePath);
		
		if (f != null) {
			// lastFile is switched before saving, so later saveFile calls target this file even if
			// this save fails.
			this.lastFile = f;
			try {
			    
			    DocumentDTO doc = FidesWorkSheetManager.getSelectedDocument();
			    doc.setName(this.lastFile.getName());
			    doc = consumer.saveDocument(doc);
			    
			    saveFileAction.performAction(this.lastFile.getAbsolutePath());
				this.addToRecentFiles(this.lastFile.getCanonicalPath());
		            FidesWorkSheetManager.setSelectedDocument(doc, true, true);
		            FidesWorkSheetManager.setDocumentChanged(false);
				       
       			
			} catch (Exception ex) {
			      	StdUINotificationManager.showError(LOGGER,
						"Cannot save document " + document.getName(), ex);
			}
		}
	}

        @Override
        public void saveFileAsPartialFile(StdUIComponent parentComponent, FidesFileUIControllerAction saveFileAction) {
  		// Use last file path if exists, from propertyFile
		String lastFilePath = this.fidesProperties.getProperty(FidesPropertyNames.CURRENT_FILE_PATH.name());
		File f = StdJFileChooser.chooserSaveAsFile(StdSwingUtil.getComponent(parentComponent), "fides", lastFilePath);
			
		if (f != null) {
			try {			    
			    DocumentDTO doc = FidesWorkSheetManager.getSelectedDocument();
			    // The copy is saved under the chosen file name, then the old name is restored.
			    // lastFile and the recent list are left unchanged, so the current document stays
			    // bound to its own file.
			    String oldName = doc.getName();
			    doc.setName(f.getName());
			    try {
			        doc = consumer.saveDocument(doc);
			    } finally {
			        doc.setName(oldName);
			    }
                            
                            FidesWorkSheetManager.setSelectedDocument(doc, false, false);
			    saveFileAction.performAction(f.getAbsolutePath());
			} catch (Exception ex) {
			      	StdUINotificationManager.showError(LOGGER,
						"Cannot proceed to save file " + f.getName(), ex);
			}
		}
        }
        
        
    	/**
    	 * An existing path is moved to the front instead of duplicated, and the oldest entry is
    	 * dropped when the list is full. With max 3 and [a,b,c], adding b gives [b,a,c] and adding
    	 * d gives [d,a,b]. Callers pass canonical paths, so different spellings of one file share
    	 * an entry.
    	 */
    	private void addToRecentFiles(String newFile) {
    	    this.recentFiles.remove(newFile);
    	    
    	    if (this.recentFiles.size() >= this.maxRecentFilesSize) {
		this.recentFiles.removeLast();
	    }
    	    this.recentFiles.addFirst(newFile);

	    this.fidesProperties.setProperty(FidesPropertyNames.RECENT_FILES.name(),
	    	    String.join(";", this.recentFiles));
	    // The whole list is saved to disk on every change.
	    this.fidesProperties.save();
    	}


	/**
	 * Load the given file
	 * 
	 * @param f the file to load
	 * @param loadFileAction the action to perform when loading the file
	 */
	public void loadFile(File f, FidesFileUIControllerAction loadFileAction) {

		if (f != null) {
			FidesWorkSheetManager.setDocumentChanged(false);
			this.lastFile = f;
			String filePath = this.lastFile.getAbsolutePath();
			// Existing documents and undo history are cleared before loading, and lastFile is set
			// even if the load then fails.
			cleanDocuments();
			
			DocumentDTO newDocument = null;
			 
			try {
				newDocument = loadFileAction.performAction(filePath);
				
				FidesWorkSheetManager.getSelectedDocument();
				// Recorded only after a successful load; the file choosers use it as their
				// starting path.
				this.fidesProperties.setProperty(FidesPropertyNames.CURRENT_FILE_PATH.name(), filePath);
				this.fidesProperties.save();
				
				this.addToRecentFiles(this.lastFile.getCanonicalPath());
				
			} catch (Exception ex) {
				StdUINotificationManager.showError(LOGGER, "Cannot read open-fides file : " + filePath, ex);
				// Cleared again to drop anything the failed load may have created, leaving no
				// selected document.
				cleanDocuments();
				newDocument = null;
			} 
			
			FidesWorkSheetManager.setSelectedDocument(newDocument, true, true);

		} 
	}

	/**
	 * Opens a file chooser and let the user choose the file to load
	 * 
	 * @param parentComponent the parent component when opening a dialog
	 * @param loadFileAction the action to perform when loading the file
	 */
	public void chooseAndLoadFile(StdUIComponent parentComponent, FidesFileUIControllerAction loadFileAction) {

		File f;
		
		// Use last file path if exists, from propertyFile
		String lastFilePath = this.fidesProperties.getProperty(FidesPropertyNames.CURRENT_FILE_PATH.name());
		if (lastFilePath == null || lastFilePath.isBlank()) { 
		    f = StdJFileChooser.chooserOpenFile(StdSwingUtil.getComponent(parentComponent), "xml;fides");
		}
		else {
		    f = StdJFileChooser.chooserOpenFile(StdSwingUtil.getComponent(parentComponent), "xml;fides", new File(lastFilePath));
		}
		
		// A cancelled chooser gives null, which loadFile ignores, so nothing changes.
		this.loadFile(f, loadFileAction);
	}
	
	 @Override
        public void simpleChooseAndLoadPartialFile(StdUIComponent parentComponent,
                FidesFileUIControllerAction loadFileAction) {
                
    		// Use last file path if exists, from propertyFile
    		String lastFilePath = this.fidesProperties.getProperty(FidesPropertyNames.CURRENT_FILE_PATH.name());
    		
    		File f;
    		if (lastFilePath == null || lastFilePath.isBlank()) { 
    		    f = StdJFileChooser.chooserOpenFile(StdSwingUtil.getComponent(parentComponent), "xml;fides");
    		}
    		else {
    		    f = StdJFileChooser.chooserOpenFile(StdSwingUtil.getComponent(parentComponent), "xml;fides", new File(lastFilePath));
    		}

    		// Nothing to load when the chooser was cancelled
    		if (f == null) {
    		    return;
    		}
	    
              try {
                        // Unlike loadFile, nothing is cleared first, and lastFile, the recent list
                        // and CURRENT_FILE_PATH stay as they are.
                        DocumentDTO doc = loadFileAction.performAction(f.getAbsolutePath());
                        FidesWorkSheetManager.setSelectedDocument(doc, true, false);

                    	// Show property is changed because current file is unchanged
                    	FidesWorkSheetManager.setDocumentChanged(true);
                   
              } catch (Exception e) {
                        StdUINotificationManager.showError(LOGGER, "Cannot read open-fides file : " + f.getAbsolutePath(), e);
              }
              
        }

	/**
	 * If fetching the documents fails, nothing is deleted. A failed delete is reported and the
	 * remaining documents are still processed.
	 */
	private void cleanDocuments() {
		StdUndoRedoManager.clear();
		DocumentConsumer documentConsumer = StdSpringUtil
				.getBean(DocumentConsumer.class);

		List<DocumentDTO> documents = new ArrayList<>();
		try {
			documents = documentConsumer.getAllDocuments();
		} catch (Exception e) {
			StdUINotificationManager.showError(LOGGER, "Unable to fetch documents", e);
		}
		for (DocumentDTO document : documents) {
			try {
				documentConsumer.deleteDocument(document);
			} catch (Exception e) {
				StdUINotificationManager.showError(LOGGER,
						"Cannot delete document " + document.getName(), e);
			}
		}
	}


    	@Override
    	public LinkedList<String> getRecentFiles() {
    		// Returns the live list, not a copy, so changes made by callers are saved with the
    		// next addition.
    		return this.recentFiles;
    	}
}
