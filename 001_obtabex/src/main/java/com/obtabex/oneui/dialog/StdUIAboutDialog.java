/*
 * About-dialog subtype whose BEAN_NAME constant hides the one from StdUIDialog.
 */
package com.obtabex.oneui.dialog;

public interface StdUIAboutDialog extends StdUIDialog {

  public static final String BEAN_NAME = "uiAboutDialog";
}
