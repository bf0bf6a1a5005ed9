/*
 * Serializable function from S to T whose perform may throw any exception.
 */
package com.obtabex.oneui.action;

import java.io.Serializable;

public interface StdAction<S, T> extends Serializable {

	T perform(S value) throws Exception;
}
