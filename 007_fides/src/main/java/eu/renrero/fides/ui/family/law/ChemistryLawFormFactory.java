/*
 * Defines the form for a LawChemicalDTO, which LawEditPanelProxy chooses for the CHEMISTRY class.
 * It holds the base law fields, then amplitude, gamma, formula A and four pi attributes, all
 * edited as FidesExpression values.
 */
package eu.renrero.fides.ui.family.law;

import com.obtabex.oneui.form.descriptor.StdUIFormAttributeFieldDescriptor;
import com.obtabex.oneui.form.descriptor.StdUIFormFieldDescriptor;

import eu.renrero.fides.item.FidesExpression;
import eu.renrero.fides.model.law.LawChemicalDTO;

import java.util.List;

public class ChemistryLawFormFactory extends LawFormFactory<LawChemicalDTO> {
    public ChemistryLawFormFactory() {
        super(LawChemicalDTO.class);
    }

    @Override
    public void setupFormFields(List<StdUIFormFieldDescriptor<LawChemicalDTO, ?>> fieldDescriptors) {
        // Adds the shared fields first, so the chemistry-specific entries follow them.
        super.setupFormFields(fieldDescriptors);
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(LawChemicalDTO.class, "cAmplitude", FidesExpression.class, "LAW_C_AMPLITUDE"));
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(LawChemicalDTO.class, "cGamma", FidesExpression.class, "LAW_C_GAMMA"));
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(LawChemicalDTO.class, "formulaA", FidesExpression.class, "LAW_FORMULA_A"));
        // The four pi attributes take keys with the MP_PHASE prefix rather than LAW_, so their key
        // strings come from a different set than the other entries in these factories.
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(LawChemicalDTO.class, "piEnv", FidesExpression.class, "MP_PHASE_ENV_POLLUTION"));
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(LawChemicalDTO.class, "piProtection", FidesExpression.class, "MP_PHASE_PROTECTION_LEVEL"));
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(LawChemicalDTO.class, "piSaline", FidesExpression.class, "MP_PHASE_SALINE_POLLUTION"));
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(LawChemicalDTO.class, "piZone", FidesExpression.class, "MP_PHASE_ZONE_POLLUTION"));
    }

}
