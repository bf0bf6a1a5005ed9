/*
 * Computes a primitive double for an item id within a mission-profile phase, and may throw
 * FidesComputationException.
 */
package eu.renrero.fides.computation.provider;

import eu.renrero.fides.exception.FidesComputationException;
import eu.renrero.fides.model.mp.MPPhaseDTO;

@FunctionalInterface
public interface FidesExpressionValueProvider {

    double apply(Long fidesItemId, MPPhaseDTO mpPhase) throws FidesComputationException;
}
