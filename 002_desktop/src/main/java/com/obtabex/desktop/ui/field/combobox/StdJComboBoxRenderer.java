/*
 * Draws each combo entry from the owning StdJComboBox's providers, read on every call so new
 * providers show at the next repaint. The null entry keeps the base renderer's output.
 */
package com.obtabex.desktop.ui.field.combobox;

import com.obtabex.desktop.ui.image.StdSwingIconFactory;

import java.awt.Component;
import java.io.Serializable;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

public class StdJComboBoxRenderer<T extends Serializable> extends BasicComboBoxRenderer {
    private final StdJComboBox<T> comboBox;

    public StdJComboBoxRenderer(StdJComboBox<T> box) {
        comboBox = box;
    }

    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {

        // use super to get standard Renderer
        JLabel comp = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        if (value != null) {

            // This is used only when no label provider is set.
            var defaultLabel = value.toString();

            // status icon
            if (comboBox.getIconProvider() != null) {
                // The provider returns an icon key, which the icon factory turns into the icon.
                comp.setIcon(StdSwingIconFactory.getIcon(comboBox.getIconProvider().apply((T) value)));
            }

            // status text
            if (comboBox.getLabelProvider() != null) {
                comp.setText(comboBox.getLabelProvider().apply((T) value));
            }
            else {
                comp.setText(defaultLabel);
            }

            // tooltip
            if (comboBox.getTooltipProvider() != null) {
                comp.setToolTipText(comboBox.getTooltipProvider().apply((T) value));
            }
            else {
                // This falls back to the text set just above, so a label provider's output also
                // becomes the tooltip.
                comp.setToolTipText(comp.getText());
            }
        }
        return (comp);
    }
}
