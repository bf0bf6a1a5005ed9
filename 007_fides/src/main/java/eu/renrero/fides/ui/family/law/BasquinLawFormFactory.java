/*
 * Supplies the form layout for a LawBasquinDTO: the shared law fields from the base factory,
 * followed by eight FidesExpression attributes (amplitude, gamma and formulas A to F), each tied
 * to a key string. LawEditPanelProxy uses this factory for laws whose class is BASQUIN.
 */
package eu.renrero.fides.ui.family.law;

import com.obtabex.oneui.form.descriptor.StdUIFormAttributeFieldDescriptor;
import com.obtabex.oneui.form.descriptor.StdUIFormFieldDescriptor;

import eu.renrero.fides.item.FidesExpression;
import eu.renrero.fides.model.law.LawBasquinDTO;

import java.util.List;

public class BasquinLawFormFactory extends LawFormFactory<LawBasquinDTO> {
    public BasquinLawFormFactory() {
        super(LawBasquinDTO.class);
    }

    @Override
    public void setupFormFields(List<StdUIFormFieldDescriptor<LawBasquinDTO, ?>> fieldDescriptors) {
        // Must run before the adds below, so that the common fields lead the list.
        super.setupFormFields(fieldDescriptors);
        // Attribute names are passed as strings, so renaming a property of LawBasquinDTO means
        // changing the matching string here too.
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(LawBasquinDTO.class, "cAmplitude", FidesExpression.class, "LAW_C_AMPLITUDE"));
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(LawBasquinDTO.class, "cGamma", FidesExpression.class, "LAW_C_GAMMA"));
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(LawBasquinDTO.class, "formulaA", FidesExpression.class, "LAW_FORMULA_A"));
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(LawBasquinDTO.class, "formulaB", FidesExpression.class, "LAW_FORMULA_B"));
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(LawBasquinDTO.class, "formulaC", FidesExpression.class, "LAW_FORMULA_C"));
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(LawBasquinDTO.class, "formulaD", FidesExpression.class, "LAW_FORMULA_D"));
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(LawBasquinDTO.class, "formulaE", FidesExpression.class, "LAW_FORMULA_E"));
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(LawBasquinDTO.class, "formulaF", FidesExpression.class, "LAW_FORMULA_F"));
    }
}
