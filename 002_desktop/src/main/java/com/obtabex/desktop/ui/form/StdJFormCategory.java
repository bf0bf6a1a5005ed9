/*
 * Builds a section heading for a form: the given name in a bold 14-point label on the first row,
 * with a black horizontal separator under it. Both stretch across the full width, and the label is
 * anchored left.
 */
package com.obtabex.desktop.ui.form;

import com.obtabex.desktop.ui.component.StdJLabel;
import com.obtabex.desktop.ui.panel.StdJGBC;
import com.obtabex.desktop.ui.panel.StdJPanel;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;

import javax.swing.JSeparator;

public class StdJFormCategory extends StdJPanel {

    public StdJFormCategory(String name) {
        super();

        StdJLabel label = new StdJLabel(name);
        label.setFont(label.getFont().deriveFont(Font.BOLD, 14f));
        add(label, new StdJGBC(0, 0).setWeight(100d, 0d).setFill(GridBagConstraints.HORIZONTAL).setAnchor(GridBagConstraints.WEST));

        JSeparator separator = new JSeparator(JSeparator.HORIZONTAL);
        separator.setForeground(Color.BLACK);
        separator.setBackground(Color.BLACK);

        add(separator, new StdJGBC(0, 1).setWeight(100d, 0).setFill(GridBagConstraints.HORIZONTAL));
    }

}
