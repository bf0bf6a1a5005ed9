/*
 * Declares, under a bean name, the file operations: new document, save, save-as, partial save,
 * choosing or loading files, and recent files. Save and load calls take a
 * FidesFileUIControllerAction, which gets the chosen file path and returns a DocumentDTO; the
 * worksheet manager passes one that writes the document to that path.
 */
package eu.renrero.fides.uicontroller.file;

import com.obtabex.oneui.component.StdUIComponent;

import eu.renrero.fides.model.DocumentDTO;

import java.io.File;
import java.util.List;

public interface FidesFileUIController {

    String BEAN_NAME = "fidesFileUIController";

    void newDocument();

    void saveFile(StdUIComponent parentComponent,
                  DocumentDTO document,
                  FidesFileUIControllerAction action);

    void saveFileAs(StdUIComponent parentComponent,
                    DocumentDTO document,
                    FidesFileUIControllerAction action);

    void saveFileAsPartialFile(StdUIComponent parentComponent,
                               FidesFileUIControllerAction action);

    void chooseAndLoadFile(StdUIComponent parentComponent,
                           FidesFileUIControllerAction action);

    void loadFile(File file, FidesFileUIControllerAction action);

    void simpleChooseAndLoadPartialFile(StdUIComponent parentComponent,
                                        FidesFileUIControllerAction action);

    List<String> getRecentFiles();

}
