/*
 * Wraps a Swing separator built from a UI orientation. The orientation is swapped: HORIZONTAL
 * yields a vertical Swing line and VERTICAL yields a horizontal one.
 */
package com.obtabex.desktop.ui.component;

import com.obtabex.oneui.component.StdUISeparator;
import com.obtabex.oneui.constants.StdUIOrientation;

import javax.swing.JSeparator;
import javax.swing.SwingConstants;

public class StdJSeparator extends JSeparator implements StdUISeparator {

    public StdJSeparator(StdUIOrientation orientation) {
        super(getSeparatorOrientation(orientation));
    }

    private static int getSeparatorOrientation(StdUIOrientation orientation){
        // The switch covers both enum constants, so no default branch is needed.
        return switch (orientation) {
            case HORIZONTAL -> SwingConstants.VERTICAL;
            case VERTICAL -> SwingConstants.HORIZONTAL;
        };
    }

    @Override
    public void refreshUI() {
        // Re-lays out the separator and schedules a repaint.
        this.revalidate();
        this.repaint();
    }
}
