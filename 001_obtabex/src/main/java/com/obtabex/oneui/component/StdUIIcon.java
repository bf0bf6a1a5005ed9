package com.obtabex.oneui.component;

/**
 * <p>StdUIIcon component</p>
 * <p>Use this component for all static icon display</p>
 */
public interface StdUIIcon extends StdUIComponent {
    String BEAN_NAME = "uiIcon";

    /**
     * Takes a key string, such as a StdIconKeys constant, not a path.
     */
    void setIcon(String iconKey);
}
