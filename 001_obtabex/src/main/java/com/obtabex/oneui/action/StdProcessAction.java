/*
 * Action applied to a value that receives a progress listener and may throw.
 */
package com.obtabex.oneui.action;

import com.obtabex.utils.progression.StdProgressListener;

public interface StdProcessAction<T> {

	void perform(T value, StdProgressListener progressListener) throws Exception;
}
