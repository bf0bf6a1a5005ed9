/*
 * Lets form code switch a field between the inherited state and the user's own value.
 */
package eu.renrero.fides.ui.bom.form;

public interface FidesInheritedValueField {
    void setInherited(boolean value);
}
