/*
 * Vertical variant of the advanced panel, with its own bean name constant.
 */
package com.obtabex.oneui.panel;

public interface StdUIVerticalPanel extends StdUIAdvancedPanel {

	String BEAN_NAME = "uiVerticalPanel";
}
