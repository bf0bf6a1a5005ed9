/*
 * Builds a view split horizontally into a BOM item tree on the left and a tab sheet on the right,
 * whose one tab is a BOM item table panel; the tree and the table each hold a reference to the
 * other. A selection in the tree records the selected BOM item and saves the expanded and selected
 * items on the selected worksheet. It then passes that item to the table if the table is the
 * selected tab. A document-loaded listener refreshes the tree once setupViewContent has created it
 * and the view is visible.
 */
package eu.renrero.fides.ui.view;

import com.obtabex.oneui.component.StdUIComponent;
import com.obtabex.oneui.constants.StdUIOrientation;
import com.obtabex.oneui.panel.StdUIPanel;
import com.obtabex.oneui.panel.StdUISplitPanel;
import com.obtabex.oneui.tabsheet.StdUIHorizontalTabSheet;
import com.obtabex.oneui.tabsheet.StdUITab;
import com.obtabex.spring.StdSpringUtil;

import eu.renrero.fides.model.bom.BOMFidesItemDTO;
import eu.renrero.fides.ui.bom.table.BOMFidesItemTablePanelProxy;
import eu.renrero.fides.ui.bom.tree.BOMItemTreePanelProxy;
import eu.renrero.fides.uicontroller.worksheet.FidesWorkSheetManager;

public class BOMViewProxy  extends FidesViewProxy {

	private StdUIHorizontalTabSheet tabSheet;
	private BOMItemTreePanelProxy bomTreePanel;
	/**
	 * Holds the first selected tree item when it is a BOMFidesItemDTO, otherwise null; refreshTab
	 * reads it.
	 */
	private BOMFidesItemDTO selectBomItem;
	
	protected BOMViewProxy() {
		super("bom");
		// This is registered in the constructor, before setupViewContent creates the tree, so the
		// null check skips document loads that happen before the content exists.
		FidesWorkSheetManager.addDocumentLoadedListener(()->{
			if(bomTreePanel!=null && isVisible())
			{
				bomTreePanel.refreshUI();
			}
		});		
	}
	protected StdUIComponent setupViewContent() {
		var splitPanel = StdSpringUtil.getBeanInstance(StdUISplitPanel.class);
		splitPanel.setSplitOrientation(StdUIOrientation.HORIZONTAL);
		splitPanel.setSplitPosition(300, false);
		tabSheet = StdSpringUtil.getBeanInstance(StdUIHorizontalTabSheet.class);
		bomTreePanel = new BOMItemTreePanelProxy();
		var listTablePanel = new BOMFidesItemTablePanelProxy();
		bomTreePanel.setBomItemTablePanel(listTablePanel);
		bomTreePanel.addTreeSelectionListener(e -> {
			var bomItem = e.getFirstSelected();
			if(bomItem instanceof BOMFidesItemDTO bomFidesItem)
			{
				selectBomItem=bomFidesItem;
			}else {
				selectBomItem=null;
			}			
			// Worksheet state is written before refreshTab, so it matches the new selection even
			// if the tab refresh fails.
			FidesWorkSheetManager.getSelectedWorksheet().setExpandedBOMItems(bomTreePanel.getExpandedItems());
			FidesWorkSheetManager.getSelectedWorksheet().setSelectedBOMItems(e.getSelectedItems());
			// mark the tree as refreshing while the selected tab is updated
			bomTreePanel.setRefreshing(true);
			// The finally block clears the refreshing flag even when refreshTab throws.
			try {
				refreshTab(tabSheet.getSelectedTab());		
			}finally{
				bomTreePanel.setRefreshing(false);	
			}
		});
		bomTreePanel.refreshUI();
		splitPanel.setFirstComponent(bomTreePanel.getInstance());
		var rightPanel = StdSpringUtil.getBeanInstance(StdUIPanel.class);
		listTablePanel.setBomItemTreePanel(bomTreePanel);
	
		listTablePanel.refreshUI();
		StdUITab listTablePanelTab=tabSheet.addTab(
				StdSpringUtil.getMessage("BOM_LIST_TAB"),listTablePanel);
		tabSheet.setSelectedTab(listTablePanelTab);
	
		rightPanel.add(tabSheet);
		splitPanel.setSecondComponent(rightPanel);		
		return splitPanel;
	}
	/**
	 * Only a BOMFidesItemTablePanelProxy tab receives the selected item; any other tab component
	 * is left untouched.
	 */
	private void refreshTab(StdUITab selectedTab) {
		var selectedTabComponent = tabSheet.getTabComponent(selectedTab);
		if(selectedTabComponent instanceof BOMFidesItemTablePanelProxy fidesItemTablePanel)
		{
			fidesItemTablePanel.setSelectBomItem(selectBomItem);
		}
		
		
	}
	

}
