/*
 * Builds a single-column form that, while the parent panel is visible, holds only the
 * applied-stress category header.
 */
package eu.renrero.fides.ui.bom.form;

import com.obtabex.oneui.form.StdUIFormDisplayMode;
import com.obtabex.oneui.form.StdUIFormFactory;
import com.obtabex.oneui.form.descriptor.StdUIFormCategoryFieldDescriptor;
import com.obtabex.oneui.form.descriptor.StdUIFormFieldDescriptor;

import eu.renrero.fides.model.bom.BOMFidesItemDTO;
import eu.renrero.fides.ui.bom.dialog.BOMParamsDialogPanelProxy;

import java.util.List;

public class BOMFidesItemStressFormFactory extends StdUIFormFactory<BOMFidesItemDTO> {

	private final BOMParamsDialogPanelProxy parentPanel;
	
	
	public BOMFidesItemStressFormFactory(final BOMParamsDialogPanelProxy parentPanel) {
		super(BOMFidesItemDTO.class, StdUIFormDisplayMode.FORM, 1);
		this.parentPanel = parentPanel;
	}
	
	public void setupFormFields(final List<StdUIFormFieldDescriptor<BOMFidesItemDTO, ?>> fieldDescriptors ) {
		if(parentPanel.isPanelVisible()) {
			// Only a category header is added, so when the panel is hidden the form has no fields.
			fieldDescriptors.add(new StdUIFormCategoryFieldDescriptor("BOM_FIDES_ITEM_CATEGORY_APPL_STRESS"));		
		}
	}
}
