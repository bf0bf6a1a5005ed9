/*
 * Stands in for a form panel bean by forwarding each interface call to the panel returned by
 * getInstance. That panel comes from newInstance, which looks up the Spring panel bean with the
 * entity class, and is prepared by setupInstance, which hands it the form factory. The constructor
 * registers the proxy as the factory's form container, so field lookups made through the factory
 * come back through this proxy to the panel. Subclasses can add a save button whose click commits
 * the form and passes the result to the save action inside an undo/redo bracket.
 */
package com.obtabex.oneui.form;

import com.obtabex.oneui.StdUINotificationManager;
import com.obtabex.oneui.StdUIProxy;
import com.obtabex.oneui.action.StdAction;
import com.obtabex.oneui.action.StdUIActionDescriptor;
import com.obtabex.oneui.button.StdUIButtonDescriptor;
import com.obtabex.oneui.form.validation.StdUIFormValidationException;
import com.obtabex.oneui.panel.StdUIHorizontalPanel;
import com.obtabex.oneui.panel.StdUIVerticalPanel;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.undoredo.StdUndoRedoManager;
import com.obtabex.utils.log.StdLogger;

import java.io.Serializable;

public class StdUIFormPanelProxy<T extends Serializable> extends StdUIProxy<StdUIFormPanel<T>> implements StdUIFormPanel<T> {

    private static final StdLogger logger = StdLogger.get(StdUIFormPanelProxy.class);

    private final StdUIFormFactory<T> formFactory;
    /**
     * Receives the committed entity when the save button is clicked.
     */
    private final StdAction<T, T> saveAction;

    public StdUIFormPanelProxy(StdUIFormFactory<T> formFactory, StdAction<T, T> saveAction) {
        super(StdUIFormPanel.BEAN_NAME);
        this.formFactory = formFactory;
        // This must run in the constructor so that the factory's getField reaches this proxy's
        // panel; without it, the factory returns null for every field.
        this.formFactory.setFormContainer(this);
        this.saveAction = saveAction;
    }

    @Override
    protected StdUIFormPanel<T> newInstance(String beanName) {
        // Ignores the given bean name, always uses the panel constant, and passes the entity class
        // to the bean lookup.
        return StdSpringUtil.getBeanInstance(StdUIFormPanel.BEAN_NAME, formFactory.getEntityClass());
    }

    @Override
    protected void setupInstance(StdUIFormPanel<T> newInstance) {
        newInstance.setFormFactory(formFactory);
    }


    @Override
    public StdUIFormFactory<T> getFormFactory() {
        return  getInstance().getFormFactory();
    }

    @Override
    public void setFormFactory(StdUIFormFactory<T> formFactory) {
        getInstance().setFormFactory(formFactory);
    }

    @Override
    public String getTitle() {
        return  getInstance().getTitle();
    }

    @Override
    public Class<T> getEntityClass() {
        return  getInstance().getEntityClass();
    }

    @Override
    public T getEntity() {
        return  getInstance().getEntity();
    }

    @Override
    public void setEntity(T entity) {
        // The factory's entity is updated first so that the factory and the panel hold the same
        // entity.
        this.formFactory.setEntity(entity);
        getInstance().setEntity(entity);
    }

    @Override
    public T commit() throws Exception {
        return  getInstance().commit();
    }

    @Override
    public void setReadOnly(boolean readOnly) {
        getInstance().setReadOnly(readOnly);
    }

    @Override
    public StdUIFormDisplayMode getDisplayMode() {
        return  getInstance().getDisplayMode();
    }

    @Override
    public int getColNbr() {
        return  getInstance().getColNbr();
    }

    @Override
    public void clearFields() {
        getInstance().clearFields();
    }

    @Override
    public StdUIHorizontalPanel getHeader() {
        return  getInstance().getHeader();
    }

    @Override
    public StdUIVerticalPanel getFooter() {
        return  getInstance().getFooter();
    }

    @Override
    public StdUIField<?> getField(String fieldName) {
        return  getInstance().getField(fieldName);
    }

    @Override
    public boolean isUserAction() {
        return  getInstance().isUserAction();
    }

    @Override
    public void setUserAction(boolean isUserAction) {
        getInstance().setUserAction(isUserAction);
    }

    @Override
    public void setWidthFull() {
        getInstance().setWidthFull();
    }

    @Override
    public void setWidth(Integer width) {
        getInstance().setWidth(width);
    }

    @Override
    public void setHeightFull() {
        getInstance().setHeightFull();
    }

    @Override
    public void setHeight(Integer height) {
        getInstance().setHeight(height);
    }

    protected void activateSaveButton(String saveAccessCode, String buttonLabelKey) {
        StdUIButtonDescriptor buttonDescriptor = StdUIButtonDescriptor.fromIcon(
                StdSpringUtil.getMessage(buttonLabelKey),"SAVE");

        buttonDescriptor.onCLick( button ->{
            // Opens an undo/redo action that the finally block closes on every path, whether
            // saving succeeds or throws.
            StdUndoRedoManager.startUndoRedoAction();
            try {
                // The result of commit is passed straight to the save action, and an exception
                // from either call lands in the catches below.
                saveAction.perform( commit());

            } catch (StdUIFormValidationException ex) {
                // Validation failures are caught before the general case and shown only as a
                // notification, without the exception.
                String errorMessage = StdSpringUtil.getMessage("FORM_VALIDATION_ERROR");
                StdUINotificationManager.showErrorNotification(errorMessage);
            } catch (Exception ex) {
                // Any other failure, including one from the save action, is shown together with
                // the exception and this class's logger.
                String errorMessage = StdSpringUtil.getMessage("SAVE_ERROR");
                StdUINotificationManager.showError(logger,errorMessage, ex);

            }
            finally {
                StdUndoRedoManager.endUndoRedoAction();
            }
        });
        StdUIActionDescriptor<T,StdUIFormPanel<T>> actionDescriptor = StdUIActionDescriptor.newContextual(buttonDescriptor);
        // Without an access code, the save action stays unrestricted.
        if(saveAccessCode != null) {
            actionDescriptor.restrict(saveAccessCode);
        }
        addAction(actionDescriptor);
    }

    protected void addActionSeparator() {
        // Adds a separator entry between the panel's actions.
        addAction(StdUIActionDescriptor.newSeparator());
    }

    @Override
    public void addAction(StdUIActionDescriptor<T, StdUIFormPanel<T>> actionDescriptor) {
        getInstance().addAction(actionDescriptor);
    }
}
