/*
 * A table panel showing one row per ResultReportItemDTO of a result. Its fixed columns read fields
 * from each row's BOM item, its attribute columns show lambda values, and it adds one stress
 * column per law key of the result, each with a footer total. setupDataProvider creates the
 * provider, and setResult keeps it on the same result as the panel. setupColumns reads both result
 * and dataProvider, so law-key columns appear only if both exist when the columns are built.
 * refreshUI reloads the rows, then refills totalMap from the consumer, which the footers read.
 * Rows of type ITEM get a light grey background.
 */
package eu.renrero.fides.ui.reporting;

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
import eu.renrero.fides.model.pi.PiDTO;
import eu.renrero.fides.model.result.ResultDTO;
import eu.renrero.fides.ui.result.global.GlobalResultValueTablePanelProxy;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Table to display Results Values
 *
 */
public class ReportingTablePanelProxy extends StdUITablePanelProxy<ResultReportItemDTO> {

	private static final StdLogger logger = StdLogger.get(ReportingTablePanelProxy.class);
	
	/**
	 * Marked transient so it is left out of serialization; the bean is looked up by name from the
	 * Spring context.
	 */
	private final transient ResultConsumer consumer;
	
	/** The corresponding Result entity. */
	private ResultDTO result;

	/** The data provider. */
	private ReportingValueDataProvider dataProvider;

	/** Lambda totals per law key. */
	private final Map<LawKey, BigDecimal> totalMap;

	/**
	 * Instantiates a new result value table panel proxy.
	 *
	 * @param resultDTO
	 *            the result dto
	 */
	public ReportingTablePanelProxy(final ResultDTO resultDTO) {
		super(ResultReportItemDTO.class);
		this.consumer = (ResultConsumer) StdSpringUtil.getBean("resultConsumer");
		// If no data provider exists yet, only the field is set here; setupDataProvider hands the
		// result to the provider when it creates it.
		setResult(resultDTO);
		totalMap = new HashMap<>();
	}
	
	protected void setupColumns(final List<StdUITableColumnDescriptor<ResultReportItemDTO, ?>> columnDescriptors) {

		// Each value provider is cast to an intersection with Serializable so the lambda itself is
		// serializable along with the table.
		columnDescriptors.add(new StdUITableProviderColumnDescriptor("id", 
				(StdValueProvider<ResultReportItemDTO, Long> & Serializable) item -> getId(item), Long.class, "RESULT_VALUE_ID", true));

		// The footer of this column shows only the total label, next to the per-law totals in the
		// stress column footers.
		columnDescriptors.add(new StdUITableProviderColumnDescriptor("type",
				(StdValueProvider<ResultReportItemDTO, BOMFidesItemType> & Serializable) item -> getType(item),
					BOMFidesItemType.class, "RESULT_VALUE_TYPE", true).withFooter(() ->  StdSpringUtil.getMessage("TOTAL")));
				
		columnDescriptors.add(new StdUITableProviderColumnDescriptor("parentPath",
				(StdValueProvider<ResultReportItemDTO, String> & Serializable) item -> getParentPath(item), String.class, "RESULT_VALUE_PARENT_PATH", true));
		
		columnDescriptors.add(new StdUITableProviderColumnDescriptor("name",
				(StdValueProvider<ResultReportItemDTO, String> & Serializable) item -> getName(item), String.class, "RESULT_VALUE_NAME", true));
		
		// Information columns
		columnDescriptors.add(new StdUITableProviderColumnDescriptor("info1",
				(StdValueProvider<ResultReportItemDTO, String> & Serializable) item -> getInfo1(item), String.class, "BOM_FIDES_ITEM_INFO1", true));
		columnDescriptors.add(new StdUITableProviderColumnDescriptor("info2",
				(StdValueProvider<ResultReportItemDTO, String> & Serializable) item -> getInfo2(item), String.class, "BOM_FIDES_ITEM_INFO2", true));
		columnDescriptors.add(new StdUITableProviderColumnDescriptor("info3",
				(StdValueProvider<ResultReportItemDTO, String> & Serializable) item -> getInfo3(item), String.class, "BOM_FIDES_ITEM_INFO3", true));
		
		columnDescriptors.add(new StdUITableProviderColumnDescriptor("description",
				(StdValueProvider<ResultReportItemDTO, String> & Serializable) item -> getDescription(item), String.class, "BOM_FIDES_ITEM_DESCRIPTION", true));

		columnDescriptors.add(new StdUITableProviderColumnDescriptor("quantity",
				(StdValueProvider<ResultReportItemDTO, Integer> & Serializable) item -> getQuantity(item), Integer.class, "RESULT_VALUE_QUANTITY", true));

		columnDescriptors.add(new StdUITableProviderColumnDescriptor("family",
				(StdValueProvider<ResultReportItemDTO, FamilyDTO> & Serializable) item -> getFamily(item), FamilyDTO.class, "RESULT_VALUE_FAMILY", true));
		
		columnDescriptors.add(new StdUITableProviderColumnDescriptor("designation",
				(StdValueProvider<ResultReportItemDTO, String> & Serializable) item -> getDesignation(item), String.class, "BOM_FIDES_ITEM_DESIGNATION", true));

		columnDescriptors.add(new StdUITableProviderColumnDescriptor("schematicRef",
				(StdValueProvider<ResultReportItemDTO, String> & Serializable) item -> getSchematicRef(item), String.class, "BOM_FIDES_ITEM_REF_DES", true));

		columnDescriptors.add(new StdUITableProviderColumnDescriptor("function",
				(StdValueProvider<ResultReportItemDTO, String> & Serializable) item -> getFunction(item), String.class, "BOM_FIDES_ITEM_FUNCTION", true));
		
		columnDescriptors.add(new StdUITableProviderColumnDescriptor("miscellaneous",
				(StdValueProvider<ResultReportItemDTO, String> & Serializable) item -> getMisc(item), String.class, "BOM_FIDES_ITEM_MISCELLANEOUS", true));
		
		columnDescriptors.add(new StdUITableProviderColumnDescriptor("piProcess",
				(StdValueProvider<ResultReportItemDTO, PiDTO> & Serializable) item -> getPiProcess(item), PiDTO.class, "BOM_FIDES_ITEM_PI_PROCESS", true));
		
		columnDescriptors.add(new StdUITableProviderColumnDescriptor("piRuggedising",
				(StdValueProvider<ResultReportItemDTO, PiDTO> & Serializable) item -> getPiRuggedising(item), PiDTO.class, "BOM_FIDES_ITEM_PI_RUGGEDISING", true));
		
		columnDescriptors.add(new StdUITableProviderColumnDescriptor("piLF",
				(StdValueProvider<ResultReportItemDTO, PiDTO> & Serializable) item -> getPiLF(item), PiDTO.class, "BOM_FIDES_ITEM_PI_LF", true));
		
		columnDescriptors.add(new StdUITableProviderColumnDescriptor("piPlacement",
				(StdValueProvider<ResultReportItemDTO, PiDTO> & Serializable) item -> getPiPlacement(item), PiDTO.class, "BOM_FIDES_ITEM_PI_PLACEMENT", true));
		
		columnDescriptors.add(new StdUITableProviderColumnDescriptor("piPM",
				(StdValueProvider<ResultReportItemDTO, PiDTO> & Serializable) item -> getPiPM(item), PiDTO.class, "BOM_FIDES_ITEM_PI_PM", true));
		
		columnDescriptors.add(new StdUITableProviderColumnDescriptor("providedLambda",
				(StdValueProvider<ResultReportItemDTO, BigDecimal> & Serializable) item -> getProvidedLambda(item), BigDecimal.class, "BOM_FIDES_ITEM_PROVIDED_LAMBDA", true));
		
		// This column and the next one call dataProvider directly, so they rely on
		// setupDataProvider having already run when a row is rendered.
		columnDescriptors.add(new StdUITableProviderColumnDescriptor("FamilyParam",
				(StdValueProvider<ResultReportItemDTO, String> & Serializable) item -> dataProvider.getFamilyParamValue(item.getBomFidesItem()), String.class, "FAMILY_PARAMS", false));

		columnDescriptors.add(new StdUITableProviderColumnDescriptor("StressParam",
				(StdValueProvider<ResultReportItemDTO, String> & Serializable) item -> dataProvider.getStressApplValue(item.getBomFidesItem()), String.class, "BOM_FIDES_ITEM_CATEGORY_APPL_STRESS", false));

		// Specific columns		
		columnDescriptors.add(new StdUITableProviderColumnDescriptor("missionProfile", 
				(StdValueProvider<ResultReportItemDTO, MissionProfileDTO> & Serializable) item -> getMissionProfile(item), MissionProfileDTO.class, "RESULT_VALUE_MISSION_PROFILE", true));
		
		// Attribute columns
		columnDescriptors.add(new StdUITableAttributeColumnDescriptor<>(ResultReportItemDTO.class, "phase", "RESULT_VALUE_PHASE", true));
		// Attribute columns are bound to ResultReportItemDTO properties by name, so the strings
		// must match its getters.
		columnDescriptors.add(new StdUITableAttributeColumnDescriptor<>(ResultReportItemDTO.class, "lambdaCstUnit", "RESULT_VALUE_LAMBDA_CST_UNIT", true));
		columnDescriptors.add(new StdUITableAttributeColumnDescriptor<>(ResultReportItemDTO.class, "lambdaWearoutUnit", "RESULT_VALUE_LAMBDA_WEAR_OUT_UNIT", true));
		columnDescriptors.add(new StdUITableAttributeColumnDescriptor<>(ResultReportItemDTO.class, "lambdaUnit", "RESULT_VALUE_LAMBDA_UNIT", true));
		
		columnDescriptors.add(new StdUITableAttributeColumnDescriptor<>(ResultReportItemDTO.class, "lambdaCstTotal", "RESULT_VALUE_LAMBDA_CST_TOTAL", true));
		columnDescriptors.add(new StdUITableAttributeColumnDescriptor<>(ResultReportItemDTO.class, "lambdaWearoutTotal", "RESULT_VALUE_LAMBDA_WEAR_OUT_TOTAL", true));
		columnDescriptors.add(new StdUITableAttributeColumnDescriptor<>(ResultReportItemDTO.class, "lambdaTotal", "RESULT_VALUE_LAMBDA_TOTAL", true));

		// Add one stress column per law key of the result
		if (result != null) {
			// Any failure while reading law keys, including a missing data provider, is shown as
			// an error notification, and the columns added before it are kept.
			try {
				List<LawKey> lawKeys = dataProvider.getLawKeys(result);
				// The returned list is sorted in place by law index, so the stress columns follow
				// that order: indexes 2, 0, 1 give columns 0, 1, 2.
				lawKeys.sort(Comparator.comparing(lk -> lk.getLawType().getLawIndex()));

				for (LawKey lawKey : lawKeys) {
					// The column id is the law key's text, and the header message key comes from
					// getLawKeyColumKey; each lambda captures its own lawKey from the loop.
					columnDescriptors.add(new StdUITableProviderColumnDescriptor(lawKey.toString(),
							(StdValueProvider<ResultReportItemDTO, StdBigDecimal> & Serializable) item -> {
								return getStressValue(item, lawKey);
							}, StdBigDecimal.class, getLawKeyColumKey(lawKey), true)
									.withFooter(() -> getLambdaTotalFormatted(lawKey)));

				}
			} catch (Exception e) {
				StdUINotificationManager.showError(logger, "Cannot get lawkeys", e);
			}
		}
		
		// Set styles
		final StdValueProvider<ResultReportItemDTO, StdUIStyle> backgroundStyle = (StdValueProvider<ResultReportItemDTO, StdUIStyle> & Serializable) item -> item.getType().equals(ResultReportItemDTO.ResultReportItemType.ITEM)
				? StdUIStyle.STYLE_BACKGROUND_LIGHT_GREY : StdUIStyle.STYLE_BACKGROUND_WHITE;
		
		// The style is applied to every column, including the law-key columns added above.
		for(final StdUITableColumnDescriptor<ResultReportItemDTO, ?> columnDescriptor : columnDescriptors) {
			columnDescriptor.withBackgroundStyle(backgroundStyle);
		}
	}
	
	/**
	 * This accessor and those below read straight from the row's BOM item, so a row without one
	 * throws when any of these columns is rendered.
	 */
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

	private String getInfo1(ResultReportItemDTO item) {
		return item.getBomFidesItem().getInfo1();
	}

	private String getInfo2(ResultReportItemDTO item) {
		return item.getBomFidesItem().getInfo2();
	}

	private String getInfo3(ResultReportItemDTO item) {
		return item.getBomFidesItem().getInfo3();
	}
	
	private String getDescription(ResultReportItemDTO item) {
		return item.getBomFidesItem().getDescription();
	}
	
	private String getDesignation(ResultReportItemDTO item) {
		return item.getBomFidesItem().getDesignation();
	}

	private String getSchematicRef(ResultReportItemDTO item) {
		return item.getBomFidesItem().getRefDes();
	}

	private String getFunction(ResultReportItemDTO item) {
		return item.getBomFidesItem().getFunction();
	}

	private String getMisc(ResultReportItemDTO item) {
		return item.getBomFidesItem().getMiscellaneous();
	}

	private PiDTO getPiProcess(ResultReportItemDTO item) {
		return item.getBomFidesItem().getPiProcess();
	}

	private PiDTO getPiRuggedising(ResultReportItemDTO item) {
		return item.getBomFidesItem().getPiRuggedising();
	}

	private PiDTO getPiLF(ResultReportItemDTO item) {
		return item.getBomFidesItem().getPiLF();
	}

	private PiDTO getPiPlacement(ResultReportItemDTO item) {
		return item.getBomFidesItem().getPiPlacement();
	}

	private PiDTO getPiPM(ResultReportItemDTO item) {
		return item.getBomFidesItem().getPiPM();
	}
	
	private BigDecimal getProvidedLambda(ResultReportItemDTO item) {
		return item.getBomFidesItem().getProvidedLambda();
	}

	private Integer getQuantity(ResultReportItemDTO item) {
		return item.getBomFidesItem().getQuantity();
	}
	
	private MissionProfileDTO getMissionProfile(ResultReportItemDTO item) {
		return item.getBomFidesItem().getMissionProfile();
	}

	
	private StdBigDecimal getStressValue(ResultReportItemDTO resultPhaseValueDTO, LawKey lawKey) {
		// Looks up the row's stress value keyed by this law key, so the match depends on how
		// LawKey compares keys.
		return resultPhaseValueDTO.getStressValues().get(lawKey);
	}

	private String getLawKeyColumKey(LawKey lawKey) {
		// The law type's enum constant name starts the key: for a constant A with name key B the
		// result is "A_B_STRESS_KEY", and with no name key it is "A_STRESS_KEY".
		String lawKeyName = lawKey.getLawType().name();
		if (lawKey.getLawNameKey() != null) {
			lawKeyName = lawKeyName + "_" + lawKey.getLawNameKey();
		}
		return lawKeyName + "_STRESS_KEY";
	}


	protected StdUIDataProvider<ResultReportItemDTO> setupDataProvider() {
		dataProvider = new ReportingValueDataProvider();
		// Passes the result known at this point; later calls to setResult keep the provider in
		// step.
		dataProvider.setResult(result);
		return dataProvider;
	}

	@Override
	protected void setupInstance(final StdUITablePanel<ResultReportItemDTO> newInstance) {
		super.setupInstance(newInstance);
		
		// Export button
		addActionSeparator();
		activateExportButton(null, "reporting");
	}

	/**
	 * Sets the result.
	 *
	 * @param result
	 *            the new result
	 */
	public void setResult(final ResultDTO result) {
		// The columns are not rebuilt here, so the law-key columns stay as they were first built
		// even if the new result has other law keys.
		this.result = result;
		// Force data provider
		if (this.dataProvider != null) {
			this.dataProvider.setResult(result);
		}
	}

	/**
	 * Refresh UI.
	 */
	@Override
	public void refreshUI() {
		// A null result hides the panel and leaves the last totals in place.
		if (this.result != null) {
			this.setVisible(true);
			super.refreshUI();
			// The map is cleared so that totals for law keys of an earlier result do not remain
			// behind.
			totalMap.clear();
			for (LawKey lawKey : dataProvider.getLawKeys(result)) {
				// fetchLambdaTotal gives null on failure, so that law key's footer stays blank.
				totalMap.put(lawKey, fetchLambdaTotal(result, lawKey));
			}
		} else {
			this.setVisible(false);
		}
	}

	/**
	 * 
	 * @param lk LawKey
	 * @return formatted lambda total value
	 */
	public String getLambdaTotalFormatted(LawKey lk) {
		// A missing or null total gives a null footer; otherwise the value is formatted through
		// double, so digits beyond double precision are lost.
		final BigDecimal total = totalMap.get(lk);
		if(total != null) {
			return StdSpringUtil.getDefaultDigitFormatter().formatValue(total.doubleValue());
		}
		return null;
	}

	/**
	 * 
	 * @param result {@link ResultDTO}
	 * @param lk LawKey
	 * @return lambda total value
	 */
	public BigDecimal fetchLambdaTotal(final ResultDTO result, LawKey lk) {
		try {
			// Errors are logged and null is returned, so a failure for one law key does not stop
			// the totals for the others.
			return consumer.getStressTotalByResult(result, lk);
		} catch (final Exception ex) {
			logger.error("Unable compute table footer for stress columns (Global result values)", ex);
		}
		return null;
	}

}
