/*
 * Serves result data for a product's reliability computation: it looks up, updates and deletes
 * results, and pages through their item values, phase values and deviations. Paged lookups build
 * one criteria query per request, with a count method paired to each list method so that totals
 * and pages use the same filter. The report method loads item, phase and stress rows for a result
 * in bulk, indexes them in maps, and flattens them into an ordered list of item rows, each
 * followed by its phase rows. The remaining methods read distinct law keys and sum stress or
 * lambda values as doubles.
 */
package eu.renrero.fides.api.controller;

import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.jpa.StdCriteriaBuilder;
import com.obtabex.spring.jpa.StdHibernateUtil;
import com.obtabex.spring.jpa.StdQueryDTO;
import com.obtabex.spring.mapper.StdMapperManager;
import com.obtabex.spring.number.StdBigDecimal;
import com.obtabex.spring.number.StdBigDecimalUtil;
import com.obtabex.utils.txt.StdTxtUtils;
import com.obtabex.utils.util.StdMathUtil;
import com.obtabex.utils.util.StdReflectionUtil;

import eu.renrero.fides.api.service.mp.MPPhaseService;
import eu.renrero.fides.api.service.result.ResultFidesDeviationService;
import eu.renrero.fides.api.service.result.ResultItemValueService;
import eu.renrero.fides.api.service.result.ResultPhaseValueService;
import eu.renrero.fides.api.service.result.ResultService;
import eu.renrero.fides.constants.LawClass;
import eu.renrero.fides.constants.LawType;
import eu.renrero.fides.item.LawKey;
import eu.renrero.fides.item.ResultReportItemDTO;
import eu.renrero.fides.model.bom.BOMFidesItemDTO;
import eu.renrero.fides.model.bom.ProductDTO;
import eu.renrero.fides.model.mp.MPPhaseDTO;
import eu.renrero.fides.model.result.ResultDTO;
import eu.renrero.fides.model.result.ResultFidesDeviationDTO;
import eu.renrero.fides.model.result.ResultItemValueDTO;
import eu.renrero.fides.model.result.ResultPhaseValueDTO;
import eu.renrero.fides.persistence.model.FidesEntity;
import eu.renrero.fides.persistence.model.bom.BOMFidesItem;
import eu.renrero.fides.persistence.model.bom.Product;
import eu.renrero.fides.persistence.model.mp.MPPhase;
import eu.renrero.fides.persistence.model.result.Result;
import eu.renrero.fides.persistence.model.result.ResultFidesDeviation;
import eu.renrero.fides.persistence.model.result.ResultItemValue;
import eu.renrero.fides.persistence.model.result.ResultPhaseValue;
import eu.renrero.fides.persistence.model.result.StressResultValue;

import jakarta.persistence.Tuple;
import jakarta.persistence.criteria.CriteriaBuilder;
import jakarta.persistence.criteria.CriteriaQuery;
import jakarta.persistence.criteria.From;
import jakarta.persistence.criteria.Root;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ResultController extends FidesController {

	/**
	 * Each service is looked up once from the Spring context through StdSpringUtil when the
	 * controller is constructed, so an instance can only be created once that context holds these
	 * beans.
	 */
	private final ResultItemValueService resultItemValueService = StdSpringUtil.getBean(ResultItemValueService.class);

	private final ResultPhaseValueService resultPhaseValueService = StdSpringUtil.getBean(ResultPhaseValueService.class);

	private final ResultService resultService = StdSpringUtil.getBean(ResultService.class);

	private final ResultFidesDeviationService resultFidesDeviationService = StdSpringUtil.getBean(ResultFidesDeviationService.class);

	/**
	 * Maps the DTO back to an entity to query by product and returns only the first result found,
	 * or null when the product has none.
	 */
	public ResultDTO getResultBy(final ProductDTO productDTO) {
		final Product product = StdMapperManager.getMapper(ProductDTO.class, Product.class).map(productDTO);
		final List<Result> results = this.resultService.getAllBy(product);
		if (!results.isEmpty()) {
			return StdMapperManager.getMapper(Result.class, ResultDTO.class).map(results.get(0));
		}
		return null;
	}

	/**
	 * Returns null when the id is null or unknown; otherwise it saves the flag and maps the entity
	 * returned by save, not the one that was loaded.
	 */
	public ResultDTO setResultUpToDate(final Long id, final boolean upToDate) {
		if (id != null) {
			Result result = this.resultService.getById(id);
			if (result != null) {
				result.setUpToDate(upToDate);
				result = this.resultService.save(result);
				return StdMapperManager.getMapper(Result.class, ResultDTO.class).map(result);
			}
		}
		return null;
	}

	/**
	 * The id arrives as text and is parsed with Long.valueOf, so a non-numeric id throws
	 * NumberFormatException before any lookup.
	 */
	public void deleteResult(final String id) {
		if (id != null) {
			final Result result = this.resultService.getById(Long.valueOf(id));
			if (result != null) {
				this.resultService.delete(result);
			}
		}
	}

	/**
	 * Builds the same criteria builder as getResultItemsBy, so the count matches the rows that the
	 * paged list returns for that query.
	 */
	public Long countResultItemBy(final Long resultId, final StdQueryDTO query) {
		return getResultItemsCriteriaBuilder(resultId, query).toCount();
	}

	public List<ResultItemValueDTO> getResultItemsBy(final Long resultId, final StdQueryDTO query) {
		final List<ResultItemValue> models = getResultItemsCriteriaBuilder(resultId, query).toList();
		return StdMapperManager.getMapper(ResultItemValue.class, ResultItemValueDTO.class).map(models);
	}

	/**
	 * The result is loaded once, outside the query callback, and is captured by the anonymous
	 * subclass.
	 */
	private StdCriteriaBuilder<ResultItemValue> getResultItemsCriteriaBuilder(final Long resultId, final StdQueryDTO query) {
		final Result result = this.resultService.getById(resultId);
		return new StdCriteriaBuilder<>(ResultItemValue.class, this.resultItemValueService, query) {
			@Override
			protected void setupQuery(final CriteriaBuilder cb, final CriteriaQuery<?> query, final Root<ResultItemValue> root, final StdQueryDTO queryDTO) {
				// An unknown result id does not widen the filter to all rows; it matches only item
				// values whose result is null.
				if (result != null) {
					query.where(
							cb.equal(root.get("result"), result));
				} else {
					query.where(cb.isNull(root.get("result")));
				}
			}
		};
	}

	/**
	 * Shares its builder with getResultPhaseByResultItem so that the count and the page apply one
	 * filter.
	 */
	public Long countResultPhaseByResultItem(final Long resultItemId, final StdQueryDTO query) {
		return getResultPhasesByResultItemCriteriaBuilder(resultItemId, query).toCount();
	}

	public List<ResultPhaseValueDTO> getResultPhaseByResultItem(final Long resultItemId, final StdQueryDTO query) {
		final List<ResultPhaseValue> models = getResultPhasesByResultItemCriteriaBuilder(resultItemId, query).toList();
		return StdMapperManager.getMapper(ResultPhaseValue.class, ResultPhaseValueDTO.class).map(models);
	}

	private StdCriteriaBuilder<ResultPhaseValue> getResultPhasesByResultItemCriteriaBuilder(final Long resultItemId, final StdQueryDTO query) {
		final ResultItemValue resultItemValue = this.resultItemValueService.getById(resultItemId);
		return new StdCriteriaBuilder<>(ResultPhaseValue.class, this.resultPhaseValueService, query) {
			@Override
			protected void setupQuery(final CriteriaBuilder cb, final CriteriaQuery<?> query, final Root<ResultPhaseValue> root, final StdQueryDTO queryDTO) {
				query.where(
						cb.equal(root.get("itemValue"), resultItemValue));
			}
		};
	}

	public List<ResultReportItemDTO> getResultReportItemByResult(final Long resultId) {

		// This local variable shadows the field of the same type and is fetched from the context
		// again.
		final ResultPhaseValueService resultPhaseValueService = StdSpringUtil.getBean(ResultPhaseValueService.class);

		final Result result = this.resultService.getById(resultId);
		final List<ResultItemValue> resultItemValues = this.resultItemValueService.getAllBy(result);
		final List<ResultPhaseValue> resultPhaseValues = resultPhaseValueService.getAllBy(result);
		final List<StressResultValue> stressResultValues = resultPhaseValueService.getAllStressesBy(result);

		/* Build Items map */
		final Map<Long, BOMFidesItemDTO> bomFidesItemMap = new LinkedHashMap<>();
		final Map<Long, ResultItemValue> resultItemValueMap = new HashMap<>();
		final List<Long> resultItemIds = new ArrayList<>();

		for (final ResultItemValue resultItemValue : resultItemValues) {
			final Long resultItemId = resultItemValue.getId();
			// The contains check keeps each result item id once, at linear cost per lookup.
			if (!resultItemIds.contains(resultItemId)) {
				resultItemIds.add(resultItemId);
			}
			// Keyed by the fides item id, not by the result item id, so it can be joined with the
			// BOM item map below; if two item values share a fides item, the later one wins.
			resultItemValueMap.put(resultItemValue.getFidesItem().getId(), resultItemValue);
		}
		// Items are sorted by full path with an alphanumeric compare, so "A2" comes before "A10",
		// and are put into a LinkedHashMap that keeps that order for the output loop.
		final List<BOMFidesItemDTO> bomFidesItems = this.getFidesItemsByResultIds(resultItemIds);
		bomFidesItems.stream()
				.sorted((bfi1, bfi2) -> StdTxtUtils.compareAlphaNumeric(bfi1.getFullPath(), bfi2.getFullPath()))
				.forEach(bfi -> bomFidesItemMap.put(bfi.getId(), bfi));

		/* Build MPPhase */
		final Map<Long, MPPhaseDTO> phaseMap = new LinkedHashMap<>();
		final Map<Long, Map<Long, ResultPhaseValue>> resultPhaseMap = new LinkedHashMap<>();
		for (final ResultPhaseValue resultPhaseValue : resultPhaseValues) {
			final Long phaseId = resultPhaseValue.getPhase().getId();
			// Each distinct phase id is first stored with a null placeholder, which fixes its
			// position in the linked map in the order the phase values were read.
			phaseMap.put(phaseId, null);
			final Map<Long, ResultPhaseValue> resultPhaseSubList =
					resultPhaseMap.computeIfAbsent(resultPhaseValue.getItemValue().getId(), key -> new HashMap<>());
			resultPhaseSubList.put(phaseId, resultPhaseValue);
		}

		final MPPhaseService phaseService = StdSpringUtil.getBean(MPPhaseService.class);
		// A phase id that this call does not return keeps its null placeholder, and its phase rows
		// are then built with a null phase DTO.
		final List<MPPhase> mpPhases = phaseService.getAllByIds(new ArrayList<>(phaseMap.keySet()));
		mpPhases.sort(Comparator.comparing(FidesEntity::getId));
		for (final MPPhase mpPhase : mpPhases) {
			// Putting a key that already exists replaces only the value, so phase order in
			// phaseMap stays the first-seen order rather than the order after sorting by id.
			phaseMap.put(mpPhase.getId(), StdMapperManager.getMapper(MPPhase.class, MPPhaseDTO.class).map(mpPhase));
		}

		/* Build Stress values */
		final Map<Long, List<StressResultValue>> stressResultValueMap = new HashMap<>();
		for (final StressResultValue stressResultValue : stressResultValues) {
			final List<StressResultValue> stressResultValueSubList =
					stressResultValueMap.computeIfAbsent(stressResultValue.getResultValue().getId(), key -> new ArrayList<>());
			stressResultValueSubList.add(stressResultValue);
		}

		final List<ResultReportItemDTO> modelDTOs = new ArrayList<>();
		// Output order follows the sorted BOM items: for example, item A with phases 1 and 2
		// yields ITEM A, PHASE A/1, PHASE A/2, then the rows of the next item.
		for (final Map.Entry<Long, BOMFidesItemDTO> bomFidesItemEntry : bomFidesItemMap.entrySet()) {

			final BOMFidesItemDTO bomFidesItem = bomFidesItemEntry.getValue();
			final ResultItemValue resultItemValue = resultItemValueMap.get(bomFidesItemEntry.getKey());

			// A BOM item with no matching item value yields no rows at all, and neither do its
			// phases.
			if (resultItemValue != null) {
				final Long resultItemId = resultItemValue.getId();
				final ResultReportItemDTO reportItem = newReportingItem(resultItemValue, resultId, bomFidesItem);
				modelDTOs.add(reportItem);

				final Map<Long, ResultPhaseValue> resultPhaseSubMap = resultPhaseMap.get(resultItemValue.getId());
				// Phase rows are emitted in phaseMap order and only for phases that have a value
				// for this item.
				if (resultPhaseSubMap != null) {
					for (final Map.Entry<Long, MPPhaseDTO> phaseEntry : phaseMap.entrySet()) {
						final ResultPhaseValue resultPhaseValue = resultPhaseSubMap.get(phaseEntry.getKey());
						if (resultPhaseValue != null) {
							final ResultReportItemDTO phaseReportItem = newReportingItem(resultPhaseValue, resultId, resultItemId, bomFidesItem, phaseEntry.getValue(),
									stressResultValueMap);
							modelDTOs.add(phaseReportItem);
						}
					}
				}
			}

		}
		return modelDTOs;
	}

	/**
	 * Copies the item value's lambda figures unchanged and leaves both phase fields null, which
	 * marks an item-level row.
	 */
	private ResultReportItemDTO newReportingItem(final ResultItemValue resultItemValue, final Long resultId,
			final BOMFidesItemDTO bomFidesItem) {
		final ResultReportItemDTO reportItem = new ResultReportItemDTO();
		reportItem.setType(ResultReportItemDTO.ResultReportItemType.ITEM);
		reportItem.setResultId(resultId);
		reportItem.setLambdaCstTotal(resultItemValue.getLambdaCstTotal());
		reportItem.setLambdaCstUnit(resultItemValue.getLambdaCstUnit());
		reportItem.setLambdaTotal(resultItemValue.getLambdaTotal());
		reportItem.setLambdaUnit(resultItemValue.getLambdaUnit());
		reportItem.setLambdaWearoutUnit(resultItemValue.getLambdaWearoutUnit());
		reportItem.setLambdaWearoutTotal(resultItemValue.getLambdaWearoutTotal());
		reportItem.setResultItemId(resultItemValue.getId());
		reportItem.setBomFidesItem(bomFidesItem);
		reportItem.setPhaseId(null);
		reportItem.setPhase(null);
		return reportItem;
	}

	private ResultReportItemDTO newReportingItem(final ResultPhaseValue resultPhaseValue, final Long resultId, final Long resultItemId,
			final BOMFidesItemDTO bomFidesItem, final MPPhaseDTO phase,
			final Map<Long, List<StressResultValue>> stressResultValueMap) {
		final ResultReportItemDTO reportItem = new ResultReportItemDTO();
		reportItem.setType(ResultReportItemDTO.ResultReportItemType.PHASE);
		reportItem.setResultId(resultId);

		reportItem.setLambdaCstUnit(resultPhaseValue.getLambdaCstUnit());
		reportItem.setLambdaUnit(resultPhaseValue.getLambdaCstUnit());
		// Phase rows carry no wear-out part, so both wear-out fields are set to zero.
		reportItem.setLambdaWearoutUnit(StdBigDecimal.valueOf(0.0));
		reportItem.setLambdaWearoutTotal(StdBigDecimal.valueOf(0.0));
		// The total is the item quantity times the phase unit rate, computed as a double: a
		// quantity of 3 with a unit rate of 0.5 gives 1.5.
		reportItem.setLambdaCstTotal(StdBigDecimal.valueOf(bomFidesItem.getQuantity() * resultPhaseValue.getLambdaCstUnit().doubleValue()));
		// Because wear-out is zero here, the overall total equals the constant-rate total.
		reportItem.setLambdaTotal(reportItem.getLambdaCstTotal());
		reportItem.setResultItemId(resultItemId);
		reportItem.setBomFidesItem(bomFidesItem);

		final Long phaseId = resultPhaseValue.getPhase().getId();
		reportItem.setPhaseId(phaseId);
		reportItem.setPhase(phase);

		// A phase value with no stress rows has no entry in the map and adds no stress values.
		for (final StressResultValue stressResultValue : stressResultValueMap.getOrDefault(resultPhaseValue.getId(), List.of())) {
			// Each stress value is keyed by law name, type and class; a second stress row with the
			// same key overwrites the first.
			final LawKey lawKey = new LawKey(stressResultValue.getLawName(), stressResultValue.getLawType(), stressResultValue.getLawClass());
			reportItem.getStressValues().put(lawKey, stressResultValue.getStressValue());
		}
		return reportItem;
	}

	/**
	 * Loads item values by id with their fides items joined and returns one BOM DTO per item
	 * value, in the order that query returns them.
	 */
	public List<BOMFidesItemDTO> getFidesItemsByResultIds(final List<Long> resultItemIds) {
		final List<ResultItemValue> models = this.resultItemValueService.getAll(cb -> {
			final CriteriaQuery<ResultItemValue> query = cb.createQuery(ResultItemValue.class);
			final Root<ResultItemValue> root = query.from(ResultItemValue.class);
			StdHibernateUtil.setupJoin(query, root, "fidesItem", BOMFidesItem.class, true);
			query.select(root);
			query.where(
					cb.in(root.get("id")).value(resultItemIds));
			return query;
		}, null);
		return models.stream().map(resultItemValue -> {
			final BOMFidesItem bomFidesItem = resultItemValue.getFidesItem();
			final BOMFidesItemDTO bomFidesItemDTO = StdMapperManager.getMapper(BOMFidesItem.class, BOMFidesItemDTO.class).map(bomFidesItem);
			// Records which result item produced each DTO under the extra field "ResultItemId",
			// because the mapped BOM item alone does not carry it.
			bomFidesItemDTO.putAdditionalField("ResultItemId", resultItemValue.getId());
			return bomFidesItemDTO;
		}).toList();
	}

	public List<ResultFidesDeviationDTO> getResultFidesDeviation(final Long resultId, final StdQueryDTO queryDTO) {
		final Result result = this.resultService.getById(resultId);
		// Deviations link to a result only through their result item, so the join on "resultItem"
		// is needed to filter them by result before the caller's filters are added.
		final List<ResultFidesDeviation> deviations = this.resultFidesDeviationService.getAll(cb -> {
			final CriteriaQuery<ResultFidesDeviation> query = cb.createQuery(ResultFidesDeviation.class);
			final Root<ResultFidesDeviation> root = query.from(ResultFidesDeviation.class);
			final From<?, ?> resultItemTable = StdHibernateUtil.setupJoin(query, root, "resultItem", ResultItemValue.class, false);

			query.select(root);
			query.where(
					cb.equal(resultItemTable.get("result"), result)
			);
			this.resultFidesDeviationService.setupFilterCriteriaFromQuery(cb, query, root, queryDTO, true);
			return query;
		}, null);
		return StdMapperManager.getMapper(ResultFidesDeviation.class, ResultFidesDeviationDTO.class).map(deviations);
	}

	/**
	 * Uses the same join, result condition and filter setup as getResultFidesDeviation, so the
	 * count covers exactly the rows that list would return.
	 */
	public Long countResultFidesDeviationBy(final Long resultId, final StdQueryDTO queryDTO) {
		final Result result = this.resultService.getById(resultId);
		return this.resultFidesDeviationService.count(cb -> {
			final CriteriaQuery<Long> query = cb.createQuery(Long.class);
			final Root<ResultFidesDeviation> root = query.from(ResultFidesDeviation.class);
			final From<?, ?> resultItemTable = StdHibernateUtil.setupJoin(query, root, "resultItem", ResultItemValue.class, false);

			query.select(cb.count(root.get("id")));
			query.where(
					cb.equal(resultItemTable.get("result"), result)
			);
			this.resultFidesDeviationService.setupFilterCriteriaFromQuery(cb, query, root, queryDTO, true);
			return query;
		});
	}

	public List<LawKey> getLawKeys(final Long resultId) {
		final Result result = this.resultService.getById(resultId);
		final List<Tuple> tuples = this.resultService.getAllWithType(cb -> {
			CriteriaQuery<Tuple> query = cb.createQuery(Tuple.class);
			Root<StressResultValue> root = query.from(StressResultValue.class);
			// Joins stress rows to phase values and then to item values so that they can be
			// filtered by the item value's result.
			final From<?, ?> resultPhaseValueTable = StdHibernateUtil.setupJoin(query, root, "resultValue", ResultPhaseValue.class, false);
			final From<?, ?> resultItemValueTable = StdHibernateUtil.setupJoin(query, resultPhaseValueTable, "itemValue", ResultItemValue.class, false);

			query.select(cb.tuple(
					root.get("lawClass"),
					root.get("lawName"),
					root.get("lawType")
			));
			// Distinct collapses repeated stress rows, so each law class, name and type
			// combination appears once.
			query.distinct(true);
			query.where(cb.equal(resultItemValueTable.get("result"), result));
			return query;
		}, Tuple.class);
		// Tuple positions follow the select order (0 class, 1 name, 2 type) and are reordered for
		// the LawKey constructor; the list is copied because Stream.toList returns an unmodifiable
		// list.
		return new ArrayList<>(tuples.stream().map(tuple -> new LawKey(tuple.get(1, String.class), tuple.get(2, LawType.class), tuple.get(0, LawClass.class))).toList());
	}

	public BigDecimal getStressTotal(final Long resultItemValueId, final String lawName, final LawType lawType) {
		final ResultItemValue resultItemValue = this.resultItemValueService.getById(resultItemValueId);
		final List<StressResultValue> stressResultValues = this.resultPhaseValueService.getAllStressesBy(resultItemValue, lawName, lawType);
		// Values are summed as doubles and then converted back to BigDecimal, so an empty list
		// gives zero and precision is limited to double.
		return StdMathUtil.toBigDecimal(stressResultValues.stream().mapToDouble(item -> StdBigDecimalUtil.toDouble(item.getStressValue())).sum());
	}

	/**
	 * The caller names the property to sum, for example "lambdaCstUnit", which is read by
	 * reflection from each phase value of the item.
	 */
	public BigDecimal getLambdaPhaseTotal(final Long resultItemId, final String lambdaField) {
		final ResultItemValue resultItem = this.resultItemValueService.getById(resultItemId);
		final List<ResultPhaseValue> resultPhaseValues = this.resultPhaseValueService.getAll(cb -> {
			final CriteriaQuery<ResultPhaseValue> query = cb.createQuery(ResultPhaseValue.class);
			final Root<ResultPhaseValue> root = query.from(ResultPhaseValue.class);
			query.where(cb.equal(root.get("itemValue"), resultItem));
			query.select(root);
			return query;
		}, null);
		return StdMathUtil.toBigDecimal(resultPhaseValues.stream().mapToDouble(item -> StdBigDecimalUtil.toDouble(StdReflectionUtil.getValue(item, lambdaField, StdBigDecimal.class))).sum());
	}

	/**
	 * Same summing as getStressTotal, but the stress rows are selected across the whole result
	 * rather than for one item value.
	 */
	public BigDecimal getStressTotalByResult(final Long resultId, final String lawName, final LawType lawType) {
		final Result result = this.resultService.getById(resultId);
		final List<StressResultValue> stressResultValues = this.resultPhaseValueService.getAllStressesBy(result, lawName, lawType);
		return StdMathUtil.toBigDecimal(stressResultValues.stream().mapToDouble(item -> StdBigDecimalUtil.toDouble(item.getStressValue())).sum());
	}
}
