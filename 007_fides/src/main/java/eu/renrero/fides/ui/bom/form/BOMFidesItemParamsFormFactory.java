/*
 * Builds one field per parameter associated with the selected family, under a family-params
 * category, but only while the parent panel is visible. The values are not kept in the BOM item.
 * They live in the parent panel's family param map, keyed by association, and each field's getter
 * and setter go through that map. The parameter values are loaded lazily, on the first getter
 * call, if the panel reports them as not yet loaded.
 */
package eu.renrero.fides.ui.bom.form;

import com.obtabex.oneui.form.StdUIFormDisplayMode;
import com.obtabex.oneui.form.StdUIFormFactory;
import com.obtabex.oneui.form.descriptor.StdUIFormCategoryFieldDescriptor;
import com.obtabex.oneui.form.descriptor.StdUIFormFieldDescriptor;
import com.obtabex.oneui.form.descriptor.StdUIFormProviderFieldDescriptor;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.utils.log.StdLogger;

import eu.renrero.fides.consumer.FamilyConsumer;
import eu.renrero.fides.model.bom.BOMFidesItemDTO;
import eu.renrero.fides.model.bom.ItemParamAssocDTO;
import eu.renrero.fides.model.bom.ItemParamValueDTO;
import eu.renrero.fides.model.referential.param.FidesParamDTO;
import eu.renrero.fides.ui.bom.dialog.BOMParamsDialogPanelProxy;

import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;

public class BOMFidesItemParamsFormFactory extends StdUIFormFactory<BOMFidesItemDTO> {

	private static final StdLogger logger = StdLogger.get(BOMFidesItemParamsFormFactory.class);
	private final transient FamilyConsumer familyConsumer = StdSpringUtil.getBean("familyConsumer");
	private final BOMParamsDialogPanelProxy parentPanel;
	
	
	public BOMFidesItemParamsFormFactory(final BOMParamsDialogPanelProxy parentPanel) {
		super(BOMFidesItemDTO.class, StdUIFormDisplayMode.FORM, 2);
		this.parentPanel = parentPanel;
	}
	
	public void setupFormFields(final List<StdUIFormFieldDescriptor<BOMFidesItemDTO, ?>> fieldDescriptors ) {
		if(parentPanel.isPanelVisible()) {
			//Famille
			fieldDescriptors.add(new StdUIFormCategoryFieldDescriptor("BOM_FIDES_ITEM_CATEGORY_FAMILY_PARAMS"));
			// The associations are loaded before the map's keys are iterated, so the fields match
			// the currently selected family.
			getParentPanel().loadParamAssocs(getParentPanel().getSelectedFamily());
			for(ItemParamAssocDTO itemParamAssoc : getParentPanel().getFamilyParamMap().keySet()) {
				// HMC-only parameters appear only when the edited item is itself in HMC.
				if(!itemParamAssoc.isInHMC() || getEntity().getIsInHmc()) {
					FidesParamDTO param = itemParamAssoc.getParam();
					fieldDescriptors.add(new StdUIFormProviderFieldDescriptor<>(
							param.getCode(), ItemParamValueDTO.class, param.getLabelKey(),
							getParamGetter(itemParamAssoc),
							getParamSetter(itemParamAssoc),
							!itemParamAssoc.isOptional()
					).withFieldParam(itemParamAssoc).readOnly(itemParamAssoc.getDefaultValue() != null).withColSpan(itemParamAssoc.getColSpan().intValue()));
				}
			}					
		}
	}
	
	private BiConsumer<BOMFidesItemDTO, ItemParamValueDTO> getParamSetter(ItemParamAssocDTO itemParamAssoc) {
		// The item argument is ignored, and the value replaces the map entry for this association.
		return (item, value) -> getParentPanel().getFamilyParamMap().put(itemParamAssoc, value);				
	}
	private Function<BOMFidesItemDTO, ItemParamValueDTO> getParamGetter(ItemParamAssocDTO itemParamAssoc) {
		return (item) -> {
			// The load runs at most once per loaded state, on whichever field is read first,
			// before that field's value is looked up.
			if(!getParentPanel().isParamValuesLoaded()) {
				getParentPanel().loadParamValues(item, getParentPanel().getSelectedFamily());
			}
			return getParentPanel().getFamilyParamMap().get(itemParamAssoc);
		};
	}
	
	protected FamilyConsumer getFamilyConsumer() {
		return familyConsumer;
	}
	
	
	protected BOMParamsDialogPanelProxy getParentPanel() {
		return parentPanel;
	}
}
