package com.obtabex.oneui.component;

import com.obtabex.oneui.form.StdUIField;

public interface StdUITextField extends StdUIField<String> {

    /**
     * Same String value type as StdUISearchField; only the key differs.
     */
    String BEAN_NAME = "uiTextField";
}
