package com.obtabex.oneui.component;

import com.obtabex.oneui.button.StdUIButton;
import com.obtabex.oneui.button.StdUIButtonShortcut;
import com.obtabex.oneui.form.StdUIField;
import com.obtabex.oneui.table.StdValueProvider;

/**
 * <p>Action component</p>
 * <p>Use this button for all check actions (like menu action)</p>
 */
public interface StdUICheckButton extends StdUIButton, StdUIField<Boolean> {
    /**
     * Both a button and a Boolean field; this BEAN_NAME hides StdUIButton.BEAN_NAME.
     */
    String BEAN_NAME = "uiCheckButton";

    /**
     * Maps the Boolean value to an icon key string.
     */
    void setIconProvider(StdValueProvider<Boolean, String> iconProvider);

    void setShortcut(StdUIButtonShortcut shortcut);
}
