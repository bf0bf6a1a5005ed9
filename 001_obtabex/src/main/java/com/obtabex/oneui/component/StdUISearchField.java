package com.obtabex.oneui.component;

import com.obtabex.oneui.form.StdUIField;

/**
 * Field contract over a String value, used for search input.
 */
public interface StdUISearchField extends StdUIField<String> {

    String BEAN_NAME = "uiSearchField";
}
