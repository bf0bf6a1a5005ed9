/*
 * Functional callback for a paste step that returns a boolean and may throw.
 */
package com.obtabex.oneui.action;

import com.obtabex.utils.exception.StdApplException;

@FunctionalInterface
public interface StdPasteAction {

  boolean paste() throws StdApplException;
}
