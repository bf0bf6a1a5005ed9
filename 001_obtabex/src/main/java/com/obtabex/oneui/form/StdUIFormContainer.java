/*
 * Contract for a component that shows and edits one entity of type T through fields built by a
 * form factory. It has a header and a footer panel, looks up fields by name, and returns the
 * entity from commit.
 */
package com.obtabex.oneui.form;

import com.obtabex.oneui.component.StdUIComponent;
import com.obtabex.oneui.panel.StdUIHorizontalPanel;
import com.obtabex.oneui.panel.StdUIVerticalPanel;

import java.io.Serializable;

public interface StdUIFormContainer<T extends Serializable> extends StdUIComponent {

    void setFormFactory(StdUIFormFactory<T> formFactory);

    StdUIFormFactory<T> getFormFactory();

    StdUIFormDisplayMode getDisplayMode();

    Class<T> getEntityClass();

    int getColNbr();

    T getEntity();

    void setEntity(T entity);

    /**
     * Declared to throw any exception, so every caller must handle a failed commit.
     */
    T commit() throws Exception;

    void setReadOnly(boolean b);

    void clearFields();

    StdUIHorizontalPanel getHeader();

    StdUIVerticalPanel getFooter();

    StdUIField<?> getField(String fieldName);

    boolean isUserAction();

    void setUserAction(boolean isUserAction);
}
