/*
 * Edits a PiDTO whose expression appears either as text when the Pi is fixed or as a decimal
 * number otherwise; the two editors share one grid cell and only one is visible at a time. Typing
 * a number rewrites the DTO's expression from the decimal and notifies listeners kept in this
 * class. setValue fills the editors and also notifies, clearing isUserAction while it runs so the
 * number editor's own events are not handled a second time. refreshUI derives visibility, colour,
 * read-only state and the form and clear buttons from the current value and flags. An optional
 * inherited-value refresher adds the clear button.
 */
package eu.renrero.fides.ui.field;

import com.obtabex.desktop.ui.button.StdJButton;
import com.obtabex.desktop.ui.field.textfield.StdJBigDecimalField;
import com.obtabex.desktop.ui.field.textfield.StdJTextField;
import com.obtabex.desktop.ui.panel.StdJGBC;
import com.obtabex.desktop.ui.panel.StdJPanel;
import com.obtabex.oneui.StdUINotificationManager;
import com.obtabex.oneui.button.StdUIButton;
import com.obtabex.oneui.button.StdUIButtonDescriptor;
import com.obtabex.oneui.form.StdUIField;
import com.obtabex.oneui.form.StdUIValueChangeEvent;
import com.obtabex.oneui.form.StdUIValueChangeListener;
import com.obtabex.oneui.table.StdValueProvider;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.util.StdListenerRegistration;
import com.obtabex.utils.log.StdLogger;
import com.obtabex.utils.util.StdMathUtil;

import eu.renrero.fides.item.FidesExpression;
import eu.renrero.fides.model.pi.PiDTO;
import eu.renrero.fides.ui.bom.form.BOMInheritedValueRefresher;
import eu.renrero.fides.ui.bom.form.FidesInheritedValueField;
import eu.renrero.fides.ui.pi.PiDialogProxy;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.UIManager;

public class PiField extends StdJPanel implements StdUIField<PiDTO>, FidesInheritedValueField {

    private static final StdLogger LOGGER = StdLogger.get(PiField.class);

    private boolean isInherited = false;

    /**
     * Optional; when null no clear button is created and refreshClearButton skips its check.
     */
    private final BOMInheritedValueRefresher<PiDTO> inheritedValueRefresher;

    private StdJBigDecimalField numberValueField;

    private StdJTextField stringValueField;

    private StdJButton openFormButton;

    /**
     * Created on the first click of the form button and reused afterwards.
     */
    private PiDialogProxy piDialog = null;

    private StdJButton clearButton;

    private PiDTO value;

    private boolean readOnly = false;

    /**
     * False only while setValue is filling the editors, so those programmatic changes are not
     * treated as typing.
     */
    private boolean isUserAction = true;

    /**
     * Kept here rather than on an editor so events carry the whole PiDTO instead of the raw number
     * or text.
     */
    private final List<StdUIValueChangeListener<PiDTO>> listeners = new ArrayList<>();

    public PiField() {
        this(false, null);
    }

    public PiField(boolean isInherited) {
        this(isInherited, null);
    }

    public PiField(boolean isInherited, BOMInheritedValueRefresher<PiDTO> inheritedValueRefresher) {
        // Both fields are assigned before init, which reads the refresher to decide whether to
        // build the clear button.
        this.inheritedValueRefresher = inheritedValueRefresher;
        this.isInherited = isInherited;
        init();
    }

    private void init() {
        int x = 0;
        numberValueField = new StdJBigDecimalField();
        numberValueField.setName("piValue");
        numberValueField.addValueChangeListener((StdUIValueChangeListener<BigDecimal> & Serializable) (e -> {
            if (isUserAction) {
                // Typed numbers are written into the current DTO's expression, then every
                // registered listener is told with the whole DTO.
                setBigDecimalValueInternal(e.getValue());
                listeners.forEach(listener -> listener.valueChanged(new StdUIValueChangeEvent<>(this, value)));
            }
        }));
        stringValueField = new StdJTextField();
        StdUIButtonDescriptor descriptor = StdUIButtonDescriptor.fromIcon(null, "FORM")
                .withTooltip(StdSpringUtil.getMessage("PI_FORM_OPEN")).onCLick(this::openFormDialog);
        openFormButton = new StdJButton();
        openFormButton.setDescriptor(descriptor);
        add(stringValueField, new StdJGBC(x, 0).setWeight(100, 0).setFill(GridBagConstraints.HORIZONTAL));
        // Both editors use the same column, since x is only incremented after the second, so they
        // overlap at column 0 and refreshUI shows just one.
        add(numberValueField, new StdJGBC(x++, 0).setWeight(100, 0).setFill(GridBagConstraints.HORIZONTAL));
        if (inheritedValueRefresher != null) {
            clearButton = new StdJButton();
            clearButton.setDescriptor(StdUIButtonDescriptor.fromIcon(null, "REMOVE")
                    .withTooltip(StdSpringUtil.getMessage("MISSION_PROFILE_CLEAR"))
                    .onCLick(b -> inheritedValueRefresher.getSetupInheritedValue().accept(this)));
            add(clearButton, new StdJGBC(x++, 0).setFill(GridBagConstraints.NONE).setWeight(0, 0));
        }
        add(openFormButton, new StdJGBC(x, 0).setWeight(0, 0).setFill(GridBagConstraints.NONE));
    }

    @Override
    public void setValue(PiDTO value) {
        this.value = value;
        try {
            // Set before touching the editors and restored in the finally block, even if parsing
            // throws.
            isUserAction = false;
            if (value != null) {
                FidesExpression expressionValue = value.getValue();
                if (expressionValue != null) {
                    // fixed value
                    if (Boolean.TRUE.equals(value.getIsFixed())) {
                        // A fixed Pi shows its expression text exactly as stored.
                        stringValueField.setValue(value.getValue().getExpression());
                    } else {
                        // Any Pi whose fixed flag is not TRUE, including null, has its expression
                        // parsed as a double, for example "0.5" becomes 0.5; a non-numeric
                        // expression throws NumberFormatException out of setValue.
                        double piDoubleVal = Double.parseDouble(value.getValue().getExpression());
                        numberValueField.setValue(StdMathUtil.toBigDecimal(piDoubleVal));
                    }
                } else {
                    // A Pi with no expression clears both editors.
                    stringValueField.setValue(null);
                    numberValueField.setValue(null);
                }
            } else {
                stringValueField.setValue(null);
                numberValueField.setValue(null);
            }
            refreshUI();
            // Send change notification
            listeners.forEach(listener -> listener.valueChanged(new StdUIValueChangeEvent<>(this, value)));
        } finally {
            isUserAction = true;
        }
    }

    @Override
    public PiDTO getValue() {
        // if not fixed, get numberValue
        if (value != null && Boolean.FALSE.equals(value.getIsFixed())) {
            setBigDecimalValueInternal(numberValueField.getValue());
        }
        // A DTO without an expression is reported as no value at all.
        if (value != null && value.getValue() == null) {
            return null;
        }
        return value;
    }

    private void setBigDecimalValueInternal(BigDecimal numberValue) {
        FidesExpression expressionValue = null;
        if (numberValue != null) {
            // The expression is the BigDecimal's string form; a null number clears the expression.
            expressionValue = FidesExpression.of(String.valueOf(numberValue));
        }
        value.setValue(expressionValue);
    }

    @Override
    public void refreshUI() {
        // The text editor is shown only for fixed Pis; empty and non-fixed ones show the number
        // editor.
        if (value != null && Boolean.TRUE.equals(value.getIsFixed())) {
            stringValueField.setVisible(true);
            numberValueField.setVisible(false);
        } else {
            stringValueField.setVisible(false);
            numberValueField.setVisible(true);
        }
        if (isInherited) {
            numberValueField.setForeground(Color.GRAY);
            stringValueField.setForeground(Color.GRAY);
        } else {
            // Non-inherited text uses the look-and-feel default colour rather than a hard-coded
            // one.
            numberValueField.setForeground(UIManager.getColor("TextField.foreground"));
            stringValueField.setForeground(UIManager.getColor("TextField.foreground"));
        }
        // Force read-only if read-only, empty or fixed
        if (readOnly || value == null || Boolean.TRUE.equals(value.getIsFixed())) {
            numberValueField.setReadOnly(true);
            stringValueField.setReadOnly(true);
        } else {
            numberValueField.setReadOnly(value.getIsComputed());
            stringValueField.setReadOnly(value.getIsComputed());
        }
        // The form button appears only for non-fixed Pis whose type declares a form.
        openFormButton.setVisible(
                value != null && Boolean.FALSE.equals(value.getIsFixed()) && value.getType().isHasForm());
        openFormButton.setEnabled(!readOnly);
        numberValueField.refreshUI();
        stringValueField.refreshUI();
        refreshClearButton();
        super.refreshUI();
    }

    private void refreshClearButton() {
        if (clearButton != null) {
            // Hidden unless a Pi with an expression is set, the field is not inherited or
            // read-only, and the refresher reports an inherited value.
            clearButton.setVisible(value != null && value.getValue() != null && !isInherited && !readOnly
                    && inheritedValueRefresher.getHasInheritedValue().test(this));
        }
    }

    public void setInherited(boolean inherited) {
        this.isInherited = inherited;
        // Only the parent refresh runs here; the gray or default colours are applied by this
        // class's refreshUI.
        super.refreshUI();
    }

    @Override
    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
        // Editors are locked directly here; refreshUI reapplies the combined read-only rules
        // later.
        numberValueField.setReadOnly(readOnly);
        stringValueField.setReadOnly(readOnly);
        refreshClearButton();
    }

    private void openFormDialog(StdUIButton stdUIButton) {
        // A Pi without a form code gets a logged warning and an error notification instead of a
        // dialog.
        if (value.getFormCode() != null) {
            if (piDialog == null) {
                // The dialog's title comes from the form code of the Pi at first creation and is
                // kept for later openings.
                piDialog = new PiDialogProxy(stdUIButton,
                        StdSpringUtil.getMessage(value.getFormCode().toUpperCase()));
                // Closing pushes the dialog's entity back through setValue, which refreshes the
                // editors and notifies listeners.
                piDialog.addCloseListener(event -> setValue(piDialog.getEntity()));
            }
            piDialog.setEntity(value);
            // The current read-only state is applied to the dialog on every opening.
            piDialog.setReadOnly(this.readOnly);
            piDialog.refreshUI();
            piDialog.open();
        } else {
            LOGGER.warn("No form found for this Pi");
            StdUINotificationManager.showErrorNotification("No form found for this Pi");
        }
    }

    public StdListenerRegistration addValueChangeListener(StdUIValueChangeListener<PiDTO> listener) {
        listeners.add(listener);
        // The returned registration removes the listener from this field's own list.
        return () -> listeners.remove(listener);
    }

    public void setTooltip(String tooltip) {
        // Tooltip and error state live only on the number editor, even when the text editor is the
        // one shown.
        numberValueField.setTooltip(tooltip);
    }

    @Override
    public String getTooltip() {
        return numberValueField.getTooltip();
    }

    @Override
    public void setErrorMessage(String errorMessage) {
        numberValueField.setErrorMessage(errorMessage);
    }

    @Override
    public void clearErrorMessage() {
        numberValueField.clearErrorMessage();
    }

    @Override
    public boolean hasError() {
        return numberValueField.hasError();
    }

    public void setLabelProvider(StdValueProvider<PiDTO, String> labelProvider) {
        if (labelProvider != null) {
            // Adapts the Pi-level provider: the number argument is ignored and the provider
            // receives getValue() instead; a null provider leaves the editor unchanged.
            numberValueField.setLabelProvider((StdValueProvider<BigDecimal, String> & Serializable) numberValue -> labelProvider.apply(getValue()));
        }
    }

    public void setTooltipProvider(StdValueProvider<PiDTO, String> tooltipProvider) {
        if (tooltipProvider != null) {
            numberValueField.setTooltipProvider((StdValueProvider<BigDecimal, String> & Serializable) numberValue -> tooltipProvider.apply(getValue()));
        }
    }

    @Override
    public boolean isReadOnly() {
        return readOnly;
    }
}
