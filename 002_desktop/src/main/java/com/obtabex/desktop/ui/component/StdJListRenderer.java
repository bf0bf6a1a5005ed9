/*
 * Starts from DefaultListCellRenderer's label and replaces the icon, text and tooltip using the
 * owning StdJList's providers. It then applies the theme's secondary colours to selected cells.
 * Icon keys returned by the icon provider are resolved through StdSwingIconFactory.
 */
package com.obtabex.desktop.ui.component;

import com.obtabex.desktop.ui.image.StdSwingIconFactory;
import com.obtabex.desktop.ui.theme.StdSwingColorManager;

import java.awt.Component;
import java.io.Serializable;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

public class StdJListRenderer<T extends Serializable> extends DefaultListCellRenderer {

    private final StdJList<T> jList;

    public StdJListRenderer(StdJList<T> jList) {
        this.jList = jList;
    }

    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

        // The super call has already set the text from toString and the default selection colours;
        // the steps below replace them where providers exist.
        JLabel comp = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        if (value != null) {
            String defaultLabel = value.toString();
            // Without an icon provider, the icon set by super stays, which is none for values that
            // are not Icons.
            if (jList.getIconProvider() != null) {
                comp.setIcon(StdSwingIconFactory.getIcon(jList.getIconProvider().apply((T) value)));
            }
            if (jList.getLabelProvider() != null) {
                comp.setText(jList.getLabelProvider().apply((T) value));
            } else {
                comp.setText(defaultLabel);
            }
            if (jList.getTooltipProvider() != null) {
                comp.setToolTipText(jList.getTooltipProvider().apply((T) value));
            } else {
                // The tooltip falls back to the displayed text, so labels cut off in narrow cells
                // can still be read in full.
                comp.setToolTipText(comp.getText());
            }
        }

        // Unselected cells keep the colours chosen by the super call.
        if (isSelected) {
            comp.setBackground(StdSwingColorManager.getSecondaryBackground());
            comp.setForeground(StdSwingColorManager.getSecondaryForeground());
        }

        return comp;
    }
}
