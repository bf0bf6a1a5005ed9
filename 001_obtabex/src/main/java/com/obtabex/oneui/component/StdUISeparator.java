package com.obtabex.oneui.component;

/**
 * Separator component that adds only a bean name to StdUIComponent.
 */
public interface StdUISeparator extends StdUIComponent {

    String BEAN_NAME = "uiSeparator";
}
