package com.obtabex.desktop.ui.dialog;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Option panes of the desktop UI.
 */
public class StdJOptionPaneUtils {

    private StdJOptionPaneUtils() {
    }

    /**
     * Modal warning question centered on the parent's window. Returns the JOptionPane answer, e.g.
     * YES_OPTION, or CLOSED_OPTION when the pane is closed without an answer.
     */
    public static int showConfirmDialog(Component parent, String message, String title, int optionType) {
        return JOptionPane.showConfirmDialog(parent, message, title, optionType, JOptionPane.WARNING_MESSAGE);
    }

}
