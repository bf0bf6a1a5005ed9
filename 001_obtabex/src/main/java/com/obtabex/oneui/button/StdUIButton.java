/*
 * Contract for a button component configured from a descriptor, with enabled state and width.
 */
package com.obtabex.oneui.button;

import com.obtabex.oneui.component.StdUIComponent;

public interface StdUIButton extends StdUIComponent {
    String BEAN_NAME = "uiButton";

    void setDescriptor(StdUIButtonDescriptor descriptor);

    void setEnabled(boolean isEnabled);

    boolean isEnabled();

    void setWidth(int width);
}
