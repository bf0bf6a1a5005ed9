/*
 * Search box that shows a search icon to the left of a String text field inside a panel. Each of
 * its field methods is passed on to the inner StdJTextField, which holds the value, the listeners,
 * the read-only flag, the tooltip and the error state.
 */
package com.obtabex.desktop.ui.field.textfield;

import com.obtabex.desktop.ui.component.StdJLabel;
import com.obtabex.desktop.ui.image.StdSwingIconFactory;
import com.obtabex.desktop.ui.panel.StdJGBC;
import com.obtabex.desktop.ui.panel.StdJPanel;
import com.obtabex.oneui.component.StdUISearchField;
import com.obtabex.oneui.form.StdUIValueChangeListener;
import com.obtabex.oneui.table.StdValueProvider;
import com.obtabex.spring.util.StdListenerRegistration;

import java.awt.Color;
import java.awt.GridBagConstraints;

import javax.swing.BorderFactory;
import javax.swing.UIManager;

@SuppressWarnings("serial")
public class StdJSearchField extends StdJPanel implements StdUISearchField {

	private StdJLabel icon = new StdJLabel(StdSwingIconFactory.getIcon("SEARCH"));
	private StdJTextField textfield;
	
	public StdJSearchField() {
		
		icon.setBackground(Color.WHITE);
		icon.setBorder(BorderFactory.createCompoundBorder(
		        BorderFactory.createLineBorder(UIManager.getColor("Component.borderColor")), 
		        BorderFactory.createEmptyBorder(2, 4, 2, 4)));
		textfield = new StdJTextField();
		
		// The icon has zero weight and no fill, so it keeps its size, while the text field, with
		// weight 100 and horizontal fill, takes the extra width.
		add(icon, new StdJGBC(0, 0).setWeight(0, 0).setFill(GridBagConstraints.NONE));
		add(textfield, new StdJGBC(1, 0).setWeight(100, 0).setFill(GridBagConstraints.HORIZONTAL));
	}

	@Override
	public void setReadOnly(boolean readOnly) {
		textfield.setReadOnly(readOnly);
	}

	public boolean isReadOnly() {
		return textfield.isReadOnly();
	}

	@Override
	public void setValue(String value) {
		textfield.setValue(value);
	}

	@Override
	public String getValue() {
		return textfield.getValue();
	}

	@Override
	public StdListenerRegistration addValueChangeListener(StdUIValueChangeListener<String> listener) {
		// Events carry the inner text field as their source, not this panel, and the returned
		// registration detaches the listener from that field's document.
		return textfield.addValueChangeListener(listener);
	}

	public void setTooltip(String tooltip) {
		textfield.setTooltip(tooltip);
	}

	public String getTooltip() {
		return textfield.getTooltip();
	}

	@Override
	public void setErrorMessage(String errorMessage) {
		// The inner field's own listener clears this error on its next text change and restores
		// the tooltip that was saved by setTooltip.
		textfield.setErrorMessage(errorMessage);
	}

	@Override
	public void clearErrorMessage() {
		textfield.clearErrorMessage();
	}

	@Override
	public boolean hasError() {
		return textfield.hasError();
	}

	@Override
	public void setLabelProvider(StdValueProvider<String, String> labelProvider) {
		textfield.setLabelProvider(labelProvider);
	}

	@Override
	public void setTooltipProvider(StdValueProvider<String, String> tooltipProvider) {
		// The provider's output becomes the tooltip whenever the typed text is non-empty, and
		// empty text clears the tooltip.
		textfield.setTooltipProvider(tooltipProvider);
	}

}
