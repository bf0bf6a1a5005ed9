package com.obtabex.desktop.ui.field;

import com.obtabex.desktop.ui.theme.StdSwingColorManager;
import com.obtabex.oneui.form.StdUIField;
import com.obtabex.oneui.form.StdUIValueChangeEvent;
import com.obtabex.oneui.form.StdUIValueChangeListener;
import com.obtabex.oneui.table.StdValueProvider;
import com.obtabex.spring.util.StdListenerRegistration;

import java.awt.Color;
import java.io.Serializable;

import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import lombok.Generated;

public class StdJTextArea extends JTextArea implements StdUIField<String> {
    private String tooltip;

    private boolean hasError = false;

    private StdValueProvider<String, String> tooltipProvider;

    public StdJTextArea() {
        this(null);
    }

    public StdJTextArea(String text) {
        this(text, 2);
    }

    public StdJTextArea(String text, int rows) {
        this(text, rows, true);
    }

    public StdJTextArea(String text, int rows, boolean autoTooltip) {
        super();
        this.setDropTarget(null);
        this.setRows(rows);

        if (autoTooltip) {
            this.addValueChangeListener((StdUIValueChangeListener<String> & Serializable) e -> {
                String newValue = e.getValue();
                String newTooltip = null;
                if (tooltipProvider != null) {
                    newTooltip = tooltipProvider.apply(newValue);
                }
                else {
                    newTooltip = newValue;
                }
                this.setTooltip(newTooltip);
            });
        }

        this.setValue(text);
    }

    @Override
    public void refreshUI() {
        revalidate();
        repaint();
    }

    @Override
    public void setReadOnly(boolean readOnly) {
        this.setEditable(!readOnly);
    }

    public boolean isReadOnly() {
        return !this.isEditable();
    }

    @Override
    public void setValue(String value) {
        this.setText(value);
    }

    @Override
    public String getValue() {
        return this.getText();
    }

    @Override
    public StdListenerRegistration addValueChangeListener(StdUIValueChangeListener<String> listener) {
        DocumentListener swingListener = new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                listener.valueChanged(new StdUIValueChangeEvent(StdJTextArea.this, StdJTextArea.this.getValue()));
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                listener.valueChanged(new StdUIValueChangeEvent(StdJTextArea.this, StdJTextArea.this.getValue()));
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                listener.valueChanged(new StdUIValueChangeEvent(StdJTextArea.this, StdJTextArea.this.getValue()));
            }
        };

        this.getDocument().addDocumentListener(swingListener);
        return () -> this.getDocument().removeDocumentListener(swingListener);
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

        this.setBackground(StdSwingColorManager.getErrorBackground());
        this.setToolTipText(errorMessage);

        refreshUI();
    }

    @Override
    public void clearErrorMessage() {
        hasError = false;

        this.setBackground(isReadOnly() ? null : Color.WHITE);
        this.setToolTipText(tooltip);
        refreshUI();
    }

    @Override
    public boolean hasError() {
        return hasError;
    }

    @Override
    public void setLabelProvider(StdValueProvider<String, String> labelProvider) {
    }

    @Override
    @Generated
    public void setTooltipProvider(StdValueProvider<String, String> tooltipProvider) {
        this.tooltipProvider = tooltipProvider;
    }
}
