/*
 * Replaces FlatLaf's combo popup with one that stays closed while a StdJComboBox is read-only,
 * since its setReadOnly leaves the combo enabled.
 */
package com.obtabex.desktop.ui.field.combobox;

import com.formdev.flatlaf.ui.FlatComboBoxUI;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.ComboPopup;

public class StdJComboBoxUI extends FlatComboBoxUI {
    /**
     * A static factory in the form Swing's UI lookup expects, returning a new delegate for each
     * component.
     */
    public static ComponentUI createUI(JComponent c) {
        return new StdJComboBoxUI();
    }

    @Override
    protected ComboPopup createPopup() {
        return new StdJComboBoxPopup(comboBox);
    }

    private class StdJComboBoxPopup extends FlatComboBoxUI.FlatComboPopup {

        public StdJComboBoxPopup(JComboBox<Object> combo) {
            super(combo);
        }

        @Override
        public void show() {
            boolean isVisible = true;
            // Other combo types always open, as isVisible starts true.
            if (comboBox instanceof StdJComboBox stdJComboBox) {
                isVisible = !stdJComboBox.isReadOnly();
            }
            if (isVisible) {
                super.show();

            }
        }
    }
}
