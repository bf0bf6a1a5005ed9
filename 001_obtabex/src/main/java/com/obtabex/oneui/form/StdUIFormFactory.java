/*
 * Base for building a form's fields from descriptors for one entity class. The display mode and
 * column count are fixed at construction, while the current entity and the container are set
 * later.
 */
package com.obtabex.oneui.form;

import com.obtabex.oneui.form.descriptor.StdUIFormFieldDescriptor;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.Setter;

@Getter
@RequiredArgsConstructor
public abstract class StdUIFormFactory<T extends Serializable> implements Serializable {
    private final Class<T> entityClass;

    private final StdUIFormDisplayMode displayMode;

    private final int colNbr;

    @Setter
    private T entity;

    @Setter
    private StdUIFormContainer<T> formContainer;


    /**
     * Init the form's field
     */
    abstract public void setupFormFields( List<StdUIFormFieldDescriptor<T,?>>  fieldDescriptors);


    /**
     * Delegates to the container and returns null until a container has been set.
     */
    public StdUIField<?> getField(String fieldName) {
        if(formContainer != null){
            return formContainer.getField(fieldName);
        }
        return null;
    }
}
