/*
 * Builds a view with a disclaimer component above a horizontal split: a custom family table on the
 * left and an edit panel on the right. The edit panel gets the table's refreshUI as a callback, so
 * it can reload the table. A selection in the table sends the first selected family to the edit
 * panel and stores all selected families on the selected worksheet. A document-loaded listener
 * refreshes familyParamTablePanelProxy only when it is non-null and the view is visible.
 */
package eu.renrero.fides.ui.view;

import com.obtabex.oneui.component.StdUIComponent;
import com.obtabex.oneui.constants.StdUIOrientation;
import com.obtabex.oneui.panel.StdUISplitPanel;
import com.obtabex.oneui.panel.StdUIVerticalPanel;
import com.obtabex.oneui.table.StdUITablePanel;
import com.obtabex.spring.StdSpringUtil;

import eu.renrero.fides.model.family.CustomFamilyDTO;
import eu.renrero.fides.ui.family.CustomFamilyEditPanelProxy;
import eu.renrero.fides.ui.family.CustomFamilyTablePanelProxy;
import eu.renrero.fides.ui.family.FamilyParamTablePanelProxy;
import eu.renrero.fides.uicontroller.worksheet.FidesWorkSheetManager;

public class CustomFamilyViewProxy extends FidesViewProxy {
    public static final String DISCLAIMER_PANEL_BEAN_NAME="customFamilyDisclaimerPanel";
    private FamilyParamTablePanelProxy familyParamTablePanelProxy;
    protected CustomFamilyViewProxy() {
        super("custom-family");
        FidesWorkSheetManager.addDocumentLoadedListener(()->{
            if(familyParamTablePanelProxy!=null && isVisible())
            {
                familyParamTablePanelProxy.refreshUI();
            }
        });
    }

    @Override
    protected StdUIComponent setupViewContent() {
        var  mainPanel = StdSpringUtil.getBeanInstance(StdUIVerticalPanel.class);
        mainPanel.setSizeFull();
        // The bean is fetched by name and cast, so a bean of another type fails here with a
        // ClassCastException.
        var disclaimerPanel = (StdUIComponent) StdSpringUtil.getBeanInstance(DISCLAIMER_PANEL_BEAN_NAME);
        disclaimerPanel.refreshUI();
        mainPanel.add(disclaimerPanel);
        var splitPanel = StdSpringUtil.getBeanInstance(StdUISplitPanel.class);
        splitPanel.setSplitOrientation(StdUIOrientation.HORIZONTAL);
        splitPanel.setSplitPosition(300,false);
        StdUITablePanel<CustomFamilyDTO> customFamilyTablePanel= new CustomFamilyTablePanelProxy();
        // The method reference is bound to this table instance, so the callback reloads the table
        // shown on the left.
        var editPanel = new CustomFamilyEditPanelProxy(customFamilyTablePanel::refreshUI);
        editPanel.refreshUI();
        splitPanel.setSecondComponent(editPanel);
        customFamilyTablePanel.refreshUI();
         customFamilyTablePanel.addTableSelectionListener(e->{
            editPanel.setSelectedCustomFamily(e.getFirstSelected());
             FidesWorkSheetManager.getSelectedWorksheet().setSelectedCustomFamilies(customFamilyTablePanel.getSelectedItems());
        });
        splitPanel.setFirstComponent(customFamilyTablePanel);
        // The split panel is added after the disclaimer, so it sits below it in the vertical
        // panel.
        mainPanel.add(splitPanel,true);
        return mainPanel;
    }
}
