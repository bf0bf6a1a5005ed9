/*
 * Functional interface with a single no-argument remove action, so a lambda or method reference
 * can implement it.
 */
package com.obtabex.spring.util;

@FunctionalInterface
public interface StdListenerRegistration {
	void remove();
}
