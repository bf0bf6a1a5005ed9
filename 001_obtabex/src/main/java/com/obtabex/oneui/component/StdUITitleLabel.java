package com.obtabex.oneui.component;

/**
 * <p>Title label component</p>
 *  <p>Use this component to organize your form in section</p>
 */
public interface StdUITitleLabel extends StdUIComponent {

    String BEAN_NAME = "uiTitleLabel";

    /**
     * Text only; unlike StdUILabel, there is no tooltip setter.
     */
    void setText(String text);
}
