package com.obtabex.oneui.tabsheet;

/**
 * Interface defining the Horizontal TabSheet Properties
 */
public interface StdUIHorizontalTabSheet extends StdUIAbstractTabSheet {

    /**
     * Bean name for the horizontal tab sheet. The vertical sheet uses a different name.
     */
    String BEAN_NAME = "uiHorizontalTabSheet";

}
