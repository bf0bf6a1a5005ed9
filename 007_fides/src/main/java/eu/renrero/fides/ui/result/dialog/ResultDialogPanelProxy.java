/*
 * Builds the result dialog from a result form, a launch and clear button pair with a progression
 * component, and four tabs: log, detail values, list values and compliance. refreshUI reloads the
 * result from FidesWorkSheetManager, sets it on the form and refreshes only the selected tab. On
 * the first refresh, or after setOpening(true), it also resets the buttons and picks the log tab
 * when there is no result or the detail tab when there is one. Launch hands off to the computation
 * controller, whose callback swaps launch for clear and refreshes. Clear deletes the result and,
 * when that succeeds, brings launch back.
 */
package eu.renrero.fides.ui.result.dialog;

import com.obtabex.oneui.StdUINotificationManager;
import com.obtabex.oneui.StdUIProxy;
import com.obtabex.oneui.StdUIUtil;
import com.obtabex.oneui.button.StdUIButton;
import com.obtabex.oneui.button.StdUIButtonDescriptor;
import com.obtabex.oneui.component.StdUILogPanel;
import com.obtabex.oneui.component.StdUIProgressionComponent;
import com.obtabex.oneui.component.StdUISpace;
import com.obtabex.oneui.constants.StdUIOrientation;
import com.obtabex.oneui.form.StdUIFormPanelProxy;
import com.obtabex.oneui.panel.StdUIHorizontalPanel;
import com.obtabex.oneui.panel.StdUIVerticalPanel;
import com.obtabex.oneui.tabsheet.StdUIHorizontalTabSheet;
import com.obtabex.oneui.tabsheet.StdUITab;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.utils.log.StdLogger;

import eu.renrero.fides.consumer.ResultConsumer;
import eu.renrero.fides.model.result.ResultDTO;
import eu.renrero.fides.ui.result.ResultFormFactory;
import eu.renrero.fides.ui.result.compliance.CompliancePanelProxy;
import eu.renrero.fides.ui.result.details.DetailResultValuePanelProxy;
import eu.renrero.fides.ui.result.global.GlobalResultValueTablePanelProxy;
import eu.renrero.fides.uicontroller.computation.FidesComputationUIController;
import eu.renrero.fides.uicontroller.worksheet.FidesWorkSheetManager;

public class ResultDialogPanelProxy extends StdUIProxy<StdUIVerticalPanel> {

	private final static StdLogger logger = StdLogger.get(ResultDialogPanelProxy.class);

	private StdUIFormPanelProxy<ResultDTO> resultFormPanel;
	private StdUIProgressionComponent progressionComponent;
	private StdUIButton clearButton;
	private StdUIButton launchButton;
	private StdUISpace progressionSpace;
	private StdUILogPanel logPanel;
	private GlobalResultValueTablePanelProxy globalResultPanel;
	private DetailResultValuePanelProxy detailResultPanel;
	private CompliancePanelProxy compliancePanel;

	private StdUIHorizontalTabSheet resultTabs;
	private StdUITab logPanelTab;
	private StdUITab globalPanelTab;
	private StdUITab detailPanelTab;
	private StdUITab complianceTab;
	private ResultDTO result;

	/**
	 * True until the end of the next refreshUI; only that refresh resets the buttons, the
	 * progression and the selected tab.
	 */
	private boolean isOpening = true;

	public ResultDialogPanelProxy() {
		super("uiVerticalPanel");
	}

	@Override
	protected void setupInstance(final StdUIVerticalPanel newInstance) {
		newInstance.setSpacing(true);
		newInstance.setWidthFull();

		// Creating form panel
		final ResultFormFactory resultFormFactory = new ResultFormFactory();
		this.resultFormPanel = new StdUIFormPanelProxy<>(resultFormFactory, null);
		this.resultFormPanel.refreshUI();
		newInstance.add(this.resultFormPanel);

		// Creating launch panel
		StdUIHorizontalPanel launchPanel = StdSpringUtil.getBeanInstance(StdUIHorizontalPanel.class);
		launchPanel.setSpacing(true);
		launchPanel.setWidthFull();
		this.launchButton = StdSpringUtil.getBeanInstance(StdUIButton.class);
		this.launchButton.setDescriptor(
				StdUIButtonDescriptor.fromIconLabel(StdSpringUtil.getMessage("RESULT_COMPUTE"), "COMPUTE")
				.withPrimaryStyle().onCLick(button -> {
					// The progression component and the space take turns in the same slot, so one
					// is shown whenever the other is hidden.
					this.progressionComponent.setVisible(true);
					this.progressionSpace.setVisible(false);
					this.resultTabs.setSelectedTab(logPanelTab);
					this.launchComputation();
					// Launch stays disabled until the computation callback enables it again, so it
					// cannot start a second run meanwhile.
					this.launchButton.setEnabled(false);
				}));
		launchPanel.add(this.launchButton);

		this.clearButton = StdSpringUtil.getBeanInstance(StdUIButton.class);
		this.clearButton.setDescriptor(
				StdUIButtonDescriptor.fromIconLabel(StdSpringUtil.getMessage("RESULT_CLEAR"), "CLEAR")
				.withPrimaryStyle().onCLick(button -> {
					this.progressionComponent.setVisible(false);
					this.progressionSpace.setVisible(true);
					this.resultTabs.setSelectedTab(logPanelTab);
					this.clearResult();
					// The result is null here only when the delete succeeded; on failure the
					// buttons stay as they were and the result is kept.
					if (this.result == null) {
						this.launchButton.setEnabled(true);
						this.launchButton.setVisible(true);
						this.clearButton.setVisible(false);
					}
					this.refreshUI();
				}));
		launchPanel.add(clearButton);
		// Hidden until a refresh on opening or a finished computation shows it.
		this.clearButton.setVisible(false);

		this.progressionComponent = StdSpringUtil.getBeanInstance(StdUIProgressionComponent.class);
		this.progressionComponent.setVisible(false);
		launchPanel.add(this.progressionComponent, true);
		this.progressionSpace = StdSpringUtil.getBeanInstance("uiSpace", StdUIOrientation.HORIZONTAL, null);
		launchPanel.add(this.progressionSpace, true);
		newInstance.add(launchPanel);

		// Creating tab sheet
		resultTabs = StdSpringUtil.getBeanInstance(StdUIHorizontalTabSheet.class);
		// With auto refresh off, the listener below is what refreshes a tab when it becomes
		// selected.
		resultTabs.setAutoRefreshOnSelectionChanged(false);
		resultTabs.addSelectedChangeListener(e -> refreshTab(e.getSelectedTab()));
		logPanel = StdSpringUtil.getBeanInstance(StdUILogPanel.class);
		logPanel.setLogMaximumSize(100, 200);
		logPanel.displayTitle(false);
		logPanelTab = resultTabs.addTab(StdSpringUtil.getMessage("RESULT_TAB_LOG"), logPanel);
		detailResultPanel = new DetailResultValuePanelProxy();
		detailResultPanel.initUI();
		detailPanelTab = resultTabs.addTab(StdSpringUtil.getMessage("RESULT_TAB_DETAIL_VALUES"), detailResultPanel);
		globalResultPanel = new GlobalResultValueTablePanelProxy();
		globalPanelTab = resultTabs.addTab(StdSpringUtil.getMessage("RESULT_TAB_LIST_VALUES"), globalResultPanel);
		compliancePanel = new CompliancePanelProxy();
		complianceTab = resultTabs.addTab(StdSpringUtil.getMessage("RESULT_TAB_COMPLIANCE"), compliancePanel);
		// Compliance is refreshed once while building; the other tabs load their content only when
		// selected.
		compliancePanel.refreshUI();

		newInstance.add(resultTabs, true);
	}

	private void clearResult() {
		ResultConsumer resultConsumer = StdSpringUtil.getBean("resultConsumer");
		try {
			resultConsumer.deleteResult(result);
			result = null;
			// Clearing the worksheet's result makes the following refreshUI read null and empty
			// the form and tabs.
			FidesWorkSheetManager.setComputationResult(null, null);
			StdUINotificationManager.showSuccessNotification(StdSpringUtil.getMessage("RESULT_CLEARED"));
		} catch (Exception ex) {
			String errorMessage = "An error occured while deleting result";
			StdUINotificationManager.showError(logger, errorMessage, ex);
		}

	}

	private void launchComputation() {
		FidesComputationUIController computationUIController = StdSpringUtil.getBean("fidesComputationUIController");
		// Success and failure both hide launch, show clear and refresh; only success adds the
		// notification and switches to the detail tab.
		computationUIController.launchComputation(progressionComponent, isSucceed -> {
			if (isSucceed) {
				StdUINotificationManager.showSuccessNotification(StdSpringUtil.getMessage("RESULT_COMPUTATION_FINISHED"));
				resultTabs.setSelectedTab(detailPanelTab);
			}
			this.launchButton.setEnabled(true);
			this.launchButton.setVisible(false);
			this.clearButton.setVisible(true);
			refreshUI();
		});
	}

	private void refreshTab(final StdUITab currentTab) {
		if (currentTab.equals(logPanelTab)) {
			final String computationLog = FidesWorkSheetManager.getComputationLog();
			logPanel.updateLog(computationLog);
			logPanel.refreshUI();
		} else if (currentTab.equals(globalPanelTab)) {
			// The list tab is reloaded only when there is no result or the result differs by
			// equals from the one the panel already holds, which avoids reloading the same result;
			// the reload runs through StdUIUtil.execAsynchronouslyAndWait.
			if (result == null || !result.equals(globalResultPanel.getResult())) {
				StdUIUtil.execAsynchronouslyAndWait( () -> {
					globalResultPanel.setResult(result);
					globalResultPanel.refreshUI();
				});
			}
		} else if (currentTab.equals(detailPanelTab)) {
			// The detail tab always receives the result, which also clears its phase selection.
			detailResultPanel.setResult(result);
			detailResultPanel.refreshUI();
		} else if (currentTab.equals(complianceTab)) {
			compliancePanel.setResult(result);
			compliancePanel.refreshUI();
		}
	}

	@Override
	public void refreshUI() {
		// The result is always read back from the worksheet manager, so changes made by launch or
		// clear show up here.
		result = FidesWorkSheetManager.getComputationResult();
		this.resultFormPanel.setEntity(result);

		// The tab sheet and the progression component are null until setupInstance has run.
		if ( resultTabs != null ) {
			StdUITab currentTab = resultTabs.getSelectedTab();
			refreshTab(currentTab);
		}

		if (isOpening && progressionComponent != null) {
			this.launchButton.setEnabled(true);
			this.progressionComponent.setVisible(false);
			this.progressionComponent.setProgression(0, "");
			this.progressionSpace.setVisible(true);
			// No result: launch is offered and the log tab shown; otherwise clear is offered and
			// the detail tab shown.
			if (result == null) {
				this.clearButton.setVisible(false);
				this.launchButton.setVisible(true);
				if (resultTabs != null) {
					resultTabs.setSelectedTab(logPanelTab);
				}

			} else {
				this.clearButton.setVisible(true);
				this.launchButton.setVisible(false);
				if (resultTabs != null) {
					resultTabs.setSelectedTab(detailPanelTab);
				}
			}

		}
		super.refreshUI();

		// Later refreshes leave the buttons and the selected tab as the user or the callbacks last
		// set them.
		isOpening = false;
	}

	public void setOpening(final boolean isOpening) {
		this.isOpening = isOpening;
	}
}
