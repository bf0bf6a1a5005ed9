/*
 * Concrete entity form dialog that forwards StdUIEntityFormDialog calls to the object from
 * getInstance(). The one exception is setNotificationOnSuccess, which is a Lombok setter on a
 * local field. It needs no subclass: a StdUIFormFactory and a StdAction given to the constructor
 * replace setupContent and saveEntity. The constructor links the factory back to this proxy as its
 * form container. newInstance fetches the bean using the factory's entity class, and setupInstance
 * hands the bean the factory, title, save action and notification flag.
 */
package com.obtabex.oneui.dialog;

import com.obtabex.oneui.StdUIProxy;
import com.obtabex.oneui.action.StdAction;
import com.obtabex.oneui.component.StdUIComponent;
import com.obtabex.oneui.form.StdUIField;
import com.obtabex.oneui.form.StdUIFormDisplayMode;
import com.obtabex.oneui.form.StdUIFormFactory;
import com.obtabex.oneui.panel.StdUIHorizontalPanel;
import com.obtabex.oneui.panel.StdUIVerticalPanel;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.util.StdListenerRegistration;

import java.io.Serializable;

import lombok.Setter;

public class StdUIEntityFormDialogProxy<T extends Serializable>
    extends StdUIProxy<StdUIEntityFormDialog<T>>
    implements StdUIEntityFormDialog<T> {

  /**
   * Defaults to true. The generated setter fulfils the interface method but only updates this
   * field; the value reaches the bean only through setupInstance.
   */
  @Setter private boolean notificationOnSuccess = true;

  private final String title;

  private final StdUIFormFactory<T> formFactory;

  private final StdUIComponent sourceComponent;

  private final StdAction<T, T> saveAction;

  public StdUIEntityFormDialogProxy(
      StdUIComponent sourceComponent, String title, StdUIFormFactory<T> formFactory, StdAction<T, T> saveAction) {
    super(StdUIEntityFormDialog.BEAN_NAME);
    this.sourceComponent = sourceComponent;
    this.title = title;
    this.formFactory = formFactory;
    // The form factory must be non-null here. This registers the proxy, not the bean, as the
    // factory's container, so container calls from the factory go through this proxy's delegation.
    this.formFactory.setFormContainer(this);
    this.saveAction = saveAction;
  }

  @Override
  @SuppressWarnings("unchecked")
  protected StdUIEntityFormDialog<T> newInstance(String beanName) {
    // The entity class for the lookup comes from the form factory, followed by the source
    // component. The cast is unchecked because T is erased at runtime.
    return (StdUIEntityFormDialog<T>) StdSpringUtil.getBeanInstance(StdUIEntityFormDialog.BEAN_NAME,
        new Object[]{formFactory.getEntityClass(), sourceComponent});
  }

  @Override
  protected void setupInstance(StdUIEntityFormDialog<T> newInstance) {
    newInstance.setFormFactory(formFactory);
    newInstance.setTitle(title);
    newInstance.setSaveAction(saveAction);
    newInstance.setNotificationOnSuccess(notificationOnSuccess);
  }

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
   * Affects only the live bean; the final title field applied in setupInstance is unchanged.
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

  @Override
  public Class<T> getEntityClass() {
    return getInstance().getEntityClass();
  }

  /**
   * Changes only the bean's entity class; the lookup argument still comes from
   * formFactory.getEntityClass().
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

  @Override
  public T commit() throws Exception {
    return getInstance().commit();
  }

  @Override
  public void setReadOnly(boolean readOnly) {
    getInstance().setReadOnly(readOnly);
  }

  /**
   * Swaps the bean's factory; the final formFactory field, still linked to this proxy as
   * container, stays the same.
   */
  @Override
  public void setFormFactory(StdUIFormFactory<T> formFactory) {
    getInstance().setFormFactory(formFactory);
  }

  @Override
  public StdUIFormFactory<T> getFormFactory() {
    return getInstance().getFormFactory();
  }

  @Override
  public StdUIFormDisplayMode getDisplayMode() {
    return getInstance().getDisplayMode();
  }

  @Override
  public int getColNbr() {
    return getInstance().getColNbr();
  }

  /**
   * Replaces the bean's save action; the saveAction field given to the constructor stays as it
   * was.
   */
  @Override
  public void setSaveAction(StdAction<T, T> saveAction) {
    getInstance().setSaveAction(saveAction);
  }

  @Override
  public void clearFields() {
    getInstance().clearFields();
    getInstance().clearFields();
  }

  @Override
  public StdUIHorizontalPanel getHeader() {
    return getInstance().getHeader();
  }

  @Override
  public StdUIVerticalPanel getFooter() {
    return getInstance().getFooter();
  }

  @Override
  public StdUIField<?> getField(String fieldName) {
    return getInstance().getField(fieldName);
  }

  @Override
  public boolean isUserAction() {
    return getInstance().isUserAction();
  }

  @Override
  public void setUserAction(boolean isUserAction) {
    getInstance().setUserAction(isUserAction);
  }
}
