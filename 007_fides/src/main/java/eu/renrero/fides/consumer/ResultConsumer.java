/*
 * Declares read access to the results of a product and their breakdowns. A result is found by
 * product, can be marked as up to date or not, and can be deleted. Its item values, each item's
 * phase values and its deviations are counted and listed in pairs that share a StdQueryDTO. Totals
 * come back as BigDecimal: stress by LawKey for an item or for a whole result, and lambda per
 * phase name for an item. Report items are listed for a result.
 */
package eu.renrero.fides.consumer;

import com.obtabex.spring.jpa.StdQueryDTO;
import com.obtabex.utils.exception.StdApplException;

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

public interface ResultConsumer {
    public static final String BEAN_NAME = "resultConsumer";

    public ResultDTO getResultBy(ProductDTO product) throws StdApplException;

    public ResultDTO setResultUpToDate(ResultDTO result, boolean upToDate) throws StdApplException;

    public void deleteResult(ResultDTO result) throws StdApplException;

    public Long countResultItemsBy(ResultDTO result, StdQueryDTO query) throws StdApplException;

    public List<ResultItemValueDTO> getResultItemsBy(ResultDTO result, StdQueryDTO query) throws StdApplException;

    public Long countResultPhasesBy(ResultItemValueDTO itemDTO, StdQueryDTO query) throws StdApplException;

    public List<ResultPhaseValueDTO> getResultPhasesBy(ResultItemValueDTO itemDTO, StdQueryDTO query) throws StdApplException;

    public List<BOMFidesItemDTO> getFidesItemsBy(List<Long> fidesItemIds) throws StdApplException;

    public List<LawKey> getLawKeysBy(ResultDTO result) throws StdApplException;

    /**
     * The deviation methods and getResultReportItemBy declare no StdApplException, unlike the
     * rest.
     */
    public List<ResultFidesDeviationDTO> getResultDeviationsBy(ResultDTO result, StdQueryDTO query);

    public Long countResultDeviationBy(ResultDTO result, StdQueryDTO query);

    public BigDecimal getStressTotal(ResultItemValueDTO itemDTO, LawKey lawKey) throws StdApplException;

    public BigDecimal getLambdaPhaseTotal(ResultItemValueDTO itemDTO, String phaseName) throws StdApplException;

    public BigDecimal getStressTotalByResult(ResultDTO result, LawKey lawKey) throws StdApplException;

    public List<ResultReportItemDTO> getResultReportItemBy(ResultDTO result);
}
