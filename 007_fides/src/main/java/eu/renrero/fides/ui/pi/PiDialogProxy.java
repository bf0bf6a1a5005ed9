/*
 * A dialog with OK and Cancel buttons for editing a PiDTO, whose content is a question table panel
 * that does the real work. setupContent creates the panel, and it must run before setEntity
 * because setEntity uses the panel without a null check. refreshUI passes the read-only flag to
 * the panel and sizes the dialog from the panel's column and question counts. Saving goes through
 * the panel.
 */
package eu.renrero.fides.ui.pi;

import com.obtabex.oneui.component.StdUIComponent;
import com.obtabex.oneui.dialog.StdUIDialogMode;
import com.obtabex.oneui.dialog.StdUIEntityDialogProxy;

import eu.renrero.fides.model.pi.PiDTO;

/**
 * The Class PiDialogProxy.
 *
 */
public class PiDialogProxy extends StdUIEntityDialogProxy<PiDTO> {
	
	private FidesQuestionTablePanelProxy questionTablePanel;
	
	private boolean readOnly;

	/**
	 * Instantiates a new pi dialog proxy.
	 *
	 * @param sourceComponent
	 *            the source component
	 * @param title
	 *            the title
	 */
	public PiDialogProxy(final StdUIComponent sourceComponent, final String title) {
		super(sourceComponent, PiDTO.class, title);
		setMode(StdUIDialogMode.MODE_OK_CANCEL);
		setNotificationOnSuccess(false);
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	@Override
	public void setEntity(PiDTO pi) {
		super.setEntity(pi);
		// The entity is handed on so the panel can build its questions; a panel not yet created by
		// setupContent makes this call throw.
		this.questionTablePanel.setPiEntity(pi);
	}	
	
	protected StdUIComponent setupContent() {
		questionTablePanel = new FidesQuestionTablePanelProxy(this);
		return questionTablePanel;
	}
	
	/**
	 * {@inheritDoc}
	 *
	 */
	@Override
	public void refreshUI() {
		super.refreshUI();
		if(this.questionTablePanel != null) {
			this.questionTablePanel.setReadOnly(readOnly);
			// The width grows by 200 per column and the height by 30 per question: for 3 columns
			// and 10 questions the size is 800 by 450.
			setDialogSize(200 + this.questionTablePanel.getColumnNumber() * 200, 150 + this.questionTablePanel.getQuestionNumber() * 30);
			this.questionTablePanel.refreshUI();
		}
	}	
	
	/**
	 * {@inheritDoc}
	 *
	 */
	@Override
	protected PiDTO saveEntity(final PiDTO entity) throws Exception {
		// The entity passed in is not used; the panel saves its own state and returns the saved
		// DTO.
		return this.questionTablePanel.save();
	}

	/**
	 * Set read only mode
	 *
	 * @param readOnly
	 */
	public void setReadOnly(final boolean readOnly) {
		// Only stored here; it reaches the panel on the next refreshUI.
		this.readOnly = readOnly;
	}
	
}
