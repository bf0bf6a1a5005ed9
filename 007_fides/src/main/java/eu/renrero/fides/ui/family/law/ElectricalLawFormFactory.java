/*
 * Produces the form for a LawElectricalDTO, which LawEditPanelProxy builds for laws of class
 * ELECTRIC. After the common law fields it adds amplitude, gamma and formulas A through L,
 * fourteen FidesExpression attributes in all, the largest set among these law forms. Each
 * descriptor names its property by string, binds it to LawElectricalDTO and carries a LAW_ key
 * string.
 */
package eu.renrero.fides.ui.family.law;

import com.obtabex.oneui.form.descriptor.StdUIFormAttributeFieldDescriptor;
import com.obtabex.oneui.form.descriptor.StdUIFormFieldDescriptor;

import eu.renrero.fides.item.FidesExpression;
import eu.renrero.fides.model.law.LawElectricalDTO;

import java.util.List;

public class ElectricalLawFormFactory extends LawFormFactory<LawElectricalDTO> {
    public ElectricalLawFormFactory() {
        // The class literal fixes T to LawElectricalDTO, so the base lambda0 field is bound to
        // this type through getEntityClass().
        super(LawElectricalDTO.class);
    }

    @Override
    public void setupFormFields(List<StdUIFormFieldDescriptor<LawElectricalDTO, ?>> fieldDescriptors) {
        // Runs first, so the four shared fields sit at the head of the descriptor list.
        super.setupFormFields(fieldDescriptors);
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(LawElectricalDTO.class, "cAmplitude", FidesExpression.class, "LAW_C_AMPLITUDE"));
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(LawElectricalDTO.class, "cGamma", FidesExpression.class, "LAW_C_GAMMA"));
        // Formulas A to L are added in letter order. Adding another one needs a new property on
        // the DTO and a matching key, with the property string typed exactly as the field name.
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(LawElectricalDTO.class, "formulaA", FidesExpression.class, "LAW_FORMULA_A"));
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(LawElectricalDTO.class, "formulaB", FidesExpression.class, "LAW_FORMULA_B"));
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(LawElectricalDTO.class, "formulaC", FidesExpression.class, "LAW_FORMULA_C"));
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(LawElectricalDTO.class, "formulaD", FidesExpression.class, "LAW_FORMULA_D"));
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(LawElectricalDTO.class, "formulaE", FidesExpression.class, "LAW_FORMULA_E"));
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(LawElectricalDTO.class, "formulaF", FidesExpression.class, "LAW_FORMULA_F"));
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(LawElectricalDTO.class, "formulaG", FidesExpression.class, "LAW_FORMULA_G"));
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(LawElectricalDTO.class, "formulaH", FidesExpression.class, "LAW_FORMULA_H"));
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(LawElectricalDTO.class, "formulaI", FidesExpression.class, "LAW_FORMULA_I"));
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(LawElectricalDTO.class, "formulaJ", FidesExpression.class, "LAW_FORMULA_J"));
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(LawElectricalDTO.class, "formulaK", FidesExpression.class, "LAW_FORMULA_K"));
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(LawElectricalDTO.class, "formulaL", FidesExpression.class, "LAW_FORMULA_L"));
    }
}
