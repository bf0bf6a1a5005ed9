package eu.renrero.fides.ui.bom.table;

import com.obtabex.oneui.StdUINotificationManager;
import com.obtabex.oneui.dataprovider.StdUIDataProvider;
import com.obtabex.oneui.form.StdUIField;
import com.obtabex.oneui.form.StdUIFieldFactory;
import com.obtabex.oneui.table.StdUITablePanel;
import com.obtabex.oneui.table.StdUITablePanelProxy;
import com.obtabex.oneui.table.StdValueProvider;
import com.obtabex.oneui.table.StdValueSetter;
import com.obtabex.oneui.table.descriptor.StdUITableAttributeColumnDescriptor;
import com.obtabex.oneui.table.descriptor.StdUITableColumnDescriptor;
import com.obtabex.oneui.table.descriptor.StdUITableProviderColumnDescriptor;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.jpa.StdQueryDTO;
import com.obtabex.utils.log.StdLogger;

import eu.renrero.fides.consumer.MissionProfileConsumer;
import eu.renrero.fides.model.bom.BOMFidesItemDTO;
import eu.renrero.fides.model.bom.ItemParamAssocDTO;
import eu.renrero.fides.model.bom.ItemParamValueDTO;
import eu.renrero.fides.model.family.FamilyDTO;
import eu.renrero.fides.model.mp.MPPhaseDTO;
import eu.renrero.fides.model.mp.MissionProfileDTO;
import eu.renrero.fides.model.referential.param.FidesParamDTO;
import eu.renrero.fides.ui.bom.dialog.BOMParamsDialogPanelProxy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Table of application stress for a BOM item.
 */
@SuppressWarnings("serial")
public class ApplStressTablePanelProxy extends StdUITablePanelProxy<ApplStressItem> {

	private static final StdLogger logger = StdLogger.get(ApplStressTablePanelProxy.class);
	
	private final transient MissionProfileConsumer missionProfileConsumer = (MissionProfileConsumer) StdSpringUtil.getBean("missionProfileConsumer");
		
	private BOMFidesItemDTO fidesItem;
	private FamilyDTO family;
	private final BOMParamsDialogPanelProxy parentPanel;
	private MissionProfileDTO missionProfile;
	private final Map<ItemParamAssocDTO, Map<Long, StdUIField<ItemParamValueDTO>>> valueFieldMap;
	private final List<ApplStressItem> applStressItems;
	private List<MPPhaseDTO> mpPhases;

	//--- Constructors ---
	/**
	 * Default constructor
	 * 
	 * @param parentPanel the parent BOMParamsDialogPanelProxy
	 */
	public ApplStressTablePanelProxy(final BOMParamsDialogPanelProxy parentPanel) {
		super(ApplStressItem.class);

		this.parentPanel = parentPanel;
		valueFieldMap = new HashMap<>();

		applStressItems = new ArrayList<>();
		// The row list is never empty: it starts with the default all-phases row even before any
		// mission profile is set.
		clearApplItem();
	}
	
	@Override
	protected void setupInstance(final StdUITablePanel<ApplStressItem> newInstance) {
		super.setupInstance(newInstance);
		startEdition(false);
	}
	
	// --- Behavior implementation ---
	@Override
	public void refreshUI() {
		// Dropping the cached editor fields makes them be rebuilt with the current values. Until
		// an editor is reopened, setFieldErrorMessage finds no field.
		valueFieldMap.clear();
		// Hidden when the parent dialog is hidden or has no application stress parameter.
		setVisible(parentPanel.isPanelVisible() && !parentPanel.getApplStressMap().isEmpty());
		super.refreshUI();
	}
	
	// --- Methods ---
	/**
	 * Set the item in this panel.
	 * Keeps its family and loads the phases of its mission profile
	 * 
	 * @param entity
	 */
	public void setEntity(final BOMFidesItemDTO entity) {
		// entity must not be null, since its family is read directly.
		valueFieldMap.clear();
		fidesItem = entity;
		family = fidesItem.getFamily();
		setMissionProfile(entity.getMissionProfile());
	}
	
	// --- Internal ---
	private void clearApplItem() {
		// The all-phases row (null phase id) always comes first; phase rows follow it.
		applStressItems.clear();
		applStressItems.add(new ApplStressItem());
	}

	/**
	 * @param missionProfile the mission profile to set; its phases become the table rows
	 */
	public void setMissionProfile(final MissionProfileDTO missionProfile) {
		this.missionProfile = missionProfile;
		
		// Rows are reset first, so a null profile or a failed load leaves only the all-phases row.
		// mpPhases is not reset and keeps its previous list in both cases.
		clearApplItem();
		if (missionProfile != null) {
			try {
				mpPhases = missionProfileConsumer.getMPPhasesBy(missionProfile, StdQueryDTO.empty());
				for (MPPhaseDTO mpPhase : mpPhases) {
					applStressItems.add(new ApplStressItem(mpPhase));
				}
			} catch (Exception ex) {
				// The failure is shown to the user and not rethrown.
				StdUINotificationManager.showError(logger, "Unable to load MP phases", ex);
			}
		}
	}
	
	 @Override
	protected void setupColumns(final List<StdUITableColumnDescriptor<ApplStressItem, ?>> columnDescriptors) {
		columnDescriptors.add(new StdUITableAttributeColumnDescriptor(ApplStressItem.class, ApplStressItem.Fields.phaseName, "APPL_STRESS_PHASE", true));

		// One editable column per application stress parameter, in the key order of the parent's
		// map.
		for (ItemParamAssocDTO itemParamAssoc : parentPanel.getApplStressMap().keySet()) {
			FidesParamDTO param = itemParamAssoc.getParam();

			// The displayed cell gets a new field on each call. The editor reuses the one field
			// cached per (parameter, phase), so error messages set through setFieldErrorMessage
			// stay on it.
			StdUITableProviderColumnDescriptor columnDescr = new StdUITableProviderColumnDescriptor<>(param.getCode(), 
					getParamValueProvider(itemParamAssoc), ItemParamValueDTO.class, param.getLabelKey(), false);
			
		    /*
		       NOTE on edition value field provider: 
		           the field contains a value that is different than the cell value if it is in edition or was put in edition 
		           ==> Thus if the edition value provider is supplied, we must set the value on the field
		     */
			columnDescr.withComponentProvider((item, value) -> getValueFieldWithValue((ApplStressItem) item, itemParamAssoc, (ItemParamValueDTO) value))
				.withEditor((StdValueProvider & Serializable)item -> getValueField((ApplStressItem)item, itemParamAssoc),
	                        (StdValueSetter & Serializable)(item, value) -> setParamValue((ApplStressItem)item, itemParamAssoc, (ItemParamValueDTO)value));
				
			columnDescriptors.add(columnDescr);
		}
		
		// Disable all editors if no param => hide the whole panel
		setVisible(!parentPanel.getApplStressMap().isEmpty());
	}

	@Override
	protected StdUIDataProvider<ApplStressItem> setupDataProvider() {
		// The supplier returns the live list, so rows replaced by setMissionProfile show on the
		// next refresh.
		return StdUIDataProvider.fromList(() -> applStressItems);
	}
	
	/**
	 * Get the value provider for a params value column
	 * @param itemParamAssoc
	 * @return
	 */
	private StdValueProvider<ApplStressItem, ItemParamValueDTO> getParamValueProvider(final ItemParamAssocDTO itemParamAssoc) {
		// value provider
		return (StdValueProvider & Serializable)item -> {
			// No cell has a value before setEntity.
			if (fidesItem != null) {
				// Ensure parent param value is loaded
				if (!parentPanel.isParamValuesLoaded()) {
					// The parent's values are loaded lazily, on the first cell read.
					parentPanel.loadParamValues(fidesItem, family);
				}
				
				Map<Long, ItemParamValueDTO> applStressSubMap = (Map) parentPanel.getApplStressMap().get(itemParamAssoc);
				
				if (applStressSubMap != null) {
					// For the all-phases row this looks up the null key.
					return applStressSubMap.get(((ApplStressItem) item).getPhaseId());
				}
			}
			return null;
		};
	}
	
	/**
	 * Set param value (in parent panel)
	 * @param item
	 * @param itemParamAssoc
	 * @param paramValue
	 */
	private void setParamValue(final ApplStressItem item, final ItemParamAssocDTO itemParamAssoc, final ItemParamValueDTO paramValue) {
		// Writes go straight into the parent's map. The inner phase map is created on the first
		// write for a parameter.
		Map<Long, ItemParamValueDTO> applStressSubMap = (Map) parentPanel.getApplStressMap().computeIfAbsent(itemParamAssoc, key -> new HashMap<>());
		applStressSubMap.put(item.getPhaseId(), paramValue);
	}
	
	public void setFieldErrorMessage(final ItemParamAssocDTO itemParamAssoc, final Long phaseId, final String errorMessage) {
		// Only editor fields are found here, not display fields. If no editor was opened for this
		// cell, nothing happens.
		Map<Long, StdUIField<ItemParamValueDTO>> valueFieldSubMap = valueFieldMap.get(itemParamAssoc);
		if (valueFieldSubMap != null) {
			StdUIField<ItemParamValueDTO> field = valueFieldSubMap.get(phaseId);
			if (field != null) {
				field.setErrorMessage(errorMessage);
			}
		}
	}
	
	/**
	 * Get a value field
	 * @param item
	 * @param itemParamAssoc
	 * @return
	 */
	private StdUIField<ItemParamValueDTO> getValueField(final ApplStressItem item, final ItemParamAssocDTO itemParamAssoc) {
		Map<Long, StdUIField<ItemParamValueDTO>> valueFieldSubMap = valueFieldMap.computeIfAbsent(itemParamAssoc, key -> new HashMap<>());
		// One field per (parameter, phase), created once and reused until refreshUI or setEntity
		// clears the cache.
		return valueFieldSubMap.computeIfAbsent(item.getPhaseId(), key -> StdUIFieldFactory.getField(ItemParamValueDTO.class, itemParamAssoc));
	}

	/**
	 * Get a value field and set it's value
	 * @param item
	 * @param itemParamValue
	 * @return
	 */
	private StdUIField<ItemParamValueDTO> getValueFieldWithValue(final ApplStressItem item, 
			final ItemParamAssocDTO itemParamAssoc, final ItemParamValueDTO itemParamValue) {
		// Not cached, so setFieldErrorMessage cannot reach this field.
		StdUIField<ItemParamValueDTO> field = StdUIFieldFactory.getField(ItemParamValueDTO.class, itemParamAssoc);
		field.setValue(itemParamValue);
		return field;
	}
	
	public MissionProfileDTO getMissionProfile() {
		return missionProfile;
	}

	/**
	 * @return the mpPhases
	 */
	public List<MPPhaseDTO> getMpPhases() {
		// Null until a non-null mission profile has been loaded.
		return mpPhases;
	}

}
