/*
 * Defines the editable table of parameter associations that forms the right side of
 * FamilyParamPanelProxy. The data provider reads rows through getItemsList, so setItemsList, which
 * swaps the list and refreshes, is how the shown rows change. The code column is read-only and
 * taken from each row's nested parameter, and the other five columns have editors. refreshUI wraps
 * the refresh between flushing and restarting edition, so the table stays editable after each
 * reload.
 */
package eu.renrero.fides.ui.family;

import com.obtabex.oneui.component.StdUILabel;
import com.obtabex.oneui.dataprovider.StdUIDataProvider;
import com.obtabex.oneui.dataprovider.StdUIListDataProvider;
import com.obtabex.oneui.table.StdUITablePanel;
import com.obtabex.oneui.table.StdUITablePanelProxy;
import com.obtabex.oneui.table.StdValueProvider;
import com.obtabex.oneui.table.descriptor.StdUITableAttributeColumnDescriptor;
import com.obtabex.oneui.table.descriptor.StdUITableColumnDescriptor;
import com.obtabex.oneui.table.descriptor.StdUITableProviderColumnDescriptor;
import com.obtabex.spring.StdSpringUtil;

import eu.renrero.fides.model.bom.ItemParamAssocDTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ItemParamTablePanelProxy extends StdUITablePanelProxy<ItemParamAssocDTO> {

    /**
     * Held by reference, not copied: callers that change the list returned by getItemsList change
     * the table's rows, which show once the table is refreshed.
     */
    private List<ItemParamAssocDTO> itemsList = new ArrayList<>();

    public ItemParamTablePanelProxy() {
        super(ItemParamAssocDTO.class);
    }

    @Override
    protected void setupInstance(StdUITablePanel<ItemParamAssocDTO> newInstance) {
        super.setupInstance(newInstance);
        StdUILabel title = (StdUILabel) StdSpringUtil.getBeanInstance("uiLabel");
        title.setText(StdSpringUtil.getMessage("FAMILY_PARAM_SELECT"));
        addTopComponent(title, false);

    }

    protected void setupColumns(List<StdUITableColumnDescriptor<ItemParamAssocDTO, ?>> columnDescriptors) {
        columnDescriptors.add(new StdUITableProviderColumnDescriptor("code", (StdValueProvider<ItemParamAssocDTO, String>) (Serializable & StdValueProvider<ItemParamAssocDTO, String>) (ItemParamAssocDTO item) -> getFidesParamCode(item), String.class, "FIDES_PARAM_CODE", false));
        columnDescriptors.add(new StdUITableAttributeColumnDescriptor(ItemParamAssocDTO.class, "isOptional", "FIDES_PARAM_IS_OPTIONAL", true).withEditor());
        columnDescriptors.add(new StdUITableAttributeColumnDescriptor(ItemParamAssocDTO.class, "inHMC", "FIDES_PARAM_IN_HMC", true).withEditor());
        columnDescriptors.add(new StdUITableAttributeColumnDescriptor(ItemParamAssocDTO.class, "colSpan", "FIDES_PARAM_COL_SPAN", true).withEditor());
        columnDescriptors.add(new StdUITableAttributeColumnDescriptor(ItemParamAssocDTO.class, "paramIndex", "FIDES_PARAM_PARAM_INDEX", true).withEditor());
        columnDescriptors.add(new StdUITableAttributeColumnDescriptor(ItemParamAssocDTO.class, "defaultValue", "FIDES_PARAM_DEFAULT_VALUE", true).withEditor());
    }

    /**
     * Stores the given list itself and refreshes, so later changes made by the caller through that
     * same list reach the table.
     */
    public void setItemsList(List<ItemParamAssocDTO> itemParamAssocDTOList) {
        this.itemsList = itemParamAssocDTOList;
        refreshUI();
    }


    protected StdUIDataProvider<ItemParamAssocDTO> setupDataProvider() {
        // The method reference reads the itemsList field each time it is invoked, so the provider
        // follows lists set later through setItemsList.
        return new StdUIListDataProvider<>(this::getItemsList);
    }


    /**
     * Requires a non-null param on every row.
     */
    private String getFidesParamCode(ItemParamAssocDTO itemParam) {
        return itemParam.getParam().getCode();
    }

    /**
     * Flushing before the refresh applies open edits to the rows before they are reloaded, and
     * startEdition afterwards makes the table editable again.
     */
    @Override
    public void refreshUI() {
        flushEdition();
        super.refreshUI();
        startEdition(true);
    }

    public List<ItemParamAssocDTO> getItemsList() {
        return itemsList;
    }
}
