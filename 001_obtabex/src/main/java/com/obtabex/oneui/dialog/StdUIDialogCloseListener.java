/*
 * Single-method callback for dialog closes, so lambdas can implement it.
 */
package com.obtabex.oneui.dialog;

@FunctionalInterface
public interface StdUIDialogCloseListener {

  public void dialogClosed(StdUIDialogCloseEvent event);
}
