package com.obtabex.oneui.tabsheet;

import lombok.Getter;

/**
 * Class defining  an Object sent to the StdUISelectedChangeListener in Selected Change event
 *
 */
@Getter
public class StdUISelectedChangeEvent {

    private final StdUITab selectedTab;

    private final StdUITab previousTab;

    /**
     * Lombok keeps the "is" prefix for a boolean field with this name, so the getter is
     * isUserAction().
     */
    private final boolean isUserAction;

    /**
     * Create A StdUISelectedChangeEvent
     *
     * @param selectedTab  The Selected StdUITab
     * @param previousTab  The previous StdUITab
     * @param isUserAction true if the change comes from a user action
     */
    public StdUISelectedChangeEvent(StdUITab selectedTab, StdUITab previousTab, boolean isUserAction) {
        super();
        this.selectedTab = selectedTab;
        this.previousTab = previousTab;
        this.isUserAction = isUserAction;
    }

}
