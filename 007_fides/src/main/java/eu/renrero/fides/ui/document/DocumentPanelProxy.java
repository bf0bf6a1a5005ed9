/*
 * Shows the document properties form and, on save, stores the document through the document
 * consumer bean, then makes the returned document the worksheet's selected one.
 */
package eu.renrero.fides.ui.document;

import com.obtabex.oneui.action.StdAction;
import com.obtabex.oneui.form.StdUIFormPanel;
import com.obtabex.oneui.form.StdUIFormPanelProxy;
import com.obtabex.spring.StdSpringUtil;

import eu.renrero.fides.consumer.DocumentConsumer;
import eu.renrero.fides.model.DocumentDTO;
import eu.renrero.fides.uicontroller.worksheet.FidesWorkSheetManager;

import java.io.Serializable;

public class DocumentPanelProxy extends StdUIFormPanelProxy<DocumentDTO> {

	public DocumentPanelProxy() {
		// The intersection cast makes the lambda serializable as well as a StdAction, so the
		// panel's save handler can be serialized with the UI state.
		super(new DocumentFormFactory(), (StdAction & Serializable) (entity) -> saveDocument((DocumentDTO) entity));
	}

	private static DocumentDTO saveDocument(DocumentDTO entity) throws Exception {
		DocumentConsumer consumer = (DocumentConsumer) StdSpringUtil.getBean("documentConsumer");
		DocumentDTO doc = consumer.saveDocument(entity);
		// The document that comes back from the consumer is the one selected, not the edited
		// input.
		FidesWorkSheetManager.setSelectedDocument(doc, true, false);
		
		return doc;
	}

	@Override
	protected void setupInstance(StdUIFormPanel<DocumentDTO> newInstance) {
		super.setupInstance(newInstance);
		
		activateSaveButton("DOC_U", "SAVE");
	}

}
