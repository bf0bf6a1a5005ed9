/*
 * Defines a table with a single code column over FamilyParamDTO rows. Its data provider's supplier
 * yields a new empty ArrayList on each call, so the table itself supplies no rows.
 */
package eu.renrero.fides.ui.family;

import com.obtabex.oneui.dataprovider.StdUIDataProvider;
import com.obtabex.oneui.table.StdUITablePanelProxy;
import com.obtabex.oneui.table.descriptor.StdUITableAttributeColumnDescriptor;
import com.obtabex.oneui.table.descriptor.StdUITableColumnDescriptor;
import com.obtabex.spring.StdSpringUtil;

import eu.renrero.fides.consumer.FamilyConsumer;
import eu.renrero.fides.model.family.FamilyParamDTO;

import java.util.ArrayList;
import java.util.List;

public class FamilyParamTablePanelProxy extends StdUITablePanelProxy<FamilyParamDTO> {
    private final transient FamilyConsumer consumer = (FamilyConsumer) StdSpringUtil.getBean("familyConsumer");
    /**
     * Message key for the code column header. The descriptor receives the value when setupColumns
     * runs, so a later call to setCodeLabelKey does not change columns that were already built.
     */
    private String codeLabelKey = "FIDES_PARAM_CODE_SELECTED";


    public FamilyParamTablePanelProxy() {
        super(FamilyParamDTO.class);
    }

    protected void setupColumns(List<StdUITableColumnDescriptor<FamilyParamDTO, ?>> columnDescriptors) {

        columnDescriptors.add(new StdUITableAttributeColumnDescriptor(FamilyParamDTO.class, "code", codeLabelKey, true));
    }


    protected StdUIDataProvider<FamilyParamDTO> setupDataProvider() {
        return StdUIDataProvider.fromList(ArrayList::new);
    }

    public void setCodeLabelKey(final String codeLabelKey) {
        this.codeLabelKey = codeLabelKey;
    }
}
