/*
 * Shows tab headers in a JTabbedPane, while the selected tab's content goes into a separate
 * content panel whose contents are replaced on each selection. Tabs are appended to a list and a
 * tab-to-content map, and each tab's index is its position in both the list and the tabbed pane.
 * This shared position is how a Swing selection index is turned back into a tab. The constructor
 * runs init, which registers the content-swapping listener and then hands both panels to the
 * subclass's initTabsDisplay; removeAll calls that hook again.
 */
package com.obtabex.desktop.ui.tabsheet;

import com.obtabex.desktop.ui.image.StdSwingIconFactory;
import com.obtabex.desktop.ui.panel.StdJGBC;
import com.obtabex.desktop.ui.panel.StdJPanel;
import com.obtabex.desktop.ui.util.StdSwingUtil;
import com.obtabex.oneui.component.StdUIComponent;
import com.obtabex.oneui.constants.StdUIOrientation;
import com.obtabex.oneui.tabsheet.StdUIAbstractTabSheet;
import com.obtabex.oneui.tabsheet.StdUISelectedChangeEvent;
import com.obtabex.oneui.tabsheet.StdUISelectedChangeListener;
import com.obtabex.oneui.tabsheet.StdUITab;
import com.obtabex.spring.util.StdListenerRegistration;

import java.awt.GridBagConstraints;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import lombok.Getter;
import lombok.Setter;

public abstract class StdJAbstractTabSheet extends StdJPanel implements StdUIAbstractTabSheet {

    /**
     * HORIZONTAL places tab headers on top; any other value places them on the left.
     */
    private final StdUIOrientation orientation;
    @Setter
    private boolean autoRefreshOnSelectionChanged = true;
    private javax.swing.JTabbedPane tabPanel;
    private StdJPanel contentPanel;
    @Getter
    private final List<StdUITab> tabsMap;
    private final Map<StdUITab, StdUIComponent> contentMap;
    @Getter
    private StdUITab selectedTab;
    private StdUITab lastSelectedTab;
    /**
     * False while addTab appends a non-first tab and while the swapping listener runs; copied into
     * every selection event and gates the content swap.
     */
    private boolean isUserAction = true;

    protected StdJAbstractTabSheet(StdUIOrientation orientation) {
        this.orientation = orientation;
        tabsMap = new ArrayList<>();
        contentMap = new HashMap<>();
        init();
    }

    private void init() {
        tabPanel = new JTabbedPane(orientation.equals(StdUIOrientation.HORIZONTAL) ? JTabbedPane.TOP : JTabbedPane.LEFT);
        // Clearing isUserAction first stops change events fired during the swap from re-entering,
        // and the finally block restores it even if a refresh throws.
        addSelectedChangeListener((ev) -> {
            selectedTab = ev.getSelectedTab();

            if (isUserAction) {
                isUserAction = false;
                try {
                    contentPanel.removeAll();
                    StdUIComponent selectedComponent = contentMap.get(selectedTab);
                    if (autoRefreshOnSelectionChanged) {
                        selectedComponent.refreshUI();
                    }
                    // The content fills the whole content panel at grid cell 0,0.
                    contentPanel.add(StdSwingUtil.getComponent(selectedComponent), new StdJGBC(0, 0).setWeight(100.0, 100.0).setFill(GridBagConstraints.BOTH));
                    this.lastSelectedTab = selectedTab;
                } finally {
                    isUserAction = true;
                }
                refreshUI();
            }
        });
        contentPanel = new StdJPanel();

        initTabsDisplay(tabPanel, contentPanel);
    }

    protected abstract void initTabsDisplay(JTabbedPane tabPanel, StdJPanel contentPanel);

    @Override
    public void refreshUI() {
        tabPanel.revalidate();
        contentPanel.refreshUI();
        super.refreshUI();
    }

    public StdUITab addTab(StdUITab tab, StdUIComponent content) {
        // Only the first tab on an empty sheet keeps the flag true, because Swing selects index 0
        // when a first tab is added and that change event then shows its content.
        isUserAction = tabsMap.isEmpty();
        try {
            // The index is the count before adding, so a third tab gets 2, matching its position
            // in both the list and the pane.
            tab.setIndex(tabsMap.size());
            // The list and map are filled before the Swing tab is added, so the change event fired
            // for a first tab can already look it up.
            tabsMap.add(tab);
            contentMap.put(tab, content);
            if (tab.getIconKey() != null) {
                // The header gets no component of its own; its content is placed in the content
                // panel when it is selected.
                tabPanel.addTab(tab.getLabel(), StdSwingIconFactory.getIcon(tab.getIconKey()), null);
            } else {
                tabPanel.addTab(tab.getLabel(), null);
            }
        } finally {
            isUserAction = true;
        }
        return tab;
    }

    public StdUIComponent getTabComponent(StdUITab tab) {
        return contentMap.get(tab);
    }

    @Override
    public StdListenerRegistration addSelectedChangeListener(StdUISelectedChangeListener listener) {
        ChangeListener swingListener = (ChangeEvent ev) -> {
            int selectedIndex = tabPanel.getSelectedIndex();
            // An index of -1 means nothing is selected, and such events are ignored.
            if (selectedIndex < 0) {
                return;
            }
            StdUITab currentSelectedTab = tabsMap.get(selectedIndex);
            // The previous tab reported here is lastSelectedTab, which only the swapping listener
            // updates.
            StdUISelectedChangeEvent swingEvent = new StdUISelectedChangeEvent(currentSelectedTab, lastSelectedTab, isUserAction);
            listener.selectionChanged(swingEvent);
        };

        tabPanel.addChangeListener(swingListener);
        return () -> tabPanel.removeChangeListener(swingListener);
    }

    @Override
    public void removeAll() {
        tabPanel.removeAll();
        tabsMap.clear();
        contentMap.clear();
        selectedTab = null;
        lastSelectedTab = null;
        // super.removeAll also drops the tab and content panels from this sheet, so
        // initTabsDisplay adds them back.
        super.removeAll();
        initTabsDisplay(tabPanel, contentPanel);
    }

    @Override
    public void setSelectedTab(StdUITab selectedTab) {
        this.selectedTab = selectedTab;
        // The tab must already have been added, because its content is refreshed directly;
        // changing the pane's index then fires the event that swaps in the content.
        StdUIComponent content = getTabComponent(selectedTab);
        content.refreshUI();
        tabPanel.setSelectedIndex(selectedTab.getIndex());
    }
}
