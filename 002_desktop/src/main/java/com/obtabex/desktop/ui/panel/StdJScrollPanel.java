/*
 * Scroll pane usable as a framework component; refreshUI only validates its layout, without
 * repainting.
 */
package com.obtabex.desktop.ui.panel;

import com.obtabex.oneui.component.StdUIComponent;

import java.awt.Component;

import javax.swing.JScrollPane;

public class StdJScrollPanel extends JScrollPane implements StdUIComponent  {

    public StdJScrollPanel(Component view) {
        super(view);
    }

    @Override
    public void refreshUI() {
        this.validate();
    }
}
