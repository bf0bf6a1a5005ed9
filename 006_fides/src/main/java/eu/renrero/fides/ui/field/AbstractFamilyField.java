/*
 * Combo-box field for choosing a family within a macro family, with a detail button that opens an
 * image dialog for standard families. Subclasses supply fetchFamilies and must call init() before
 * refreshUI() or setValue(), because both use the combo and button created there. refreshUI
 * reloads the choices for the current macro family, and setValue updates the combo and recomputes
 * the image path that enables the button. The isUserAction flag lets a combo change run setValue
 * without looping back into it.
 */
package eu.renrero.fides.ui.field;

import com.obtabex.desktop.ui.button.StdJButton;
import com.obtabex.desktop.ui.dialog.StdJDialog;
import com.obtabex.desktop.ui.field.combobox.StdJComboBox;
import com.obtabex.desktop.ui.panel.StdJGBC;
import com.obtabex.desktop.ui.panel.StdJPanel;
import com.obtabex.oneui.StdUINotificationManager;
import com.obtabex.oneui.button.StdUIButton;
import com.obtabex.oneui.button.StdUIButtonDescriptor;
import com.obtabex.oneui.form.StdUIValueChangeListener;
import com.obtabex.oneui.table.StdValueProvider;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.util.StdListenerRegistration;
import com.obtabex.utils.log.StdLogger;

import eu.renrero.fides.constants.MacroFamily;
import eu.renrero.fides.consumer.FamilyConsumer;
import eu.renrero.fides.model.family.FamilyDTO;
import eu.renrero.fides.model.family.StandardFamilyDTO;
import eu.renrero.fides.ui.family.UIFamilyField;
import eu.renrero.fides.ui.panel.FamilyImgDialog;

import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.io.Serializable;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractFamilyField<T extends FamilyDTO> extends StdJPanel implements UIFamilyField<T> {

	private static final StdLogger logger = StdLogger.get(AbstractFamilyField.class);

	/**
	 * Static, so it is resolved once at class initialisation and shared by every field;
	 * FamilyField declares its own field of the same name, which hides this one.
	 */
	protected static final FamilyConsumer familyConsumer = (FamilyConsumer) StdSpringUtil.getBean("familyConsumer");

	private MacroFamily macroFamily;
	private StdJComboBox<T> field;
	private StdJButton viewDescriptionButton;
	/**
	 * Set only by setValue and null unless a StandardFamilyDTO is selected; it decides whether the
	 * detail button is enabled.
	 */
	private Path imagePath;

	/**
	 * True outside setValue calls started by the combo; it blocks re-entry when setValue sets the
	 * combo value again.
	 */
	private boolean isUserAction = true;

	protected AbstractFamilyField(MacroFamily macroFamily) {
		this.macroFamily = macroFamily;
	}

	protected void init() {
		field = new StdJComboBox<>();
		field.setLabelProvider((StdValueProvider<T, String> & Serializable) item -> item.toHtml());
		field.setTooltipProvider((StdValueProvider<T, String> & Serializable) item -> item.getDescription());
		field.addValueChangeListener((StdUIValueChangeListener<T> & Serializable) e -> {
			if (isUserAction) {
				// setValue writes the value back into the combo, which may fire this listener
				// again; the cleared flag makes that nested event a no-op, and finally restores
				// the flag even if setValue throws.
				isUserAction = false;
				try {
					setValue(e.getValue());
				} finally {
					isUserAction = true;
				}
			}
		});
		add(field, new StdJGBC(0, 0).setFill(GridBagConstraints.HORIZONTAL).setWeight(100, 0));

		viewDescriptionButton = new StdJButton();
		viewDescriptionButton.setDescriptor(StdUIButtonDescriptor.fromIcon(null, "DETAIL")
				.withTooltip(StdSpringUtil.getMessage("BOM_FIDES_ITEM_FAMILY_DESCRIPTION")).onCLick(this::openDialog));
		add(viewDescriptionButton, new StdJGBC(1, 0).setFill(GridBagConstraints.NONE).setWeight(0, 0));
		// Disabled until setValue selects a standard family that has an image path.
		viewDescriptionButton.setEnabled(false);
	}

	public void setMacroFamily(MacroFamily macroFamily) {
		this.macroFamily = macroFamily;
		refreshUI();
	}

	@Override
	public void refreshUI() {
		List<T> families = new ArrayList<>();
		// A null macro family leaves the list empty, so the combo is cleared.
		if (macroFamily != null) {
			try {
				families = fetchFamilies(macroFamily);
			} catch (Exception ex) {
				// On a fetch failure the error is shown and the combo is emptied instead of
				// keeping stale items.
				StdUINotificationManager.showError(logger, "Unable to load families from macro-family: " + macroFamily.getLabel(), ex);
			}
		}
		field.setItems(families);
		// With exactly one candidate, that family is selected automatically.
		if (families.size() == 1) {
			// Copy needed because families is reassigned above, and the lambda needs an
			// effectively final variable.
			List<T> finalFamilies = families;
			// Deferred to the event queue so the selection runs after setItems has been applied.
			EventQueue.invokeLater(() -> field.setValue(finalFamilies.get(0)));
		}
		super.refreshUI();
	}

	protected abstract List<T> fetchFamilies(MacroFamily macroFamily) throws Exception;

	@SuppressWarnings("unused")
	private void openDialog(StdUIButton button) {
		// Opened only through the button, which is enabled only while imagePath is non-null.
		StdJDialog descriptionDialog = new FamilyImgDialog(imagePath, 1000, 850);
		descriptionDialog.open();
	}

	@Override
	public void setReadOnly(boolean readOnly) {
		field.setReadOnly(readOnly);
	}

	@Override
	public boolean isReadOnly() {
		return field.isReadOnly();
	}

	@Override
	public void setValue(T value) {
		field.setValue(value);
		if (value instanceof StandardFamilyDTO standardFamily) {
			// The property is concatenated directly, so it needs a trailing separator; for example
			// "img/" with code "AB" gives "img/ab.png", which is then made absolute and
			// normalised.
			imagePath = Path.of(StdSpringUtil.getProperty("std.img.path") + standardFamily.getCode().toLowerCase() + ".png").toAbsolutePath()
					.normalize();
			logger.debug("Image path: " + imagePath);
		} else {
			imagePath = null;
		}
		viewDescriptionButton.setEnabled(imagePath != null);
	}

	@Override
	public T getValue() {
		return field.getValue();
	}

	@Override
	public StdListenerRegistration addValueChangeListener(StdUIValueChangeListener<T> listener) {
		// Listeners are registered on the inner combo, so they also see changes made through
		// setValue.
		return field.addValueChangeListener(listener);
	}

	@Override
	public void setTooltip(String tooltip) {
		field.setTooltip(tooltip);
	}

	@Override
	public void setLabelProvider(StdValueProvider<T, String> labelProvider) {
	}

	@Override
	public void setTooltipProvider(StdValueProvider<T, String> tooltipProvider) {
	}

	@Override
	public String getTooltip() {
		return field.getTooltip();
	}

	@Override
	public void setErrorMessage(String errorMessage) {
		field.setErrorMessage(errorMessage);
	}

	@Override
	public void clearErrorMessage() {
		field.clearErrorMessage();
	}

	@Override
	public boolean hasError() {
		return field.hasError();
	}

}
