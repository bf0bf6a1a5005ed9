/*
 * Field whose value is picked among toggle buttons. Each button is added from a descriptor and
 * paired with the value it stands for, and removeAll clears them.
 */
package com.obtabex.oneui.component;

import com.obtabex.oneui.button.StdUIButtonDescriptor;
import com.obtabex.oneui.form.StdUIField;

import java.io.Serializable;

public interface StdUIToggleButtonField<T extends Serializable> extends StdUIField<T> {

    String BEAN_NAME = "uiToggleButtonField";

    void addToggleButton(StdUIButtonDescriptor descriptor, T value);

    void removeAll();
}
