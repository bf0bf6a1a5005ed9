package com.obtabex.desktop.ui.field.toggle;

import com.obtabex.desktop.ui.image.StdSwingIconFactory;
import com.obtabex.desktop.ui.panel.StdJGBC;
import com.obtabex.desktop.ui.panel.StdJPanel;
import com.obtabex.oneui.button.StdUIButtonDescriptor;
import com.obtabex.oneui.component.StdUIToggleButtonField;
import com.obtabex.oneui.form.StdUIValueChangeEvent;
import com.obtabex.oneui.form.StdUIValueChangeListener;
import com.obtabex.oneui.table.StdValueProvider;
import com.obtabex.spring.util.StdListenerRegistration;

import java.awt.GridBagConstraints;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import javax.swing.ButtonGroup;
import javax.swing.JToggleButton;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;
import lombok.experimental.FieldDefaults;

/**
 * Swing toggle button field
 *
 * @param <T> Serializable object associated to each button
 */
@FieldDefaults(level = AccessLevel.PRIVATE)
public class StdJToggleButtonField<T extends Serializable> extends StdJPanel implements StdUIToggleButtonField<T> {

	// Buttons maps
	final Map<JToggleButton, T> toggleButtonMaps;

	// Button group
	final ButtonGroup toggleButtonGroup;

	// Default button (the first one)
	JToggleButton defaultButton;

	// Selected button
	JToggleButton selectedButton;

	// Layout x coordinate
	int layoutX = 0;

	// Is field read only ?
	@Getter
	boolean isReadOnly = false;

	// Field tooltip
	@Getter
	String tooltip;

	// Has error flag
	boolean hasError = false;

	// Value change listeners
	final List<StdUIValueChangeListener<T>> listeners;

	// Tooltip provider
	@Setter
	StdValueProvider<T, String> tooltipProvider;

	/**
	 * Constructor
	 */
	public StdJToggleButtonField() {

		// Initializations
		toggleButtonMaps = new LinkedHashMap<>();
		// Buttons are registered in the map, the group and the panel together; removeAll undoes
		// all three.
		toggleButtonGroup = new ButtonGroup();
		listeners = new ArrayList<>();

		// Tooltip change value listener
		addValueChangeListener((StdUIValueChangeListener<T> & Serializable) e -> {

			// New value
			final T newValue = e.getValue();

			// New tooltip
			String newTooltip = null;
			// With no provider or a null value, the current tooltip is kept.
			if (newValue != null && tooltipProvider != null) {
				newTooltip = tooltipProvider.apply(newValue);
			}
			// A null tooltip from the provider is ignored, so the previous tooltip stays.
			if (newTooltip != null) {
				setTooltip(newTooltip);
			}
		});

	}

	/**
	 * Sets the field to readonly.
	 *
	 * @param readOnly true to make the field readonly
	 */
	@Override
	public void setReadOnly(final boolean readOnly) {

		// Read only flag
		isReadOnly = readOnly;

		// Enable or disable buttons
		for (final JToggleButton toggleButton : toggleButtonMaps.keySet()) {
			// Only buttons already added are affected; buttons added later take the enabled state
			// of their descriptor.
			toggleButton.setEnabled(!readOnly);
		}
	}

	/**
	 * Set field value
	 *
	 * @param value field value
	 */
	@Override
	public void setValue(final T value) {

		// Button to select
		JToggleButton buttonToSelect = null;

		// Loop on buttons
		for (final Entry<JToggleButton, T> buttonEntry : toggleButtonMaps.entrySet()) {

			// Button value
			final T buttonValue = buttonEntry.getValue();

			// Check if it's button associated value
			if (buttonValue.equals(value)) {
				// The first matching button wins. Equals is called on the stored value, so a null
				// value never matches and a null associated value would throw here.
				buttonToSelect = buttonEntry.getKey();
				break;
			}
		}

		// Default button ?
		if (buttonToSelect == null) {
			// A null or unknown value falls back to the first added button; with no buttons
			// nothing is selected.
			buttonToSelect = defaultButton;
		}

		// Select button
		if (buttonToSelect != null) {
			// The button is selected directly, even when disabled, and listeners are notified
			// on every setValue, even if the button is already selected.
			buttonToSelect.setSelected(true);
			selectedButton = buttonToSelect;
			for (final StdUIValueChangeListener<T> listener : listeners) {
				listener.valueChanged(new StdUIValueChangeEvent<>(this, toggleButtonMaps.get(buttonToSelect)));
			}
		}
	}

	/**
	 * Returns current field value
	 *
	 * @return current field value
	 */
	@Override
	public T getValue() {
		if (selectedButton != null) {
			// The value comes from the last clicked button, not from the button group model.
			return toggleButtonMaps.get(selectedButton);
		} else {
			return null;
		}
	}

	/**
	 * Add a value change listener
	 *
	 * @param listener value change listener
	 * @return listener registration
	 */
	@Override
	public StdListenerRegistration addValueChangeListener(final StdUIValueChangeListener<T> listener) {
		listeners.add(listener);
		// Removes one matching entry, so a listener added twice needs two removals.
		return () -> listeners.remove(listener);
	}

	/**
	 * Sets the field tooltip.
	 *
	 * @param tooltip the tooltip
	 */
	public void setTooltip(final String tooltip) {

		// Tooltip
		this.tooltip = tooltip;

		// Buttons
		for (final JToggleButton toggleButton : toggleButtonMaps.keySet()) {
			toggleButton.setToolTipText(tooltip);
		}
	}

	/**
	 * Sets the error message to show around the field
	 *
	 * @param errorMessage the message to set
	 */
	@Override
	public void setErrorMessage(final String errorMessage) {
		// The field tooltip stays in this.tooltip, so clearErrorMessage can put it back.
		hasError = true;

		// Show the error without replacing the field tooltip
		for (final JToggleButton toggleButton : toggleButtonMaps.keySet()) {
			toggleButton.setToolTipText(errorMessage);
		}
	}

	/**
	 * Clears the error message
	 */
	@Override
	public void clearErrorMessage() {
		hasError = false;
		// Restores the field tooltip over the error text on every button.
		setTooltip(tooltip);
	}

	/**
	 * Returns true if field has an error
	 *
	 * @return true if field has an error
	 */
	@Override
	public boolean hasError() {
		return hasError;
	}

	/**
	 * Builds a toggle button from its descriptor.
	 *
	 * @param descriptor         the button descriptor
	 * @param associatedValue    the associated value
	 */
	public void addToggleButton(final StdUIButtonDescriptor descriptor, final T associatedValue) {

		// Toggle button
		final JToggleButton toggleButton = new JToggleButton();

		// Text
		toggleButton.setText(descriptor.getLabel());

		// Icon
		if (descriptor.getIconKey() != null) {
			toggleButton.setIcon(StdSwingIconFactory.getIcon(descriptor.getIconKey()));
		}

		// Tooltip
		if (descriptor.getTooltip() != null) {
			toggleButton.setToolTipText(descriptor.getTooltip());
		}

		// Enabled state
		toggleButton.setEnabled(descriptor.isEnabled());

		// Button click listener
		toggleButton.addActionListener(e -> {

			// Selected button
			selectedButton = toggleButton;

			// Listeners
			for (final StdUIValueChangeListener<T> listener : listeners) {
				// Listeners run in the order they were added, so the tooltip listener from the
				// constructor runs first.
				listener.valueChanged(new StdUIValueChangeEvent<>(this, associatedValue));
			}
		});

		// First button set as default
		if (toggleButtonMaps.isEmpty()) {
			// The default button is used when setValue finds no match.
			defaultButton = toggleButton;
		}

		// Add button to maps
		toggleButtonMaps.put(toggleButton, associatedValue);

		// Add button to button group
		toggleButtonGroup.add(toggleButton);

		// Add button to field
		add(toggleButton, new StdJGBC(layoutX, 0).setFill(GridBagConstraints.NONE).setWeight(0, 0).setInsets(0, 0, 0, 0));

		// Next layout x coordinate
		layoutX++;
	}

	/**
	 * Removes all components of this panel and all buttons from its button
	 * group.
	 */
	@Override
	public void removeAll() {

		// Super call
		super.removeAll();

		// Buttons
		for (final JToggleButton toggleButton : toggleButtonMaps.keySet()) {
			// The map is the only record of the buttons, so it is cleared only after they leave
			// the group.
			toggleButtonGroup.remove(toggleButton);
		}

		// Maps
		toggleButtonMaps.clear();

		// Buttons
		defaultButton = null;
		// With these reset, getValue returns null, the next added button becomes the default and
		// is placed in column 0.
		selectedButton = null;

		// Layout x
		layoutX = 0;
	}

	/**
	 * Sets the field label provider
	 *
	 * @param labelProvider the label provider
	 */
	@Override
	public void setLabelProvider(final StdValueProvider<T, String> labelProvider) {
		// Nothing to do here
	}

}
