/*
 * Supplies the manager that FidesWorkSheetManager's static methods act upon.
 */
package eu.renrero.fides.uicontroller.worksheet;

public interface FidesWorkSheetManagerHolder {

    String BEAN_NAME = "fidesDocumentManagerHolder";

    FidesWorkSheetManager getDocumentManager();

}
