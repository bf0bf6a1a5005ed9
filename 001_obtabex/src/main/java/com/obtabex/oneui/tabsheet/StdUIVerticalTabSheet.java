package com.obtabex.oneui.tabsheet;

/**
 * Interface defining the Vertical TabSheet Properties
 */
public interface StdUIVerticalTabSheet extends StdUIAbstractTabSheet {

	/**
	 * Bean name for the vertical tab sheet. The horizontal sheet uses a different name.
	 */
	String BEAN_NAME = "uiVerticalTabSheet"; 

}
