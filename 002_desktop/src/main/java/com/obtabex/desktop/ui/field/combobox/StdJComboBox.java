/*
 * Wraps a Swing combo box as a form field whose model starts with a null entry, so the field can
 * be left empty. Selection changes reach form listeners through Swing item events, and one such
 * listener keeps the tooltip matched to the chosen value. Read-only and error states are kept in
 * flags and shown as background colours.
 */
package com.obtabex.desktop.ui.field.combobox;

import com.obtabex.desktop.ui.theme.StdSwingColorManager;
import com.obtabex.desktop.ui.util.StdSwingUtil;
import com.obtabex.oneui.component.StdUIComboBox;
import com.obtabex.oneui.form.StdUIValueChangeEvent;
import com.obtabex.oneui.form.StdUIValueChangeListener;
import com.obtabex.oneui.table.StdValueProvider;
import com.obtabex.spring.util.StdListenerRegistration;

import java.awt.Color;
import java.awt.event.ItemListener;
import java.io.Serializable;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;

import lombok.Getter;
import lombok.Setter;

public class StdJComboBox<T extends Serializable> extends JComboBox<T> implements StdUIComboBox<T> {
    private String tooltip;

    private StdJComboBoxModel<T> comboBoxModel;

    @Getter
    @Setter
    private StdValueProvider<T, String> labelProvider;

    @Getter
    @Setter
    private StdValueProvider<T, String> iconProvider;

    @Getter
    @Setter
    private StdValueProvider<T, String> tooltipProvider;

    private boolean isReadOnly = false;
    private boolean hasError = false;

    public StdJComboBox() {
        this.initUI();
    }

    /**
     * This only affects later setItems calls, because the null entry added when the model was
     * built stays until the items are replaced.
     */
    public void setNullValueAllowed(boolean nullValueAllowed) {
        comboBoxModel.setNullValueAllowed(nullValueAllowed);
    }

    protected void initUI() {
        this.setEditable(false);

        // IMPORTANT : override original combo box model to manage null item
        comboBoxModel = new StdJComboBoxModel<>();
        this.setModel(comboBoxModel);

        // This keeps the tooltip in step with each selection, and choosing the null entry clears
        // it because getTooltip(T) returns null.
        this.addValueChangeListener((StdUIValueChangeListener<T> & Serializable) e -> {
            T newValue = e.getValue();
            String newTooltip = getTooltip(newValue);
            this.setTooltip(newTooltip);
        });

        StdSwingUtil.setComponentHeight(this, 25);
    }

    @Override
    public void refreshUI() {
        this.revalidate();
        this.repaint();
    }

    @Override
    public void setReadOnly(boolean readOnly) {
        isReadOnly = readOnly;

        // Only button children, such as the arrow button the look and feel adds, are disabled, so
        // the combo itself stays enabled. StdJComboBoxUI separately refuses to open the popup.
        for (var component : this.getComponents()) {
            if (component instanceof AbstractButton button) {
                component.setEnabled(!readOnly);
            }
        }

        this.setBackground(readOnly ? UIManager.getColor("ComboBox.disabledBackground") : Color.WHITE);
    }

    public boolean isReadOnly() {
        return isReadOnly;
    }

    @Override
    public void setValue(T value) {
        // On this non-editable combo, Swing ignores a value that equals no item, while null
        // selects the blank entry.
        this.setSelectedItem(value);
    }

    @Override
    public T getValue() {
        return (T) comboBoxModel.getSelectedItem();
    }

    @Override
    public ListCellRenderer<? super T> getRenderer() {
        return new StdJComboBoxRenderer<>(this);
    }

    @Override
    public StdListenerRegistration addValueChangeListener(StdUIValueChangeListener<T> listener) {
        // Swing reports the item left and the item chosen as separate events, so one change can
        // reach the listener twice, each time with the new selection. Choosing null sends only the
        // first event.
        var swingListener = (ItemListener) (e) -> {
            listener.valueChanged(new StdUIValueChangeEvent(this, getValue()));
        };

        this.addItemListener(swingListener);
        return () -> this.removeItemListener(swingListener);
    }

    public void setTooltip(String tooltip) {
        // The text is saved because setErrorMessage overwrites only the Swing tooltip text, and
        // clearErrorMessage restores this saved value.
        this.tooltip = tooltip;
        this.setToolTipText(tooltip);
    }

    public void setIcon(String iconKey) {
    }

    /**
     * A tooltip text already set, including an error message, wins. Only when none is set is one
     * derived from the current selection.
     */
    public String getTooltip() {
        String defaultTooltip = this.getToolTipText();
        if (defaultTooltip == null) {
            T value = getValue();
            defaultTooltip = getTooltip(value);
        }

        return defaultTooltip;
    }

    /**
     * The order is tooltip provider, then label provider, then toString. For example, with only a
     * label provider mapping true to a word, that word becomes the tooltip. A null value gives
     * null.
     */
    private String getTooltip(T value) {
        if (value != null) {
            if (tooltipProvider != null) {
                return tooltipProvider.apply(value);
            }
            else if (labelProvider != null) {
                return labelProvider.apply(value);
            }
            else {
                return value.toString();
            }
        }
        return null;
    }

    @Override
    public void setErrorMessage(String errorMessage) {
        hasError = true;

        this.setBackground(StdSwingColorManager.getErrorBackground());
        this.setToolTipText(errorMessage);
        refreshUI();
    }

    @Override
    public void clearErrorMessage() {
        hasError = false;

        // A read-only combo gets the same background colour that setReadOnly applies.
        this.setBackground(isReadOnly() ? UIManager.getColor("ComboBox.disabledBackground") : Color.WHITE);
        this.setToolTipText(tooltip);
        refreshUI();
    }

    @Override
    public boolean hasError() {
        return hasError;
    }

    public void setItems(List<T> items) {
        comboBoxModel.setItems(items);
    }
}
