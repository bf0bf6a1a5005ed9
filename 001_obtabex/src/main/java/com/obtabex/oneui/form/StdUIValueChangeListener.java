/*
 * Serializable callback that receives a field's value change events.
 */
package com.obtabex.oneui.form;

import java.io.Serializable;

public interface StdUIValueChangeListener<T extends Serializable> extends Serializable {

    void valueChanged(StdUIValueChangeEvent<T> event);
}
