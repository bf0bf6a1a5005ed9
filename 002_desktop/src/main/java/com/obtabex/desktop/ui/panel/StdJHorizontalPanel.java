/*
 * Lays children out left to right in one row of the inner grid panel, one column each. layoutX
 * holds the next free column. add, addAtIndex, remove and removeAll keep it equal to the child
 * count, so the columns stay contiguous.
 */
package com.obtabex.desktop.ui.panel;

import com.obtabex.desktop.ui.util.StdSwingUtil;
import com.obtabex.oneui.component.StdUIComponent;
import com.obtabex.oneui.constants.StdUIAlignment;
import com.obtabex.oneui.panel.StdUIHorizontalPanel;
import com.obtabex.utils.collection.StdPair;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.util.ArrayList;
import java.util.List;

public class StdJHorizontalPanel extends StdJAdvancedPanel implements StdUIHorizontalPanel {

    private int layoutX = 0;

    @Override
    public void add(StdUIComponent component, boolean expand, StdUIAlignment alignment) {

        Component swingComponent = StdSwingUtil.getComponent(component);

        if (swingComponent != null) {
            StdJGBC gbc = new StdJGBC(layoutX, 0);
            // START and END pin the child to the top or bottom of its cell; any other alignment
            // keeps StdJGBC's starting anchor, and a null alignment throws.
            if (alignment.equals(StdUIAlignment.START)) {
                gbc.setAnchor(GridBagConstraints.NORTH);

            } else if (alignment.equals(StdUIAlignment.END)) {
                gbc.setAnchor(GridBagConstraints.SOUTH);
            }

            // Every child gets vertical weight 100 and fills vertically; only expanded children
            // also share extra width.
            if (expand) {
                gbc = gbc.setWeight(100, 100).setFill(GridBagConstraints.BOTH);

            } else {
                gbc = gbc.setWeight(0, 100).setFill(GridBagConstraints.VERTICAL);
            }

            // Spacing adds a 10-pixel left gap before every child except the first, and only for
            // children added after it is switched on.
            if (isSpacing && (panel.getComponentCount() > 0)) {
                gbc = gbc.setInsets(0, 10, 0, 0);
            }

            panel.add(swingComponent, gbc);

            this.getComponentMap().put(swingComponent, gbc);

            layoutX++;
        }
    }

    /**
     * Rebuilds the row with the new component at column index, not expanded and middle-aligned.
     * For children A and B with index 1, A takes column 0; layoutX then equals 1, so the new
     * component goes to column 1 and B moves to column 2. An index outside the range appends at
     * the end.
     */
    public void addAtIndex(StdUIComponent component, int index) {

        this.panel.removeAll();

        layoutX = 0;

        boolean isAdded = false;

        List<StdPair<Component, StdJGBC>> oldComponents = new ArrayList<>();

        // Copies the entries before clearing the map, because the loop puts each child back into
        // it.
        this.getComponentMap().forEach((comp, gbc) -> {
            oldComponents.add(new StdPair<>(comp, gbc));
        });

        this.getComponentMap().clear();

        for (StdPair<Component, StdJGBC> oldComponentPair : oldComponents) {

            if (layoutX == index) {
                add(component);

                isAdded = true;
            }

            Component oldComponent = oldComponentPair.getE1();
            StdJGBC oldGBC = oldComponentPair.getE2();

            // Stored constraints are updated in place, keeping each child's anchor and weight. A
            // child that is no longer first gets the spacing gap.
            oldGBC.setGridX(layoutX);

            if (isSpacing && (this.panel.getComponentCount() > 0)) {
                oldGBC = oldGBC.setInsets(0, 10, 0, 0);
            }

            this.getComponentMap().put(oldComponent, oldGBC);
            this.panel.add(oldComponent, oldGBC);

            layoutX++;

        }

        if (!isAdded) {
            add(component);
        }
    }

    @Override
    public void removeAll() {

        super.removeAll();

        layoutX = 0;
    }

    @Override
    public boolean remove(StdUIComponent component) {
        boolean isOK = super.remove(component);

        if (isOK) {
            // Renumbers the remaining children so the columns stay contiguous.
            layoutX = 0;

            // getComponents returns a snapshot, so removing and re-adding in order keeps each
            // child's position; every child needs constraints in the map.
            for (Component comp : this.panel.getComponents()) {
                StdJGBC gbc = this.getComponentMap().get(comp);
                gbc.setGridX(layoutX);
                this.panel.remove(comp);
                this.panel.add(comp, gbc);
                layoutX++;
            }
        }

        return isOK;
    }

}
