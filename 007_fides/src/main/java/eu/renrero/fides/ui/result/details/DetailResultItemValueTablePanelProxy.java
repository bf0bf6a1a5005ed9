/*
 * Configures a table of one result's item values. Seven columns read the BOM item behind each row
 * through the data provider's cache, and six attribute columns show the row's own lambda values.
 * The result is kept here as well as in the provider, so a result set early survives until
 * setupDataProvider creates the provider and hands it over. refreshUI shows and reloads the table
 * only while a result is set and hides it otherwise.
 */
package eu.renrero.fides.ui.result.details;

import com.obtabex.oneui.dataprovider.StdUIDataProvider;
import com.obtabex.oneui.table.StdUITablePanel;
import com.obtabex.oneui.table.StdUITablePanelProxy;
import com.obtabex.oneui.table.StdValueProvider;
import com.obtabex.oneui.table.descriptor.StdUITableAttributeColumnDescriptor;
import com.obtabex.oneui.table.descriptor.StdUITableColumnDescriptor;
import com.obtabex.oneui.table.descriptor.StdUITableProviderColumnDescriptor;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.utils.log.StdLogger;

import eu.renrero.fides.constants.BOMFidesItemType;
import eu.renrero.fides.consumer.ResultConsumer;
import eu.renrero.fides.model.family.FamilyDTO;
import eu.renrero.fides.model.mp.MissionProfileDTO;
import eu.renrero.fides.model.result.ResultDTO;
import eu.renrero.fides.model.result.ResultItemValueDTO;

import java.io.Serializable;
import java.util.List;

public class DetailResultItemValueTablePanelProxy extends StdUITablePanelProxy<ResultItemValueDTO>
{
    private static final StdLogger logger = StdLogger.get(DetailResultItemValueTablePanelProxy.class);

    private DetailResultItemValueDataProvider dataProvider;
    private final transient ResultConsumer consumer = StdSpringUtil.getBean("resultConsumer");
    /**
     * Held here so a result set before setupDataProvider runs is not lost.
     */
    private ResultDTO result;

    public DetailResultItemValueTablePanelProxy()
    {
        super(ResultItemValueDTO.class);
    }

    @Override
    protected void setupColumns(List<StdUITableColumnDescriptor<ResultItemValueDTO, ?>> columnDescriptors)
    {
        // Provider columns go through getItemFromResult, so their cells can only be read for rows
        // whose item was cached by the provider's last fetch.
        columnDescriptors.add(new StdUITableProviderColumnDescriptor<>("type", (StdValueProvider<ResultItemValueDTO, BOMFidesItemType> & Serializable) this::getType, BOMFidesItemType.class, "RESULT_VALUE_TYPE", true));
        columnDescriptors.add(new StdUITableProviderColumnDescriptor<>("id", (StdValueProvider<ResultItemValueDTO, Long> & Serializable) this::getId, Long.class, "RESULT_VALUE_ID", true));
        columnDescriptors.add(new StdUITableProviderColumnDescriptor<>("parentPath", (StdValueProvider<ResultItemValueDTO, String> & Serializable) this::getParentPath, String.class, "RESULT_VALUE_PARENT_PATH", true));
        columnDescriptors.add(new StdUITableProviderColumnDescriptor<>("name", (StdValueProvider<ResultItemValueDTO, String> & Serializable) this::getName, String.class, "RESULT_VALUE_NAME", true));
        // The column is typed Integer while getQuantity returns int, so each value is boxed when
        // the cell is read.
        columnDescriptors.add(new StdUITableProviderColumnDescriptor<>("quantity", (StdValueProvider<ResultItemValueDTO, Integer> & Serializable) this::getQuantity, Integer.class, "RESULT_VALUE_QUANTITY", true));
        columnDescriptors.add(new StdUITableProviderColumnDescriptor<>("family", (StdValueProvider<ResultItemValueDTO, FamilyDTO> & Serializable) this::getFamily, FamilyDTO.class, "RESULT_VALUE_FAMILY", true));
        columnDescriptors.add(new StdUITableProviderColumnDescriptor<>("missionProfile", (StdValueProvider<ResultItemValueDTO, MissionProfileDTO> & Serializable) this::getMissionProfile, MissionProfileDTO.class, "RESULT_VALUE_MISSION_PROFILE", true));

        // Attribute columns name a property of ResultItemValueDTO instead of a value provider, so
        // they do not use the item cache.
        columnDescriptors.add(new StdUITableAttributeColumnDescriptor<>(ResultItemValueDTO.class, "lambdaCstUnit", "RESULT_VALUE_LAMBDA_CST_UNIT", true));
        columnDescriptors.add(new StdUITableAttributeColumnDescriptor<>(ResultItemValueDTO.class, "lambdaCstTotal", "RESULT_VALUE_LAMBDA_CST_TOTAL", true));
        columnDescriptors.add(new StdUITableAttributeColumnDescriptor<>(ResultItemValueDTO.class, "lambdaWearoutUnit", "RESULT_VALUE_LAMBDA_WEAR_OUT_UNIT", true));
        columnDescriptors.add(new StdUITableAttributeColumnDescriptor<>(ResultItemValueDTO.class, "lambdaWearoutTotal", "RESULT_VALUE_LAMBDA_WEAR_OUT_TOTAL", true));
        columnDescriptors.add(new StdUITableAttributeColumnDescriptor<>(ResultItemValueDTO.class, "lambdaUnit", "RESULT_VALUE_LAMBDA_UNIT", true));
        columnDescriptors.add(new StdUITableAttributeColumnDescriptor<>(ResultItemValueDTO.class, "lambdaTotal", "RESULT_VALUE_LAMBDA_TOTAL", true));
    }

    public void setResult(ResultDTO result)
    {
        this.result = result;
        // Before setupDataProvider has run, the result is only stored here; setupDataProvider then
        // passes it on.
        if (this.dataProvider != null) {
            this.dataProvider.setResult(result);
        }
    }

    private BOMFidesItemType getType(ResultItemValueDTO item)
    {
        return this.dataProvider.getItemFromResult(item).getType();
    }

    private Long getId(ResultItemValueDTO item)
    {
        return this.dataProvider.getItemFromResult(item).getId();
    }

    private FamilyDTO getFamily(ResultItemValueDTO item)
    {
        return this.dataProvider.getItemFromResult(item).getFamily();
    }

    private String getParentPath(ResultItemValueDTO item)
    {
        return this.dataProvider.getItemFromResult(item).getParentDisplayPath();
    }

    private String getName(ResultItemValueDTO item)
    {
        return this.dataProvider.getItemFromResult(item).getName();
    }

    private int getQuantity(ResultItemValueDTO item)
    {
        return this.dataProvider.getItemFromResult(item).getQuantity();
    }

    private MissionProfileDTO getMissionProfile(ResultItemValueDTO item)
    {
        return this.dataProvider.getItemFromResult(item).getMissionProfile();
    }


    @Override
    protected StdUIDataProvider<ResultItemValueDTO> setupDataProvider()
    {
        this.dataProvider = new DetailResultItemValueDataProvider();
        // Passes on a result from an earlier setResult call. With none, the provider keeps a null
        // result and fetches no rows.
        if (this.result != null) {
            this.dataProvider.setResult(this.result);
        }

        return this.dataProvider;
    }

    @Override
    protected void setupInstance(StdUITablePanel<ResultItemValueDTO> newInstance)
    {
        super.setupInstance(newInstance);

        this.addActionSeparator();
        // The export action is placed after a separator in the table's action bar.
        this.activateExportButton(null, "detail_result_item");
    }

    @Override
    public void refreshUI()
    {
        // super.refreshUI is skipped when there is no result. The provider would return no rows
        // anyway, since its fetch gives an empty list and its count gives 0 for a null result.
        if (this.result != null) {
            this.setVisible(true);
            super.refreshUI();
        }
        else {
            this.setVisible(false);
        }

    }

}
