/*
 * Fills a combo box with every constant of a given enum type, found by calling its static values
 * method through reflection. The base model's blank null entry stays first.
 */
package com.obtabex.desktop.ui.field.combobox;

import com.obtabex.utils.log.StdLogger;
import com.obtabex.utils.util.StdReflectionUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StdJEnumField<T extends Enum<?>> extends StdJComboBox<T> {

    private static final StdLogger logger = StdLogger.get(StdJEnumField.class);

    private final Class<T> enumClass;

    /**
     * The base constructor runs first and installs the model, so the constants are appended after
     * its null entry. enumClass is assigned before init reads it.
     */
    public StdJEnumField(Class<T> enumClass) {
        super();

        this.enumClass = enumClass;
        this.init();
    }

    protected void init() {
        for (T item : getItems(enumClass)) {
            this.addItem(item);
        }
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    protected List<T> getItems(Class<T> enumClass) {
        var items = new ArrayList<T>();

        Method valuesMethod = StdReflectionUtil.getMethod(enumClass, "values");
        if (valuesMethod != null) {
            T[] values = null;
            // A failing call is logged and leaves the list empty, so the combo then holds only the
            // null entry.
            try {
                values = (T[]) valuesMethod.invoke(null); // static method call so use null as first invoke parameter
            } catch (Exception e) {
                logger.error("Unable to get values from enum type : " + enumClass.getName(), e);
            }
            if (values != null) {
                items.addAll(Arrays.asList(values));
            }
        }
        return items;
    }
}
