/*
 * Builds the form fields for editing a LawPeckDTO. The base law fields come first, then eight
 * expression-typed fields, each bound by attribute-name string to the DTO and given a LAW_ key.
 */
package eu.renrero.fides.ui.family.law;

import com.obtabex.oneui.form.descriptor.StdUIFormAttributeFieldDescriptor;
import com.obtabex.oneui.form.descriptor.StdUIFormFieldDescriptor;

import eu.renrero.fides.item.FidesExpression;
import eu.renrero.fides.model.law.LawPeckDTO;

import java.util.List;

public class PeckLawFormFactory extends LawFormFactory<LawPeckDTO> {

    /**
     * Passes the DTO class to the base factory, so its generic form handling targets LawPeckDTO.
     */
    public PeckLawFormFactory() {
        super(LawPeckDTO.class);
    }

    @Override
    public void setupFormFields(List<StdUIFormFieldDescriptor<LawPeckDTO, ?>> fieldDescriptors) {
        // The base fields are added before the Peck-specific ones, so they appear first in the
        // list.
        super.setupFormFields(fieldDescriptors);

        //cAmplitude, cGamma, formulaA, formulaB, ea, cScale, formulaC, formulaD
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(LawPeckDTO.class, "cAmplitude", FidesExpression.class, "LAW_C_AMPLITUDE"));
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(LawPeckDTO.class, "cGamma", FidesExpression.class, "LAW_C_GAMMA"));
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(LawPeckDTO.class, "formulaA", FidesExpression.class, "LAW_FORMULA_A"));
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(LawPeckDTO.class, "formulaB", FidesExpression.class, "LAW_FORMULA_B"));
        // Unlike the Norris-Landzberg form, this list has no m, p, n0, t0 or theta0 fields, so it
        // goes straight from formulaB to ea.
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(LawPeckDTO.class, "ea", FidesExpression.class, "LAW_EA"));
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(LawPeckDTO.class, "cScale", FidesExpression.class, "LAW_C_SCALE"));
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(LawPeckDTO.class, "formulaC", FidesExpression.class, "LAW_FORMULA_C"));
        // formulaD closes the list and matches the last name in the comment above. Update that
        // comment whenever fields are added or removed.
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(LawPeckDTO.class, "formulaD", FidesExpression.class, "LAW_FORMULA_D"));
    }
}
