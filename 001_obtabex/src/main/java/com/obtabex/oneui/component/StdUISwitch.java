package com.obtabex.oneui.component;

/**
 * Contract de Switch Toggle Button editor
 */
public interface StdUISwitch extends StdUICheckbox {

    /**
     * Hides StdUICheckbox.BEAN_NAME and remains a Boolean field through StdUICheckbox.
     */
    String BEAN_NAME = "uiSwitch";
}
