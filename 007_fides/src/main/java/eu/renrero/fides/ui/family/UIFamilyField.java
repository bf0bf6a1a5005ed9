/*
 * Declares a form field for a FamilyDTO subtype that can additionally be given a MacroFamily.
 */
package eu.renrero.fides.ui.family;

import com.obtabex.oneui.form.StdUIField;

import eu.renrero.fides.constants.MacroFamily;
import eu.renrero.fides.model.family.FamilyDTO;

public interface UIFamilyField <T extends FamilyDTO> extends StdUIField<T> {

    void setMacroFamily(MacroFamily macroFamily);

}
