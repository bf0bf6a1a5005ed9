package com.obtabex.spring.model.enumeration;

/**
 * State of a long-running task, from queued (TODO, PENDING) through ONGOING to an end state
 * (READY, ERROR, CANCEL).
 */
public enum ProgressionStatus {
	TODO,
	PENDING,
	ONGOING,
	READY,
	ERROR,
	CANCEL;

	/**
	 * True for the end states READY, ERROR and CANCEL.
	 */
	public boolean isFinal() {
		return this == READY || this == ERROR || this == CANCEL;
	}
}
