/*
 * Offers a Boolean choice as a combo box holding false then true, each labelled through the shared
 * boolean-to-text conversion, with the model's blank null entry ahead of them.
 */
package com.obtabex.desktop.ui.field.combobox;

import com.obtabex.oneui.component.StdUIBooleanField;
import com.obtabex.oneui.table.StdValueProvider;
import com.obtabex.spring.util.StdSerializeUtil;

import java.io.Serializable;
import java.util.List;

public class StdJBooleanField extends StdJComboBox<Boolean> implements StdUIBooleanField {
    public StdJBooleanField() {
        super();

        this.setItems(List.of(false, true));
        this.setLabelProvider(
                (StdValueProvider<Boolean, String> & Serializable) value -> StdSerializeUtil.booleanToString(value));
    }
}
