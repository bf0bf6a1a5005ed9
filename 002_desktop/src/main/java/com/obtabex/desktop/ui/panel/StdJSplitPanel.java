/*
 * Two-pane split panel driven by a framework orientation. setSplitOrientation stores the
 * orientation that setFirstComponent and setSecondComponent later read. They use it to pick
 * left/right or top/bottom slots and the side that gets a gap toward the divider, so the
 * orientation must be set before the components. setSplitPosition measures the divider from either
 * edge.
 */
package com.obtabex.desktop.ui.panel;

import com.obtabex.desktop.ui.util.StdSwingUtil;
import com.obtabex.oneui.component.StdUIComponent;
import com.obtabex.oneui.constants.StdUIOrientation;
import com.obtabex.oneui.panel.StdUISplitPanel;

import java.awt.Component;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JSplitPane;
import javax.swing.border.Border;

public class StdJSplitPanel extends JSplitPane implements StdUISplitPanel {

    private static final int EMPTY_BORDER_SIZE = 10;

    /**
     * Null until setSplitOrientation is called; while it is null, both components go to the top
     * and bottom slots with vertical gaps.
     */
    private StdUIOrientation stdUIOrientation;

    public StdJSplitPanel() {
        super();

        setOneTouchExpandable(false);
    }

    public void refreshUI() {
        revalidate();
        repaint();
    }

    public void setSplitOrientation(StdUIOrientation orientation) {

        this.stdUIOrientation = orientation;

        int orientationValue;

        // A null orientation throws at the switch, and any value other than the two handled ones
        // throws an error.
        switch (orientation) {
        case HORIZONTAL:
            orientationValue = JSplitPane.HORIZONTAL_SPLIT;
            break;
        case VERTICAL:
            orientationValue = JSplitPane.VERTICAL_SPLIT;
            break;
        default:
            throw new IncompatibleClassChangeError();
        }

        setOrientation(orientationValue);
    }

    public void setSplitPosition(int splitPosition, boolean reverse) {
        // With reverse, splitPosition counts from the far edge: a width of 800 and a splitPosition
        // of 200 put the divider at 600.
        if (reverse) {
            int width = getOrientation() == JSplitPane.VERTICAL_SPLIT ? getHeight() : getWidth();

            // Before the first layout the size is still 0, so the parent window's size along the
            // split is used instead.
            if (width == 0) {
                Window window = StdSwingUtil.getParentWindow(this);

                if (window != null) {
                    width = getOrientation() == JSplitPane.VERTICAL_SPLIT ? window.getHeight() : window.getWidth();
                }
            }

            setDividerLocation(width - splitPosition);

        } else {
            setDividerLocation(splitPosition);
        }
    }

    public void setFirstComponent(StdUIComponent component) {
        Component awtComponent = StdSwingUtil.getComponent(component);

        // Components that do not resolve to a JComponent are not placed at all.
        if (awtComponent instanceof JComponent) {
            JComponent swingComponent = (JComponent) awtComponent;

            Border emptyBorder;

            if (stdUIOrientation == StdUIOrientation.HORIZONTAL) {
                // The gap sits on the side facing the divider: right when the panes are side by
                // side, bottom when they are stacked.
                emptyBorder = BorderFactory.createEmptyBorder(0, 0, 0, EMPTY_BORDER_SIZE);

            } else {
                emptyBorder = BorderFactory.createEmptyBorder(0, 0, EMPTY_BORDER_SIZE, 0);
            }

            // The empty border is the outer one, so the component keeps its existing border inside
            // the gap.
            swingComponent.setBorder(BorderFactory.createCompoundBorder(emptyBorder, swingComponent.getBorder()));

            if (stdUIOrientation == StdUIOrientation.HORIZONTAL) {
                setLeftComponent(swingComponent);

            } else {
                setTopComponent(swingComponent);
            }
        }
    }

    public void setSecondComponent(StdUIComponent component) {

        Component awtComponent = StdSwingUtil.getComponent(component);

        if (awtComponent instanceof JComponent) {
            JComponent swingComponent = (JComponent) awtComponent;

            Border emptyBorder;

            if (stdUIOrientation == StdUIOrientation.HORIZONTAL) {
                emptyBorder = BorderFactory.createEmptyBorder(0, EMPTY_BORDER_SIZE, 0, 0);

            } else {
                // When stacked, the second pane gets 10 pixels above it and 5 below.
                emptyBorder = BorderFactory.createEmptyBorder(EMPTY_BORDER_SIZE, 0, EMPTY_BORDER_SIZE / 2, 0);
            }

            swingComponent.setBorder(BorderFactory.createCompoundBorder(emptyBorder, swingComponent.getBorder()));

            if (stdUIOrientation == StdUIOrientation.HORIZONTAL) {
                setRightComponent(swingComponent);

            } else {
                setBottomComponent(swingComponent);
            }
        }
    }
}
