/*
 * Declares a UI type with no methods, whose bean name constant is "ui".
 */
package com.obtabex.oneui;

public interface StdUI {

	static final String BEAN_NAME = "ui";
}
