/*
 * Configures a table panel for one result, with fixed item and lambda columns followed by one
 * stress column per law key, each footed by that key's total. It creates the data provider in
 * setupDataProvider and keeps it, so the provider's cached law keys feed both the dynamic columns
 * and the totals. setResult forwards the result to the provider once the provider exists.
 * refreshUI hides the panel when there is no result. Otherwise it refreshes and rebuilds totalMap,
 * which the footers read through getLambdaTotalFormatted. Dynamic columns appear only if a result
 * is already set when setupColumns runs.
 */
package eu.renrero.fides.ui.result.global;

import com.obtabex.oneui.StdUINotificationManager;
import com.obtabex.oneui.StdUIStyle;
import com.obtabex.oneui.dataprovider.StdUIDataProvider;
import com.obtabex.oneui.table.StdUITablePanel;
import com.obtabex.oneui.table.StdUITablePanelProxy;
import com.obtabex.oneui.table.StdValueProvider;
import com.obtabex.oneui.table.descriptor.StdUITableAttributeColumnDescriptor;
import com.obtabex.oneui.table.descriptor.StdUITableColumnDescriptor;
import com.obtabex.oneui.table.descriptor.StdUITableProviderColumnDescriptor;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.number.StdBigDecimal;
import com.obtabex.utils.log.StdLogger;

import eu.renrero.fides.constants.BOMFidesItemType;
import eu.renrero.fides.consumer.ResultConsumer;
import eu.renrero.fides.item.LawKey;
import eu.renrero.fides.item.ResultReportItemDTO;
import eu.renrero.fides.model.family.FamilyDTO;
import eu.renrero.fides.model.mp.MissionProfileDTO;
import eu.renrero.fides.model.result.ResultDTO;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GlobalResultValueTablePanelProxy extends StdUITablePanelProxy<ResultReportItemDTO> {

    private static final StdLogger logger = StdLogger.get(GlobalResultValueTablePanelProxy.class);

    /**
     * Used only for the per-law-key footer totals; the rows come from the data provider.
     */
    private final transient ResultConsumer consumer = (ResultConsumer) StdSpringUtil.getBean("resultConsumer");

    private ResultDTO result;
    private GlobalResultValueDataProvider dataProvider;
    /**
     * Holds the total per law key, rebuilt on each refreshUI with a result; a key with no entry or
     * a null total gives a null footer.
     */
    private final Map<LawKey, BigDecimal> totalMap = new HashMap<>();

    public GlobalResultValueTablePanelProxy() {
        super(ResultReportItemDTO.class);
    }

    @Override
    protected void setupColumns(List<StdUITableColumnDescriptor<ResultReportItemDTO, ?>> columnDescriptors) {
        // Provider columns read through the nested BOM item, while the attribute columns further
        // down read ResultReportItemDTO properties by name.
        columnDescriptors.add(new StdUITableProviderColumnDescriptor<>("id", (StdValueProvider<ResultReportItemDTO, Long> & Serializable) reportItem -> getId(reportItem), Long.class, "RESULT_VALUE_ID", true));
        // This footer carries the total label for the row whose law-key columns show the totals.
        columnDescriptors.add(new StdUITableProviderColumnDescriptor<>("type", (StdValueProvider<ResultReportItemDTO, BOMFidesItemType> & Serializable) reportItem -> getType(reportItem), BOMFidesItemType.class, "RESULT_VALUE_TYPE", true)
                .withFooter(() -> StdSpringUtil.getMessage("TOTAL")));
        columnDescriptors.add(new StdUITableProviderColumnDescriptor<>("parentPath", (StdValueProvider<ResultReportItemDTO, String> & Serializable) reportItem -> getParentPath(reportItem), String.class, "RESULT_VALUE_PARENT_PATH", true));
        columnDescriptors.add(new StdUITableProviderColumnDescriptor<>("name", (StdValueProvider<ResultReportItemDTO, String> & Serializable) reportItem -> getName(reportItem), String.class, "RESULT_VALUE_NAME", true));
        columnDescriptors.add(new StdUITableProviderColumnDescriptor<>("quantity", (StdValueProvider<ResultReportItemDTO, Integer> & Serializable) reportItem -> getQuantity(reportItem), Integer.class, "RESULT_VALUE_QUANTITY", true));
        columnDescriptors.add(new StdUITableProviderColumnDescriptor<>("family", (StdValueProvider<ResultReportItemDTO, FamilyDTO> & Serializable) reportItem -> getFamily(reportItem), FamilyDTO.class, "RESULT_VALUE_FAMILY", true));
        columnDescriptors.add(new StdUITableProviderColumnDescriptor<>("missionProfile", (StdValueProvider<ResultReportItemDTO, MissionProfileDTO> & Serializable) reportItem -> getMissionProfile(reportItem), MissionProfileDTO.class, "RESULT_VALUE_MISSION_PROFILE", true));
        columnDescriptors.add(new StdUITableAttributeColumnDescriptor<>(ResultReportItemDTO.class, "phase", "RESULT_VALUE_PHASE", true));

        columnDescriptors.add(new StdUITableAttributeColumnDescriptor<>(ResultReportItemDTO.class, "lambdaCstUnit", "RESULT_VALUE_LAMBDA_CST_UNIT", true));
        columnDescriptors.add(new StdUITableAttributeColumnDescriptor<>(ResultReportItemDTO.class, "lambdaWearoutUnit", "RESULT_VALUE_LAMBDA_WEAR_OUT_UNIT", true));
        columnDescriptors.add(new StdUITableAttributeColumnDescriptor<>(ResultReportItemDTO.class, "lambdaUnit", "RESULT_VALUE_LAMBDA_UNIT", true));

        columnDescriptors.add(new StdUITableAttributeColumnDescriptor<>(ResultReportItemDTO.class, "lambdaCstTotal", "RESULT_VALUE_LAMBDA_CST_TOTAL", true));
        columnDescriptors.add(new StdUITableAttributeColumnDescriptor<>(ResultReportItemDTO.class, "lambdaWearoutTotal", "RESULT_VALUE_LAMBDA_WEAR_OUT_TOTAL", true));
        columnDescriptors.add(new StdUITableAttributeColumnDescriptor<>(ResultReportItemDTO.class, "lambdaTotal", "RESULT_VALUE_LAMBDA_TOTAL", true));

        // If there is a result then add dynamic columns
        if(result != null) {
            try {
                // Relies on dataProvider having been assigned in setupDataProvider.
                List<LawKey> lawKeys = dataProvider.getLawKeys(result);
                // Sort lawkeys based on law index
                lawKeys.sort(Comparator.comparing(lk -> lk.getLawType().getLawIndex()));
                for(LawKey lawKey : lawKeys) {
                    // Each lambda captures its own lawKey, so a column reads only its key's entry
                    // in the row's stress map, and a row without that key shows null; the footer
                    // looks up the same key in totalMap.
                    columnDescriptors.add(new StdUITableProviderColumnDescriptor<>(lawKey.toString(), (StdValueProvider<ResultReportItemDTO, StdBigDecimal> & Serializable) reportItem -> getStressValue(reportItem, lawKey), StdBigDecimal.class, getLawKeyColumKey(lawKey), true)
                            .withFooter(() -> getLambdaTotalFormatted(lawKey)));
                }

            } catch (Exception e ) {
                StdUINotificationManager.showError(logger, "Cannot get lawkeys", e);
            }
        }

        // Rows of type ITEM get a light grey background and all others white; the loop runs after
        // the dynamic columns so that they are styled too.
        StdValueProvider<ResultReportItemDTO, StdUIStyle> backgroundStyle = (StdValueProvider<ResultReportItemDTO, StdUIStyle> & Serializable) reportItem -> reportItem.getType().equals(ResultReportItemDTO.ResultReportItemType.ITEM) ? StdUIStyle.STYLE_BACKGROUND_LIGHT_GREY : StdUIStyle.STYLE_BACKGROUND_WHITE;
        // Set background style
        for(StdUITableColumnDescriptor<ResultReportItemDTO, ?> columnDescriptor : columnDescriptors) {
            columnDescriptor.withBackgroundStyle(backgroundStyle);
        }
    }

    private BOMFidesItemType getType(ResultReportItemDTO item) {
        return item.getBomFidesItem().getType();
    }
    private Long getId(ResultReportItemDTO item) {
        return item.getBomFidesItem().getId();
    }

    private FamilyDTO getFamily(ResultReportItemDTO item) {
        return item.getBomFidesItem().getFamily();
    }

    private String getParentPath(ResultReportItemDTO item) {
        return item.getBomFidesItem().getParentDisplayPath();
    }

    private String getName(ResultReportItemDTO item) {
        return item.getBomFidesItem().getName();
    }
    private Integer getQuantity(ResultReportItemDTO item) {
        return item.getBomFidesItem().getQuantity();
    }

    private MissionProfileDTO getMissionProfile(ResultReportItemDTO item) {
        return item.getBomFidesItem().getMissionProfile();
    }

    private StdBigDecimal getStressValue(ResultReportItemDTO reportItem, LawKey lawKey) {
        return reportItem.getStressValues().get(lawKey);
    }

    /**
     * Builds the message key for a stress column, so law type X with name key K gives
     * X_K_STRESS_KEY, and without a name key gives X_STRESS_KEY.
     */
    private String getLawKeyColumKey(LawKey lawKey) {
        String lawKeyName = lawKey.getLawType().name();
        if(lawKey.getLawNameKey() != null) {
            lawKeyName += "_" + lawKey.getLawNameKey();
        }
        return lawKeyName + "_STRESS_KEY";
    }

    @Override
    protected StdUIDataProvider<ResultReportItemDTO> setupDataProvider() {
        // A new provider is made with the current result, and the reference is kept for the
        // law-key lookups in setupColumns and refreshUI.
        dataProvider = new GlobalResultValueDataProvider();
        dataProvider.setResult(result);
        return dataProvider;
    }

    @Override
    protected void setupInstance(final StdUITablePanel<ResultReportItemDTO> newInstance) {
        super.setupInstance(newInstance);

        addActionSeparator();
        activateExportButton(null, "list_result_values");
    }

    /**
     * Only stores and forwards the result; the view changes after the next refreshUI.
     */
    public void setResult(final ResultDTO result) {
        this.result = result;
        // Before setupDataProvider has run there is no provider, and the stored result is passed
        // to it once it is created.
        if(dataProvider != null) {
            dataProvider.setResult(result);
        }
    }

    @Override
    public void refreshUI() {
        if(result != null) {
            setVisible(true);
            // The totals are rebuilt after the parent refresh, with one consumer call per law key;
            // getLawKeys reloads the keys if its cache is empty.
            super.refreshUI();
            totalMap.clear();
            for (LawKey lawKey : dataProvider.getLawKeys(result)) {
                totalMap.put(lawKey, fetchLambdaTotal(result, lawKey));
            }
        } else {
            setVisible(false);
        }
    }

    public String getLambdaTotalFormatted(LawKey lk) {
        BigDecimal total = totalMap.get(lk);
        if(total != null) {
            // The total is converted to double before formatting, so the digit formatter works on
            // a double, not the exact decimal.
            return StdSpringUtil.getDefaultDigitFormatter().formatValue(total.doubleValue());
        }
        // Returned when refreshUI has not stored a total for this key or fetching it failed.
        return null;
    }

    public BigDecimal fetchLambdaTotal(ResultDTO result, LawKey lk) {
        try {
            return consumer.getStressTotalByResult(result, lk);
        } catch (Exception ex) {
            logger.error("Unable compute table footer for stress columns (Global result values)", ex);
            return null;
        }
    }

    public ResultDTO getResult() {
        return result;
    }
}
