/*
 * Defines a three-step contract for handling one item within a computation: callers prepare the
 * item, then run it, then end it, and each step can fail with a computation exception.
 */
package eu.renrero.fides.engine.engine;

import eu.renrero.fides.computation.FidesComputation;
import eu.renrero.fides.computation.FidesComputationItem;
import eu.renrero.fides.exception.FidesComputationException;

public interface FidesComputationEngine
{

    void prepareComputation( FidesComputation fidesComputation, FidesComputationItem computationItem )
        throws FidesComputationException;

    void runComputation( FidesComputation fidesComputation, FidesComputationItem computationItem )
        throws FidesComputationException;

    void endComputation( FidesComputation fidesComputation, FidesComputationItem computationItem )
        throws FidesComputationException;

}
