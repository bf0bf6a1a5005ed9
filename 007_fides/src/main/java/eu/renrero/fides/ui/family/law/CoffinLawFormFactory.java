/*
 * Lays out the form for a LawCoffinMansonDTO, which LawEditPanelProxy uses for the COFFIN_MANSON
 * class. It appends nine FidesExpression attributes to the common law fields. These include m, n0
 * and t0, alongside the amplitude, gamma, ea and scale entries that other law forms also have.
 */
package eu.renrero.fides.ui.family.law;

import com.obtabex.oneui.form.descriptor.StdUIFormAttributeFieldDescriptor;
import com.obtabex.oneui.form.descriptor.StdUIFormFieldDescriptor;

import eu.renrero.fides.item.FidesExpression;
import eu.renrero.fides.model.law.LawCoffinMansonDTO;

import java.util.List;

public class CoffinLawFormFactory extends LawFormFactory<LawCoffinMansonDTO> {
    public CoffinLawFormFactory() {
        super(LawCoffinMansonDTO.class);
    }

    @Override
    public void setupFormFields(List<StdUIFormFieldDescriptor<LawCoffinMansonDTO, ?>> fieldDescriptors) {
        // Adds the base fields first. The list is shared, so calling super after the adds would
        // put those fields at the end.
        super.setupFormFields(fieldDescriptors);
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(LawCoffinMansonDTO.class, "cAmplitude", FidesExpression.class, "LAW_C_AMPLITUDE"));
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(LawCoffinMansonDTO.class, "cGamma", FidesExpression.class, "LAW_C_GAMMA"));
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(LawCoffinMansonDTO.class, "formulaA", FidesExpression.class, "LAW_FORMULA_A"));
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(LawCoffinMansonDTO.class, "formulaB", FidesExpression.class, "LAW_FORMULA_B"));
        // Here the property names m, n0 and t0 differ from their keys, which carry a LAW_FORMULA_
        // prefix. The first string argument, not the key, must match the DTO property.
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(LawCoffinMansonDTO.class, "m", FidesExpression.class, "LAW_FORMULA_M"));
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(LawCoffinMansonDTO.class, "n0", FidesExpression.class, "LAW_FORMULA_N0"));
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(LawCoffinMansonDTO.class, "t0", FidesExpression.class, "LAW_FORMULA_T0"));
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(LawCoffinMansonDTO.class, "ea", FidesExpression.class, "LAW_EA"));
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(LawCoffinMansonDTO.class, "cScale", FidesExpression.class, "LAW_C_SCALE"));
    }
}
