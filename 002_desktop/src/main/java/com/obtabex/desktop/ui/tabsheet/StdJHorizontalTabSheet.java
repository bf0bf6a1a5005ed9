/*
 * Lays out the sheet with the headers in a top row that stretches only horizontally, and the
 * content panel in the row below, 5 pixels lower, taking all remaining space.
 */
package com.obtabex.desktop.ui.tabsheet;

import com.obtabex.desktop.ui.panel.StdJGBC;
import com.obtabex.desktop.ui.panel.StdJPanel;
import com.obtabex.desktop.ui.util.StdSwingUtil;
import com.obtabex.oneui.constants.StdUIOrientation;
import com.obtabex.oneui.tabsheet.StdUIHorizontalTabSheet;

import java.awt.GridBagConstraints;

import javax.swing.JTabbedPane;

public class StdJHorizontalTabSheet extends StdJAbstractTabSheet implements StdUIHorizontalTabSheet {

    public StdJHorizontalTabSheet() {
        super(StdUIOrientation.HORIZONTAL);
    }

    @Override
    protected void initTabsDisplay(JTabbedPane tabPanel, StdJPanel contentPanel) {
        StdSwingUtil.setComponentHeight(tabPanel, 300);
        // Zero vertical weight leaves all extra height to the content row.
        this.add(tabPanel, new StdJGBC(0, 0).setWeight(100.0, 0.0).setFill(GridBagConstraints.HORIZONTAL));
        this.add(contentPanel, new StdJGBC(0, 1).setWeight(100.0, 100.0).setFill(GridBagConstraints.BOTH)
                .setInsets(5, 0, 0, 0));
    }
}
