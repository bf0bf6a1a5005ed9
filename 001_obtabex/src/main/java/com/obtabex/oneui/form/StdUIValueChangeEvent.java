/*
 * Carries the field whose value changed and its value to listeners.
 */
package com.obtabex.oneui.form;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class StdUIValueChangeEvent<T extends  Serializable> {
    public final StdUIField<T> field;
    public final T value;
}
