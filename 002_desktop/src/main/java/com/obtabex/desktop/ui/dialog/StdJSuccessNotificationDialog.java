/*
 * Success notification: green background, white text and the "SUCCESS" icon key, shown through the
 * base notification layout and auto-close.
 */
package com.obtabex.desktop.ui.dialog;

import java.awt.Color;

public class StdJSuccessNotificationDialog extends StdJNotificationDialog {

  public StdJSuccessNotificationDialog(final String message) {
    super(message);
  }

  @Override
  protected Color getBackgroundColor() {
    return new Color(21, 193, 93);
  }

  @Override
  protected Color getForegroundColor() {
    return Color.WHITE;
  }

  @Override
  protected String getIconKey() {
    return "SUCCESS";
  }

}
