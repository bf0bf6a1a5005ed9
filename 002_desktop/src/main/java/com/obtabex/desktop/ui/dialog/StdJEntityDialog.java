/*
 * Holds one entity in a dialog and builds its OK/Cancel content lazily, the first time the UI is
 * refreshed. On OK it saves the entity, closes the dialog and shows a notification. setEntity
 * stores the entity and then refreshes, so the first setEntity or refreshUI call runs setupContent
 * exactly once. Subclasses that override setupContent must end by calling this version, because it
 * installs the content and sets the initialized flag. commit runs the optional save action inside
 * an undo/redo block; without a save action it returns the held entity unchanged.
 */
package com.obtabex.desktop.ui.dialog;

import com.obtabex.oneui.StdUINotificationManager;
import com.obtabex.oneui.action.StdAction;
import com.obtabex.oneui.component.StdUIComponent;
import com.obtabex.oneui.dialog.StdUIDialogMode;
import com.obtabex.oneui.dialog.StdUIEntityDialog;
import com.obtabex.oneui.form.validation.StdUIFormValidationException;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.undoredo.StdUndoRedoManager;
import com.obtabex.utils.log.StdLogger;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

public class StdJEntityDialog<T extends Serializable> extends StdJDialog implements StdUIEntityDialog<T> {

  private static final StdLogger LOGGER = StdLogger.get(StdJEntityDialog.class);

  @Getter
  @Setter
  private Class<T> entityClass;

  @Getter
  @Setter
  private String stdTitle;

  @Setter
  private StdUIComponent dialogContent;

  @Setter
  protected StdAction<T, T> saveAction;

  @Setter
  protected boolean notificationOnSuccess = true;

  private boolean isInitialized = false;

  protected T entity;

  public StdJEntityDialog(final StdUIComponent sourceComponent) {
    super(sourceComponent);
  }

  public T getEntity() {
    return this.entity;
  }

  protected void setupContent() {
    // setup form dialog
    setMode(StdUIDialogMode.MODE_OK_CANCEL);

    if (stdTitle != null) {
      setStdTitle(stdTitle);
    }

    // Add the form panel to the dialog content pane
    setContent(dialogContent);
    // Set only after the content is installed, so later refreshes reuse the same content instead
    // of rebuilding it.
    this.isInitialized = true;
  }

  /**
   * Set the entity to handle.
   */
  public void setEntity(final T entity) {
    this.entity = entity;
    refreshUI();
  }

  @Override
  public void refreshUI() {
    // A first setEntity call lands here through refreshUI, so the entity is already stored when
    // setupContent reads it.
    if (!this.isInitialized) {
      setupContent();
    }

    super.refreshUI();
  }

  public T commit() throws Exception {
    T newEntity = null;

    // perform save action
    if (this.saveAction != null) {
      StdUndoRedoManager.startUndoRedoAction();
      // The block is ended in finally, so it is closed even when the save action throws.
      try {
        newEntity = this.saveAction.perform(this.entity);
      } finally {
        StdUndoRedoManager.endUndoRedoAction();
      }
    } else {
      newEntity = this.entity;
    }
    return newEntity;
  }

  @Override
  protected void ok() {
    try {
      final T newEntity = this.commit();

      // update ui
      if (newEntity != null) {
        setEntity(newEntity);
        close();
        if (notificationOnSuccess) {
          final String message = StdSpringUtil.getMessage("SAVE_SUCCEED");
          StdUINotificationManager.showSuccessNotification(message);
        }
      }
    } catch (final StdUIFormValidationException ex) {
      final String errorMessage = StdSpringUtil.getMessage("FORM_VALIDATION_ERROR");
      StdUINotificationManager.showErrorNotification(errorMessage);
    } catch (final Exception ex) {
      final String errorMessage = StdSpringUtil.getMessage("SAVE_ERROR");
      StdUINotificationManager.showError(LOGGER, errorMessage, ex);
    }

  }
}
