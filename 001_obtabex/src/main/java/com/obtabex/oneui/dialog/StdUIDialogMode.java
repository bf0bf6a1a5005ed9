/*
 * Button layouts a dialog can use, selected through StdUIDialog.setMode.
 */
package com.obtabex.oneui.dialog;

public enum StdUIDialogMode {
  MODE_OK_CANCEL,
  MODE_CLOSE,
  MODE_YES_NO,
  MODE_YES_NO_CANCEL
}
