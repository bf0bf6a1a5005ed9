package com.obtabex.desktop.ui.field;

import com.obtabex.desktop.ui.button.StdJIconButton;
import com.obtabex.desktop.ui.image.StdSwingIconFactory;
import com.obtabex.desktop.ui.theme.StdSwingColorManager;
import com.obtabex.oneui.button.StdUIButtonShortcut;
import com.obtabex.oneui.component.StdUICheckButton;
import com.obtabex.oneui.form.StdUIValueChangeEvent;
import com.obtabex.oneui.form.StdUIValueChangeListener;
import com.obtabex.oneui.table.StdValueProvider;
import com.obtabex.spring.util.StdListenerRegistration;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

import lombok.Generated;

public class StdJCheckButton extends StdJIconButton implements StdUICheckButton {

    private final List<StdUIValueChangeListener<Boolean>> listeners;
    private StdValueProvider<Boolean, String> iconProvider;
    private StdValueProvider<Boolean, String> tooltipProvider;

    private Boolean selectedValue = false;

    private boolean hasError = false;

    public StdJCheckButton() {
        super();
        this.listeners = new ArrayList<>();
        this.addActionListener(e -> this.setValue(!this.getValue()));
    }

    @Override
    public void setReadOnly(boolean readOnly) {
        this.setEnabled(!readOnly);
    }

    public boolean isReadOnly() {
        return !this.isEnabled();
    }

    @Override
    public void setValue(Boolean value) {
        selectedValue = value;
        refreshUI();

        this.fireValueChangedEvent(selectedValue);
    }

    private void fireValueChangedEvent(Boolean value) {
        for (var listener : listeners) {
            listener.valueChanged(new StdUIValueChangeEvent(this, value));
        }
    }

    @Override
    public Boolean getValue() {
        return selectedValue;
    }

    @Override
    public StdListenerRegistration addValueChangeListener(StdUIValueChangeListener<Boolean> listener) {
        listeners.add(listener);
        return () -> listeners.remove(listener);
    }

    public void setTooltip(String tooltip) {
        this.setToolTipText(tooltip);
    }

    public String getTooltip() {
        return this.getToolTipText();
    }

    @Override
    public void setErrorMessage(String errorMessage) {
        hasError = true;

        this.setBackground(StdSwingColorManager.getErrorBackground());
        setBorderInternal(StdSwingColorManager.getErrorBackground());
        this.setForeground(Color.WHITE);

        this.setTooltip(errorMessage);

        this.revalidate();
        this.repaint();
    }

    @Override
    public void clearErrorMessage() {
        hasError = false;

        refreshUI();
    }

    @Override
    public boolean hasError() {
        return hasError;
    }

    @Override
    public void setLabelProvider(StdValueProvider<Boolean, String> labelProvider) {
        setTooltipProvider(labelProvider);
    }

    private void refreshDisplay() {
        if (Boolean.TRUE.equals(this.getValue())) {
            this.setBackground(StdSwingColorManager.getSecondaryBackground());
            this.setForeground(StdSwingColorManager.getSecondaryForeground());
            this.setBorderInternal(StdSwingColorManager.getSecondaryBackground());

            this.setIcon(StdSwingIconFactory.getIcon(iconProvider.apply(true)));
            this.setTooltip(tooltipProvider.apply(true));
        }
        else {
            this.setBackground(Color.GRAY);
            this.setForeground(Color.WHITE);
            this.setBorderInternal(Color.GRAY);

            this.setIcon(StdSwingIconFactory.getIcon(iconProvider.apply(false)));
            this.setTooltip(tooltipProvider.apply(false));
        }
    }

    private void setBorderInternal(Color color) {
        Border outsideBorder = BorderFactory.createLineBorder(color, 1, true);
        Border innnerBorder = BorderFactory.createEmptyBorder(3, 3, 3, 3);
        this.setBorder(BorderFactory.createCompoundBorder(outsideBorder, innnerBorder));
    }

    @Override
    public void refreshUI() {
        refreshDisplay();
        this.revalidate();
        this.repaint();
    }

    /**
     * Set component enable
     *
     * @param enabled enable status
     */
    @Override
    public void setEnabled(boolean enabled) {
        setEnabledInternal(enabled);

        this.setIcon(getIconInternal(iconProvider.apply(this.getValue()), enabled));
    }

    public void setShortcut(StdUIButtonShortcut shortcut) {
        registerShortcut(shortcut, (button) -> setValue(!this .getValue()));
    }

    @Generated
    public void setIconProvider(StdValueProvider<Boolean, String> iconProvider) {
        this.iconProvider = iconProvider;
    }

    @Override
    @Generated
    public void setTooltipProvider(StdValueProvider<Boolean, String> tooltipProvider) {
        this.tooltipProvider = tooltipProvider;
    }
}
