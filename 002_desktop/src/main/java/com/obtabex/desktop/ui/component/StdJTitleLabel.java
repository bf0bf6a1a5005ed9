/*
 * A label for titles that derives a bold 16-point font from its current font and adds 5 pixels of
 * empty space above and below. The text constructor applies this styling first through this().
 */
package com.obtabex.desktop.ui.component;

import com.obtabex.oneui.component.StdUITitleLabel;

import java.awt.Font;

import javax.swing.BorderFactory;

public class StdJTitleLabel extends StdJLabel implements StdUITitleLabel {

    public StdJTitleLabel(String title) {
        this();
        this.setText(title);
    }

    public StdJTitleLabel() {
        this.setFont(this.getFont().deriveFont(Font.BOLD, 16f));
        this.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 0));
    }
}
