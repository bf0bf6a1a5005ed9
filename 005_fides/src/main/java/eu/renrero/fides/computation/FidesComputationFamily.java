/*
 * Holds the per-family state of a computation: the family config and the expression value
 * providers computed for it. These are one provider per LawKey, plus providers for C sensitivity,
 * wear-out lambda and family lambda, alongside an initialized flag. The class computes nothing
 * itself; callers set the providers and the flag, then read them back through the getters.
 * FidesComputation creates one per family config in init and returns it by FamilyDTO.
 */
package eu.renrero.fides.computation;

import eu.renrero.fides.computation.config.FidesComputationFamilyConfig;
import eu.renrero.fides.computation.provider.FidesExpressionValueProvider;
import eu.renrero.fides.item.LawKey;

import java.util.HashMap;
import java.util.Map;

public class FidesComputationFamily {
	
	private final FidesComputationFamilyConfig config;

	/**
	 * Changes only through setInitialized, and is not tied to whether any provider has been set.
	 */
	private boolean isInitialized = false;

	/**
	 * Single providers stay null until their setter is called.
	 */
	private Map<LawKey, FidesExpressionValueProvider> lawValueProvider;

	private FidesExpressionValueProvider cSensitivityValueProvider;

	private FidesExpressionValueProvider lambdaWearoutValueProvider;

	private FidesExpressionValueProvider lambdaFamilyValueProvider;

	public FidesComputationFamily(final FidesComputationFamilyConfig config) {
		this.config = config;
		// Starts empty so addValueProvider works before any setter call.
		this.lawValueProvider = new HashMap<>();
	}

	public void addValueProvider(final LawKey lawKey, final FidesExpressionValueProvider valueProvider) {
		// A second provider for the same LawKey replaces the first.
		this.lawValueProvider.put(lawKey, valueProvider);
	}

	public FidesComputationFamilyConfig getConfig() {
		return config;
	}

	public boolean isInitialized() {
		return isInitialized;
	}

	public Map<LawKey, FidesExpressionValueProvider> getLawValueProvider() {
		return lawValueProvider;
	}

	public FidesExpressionValueProvider getCSensitivityValueProvider() {
		return cSensitivityValueProvider;
	}

	public FidesExpressionValueProvider getLambdaWearoutValueProvider() {
		return lambdaWearoutValueProvider;
	}

	public FidesExpressionValueProvider getLambdaFamilyValueProvider() {
		return lambdaFamilyValueProvider;
	}

	public void setInitialized(final boolean isInitialized) {
		this.isInitialized = isInitialized;
	}

	public void setLawValueProvider(final Map<LawKey, FidesExpressionValueProvider> lawValueProvider) {
		// Replaces the whole map; later addValueProvider calls write into the map passed here.
		this.lawValueProvider = lawValueProvider;
	}

	public void setCSensitivityValueProvider(final FidesExpressionValueProvider cSensitivityValueProvider) {
		this.cSensitivityValueProvider = cSensitivityValueProvider;
	}

	public void setLambdaWearoutValueProvider(final FidesExpressionValueProvider lambdaWearoutValueProvider) {
		this.lambdaWearoutValueProvider = lambdaWearoutValueProvider;
	}

	public void setLambdaFamilyValueProvider(final FidesExpressionValueProvider lambdaFamilyValueProvider) {
		this.lambdaFamilyValueProvider = lambdaFamilyValueProvider;
	}

}
