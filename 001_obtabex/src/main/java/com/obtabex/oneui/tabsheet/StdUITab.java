package com.obtabex.oneui.tabsheet;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * Class defining the TabSheet Tab
 */
@Getter
@Setter
public class StdUITab implements Serializable  {

	/**
	 * Index of the tab, used for equality.
	 */
	private int index;

	/**
	 * The label shown on the tab.
	 */
	private final String label;

	/**
	 * The icon key is the image used to display the tab
	 */
	private final String iconKey;

    /**
     * Create An StdUITab with specific Label and IconKey
     *
     * @param label   The Label of the StdUITab
     * @param iconKey The IconKey of the StdUITab
     */
    public StdUITab(String label, String iconKey) {
        super();
        this.label = label;
        this.iconKey = iconKey;
    }

    /**
     * Two tabs are equal exactly when their indexes match, whatever their labels and icons. The
     * index is 0 until set, so two fresh tabs compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof StdUITab objUiTab) {
            return this.index == objUiTab.getIndex();
        }
        // For any other object this falls back to Object.equals.
        return super.equals(obj);
    }

    /**
     * The hash comes only from the index, matching equals. Changing the index after a tab is in a
     * hash-based collection makes it unfindable there.
     */
    @Override
    public int hashCode() {
        return Integer.valueOf(index).hashCode();
    }

}
