package com.obtabex.desktop.ui.field;

import com.obtabex.oneui.component.StdUICheckbox;
import com.obtabex.oneui.form.StdUIField;
import com.obtabex.oneui.form.StdUIValueChangeEvent;
import com.obtabex.oneui.form.StdUIValueChangeListener;
import com.obtabex.oneui.table.StdValueProvider;
import com.obtabex.spring.util.StdListenerRegistration;
import com.obtabex.spring.util.StdSerializeUtil;

import java.awt.event.ItemListener;
import java.io.Serializable;
import java.util.Objects;

import javax.swing.JCheckBox;

import lombok.Generated;

public class StdJCheckbox extends JCheckBox implements StdUIField<Boolean>, StdUICheckbox {
    private String tooltip;

    private boolean hasError = false;

    private StdValueProvider<Boolean, String> tooltipProvider;

    public StdJCheckbox() {
        this.addValueChangeListener((StdUIValueChangeListener<Boolean> & Serializable) e -> {
            Boolean newValue = e.getValue();
            String newTooltip = null;
            if (newValue != null) {
                if (tooltipProvider != null) {
                    newTooltip = tooltipProvider.apply(newValue);
                }
                else {
                    newTooltip = StdSerializeUtil.booleanToString(newValue);
                }
            }
            this.setTooltip(newTooltip);
        });
    }

    @Override
    public void refreshUI() {
        revalidate();
        repaint();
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
        this.setSelected(Objects.requireNonNullElse(value, false));
    }

    @Override
    public Boolean getValue() {
        return this.isSelected();
    }

    @Override
    public StdListenerRegistration addValueChangeListener(StdUIValueChangeListener<Boolean> listener) {
        var swingListener = (ItemListener) e -> listener.valueChanged(new StdUIValueChangeEvent(this, getValue()));

        this.addItemListener(swingListener);
        return () -> this.removeItemListener(swingListener);
    }

    public void setTooltip(String tooltip) {
        this.tooltip = tooltip;
        this.setToolTipText(tooltip);
    }

    public String getTooltip() {
        return this.getToolTipText();
    }

    @Override
    public void setErrorMessage(String errorMessage) {
        hasError = true;

        this.setToolTipText(errorMessage);

        refreshUI();
    }

    @Override
    public void clearErrorMessage() {
        hasError = false;

        this.setToolTipText(tooltip);
        refreshUI();
    }

    @Override
    public boolean hasError() {
        return hasError;
    }

    @Override
    public void setLabelProvider(StdValueProvider<Boolean, String> labelProvider) {
    }

    @Override
    @Generated
    public void setTooltipProvider(StdValueProvider<Boolean, String> tooltipProvider) {
        this.tooltipProvider = tooltipProvider;
    }
}
