/*
 * Configures a table of one result's deviations. Four columns read the BOM item behind each
 * deviation through the data provider's cache, and two columns show the deviation's own type and
 * reason. setupDataProvider creates the ComplianceTableDataProvider that both the value providers
 * and setResult rely on. Until that method has run, setResult drops the result, so the result has
 * to be set after the provider exists.
 */
package eu.renrero.fides.ui.result.compliance;

import com.obtabex.oneui.dataprovider.StdUIDataProvider;
import com.obtabex.oneui.table.StdUITablePanel;
import com.obtabex.oneui.table.StdUITablePanelProxy;
import com.obtabex.oneui.table.StdValueProvider;
import com.obtabex.oneui.table.descriptor.StdUITableAttributeColumnDescriptor;
import com.obtabex.oneui.table.descriptor.StdUITableColumnDescriptor;
import com.obtabex.oneui.table.descriptor.StdUITableProviderColumnDescriptor;

import eu.renrero.fides.constants.BOMFidesItemType;
import eu.renrero.fides.model.result.ResultDTO;
import eu.renrero.fides.model.result.ResultFidesDeviationDTO;

import java.io.Serializable;
import java.util.List;

public class ComplianceTablePanelProxy extends StdUITablePanelProxy<ResultFidesDeviationDTO>
{
    /**
     * Kept as its concrete type so the column value providers can call getItemFromDeviation; it is
     * assigned only in setupDataProvider.
     */
    private ComplianceTableDataProvider dataProvider;

    public ComplianceTablePanelProxy()
    {
        super(ResultFidesDeviationDTO.class);
    }

    @Override
    protected void setupColumns(List<StdUITableColumnDescriptor<ResultFidesDeviationDTO, ?>> columnDescriptors)
    {
        // Fides item columns
        columnDescriptors.add(new StdUITableProviderColumnDescriptor<>("type", (StdValueProvider<ResultFidesDeviationDTO, BOMFidesItemType> & Serializable) this::getType, BOMFidesItemType.class, "RESULT_VALUE_TYPE", true));
        // The intersection cast with Serializable makes each method reference a serializable
        // lambda, so it can be serialized along with the column descriptor.
        columnDescriptors.add(new StdUITableProviderColumnDescriptor<>("id", (StdValueProvider<ResultFidesDeviationDTO, Long> & Serializable) this::getId, Long.class, "RESULT_VALUE_ID", true));
        columnDescriptors.add(new StdUITableProviderColumnDescriptor<>("parentPath", (StdValueProvider<ResultFidesDeviationDTO, String> & Serializable) this::getParentPath, String.class, "RESULT_VALUE_PARENT_PATH", true));
        columnDescriptors.add(new StdUITableProviderColumnDescriptor<>("name", (StdValueProvider<ResultFidesDeviationDTO, String> & Serializable) this::getName, String.class, "RESULT_VALUE_NAME", true));

        // Compliance columns
        columnDescriptors.add(new StdUITableAttributeColumnDescriptor<>(ResultFidesDeviationDTO.class, "type", "RESULT_COMPLIANCE_TYPE", true));
        // The reason column alone is given a fixed width of 850; the other columns keep the
        // table's default width.
        columnDescriptors.add(new StdUITableAttributeColumnDescriptor<>(ResultFidesDeviationDTO.class, "reason", "RESULT_COMPLIANCE_REASON", true).withWidth(850));
    }

    @Override
    protected void setupInstance(StdUITablePanel<ResultFidesDeviationDTO> newInstance)
    {
        super.setupInstance(newInstance);

        this.addActionSeparator();
        // The export action is placed after a separator in the table's action bar.
        this.activateExportButton(null, "deviations");
    }

    @Override
    protected StdUIDataProvider<ResultFidesDeviationDTO> setupDataProvider()
    {
        this.dataProvider = new ComplianceTableDataProvider();

        return this.dataProvider;
    }

    public void setResult(ResultDTO result)
    {
        // If the provider does not exist yet, the result is not stored anywhere, so it has to be
        // set again later.
        if (this.dataProvider != null) {
            this.dataProvider.setResult(result);
        }
    }

    private BOMFidesItemType getType(ResultFidesDeviationDTO deviation)
    {
        // Each item column reads the row's item from the provider cache, so it depends on
        // fetchCallback having loaded that item and its ancestors for the current page.
        return this.dataProvider.getItemFromDeviation(deviation).getType();
    }

    private Long getId(ResultFidesDeviationDTO deviation)
    {
        return this.dataProvider.getItemFromDeviation(deviation).getId();
    }

    private String getParentPath(ResultFidesDeviationDTO deviation)
    {
        return this.dataProvider.getItemFromDeviation(deviation).getParentDisplayPath();
    }

    private String getName(ResultFidesDeviationDTO deviation)
    {
        return this.dataProvider.getItemFromDeviation(deviation).getName();
    }

}
