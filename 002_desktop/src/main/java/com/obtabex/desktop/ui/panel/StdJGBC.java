package com.obtabex.desktop.ui.panel;

import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * GridBagConstraints built by chained setters, each returning this object. A new constraint spans
 * one cell, is centered, takes a weight of 100 on both axes and fills its cell both ways; callers
 * set weight 0 and fill NONE where a component keeps its preferred size.
 */
public class StdJGBC extends GridBagConstraints {

    public StdJGBC(int gridX, int gridY) {
        this(gridX, gridY, 1, 1);
    }

    public StdJGBC(int gridX, int gridY, int gridWidth, int gridHeight) {
        this.gridx = gridX;
        this.gridy = gridY;
        this.gridwidth = gridWidth;
        this.gridheight = gridHeight;
        this.weightx = 100;
        this.weighty = 100;
        this.fill = BOTH;
        this.anchor = CENTER;
    }

    public StdJGBC setGridX(int gridX) {
        this.gridx = gridX;
        return this;
    }

    public StdJGBC setGridY(int gridY) {
        this.gridy = gridY;
        return this;
    }

    public StdJGBC setGridWidth(int gridWidth) {
        this.gridwidth = gridWidth;
        return this;
    }

    public StdJGBC setWeight(double weightX, double weightY) {
        this.weightx = weightX;
        this.weighty = weightY;
        return this;
    }

    /**
     * One of NONE, BOTH, HORIZONTAL or VERTICAL.
     */
    public StdJGBC setFill(int fill) {
        this.fill = fill;
        return this;
    }

    /**
     * One of the GridBagConstraints anchors, e.g. WEST or NORTH.
     */
    public StdJGBC setAnchor(int anchor) {
        this.anchor = anchor;
        return this;
    }

    public StdJGBC setInsets(int top, int left, int bottom, int right) {
        this.insets = new Insets(top, left, bottom, right);
        return this;
    }

}
