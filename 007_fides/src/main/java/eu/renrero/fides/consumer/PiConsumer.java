/*
 * Declares three operations on a PiDTO (loading its responses, evaluating it and clearing it),
 * each returning a PiDTO.
 */
package eu.renrero.fides.consumer;

import com.obtabex.utils.exception.StdApplException;

import eu.renrero.fides.model.pi.PiDTO;

public interface PiConsumer {
    public static final String BEAN_NAME = "piConsumer";

    public PiDTO loadPiResponses(PiDTO pi) throws StdApplException;

    public PiDTO evaluatePi(PiDTO pi) throws StdApplException;

    public PiDTO clearPi(PiDTO pi) throws StdApplException;
}
