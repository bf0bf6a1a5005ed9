/*
 * A menu that keeps an ordered list of child items and submenus. Each add sets the child's index
 * to the current list size before appending it, so indices follow the order of insertion.
 */
package com.obtabex.oneui.menu;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

@Getter
public class StdUIMenuDescriptor extends StdUIAbstractMenuDescriptor {

    private final List<StdUIAbstractMenuDescriptor> childMenus = new ArrayList<>();

    public StdUIMenuDescriptor() {
        this(null, null);
    }

    public StdUIMenuDescriptor(final String code, final String label) {
        super(code, label);
    }

    public void addMenuItem(final StdUIMenuItemDescriptor menuItem) {
        // The index is the position the item takes in the list. Removals do not renumber the
        // remaining children, so their indices can then leave gaps.
        menuItem.setIndex(childMenus.size());
        childMenus.add(menuItem);
    }

    public void removeMenuItem(final StdUIMenuItemDescriptor menuItem) {
        childMenus.remove(menuItem);
    }

    public void addSubMenu(final StdUIMenuDescriptor subMenu) {
        subMenu.setIndex(childMenus.size());
        childMenus.add(subMenu);
    }

    public void removeSubMenu(final StdUIMenuDescriptor subMenu) {
        childMenus.remove(subMenu);
    }

    public void clearAllSubMenu() {
        childMenus.clear();
    }
}
