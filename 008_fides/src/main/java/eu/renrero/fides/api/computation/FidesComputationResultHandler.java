/*
 * Turns a finished computation into persisted result rows: one Result for the product, one
 * ResultItemValue per BOM item, and per-phase, stress and deviation rows under computed items.
 * setupResult deletes the product's earlier results, then walks the BOM tree from its root items.
 * Each item gets its lambdas either from a provided value, from the computation's per-phase
 * results plus wearout, or from the sum of its children, scaled by the item quantity. Parent rows
 * are saved before their dependents, so each dependent is linked to a saved instance. The
 * top-level totals are then summed into the Result's computed lambda, and the mapped ResultDTO is
 * attached to the computation.
 */
package eu.renrero.fides.api.computation;

import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.mapper.StdMapperManager;
import com.obtabex.spring.number.StdBigDecimal;
import com.obtabex.utils.date.StdDate;

import eu.renrero.fides.api.service.bom.BOMFidesItemService;
import eu.renrero.fides.api.service.result.ResultFidesDeviationService;
import eu.renrero.fides.api.service.result.ResultItemValueService;
import eu.renrero.fides.api.service.result.ResultPhaseValueService;
import eu.renrero.fides.api.service.result.ResultService;
import eu.renrero.fides.computation.FidesComputation;
import eu.renrero.fides.computation.FidesComputationItem;
import eu.renrero.fides.computation.FidesComputationResultValue;
import eu.renrero.fides.exception.FidesComputationException;
import eu.renrero.fides.item.LawKey;
import eu.renrero.fides.model.bom.ProductDTO;
import eu.renrero.fides.model.mp.MPPhaseDTO;
import eu.renrero.fides.model.result.ResultDTO;
import eu.renrero.fides.model.result.ResultFidesDeviationDTO;
import eu.renrero.fides.persistence.model.bom.BOMFidesItem;
import eu.renrero.fides.persistence.model.bom.Product;
import eu.renrero.fides.persistence.model.mp.MPPhase;
import eu.renrero.fides.persistence.model.result.Result;
import eu.renrero.fides.persistence.model.result.ResultFidesDeviation;
import eu.renrero.fides.persistence.model.result.ResultItemValue;
import eu.renrero.fides.persistence.model.result.ResultPhaseValue;
import eu.renrero.fides.persistence.model.result.StressResultValue;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

@Component
@Lazy
public class FidesComputationResultHandler {

    private final BOMFidesItemService bomFidesItemService;
    private final ResultService resultService;
    private final ResultPhaseValueService phaseValueService;
    private final ResultItemValueService itemValueService;
    private final ResultFidesDeviationService deviationService;

    /**
     * Service beans are looked up through StdSpringUtil at construction time rather than injected.
     */
    public FidesComputationResultHandler() {
        this.bomFidesItemService = StdSpringUtil.getBean(BOMFidesItemService.class);
        this.resultService = StdSpringUtil.getBean(ResultService.class);
        this.phaseValueService = StdSpringUtil.getBean(ResultPhaseValueService.class);
        this.itemValueService = StdSpringUtil.getBean(ResultItemValueService.class);
        this.deviationService = StdSpringUtil.getBean(ResultFidesDeviationService.class);
    }

    public void setupResult(FidesComputation computation) throws FidesComputationException {

        // Remove old result
        this.cleanOldResult(computation);

        // Create new result on the product
        Result result = new Result();
        // The Result is saved before the tree walk so that item, phase and deviation rows are
        // linked to a saved Result instance.
        result.setProduct(StdMapperManager.getMapper(ProductDTO.class, Product.class).map(computation.getProduct()));
        result = this.resultService.save(result);

        // Compute result on the product BOM tree recursively
        double computedLambda = 0d;
        List<ResultItemValue> resultItemValueList = new ArrayList<>();
        // A null parent id asks for the root items; the recursion adds one value per root item to
        // resultItemValueList, and nested items go into their own lists.
        this.setupResultRec(result, computation, computation.getItemChildrenIds(null), resultItemValueList);
        // Only root item totals are summed, because each parent's total already contains its
        // children's totals. For example, roots with totals 7.0 and 40.0 give a computed lambda of
        // 47.0; a null total adds nothing.
        for (ResultItemValue itemValue : resultItemValueList) {
            StdBigDecimal lambda = itemValue.getLambdaTotal();
            if (lambda != null) {
                computedLambda += lambda.doubleValue();
            }
        }

        // Store total computed lambda in Result Product
        result.setUpToDate(true);
        result.setComputedLambda(StdBigDecimal.valueOf(Double.valueOf(computedLambda)));
        result.setLastComputationDate(StdDate.now());
        // Saved a second time to persist the computed lambda and date, and also the hasDeviation
        // flag that setupResultRec may have set on this same object.
        result = this.resultService.save(result);

        // Add result in computation
        computation.setResult(StdMapperManager.getMapper(Result.class, ResultDTO.class).map(result));
    }

    /**
     * Every stored Result for the product is deleted before a new one is built, so only the latest
     * computation's result is kept.
     */
    private void cleanOldResult(FidesComputation computation) {
        ProductDTO product = computation.getProduct();
        List<Result> oldResults = this.resultService
                .getAllBy(StdMapperManager.getMapper(ProductDTO.class, Product.class).map(product));
        this.resultService.deleteAll(oldResults);
    }

    /**
     * Depth-first walk: each id in currentFidesItemIds gets one ResultItemValue, which is appended
     * to resultItemValueListOut, so the caller receives exactly one value per item at this level.
     * Children fill their own list, and that list is folded into the parent by
     * setupResultItemValueFromChildren.
     */
    private void setupResultRec(Result result, FidesComputation computation, List<Long> currentFidesItemIds,
            List<ResultItemValue> resultItemValueListOut) throws FidesComputationException {

        for (Long currentFidesItemId : currentFidesItemIds) {

            ResultItemValue resultItemValue = new ResultItemValue();
            resultItemValue.setResult(result);
            BOMFidesItem item = this.bomFidesItemService.getById(currentFidesItemId);
            resultItemValue.setFidesItem(item);

            BigDecimal providedLambda;
            // A provided lambda takes priority: the item is saved from that value alone, and its
            // children are neither visited nor added.
            if ((providedLambda = computation.getItemProvidedLambda(currentFidesItemId)) != null) {
                // Case 1 : Provided lambda
                this.setupResultItemValueFromProvidedLambda(resultItemValue, providedLambda);
                resultItemValue = this.itemValueService.save(resultItemValue);

            } else {
                // Case 2 : Computed lambda
                FidesComputationItem computationItem;
                // An item without a computation entry skips the phase rows and keeps null lambdas
                // here, so the children or zero branch below decides its values.
                if ((computationItem = computation.getComputationItemMap().get(currentFidesItemId)) != null) {
                    Map<Long, ResultPhaseValue> phaseValueMap = new HashMap<>();
                    Map<Long, List<StressResultValue>> stressValueMap = new HashMap<>();
                    List<ResultFidesDeviation> deviations = new ArrayList<>();
                    this.setupResultItemValueFromComputedLambda(resultItemValue, computationItem, phaseValueMap,
                            stressValueMap, deviations);
                    // The item is saved before the deviations and phase values, because those rows
                    // are linked to it.
                    resultItemValue = this.itemValueService.save(resultItemValue);
                    
                    // Add deviations on result
                    for (ResultFidesDeviation deviation : deviations) {
                        // Set on the shared Result object and persisted only by the final save in
                        // setupResult.
                        result.setHasDeviation(true);
                        deviation.setResultItem(resultItemValue);
                        deviationService.save(deviation);
                    }
                    
                    // Add phase value & stress values on this item
                    for (Map.Entry<Long, ResultPhaseValue> phaseValueEntry : phaseValueMap.entrySet()) {
                        Long phaseId = phaseValueEntry.getKey();
                        ResultPhaseValue phaseValue = phaseValueEntry.getValue();
                        phaseValue.setItemValue(resultItemValue);
                        // Stress values are linked to the saved phase value returned here,
                        // replacing the link to the unsaved one made while building them; a phase
                        // with no stress entry gets an empty list.
                        phaseValue = this.phaseValueService.save(phaseValue);

                        List<StressResultValue> stressValues = stressValueMap.getOrDefault(phaseId, new ArrayList<>());
                        for (StressResultValue stressValue : stressValues) {
                            stressValue.setResultValue(phaseValue);
                            this.phaseValueService.save(stressValue);
                        }
                    }
                }

                // Compute result item values on children
                List<Long> childrenIds = computation.getItemChildrenIds(currentFidesItemId);
                // With children, their totals are added on top of any own computed lambda. Without
                // children and with no lambda set yet, which means neither provided nor computed,
                // every lambda is set to zero, so a parent summing it never sees null.
                if (!childrenIds.isEmpty()) {
                    // Variables to hold lambda of children
                    List<ResultItemValue> childrenItemValues = new ArrayList<>();
                    
                    // Setup result item values for each children
                    this.setupResultRec(result, computation, childrenIds, childrenItemValues);
                    
                    // Compute lambda for current item from children
                    this.setupResultItemValueFromChildren(resultItemValue, childrenItemValues);
                    
                } else if (resultItemValue.getLambdaUnit() == null) {
                    // If no children nor provided lambda
                    resultItemValue.setLambdaTotal(StdBigDecimal.ZERO);
                    resultItemValue.setLambdaWearoutTotal(StdBigDecimal.ZERO);
                    resultItemValue.setLambdaWearoutUnit(StdBigDecimal.ZERO);
                    resultItemValue.setLambdaCstUnit(StdBigDecimal.ZERO);
                    resultItemValue.setLambdaCstTotal(StdBigDecimal.ZERO);
                    resultItemValue.setLambdaUnit(StdBigDecimal.ZERO);
                }
                // Saved again because the children or zero branch changed the lambdas after any
                // earlier save.
                resultItemValue = this.itemValueService.save(resultItemValue);
            }

            // Push result to in-out list
            resultItemValueListOut.add(resultItemValue);
        }
    }

    /**
     * Unit lambdas start from the item's own computed values (0 if null) and add each child's
     * total, which already includes the child's quantity. Totals are this item's quantity times
     * the unit value. Example: own unit 2, children totals 3 and 5, quantity 4 gives unit 10 and
     * total 40. The constant and wearout parts are handled the same way.
     */
    private void setupResultItemValueFromChildren(ResultItemValue resultItemValue,
            List<ResultItemValue> childrenItemValues) {

        // Get item and quantity
        BOMFidesItem item = resultItemValue.getFidesItem();
        int quantity = item.getQuantity();

        // Get assembly lambda if any
        double lambdaCstUnit = resultItemValue.getLambdaCstUnit() != null ? resultItemValue.getLambdaCstUnit()
                .doubleValue() : 0d;
        double lambdaWearoutUnit = resultItemValue.getLambdaWearoutUnit() != null ? resultItemValue.getLambdaWearoutUnit()
                .doubleValue() : 0d;
        double lambdaUnit = resultItemValue.getLambdaUnit() != null ? resultItemValue.getLambdaUnit()
                .doubleValue() : 0d;

        // Sum children lambdas
        for (ResultItemValue itemValue : childrenItemValues) {
            // Every child value has all six lambdas set by one of the provided, computed, children
            // or zero paths in setupResultRec, so these totals are not null.
            lambdaCstUnit += itemValue.getLambdaCstTotal().doubleValue();
            lambdaWearoutUnit += itemValue.getLambdaWearoutTotal().doubleValue();
            lambdaUnit += itemValue.getLambdaTotal().doubleValue();
        }
            
        // Store computed assembly lambdas
        resultItemValue.setLambdaCstUnit(StdBigDecimal.valueOf(Double.valueOf(lambdaCstUnit)));
        resultItemValue.setLambdaWearoutUnit(StdBigDecimal.valueOf(Double.valueOf(lambdaWearoutUnit)));
        resultItemValue.setLambdaUnit(StdBigDecimal.valueOf(Double.valueOf(lambdaUnit)));
        // Uses double arithmetic. A quantity of 0 makes all totals 0 while the unit values keep
        // the summed lambdas.
        resultItemValue.setLambdaCstTotal(StdBigDecimal.valueOf(Double.valueOf(quantity * lambdaCstUnit)));
        resultItemValue.setLambdaWearoutTotal(StdBigDecimal.valueOf(Double.valueOf(quantity * lambdaWearoutUnit)));
        resultItemValue.setLambdaTotal(StdBigDecimal.valueOf(Double.valueOf(quantity * lambdaUnit)));
    }

    /**
     * The provided value counts as constant lambda only, and the wearout parts are zero. Example:
     * provided 0.5 and quantity 3 give unit 0.5 and constant and overall totals of 1.5.
     */
    private void setupResultItemValueFromProvidedLambda(ResultItemValue resultItemValue, BigDecimal providedLambda) {
        // Case 1 : Provided lambda
        BOMFidesItem item = resultItemValue.getFidesItem();

        // Get quantity
        int quantity = item.getQuantity();

        // Store provided item lambda
        resultItemValue.setLambdaCstUnit(StdBigDecimal.valueOf(providedLambda));
        resultItemValue.setLambdaWearoutUnit(StdBigDecimal.ZERO);
        resultItemValue.setLambdaUnit(StdBigDecimal.valueOf(providedLambda));
        resultItemValue.setLambdaCstTotal(StdBigDecimal.valueOf(Double.valueOf(quantity * providedLambda.doubleValue())));
        resultItemValue.setLambdaWearoutTotal(StdBigDecimal.ZERO);
        resultItemValue.setLambdaTotal(resultItemValue.getLambdaCstTotal());
    }

    /**
     * Fills phaseValueMap and stressValueMap, keyed by phase id, and the deviations list as
     * out-parameters without saving them, since they must be linked to the saved item first. The
     * item's unit constant lambda is the sum of the per-phase constant lambdas.
     */
    private void setupResultItemValueFromComputedLambda(ResultItemValue resultItemValue,
            FidesComputationItem computationItem, Map<Long, ResultPhaseValue> phaseValueMap,
            Map<Long, List<StressResultValue>> stressValueMap, List<ResultFidesDeviation> deviations) {

        // Case 2 : Computed lambda
        Double lambdaTotalCstPhase = 0d;

        // Setup phase results
        for (Map.Entry<MPPhaseDTO, FidesComputationResultValue> entryResult : computationItem.getCstResults().entrySet()) {
            FidesComputationResultValue value = entryResult.getValue();
            ResultPhaseValue phaseValue = new ResultPhaseValue();
            MPPhaseDTO phaseDTO = entryResult.getKey();
            Long phaseId = phaseDTO.getId();
            phaseValue.setPhase(StdMapperManager.getMapper(MPPhaseDTO.class, MPPhase.class).map(phaseDTO));
            phaseValue.setLambdaCstUnit(StdBigDecimal.valueOf(value.getLambdaCst()));
            lambdaTotalCstPhase += value.getLambdaCst();
            phaseValueMap.put(phaseId, phaseValue);

            // Setup stress value
            List<StressResultValue> stressList = new ArrayList<>();
            for (Map.Entry<LawKey, Double> entryStress : value.getStressValues().entrySet()) {
                StressResultValue stressValue = new StressResultValue();
                // A provisional link to the unsaved phase value; setupResultRec replaces it with
                // the saved instance before saving.
                stressValue.setResultValue(phaseValue);
                stressValue.setStressValue(StdBigDecimal.valueOf(entryStress.getValue()));
                stressValue.setLawName(entryStress.getKey().getLawNameKey());
                stressValue.setLawType(entryStress.getKey().getLawType());
                stressValue.setLawClass(entryStress.getKey().getLawClass());
                stressList.add(stressValue);
            }
            stressValueMap.put(phaseId, stressList);
        }

        // Get quantity
        BOMFidesItem item = resultItemValue.getFidesItem();
        int quantity = item.getQuantity();

        // Store computed item lambda
        Double lambdaWearout = computationItem.getLambdaWearout();
        // Example: phase constant lambdas 1.0 and 2.0, wearout 0.5 and quantity 2 give constant
        // unit 3.0, constant total 6.0, wearout total 1.0, unit 3.5 and total 7.0.
        resultItemValue.setLambdaCstUnit(StdBigDecimal.valueOf(lambdaTotalCstPhase));
        resultItemValue.setLambdaWearoutUnit(StdBigDecimal.valueOf(lambdaWearout));
        resultItemValue.setLambdaCstTotal(StdBigDecimal.valueOf(Double.valueOf(quantity * lambdaTotalCstPhase)));
        resultItemValue.setLambdaWearoutTotal(StdBigDecimal.valueOf(Double.valueOf(quantity * lambdaWearout)));
        resultItemValue.setLambdaTotal(StdBigDecimal.valueOf(Double.valueOf(quantity * (lambdaTotalCstPhase + lambdaWearout))));
        resultItemValue.setLambdaUnit(StdBigDecimal.valueOf(Double.valueOf(lambdaTotalCstPhase + lambdaWearout)));

        // Compute Fides Deviations
        for (ResultFidesDeviationDTO deviationDTO : computationItem.getDeviations()) {
            // Only type and reason are copied; the link to the item is set in setupResultRec after
            // the item is saved.
            ResultFidesDeviation deviation = new ResultFidesDeviation();
            deviation.setType(deviationDTO.getType());
            deviation.setReason(deviationDTO.getReason());
            deviations.add(deviation);
        }
    }
}
