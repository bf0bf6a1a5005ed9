/*
 * Panel contract that adds spacing, scrolling and control over how children are placed when they
 * are added.
 */
package com.obtabex.oneui.panel;

import com.obtabex.oneui.component.StdUIComponent;
import com.obtabex.oneui.constants.StdUIAlignment;

public interface StdUIAdvancedPanel extends StdUIPanel {

    void setSpacing(boolean spacing);

    void setScrollable(boolean scrollable);

    /**
     * Adds the component with middle alignment by delegating to the three-argument add.
     */
    default void add(final StdUIComponent component, final boolean expand) {
        add(component, expand, StdUIAlignment.MIDDLE);
    }

    void add(final StdUIComponent component, final boolean expand, final StdUIAlignment alignment);

    void addAtIndex(final StdUIComponent component, int index);
}
