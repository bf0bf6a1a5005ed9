/*
 * Implements the result consumer by delegating to a ResultController bean looked up from Spring
 * when an instance is created. Results form a hierarchy: a ResultDTO leads to its item values, and
 * a ResultItemValueDTO leads to its phase values, each reduced to its id before the call. Each
 * count method pairs with a list method that takes the same id and StdQueryDTO. Stress totals
 * exist per item value and per whole result, both keyed by a LawKey.
 */
package eu.renrero.fides.consumer;

import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.jpa.StdQueryDTO;
import com.obtabex.utils.exception.StdApplException;

import eu.renrero.fides.api.controller.ResultController;
import eu.renrero.fides.item.LawKey;
import eu.renrero.fides.item.ResultReportItemDTO;
import eu.renrero.fides.model.bom.BOMFidesItemDTO;
import eu.renrero.fides.model.bom.ProductDTO;
import eu.renrero.fides.model.result.ResultDTO;
import eu.renrero.fides.model.result.ResultFidesDeviationDTO;
import eu.renrero.fides.model.result.ResultItemValueDTO;
import eu.renrero.fides.model.result.ResultPhaseValueDTO;

import java.math.BigDecimal;
import java.util.List;

public class ResultDesktopConsumer implements ResultConsumer {

	private final ResultController controller = StdSpringUtil.getBean(ResultController.class);

	@Override
	public ResultDTO getResultBy(ProductDTO product) throws StdApplException {
		// The whole product DTO is passed, not just its id.
		return controller.getResultBy(product);
	}

	@Override
	public ResultDTO setResultUpToDate(ResultDTO result, boolean upToDate) throws StdApplException {
		return controller.setResultUpToDate(result.getId(), upToDate);
	}

	@Override
	public void deleteResult(ResultDTO result) throws StdApplException {
		// A null result is ignored, so no delete call is made.
		if (result != null) {
			// String.valueOf turns a null id into the text "null", which differs from the null
			// passed by the mission-profile deletes.
			controller.deleteResult(String.valueOf(result.getId()));
		}
	}

	@Override
	public Long countResultItemsBy(ResultDTO result, StdQueryDTO query) throws StdApplException {
		return controller.countResultItemBy(result.getId(), query);
	}

	@Override
	public List<ResultItemValueDTO> getResultItemsBy(ResultDTO result, StdQueryDTO query) throws StdApplException {
		return controller.getResultItemsBy(result.getId(), query);
	}

	@Override
	public Long countResultPhasesBy(ResultItemValueDTO resultItemValue, StdQueryDTO query) throws StdApplException {
		return controller.countResultPhaseByResultItem(resultItemValue.getId(), query);
	}

	@Override
	public List<ResultPhaseValueDTO> getResultPhasesBy(ResultItemValueDTO resultItemValue, StdQueryDTO query)
			throws StdApplException {
		return controller.getResultPhaseByResultItem(resultItemValue.getId(), query);
	}

	@Override
	public List<BOMFidesItemDTO> getFidesItemsBy(List<Long> resultItemIds) throws StdApplException {
		// Takes result item ids and returns the BOM fides items behind them.
		return controller.getFidesItemsByResultIds(resultItemIds);
	}

	@Override
	public List<LawKey> getLawKeysBy(ResultDTO result) throws StdApplException {
		return controller.getLawKeys(result.getId());
	}

	@Override
	public Long countResultDeviationBy(ResultDTO result, StdQueryDTO query) {
		return controller.countResultFidesDeviationBy(result.getId(), query);
	}

	@Override
	public List<ResultFidesDeviationDTO> getResultDeviationsBy(ResultDTO result, StdQueryDTO query) {
		return controller.getResultFidesDeviation(result.getId(), query);
	}

	@Override
	public BigDecimal getStressTotal(ResultItemValueDTO result, LawKey lawKey) {

		// The LawKey is split into its law name key and law type; the total covers a single result
		// item value.
		return controller.getStressTotal(result.getId(), lawKey.getLawNameKey(), lawKey.getLawType());

	}

	@Override
	public BigDecimal getLambdaPhaseTotal(ResultItemValueDTO result, String lambdaField) {

		// The lambda field name is passed as given, so the caller chooses which lambda column is
		// summed.
		return controller.getLambdaPhaseTotal(result.getId(), lambdaField);

	}

	@Override
	public BigDecimal getStressTotalByResult(ResultDTO result, LawKey lawKey) {

		// Same split of the LawKey as getStressTotal, but summed over the whole result rather than
		// one item value.
		return controller.getStressTotalByResult(result.getId(), lawKey.getLawNameKey(), lawKey.getLawType());

	}

	@Override
	public List<ResultReportItemDTO> getResultReportItemBy(ResultDTO result) {
		return controller.getResultReportItemByResult(result.getId());
	}

}
