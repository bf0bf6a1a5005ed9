/*
 * Dialog for editing one serializable entity. It holds the entity's class and current value, a
 * save action from entity to entity, a success-notification flag, and a commit that may throw.
 */
package com.obtabex.oneui.dialog;

import com.obtabex.oneui.action.StdAction;

import java.io.Serializable;

public interface StdUIEntityDialog<T extends Serializable> extends StdUIDialog {

  static final String BEAN_NAME = "uiEntityDialog";

  public Class<T> getEntityClass();

  public void setEntityClass(Class<T> entityClass);

  public T getEntity();

  public void setEntity(T entity);

  public void setSaveAction(StdAction<T, T> saveAction);

  public void setNotificationOnSuccess(boolean activated);

  public T commit() throws Exception;
}
