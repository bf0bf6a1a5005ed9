/*
 * Lazily creates one worksheet manager per holder on first request and hands back that same
 * instance on every later call.
 */
package eu.renrero.fides.uicontroller.worksheet;

public class FidesWorksheetManagerDesktopHolder implements FidesWorkSheetManagerHolder {
	private FidesWorkSheetManager documentManager;

	@Override
	public FidesWorkSheetManager getDocumentManager() {
		// The field stays null until the first call.
		if (documentManager == null) {
			documentManager = new FidesWorkSheetManager();
		}
		return documentManager;
	}

}
