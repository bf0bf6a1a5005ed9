package com.obtabex.oneui.form;

import com.obtabex.oneui.action.StdUIActionDescriptor;

import java.io.Serializable;

/**
 * Specialized component that allows display entity information.
 * @param <T> Type of entity managed in the form
 */
public interface StdUIFormPanel<T extends Serializable> extends StdUIFormContainer<T> {

    String BEAN_NAME ="uiFormPanel";

    String getTitle();

    void addAction(StdUIActionDescriptor<T,StdUIFormPanel<T>> actionDescriptor);


    /**
     * Full size means full width then full height, so overriding either method changes this as
     * well.
     */
    default void setSizeFull() {
        setWidthFull();
        setHeightFull();
    }
    void setWidthFull();
    void setWidth(Integer width);
    void setHeightFull();
    void setHeight(Integer height);
}
