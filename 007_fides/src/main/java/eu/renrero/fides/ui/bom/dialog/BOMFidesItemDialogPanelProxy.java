/*
 * Split panel for editing one BOM Fides item: the first component is a form built by
 * BOMFidesItemFormFactory for the item type, and the second is a BOMParamsDialogPanelProxy for its
 * parameter values. setupInstance creates both child panels, so it must run before setEntity,
 * refreshUI, reloadPanel or saveEntity. setEntity caches the item's mission profile, macro family,
 * family and display mode, fills in missing Pi defaults, and passes the item to both panels.
 * reloadPanel resets the item's values for a newly chosen display mode. saveEntity commits both
 * panels, saves the item and its parameter values, and creates default child items when a COTS or
 * KEYBOARD item is saved for the first time.
 */
package eu.renrero.fides.ui.bom.dialog;

import com.obtabex.oneui.StdUIProxy;
import com.obtabex.oneui.action.StdAction;
import com.obtabex.oneui.constants.StdUIOrientation;
import com.obtabex.oneui.form.StdUIFormFactory;
import com.obtabex.oneui.form.StdUIFormPanel;
import com.obtabex.oneui.form.StdUIFormPanelProxy;
import com.obtabex.oneui.panel.StdUISplitPanel;
import com.obtabex.spring.StdSpringUtil;

import eu.renrero.fides.BOMUtil;
import eu.renrero.fides.constants.BOMFidesItemDisplayMode;
import eu.renrero.fides.constants.BOMFidesItemType;
import eu.renrero.fides.constants.MacroFamily;
import eu.renrero.fides.consumer.BOMItemConsumer;
import eu.renrero.fides.consumer.FamilyConsumer;
import eu.renrero.fides.model.bom.BOMFidesItemDTO;
import eu.renrero.fides.model.bom.ItemParamValueDTO;
import eu.renrero.fides.model.family.FamilyDTO;
import eu.renrero.fides.model.mp.MissionProfileDTO;
import eu.renrero.fides.model.pi.PiDTO;
import eu.renrero.fides.ui.bom.form.BOMFidesItemFormFactory;

import java.io.Serializable;
import java.util.List;

public class BOMFidesItemDialogPanelProxy extends StdUIProxy<StdUISplitPanel> {

	public final transient BOMItemConsumer	bomItemConsumer	= (BOMItemConsumer) StdSpringUtil.getBean("bomItemConsumer");
	private final transient FamilyConsumer	familyConsumer	= (FamilyConsumer) StdSpringUtil.getBean("familyConsumer");

	private final BOMFidesItemType			itemType;

	/**
	 * Created in setupInstance; it is the form panel that reloadPanel reads the current item back
	 * from.
	 */
	private StdUIFormPanel<BOMFidesItemDTO>	mainFormPanel;
	private BOMParamsDialogPanelProxy		paramsPanel;

	/**
	 * Selection state read and written through the accessors below; the form factory and the
	 * params panel both receive this proxy.
	 */
	private MacroFamily						selectedMacroFamily;
	private FamilyDTO						selectedFamily;
	private MissionProfileDTO				selectedMissionProfile;
	private BOMFidesItemDisplayMode			itemDisplayMode;

	/**
	 * Set by the first refreshUI; until then reloadPanel skips resetting the fields and only
	 * refreshes.
	 */
	private boolean							isInitialized	= false;

	public BOMFidesItemDialogPanelProxy(BOMFidesItemType fidesItemType) {

		super("uiSplitPanel");
		itemType = fidesItemType;
	}

	@Override
	protected void setupInstance(StdUISplitPanel newInstance) {

		newInstance.setSplitOrientation(StdUIOrientation.HORIZONTAL);
		newInstance.setSplitPosition(500, false);

		StdUIFormFactory<BOMFidesItemDTO> mainFormFactory = new BOMFidesItemFormFactory(this, itemType);
		// The intersection cast makes the lambda Serializable; the action only casts the given
		// item back to BOMFidesItemDTO.
		mainFormPanel = new StdUIFormPanelProxy<BOMFidesItemDTO>(mainFormFactory, (StdAction & Serializable) (item -> (BOMFidesItemDTO) item));
		newInstance.setFirstComponent(mainFormPanel);

		paramsPanel = new BOMParamsDialogPanelProxy(this);
		newInstance.setSecondComponent(paramsPanel);
	}

	public void setEntity(BOMFidesItemDTO pEntity) {

		selectedMissionProfile = pEntity.getMissionProfile();
		selectedMacroFamily = pEntity.getMacroFamily();
		selectedFamily = pEntity.getFamily();

		// The display mode is stored before the panels receive the item, so it is already in place
		// when they are given the entity.
		setItemDisplayMode(BOMUtil.getItemDisplayMode(pEntity));

		// setupPis mutates the caller's item in place before either panel sees it.
		setupPis(pEntity);

		mainFormPanel.setEntity(pEntity);
		paramsPanel.setEntity(pEntity);
		refreshUI();
	}

	/**
	 * Only for item types that define a hierarchical Pi, each Pi that is still null is filled from
	 * its PiDTO factory; existing values are kept, so calling this again changes nothing. The HMC
	 * Pi is added only when the item is flagged as in HMC.
	 */
	private void setupPis(BOMFidesItemDTO fidesItem) {

		BOMFidesItemType type = fidesItem.getType();

		if (type.isDefineHierarchicalPi()) {

			if (fidesItem.getPiProcess() == null) {

				fidesItem.setPiProcess(PiDTO.piProcess());
			}

			if (fidesItem.getIsInHmc() && fidesItem.getPiProcessHMC() == null) {

				fidesItem.setPiProcessHMC(PiDTO.piProcessHMC());
			}

			if (fidesItem.getPiRuggedising() == null) {

				fidesItem.setPiRuggedising(PiDTO.piRuggedising());
			}

			if (fidesItem.getPiLF() == null) {

				fidesItem.setPiLF(PiDTO.piLF());
			}
		}
	}

	public void setSelectedMissionProfile(MissionProfileDTO pSelectedMissionProfile) {

		selectedMissionProfile = pSelectedMissionProfile;
		// Before setupInstance runs there is no params panel, so only the field is stored.
		if (paramsPanel != null) {

			paramsPanel.setMissionProfile(pSelectedMissionProfile);
		}
	}

	@Override
	public void refreshUI() {

		super.refreshUI();
		mainFormPanel.refreshUI();
		paramsPanel.refreshUI();
		// Marks the panel as ready for reloadPanel's field reset once both child panels have been
		// refreshed.
		isInitialized = true;
	}

	protected BOMFidesItemDTO saveEntity(BOMFidesItemDTO pEntity) throws Exception {

		// Both panels are committed before the first save call, so values from the form and the
		// parameters are collected together.
		BOMFidesItemDTO newEntity = mainFormPanel.commit();

		List<ItemParamValueDTO> paramValues = paramsPanel.commitParams();

		// The item being saved is flagged OK, while the default children created below are flagged
		// not OK.
		newEntity.setNotOK(false);
		// The returned entity replaces the committed one, so the parameter values below are saved
		// against what the consumer returned.
		newEntity = bomItemConsumer.saveFidesItem(newEntity);

		if (paramValues != null && !paramValues.isEmpty()) {

			familyConsumer.saveParamValues(newEntity, paramValues);
		}

		// A null id on the item passed in marks a first save; default children are created only
		// then, linked through the new item's id and its parent product id.
		if (newEntity != null && pEntity.getId() == null) {

			switch (pEntity.getType()) {

			case COTS: {

				// sauvegarde de la fonction "Common functions" (fonction par défaut d'un COTS)
				BOMFidesItemDTO commonFunction = new BOMFidesItemDTO();
				commonFunction.setNotOK(true);
				commonFunction.setFamily(familyConsumer.getStandardFamilyByFamilyCode("cots_co"));
				commonFunction.setName("Common functions");
				commonFunction.setMacroFamily(MacroFamily.COTS);
				commonFunction.setParentItemId(newEntity.getId());
				commonFunction.setParentProductId(newEntity.getParentProductId());
				commonFunction.setType(BOMFidesItemType.FUNCTION);

				bomItemConsumer.saveFidesItem(commonFunction);
				break;
			}

			// A keyboard gets two children, Board and Keyboard, both of type KEYBOARD_COMPONENT
			// and both copying the item's HMC flag.
			case KEYBOARD: {

				BOMFidesItemDTO board = new BOMFidesItemDTO();
				board.setNotOK(true);
				board.setFamily(familyConsumer.getStandardFamilyByFamilyCode("misc_ke_bd"));
				board.setName("Board");
				board.setMacroFamily(MacroFamily.MISC);
				board.setParentItemId(newEntity.getId());
				board.setParentProductId(newEntity.getParentProductId());
				board.setType(BOMFidesItemType.KEYBOARD_COMPONENT);
				board.setIsInHmc(pEntity.getIsInHmc());
				bomItemConsumer.saveFidesItem(board);

				BOMFidesItemDTO keyboard = new BOMFidesItemDTO();
				keyboard.setNotOK(true);
				keyboard.setFamily(familyConsumer.getStandardFamilyByFamilyCode("misc_ke_kb"));
				keyboard.setName("Keyboard");
				keyboard.setMacroFamily(MacroFamily.MISC);
				keyboard.setParentItemId(newEntity.getId());
				keyboard.setParentProductId(newEntity.getParentProductId());
				keyboard.setType(BOMFidesItemType.KEYBOARD_COMPONENT);
				keyboard.setIsInHmc(pEntity.getIsInHmc());
				bomItemConsumer.saveFidesItem(keyboard);
				break;
			}

			default:
				break;
			}
		}
		return newEntity;
	}

	/**
	 * After the fields are cleared, the current item is reset for the chosen display mode.
	 * CONTAINER drops the macro family, family and provided lambda. PROVIDED_LAMBDA, for types
	 * with a hierarchical Pi, clears the four Pi values. COMPUTED_LAMBDA drops the provided
	 * lambda.
	 */
	public void reloadPanel() {

		if (isInitialized) {

			mainFormPanel.clearFields();
			paramsPanel.clearFields();

			BOMFidesItemDTO item = mainFormPanel.getEntity();

			if (BOMFidesItemDisplayMode.CONTAINER.equals(itemDisplayMode)) {

				item.setMacroFamily(null);
				item.setFamily(null);
				item.setProvidedLambda(null);
			}

			// A type without hierarchical Pi keeps the Pi values it inherits from its parents.
			else if (BOMFidesItemDisplayMode.PROVIDED_LAMBDA.equals(itemDisplayMode) && item.getType().isDefineHierarchicalPi()) {

				item.setPiProcess(null);
				item.setPiProcessHMC(null);
				item.setPiRuggedising(null);
				item.setPiLF(null);
			}

			else if (BOMFidesItemDisplayMode.COMPUTED_LAMBDA.equals(itemDisplayMode)) {

				item.setProvidedLambda(null);
			}

			// These three Pi values are cleared whatever the display mode.
			item.setPiItem(null);
			item.setPiPM(null);
			item.setPiPlacement(null);


			// For PROVIDED_LAMBDA this puts back default Pi values in place of the ones just
			// cleared.
			setupPis(item);

			mainFormPanel.setEntity(item);
			paramsPanel.setEntity(item);
		}
		refreshUI();
	}

	public BOMFidesItemType getItemType() {

		return itemType;
	}

	public void setSelectedMacroFamily(final MacroFamily pSelectedMacroFamily) {

		selectedMacroFamily = pSelectedMacroFamily;
	}

	public MacroFamily getSelectedMacroFamily() {

		return selectedMacroFamily;
	}

	public void setSelectedFamily(final FamilyDTO pSelectedFamily) {

		selectedFamily = pSelectedFamily;
	}

	public FamilyDTO getSelectedFamily() {

		return selectedFamily;
	}

	public MissionProfileDTO getSelectedMissionProfile() {

		return selectedMissionProfile;
	}

	public BOMFidesItemDisplayMode getItemDisplayMode() {

		return itemDisplayMode;
	}

	/**
	 * Only stores the mode; reloadPanel is what applies it to the item and the panels.
	 */
	public void setItemDisplayMode(final BOMFidesItemDisplayMode pItemDisplayMode) {

		itemDisplayMode = pItemDisplayMode;
	}


}
