package com.obtabex.oneui.component;

import java.io.Serializable;

/**
 * Base contract for all UI components: serializable, refreshable, and can be shown or hidden.
 */
public interface StdUIComponent extends Serializable {

    void refreshUI();

    /**
     * Returns true unless an implementation overrides it.
     */
    default boolean isExpandable() {
        return true;
    }

    void setVisible(boolean visible);

    boolean isVisible();
}
