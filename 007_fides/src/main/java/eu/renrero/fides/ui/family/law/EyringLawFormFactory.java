/*
 * Describes the edit form for a LawEyringDTO, which LawEditPanelProxy picks when the law class is
 * EYRING. It extends the common law fields with eleven FidesExpression attributes: amplitude,
 * gamma, formulas A to G, ea and a scale entry.
 */
package eu.renrero.fides.ui.family.law;

import com.obtabex.oneui.form.descriptor.StdUIFormAttributeFieldDescriptor;
import com.obtabex.oneui.form.descriptor.StdUIFormFieldDescriptor;

import eu.renrero.fides.item.FidesExpression;
import eu.renrero.fides.model.law.LawEyringDTO;

import java.util.List;

public class EyringLawFormFactory extends LawFormFactory<LawEyringDTO>{
    public EyringLawFormFactory() {
        super(LawEyringDTO.class);
    }

    @Override
    public void setupFormFields(List<StdUIFormFieldDescriptor<LawEyringDTO, ?>> fieldDescriptors) {
        // Adds lawClass, lawType, lawName and lambda0 before anything specific to this law.
        super.setupFormFields(fieldDescriptors);
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(LawEyringDTO.class, "cAmplitude", FidesExpression.class, "LAW_C_AMPLITUDE"));
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(LawEyringDTO.class, "cGamma", FidesExpression.class, "LAW_C_GAMMA"));
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(LawEyringDTO.class, "formulaA", FidesExpression.class, "LAW_FORMULA_A"));
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(LawEyringDTO.class, "formulaB", FidesExpression.class, "LAW_FORMULA_B"));
        // ea and cScale are inserted between formulaB and formulaC, so the formula letters do not
        // run in sequence in the list. Moving a line changes the order of the descriptors.
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(LawEyringDTO.class, "ea", FidesExpression.class, "LAW_EA"));
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(LawEyringDTO.class, "cScale", FidesExpression.class, "LAW_C_SCALE"));
        // Formulas C to G follow, each a separate FidesExpression property of LawEyringDTO.
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(LawEyringDTO.class, "formulaC", FidesExpression.class, "LAW_FORMULA_C"));
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(LawEyringDTO.class, "formulaD", FidesExpression.class, "LAW_FORMULA_D"));
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(LawEyringDTO.class, "formulaE", FidesExpression.class, "LAW_FORMULA_E"));
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(LawEyringDTO.class, "formulaF", FidesExpression.class, "LAW_FORMULA_F"));
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(LawEyringDTO.class, "formulaG", FidesExpression.class, "LAW_FORMULA_G"));
    }
}
