/*
 * Builds the mission-profile view as a horizontal split of a profile table and a phase table,
 * where the table's selection drives both the phase table and the selected worksheet.
 */
package eu.renrero.fides.ui.view;

import com.obtabex.oneui.component.StdUIComponent;
import com.obtabex.oneui.constants.StdUIOrientation;
import com.obtabex.oneui.panel.StdUISplitPanel;
import com.obtabex.spring.StdSpringUtil;

import eu.renrero.fides.model.mp.MissionProfileDTO;
import eu.renrero.fides.ui.mp.table.MPPhaseTablePanelProxy;
import eu.renrero.fides.ui.mp.table.MissionProfileTablePanelProxy;
import eu.renrero.fides.uicontroller.worksheet.FidesWorkSheetManager;

public class MissionProfileViewProxy extends FidesViewProxy {

	private MissionProfileTablePanelProxy mpTablePanel;
	private MPPhaseTablePanelProxy mpPhaseTablePanelProxy;
	
	public MissionProfileViewProxy() {
		super("mission-profile"); //$NON-NLS-1$
		
		// Refreshes only after setupViewContent has created the table and while the view is shown,
		// so a document loaded earlier leaves it alone.
		FidesWorkSheetManager.addDocumentLoadedListener( () -> {
			if(mpTablePanel != null && isVisible()) {
				mpTablePanel.refreshUI();
			}
		});
	}

	@Override
	protected StdUIComponent setupViewContent() {
		final StdUISplitPanel splitPanel = StdSpringUtil.getBeanInstance(StdUISplitPanel.class);
		splitPanel.setSplitOrientation(StdUIOrientation.HORIZONTAL);
		splitPanel.setSplitPosition(500, false);

		//first component: MP table panel
		mpTablePanel = new MissionProfileTablePanelProxy();
		mpTablePanel.refreshUI();
		splitPanel.setFirstComponent(mpTablePanel.getInstance());
		
		//second component: MP phase table panel
		mpPhaseTablePanelProxy = new MPPhaseTablePanelProxy();
		mpPhaseTablePanelProxy.refreshUI();
		splitPanel.setSecondComponent(mpPhaseTablePanelProxy.getInstance());

		mpTablePanel.addTableSelectionListener(e -> {
			// With zero or several rows selected the phase table receives null, so phases show
			// only for a single chosen profile.
			MissionProfileDTO selectMP = null;
			if(e.isSingleSelection()) {
				selectMP = e.getFirstSelected();
			}
			mpPhaseTablePanelProxy.setSelectedMissionProfile(selectMP);
			
			// The worksheet gets the whole selection, even when several rows are selected.
			FidesWorkSheetManager.getSelectedWorksheet().setSelectedMissionProfiles(mpTablePanel.getSelectedItems());
		});
		

		return splitPanel;
	}
}
