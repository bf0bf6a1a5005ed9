/*
 * Contract for a popup menu that is built from a descriptor and opened over a parent component.
 */
package com.obtabex.oneui.menu;

import com.obtabex.oneui.component.StdUIComponent;

public interface StdUIPopupMenu {

    String BEAN_NAME = "uiPopupMenu";

    void setDescriptor(final StdUIMenuDescriptor descriptor);

    void open(final StdUIComponent parentComponent);
}
