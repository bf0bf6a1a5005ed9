/*
 * Holds the parameter values of a FIDES BOM item for one family and lays out three editors for
 * them in a vertical panel: a family-parameter form, a stress form and a table of applicative
 * stress values per mission-profile phase. loadParamAssocs clears the two maps and refills them
 * with the family's associations in ascending param index, seeded with defaults. loadParamValues
 * then lays stored values over them. The forms and the table are built with a reference to this
 * proxy and can reach the maps through its getters. commitParams commits the editors, gathers
 * every filled value and throws a validation exception when a required applicative stress lacks a
 * value.
 */
package eu.renrero.fides.ui.bom.dialog;

import com.obtabex.oneui.StdUINotificationManager;
import com.obtabex.oneui.StdUIProxy;
import com.obtabex.oneui.action.StdAction;
import com.obtabex.oneui.component.StdUIComponent;
import com.obtabex.oneui.component.StdUILabel;
import com.obtabex.oneui.constants.StdUIAlignment;
import com.obtabex.oneui.constants.StdUIOrientation;
import com.obtabex.oneui.form.StdUIFormPanel;
import com.obtabex.oneui.form.StdUIFormPanelProxy;
import com.obtabex.oneui.form.validation.StdUIFieldValidationResult;
import com.obtabex.oneui.form.validation.StdUIFormValidationException;
import com.obtabex.oneui.panel.StdUIHorizontalPanel;
import com.obtabex.oneui.panel.StdUIVerticalPanel;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.utils.log.StdLogger;

import eu.renrero.fides.constants.BOMFidesItemDisplayMode;
import eu.renrero.fides.constants.FidesParamType;
import eu.renrero.fides.consumer.FamilyConsumer;
import eu.renrero.fides.model.bom.BOMFidesItemDTO;
import eu.renrero.fides.model.bom.ItemParamAssocDTO;
import eu.renrero.fides.model.bom.ItemParamValueDTO;
import eu.renrero.fides.model.family.FamilyDTO;
import eu.renrero.fides.model.mp.MPPhaseDTO;
import eu.renrero.fides.model.mp.MissionProfileDTO;
import eu.renrero.fides.model.referential.param.FidesParamDTO;
import eu.renrero.fides.ui.bom.form.BOMFidesItemParamsFormFactory;
import eu.renrero.fides.ui.bom.form.BOMFidesItemStressFormFactory;
import eu.renrero.fides.ui.bom.table.ApplStressTablePanelProxy;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Panel proxy for the parameters section of the FIDES item dialog; its visibility follows the
 * parent dialog's display mode and selected family.
 */
public class BOMParamsDialogPanelProxy extends StdUIProxy<StdUIVerticalPanel> {

	/** Logger */
	private static final StdLogger logger = StdLogger
			.get(BOMFidesItemParamsFormFactory.class);

	/** Consumer des familles */
	private final transient FamilyConsumer familyConsumer = (FamilyConsumer) StdSpringUtil
			.getBean("familyConsumer");

	/** Panneau parent de l'élément fides */
	private final BOMFidesItemDialogPanelProxy parentPanel;

	/** Usine de formulaire de paramètres */
	private BOMFidesItemParamsFormFactory paramsFormFactory;

	/** Panneau de formulaire de paramètres */
	private StdUIFormPanel<BOMFidesItemDTO> paramsFormPanel;
	
	/** Label d'absence de paramètres de familles */
	private StdUILabel noParamLabel;

	/** Usine de formulaire de contraintes */
	private BOMFidesItemStressFormFactory stressFormFactory;

	/** Panneau de formulaire de contraintes */
	private StdUIFormPanel<BOMFidesItemDTO> stressFormPanel;

	/** Panneau de tableau de paramètres applicatifs sous contraintes */
	private ApplStressTablePanelProxy applStressTablePanel;
	
	/** Label d'absence de contraintes */
	private StdUILabel noStressLabel;

	/** Association famille/valeur */
	private final Map<ItemParamAssocDTO, ItemParamValueDTO> familyParamMap;

	/** Association contrainte/phase/valeur */
	private final Map<ItemParamAssocDTO, Map<Long, ItemParamValueDTO>> applStressMap;

	/** Les valeurs de paramètres d'un composant sont-elles chargées */
	private boolean isParamValuesLoaded = false;

	/**
	 * Constructeur
	 * 
	 * @param parentPanel
	 *            Panneau parent
	 */
	public BOMParamsDialogPanelProxy(
			final BOMFidesItemDialogPanelProxy parentPanel) {
		// Names the component this proxy wraps, which setupInstance receives as a
		// StdUIVerticalPanel.
		super("uiVerticalPanel");
		this.parentPanel = parentPanel;
		// Insertion-ordered so iteration follows the param-index order set by loadParamAssocs;
		// keys first seen in loadParamValues are appended at the end.
		this.familyParamMap = new LinkedHashMap<>();
		this.applStressMap = new LinkedHashMap<>();
	}

	@Override
	protected void setupInstance(final StdUIVerticalPanel newInstance) {
		// Partie composant FIDES
		this.paramsFormFactory = new BOMFidesItemParamsFormFactory(this);
		// The action hands the bean back unchanged; the intersection cast makes the lambda
		// Serializable as well as a StdAction.
		this.paramsFormPanel = new StdUIFormPanelProxy<>(
				this.paramsFormFactory, (StdAction & Serializable) bean -> bean);
		this.noParamLabel = (StdUILabel)StdSpringUtil
				.getBeanInstance("uiLabel");
		this.noParamLabel.setText(StdSpringUtil.getMessage("BOM_FIDES_ITEM_NO_FAMILY_PARAM"));
		StdUIHorizontalPanel noParamLabelPanel = (StdUIHorizontalPanel)StdSpringUtil.getBeanInstance("uiHorizontalPanel");
		noParamLabelPanel.add(this.noParamLabel, false);
		noParamLabelPanel.add((StdUIComponent) StdSpringUtil.getBeanInstance("uiSpace",
				StdUIOrientation.HORIZONTAL, null), true);
		// The footer holds the "no family parameter" label, whose visibility refreshUI switches.
		this.paramsFormPanel.getFooter().add(noParamLabelPanel, false, StdUIAlignment.START);
		newInstance.add(this.paramsFormPanel, false);
		// Partie contraintes
		this.stressFormFactory = new BOMFidesItemStressFormFactory(this);
		this.stressFormPanel = new StdUIFormPanelProxy<>(
				this.stressFormFactory, (StdAction & Serializable) bean -> bean);
		this.noStressLabel = (StdUILabel)StdSpringUtil
				.getBeanInstance("uiLabel");
		this.noStressLabel.setText(StdSpringUtil.getMessage("BOM_FIDES_ITEM_NO_STRESS_PARAM"));
		StdUIHorizontalPanel noStressLabelPanel = (StdUIHorizontalPanel)StdSpringUtil.getBeanInstance("uiHorizontalPanel");
		noStressLabelPanel.add(this.noStressLabel, false);
		noStressLabelPanel.add((StdUIComponent) StdSpringUtil.getBeanInstance("uiSpace",
				StdUIOrientation.HORIZONTAL, null), true);
		this.stressFormPanel.getFooter().add(noStressLabelPanel, false, StdUIAlignment.START);
		newInstance.add(this.stressFormPanel, false);
		// Partie contraintes applicatives
		this.applStressTablePanel = new ApplStressTablePanelProxy(this);
		// The table is the only part added with the flag set to true.
		newInstance.add(this.applStressTablePanel, true);
	}

	/**
	 * Type d'affichage des éléments
	 * 
	 * @return Type d'affichage des éléments
	 */
	public BOMFidesItemDisplayMode getItemDisplayMode() {
		// Delegates to the parent dialog, which owns the display mode.
		return this.getParentPanel().getItemDisplayMode();
	}

	/**
	 * Famille sélectionnée
	 * 
	 * @return Famille sélectionnée
	 */
	public FamilyDTO getSelectedFamily() {
		return this.getParentPanel().getSelectedFamily();
	}

	/**
	 * Chargement des associations paramètres
	 * 
	 * @param family
	 *            Famille
	 */
	public void loadParamAssocs(final FamilyDTO family) {
		// Both maps and the loaded flag are reset first, so no association or value from a
		// previously selected family survives.
		this.familyParamMap.clear();
		this.applStressMap.clear();
		this.isParamValuesLoaded = false;
		try {
			List<ItemParamAssocDTO> paramAssocs = familyConsumer
					.getParamAssocs(family);
			// Sorts the returned list in place by ascending param index; this fixes the map order.
			paramAssocs.sort(Comparator.comparing(ItemParamAssocDTO::getParamIndex));
			for (ItemParamAssocDTO paramAssoc : paramAssocs) {
				// A null default leaves the map value null, but the association is still added as
				// a key.
				ItemParamValueDTO defaultParamValue = null;
				BigDecimal defaultValue = paramAssoc.getDefaultValue();
				if (defaultValue != null) {
					defaultParamValue = new ItemParamValueDTO();
					defaultParamValue.setParamAssoc(paramAssoc);
					defaultParamValue.setValue(defaultValue);
				}
				FidesParamDTO fidesParam = paramAssoc.getParam();
				// An association whose type is neither FAMILY_PARAM nor APPL_STRESS goes into
				// neither map.
				if (fidesParam.getType().equals(FidesParamType.FAMILY_PARAM)) {
					this.familyParamMap.put(paramAssoc, defaultParamValue);
				} else if (fidesParam.getType().equals(FidesParamType.APPL_STRESS)) {
					Map<Long, ItemParamValueDTO> defaultStressParamValue = null;
					if (defaultParamValue != null) {
						defaultStressParamValue = new HashMap<>();
						// The default is stored under the null phase key, which commitParams
						// treats as a value for all phases.
						defaultStressParamValue.put(null, defaultParamValue);
					}
					this.applStressMap.put(paramAssoc, defaultStressParamValue);
				}
			}
		} catch (Exception ex) {
			// The error is shown and the method returns; associations put before the failure stay
			// in the maps.
			StdUINotificationManager.showError(logger,
					"Unable to load family param associations", ex);
		}
	}

	/**
	 * Chargement des valeurs de paramètres
	 * 
	 * @param item
	 *            Élément fides
	 * @param family
	 *            Famille
	 */
	public void loadParamValues(final BOMFidesItemDTO item,
			final FamilyDTO family) {
		try {
			List<ItemParamValueDTO> paramValues = this.familyConsumer
					.getParamValues(item, family);
			// Each stored value replaces the default for its association; keys are matched through
			// the DTO's equals and hashCode.
			for (ItemParamValueDTO paramValue : paramValues) {
				ItemParamAssocDTO paramAssoc = paramValue.getParamAssoc();
				FidesParamDTO fidesParam = paramAssoc.getParam();
				if (fidesParam.getType().equals(FidesParamType.FAMILY_PARAM)) {
					this.familyParamMap.put(paramAssoc, paramValue);
				} else if (fidesParam.getType().equals(FidesParamType.APPL_STRESS)) {
					Map<Long, ItemParamValueDTO> applStressSubMap = this.applStressMap
							.computeIfAbsent(paramAssoc, key -> new HashMap<>());
					applStressSubMap.put(paramValue.getPhaseId(), paramValue);
				}
			}
		} catch (Exception ex) {
			StdUINotificationManager.showError(logger,
					"Unable to load family param values", ex);
		}
		// Set after the try block, so it is also true when loading failed.
		this.isParamValuesLoaded = true;
	}

	/**
	 * Validation et commit des valeurs de paramètres
	 * 
	 * @return Valeurs de paramètres
	 * 
	 * @throws Exception
	 *             En cas d'erreur
	 */
	public List<ItemParamValueDTO> commitParams() throws Exception {
		// The forms are committed and the table flushed before the maps are read; a commit that
		// throws ends the method with nothing returned.
		this.paramsFormPanel.commit();
		this.stressFormPanel.commit();
		if (this.applStressTablePanel != null) {
			this.applStressTablePanel.flushEdition();
		}
		List<ItemParamValueDTO> paramValues = new ArrayList<>();
		for (Map.Entry<ItemParamAssocDTO, ItemParamValueDTO> familyParamEntry : this.familyParamMap
				.entrySet()) {
			ItemParamAssocDTO itemParamAssoc = familyParamEntry.getKey();
			ItemParamValueDTO itemParamValue = familyParamEntry.getValue();
			// Only filled values are kept; the phase id is forced to null and the association
			// reset to the map key, so each returned DTO matches its entry.
			if (itemParamValue != null && itemParamValue.getValue() != null) {
				// Ajout uniquement si une valeur est renseignée
				itemParamValue.setPhaseId(null);
				itemParamValue.setParamAssoc(itemParamAssoc);
				paramValues.add(itemParamValue);
			}
		}
		List<StdUIFieldValidationResult> applStressValidations = new ArrayList<>();
		for (Map.Entry<ItemParamAssocDTO, Map<Long, ItemParamValueDTO>> applStressEntry : this.applStressMap
				.entrySet()) {
			ItemParamAssocDTO itemParamAssoc = applStressEntry.getKey();
			// Tracks which phases have a value: the null key stands for "all phases", plus one key
			// per phase listed by the table, all starting false.
			Map<Long, Boolean> isOKMap = new HashMap<>();
			isOKMap.put(null, false);
			if (this.applStressTablePanel != null) {
				List<MPPhaseDTO> mpPhases = this.applStressTablePanel
						.getMpPhases();
				if (mpPhases != null) {
					for (MPPhaseDTO mpPhase : mpPhases) {
						isOKMap.put(mpPhase.getId(), false);
					}
				}
			}
			Map<Long, ItemParamValueDTO> itemParamValueMap = applStressEntry
					.getValue();
			if (itemParamValueMap != null) {
				for (Map.Entry<Long, ItemParamValueDTO> itemParamValueEntry : itemParamValueMap
						.entrySet()) {
					Long phaseId = itemParamValueEntry.getKey();
					ItemParamValueDTO itemParamValue = itemParamValueEntry
							.getValue();
					if (itemParamValue != null
							&& itemParamValue.getValue() != null) {
						// Ajout uniquement si une valeur est renseignée
						itemParamValue.setPhaseId(phaseId);
						itemParamValue.setParamAssoc(itemParamAssoc);
						paramValues.add(itemParamValue);
						isOKMap.put(phaseId, true);
					}
				}
			}
			// Only non-optional applicative stresses are checked.
			if (!itemParamAssoc.isOptional()) {
				// Vérification champ à renseigner
				String errorMessage = StdSpringUtil
						.getMessage("ERROR_FIELD_REQUIRED");
				// A value under the null key satisfies every phase. Otherwise each phase is
				// checked: with phases 1 and 2 and a value only for phase 1, isOKMap is {null:
				// false, 1: true, 2: false}, so phase 2 gets an error and isAllOk ends false. With
				// no listed phases and no null-key value, the loop finds nothing and the check
				// passes.
				boolean isAllOk = isOKMap.get(null);
				if (!isAllOk) {
					isAllOk = true;
					for (Map.Entry<Long, Boolean> isOKEntry : isOKMap
							.entrySet()) {
						Long phaseId = isOKEntry.getKey();
						Boolean isOK = isOKEntry.getValue();
						if (phaseId != null && !isOK) {
							isAllOk = false;
							// Non-null phase keys only come from applStressTablePanel, so the
							// table is non-null whenever this or the call below runs.
							this.applStressTablePanel.setFieldErrorMessage(
									itemParamAssoc, phaseId, errorMessage);
						}
					}
				}
				if (!isAllOk) {
					// Besides the per-phase errors, the row-level field for the null phase also
					// gets the message.
					this.applStressTablePanel.setFieldErrorMessage(
							itemParamAssoc, null, errorMessage);
					applStressValidations.add(
							StdUIFieldValidationResult.error(errorMessage));
					// Refreshes so the messages just set are displayed.
					this.getInstance().refreshUI();
				}
			}
		}
		// Every required association is checked before throwing, so all missing fields are flagged
		// together. The DTOs already updated above keep their new phase id and association.
		if (!applStressValidations.isEmpty()) {
			throw new StdUIFormValidationException(
					applStressValidations);
		}
		return paramValues;
	}

	@Override
	public void refreshUI() {
		// Partie paramètres
		this.paramsFormPanel.refreshUI();
		// The label shows only while the panel is visible and hasParam finds no family parameter
		// to display.
		this.noParamLabel.setVisible(this.isPanelVisible() && !hasParam(this.familyParamMap.keySet()));
		// Partie contraintes
		this.stressFormPanel.refreshUI();
		this.applStressTablePanel.refreshUI();
		// Same rule for the stress section, over the applicative-stress associations.
		this.noStressLabel.setVisible(this.isPanelVisible() && !hasParam(this.applStressMap.keySet()));
		super.refreshUI();
	}

	/**
	 * Vérifier si au moins un paramètre va être renseigné
	 * 
	 * @param paramAssocs
	 *            Associations paramètre
	 * 
	 * @return Qu'il y a au moins un paramètre à renseigner
	 */
	private boolean hasParam(final Set<ItemParamAssocDTO> paramAssocs) {
		// An HMC association counts only when the form's entity has its HMC flag on; any other
		// association counts at once. For example, a set holding only HMC associations yields
		// false when the entity's flag is off.
		boolean hasParam = false;
		for (ItemParamAssocDTO paramAssoc : paramAssocs) {
			if (paramAssoc.isInHMC()) {
				if (this.paramsFormPanel.getEntity().getIsInHmc()) {
					hasParam = true;
					break;
				}
			} else {
				hasParam = true;
				break;
			}
		}
		return hasParam;
	}

	/**
	 * Paramétrage de l'élément fides
	 * 
	 * @param entity
	 *            Élément FIDES
	 */
	public void setEntity(final BOMFidesItemDTO entity) {
		// The same entity is handed to both forms and to the table.
		this.paramsFormPanel.setEntity(entity);
		this.stressFormPanel.setEntity(entity);
		this.applStressTablePanel.setEntity(entity);
	}

	/**
	 * Définition du profil de mission
	 * 
	 * @param mp
	 *            Profil de mission
	 */
	public void setMissionProfile(final MissionProfileDTO mp) {
		// The table is refreshed right away so its phase columns follow the new mission profile.
		this.applStressTablePanel.setMissionProfile(mp);
		this.applStressTablePanel.refreshUI();
	}

	/**
	 * Suppression valeurs champs
	 */
	public void clearFields() {
		// Resets the maps and the loaded flag as loadParamAssocs does, but loads nothing, and also
		// clears the editors and the table columns.
		this.familyParamMap.clear();
		this.applStressMap.clear();
		this.paramsFormPanel.clearFields();
		this.stressFormPanel.clearFields();
		this.applStressTablePanel.clearColumns();
		this.isParamValuesLoaded = false;
	}
	
	/**
	 * Doit-on voir ce panneau ?
	 * 
	 * @return Vrai si composant calculé et famille sélectionnée, faux sinon
	 */
	public boolean isPanelVisible() {
		// True only in COMPUTED_LAMBDA mode with a family selected; refreshUI uses it to hide both
		// "no parameter" labels otherwise.
		return BOMFidesItemDisplayMode.COMPUTED_LAMBDA.equals(this.parentPanel.getItemDisplayMode()) && this.parentPanel.getSelectedFamily() != null;
	}

	/**
	 * @return La valeur de l'attribut {@link BOMParamsDialogPanelProxy#familyConsumer}
	 */
	public FamilyConsumer getFamilyConsumer() {
		return familyConsumer;
	}

	/**
	 * @return La valeur de l'attribut {@link BOMParamsDialogPanelProxy#parentPanel}
	 */
	public BOMFidesItemDialogPanelProxy getParentPanel() {
		return parentPanel;
	}

	/**
	 * @return La valeur de l'attribut {@link BOMParamsDialogPanelProxy#paramsFormFactory}
	 */
	public BOMFidesItemParamsFormFactory getParamsFormFactory() {
		return paramsFormFactory;
	}

	/**
	 * @return La valeur de l'attribut {@link BOMParamsDialogPanelProxy#paramsFormPanel}
	 */
	public StdUIFormPanel<BOMFidesItemDTO> getParamsFormPanel() {
		return paramsFormPanel;
	}

	/**
	 * @return La valeur de l'attribut {@link BOMParamsDialogPanelProxy#noParamLabel}
	 */
	public StdUILabel getNoParamLabel() {
		return noParamLabel;
	}

	/**
	 * @return La valeur de l'attribut {@link BOMParamsDialogPanelProxy#stressFormFactory}
	 */
	public BOMFidesItemStressFormFactory getStressFormFactory() {
		return stressFormFactory;
	}

	/**
	 * @return La valeur de l'attribut {@link BOMParamsDialogPanelProxy#stressFormPanel}
	 */
	public StdUIFormPanel<BOMFidesItemDTO> getStressFormPanel() {
		return stressFormPanel;
	}

	/**
	 * @return La valeur de l'attribut {@link BOMParamsDialogPanelProxy#applStressTablePanel}
	 */
	public ApplStressTablePanelProxy getApplStressTablePanel() {
		return applStressTablePanel;
	}

	/**
	 * @return La valeur de l'attribut {@link BOMParamsDialogPanelProxy#noStressLabel}
	 */
	public StdUILabel getNoStressLabel() {
		return noStressLabel;
	}

	/**
	 * @return La valeur de l'attribut {@link BOMParamsDialogPanelProxy#familyParamMap}
	 */
	public Map<ItemParamAssocDTO, ItemParamValueDTO> getFamilyParamMap() {
		// Returns the live map rather than a copy, so changes made through it are what
		// commitParams reads.
		return familyParamMap;
	}

	/**
	 * @return La valeur de l'attribut {@link BOMParamsDialogPanelProxy#applStressMap}
	 */
	public Map<ItemParamAssocDTO, Map<Long, ItemParamValueDTO>> getApplStressMap() {
		// Returns the live map; each value maps a phase id, or null for all phases, to its value
		// DTO.
		return applStressMap;
	}

	/**
	 * @return La valeur de l'attribut {@link BOMParamsDialogPanelProxy#isParamValuesLoaded}
	 */
	public boolean isParamValuesLoaded() {
		// False after loadParamAssocs or clearFields, and true once loadParamValues has run, even
		// if loading failed.
		return isParamValuesLoaded;
	}

}
