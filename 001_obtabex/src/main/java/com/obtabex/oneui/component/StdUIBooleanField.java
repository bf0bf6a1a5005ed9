/*
 * Field contract typed to Boolean values, named by its BEAN_NAME constant.
 */
package com.obtabex.oneui.component;

import com.obtabex.oneui.form.StdUIField;

public interface StdUIBooleanField extends StdUIField<Boolean> {

    String BEAN_NAME = "uiBooleanField";
}
