/*
 * Methods shared by popup menus and submenus, so one routine fills either.
 */
package com.obtabex.desktop.ui.menu;

import javax.swing.JMenuItem;

public interface StdJMenuInterface {

    void addSeparator();

    JMenuItem add(JMenuItem menuItem);

    void setEnabled(boolean set);

}
