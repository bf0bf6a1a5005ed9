/*
 * Holds one item's result for one mission phase: the constant lambda and one stress value per
 * LawKey, both marked @NotNull for bean validation. The stress map starts empty, and lambdaCst is
 * null until set.
 */
package eu.renrero.fides.computation;

import eu.renrero.fides.item.LawKey;

import java.util.HashMap;
import java.util.Map;

import javax.validation.constraints.NotNull;

public class FidesComputationResultValue {

	@NotNull
	private Double lambdaCst;

	@NotNull
	private Map<LawKey, Double> stressValues = new HashMap<>();

	public void addStressValue(final LawKey lawKey, final Double value) {
		// A second value for the same LawKey replaces the first.
		stressValues.put(lawKey, value);
	}

	public Double getLambdaCst() {
		return lambdaCst;
	}

	public Map<LawKey, Double> getStressValues() {
		return stressValues;
	}

	public void setLambdaCst(final Double lambdaCst) {
		this.lambdaCst = lambdaCst;
	}

	public void setStressValues(final Map<LawKey, Double> stressValues) {
		// Replaces the map whole; later addStressValue calls write into the map passed here.
		this.stressValues = stressValues;
	}

}
