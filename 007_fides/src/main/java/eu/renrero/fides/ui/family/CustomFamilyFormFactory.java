/*
 * Builds the form for a custom family, in one of two layouts picked by the constructor flag. The
 * creation layout has only name, macro family and standard family; the edition layout adds
 * description, sensibility, pi, lambda and form fields. Form and standard family fields are shown
 * as objects but kept on the DTO as codes: the provider getters look the code up through a
 * consumer, and the setters write back only the code. Picking a macro family passes it to the
 * standard family field. Picking a standard family in edition copies its sensibility and form
 * codes into the matching fields.
 */
package eu.renrero.fides.ui.family;

import com.obtabex.oneui.StdUINotificationManager;
import com.obtabex.oneui.form.StdUIField;
import com.obtabex.oneui.form.StdUIFormDisplayMode;
import com.obtabex.oneui.form.StdUIFormFactory;
import com.obtabex.oneui.form.StdUIValueChangeEvent;
import com.obtabex.oneui.form.StdUIValueChangeListener;
import com.obtabex.oneui.form.descriptor.StdUIFormAttributeFieldDescriptor;
import com.obtabex.oneui.form.descriptor.StdUIFormCategoryFieldDescriptor;
import com.obtabex.oneui.form.descriptor.StdUIFormFieldDescriptor;
import com.obtabex.oneui.form.descriptor.StdUIFormProviderFieldDescriptor;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.utils.collection.StdPair;
import com.obtabex.utils.exception.StdApplException;
import com.obtabex.utils.log.StdLogger;

import eu.renrero.fides.constants.BOMFidesItemType;
import eu.renrero.fides.constants.MacroFamily;
import eu.renrero.fides.constants.PiType;
import eu.renrero.fides.consumer.FamilyConsumer;
import eu.renrero.fides.consumer.FidesFormConsumer;
import eu.renrero.fides.item.FidesExpression;
import eu.renrero.fides.model.family.CustomFamilyDTO;
import eu.renrero.fides.model.family.FamilyDTO;
import eu.renrero.fides.model.family.StandardFamilyDTO;
import eu.renrero.fides.model.referential.form.FidesFormDTO;

import java.io.Serializable;
import java.util.List;

public class CustomFamilyFormFactory extends StdUIFormFactory<CustomFamilyDTO> {
    private final static StdLogger logger = StdLogger.get(CustomFamilyFormFactory.class);

    /**
     * Resolved once when the class is loaded and shared by every factory instance.
     */
    private static final FamilyConsumer familyConsumer = (FamilyConsumer) StdSpringUtil.getBean("familyConsumer");
    private static final FidesFormConsumer fidesFormConsumer = (FidesFormConsumer) StdSpringUtil.getBean("fidesFormConsumer");

    /**
     * True builds the edition layout and makes macro family and standard family read-only; false
     * builds the shorter creation layout.
     */
    private boolean edition = false;

    public CustomFamilyFormFactory(boolean edition) {
        super(CustomFamilyDTO.class, StdUIFormDisplayMode.LIST, 2);
        this.edition = edition;
    }

    @Override
    public void setupFormFields(List<StdUIFormFieldDescriptor<CustomFamilyDTO, ?>> fieldDescriptors) {

        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor(CustomFamilyDTO.class, "name", String.class, "FAMILY_NAME").withColSpan(2));

        if (edition) {
            fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor(CustomFamilyDTO.class, "description", String.class, "FAMILY_DESCRIPTION").withTextArea().withColSpan(2));
        }

        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor(CustomFamilyDTO.class, "macroFamily", MacroFamily.class, "FAMILY_MACRO_FAMILY")
                .withColSpan(2)
                .readOnly(edition)
                .onValueChanged((StdUIValueChangeListener<MacroFamily> & Serializable) (StdUIValueChangeEvent<MacroFamily> e) -> {
                    MacroFamily selectedMacroFamily = e.getValue();
                    // The name must match the provider descriptor added below. If the two names
                    // differ, getField finds nothing, the null check skips the update, and the
                    // macro family choice is silently not passed on.
                    UIFamilyField<?> familyField = (UIFamilyField<?>) getField("standardFamilyCode");
                    if (familyField != null) {
                        familyField.setMacroFamily(selectedMacroFamily);
                    }
                })
                .withFieldParam(new StdPair<BOMFidesItemType, Boolean>(BOMFidesItemType.SUB_ASSEMBLY, false))
                .readOnly(edition)
        );

        // The getter resolves the DTO's stored code to a StandardFamilyDTO for display. The setter
        // stores only the chosen family's code back on the DTO.
        fieldDescriptors.add(new StdUIFormProviderFieldDescriptor<>("standardFamilyCode", StandardFamilyDTO.class, "CUSTOM_FAMILY_STANDARD_FAMILY_CODE", this::getStandardFamily, this::setStandardFamily, true)
                .withColSpan(2)
                .readOnly(edition)
                .onValueChanged((StdUIValueChangeListener<StandardFamilyDTO> & Serializable) (StdUIValueChangeEvent<StandardFamilyDTO> e) -> {
                    // Copies values only when the container reports a user action and the form is
                    // in edition. Other value changes leave the sensibility and form fields as
                    // they are.
                    if (getFormContainer().isUserAction() && edition) {
                        StandardFamilyDTO selectedFamily = e.getValue();
                        // These names must match the edition-only descriptors below. In the
                        // creation layout those fields are never added, which is why each one is
                        // null-checked before use.
                        StdUIField<FidesExpression> cField = (StdUIField<FidesExpression>) getField("cSensibility");
                        StdUIField<FidesFormDTO> piPMField = (StdUIField<FidesFormDTO>) getField("piPMFormCode");
                        StdUIField<FidesFormDTO> piPlField = (StdUIField<FidesFormDTO>) getField("piPlacementFormCode");
                        StdUIField<FidesFormDTO> piItemField = (StdUIField<FidesFormDTO>) getField("piItemFormCode");

                        // Clearing the standard family, so the value is null, leaves the copied
                        // fields unchanged.
                        if (selectedFamily != null) {
                            if (cField != null) {
                                cField.setValue(selectedFamily.getCSensibility());
                            }
                            if (piPMField != null) {
                                piPMField.setValue(getPiPMForm(selectedFamily));
                            }
                            if (piPlField != null) {
                                piPlField.setValue(getPiPlacementForm(selectedFamily));
                            }
                            if (piItemField != null) {
                                piItemField.setValue(getPiItemForm(selectedFamily));
                            }
                        }
                    }
                })
                .withFieldParam(null)
        );

        //Champs visible lors de la modification
        if (edition) {
            // Added only in edition. The three form-code providers each take a field parameter
            // ("PI_PL", "PI_PM", "PI_ITEM") that is handed to the field as given.
            fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor(CustomFamilyDTO.class, "cSensibility", FidesExpression.class, "FAMILY_C_SENSIBILITY").withColSpan(2));
            fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor(CustomFamilyDTO.class, "piPlacement", FidesExpression.class, "FAMILY_PI_PLACEMENT"));
            fieldDescriptors.add(new StdUIFormProviderFieldDescriptor<>("piPlacementFormCode", FidesFormDTO.class, "FAMILY_PI_PLACEMENT_FORM", this::getPiPlacementForm, this::setPiPlacementForm, false).withFieldParam("PI_PL"));
            fieldDescriptors.add(new StdUIFormProviderFieldDescriptor<>("piPMFormCode", FidesFormDTO.class, "FAMILY_PI_PM_FORM", this::getPiPMForm, this::setPiPMForm, false).withFieldParam("PI_PM").withColSpan(2));
            fieldDescriptors.add(new StdUIFormProviderFieldDescriptor<>("piItemFormCode", FidesFormDTO.class, "FAMILY_PI_ITEM_FORM", this::getPiItemForm, this::setPiItemForm, false).withFieldParam("PI_ITEM"));
            fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor(CustomFamilyDTO.class, "piItemType", PiType.class, "FAMILY_PI_ITEM_TYPE"));
            fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor(CustomFamilyDTO.class, "lambdaWearout", FidesExpression.class, "FAMILY_LAMBDA_WEAROUT"));
            fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor(CustomFamilyDTO.class, "lambdaFamily", FidesExpression.class, "FAMILY_LAMBDA_FAMILY"));
            fieldDescriptors.add(new StdUIFormCategoryFieldDescriptor("FAMILY_PARAMS"));
        }
    }

    /**
     * Generic over FamilyDTO, so the same lookup serves two cases: the provider getter on a
     * CustomFamilyDTO, and the copy from a selected StandardFamilyDTO. If the lookup fails it only
     * logs the error and returns null, which leaves the field empty.
     */
    private <Y extends FamilyDTO> FidesFormDTO getPiPMForm(Y familyDTO) {
        try {
            return fidesFormConsumer.getFidesFormDTOBy(familyDTO.getPiPMFormCode());
        } catch (StdApplException ex) {
            logger.error("Unable to get pi PM form value for code : " + familyDTO.getPiPMFormCode());
        }
        return null;
    }

    private <Y extends FamilyDTO> FidesFormDTO getPiPlacementForm(Y familyDTO) {
        try {
            return fidesFormConsumer.getFidesFormDTOBy(familyDTO.getPiPlacementFormCode());
        } catch (StdApplException ex) {
            logger.error("Unable to get pi Placement form value for code : " + familyDTO.getPiPlacementFormCode());
        }
        return null;
    }

    private <Y extends FamilyDTO> FidesFormDTO getPiItemForm(Y familyDTO) {
        try {
            return fidesFormConsumer.getFidesFormDTOBy(familyDTO.getPiItemFormCode());
        } catch (StdApplException ex) {
            logger.error("Unable to get pi Item form value for code : " + familyDTO.getPiItemFormCode());
        }
        return null;
    }

    /**
     * A null selection is ignored. Clearing the field in the form therefore keeps the code already
     * stored on the DTO; the same rule holds for the other two setters.
     */
    private void setPiPMForm(CustomFamilyDTO customFamilyDTO, FidesFormDTO fidesFormDTO) {
        if (fidesFormDTO != null) {
            customFamilyDTO.setPiPMFormCode(fidesFormDTO.getCode());
        }
    }

    private void setPiPlacementForm(CustomFamilyDTO customFamilyDTO, FidesFormDTO fidesFormDTO) {
        if (fidesFormDTO != null) {
            customFamilyDTO.setPiPlacementFormCode(fidesFormDTO.getCode());
        }
    }

    private void setPiItemForm(CustomFamilyDTO customFamilyDTO, FidesFormDTO fidesFormDTO) {
        if (fidesFormDTO != null) {
            customFamilyDTO.setPiItemFormCode(fidesFormDTO.getCode());
        }
    }

    /**
     * Clears the macro family passed to the standard family field. The table proxy calls this when
     * it reuses a dialog, so an earlier pick does not carry over.
     */
    public void resetStatus() {
        UIFamilyField<?> familyField = (UIFamilyField<?>) getField("standardFamilyCode");
        if (familyField != null) {
            familyField.setMacroFamily(null);
        }
    }

    private void setStandardFamily(CustomFamilyDTO entity, StandardFamilyDTO standardFamily) {
        if (standardFamily != null) {
            entity.setStandardFamilyCode(standardFamily.getCode());
        }
    }

    /**
     * Unlike the form lookups, which only log, a failure here is also shown to the user as an
     * error notification. The method then returns null.
     */
    private StandardFamilyDTO getStandardFamily(CustomFamilyDTO entity) {
        try {
            StandardFamilyDTO standardFamily = familyConsumer.getStandardFamilyByFamilyCode(entity.getStandardFamilyCode());
            return standardFamily;
        } catch (StdApplException e) {
            StdUINotificationManager.showError(logger, "Unable to fetch standard family with code :" + entity.getStandardFamilyCode(), e);
        }
        return null;
    }
}
