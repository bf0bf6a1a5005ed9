/*
 * Holds the two callbacks an inherited-value field is given: a consumer that fills the field from
 * the parent item, and a predicate telling whether there is a parent to inherit from.
 */
package eu.renrero.fides.ui.bom.form;

import com.obtabex.oneui.form.StdUIField;

import java.io.Serializable;
import java.util.function.Consumer;
import java.util.function.Predicate;

public class BOMInheritedValueRefresher<T extends Serializable> {

    private final Consumer<StdUIField<T>> setupInheritedValue;
    private final Predicate<StdUIField<T>> hasInheritedValue;

    public Consumer<StdUIField<T>> getSetupInheritedValue() {
        return setupInheritedValue;
    }

    public Predicate<StdUIField<T>> getHasInheritedValue() {
        return hasInheritedValue;
    }

    public BOMInheritedValueRefresher(final Consumer<StdUIField<T>> setupInheritedValue, final Predicate<StdUIField<T>> hasInheritedValue) {
        this.setupInheritedValue = setupInheritedValue;
        this.hasInheritedValue = hasInheritedValue;
    }
}
