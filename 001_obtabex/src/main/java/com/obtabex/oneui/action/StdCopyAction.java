/*
 * Functional callback for a copy step that may throw StdApplException.
 */
package com.obtabex.oneui.action;

import com.obtabex.utils.exception.StdApplException;

@FunctionalInterface
public interface StdCopyAction {

  void copy() throws StdApplException;

}
