/*
 * Callback that gets a chosen file path and returns a document.
 */
package eu.renrero.fides.uicontroller.file;

import eu.renrero.fides.model.DocumentDTO;

public interface FidesFileUIControllerAction {

    DocumentDTO performAction(String filePath) throws Exception;

}
