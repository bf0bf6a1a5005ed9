/*
 * Holds one item's computation state: its config, the constant-lambda result per mission phase, a
 * wear-out lambda and a list of deviations with no duplicates. FidesComputation creates one per
 * item config in init, and its addDeviation relies on this class's return value to log each
 * distinct deviation once.
 */
package eu.renrero.fides.computation;

import eu.renrero.fides.computation.config.FidesComputationItemConfig;
import eu.renrero.fides.constants.ResultFidesDeviationType;
import eu.renrero.fides.model.mp.MPPhaseDTO;
import eu.renrero.fides.model.result.ResultFidesDeviationDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Représente un item d'une computation
 */
public class FidesComputationItem {

	private final FidesComputationItemConfig config;

	/**
	 * Keyed by phase object, so lookups depend on MPPhaseDTO equality; a second addResult for the
	 * same phase replaces the first.
	 */
	private final Map<MPPhaseDTO, FidesComputationResultValue> cstResults;

	/**
	 * Null until setLambdaWearout is called.
	 */
	private Double lambdaWearout;

	private final List<ResultFidesDeviationDTO> deviations;

	public FidesComputationItem(final FidesComputationItemConfig config) {
		this.config = config;
		this.cstResults = new HashMap<>();
		this.deviations = new ArrayList<>();
	}

	public void addResult(final MPPhaseDTO phase, final FidesComputationResultValue resultValue) {
		this.cstResults.put(phase, resultValue);
	}

	/**
	 * Linear scan: a deviation matching both type and reason gives false and adds nothing. For
	 * example, adding the same type and reason twice returns true, then false, and leaves one
	 * entry.
	 */
	public boolean addDeviation(final ResultFidesDeviationType type, final String reason) {
		for (ResultFidesDeviationDTO deviation : deviations) {
			boolean isEquals = deviation.getType().equals(type);
			isEquals = isEquals && deviation.getReason().equals(reason);
			if (isEquals) {
				return false;
			}
		}
		ResultFidesDeviationDTO deviation = new ResultFidesDeviationDTO();
		deviation.setType(type);
		deviation.setReason(reason);
		deviations.add(deviation);
		return true;
	}

	public FidesComputationItemConfig getConfig() {
		return config;
	}

	public Map<MPPhaseDTO, FidesComputationResultValue> getCstResults() {
		return cstResults;
	}

	public Double getLambdaWearout() {
		return lambdaWearout;
	}

	public List<ResultFidesDeviationDTO> getDeviations() {
		return deviations;
	}

	public void setLambdaWearout(final Double lambdaWearout) {
		this.lambdaWearout = lambdaWearout;
	}

}
