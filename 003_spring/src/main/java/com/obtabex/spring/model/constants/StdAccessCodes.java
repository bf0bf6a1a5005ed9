package com.obtabex.spring.model.constants;

/**
 * Base of the application's access code constants.
 */
public class StdAccessCodes {

	protected StdAccessCodes() {
		// DO NOT CALL
	}
}
