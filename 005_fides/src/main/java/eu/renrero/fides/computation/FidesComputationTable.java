/*
 * Holds a table's config with the expression value provider built for it and an initialized flag,
 * both set by callers. FidesComputation creates one per table id in init and returns it from
 * getComputationTable.
 */
package eu.renrero.fides.computation;

import eu.renrero.fides.computation.config.FidesComputationTableConfig;
import eu.renrero.fides.computation.provider.FidesExpressionValueProvider;

public class FidesComputationTable {
	
	private final FidesComputationTableConfig config;

	/**
	 * Changes only through setInitialized, and is not tied to whether a provider has been set.
	 */
	private boolean isInitialized = false;

	/**
	 * Null until setTableValueProvider is called.
	 */
	private FidesExpressionValueProvider tableValueProvider;

	public FidesComputationTableConfig getConfig() {
		return config;
	}

	public boolean isInitialized() {
		return isInitialized;
	}

	public FidesExpressionValueProvider getTableValueProvider() {
		return tableValueProvider;
	}

	public void setInitialized(final boolean isInitialized) {
		this.isInitialized = isInitialized;
	}

	public void setTableValueProvider(final FidesExpressionValueProvider tableValueProvider) {
		this.tableValueProvider = tableValueProvider;
	}

	public FidesComputationTable(final FidesComputationTableConfig config){
		this.config = config;
	}
}
