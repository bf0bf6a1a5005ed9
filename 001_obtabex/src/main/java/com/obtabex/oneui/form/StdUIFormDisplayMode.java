/*
 * Layout choices for a form: a field form or a list.
 */
package com.obtabex.oneui.form;

public enum StdUIFormDisplayMode {
    FORM,
    LIST
}
