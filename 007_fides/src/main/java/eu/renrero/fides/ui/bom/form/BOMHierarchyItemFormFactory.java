/*
 * Builds the edit form for a bill-of-materials item: a general block of plain attribute fields,
 * then a computation block whose content depends on the parent panel's display mode and on the
 * item type. In provided-lambda mode the computation block holds only a required provided-lambda
 * field. Otherwise it holds a mission profile and several Pi fields, each paired with a refresher
 * whose setter fetches the parent item, lets BOMUtil copy the parent's value into the entity, and
 * marks the field as inherited. Each field's change listener clears the entity's inherited flag
 * when the form container reports a user action. The setters switch that flag off while they
 * write, so their own setValue calls are not taken for user edits.
 */
package eu.renrero.fides.ui.bom.form;

import com.obtabex.oneui.StdUINotificationManager;
import com.obtabex.oneui.form.StdUIField;
import com.obtabex.oneui.form.StdUIFormDisplayMode;
import com.obtabex.oneui.form.StdUIFormFactory;
import com.obtabex.oneui.form.StdUIValueChangeListener;
import com.obtabex.oneui.form.descriptor.StdUIFormAttributeFieldDescriptor;
import com.obtabex.oneui.form.descriptor.StdUIFormCategoryFieldDescriptor;
import com.obtabex.oneui.form.descriptor.StdUIFormFieldDescriptor;
import com.obtabex.oneui.form.descriptor.StdUIFormProviderFieldDescriptor;
import com.obtabex.oneui.form.validation.StdUIBoundsValidator;
import com.obtabex.oneui.form.validation.StdUIFieldValidator;
import com.obtabex.oneui.table.StdValueProvider;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.utils.collection.StdPair;
import com.obtabex.utils.log.StdLogger;

import eu.renrero.fides.BOMUtil;
import eu.renrero.fides.constants.BOMFidesItemDisplayMode;
import eu.renrero.fides.constants.BOMFidesItemType;
import eu.renrero.fides.model.bom.BOMFidesItemDTO;
import eu.renrero.fides.model.mp.MissionProfileDTO;
import eu.renrero.fides.model.pi.PiDTO;
import eu.renrero.fides.ui.bom.dialog.BOMFidesItemDialogPanelProxy;
import eu.renrero.fides.ui.pi.PiValidator;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Passes 6 to the superclass, and the column spans below are 2, 3 or 6: three span-2 Pi fields, or
 * a span-3 HMC field next to the span-3 cavity surface field, fill that width.
 */
public class BOMHierarchyItemFormFactory extends StdUIFormFactory<BOMFidesItemDTO> {

    private static final StdLogger logger = StdLogger.get(BOMHierarchyItemFormFactory.class);

    /**
     * Supplies the display mode and the bomItemConsumer used to load the parent item, and receives
     * the mission profile chosen in this form.
     */
    private final BOMFidesItemDialogPanelProxy parentPanel;
    private final BOMFidesItemType itemType;
    /**
     * Assigned only outside provided-lambda mode, so it stays null in that mode and before
     * setupFormFields runs.
     */
    private StdUIFormFieldDescriptor<BOMFidesItemDTO, MissionProfileDTO> missionProfileFieldDescriptor;

    public BOMHierarchyItemFormFactory(BOMFidesItemDialogPanelProxy parentPanel, BOMFidesItemType itemType) {
        super(BOMFidesItemDTO.class, StdUIFormDisplayMode.FORM, 6);
        this.parentPanel = parentPanel;
        this.itemType = itemType;
    }

    @Override
    public void setupFormFields(List<StdUIFormFieldDescriptor<BOMFidesItemDTO, ?>> fieldDescriptors) {
        // General fields go first so their category heading comes before the computation heading.
        setupGeneralFormFields(fieldDescriptors);
        setupComputationFormFields(fieldDescriptors);
    }

    protected void setupGeneralFormFields(List<StdUIFormFieldDescriptor<BOMFidesItemDTO, ?>> fieldDescriptors) {
        fieldDescriptors.add(new StdUIFormCategoryFieldDescriptor("BOM_FIDES_ITEM_CATEGORY_GENERAL"));

        // The id is shown but can be neither edited nor required.
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(BOMFidesItemDTO.class, "id", Long.class, "BOM_FIDES_ITEM_ID").readOnly(true).required(false).withColSpan(2));

        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(BOMFidesItemDTO.class, "name", String.class, "BOM_FIDES_ITEM_NAME").withColSpan(2));
        // Lower bound 0 with a null upper bound, so quantity has no upper limit.
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(BOMFidesItemDTO.class, "quantity", Integer.class, "BOM_FIDES_ITEM_QUANTITY").validator(new StdUIBoundsValidator<Integer>(0., null)).withColSpan(2));
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(BOMFidesItemDTO.class, "info1", String.class, "BOM_FIDES_ITEM_INFO1").withColSpan(2));
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(BOMFidesItemDTO.class, "info2", String.class, "BOM_FIDES_ITEM_INFO2").withColSpan(2));
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(BOMFidesItemDTO.class, "info3", String.class, "BOM_FIDES_ITEM_INFO3").withColSpan(2));

        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(BOMFidesItemDTO.class, "description", String.class, "BOM_FIDES_ITEM_DESCRIPTION").withTextArea().withColSpan(6));
    }

    protected void setupComputationFormFields(List<StdUIFormFieldDescriptor<BOMFidesItemDTO, ?>> fieldDescriptors) {
        fieldDescriptors.add(new StdUIFormCategoryFieldDescriptor("BOM_FIDES_ITEM_CATEGORY_COMPUTATION"));
        // Together with isFinalContainer this decides required(...) on every mission profile and
        // Pi field: they are mandatory when lambda is computed or the item is COTS or PART_COUNT.
        boolean computedLambda = BOMFidesItemDisplayMode.COMPUTED_LAMBDA.equals(parentPanel.getItemDisplayMode());
        boolean isFinalContainer = itemType.equals(BOMFidesItemType.COTS) || itemType.equals(BOMFidesItemType.PART_COUNT);
        if (BOMFidesItemDisplayMode.PROVIDED_LAMBDA.equals(parentPanel.getItemDisplayMode())) {
            // provided lambda
            fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(BOMFidesItemDTO.class, "providedLambda", BigDecimal.class, "BOM_FIDES_ITEM_PROVIDED_LAMBDA").required(true).withSuffix("FIT").withColSpan(6));
        } else {
            // One validator instance is shared by all Pi fields.
            StdUIFieldValidator<PiDTO> piValidator = new PiValidator();

            // Loads the parent by the entity's parentItemId, has BOMUtil decide the inherited
            // mission profile and flag, then shows that profile and also hands it to the parent
            // panel. The user-action flag is off meanwhile and is restored in finally even when
            // the lookup throws, so later real edits still detach the value. A failure is only
            // shown as an error notification.
            Consumer<StdUIField<MissionProfileDTO>> mpInheritedValueSetter = (field) -> {
                this.getFormContainer().setUserAction(false);
                try {
                    BOMFidesItemDTO parentItem = parentPanel.bomItemConsumer.getFidesItem(this.getEntity().getParentItemId());
                    BOMUtil.setupMPInheritedValue(this.getEntity(), parentItem);
                    if (field instanceof FidesInheritedValueField inheritedValueField){
                        inheritedValueField.setInherited(this.getEntity().isInheritedMissionProfile());
                    }
                    MissionProfileDTO newMissionProfile = this.getEntity().getMissionProfile();
                    this.getParentPanel().setSelectedMissionProfile(newMissionProfile);
                    field.setValue(newMissionProfile);
                } catch (Exception ex) {
                    StdUINotificationManager.showError(logger, "Unable to load parentItem", ex);
                } finally {
                    this.getFormContainer().setUserAction(true);
                }
            };
            // Only an entity with a parent id has something to inherit; the field argument is
            // ignored.
            Predicate<StdUIField<MissionProfileDTO>> mpInheritedValuePredicate = (field) -> this.getEntity().getParentItemId() != null;
            BOMInheritedValueRefresher<MissionProfileDTO> mpInheritedValueRefresher = new BOMInheritedValueRefresher<>(mpInheritedValueSetter, mpInheritedValuePredicate);

            // Calls getEntity() while building the form, so the entity must already be set before
            // setupFormFields runs. The field parameter pairs the entity's current inherited flag
            // with the refresher.
            missionProfileFieldDescriptor = new StdUIFormProviderFieldDescriptor<>("missionProfile", MissionProfileDTO.class, "BOM_FIDES_ITEM_MISSION_PROFILE", BOMFidesItemDTO::getMissionProfile, BOMFidesItemDTO::setMissionProfile, false)
                    .withColSpan(6)
                    .required(computedLambda || isFinalContainer)
                    .withFieldParam(new StdPair<>(this.getEntity().isInheritedMissionProfile(), mpInheritedValueRefresher))
                    .withTooltipProvider((Serializable & StdValueProvider<MissionProfileDTO, String>) (given) -> setupInheritedLabel(given, BOMFidesItemDTO::getMissionProfile, BOMFidesItemDTO::isInheritedMissionProfile))
                    .onValueChanged((Serializable & StdUIValueChangeListener) (e) -> {
                        // Unlike the Pi fields, a user change to null leaves the inherited flag as
                        // it is; only a non-null choice detaches the profile and updates the
                        // parent panel.
                        if (this.getFormContainer().isUserAction()) {
                            //once user changed this field the model can no longer be considered as inherited, "disconnect" it from parent
                            MissionProfileDTO missionProfileDTO = (MissionProfileDTO) e.getValue();
                            StdUIField<MissionProfileDTO> mpField = (StdUIField<MissionProfileDTO>) this.getField("missionProfile");
                            if(missionProfileDTO != null) {
                                this.getParentPanel().setSelectedMissionProfile(missionProfileDTO);
                                this.getEntity().setInheritedMissionProfile(false);
                                if (mpField instanceof FidesInheritedValueField inheritedValueField) {
                                    inheritedValueField.setInherited(false);
                                }
                            }
                        }
                          });
            fieldDescriptors.add(missionProfileFieldDescriptor);

            // Pi fields are editable only for item types that define hierarchical Pi; the flag
            // also applies to the HMC field.
            boolean isPiReadOnly = !itemType.isDefineHierarchicalPi();

            // Same flow as the mission profile setter, without notifying the parent panel.
            Consumer<StdUIField<PiDTO>> piProcessInheritedValueSetter = (field) -> {
                this.getFormContainer().setUserAction(false);
                try {
                    BOMFidesItemDTO parentItem = parentPanel.bomItemConsumer.getFidesItem(this.getEntity().getParentItemId());
                    BOMUtil.setupPiProcessInheritedValue(this.getEntity(), parentItem);
                    if (field instanceof FidesInheritedValueField inheritedValueField){
                        inheritedValueField.setInherited(this.getEntity().isInheritedPiProcess());
                    }
                    field.setValue(this.getEntity().getPiProcess());
                } catch (Exception ex) {
                    StdUINotificationManager.showError(logger, "Unable to load parentItem", ex);
                } finally {
                    this.getFormContainer().setUserAction(true);
                }
            };
            // Shared by every Pi refresher, since all of them depend only on a parent id being
            // present.
            Predicate<StdUIField<PiDTO>> piInheritedValuePredicate = (field) -> this.getEntity().getParentItemId() != null;
            BOMInheritedValueRefresher<PiDTO> piProcessInheritedValueRefresher = new BOMInheritedValueRefresher<>(piProcessInheritedValueSetter, piInheritedValuePredicate);

            fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(BOMFidesItemDTO.class, "piProcess", PiDTO.class, "BOM_FIDES_ITEM_PI_PROCESS").validator(piValidator).readOnly(isPiReadOnly).withColSpan(2)
                    .required(computedLambda || isFinalContainer)
                    .withFieldParam(new StdPair<>(this.getEntity().isInheritedPiProcess(), piProcessInheritedValueRefresher))
                    .withTooltipProvider((Serializable & StdValueProvider<PiDTO, String>) (given) -> setupInheritedLabel(given, BOMFidesItemDTO::getPiProcess, BOMFidesItemDTO::isInheritedPiProcess))
                    .onValueChanged((Serializable & StdUIValueChangeListener) (e) -> {
                        // Any user change, including clearing the value, detaches piProcess from
                        // the parent.
                        if (this.getFormContainer().isUserAction()) {
                            //once user changed this field the model can no longer be considered as inherited, "disconnect" it from parent
                            this.getEntity().setInheritedPiProcess(false);
                            StdUIField changedField = e.getField();
                            if (changedField instanceof FidesInheritedValueField inheritedValueField){
                                inheritedValueField.setInherited(false);
                            }
                        }
                          })
            );

            // Same load, copy and mark flow, applied to piRuggedising.
            Consumer<StdUIField<PiDTO>> piRuggedisingInheritedValueSetter = (field) -> {
                this.getFormContainer().setUserAction(false);
                try {
                    BOMFidesItemDTO parentItem = parentPanel.bomItemConsumer.getFidesItem(this.getEntity().getParentItemId());
                    BOMUtil.setupPiRuggedisingInheritedValue(this.getEntity(), parentItem);
                    if (field instanceof FidesInheritedValueField inheritedValueField){
                        inheritedValueField.setInherited(this.getEntity().isInheritedPiRuggedising());
                    }
                    field.setValue(this.getEntity().getPiRuggedising());
                } catch (Exception ex) {
                    StdUINotificationManager.showError(logger, "Unable to load parentItem", ex);
                } finally {
                    this.getFormContainer().setUserAction(true);
                }
            };
            // Reuses the shared parent-id predicate.
            BOMInheritedValueRefresher<PiDTO> piRuggedisingInheritedValueRefresher = new BOMInheritedValueRefresher<>(piRuggedisingInheritedValueSetter, piInheritedValuePredicate);

            fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(BOMFidesItemDTO.class, "piRuggedising", PiDTO.class, "BOM_FIDES_ITEM_PI_RUGGEDISING").validator(piValidator).readOnly(isPiReadOnly).withColSpan(2)
                    .required(computedLambda || isFinalContainer)
                    .withFieldParam(new StdPair<>(this.getEntity().isInheritedPiRuggedising(), piRuggedisingInheritedValueRefresher))
                    .withTooltipProvider((Serializable & StdValueProvider<PiDTO, String>) (given) -> setupInheritedLabel(given, BOMFidesItemDTO::getPiRuggedising, BOMFidesItemDTO::isInheritedPiRuggedising))
                    .onValueChanged((Serializable & StdUIValueChangeListener) (e) -> {
                        if (this.getFormContainer().isUserAction()) {
                            //once user changed this field the model can no longer be considered as inherited, "disconnect" it from parent
                            this.getEntity().setInheritedPiRuggedising(false);
                            StdUIField changedField = e.getField();
                            if (changedField instanceof FidesInheritedValueField inheritedValueField){
                                inheritedValueField.setInherited(false);
                            }
                        }
                          })
            );

            // Same flow, applied to piLF.
            Consumer<StdUIField<PiDTO>> piLfInheritedValueSetter = (field) -> {
                this.getFormContainer().setUserAction(false);
                try {
                    BOMFidesItemDTO parentItem = parentPanel.bomItemConsumer.getFidesItem(this.getEntity().getParentItemId());
                    BOMUtil.setupPiLFInheritedValue(this.getEntity(), parentItem);
                    if (field instanceof FidesInheritedValueField inheritedValueField){
                        inheritedValueField.setInherited(this.getEntity().isInheritedPiLF());
                    }
                    field.setValue(this.getEntity().getPiLF());
                } catch (Exception ex) {
                    StdUINotificationManager.showError(logger, "Unable to load parentItem", ex);
                } finally {
                    this.getFormContainer().setUserAction(true);
                }
            };
            // Reuses the shared parent-id predicate.
            BOMInheritedValueRefresher<PiDTO> piLfInheritedValueRefresher = new BOMInheritedValueRefresher<>(piLfInheritedValueSetter, piInheritedValuePredicate);

            fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(BOMFidesItemDTO.class, "piLF", PiDTO.class, "BOM_FIDES_ITEM_PI_LF").validator(piValidator).readOnly(isPiReadOnly).withColSpan(2)
                    .required(computedLambda || isFinalContainer)
                    .withFieldParam(new StdPair<>(this.getEntity().isInheritedPiLF(), piLfInheritedValueRefresher))
                    .withTooltipProvider((Serializable & StdValueProvider<PiDTO, String>) (given) -> setupInheritedLabel(given, BOMFidesItemDTO::getPiLF, BOMFidesItemDTO::isInheritedPiLF))
                    .onValueChanged((Serializable & StdUIValueChangeListener) (e) -> {
                        if (this.getFormContainer().isUserAction()) {
                            //once user changed this field the model can no longer be considered as inherited, "disconnect" it from parent
                            this.getEntity().setInheritedPiLF(false);
                            StdUIField changedField = e.getField();
                            if (changedField instanceof FidesInheritedValueField inheritedValueField){
                                inheritedValueField.setInherited(false);
                            }
                        }
                    })
            );

            // Decides both the HMC field's span and whether the surface field is added.
            boolean isCavity = itemType.equals(BOMFidesItemType.CAVITY);

            // The HMC field is shown when the type defines it or when this entity is already
            // inside an HMC, so a type without it still shows it for such an entity.
            if (itemType.isDefinePiProcessHMC() || this.getEntity().getIsInHmc()) {
                Consumer<StdUIField<PiDTO>> piProcessHMCInheritedValueSetter = (field) -> {
                    this.getFormContainer().setUserAction(false);
                    try {
                        BOMFidesItemDTO parentItem = parentPanel.bomItemConsumer.getFidesItem(this.getEntity().getParentItemId());
                        BOMUtil.setupPiProcessHMCInheritedValue(this.getEntity(), parentItem);
                        if (field instanceof FidesInheritedValueField inheritedValueField){
                            inheritedValueField.setInherited(this.getEntity().isInheritedPiProcessHMC());
                        }
                        field.setValue(this.getEntity().getPiProcessHMC());
                    } catch (Exception ex) {
                        StdUINotificationManager.showError(logger, "Unable to load parentItem", ex);
                    } finally {
                        this.getFormContainer().setUserAction(true);
                    }
                };
                BOMInheritedValueRefresher<PiDTO> piProcessHMCInheritedValueRefresher = new BOMInheritedValueRefresher<>(piProcessHMCInheritedValueSetter, piInheritedValuePredicate);

                // Span 3 for a cavity leaves room for the span-3 sCavity field on the same row;
                // otherwise it takes the full width of 6.
                fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(BOMFidesItemDTO.class, "piProcessHMC", PiDTO.class, "BOM_FIDES_ITEM_PI_PROCESS_HMC").validator(piValidator).readOnly(isPiReadOnly).withColSpan(isCavity ? 3 : 6)
                        .required(computedLambda || isFinalContainer)
                        .withFieldParam(new StdPair<>(this.getEntity().isInheritedPiProcessHMC(), piProcessHMCInheritedValueRefresher))
                        .withTooltipProvider((Serializable & StdValueProvider<PiDTO, String>) (given) -> setupInheritedLabel(given, BOMFidesItemDTO::getPiProcessHMC, BOMFidesItemDTO::isInheritedPiProcessHMC))
                          .onValueChanged((Serializable & StdUIValueChangeListener) (e) -> {
                              if (this.getFormContainer().isUserAction()) {
                                  //once user changed this field the model can no longer be considered as inherited, "disconnect" it from parent
                                  this.getEntity().setInheritedPiProcessHMC(false);
                                  StdUIField changedField = e.getField();
                                  if (changedField instanceof FidesInheritedValueField inheritedValueField){
                                      inheritedValueField.setInherited(false);
                                  }
                              }
                          })
                );
            }

            // A cavity always has to give its surface, whatever the display mode flags.
            if (isCavity) {
                fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(BOMFidesItemDTO.class, "sCavity", BigDecimal.class, "BOM_FIDES_ITEM_S_CAVITY").withColSpan(3).required(true).withSuffix("cm2"));
            }
        }
    }

    /**
     * Builds the tooltip text from the value's string form, with null giving "null". The marker is
     * added only when the entity is flagged inherited and the shown value equals the stored one.
     * Example: stored piProcess P with the inherited flag set, shown P gives "P [" plus the
     * BOM_INHERITED message plus "]", while a shown value Q gives just "Q".
     */
    private <Y> String setupInheritedLabel(Y item, Function<BOMFidesItemDTO, Y> getter, Predicate<BOMFidesItemDTO> isInherited) {
        StringBuilder sb = new StringBuilder();
        sb.append(item);
        if (isInherited.test(getEntity()) && Objects.equals(item, getter.apply(getEntity()))) {
            sb.append(" [").append(StdSpringUtil.getMessage("BOM_INHERITED")).append("]");
        }
        return sb.toString();
    }

    protected BOMFidesItemDialogPanelProxy getParentPanel() {
        return parentPanel;
    }

    protected BOMFidesItemType getItemType() {
        return itemType;
    }

    /**
     * Returns null in provided-lambda mode or before the fields are set up.
     */
    public StdUIFormFieldDescriptor<BOMFidesItemDTO, MissionProfileDTO> getMissionProfileFieldDescriptor() {
        return missionProfileFieldDescriptor;
    }
}
