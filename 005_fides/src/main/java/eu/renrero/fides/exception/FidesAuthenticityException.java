/*
 * Application exception for authenticity errors that passes only a message to StdApplException.
 */
package eu.renrero.fides.exception;

import com.obtabex.utils.exception.StdApplException;

public class FidesAuthenticityException extends StdApplException {

	public FidesAuthenticityException(String message) {
		super(message);
	}

}
