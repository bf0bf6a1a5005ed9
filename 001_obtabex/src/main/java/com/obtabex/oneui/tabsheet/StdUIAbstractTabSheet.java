package com.obtabex.oneui.tabsheet;

import com.obtabex.oneui.component.StdUIComponent;
import com.obtabex.spring.util.StdListenerRegistration;

import java.util.List;

/**
 * Interface defining the TabSheet Properties
 */
public interface StdUIAbstractTabSheet extends StdUIComponent {

    /**
     * Get The tabs handled by this tabSheet
     * @return  The tabs handled by this tabSheet
     */
    List<StdUITab> getTabsMap();
    
    /**
     * When Set to true, changing the selected tab triggers a refresh of that tab.
     *
     * @param autoRefreshOnSelectionChanged set to true to auto refresh on selection changed
     */
    void setAutoRefreshOnSelectionChanged(boolean autoRefreshOnSelectionChanged);
    
    /**
     * Adds a tab to the sheet.
     *
     * @param label
     *        the tab label, or <code>null</code> for no label
     * @param content
     *        the tab content
     * @return the created tab
     */
    default StdUITab addTab(String label, StdUIComponent content) {
    	// The new tab has a label but no icon key.
    	StdUITab tab = new StdUITab(label, null);
        // Whatever the two-argument addTab returns is discarded; the caller always gets the tab
        // built on the line above.
        this.addTab(tab, content);
        return tab;
    }
    
    /**
     * Adds a tab to the sheet.
     *
     * @param tab
     *        the tab to add
     * @param content
     *        the tab content
     * @return The added tab
     */
    StdUITab addTab(StdUITab tab, StdUIComponent content);
    
    /**
     * Gets the selected tab.
     *
     * @return the selected tab
     */
    StdUITab getSelectedTab();
    
    /**
     * Sets the selected tab.
     * 
     * @param tab
     *        the tab to set as selected
     */
    void setSelectedTab(StdUITab tab);
    
    /**
     * Get the Component displayed for the called StdUITab
     * @param tab The StdUITab you want the Component from
     * @return The Component
     */
    StdUIComponent getTabComponent(StdUITab tab);
    
    /**
     * Add a Selected Change Listener
     * @param listener The Listener to add
     * @return  The registration
     */
    StdListenerRegistration addSelectedChangeListener(StdUISelectedChangeListener listener);
    
    /**
     * Remove all Tabs
     */
    void removeAll();

}
