package com.obtabex.oneui.component;

import com.obtabex.oneui.constants.StdUIOrientation;

/**
 * Spacer component with a settable orientation and size.
 */
public interface StdUISpace extends StdUIComponent {
    String BEAN_NAME = "uiSpace";

    void setOrientation(StdUIOrientation verticalOrientation);

    /**
     * Takes a boxed Integer, so callers can pass null.
     */
    void setSize(Integer newSize);
}
