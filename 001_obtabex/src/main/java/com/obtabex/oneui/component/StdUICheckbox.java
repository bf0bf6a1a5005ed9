package com.obtabex.oneui.component;

import com.obtabex.oneui.form.StdUIField;

/**
 * Checkbox contract over a Boolean value, adding only a bean name.
 */
public interface StdUICheckbox extends StdUIField<Boolean> {

    String BEAN_NAME = "uiCheckbox";
}
