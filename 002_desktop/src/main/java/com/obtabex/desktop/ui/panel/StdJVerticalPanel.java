/*
 * Stacks children top to bottom in one column of the inner grid panel, one row each. layoutY holds
 * the next free row. add, addAtIndex, remove and removeAll keep it equal to the child count, so
 * the rows stay contiguous.
 */
package com.obtabex.desktop.ui.panel;

import com.obtabex.desktop.ui.util.StdSwingUtil;
import com.obtabex.oneui.component.StdUIComponent;
import com.obtabex.oneui.constants.StdUIAlignment;
import com.obtabex.oneui.panel.StdUIVerticalPanel;
import com.obtabex.utils.collection.StdPair;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.util.ArrayList;
import java.util.List;

public class StdJVerticalPanel extends StdJAdvancedPanel implements StdUIVerticalPanel {

    private int layoutY = 0;

    @Override
    public void add(StdUIComponent component, boolean expand, StdUIAlignment alignment) {

        Component swingComponent = StdSwingUtil.getComponent(component);

        if (swingComponent != null) {

            StdJGBC gbc = new StdJGBC(0, layoutY);

            // START and END pin the child to the left or right of its cell; any other alignment
            // keeps StdJGBC's starting anchor, and a null alignment throws.
            if (alignment.equals(StdUIAlignment.START)) {
                gbc.setAnchor(GridBagConstraints.WEST);

            } else if (alignment.equals(StdUIAlignment.END)) {
                gbc.setAnchor(GridBagConstraints.EAST);
            }

            // A non-expandable component gets no weight and keeps its preferred size, so the
            // expand flag is ignored for it. An expandable one always fills the width, and expand
            // also lets it take extra height.
            if (component.isExpandable()) {
                if (expand) {
                    gbc = gbc.setWeight(100, 100).setFill(GridBagConstraints.BOTH);

                } else {
                    gbc = gbc.setWeight(100, 0).setFill(GridBagConstraints.HORIZONTAL);
                }

            } else {
                gbc = gbc.setWeight(0, 0).setFill(GridBagConstraints.NONE);
            }

            // Spacing adds a 10-pixel top gap before every child except the first, and only for
            // children added after it is switched on.
            if (isSpacing && (panel.getComponentCount() > 0)) {
                gbc = gbc.setInsets(10, 0, 0, 0);
            }

            panel.add(swingComponent, gbc);

            this.getComponentMap().put(swingComponent, gbc);

            layoutY++;
        }
    }

    /**
     * Rebuilds the column with the new component at row index, not expanded and middle-aligned.
     * With children A, B and C and index 2, A and B keep rows 0 and 1, the new component takes row
     * 2, and C moves to row 3. An index outside the range appends at the end.
     */
    public void addAtIndex(StdUIComponent component, int index) {

        this.panel.removeAll();

        layoutY = 0;

        boolean isAdded = false;

        List<StdPair<Component, StdJGBC>> oldComponents = new ArrayList<>();

        // Copies the entries before clearing the map, because the loop puts each child back into
        // it.
        this.getComponentMap().forEach((comp, gbc) -> {
            oldComponents.add(new StdPair<Component, StdJGBC>(comp, gbc));
        });

        this.getComponentMap().clear();

        for (StdPair<Component, StdJGBC> oldComponentPair : oldComponents) {

            if (layoutY == index) {
                add(component);

                isAdded = true;
            }

            Component oldComponent = oldComponentPair.getE1();
            StdJGBC oldGBC = oldComponentPair.getE2();

            // Stored constraints are updated in place, keeping each child's anchor and weight. A
            // child that is no longer first gets the spacing gap.
            oldGBC.setGridY(layoutY);

            if (isSpacing && (panel.getComponentCount() > 0)) {
                oldGBC = oldGBC.setInsets(10, 0, 0, 0);
            }

            this.getComponentMap().put(oldComponent, oldGBC);
            this.panel.add(oldComponent, oldGBC);

            layoutY++;

        }

        if (!isAdded) {
            add(component);
        }
    }

    @Override
    public void removeAll() {

        super.removeAll();

        layoutY = 0;
    }

    @Override
    public boolean remove(StdUIComponent component) {
        boolean isOK = super.remove(component);

        if (isOK) {
            // Renumbers the remaining children so the rows stay contiguous.
            layoutY = 0;

            // getComponents returns a snapshot, so removing and re-adding each child in order is
            // allowed and keeps the order; every child needs constraints in the map.
            for (Component comp : this.panel.getComponents()) {
                StdJGBC gbc = this.getComponentMap().get(comp);
                gbc.setGridY(layoutY);
                this.panel.remove(comp);
                this.panel.add(comp, gbc);
                layoutY++;
            }
        }

        return isOK;
    }
}
