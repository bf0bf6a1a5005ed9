/*
 * Edits a custom family in a tab sheet with two tabs. The first holds the family form and its
 * parameter panel; the second is a split between a law table and a law editor. Choosing a family
 * passes it to the form, the parameter panel and the law table, and the sheet is shown only while
 * a family is set. Saving stores the family, then its parameter links, then runs the caller's
 * refresh callback.
 */
package eu.renrero.fides.ui.family;

import com.obtabex.oneui.StdUIProxy;
import com.obtabex.oneui.action.StdAction;
import com.obtabex.oneui.constants.StdUIOrientation;
import com.obtabex.oneui.panel.StdUISplitPanel;
import com.obtabex.oneui.panel.StdUIVerticalPanel;
import com.obtabex.oneui.tabsheet.StdUIHorizontalTabSheet;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.utils.exception.StdApplException;

import eu.renrero.fides.consumer.FamilyConsumer;
import eu.renrero.fides.model.family.CustomFamilyDTO;
import eu.renrero.fides.model.law.LawItem;
import eu.renrero.fides.ui.family.law.LawEditPanelProxy;

import java.io.Serializable;

public class CustomFamilyEditPanelProxy extends StdUIProxy <StdUIVerticalPanel> {

	private final Runnable refreshOnSave;
	private CustomFamilyDTO selectedCustomFamily = null;
	/**
	 * Created in setupInstance; until then it is null, which refreshUI checks for.
	 */
	StdUIHorizontalTabSheet tabSheet;
	
	private CustomFamilyFormPanelProxy customFamilyFormPanel;
	private FamilyParamPanelProxy familyParamPanelProxy;
	private LawEditTablePanelProxy lawEditTablePanelProxy;
	private LawEditPanelProxy lawEditPanelProxy;
	
	public CustomFamilyEditPanelProxy(Runnable refreshOnSave) {
		super("uiVerticalPanel"); 
		this.refreshOnSave = refreshOnSave;
	}

	@Override
	protected void setupInstance(StdUIVerticalPanel newInstance) {
		newInstance.setWidthFull();
		tabSheet = (StdUIHorizontalTabSheet) StdSpringUtil.getBeanInstance("uiHorizontalTabSheet");
		// Hidden at first; refreshUI shows it once a family is selected.
		tabSheet.setVisible(false);
		
		// --- PROPERTIES TAB --- 
		StdUIVerticalPanel propertiesPanel = (StdUIVerticalPanel) StdSpringUtil.getBeanInstance("uiVerticalPanel");
		// The intersection cast makes the save action serializable as well as a StdAction.
		this.customFamilyFormPanel = new CustomFamilyFormPanelProxy( (StdAction & Serializable) (entity) -> saveCustomFamily((CustomFamilyDTO) entity));
		propertiesPanel.add(customFamilyFormPanel, false);
		
		this.familyParamPanelProxy = new FamilyParamPanelProxy();
		propertiesPanel.add(familyParamPanelProxy, true);
		
		// --- LAW TAB ---
		this.lawEditTablePanelProxy = new LawEditTablePanelProxy();
		// After a law is edited, the editor calls back into the table so the list shows the
		// change.
		this.lawEditPanelProxy = new LawEditPanelProxy(lawEditTablePanelProxy::refreshUI);
		
		// Only the first selected row reaches the editor, so a selection of several rows edits one
		// law.
		this.lawEditTablePanelProxy.addTableSelectionListener((e) -> lawEditPanelProxy.setSelectedLaw(e.getFirstSelected()));
		
		StdUISplitPanel lawPanel = (StdUISplitPanel) StdSpringUtil.getBeanInstance("uiSplitPanel");
		lawPanel.setSplitOrientation(StdUIOrientation.HORIZONTAL);
		// The divider sits 250 units from the start; the false flag is passed to the split panel
		// as it stands.
		lawPanel.setSplitPosition(250, false);
		lawPanel.setFirstComponent(lawEditTablePanelProxy);
		lawPanel.setSecondComponent(lawEditPanelProxy);
		
		this.tabSheet.addTab(StdSpringUtil.getMessage("CUSTOM_FAMILY_FORM"), propertiesPanel );
		this.tabSheet.addTab(StdSpringUtil.getMessage("LAW_TABLE"), lawPanel );
		
		newInstance.add(this.tabSheet, true);
	}

	/**
	 * Passing null clears the family from the three child panels and hides the tab sheet; the law
	 * editor is not given the family directly and only changes through table selection.
	 */
	public void setSelectedCustomFamily(CustomFamilyDTO customFamily) {
		this.selectedCustomFamily = customFamily;
		
		customFamilyFormPanel.setEntity(customFamily);
		familyParamPanelProxy.setCustomFamily(customFamily);
		lawEditTablePanelProxy.setSelectedFamily(customFamily);
		
		refreshUI();
	}

	@Override
	public void refreshUI() {
		if(tabSheet != null)
		{
			this.tabSheet.setVisible(this.selectedCustomFamily != null);
		}
		super.refreshUI();
		customFamilyFormPanel.refreshUI();
		familyParamPanelProxy.refreshUI();
		lawEditTablePanelProxy.refreshUI();
	}

	/**
	 * The family is saved first so its parameter links are stored against the returned entity; the
	 * caller's refresh runs last, after both writes succeed, and an exception from either write
	 * skips it.
	 */
	private CustomFamilyDTO saveCustomFamily(CustomFamilyDTO customFamilyDTO) throws StdApplException {
		
		FamilyConsumer consumer = (FamilyConsumer) StdSpringUtil.getBean("familyConsumer");
		CustomFamilyDTO savedCustomFamily = consumer.saveCustomFamily(customFamilyDTO, false);
		
		familyParamPanelProxy.saveItemParamAssocs(savedCustomFamily);
		
		refreshOnSave.run();
		return savedCustomFamily;
	}


}
