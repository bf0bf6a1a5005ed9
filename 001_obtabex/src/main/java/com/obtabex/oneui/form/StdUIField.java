/*
 * Contract for a typed form input that holds a value and supports read-only mode, tooltips, error
 * messages and value change listeners, plus label and tooltip providers computed from the value.
 */
package com.obtabex.oneui.form;

import com.obtabex.oneui.component.StdUIComponent;
import com.obtabex.oneui.table.StdValueProvider;
import com.obtabex.spring.util.StdListenerRegistration;

import java.io.Serializable;

public interface StdUIField<T extends Serializable>  extends StdUIComponent {

    void setReadOnly(boolean readOnly);

    boolean isReadOnly();

    void setValue(T content);

    // Method for internal use
    default void setValueInternal(Serializable value ) {
        // The cast to T is unchecked, so callers must pass a value of the field's own type.
        setValue((T) value);
    }

    T getValue();

    StdListenerRegistration addValueChangeListener(StdUIValueChangeListener<T> listener);

    void setTooltip(String s);

    String getTooltip();

    void setErrorMessage(String message);

    void clearErrorMessage();


    boolean hasError();

    void setLabelProvider(StdValueProvider<T, String> inputDataStdValueProvider);

    void setTooltipProvider(StdValueProvider<T, String> inputDataStdValueProvider);

    /**
     * The default does nothing, so the suffix is ignored unless an implementation overrides this
     * method.
     */
    default void setSuffix(String suffix) {
        //To be implemented
    }
}
