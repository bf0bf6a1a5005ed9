/*
 * Runs one FIDES computation from start to end on the thread launched by the manager, and reports
 * its state through the computation's progression and log. Steps run in order: build the
 * configuration, initialise the computation, run the engine, then persist results. Progression
 * moves from pending to ongoing to ready. Any Exception thrown along the way ends in an error
 * progression carrying its message. The closing log lines are written on both the success and the
 * caught-failure paths.
 */
package eu.renrero.fides.api.computation;

import com.obtabex.spring.StdSpringUtil;
import com.obtabex.utils.date.StdDate;
import com.obtabex.utils.log.StdLogger;

import eu.renrero.fides.computation.FidesComputation;
import eu.renrero.fides.computation.FidesComputationProgression;
import eu.renrero.fides.computation.config.FidesComputationConfig;
import eu.renrero.fides.engine.manager.FidesComputationEngineRunner;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

@Component
@Lazy
public class FidesComputationRunner {
    
    private static final StdLogger logger = StdLogger.get(FidesComputationRunner.class);

    public void runComputation(FidesComputation fidesComputation) {
        try {
            fidesComputation.logInfo("**************************************************************");
            fidesComputation.logInfo("*** Start FIDES computation (" + StdDate.now().format("yyyy-MM-dd HH:mm:ss.SSS", true) + ")");
            fidesComputation.logInfo("*** Product: " + fidesComputation.getProduct().getName());
            fidesComputation.logInfo("");
            fidesComputation.logInfo("--- Initialisation : Fetching data...");
            // Progression is set before the setup work, so pollers see a state while the
            // configuration is being loaded.
            fidesComputation.setComputationProgression(FidesComputationProgression.pending("Initializing..."));
            FidesComputationConfigHandler configHandler = StdSpringUtil.getBean(FidesComputationConfigHandler.class);
            FidesComputationConfig fidesComputationConfig = configHandler.setupFidesComputationConfig(fidesComputation);
            // init needs the configuration built just above, and storing results reads the
            // computation items and results, so it runs only after the engine step.
            fidesComputation.init(fidesComputationConfig);
            fidesComputation.setComputationProgression(FidesComputationProgression.ongoing(0d, "Computing..."));
            FidesComputationEngineRunner engineRunner = FidesComputationEngineRunner.getInstance();
            engineRunner.runEngineComputation(fidesComputation);
            fidesComputation.logInfo("--- Finalisation : Storing computation results...");
            FidesComputationResultHandler resultHandler = StdSpringUtil.getBean(FidesComputationResultHandler.class);
            resultHandler.setupResult(fidesComputation);
            // Set to ready only after the results are stored, so a poller that sees ready can
            // fetch the attached result.
            fidesComputation.setComputationProgression(FidesComputationProgression.ready("Computed"));

        } catch (Exception ex) {
            // The failure goes both to the application logger and to the computation's own log,
            // which getComputationLog returns to callers.
            logger.error("An error occured while computing", ex);
            fidesComputation.logError(ex);
            fidesComputation.setComputationProgression(FidesComputationProgression.error(ex.getMessage()));
        }
        // Outside the try block, so the footer is logged after both success and a caught
        // exception.
        fidesComputation.logInfo("");
        fidesComputation.logInfo("*** End FIDES computation (" + StdDate.now().format("yyyy-MM-dd HH:mm:ss.SSS", true) + ")");
        fidesComputation.logInfo("**************************************************************");
    }
}
