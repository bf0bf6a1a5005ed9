/*
 * Abstract entity dialog that forwards every StdUIEntityDialog call to the object from
 * getInstance(). newInstance fetches the "uiEntityDialog" bean through StdSpringUtil, with the
 * entity class and the source component as lookup arguments. setupInstance then configures that
 * bean with the entity class, the title, content built by the subclass, and a save action bound to
 * the subclass's saveEntity. A subclass therefore supplies both the content and the persistence
 * step.
 */
package com.obtabex.oneui.dialog;

import com.obtabex.oneui.StdUIProxy;
import com.obtabex.oneui.action.StdAction;
import com.obtabex.oneui.component.StdUIComponent;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.util.StdListenerRegistration;

import java.io.Serializable;

public abstract class StdUIEntityDialogProxy<T extends Serializable>
    extends StdUIProxy<StdUIEntityDialog<T>>
    implements StdUIEntityDialog<T> {

  private final StdUIComponent sourceComponent;

  private final Class<T> entityClass;

  private final String title;

  protected StdUIEntityDialogProxy(StdUIComponent sourceComponent, Class<T> entityClass, String title) {
    super(StdUIEntityDialog.BEAN_NAME);
    this.entityClass = entityClass;
    this.sourceComponent = sourceComponent;
    this.title = title;
  }

  @Override
  @SuppressWarnings("unchecked")
  protected StdUIEntityDialog<T> newInstance(String beanName) {
    // The argument order is entity class, then source component. The cast is unchecked because T
    // is erased at runtime and cannot be verified here.
    return (StdUIEntityDialog<T>) StdSpringUtil.getBeanInstance(StdUIEntityDialog.BEAN_NAME,
        new Object[]{entityClass, sourceComponent});
  }

  @Override
  protected void setupInstance(StdUIEntityDialog<T> newInstance) {
    newInstance.setEntityClass(entityClass);
    newInstance.setTitle(title);
    newInstance.setContent(setupContent());
    newInstance.setSaveAction(this::saveEntity);
  }

  protected abstract StdUIComponent setupContent();

  /**
   * setupInstance wraps this method as the dialog's StdAction<T, T>. The method reference only
   * compiles if StdAction's method allows a checked Exception.
   */
  protected abstract T saveEntity(T entity) throws Exception;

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

  @Override
  public Class<T> getEntityClass() {
    return getInstance().getEntityClass();
  }

  /**
   * Changes only the bean's class; the final field used for lookup and setup keeps its constructor
   * value.
   */
  @Override
  public void setEntityClass(Class<T> entityClass) {
    getInstance().setEntityClass(entityClass);
  }

  @Override
  public T getEntity() {
    return getInstance().getEntity();
  }

  @Override
  public void setEntity(T entity) {
    getInstance().setEntity(entity);
  }

  /**
   * Replacing the action here discards the saveEntity binding that setupInstance made on the
   * current bean.
   */
  @Override
  public void setSaveAction(StdAction<T, T> saveAction) {
    getInstance().setSaveAction(saveAction);
  }

  @Override
  public void setNotificationOnSuccess(boolean activated) {
    getInstance().setNotificationOnSuccess(activated);
  }

  @Override
  public T commit() throws Exception {
    return getInstance().commit();
  }

}
