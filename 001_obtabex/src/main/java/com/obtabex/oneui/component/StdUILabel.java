package com.obtabex.oneui.component;

/**
 * <p>Label component</p>
 * <p>Use this label for all static text</p>
 */
public interface StdUILabel extends StdUIComponent {
    String BEAN_NAME = "uiLabel";

    void setText(String text);

    /**
     * The tooltip is set apart from the text; StdUITitleLabel offers text only.
     */
    void setTooltip(String tooltip);
}
