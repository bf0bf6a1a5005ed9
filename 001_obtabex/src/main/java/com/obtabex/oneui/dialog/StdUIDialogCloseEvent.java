/*
 * Close-event payload for StdUIDialogCloseListener; it carries no data.
 */
package com.obtabex.oneui.dialog;

public class StdUIDialogCloseEvent {}
