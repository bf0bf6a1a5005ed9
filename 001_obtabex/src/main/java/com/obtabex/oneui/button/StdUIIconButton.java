/*
 * Button contract that adds a settable icon size.
 */
package com.obtabex.oneui.button;

public interface StdUIIconButton extends StdUIButton {
    String BEAN_NAME = "uiIconButton";

    void setIconSize(int iconSize);
}
