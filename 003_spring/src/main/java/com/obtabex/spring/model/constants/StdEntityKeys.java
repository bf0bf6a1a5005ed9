package com.obtabex.spring.model.constants;

/**
 * Base of the application's entity key constants.
 */
public class StdEntityKeys {

	protected StdEntityKeys() {
		// DO NOT CALL
	}
}
