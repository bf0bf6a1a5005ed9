/*
 * Extends the entity dialog with a generated form whose fields, entity class, display mode and
 * column count come from a form factory. setFormFactory must run before the first refresh, because
 * setupContent reads those values. setupContent stacks the header, form and footer in grid rows 0
 * to 2, sizes the width from the column count, and then calls the parent setup, which installs the
 * panel. On OK the form is committed, which may throw a validation exception. The save action then
 * runs on the committed entity, and its result is pushed back into the factory, form and parent
 * before the dialog closes.
 */
package com.obtabex.desktop.ui.dialog;

import com.obtabex.desktop.ui.form.StdJEntityForm;
import com.obtabex.desktop.ui.panel.StdJGBC;
import com.obtabex.desktop.ui.panel.StdJHorizontalPanel;
import com.obtabex.desktop.ui.panel.StdJPanel;
import com.obtabex.desktop.ui.panel.StdJVerticalPanel;
import com.obtabex.desktop.ui.util.StdSwingUtil;
import com.obtabex.oneui.StdUINotificationManager;
import com.obtabex.oneui.component.StdUIComponent;
import com.obtabex.oneui.dialog.StdUIEntityFormDialog;
import com.obtabex.oneui.form.StdUIField;
import com.obtabex.oneui.form.StdUIFormDisplayMode;
import com.obtabex.oneui.form.StdUIFormFactory;
import com.obtabex.oneui.form.descriptor.StdUIFormFieldDescriptor;
import com.obtabex.oneui.form.validation.StdUIFormValidationException;
import com.obtabex.oneui.panel.StdUIHorizontalPanel;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.undoredo.StdUndoRedoManager;
import com.obtabex.utils.log.StdLogger;

import java.awt.GridBagConstraints;
import java.io.Serializable;
import java.util.List;
import java.util.function.Consumer;

import lombok.Getter;

/**
 * A dialog to edit a specific entity.
 */
public class StdJEntityFormDialog<T extends Serializable> extends StdJEntityDialog<T>
    implements StdUIEntityFormDialog<T> {

  private static final StdLogger LOGGER = StdLogger.get(StdJEntityFormDialog.class);

  @Getter
  private StdUIFormFactory<T> formFactory;

  @Getter
  private StdUIFormDisplayMode displayMode;

  @Getter
  private int colNbr;

  /**
   * Fields setup supplier
   */
  private transient Consumer<List<StdUIFormFieldDescriptor<T, ?>>> fieldDescriptorsSupplier;

  private StdJHorizontalPanel headerPanel = new StdJHorizontalPanel();

  /**
   * the main UI form
   */
  private StdJEntityForm<T> form;

  /**
   * The Dialog footer panel.
   */
  private StdJVerticalPanel footerPanel = new StdJVerticalPanel();

  public StdJEntityFormDialog(final StdUIComponent sourceComponent) {
    super(sourceComponent);
  }

  public void setFormFactory(final StdUIFormFactory<T> formFactory) {
    this.formFactory = formFactory;
    // Field setup is deferred: the form built in setupContent calls the factory through this
    // reference when it lays out its fields.
    this.fieldDescriptorsSupplier = formFactory::setupFormFields;
    setEntityClass(formFactory.getEntityClass());
    this.displayMode = formFactory.getDisplayMode();
    this.colNbr = formFactory.getColNbr();
  }

  @Override
  protected void setupContent() {

    final StdJPanel dialogPanel = new StdJPanel();

    dialogPanel.add(this.headerPanel, new StdJGBC(0, 0).setWeight(100, 0).setFill(GridBagConstraints.HORIZONTAL)
        .setAnchor(GridBagConstraints.WEST).setInsets(0, 0, 15, 0));

    // Anonymous subclass that routes the form's field setup to the factory's setupFormFields.
    this.form = new StdJEntityForm<T>(this.getEntityClass(), this.displayMode, this.colNbr) {
      @Override
      protected void setupFormFields(final List<StdUIFormFieldDescriptor<T, ?>> fieldDescriptors) {
        StdJEntityFormDialog.this.fieldDescriptorsSupplier.accept(fieldDescriptors);
      }
    };

    // On the first setEntity, the form is still null, so the override skips it. The parent then
    // stores the entity and refreshes, which reaches this line and hands the stored entity to the
    // new form.
    this.form.setEntity(this.entity);

    dialogPanel.add(this.form, new StdJGBC(0, 1).setWeight(100, 100).setFill(GridBagConstraints.BOTH));

    // footer
    dialogPanel.add(this.footerPanel, new StdJGBC(0, 2).setWeight(100, 0).setFill(GridBagConstraints.HORIZONTAL)
        .setAnchor(GridBagConstraints.WEST));

    this.setDialogContent(dialogPanel);

    // set width
    final int width = Math.min(1600, 200 + this.colNbr * 400);
    // The width is 200 plus 400 per column, capped at 1600. For example, 2 columns give 1000, and
    // 4 columns give 1800, which is capped to 1600.
    StdSwingUtil.setComponentWidth(this, width);

    // The parent sets OK/Cancel mode, installs the panel passed to setDialogContent above and
    // marks the dialog initialized.
    super.setupContent();
  }

  public T getEntity() {
    // Reads from the form rather than the stored field, so it requires setupContent to have run.
    return this.form.getEntity();
  }

  @Override
  public void setEntity(final T entity) {
    // The factory and the form are both updated before the parent stores the entity and refreshes.
    if (this.formFactory != null) {
      this.formFactory.setEntity(entity);
    }

    if (this.form != null) {
      this.form.setEntity(entity);
    }

    super.setEntity(entity);
  }

  public void setReadOnly(final boolean readOnly) {
    this.form.setReadOnly(readOnly);
  }

  public void clearFields() {
    this.form.resetFields();
  }

  public StdUIHorizontalPanel getHeader() {
    return this.headerPanel;
  }

  @Override
  public StdJVerticalPanel getFooter() {
    return this.footerPanel;
  }

  public T commit() throws Exception {
    // Returns the form's committed entity only; unlike the parent, the save action is not run here
    // but in ok.
    return this.form.commit();
  }

  @Override
  protected void ok() {
    try {
      final T newEntity = this.commit();

      if (newEntity != null) {

        // perform save action
        if (this.saveAction != null) {
          final T savedEntity;
          StdUndoRedoManager.startUndoRedoAction();
          try {
            savedEntity = this.saveAction.perform(newEntity);
          } finally {
            StdUndoRedoManager.endUndoRedoAction();
          }
          // A null saved entity keeps the dialog open with no notification.
          if (savedEntity == null) {
            return;
          }
          // Propagates the saved entity to the factory, form and parent, and refreshes, before the
          // dialog closes.
          this.setEntity(savedEntity);
        }

        this.close();
        if (this.notificationOnSuccess) {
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

  public StdUIField<?> getField(final String fieldName) {
    return this.form.getField(fieldName);
  }

  public boolean isUserAction() {
    return this.form.isUserAction();
  }

  public void setUserAction(final boolean isUserAction) {
    this.form.setUserAction(isUserAction);
  }

}
