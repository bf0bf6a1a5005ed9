package eu.renrero.fides.computation.provider;

import eu.renrero.fides.exception.FidesComputationException;
import eu.renrero.fides.model.mp.MPPhaseDTO;

/**
 * @param <T> The type of the provided value
 */
@FunctionalInterface
public interface FidesValueProvider<T> {

    /**
     * Resolves a value for a single mission profile phase. Failures are reported as
     * FidesComputationException.
     */
    T apply(MPPhaseDTO mpPhase) throws FidesComputationException;
}
