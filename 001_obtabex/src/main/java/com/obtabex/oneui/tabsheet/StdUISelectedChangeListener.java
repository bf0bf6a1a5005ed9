package com.obtabex.oneui.tabsheet;

/**
 * Interface defining the Selected Tab Change Listener
 */
public interface StdUISelectedChangeListener {

    /**
     * Selection Change Management
     *
     * @param stdUISelectedChangeEvent The Object containing infos about new selected Tab
     */
    void selectionChanged(StdUISelectedChangeEvent stdUISelectedChangeEvent);

}
