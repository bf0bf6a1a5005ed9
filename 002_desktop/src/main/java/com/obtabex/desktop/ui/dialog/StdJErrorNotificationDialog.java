/*
 * Error notification: red background, white text and the "FAILED" icon key, shown through the base
 * notification layout and auto-close.
 */
package com.obtabex.desktop.ui.dialog;

import java.awt.Color;

public class StdJErrorNotificationDialog extends StdJNotificationDialog {

  public StdJErrorNotificationDialog(final String message) {
    super(message);
  }

  @Override
  protected Color getBackgroundColor() {
    return new Color(246, 37, 26);
  }

  @Override
  protected Color getForegroundColor() {
    return Color.WHITE;
  }

  @Override
  protected String getIconKey() {
    return "FAILED";
  }

}
