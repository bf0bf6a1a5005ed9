/*
 * Abstract dialog that forwards every StdUIDialog call to the object returned by the inherited
 * getInstance(). It fills in two hooks from StdUIProxy. newInstance fetches the "uiDialog" bean
 * through StdSpringUtil, passing the source component as its argument. setupInstance applies the
 * stored title and the content that a subclass builds in setupContent.
 */
package com.obtabex.oneui.dialog;

import com.obtabex.oneui.StdUIProxy;
import com.obtabex.oneui.component.StdUIComponent;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.util.StdListenerRegistration;

public abstract class StdUIDialogProxy extends StdUIProxy<StdUIDialog> implements StdUIDialog {

  private final StdUIComponent sourceComponent;

  private final String title;

  /**
   * The superclass receives the generic dialog bean name. sourceComponent is kept for the bean
   * lookup, and title is kept for setupInstance.
   */
  protected StdUIDialogProxy(StdUIComponent sourceComponent, String title) {
    super(StdUIDialog.BEAN_NAME);
    this.sourceComponent = sourceComponent;
    this.title = title;
  }

  @Override
  protected StdUIDialog newInstance(String beanName) {
    return (StdUIDialog) StdSpringUtil.getBeanInstance(StdUIDialog.BEAN_NAME, new Object[]{sourceComponent});
  }

  @Override
  protected void setupInstance(StdUIDialog newInstance) {
    newInstance.setTitle(title);
    newInstance.setContent(setupContent());
  }

  protected abstract StdUIComponent setupContent();

  @Override
  public void setContent(StdUIComponent component) {
    getInstance().setContent(component);
  }

  @Override
  public void setMode(StdUIDialogMode mode) {
    getInstance().setMode(mode);
  }

  @Override
  public void setModal(boolean modal) {
    getInstance().setModal(modal);
  }

  @Override
  public String getTitle() {
    return getInstance().getTitle();
  }

  /**
   * Changes only the live dialog; the title field used by setupInstance keeps its constructor
   * value.
   */
  @Override
  public void setTitle(String title) {
    getInstance().setTitle(title);
  }

  @Override
  public void setDialogWidth(int width) {
    getInstance().setDialogWidth(width);
  }

  @Override
  public void setDialogHeight(int height) {
    getInstance().setDialogHeight(height);
  }

  @Override
  public void setDialogSize(int width, int height) {
    getInstance().setDialogSize(width, height);
  }

  @Override
  public void open() {
    getInstance().open();
  }

  @Override
  public boolean isOpened() {
    return getInstance().isOpened();
  }

  @Override
  public void close() {
    getInstance().close();
  }

  @Override
  public StdListenerRegistration addCloseListener(StdUIDialogCloseListener listener) {
    return getInstance().addCloseListener(listener);
  }
}
