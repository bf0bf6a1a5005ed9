/*
 * Builds the properties view's content: a document panel bound to whichever document the worksheet
 * manager has selected when the content is set up.
 */
package eu.renrero.fides.ui.view;

import com.obtabex.oneui.component.StdUIComponent;

import eu.renrero.fides.ui.document.DocumentPanelProxy;
import eu.renrero.fides.uicontroller.worksheet.FidesWorkSheetManager;

public class PropertiesViewProxy extends FidesViewProxy {

    public PropertiesViewProxy() {
        super("properties");
    }

    @Override
    protected StdUIComponent setupViewContent() {
        DocumentPanelProxy formPanelProxy = new DocumentPanelProxy();
        // The document is read once here, and a first call may create the worksheet and fire the
        // document-loaded listeners.
        formPanelProxy.setEntity(FidesWorkSheetManager.getSelectedDocument());
        return formPanelProxy.getInstance();
    }

}
