/*
 * Declares a UI field whose value type is LawClass, adding nothing to StdUIField.
 */
package eu.renrero.fides.ui.family.law;

import com.obtabex.oneui.form.StdUIField;

import eu.renrero.fides.constants.LawClass;

public interface UILawClassField extends StdUIField<LawClass> {
}
