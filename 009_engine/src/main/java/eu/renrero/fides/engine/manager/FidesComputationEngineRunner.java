package eu.renrero.fides.engine.manager;

import eu.renrero.fides.computation.FidesComputation;
import eu.renrero.fides.computation.FidesComputationItem;
import eu.renrero.fides.engine.engine.FidesComputationEngine;
import eu.renrero.fides.engine.engine.FidesLawComputationEngine;
import eu.renrero.fides.exception.FidesComputationException;

import java.util.HashMap;
import java.util.Map;

/**
 * Fides Computation Engine Runner : <b>FidesComputationEngineRunner</b><br/>
 * Run a computation on all computation items and families to compute data and generate outputs.<br/>
 * The runner delegates, for each computation item, the computation to its engine.
 */
public class FidesComputationEngineRunner {

	/**
	 * The instance is created eagerly during class initialisation, so exactly one runner exists
	 * and getInstance never returns null.
	 */
	private static final FidesComputationEngineRunner instance = 
			new FidesComputationEngineRunner();

	/**
	 * Private constructor to ensure that FidesComputationEngineRunner is instanciate only by the using {@link FidesComputationEngineRunner#getInstance()} method. 
	 */
	private FidesComputationEngineRunner() {
		super();
	}

	/**
	 * Run a computation on all computation items and families to compute data and generate outputs.<br/>
	 * 
	 * @param fidesComputation the fides computation object to run.
	 * @throws FidesComputationException if any errors occurs in the computation process.
	 */
	public void runEngineComputation(FidesComputation fidesComputation) throws FidesComputationException {
		// init() must have been called first. Otherwise nothing runs and an exception is thrown.
		if (fidesComputation.isInitialized()) {

			// Every computation item is handled by the law engine
			Map<Long, FidesComputationEngine> computationItemEngines = new HashMap<Long, FidesComputationEngine>();
			// Every item is mapped to the same FidesLawComputationEngine singleton. The map keeps
			// a per-item engine lookup for doForAllItems.
			for (Map.Entry<Long, FidesComputationItem> computationItemEntry : fidesComputation.getComputationItemMap().entrySet()) {
				FidesComputationItem computationItem = computationItemEntry.getValue();
				computationItem.getConfig();

				FidesComputationEngine computationEngine = FidesLawComputationEngine.getInstance();

				computationItemEngines.put(computationItemEntry.getKey(), computationEngine);
			}

			/////////////////////////////// Preparing computation in engines
			fidesComputation.logInfo("--- Initialisation : Parsing FIDES expression...");
			// The three phases run in strict order, each over all items before the next starts.
			// Every expression is parsed before any item is computed, and ending begins only after
			// all items are computed. An exception in any phase stops the run.
			doForAllItems(fidesComputation, computationItemEngines,
					(engine, computationItem) -> engine.prepareComputation(fidesComputation, computationItem));

			/////////////////////////////// Starting computation in engines
			fidesComputation.logInfo("--- Computation : Running FIDES computation engine...");
			doForAllItems(fidesComputation, computationItemEngines,
					(engine, computationItem) -> engine.runComputation(fidesComputation, computationItem));

			/////////////////////////////// Ending computation in engines
			fidesComputation.logInfo("--- Finalisation : Ending FIDES computation engine...");
			doForAllItems(fidesComputation, computationItemEngines,
					(engine, computationItem) -> engine.endComputation(fidesComputation, computationItem));

			// Deviations are counted across all items only after finalisation. The warning appears
			// only when the total is above zero.
			int deviationCount = 0;
			for (FidesComputationItem computationItem : fidesComputation.getComputationItemMap().values()) {
				deviationCount += computationItem.getDeviations().size();
			}

			if (deviationCount > 0) {
				fidesComputation.logWarning("");
				fidesComputation.logWarning(deviationCount + " deviations has been found with FIDES methodology !!!");
				fidesComputation.logWarning("");
			}
		}
		else {
			throw new FidesComputationException("Fides computation not initialized with call to init() method.");
		}
	}

	/**
	 * This interface exists because the standard functional interfaces cannot throw the checked
	 * FidesComputationException.
	 */
	@FunctionalInterface
	private static interface FidesComputationProcess  {
		void process(FidesComputationEngine engine, FidesComputationItem computationItem) throws FidesComputationException;
	}
	
	/**
	 * Items with no engine in the map are skipped silently.
	 */
	private void doForAllItems (FidesComputation fidesComputation, Map<Long, FidesComputationEngine> computationItemEngines, FidesComputationProcess process) throws FidesComputationException {
		for (Map.Entry<Long, FidesComputationItem> computationItemEntry : fidesComputation.getComputationItemMap().entrySet()) {
			Long fidesItemId = computationItemEntry.getKey();
			FidesComputationItem computationItem = computationItemEntry.getValue();
			FidesComputationEngine engine = computationItemEngines.get(fidesItemId);
			if (engine != null) {
				process.process(engine, computationItem);
			}
		}
	}
	
	/**
	 * Get the static unique instance of the Fides Computation Engine Runner.
	 * 
	 * @return the FidesComputationEngineRunner unique static instance.
	 */
	public static FidesComputationEngineRunner getInstance() {
		return instance;
	}
}
