/*
 * Runs a FIDES computation for a product through the FidesComputationController bean.
 * startComputation returns an id string, and every other method uses that id to query progress,
 * fetch the result, read the log or cancel the run, so those calls only make sense after a start
 * has produced the id.
 */
package eu.renrero.fides.consumer;

import com.obtabex.spring.StdSpringUtil;
import com.obtabex.utils.exception.StdApplException;

import eu.renrero.fides.api.controller.FidesComputationController;
import eu.renrero.fides.computation.FidesComputationProgression;
import eu.renrero.fides.model.bom.ProductDTO;
import eu.renrero.fides.model.result.ResultDTO;

/**
 * This class is a desktop consumer for fides computation
 */
public class FidesComputationDesktopConsumer implements FidesComputationConsumer {

    /**
     * Looked up in the Spring context at construction.
     */
    private final FidesComputationController computationController;

    /**
     * Constructor
     * 
     */
    public FidesComputationDesktopConsumer() {
        this.computationController = StdSpringUtil.getBean(FidesComputationController.class);
    }

    @Override
    public String startComputation(ProductDTO product) throws StdApplException {
        // The returned id is the only handle the other methods accept for this run.
        return computationController.startComputation(product);
    }

    @Override
    public FidesComputationProgression getProgression(String computationId) throws StdApplException {
        return computationController.getProgression(computationId);
    }

    @Override
    public ResultDTO getComputationResult(String computationId) throws StdApplException {
        return computationController.getComputationResult(computationId);
    }

    @Override
    public String getComputationLog(String computationId) throws StdApplException {
        return computationController.getComputationLog(computationId);
    }

    public void cancelComputation(String computationId) throws StdApplException {
        // Cancellation is addressed by the same id as the result and log queries.
        computationController.cancelComputation(computationId);
    }
}
