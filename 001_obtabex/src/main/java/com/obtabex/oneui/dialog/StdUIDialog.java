/*
 * Contract for a UI dialog: content, button mode, modality, title and size setters, open and close
 * with an open-state query, and close listeners whose registration is returned as a
 * StdListenerRegistration.
 */
package com.obtabex.oneui.dialog;

import com.obtabex.oneui.component.StdUIComponent;
import com.obtabex.spring.util.StdListenerRegistration;

public interface StdUIDialog extends StdUIComponent {

  /**
   * Bean name that StdUIDialogProxy passes to StdSpringUtil when it fetches the concrete dialog.
   */
  static final String BEAN_NAME = "uiDialog";

  public void setContent(StdUIComponent component);

  public void setMode(StdUIDialogMode mode);

  public void setModal(boolean modal);

  public String getTitle();

  public void setTitle(String title);

  public void setDialogWidth(int width);

  public void setDialogHeight(int height);

  public void setDialogSize(int width, int height);

  public void open();

  public boolean isOpened();

  public void close();

  public StdListenerRegistration addCloseListener(StdUIDialogCloseListener listener);
}
