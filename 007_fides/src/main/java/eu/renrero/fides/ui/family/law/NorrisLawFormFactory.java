/*
 * Builds the form fields for editing a LawNorrisLandzbergDTO. The shared law factory adds its
 * fields first. Twelve fields of type FidesExpression are then appended, each bound by attribute
 * name to a DTO property and given a LAW_ key.
 */
package eu.renrero.fides.ui.family.law;

import com.obtabex.oneui.form.descriptor.StdUIFormAttributeFieldDescriptor;
import com.obtabex.oneui.form.descriptor.StdUIFormFieldDescriptor;

import eu.renrero.fides.item.FidesExpression;
import eu.renrero.fides.model.law.LawNorrisLandzbergDTO;

import java.util.List;

public class NorrisLawFormFactory extends LawFormFactory<LawNorrisLandzbergDTO> {

    /**
     * Passes the DTO class to the base factory, so its generic form handling works on
     * LawNorrisLandzbergDTO.
     */
    public NorrisLawFormFactory() {
        super(LawNorrisLandzbergDTO.class);
    }

    /**
     * Calling super first puts the base law fields ahead of these in the list. The fields below
     * are then appended in the order written.
     */
    @Override
    public void setupFormFields(List<StdUIFormFieldDescriptor<LawNorrisLandzbergDTO, ?>> fieldDescriptors) {
        super.setupFormFields(fieldDescriptors);

        // Attribute names are plain strings, so the compiler cannot catch a renamed or missing DTO
        // property. Change them here whenever the DTO changes.
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(LawNorrisLandzbergDTO.class, "cAmplitude", FidesExpression.class, "LAW_C_AMPLITUDE"));
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(LawNorrisLandzbergDTO.class, "cGamma", FidesExpression.class, "LAW_C_GAMMA"));
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(LawNorrisLandzbergDTO.class, "formulaA", FidesExpression.class, "LAW_FORMULA_A"));
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(LawNorrisLandzbergDTO.class, "formulaB", FidesExpression.class, "LAW_FORMULA_B"));
        // Single-letter attributes such as m and p must be spelled exactly as the DTO property,
        // with no expansion.
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(LawNorrisLandzbergDTO.class, "m", FidesExpression.class, "LAW_FORMULA_M"));
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(LawNorrisLandzbergDTO.class, "p", FidesExpression.class, "LAW_FORMULA_P"));
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(LawNorrisLandzbergDTO.class, "n0", FidesExpression.class, "LAW_FORMULA_N0"));
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(LawNorrisLandzbergDTO.class, "t0", FidesExpression.class, "LAW_FORMULA_T0"));
        // The keys for ea and cScale do not follow the LAW_FORMULA_ pattern used by the
        // neighbouring entries. Keep them exactly as written.
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(LawNorrisLandzbergDTO.class, "ea", FidesExpression.class, "LAW_EA"));
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(LawNorrisLandzbergDTO.class, "cScale", FidesExpression.class, "LAW_C_SCALE"));
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(LawNorrisLandzbergDTO.class, "formulaC", FidesExpression.class, "LAW_FORMULA_C"));
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(LawNorrisLandzbergDTO.class, "theta0", FidesExpression.class, "LAW_FORMULA_THETA0"));
    }
}
