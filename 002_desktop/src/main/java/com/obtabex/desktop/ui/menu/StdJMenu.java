/*
 * Swing menu that popup-building code can fill as a submenu.
 */
package com.obtabex.desktop.ui.menu;

import javax.swing.JMenu;

public class StdJMenu extends JMenu implements StdJMenuInterface {
    public StdJMenu(String label) {
        super(label);
    }
}
