/*
 * Builds the form fields for editing a single FIDES BOM item, using the family and macro family
 * held by the parent dialog panel as shared state. setEntity pre-fills any empty Pi values from
 * the selected family, and setupComputationFormFields reads the same family to decide which Pi
 * fields to show. In COMPUTED_LAMBDA mode, setupGeneralFormFields adds macro family and family
 * pickers. Their change listeners write the user's choice back to the parent panel, and a new
 * family triggers a panel reload.
 */
package eu.renrero.fides.ui.bom.form;

import com.obtabex.oneui.form.StdUIValueChangeListener;
import com.obtabex.oneui.form.descriptor.StdUIFormFieldDescriptor;
import com.obtabex.oneui.form.descriptor.StdUIFormProviderFieldDescriptor;
import com.obtabex.utils.collection.StdPair;

import eu.renrero.fides.constants.BOMFidesItemDisplayMode;
import eu.renrero.fides.constants.BOMFidesItemType;
import eu.renrero.fides.constants.MacroFamily;
import eu.renrero.fides.item.FidesExpression;
import eu.renrero.fides.model.bom.BOMFidesItemDTO;
import eu.renrero.fides.model.family.FamilyDTO;
import eu.renrero.fides.model.pi.PiDTO;
import eu.renrero.fides.ui.bom.dialog.BOMFidesItemDialogPanelProxy;
import eu.renrero.fides.ui.family.UIFamilyField;
import eu.renrero.fides.ui.pi.PiValidator;

import java.io.Serializable;
import java.util.List;

public class BOMFidesItemFormFactory extends BOMHierarchyItemFormFactory {
	
	public BOMFidesItemFormFactory(final BOMFidesItemDialogPanelProxy parentPanel, final BOMFidesItemType itemType) {
		super(parentPanel, itemType);
	}
	
	@Override
	public void setEntity(final BOMFidesItemDTO entity) {
		// The entity is set on the superclass first. Pi defaults are filled in only for values the
		// entity lacks, so values the user has already entered are never overwritten.
		super.setEntity(entity);
		if(entity != null) {
			FamilyDTO selectedFamily = getParentPanel().getSelectedFamily();
			if(selectedFamily != null) {
				if(entity.getPiPlacement() == null) {
					FidesExpression piPlacementExpression = selectedFamily.getPiPlacement();
					String piPlacementFormCode = selectedFamily.getPiPlacementFormCode();
					// A placement expression on the family takes precedence over its placement
					// form code. If the family has neither, piPlacement stays null.
					if(piPlacementExpression != null) {
						entity.setPiPlacement(PiDTO.piPlacement(piPlacementExpression));
					} else if(piPlacementFormCode != null){
						entity.setPiPlacement(PiDTO.piPlacement(piPlacementFormCode));
					}
				}
				if(entity.getPiPM() == null) {
					String pmFormCode = selectedFamily.getPiPMFormCode();
					if(pmFormCode != null) {
						entity.setPiPM( PiDTO.piPM(pmFormCode) );
					}
				}
				if(entity.getPiItem() == null) {
					String piItemFormCode= selectedFamily.getPiItemFormCode();
					if(piItemFormCode != null) {
						entity.setPiItem( PiDTO.piItem(piItemFormCode, selectedFamily.getPiItemType()) );
					}
				}
			}
		}
	}
	
	@Override
	protected void setupGeneralFormFields(final List<StdUIFormFieldDescriptor<BOMFidesItemDTO, ?>> fieldDescriptors) {
		super.setupGeneralFormFields(fieldDescriptors);
		// The general fields call getEntity().getIsInHmc() here, so in this mode an entity must
		// already be set before the fields are built.
		if(BOMFidesItemDisplayMode.COMPUTED_LAMBDA.equals(getParentPanel().getItemDisplayMode())) {
			// Macro famille
			fieldDescriptors.add(new StdUIFormProviderFieldDescriptor<BOMFidesItemDTO, MacroFamily>(
					"macroFamily", MacroFamily.class, "BOM_FIDES_ITEM_MACRO_FAMILY", 
					BOMFidesItemDTO::getMacroFamily, BOMFidesItemDTO::setMacroFamily,
					BOMFidesItemDisplayMode.COMPUTED_LAMBDA.equals(getParentPanel().getItemDisplayMode()))
					.onValueChanged((StdUIValueChangeListener<MacroFamily>&Serializable)(e) -> {
						// Value changes that the form container does not report as user actions
						// leave the panel state unchanged.
						if(getFormContainer().isUserAction()) {
							MacroFamily selectedMacroFamily = e.getValue();
							getParentPanel().setSelectedMacroFamily(selectedMacroFamily);
	
							// The family field may not exist, for example when getField returns
							// nothing under that name, so the null check avoids a
							// NullPointerException. Narrowing the family list this way saves
							// rebuilding the whole form.
							UIFamilyField<?> familyField = (UIFamilyField<?>) getField("family");
							if(familyField != null) {
								familyField.setMacroFamily(selectedMacroFamily);
							}
						}
					})
					.withFieldParam(new StdPair<>(getParentPanel().getItemType(), getEntity().getIsInHmc()))
					.withColSpan(6)
			);
			// Famille
			fieldDescriptors.add(new StdUIFormProviderFieldDescriptor<BOMFidesItemDTO, FamilyDTO>(
					"family", FamilyDTO.class, "BOM_FIDES_ITEM_FAMILY", 
					BOMFidesItemDTO::getFamily, BOMFidesItemDTO::setFamily,
					BOMFidesItemDisplayMode.COMPUTED_LAMBDA.equals(getParentPanel().getItemDisplayMode()))
					.onValueChanged((StdUIValueChangeListener<FamilyDTO> & Serializable)(e) -> {
						if(getFormContainer().isUserAction()) {
							FamilyDTO newFamily = e.getValue();
							FamilyDTO selectedFamily = getParentPanel().getSelectedFamily();
							// The panel reloads only when the family really changes, including a
							// change from null to a family. If both values are null, or both are
							// equal, nothing happens.
							if((selectedFamily != null && !selectedFamily.equals(newFamily)) 
									||(selectedFamily == null && newFamily != null)) {
								// The selection is stored before reloadPanel runs, so any rebuild
								// reads the new family, such as the Pi fields chosen in
								// setupComputationFormFields.
								getParentPanel().setSelectedFamily(newFamily);
								getParentPanel().reloadPanel();
							}
						}
					})
					.withFieldParam(new StdPair<>(getParentPanel().getSelectedMacroFamily(), getParentPanel().getItemType()))
					.withColSpan(6)
			);		
		}
		// Désignation
		fieldDescriptors.add(new StdUIFormProviderFieldDescriptor<BOMFidesItemDTO, String>(
				"designation", String.class, "BOM_FIDES_ITEM_DESIGNATION", 
				BOMFidesItemDTO::getDesignation, BOMFidesItemDTO::setDesignation, false)
				.withColSpan(3)
		);
		// Repère
		fieldDescriptors.add(new StdUIFormProviderFieldDescriptor<BOMFidesItemDTO, String>(
				"refDes", String.class, "BOM_FIDES_ITEM_REF_DES", 
				BOMFidesItemDTO::getRefDes, BOMFidesItemDTO::setRefDes, false)
				.withColSpan(3)
		);
		// Fonction
		fieldDescriptors.add(new StdUIFormProviderFieldDescriptor<BOMFidesItemDTO, String>(
				"function", String.class, "BOM_FIDES_ITEM_FUNCTION", 
				BOMFidesItemDTO::getFunction, BOMFidesItemDTO::setFunction, false)
				.withColSpan(3)
		);
		// Divers
		fieldDescriptors.add(new StdUIFormProviderFieldDescriptor<BOMFidesItemDTO, String>(
				"miscellaneous", String.class, "BOM_FIDES_ITEM_MISCELLANEOUS", 
				BOMFidesItemDTO::getMiscellaneous, BOMFidesItemDTO::setMiscellaneous, false)
				.withColSpan(3)
		);
	}
	@Override
	protected void setupComputationFormFields(final List<StdUIFormFieldDescriptor<BOMFidesItemDTO, ?>> fieldDescriptors) {
		super.setupComputationFormFields(fieldDescriptors);
		// Pi fields are added only when the mode is neither CONTAINER nor PROVIDED_LAMBDA, and a
		// family is selected.
		boolean providedLambda = BOMFidesItemDisplayMode.PROVIDED_LAMBDA.equals(getParentPanel().getItemDisplayMode());
			
		if(!BOMFidesItemDisplayMode.CONTAINER.equals(getParentPanel().getItemDisplayMode()) 
				&& !providedLambda) {
			FamilyDTO selectedFamily = getParentPanel().getSelectedFamily();
			if(selectedFamily != null) {
				// Placement counts when either an expression or a form code exists, the same test
				// setEntity uses for its default.
				boolean hasPiPlacement = selectedFamily.getPiPlacement() != null || selectedFamily.getPiPlacementFormCode() != null;
				boolean hasPiPM = selectedFamily.getPiPMFormCode() != null;
				boolean hasPiItem = selectedFamily.getPiItemFormCode() != null;
				int piItemCount = (hasPiPlacement ?  1 : 0)
								+ (hasPiPM ? 1 : 0)
								+ (hasPiItem ? 1 : 0);
				// The Pi fields share six columns. Three fields get 2 columns each, two get 3, and
				// one gets 6. When the count is zero the span is set to 0 rather than divided, and
				// no Pi field is added.
				int piItemColSpan = (piItemCount == 0) ? 0 : 6 / piItemCount; 
				
				//PiPlacement
				if(hasPiPlacement) {
					fieldDescriptors.add(new StdUIFormProviderFieldDescriptor<BOMFidesItemDTO, PiDTO>(
							"piPlacement", PiDTO.class, "BOM_FIDES_ITEM_PI_PLACEMENT", 
							BOMFidesItemDTO::getPiPlacement, BOMFidesItemDTO::setPiPlacement,
							true)
							.withColSpan(piItemColSpan)
							.validator(new PiValidator())
					);
				}
				//PiPM
				if(hasPiPM) {
					fieldDescriptors.add(new StdUIFormProviderFieldDescriptor<BOMFidesItemDTO, PiDTO>(
							"piPM", PiDTO.class, "BOM_FIDES_ITEM_PI_PM", 
							BOMFidesItemDTO::getPiPM, BOMFidesItemDTO::setPiPM,
							true)
							.withColSpan(piItemColSpan)
							.validator(new PiValidator()));
				}
				//PiItem
				if(hasPiItem){
					// The label key is the item form code in upper case. hasPiItem guarantees that
					// the code is not null here.
					fieldDescriptors.add(new StdUIFormProviderFieldDescriptor<BOMFidesItemDTO, PiDTO>(
							"piItem", PiDTO.class, selectedFamily.getPiItemFormCode().toUpperCase(),
							BOMFidesItemDTO::getPiItem, BOMFidesItemDTO::setPiItem,
							true)
							.withColSpan(piItemColSpan)
							.validator(new PiValidator()));
				}
			}
		}
	}
}
