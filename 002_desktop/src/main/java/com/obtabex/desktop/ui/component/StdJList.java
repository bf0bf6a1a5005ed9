/*
 * Plugs a Swing JList into the StdUIField form contract. The field value is the selected item,
 * read-only means disabled, and value listeners are wrappers around selection listeners. Items are
 * replaced as a whole through refreshItems into the list's own DefaultListModel. The optional
 * label, icon and tooltip providers are read by StdJListRenderer for each cell. The same
 * tooltip-then-label-then-toString fallback also gives the list's own tooltip.
 */
package com.obtabex.desktop.ui.component;

import com.obtabex.oneui.form.StdUIField;
import com.obtabex.oneui.form.StdUIValueChangeEvent;
import com.obtabex.oneui.form.StdUIValueChangeListener;
import com.obtabex.oneui.table.StdValueProvider;
import com.obtabex.spring.util.StdListenerRegistration;

import java.io.Serializable;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.event.ListSelectionListener;

import lombok.Getter;
import lombok.Setter;

public class StdJList<T extends Serializable> extends JList<T> implements StdUIField<T> {

    @Getter
    @Setter
    private StdValueProvider<T, String> labelProvider;
    @Getter
    @Setter
    private StdValueProvider<T, String> iconProvider;

    @Getter
    @Setter
    private StdValueProvider<T, String> tooltipProvider;

    /**
     * Created once in the constructor; refreshItems depends on it still being the list's model.
     */
    private final DefaultListModel<T> model;

    public StdJList() {
        this.model = new DefaultListModel<>();
        this.setModel(model);
    }

    @Override
    public ListCellRenderer<? super T> getCellRenderer() {
        // A fresh renderer is returned on each call, so provider changes show on the next paint.
        return new StdJListRenderer<>(this);
    }

    @Override
    public void refreshUI() {
        this.revalidate();
        this.repaint();
    }

    public void refreshItems(List<T> list) {
        // The items are replaced as a whole, so any previous selection is lost.
        model.removeAllElements();
        model.addAll(list);
        refreshUI();
    }

    @Override
    public void setReadOnly(boolean readOnly) {
        this.setEnabled(!readOnly);
    }

    public boolean isReadOnly() {
        return !isEnabled();
    }

    @Override
    public void setValue(T value) {
        // Items are matched against the model with equals and the matched row is scrolled into
        // view; null clears the selection.
        setSelectedValue(value, true);
    }

    @Override
    public T getValue() {
        // With several rows selected, JList returns the item at the lowest selected index.
        return getSelectedValue();
    }

    @Override
    public StdListenerRegistration addValueChangeListener(StdUIValueChangeListener<T> listener) {
        ListSelectionListener swingListener = e -> {
            // The listener is notified of every selection event and receives the value that is
            // selected now, or null when nothing is selected.
            T selectedValue = getSelectedValue();
            listener.valueChanged(new StdUIValueChangeEvent(this, selectedValue));
        };
        addListSelectionListener(swingListener);
        // The returned registration removes exactly this wrapper, so adding the same listener
        // twice yields two independent registrations.
        return () -> removeListSelectionListener(swingListener);
    }

    public void setTooltip(String tooltip) {
        // Ignored: the tooltip is derived from the selected value
    }

    public String getTooltip() {
        // An explicit Swing tooltip wins. Otherwise the text comes from the selected item: the
        // tooltip provider, then the label provider, then toString. With no selection the result
        // is null.
        String defaultTooltip = getToolTipText();
        if (defaultTooltip == null) {
            T value = getSelectedValue();
            defaultTooltip = getTooltip(value);
        }
        return defaultTooltip;
    }

    @Override
    public void setErrorMessage(String errorMessage) {
        //TODO error handling
    }

    @Override
    public void clearErrorMessage() {
        //TODO error handling
    }

    @Override
    public boolean hasError() {
        return false;
    }

    private String getTooltip(T value) {
        if (value != null) {
            if (tooltipProvider != null) {
                return tooltipProvider.apply(value);
            } else if (labelProvider != null) {
                return labelProvider.apply(value);
            } else {
                return value.toString();
            }
        }
        return null;
    }

    @FunctionalInterface
    public interface StdJListFetchFunction<Y extends Serializable> {
        List<Y> fetch(String value) throws Exception;
    }
}
