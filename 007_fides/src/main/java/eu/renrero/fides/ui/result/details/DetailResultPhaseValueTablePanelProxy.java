/*
 * Shows the phase values of one selected result item as a table: a Name column, one stress column
 * for each law key found in the fetched phases, and a lambdaCstUnit column, each with a footer.
 * setSelectedResultItemValueDTO stores the item, passes it to the data provider once that exists,
 * and refreshes. refreshUI shows the panel only when both a result and an item are set; it then
 * clears the columns and refills totalMap with one stress total per law key, which the stress
 * footers read. setResult only stores the result, so a refresh must follow before it has any
 * effect.
 */
package eu.renrero.fides.ui.result.details;

import com.obtabex.oneui.StdUINotificationManager;
import com.obtabex.oneui.dataprovider.StdUIDataProvider;
import com.obtabex.oneui.table.StdUITablePanel;
import com.obtabex.oneui.table.StdUITablePanelProxy;
import com.obtabex.oneui.table.StdValueProvider;
import com.obtabex.oneui.table.descriptor.StdUITableAttributeColumnDescriptor;
import com.obtabex.oneui.table.descriptor.StdUITableColumnDescriptor;
import com.obtabex.oneui.table.descriptor.StdUITableProviderColumnDescriptor;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.jpa.StdQueryDTO;
import com.obtabex.spring.number.StdBigDecimal;
import com.obtabex.utils.log.StdLogger;

import eu.renrero.fides.consumer.ResultConsumer;
import eu.renrero.fides.item.LawKey;
import eu.renrero.fides.model.result.ResultDTO;
import eu.renrero.fides.model.result.ResultItemValueDTO;
import eu.renrero.fides.model.result.ResultPhaseValueDTO;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DetailResultPhaseValueTablePanelProxy extends StdUITablePanelProxy<ResultPhaseValueDTO> {

	private static final StdLogger logger = StdLogger.get(DetailResultPhaseValueTablePanelProxy.class);

	/**
	 * Looked up once when the panel is built and used for every footer total; transient keeps the
	 * bean out of Java serialization of the panel.
	 */
	private final transient ResultConsumer consumer = StdSpringUtil.getBean("resultConsumer");
	
	private ResultDTO result;
	private ResultItemValueDTO selectedResultItemValueDTO;
	private DetailResultPhaseValueDataProvider dataProvider;

	/**
	 * Stress totals keyed by law key, rebuilt on each visible refreshUI so footers read a stored
	 * value instead of calling the consumer. A law key whose fetch failed maps to null, and its
	 * footer then shows nothing.
	 */
	private final Map<LawKey, BigDecimal> totalMap = new HashMap<>();

	public DetailResultPhaseValueTablePanelProxy() {
		super(ResultPhaseValueDTO.class);
	}

	public void setSelectedResultItemValueDTO(final ResultItemValueDTO selectedResultItemValueDTO) {
		this.selectedResultItemValueDTO = selectedResultItemValueDTO;
		// The data provider exists only after setupDataProvider has run; before that the item is
		// kept in the field and handed to the provider when it is created.
		if (this.dataProvider != null) {
			this.dataProvider.setResultItem(selectedResultItemValueDTO);
		}

		this.refreshUI();
	}

	@Override
	protected void setupColumns(List<StdUITableColumnDescriptor<ResultPhaseValueDTO, ?>> columnDescriptors) {
		// The Name column resolves each row's phase name through the data provider's phase map,
		// with a fixed TOTAL label as footer.
		columnDescriptors.add(new StdUITableProviderColumnDescriptor("Name",
				(StdValueProvider<ResultPhaseValueDTO, Serializable> & Serializable) phaseValue -> this.getMPName(phaseValue),
				String.class, "MP_PHASE_NAME", true)
						.withFooter(() -> StdSpringUtil.getMessage("TOTAL")));

		// With no selected item, no stress columns are added and the table has only the Name and
		// lambda columns.
		if (selectedResultItemValueDTO != null) {
			try {
				// The table fetches its rows lazily, after the columns are built; the law keys are
				// collected by a fetch, so the selected item's phases are fetched first.
				dataProvider.fetch(StdQueryDTO.empty());
				List<LawKey> lawKeys = dataProvider.getLawKeys();
				// Stress columns appear in ascending law index order, whatever order the provider
				// collected the keys in.
				lawKeys.sort(Comparator.comparing(lk -> lk.getLawType().getLawIndex()));
				for (final LawKey lawKey : lawKeys) {
					// Each lambda captures its own lawKey, so a cell reads that key from the row's
					// stress map and the footer reads that key from totalMap.
					columnDescriptors.add(new StdUITableProviderColumnDescriptor(lawKey.toString(),
							(StdValueProvider<ResultPhaseValueDTO, Serializable> & Serializable) phaseValue -> this
							.getStressValue(phaseValue, lawKey),
							StdBigDecimal.class, getLawKeyColumKey(lawKey), true)
									.withFooter(() -> this.getStressTotalFormatted(lawKey)));
				}
			} catch (Exception e) {
				// Columns added before the failure stay in place; the lambda column is still added
				// after this block.
				StdUINotificationManager.showError(logger, "Cannot get lawkeys", e);
			}
		}

		// Unlike the stress footers, this footer calls the consumer each time it is evaluated,
		// using whatever item is selected at that moment.
		columnDescriptors.add(new StdUITableAttributeColumnDescriptor(ResultPhaseValueDTO.class, "lambdaCstUnit",
				"RESULT_VALUE_LAMBDA_CST_UNIT", true)
						.withFooter(() -> getLambdaCstUnitTotal(selectedResultItemValueDTO)));
	}

	/**
	 * Example: a law type named A with name key K gives A_K_STRESS_KEY; with a null name key it
	 * gives A_STRESS_KEY.
	 */
	private String getLawKeyColumKey(final LawKey lawKey) {
		String lawKeyName = lawKey.getLawType().name();
		if (lawKey.getLawNameKey() != null) {
			lawKeyName += "_" + lawKey.getLawNameKey();
		}
		return lawKeyName + "_STRESS_KEY";
	}

	private String getMPName(final ResultPhaseValueDTO resultPhaseValueDTO) {
		// Requires every row's phase id to be present in the provider's phase map; a missing id
		// makes get return null and the getName call fails.
		return dataProvider.getMpPhaseDTOMap().get(resultPhaseValueDTO.getPhaseId()).getName();
	}

	private StdBigDecimal getStressValue(final ResultPhaseValueDTO resultPhaseValueDTO, final LawKey lawKey) {
		// Returns null when the row holds no value for this law key.
		return resultPhaseValueDTO.getStressValues().get(lawKey);
	}

	/**
	 * Asks the consumer for the total, formats it with the default digit formatter, and returns
	 * null after logging if either step throws.
	 */
	private String getStressTotal(final ResultItemValueDTO resultItemValue, final LawKey lk) {

		String rtn = null;
		try {
			rtn = StdSpringUtil.getDefaultDigitFormatter().formatValue(consumer.getStressTotal(resultItemValue, lk).doubleValue());
		} catch ( Exception ex ) {
			logger.error("Unable compute table footer for stress columns (Detail result values)", ex);
		}
		
		return rtn;
	}

	/**
	 * Returns null when no total is stored for the key, including when its fetch failed.
	 */
	public String getStressTotalFormatted(final LawKey lk) {
		BigDecimal total = totalMap.get(lk);
		if (total != null) {
			return StdSpringUtil.getDefaultDigitFormatter().formatValue(total.doubleValue());
		}
		return null;
	}

	/**
	 * Errors are logged and turned into null so one failing law key does not stop the totals for
	 * the other keys in refreshUI.
	 */
	private BigDecimal fetchStressTotal(final ResultItemValueDTO resultItemValue, final LawKey lk) {

		BigDecimal rtn = null;
		try {
			rtn = consumer.getStressTotal(resultItemValue, lk);
		} catch ( Exception ex ) {
			logger.error("Unable compute table footer for stress columns (Detail result values)", ex);
		}
		
		return rtn;
	}

	
	/**
	 * Any exception, from the consumer or from formatting, is logged and yields a null footer.
	 */
	private String getLambdaCstUnitTotal(final ResultItemValueDTO resultItemValue) {
		String rtn = null;
		try {
			rtn = StdSpringUtil.getDefaultDigitFormatter().formatValue(consumer.getLambdaPhaseTotal(resultItemValue, "lambdaCstUnit").doubleValue());
		} catch ( Exception ex ) {
			logger.error("Unable compute table footer for lambda columns (Detail result values)", ex);
		}
		
		return rtn;
	}

	/**
	 * An item set before the provider existed was only kept in the field, so it is handed over
	 * here.
	 */
	@Override
	protected StdUIDataProvider<ResultPhaseValueDTO> setupDataProvider() {
		this.dataProvider = new DetailResultPhaseValueDataProvider();
		if (this.selectedResultItemValueDTO != null) {
			this.dataProvider.setResultItem(this.selectedResultItemValueDTO);
		}
		return this.dataProvider;
	}

	@Override
	protected void setupInstance(final StdUITablePanel<ResultPhaseValueDTO> newInstance) {
		super.setupInstance(newInstance);
		addActionSeparator();

		activateExportButton(null, "detail_result_values");
	}

	@Override
	public void refreshUI() {
		// Both values are needed: without them the table is hidden and neither the columns nor the
		// totals are touched.
		if (result != null && selectedResultItemValueDTO != null) {
			this.setVisible(true);
			super.refreshUI();

			// Totals are rebuilt from the law keys the data provider holds now; the clear drops
			// entries for keys that are no longer present.
			this.clearColumns();
			totalMap.clear();
			for (LawKey lawKey : dataProvider.getLawKeys()) {
				totalMap.put(lawKey, fetchStressTotal(selectedResultItemValueDTO, lawKey));
			}
		} else {
			this.setVisible(false);
		}
	}

	public void setResult(final ResultDTO result) {
		this.result = result;
	}
}
