/*
 * Marks a cell whose editor reports a failed validation. This only applies when the table is a
 * StdJEntityTable holding a non-OK result for the cell's row and column. In that case the
 * background becomes the theme's error colour, and for Swing components the tooltip shows the
 * error message. All other tables and cells are left unchanged.
 */
package com.obtabex.desktop.ui.table.renderer.style;

import com.obtabex.desktop.ui.table.StdJEntityTable;
import com.obtabex.desktop.ui.table.renderer.StdJTableSubRendererParams;
import com.obtabex.desktop.ui.theme.StdSwingColorManager;
import com.obtabex.oneui.form.validation.StdUIFieldValidationResult;

import java.awt.Component;
import java.io.Serializable;

import javax.swing.JComponent;
import javax.swing.JTable;

/**
 * Default renderer managing errors
 */
public class StdJDefaultErrorTableSubRenderer<T extends Serializable, V extends Serializable> implements StdJStyleTableSubRenderer<T, V> {

	@Override
	public void setupStyle(Component component, StdJTableSubRendererParams<T, V> params) {
		JTable table = params.getTable();
		if (table instanceof StdJEntityTable<?> stdTable) {
			int row = params.getRowIndex();
			int column = params.getColumnIndex();

			StdUIFieldValidationResult validationResult = stdTable.getEditorError(row, column);
			if ((validationResult != null) && (! validationResult.isOK())) {
				component.setBackground(StdSwingColorManager.getErrorBackground());
				if (component instanceof JComponent jComponent) {
					jComponent.setToolTipText(validationResult.errorMessage());
				}
			}
		}
	}
}
