/*
 * Callback run whenever the worksheet manager loads or creates a worksheet.
 */
package eu.renrero.fides.uicontroller.worksheet;

@FunctionalInterface
public interface FidesDocumentLoadedListener {

    void refreshDocument();

}
