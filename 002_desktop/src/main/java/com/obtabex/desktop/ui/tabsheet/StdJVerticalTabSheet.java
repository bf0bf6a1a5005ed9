/*
 * Lays out the sheet with left-placed headers in a first column that stretches only vertically,
 * and the content panel in a second column that takes the spare width and height. Swing content
 * added to the sheet is also padded on its left.
 */
package com.obtabex.desktop.ui.tabsheet;

import com.obtabex.desktop.ui.panel.StdJGBC;
import com.obtabex.desktop.ui.panel.StdJPanel;
import com.obtabex.desktop.ui.util.StdSwingUtil;
import com.obtabex.oneui.component.StdUIComponent;
import com.obtabex.oneui.constants.StdUIOrientation;
import com.obtabex.oneui.tabsheet.StdUITab;
import com.obtabex.oneui.tabsheet.StdUIVerticalTabSheet;

import java.awt.GridBagConstraints;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.border.Border;

public class StdJVerticalTabSheet extends StdJAbstractTabSheet implements StdUIVerticalTabSheet {

    public StdJVerticalTabSheet() {
        super(StdUIOrientation.VERTICAL);
    }

    @Override
    protected void initTabsDisplay(JTabbedPane tabPanel, StdJPanel contentPanel) {
        StdSwingUtil.setComponentWidth(tabPanel, 200);
        this.add(tabPanel, new StdJGBC(0, 0).setWeight(0.0, 100.0).setFill(GridBagConstraints.VERTICAL));
        this.add(contentPanel, new StdJGBC(1, 0).setWeight(100.0, 100.0).setFill(GridBagConstraints.BOTH));
    }

    /**
     * Before delegating, wraps the content's current border inside a 10-pixel empty left border
     * when the content is itself a JComponent; other content is added without padding. Adding the
     * same component again nests another padding.
     */
    @Override
    public StdUITab addTab(StdUITab tab, StdUIComponent content) {

        // Add space in left of component
        if (content instanceof JComponent swingComponent) {
            Border spaceBorder = BorderFactory.createEmptyBorder(0, 10, 0, 0);
            swingComponent.setBorder(BorderFactory.createCompoundBorder(spaceBorder, swingComponent.getBorder()));
        }
        return super.addTab(tab, content);
    }
}
