package com.obtabex.desktop.ui.field.combobox;

import java.io.Serializable;
import java.util.List;

import javax.swing.DefaultComboBoxModel;

import lombok.Setter;

public class StdJComboBoxModel<T extends Serializable> extends DefaultComboBoxModel<T> {

    @Setter
    private boolean nullValueAllowed = true;

    public StdJComboBoxModel() {
        super();

        // This null entry is added whatever nullValueAllowed is, because that flag can only be
        // changed after construction.
        this.addElement(null);
    }

    /**
     * Replace all items, keeping a leading null item when null values are allowed, and clear the selection
     *
     * @param newItems list of items to set
     */
    public void setItems(List<T> newItems) {
        removeAllElements();
        if (nullValueAllowed) {
            addElement(null);
        }
        addAll(newItems);

        // The selection is cleared even when null is not an item.
        setSelectedItem(null);
    }
}
