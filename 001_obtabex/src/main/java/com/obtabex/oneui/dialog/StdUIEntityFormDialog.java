/*
 * Entity dialog that is also a form container, with the bean name "uiEntityFormDialog".
 */
package com.obtabex.oneui.dialog;

import com.obtabex.oneui.form.StdUIFormContainer;

import java.io.Serializable;

public interface StdUIEntityFormDialog<T extends Serializable>
    extends StdUIEntityDialog<T>,
            StdUIFormContainer<T> {

  static final String BEAN_NAME = "uiEntityFormDialog";
}
