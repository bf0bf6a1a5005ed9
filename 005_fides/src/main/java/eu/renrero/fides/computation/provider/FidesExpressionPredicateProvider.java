/*
 * Decides a condition for an item id within a mission-profile phase, and may throw
 * FidesComputationException.
 */
package eu.renrero.fides.computation.provider;

import eu.renrero.fides.exception.FidesComputationException;
import eu.renrero.fides.model.mp.MPPhaseDTO;

@FunctionalInterface
public interface FidesExpressionPredicateProvider {

    boolean apply(Long fidesItemId, MPPhaseDTO mpPhase) throws FidesComputationException;
}
