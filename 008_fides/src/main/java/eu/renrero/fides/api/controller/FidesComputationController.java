/*
 * Forwards every call to the FidesComputationManager bean, which holds the running computations.
 * startComputation returns an id, and the other four methods take that id to read the progression,
 * result or log, or to cancel, so they only make sense after a start. Those four pass on the
 * StdApplException the manager declares. No method here carries a StdSecured code.
 */
package eu.renrero.fides.api.controller;

import com.obtabex.spring.StdSpringUtil;
import com.obtabex.utils.exception.StdApplException;

import eu.renrero.fides.api.computation.FidesComputationManager;
import eu.renrero.fides.computation.FidesComputationProgression;
import eu.renrero.fides.model.bom.ProductDTO;
import eu.renrero.fides.model.result.ResultDTO;

/**
 * Starts FIDES computations and follows them by their id through the FidesComputationManager.
 */
public class FidesComputationController extends FidesController {

    /**
     * All computation state sits in this manager; the controller keeps none of its own.
     */
    private final FidesComputationManager computationManager = StdSpringUtil.getBean(FidesComputationManager.class);

    /**
     * The computation runs on its own thread; the returned id is used to poll it.
     */
    public String startComputation(final ProductDTO product) {
        return this.computationManager.startComputation(product);
    }

    public FidesComputationProgression getProgression(final String computationId) throws StdApplException {
        return this.computationManager.getProgression(computationId);
    }

    public ResultDTO getComputationResult(final String computationId) throws StdApplException {
        return this.computationManager.getComputationResult(computationId);
    }

    public String getComputationLog(final String computationId) throws StdApplException {
        return this.computationManager.getComputationLog(computationId);
    }

    public void cancelComputation(final String computationId) throws StdApplException {
        this.computationManager.cancelComputation(computationId);
    }

}
