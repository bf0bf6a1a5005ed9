/*
 * A JLabel adapted to the StdUIComponent and StdUILabel contracts: refreshUI only re-lays out the
 * label, the label never expands, and setTooltip forwards to Swing's tooltip text.
 */
package com.obtabex.desktop.ui.component;

import com.obtabex.oneui.component.StdUIComponent;
import com.obtabex.oneui.component.StdUILabel;

import javax.swing.Icon;
import javax.swing.JLabel;

public class StdJLabel extends JLabel implements StdUIComponent, StdUILabel {


    public StdJLabel(String text) {
        super(text);
    }

    public StdJLabel(Icon image) {
        super(image);
    }

    public StdJLabel() {

    }

    @Override
    public void refreshUI() {
        this.validate();
    }

    @Override
    public boolean isExpandable() {
        return false;
    }

    public void setTooltip(String tooltip) {
        setToolTipText(tooltip);
    }
}
