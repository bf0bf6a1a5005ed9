/*
 * Lays out the result item table and the phase table for the selected item side by side in a
 * horizontal split panel. Selecting a row in the item table drives the phase table, and setResult
 * passes a result to both and clears the phase selection. setupInstance must have run before
 * setResult or refreshUI, because both child panels are created there.
 */
package eu.renrero.fides.ui.result.details;

import com.obtabex.oneui.StdUIProxy;
import com.obtabex.oneui.constants.StdUIOrientation;
import com.obtabex.oneui.panel.StdUISplitPanel;

import eu.renrero.fides.model.result.ResultDTO;
import eu.renrero.fides.model.result.ResultItemValueDTO;

public class DetailResultValuePanelProxy extends StdUIProxy<StdUISplitPanel> {

	private DetailResultItemValueTablePanelProxy detailResultItemPanel;
	private DetailResultPhaseValueTablePanelProxy detailResultPhasePanel;

	public DetailResultValuePanelProxy() {
		super("uiSplitPanel");
	}

	public void setResult(ResultDTO result) {
		this.detailResultItemPanel.setResult(result);
		this.detailResultPhasePanel.setResult(result);
		// Clearing the selection hides the phase table until a row is picked again after a result
		// change.
		this.detailResultPhasePanel.setSelectedResultItemValueDTO(null);
	}

	@Override
	protected void setupInstance(final StdUISplitPanel splitPanel) {
		splitPanel.setSplitOrientation(StdUIOrientation.HORIZONTAL);
		splitPanel.setSplitPosition(800, false);

		detailResultItemPanel = new DetailResultItemValueTablePanelProxy();
		detailResultItemPanel.initUI();
		splitPanel.setFirstComponent(detailResultItemPanel.getInstance());

		detailResultPhasePanel = new DetailResultPhaseValueTablePanelProxy();
		splitPanel.setSecondComponent(detailResultPhasePanel.getInstance());

		// Only a single selection passes an item; an empty or multiple selection passes null,
		// which hides the phase table through its refreshUI.
		detailResultItemPanel.addTableSelectionListener(e -> {
			ResultItemValueDTO selectedItem = null;
			if (e.isSingleSelection()) {
				selectedItem = e.getFirstSelected();
			}
			detailResultPhasePanel.setSelectedResultItemValueDTO(selectedItem);
		});
	}

	@Override
	public void refreshUI() {
		super.refreshUI();

		detailResultItemPanel.refreshUI();
		detailResultPhasePanel.refreshUI();

	}
}
