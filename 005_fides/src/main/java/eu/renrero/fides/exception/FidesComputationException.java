/*
 * Application exception for computation errors that passes only a message to StdApplException.
 */
package eu.renrero.fides.exception;

import com.obtabex.utils.exception.StdApplException;

public class FidesComputationException extends StdApplException {

	public FidesComputationException(String message) {
		super(message);
	}

}
