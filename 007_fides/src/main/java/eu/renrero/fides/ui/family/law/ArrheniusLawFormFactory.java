/*
 * Builds the edit form for a LawArrheniusDTO. It takes the common law fields from LawFormFactory,
 * then appends twelve descriptors, each binding one FidesExpression attribute of the DTO to a key
 * string. LawEditPanelProxy creates this factory when the selected law's class is ARRHENIUS and
 * hands it to a form panel proxy.
 */
package eu.renrero.fides.ui.family.law;

import com.obtabex.oneui.form.descriptor.StdUIFormAttributeFieldDescriptor;
import com.obtabex.oneui.form.descriptor.StdUIFormFieldDescriptor;

import eu.renrero.fides.item.FidesExpression;
import eu.renrero.fides.model.law.LawArrheniusDTO;

import java.util.List;

public class ArrheniusLawFormFactory extends LawFormFactory<LawArrheniusDTO> {
    public ArrheniusLawFormFactory() {
        // Passes the DTO class up, so getEntityClass() and the base fields are typed for
        // LawArrheniusDTO.
        super(LawArrheniusDTO.class);
    }

    @Override
    public void setupFormFields(List<StdUIFormFieldDescriptor<LawArrheniusDTO, ?>> fieldDescriptors) {
        // Runs first, so lawClass, lawType, lawName and lambda0 come ahead of the law-specific
        // entries in the list.
        super.setupFormFields(fieldDescriptors);
        // Each attribute name given here must match a property of LawArrheniusDTO and is paired
        // with a key string. The descriptors go into the list in the order of these lines.
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(LawArrheniusDTO.class, "cAmplitude", FidesExpression.class, "LAW_C_AMPLITUDE"));
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(LawArrheniusDTO.class, "cGamma", FidesExpression.class, "LAW_C_GAMMA"));
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(LawArrheniusDTO.class, "formulaA", FidesExpression.class, "LAW_FORMULA_A"));
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(LawArrheniusDTO.class, "formulaB", FidesExpression.class, "LAW_FORMULA_B"));
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(LawArrheniusDTO.class, "formulaE", FidesExpression.class, "LAW_FORMULA_E"));
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(LawArrheniusDTO.class, "formulaF", FidesExpression.class, "LAW_FORMULA_F"));
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(LawArrheniusDTO.class, "formulaG", FidesExpression.class, "LAW_FORMULA_G"));
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(LawArrheniusDTO.class, "formulaH", FidesExpression.class, "LAW_FORMULA_H"));
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(LawArrheniusDTO.class, "ea", FidesExpression.class, "LAW_EA"));
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(LawArrheniusDTO.class, "cScale", FidesExpression.class, "LAW_C_SCALE"));
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(LawArrheniusDTO.class, "formulaC", FidesExpression.class, "LAW_FORMULA_C"));
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(LawArrheniusDTO.class, "formulaD", FidesExpression.class, "LAW_FORMULA_D"));
    }
}
