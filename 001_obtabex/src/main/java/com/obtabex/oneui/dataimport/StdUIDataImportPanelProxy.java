/*
 * Builds a data import screen: an upload tab with check, process and reset buttons beside a
 * progress bar, a history tab, and a log panel split below them. The screen is driven by a status
 * value that enables or disables the buttons. Check or process creates the import DTO on first use
 * through the initializer and saves it through the consumer. The service then runs on a background
 * worker while a timer saves the growing log, and a UI callback sets the final status and stores
 * the end date. The DTO, status and timer fields are shared by the UI, worker and timer threads,
 * and the log and timer hand-off is guarded by StdDataImportService.LOCK_PROGRESS.
 */
package com.obtabex.oneui.dataimport;

import com.obtabex.oneui.StdUI;
import com.obtabex.oneui.StdUINotificationManager;
import com.obtabex.oneui.StdUIProxy;
import com.obtabex.oneui.StdUIUtil;
import com.obtabex.oneui.button.StdUIButton;
import com.obtabex.oneui.button.StdUIButtonDescriptor;
import com.obtabex.oneui.component.StdUIIcon;
import com.obtabex.oneui.component.StdUILogPanel;
import com.obtabex.oneui.component.StdUIProgressionComponent;
import com.obtabex.oneui.component.StdUISpace;
import com.obtabex.oneui.constants.StdUIOrientation;
import com.obtabex.oneui.panel.StdUIHorizontalPanel;
import com.obtabex.oneui.panel.StdUIPanel;
import com.obtabex.oneui.panel.StdUISplitPanel;
import com.obtabex.oneui.panel.StdUIVerticalPanel;
import com.obtabex.oneui.tabsheet.StdUIHorizontalTabSheet;
import com.obtabex.rest.DataImportConsumer;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.access.StdSession;
import com.obtabex.spring.context.StdContext;
import com.obtabex.spring.context.StdContextHolder;
import com.obtabex.spring.dataimport.StdDataImportService;
import com.obtabex.spring.model.constants.DataImportStatus;
import com.obtabex.spring.model.dto.DataImportDTO;
import com.obtabex.utils.date.StdDate;
import com.obtabex.utils.exception.StdApplException;
import com.obtabex.utils.log.StdLogger;
import com.obtabex.utils.message.StdApplMessages;
import com.obtabex.utils.progression.StdProgressListener;

import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;
import java.util.function.BiFunction;
import java.util.function.Supplier;
import java.util.logging.Level;

import lombok.Getter;

import org.springframework.security.core.Authentication;

/**
 * This class implements the UI of a StdDataImportService.<br>
 * It is responsible of the UI widgets layouts, buttons management, etc...The business process is processed by the
 * StdDataImportService class.<br>
 * Subclasses provide the import name and the data import service.
 */
public abstract class StdUIDataImportPanelProxy extends StdUIProxy<StdUIPanel> {

	private static final StdLogger logger = StdLogger.get(StdUIDataImportPanelProxy.class);

	/**
	 * Width given to each of the check, process and reset buttons.
	 */
	private static final int BUTTON_WIDTH = 150;
	/**
	 * 3 seconds notification interval
	 */
	private static final int NOTIFICATION_INTERVAL = 3;

	/**
	 * Looked up once per instance; used to save the DTO and to load and save its log.
	 */
	private final transient DataImportConsumer dataImportConsumer = StdSpringUtil.getBean("dataImportConsumer");

	/**
	 * Chooses the initial status and whether the check button and chevron are added at all.
	 */
	private final boolean hasCheckingProcess;

	private final String importType;
	/**
	 * Receives getImportName() and getInputStream() and returns the new DTO; when null,
	 * startDataImport throws.
	 */
	private final BiFunction<String, InputStream, DataImportDTO> dataImportInitializer;

	/**
	 * Last status passed to setStatus; the UI callbacks write its name into the progress bar.
	 */
	private DataImportStatus status;

	/**
	 * The log-saving timer of the running job; each timer task compares its own timer with this
	 * field to know it was cancelled, and the worker nulls it when done.
	 */
	private transient Timer progressTimer;

	@Getter
	private StdUIProgressionComponent progressComponent;

	/**
	 * Shown whenever the progress component is hidden, and hidden whenever it is shown.
	 */
	private StdUISpace progressSpace;

	@Getter
	private StdUILogPanel logPanel;

	private StdUIDataImportHistoryPanelProxy historyPanel;

	private StdUIButton checkButton;

	private StdUIButton processButton;

	private StdUIButton resetButton;
	/**
	 * Listener and the UI it was built for; together they let getProgressListener rebuild the
	 * listener when the current UI changes.
	 */
	private StdProgressListener progressListener;
	private StdUI progressListenerUI;

	/**
	 * Current import; null until the first check or process and again after reset, and replaced by
	 * the DTO returned from every save.
	 */
	private DataImportDTO dataImport;

	/**
	 * Created lazily, so one service instance serves both the check and the process run.
	 */
	private StdDataImportService dataImportService;

	public StdUIDataImportPanelProxy(String importType, boolean hasCheckingProcess, BiFunction<String, InputStream, DataImportDTO> dataImportInitializer) {
		super("uiPanel");
		this.importType = importType;
		this.hasCheckingProcess = hasCheckingProcess;
		this.dataImportInitializer = dataImportInitializer;
	}

	@Override
	protected void setupInstance(StdUIPanel newInstance) {

		// The import panel must be built before setStatus at the end, because updateUI
		// dereferences progressComponent and progressSpace, which are created there.
		newInstance.setSizeFull();

		StdUIVerticalPanel importPanel = setupImportPanel();

		historyPanel = setupHistoryPanel();

		StdUIHorizontalTabSheet tabSheet = (StdUIHorizontalTabSheet) StdSpringUtil.getBeanInstance("uiHorizontalTabSheet");
		tabSheet.addTab(StdSpringUtil.getMessage("IMPORT_UPLOAD_TAB"), importPanel);
		tabSheet.addTab(StdSpringUtil.getMessage("IMPORT_HISTORY_TAB"), historyPanel);

		// The history listener reads logPanel only when a row is selected, so assigning it after
		// the history panel exists is enough.
		logPanel = setupLogPanel();

		//splitpanel
		StdUISplitPanel splitPanel = StdSpringUtil.getBeanInstance("uiSplitPanel");
		splitPanel.setSplitOrientation(StdUIOrientation.VERTICAL);
		splitPanel.setFirstComponent(tabSheet);
		splitPanel.setSecondComponent(logPanel);
		newInstance.add(splitPanel);

		// Puts the buttons and progress bar into READY_TO_CHECK or READY_TO_PROCESS before the
		// panel is shown.
		setStatus(getInitialStatus());
	}

	/**
	 * Subclass content comes first, then one row: 5 px gap, buttons, 15 px gap, progress
	 * component, 5 px gap, and the filler space.
	 */
	private StdUIVerticalPanel setupImportPanel() {
		StdUIVerticalPanel importPanel = StdSpringUtil.getBeanInstance("uiVerticalPanel");
		importPanel.setSizeFull();
		importPanel.setSpacing(true);

		setupImportContent(importPanel);

		progressComponent = buildProgressComponent();

		StdUIHorizontalPanel progressPanel = StdSpringUtil.getBeanInstance("uiHorizontalPanel");
		progressPanel.setSpacing(false);
		progressPanel.setWidthFull();
		progressPanel.add(StdSpringUtil.getBeanInstance("uiSpace", StdUIOrientation.HORIZONTAL, 5));
		setupImportProcessButtons(progressPanel);
		progressPanel.add(StdSpringUtil.getBeanInstance("uiSpace", StdUIOrientation.HORIZONTAL, 15), false);
		progressPanel.add(progressComponent, true);
		progressPanel.add(StdSpringUtil.getBeanInstance("uiSpace", StdUIOrientation.HORIZONTAL, 5), false);
		// Created with no size; updateUI toggles it opposite to the progress component.
		progressSpace = StdSpringUtil.getBeanInstance("uiSpace", StdUIOrientation.HORIZONTAL, null);
		progressPanel.add(progressSpace, true);
		importPanel.add(progressPanel, false);

		return importPanel;
	}

	/*
	 * Setup the content of the import panel
	 */
	protected void setupImportContent(StdUIVerticalPanel importPanel) {
	}

	/**
	 * Selecting a history row fetches that import's log through the consumer and shows it; a
	 * failed fetch or an empty selection clears the log panel.
	 */
	private StdUIDataImportHistoryPanelProxy setupHistoryPanel() {
		StdUIDataImportHistoryPanelProxy historyPanelProxy = new StdUIDataImportHistoryPanelProxy(importType);
		historyPanelProxy.addTableSelectionListener(e -> {
			DataImportDTO selectedItem = e.getFirstSelected();
			if (selectedItem != null) {
				try {
					//load the log of the selected import
					selectedItem = loadLog(selectedItem);
					this.logPanel.updateLog(selectedItem.getImportLog());
				} catch (Exception ex) {
					StdUINotificationManager.showError(logger, "Unable to load import log", ex);
					// clear the log..
					this.logPanel.updateLog(null);
				}
			} else {
				// clear the log..
				this.logPanel.updateLog(null);
			}
		});
		return historyPanelProxy;
	}

	/**
	 * Hook for subclasses that need another log panel bean.
	 */
	protected StdUILogPanel setupLogPanel() {
		return (StdUILogPanel) StdSpringUtil.getBeanInstance("uiLogPanel");
	}

	public boolean hasCheckingProcess() {
		return this.hasCheckingProcess;
	}

	/**
	 * Lazy getter; a button that is never requested stays null, which updateButton tolerates.
	 */
	protected final StdUIButton getCheckButton() {
		if (checkButton == null) {
			checkButton = setupCheckButton();
		}
		return this.checkButton;
	}

	protected final StdUIButton getProcessButton() {
		if (processButton == null) {
			processButton = setupProcessButton();
		}
		return this.processButton;
	}

	protected final StdUIButton getResetButton() {
		if (this.resetButton == null) {
			this.resetButton = setupResetButton();
		}

		return this.resetButton;
	}

	/**
	 * Reuses the cached listener unless it was built for a different UI. Each event is pushed onto
	 * the captured UI: it sets the progress value and message, and when the log changed it reloads
	 * the current DTO's log through the consumer, logging any failure.
	 */
	protected StdProgressListener getProgressListener() {
		StdUI currentUi = StdUIUtil.getCurrentUI();
		if (this.progressListener == null || (progressListenerUI != null && !progressListenerUI.equals(currentUi))) {
			this.progressListener = new StdProgressListener(NOTIFICATION_INTERVAL) {
				@Override
				public void accept(StdProgressEvent e) {
					StdUIUtil.executeOnUI(currentUi, () -> {
						getProgressComponent().setProgression(e.getProgression().doubleValue(), e.getMessage());
						if (e.isLogChanged()) {
							//update the log in the log panel
							try {
								String log = dataImportConsumer.loadLog(dataImport);
								getLogPanel().updateLog(log);
							} catch (Exception ex) {
								logger.error("Unable to update import data log dynamically", ex);
							}
						}
					});
				}
			};
			progressListenerUI = currentUi;
		}
		return this.progressListener;
	}

	/**
	 * The check button and its chevron appear only when there is a checking step, followed by
	 * process, a 10 px gap and reset.
	 */
	protected void setupImportProcessButtons(StdUIHorizontalPanel progressPanel) {
		if (hasCheckingProcess) {
			progressPanel.add(getCheckButton());
			StdUIIcon icon = (StdUIIcon) StdSpringUtil.getBeanInstance("uiIcon");
			icon.setIcon("RIGHT_CHEVRON");
			progressPanel.add(icon);
		}
		progressPanel.add(getProcessButton());
		progressPanel.add(StdSpringUtil.getBeanInstance("uiSpace", StdUIOrientation.HORIZONTAL, 10));
		progressPanel.add(getResetButton());
	}

	/**
	 * A click sets CHECKING first, which disables every button so the check cannot be started
	 * twice, resets the bar to 0 and collects errors in a fresh message list.
	 */
	protected StdUIButton setupCheckButton() {
		StdUIButton tmpCheckButton = (StdUIButton) StdSpringUtil.getBeanInstance("uiButton");
		tmpCheckButton.setDescriptor(StdUIButtonDescriptor
				.fromIconLabel(StdSpringUtil.getMessage("IMPORT_CHECK"), "DATAIMPORT_CHECK")
				.withPrimaryStyle().onCLick(b -> {
					// change status
					setStatus(DataImportStatus.CHECKING);
					// change Progression component value to 0
					progressComponent.setProgression(0.0);

					StdApplMessages msgs = new StdApplMessages();
					// run the check
					checkImport(msgs, getProgressListener());

				}));
		tmpCheckButton.setWidth(BUTTON_WIDTH);
		return tmpCheckButton;
	}

	/**
	 * Same flow as the check button, but it sets PROCESSING and runs the import.
	 */
	protected StdUIButton setupProcessButton() {
		StdUIButton tmpProcessButton = (StdUIButton) StdSpringUtil.getBeanInstance("uiButton");
		tmpProcessButton.setDescriptor(StdUIButtonDescriptor
				.fromIconLabel(StdSpringUtil.getMessage("IMPORT_PROCESS"), "DATAIMPORT_PROCESS")
				.withPrimaryStyle().onCLick(b -> {
					// change status
					setStatus(DataImportStatus.PROCESSING);
					// change Progression component value to 0
					progressComponent.setProgression(0.0);

					StdApplMessages msgs = new StdApplMessages();
					// run the import
					processImport(msgs, getProgressListener());
				}));
		tmpProcessButton.setWidth(BUTTON_WIDTH);
		return tmpProcessButton;
	}

	protected StdUIButton setupResetButton() {
		StdUIButton tmpResetButton = (StdUIButton) StdSpringUtil.getBeanInstance("uiButton");
		tmpResetButton.setDescriptor(StdUIButtonDescriptor
				.fromIconLabel(StdSpringUtil.getMessage("RESET"), "DATAIMPORT_RESET")
				.onCLick(b -> {
					performResetAction();
				}));
		tmpResetButton.setWidth(BUTTON_WIDTH);

		return tmpResetButton;
	}

	/**
	 * The DTO is cleared before the status change so that setStatus does not write the initial
	 * status onto the finished import.
	 */
	protected void performResetAction() {
		// reset data import
		resetDataImport();
		// repasser le status à ready to
		setStatus(getInitialStatus());
		// clear log
		getLogPanel().updateLog(null);
	}

	/**
	 * The component's cancel action is wired to cancelImport.
	 */
	protected StdUIProgressionComponent buildProgressComponent() {
		StdUIProgressionComponent progressionComponent = (StdUIProgressionComponent) StdSpringUtil
				.getBeanInstance("uiProgressionComponent");
		progressionComponent.setCancelRunnable(this::cancelImport);
		return progressionComponent;
	}

	protected final void resetDataImport() {
		this.dataImport = null;
	}

	/**
	 * Sets the status, also on the current data import, and updates the UI.
	 *
	 * @param status
	 */
	protected final void setStatus(DataImportStatus status) {
		// updateUI runs even when the status is unchanged, so the buttons are always re-synced.
		this.status = status;

		//update status of Data import DTO.

		if (this.dataImport != null) {
			this.dataImport.setImportStatus(status);
		}
		// call the updateui.
		updateUI(status);

	}

	/**
	 * Example: READY_TO_CHECK enables check and reset, disables process and hides the bar. DONE,
	 * ERROR and CANCEL leave only reset enabled with the bar visible. CHECKING and PROCESSING
	 * disable all three. Any other status disables all and hides the bar.
	 */
	protected void updateUI(DataImportStatus uiStatus) {
		// update button visibility/enable, etc.
		switch (uiStatus) {
			case READY_TO_CHECK:
				progressComponent.setVisible(false);
				progressSpace.setVisible(true);
				updateButton(this.checkButton, true);
				updateButton(this.processButton, false);
				updateButton(this.resetButton, true);
				//enable checkButton
				//disable process Button
				//hide process progress bar

				break;

			case DONE:
			case ERROR:
			case CANCEL:
				// enable reset button
				// show process progress bar
				updateButton(this.checkButton, false);
				updateButton(this.processButton, false);
				updateButton(this.resetButton, true);
				progressComponent.setVisible(true);
				progressSpace.setVisible(false);
				break;

			case PROCESSING:

			case CHECKING:
				//disable all
				updateButton(this.checkButton, false);
				updateButton(this.processButton, false);
				updateButton(this.resetButton, false);
				progressComponent.setVisible(true);
				progressSpace.setVisible(false);
				break;

			case READY_TO_PROCESS:
				updateButton(this.checkButton, false);
				updateButton(this.processButton, true);
				updateButton(this.resetButton, true);
				progressComponent.setVisible(false);
				progressSpace.setVisible(true);
				break;
			default:
				updateButton(this.checkButton, false);
				updateButton(this.processButton, false);
				updateButton(this.resetButton, false);
				progressComponent.setVisible(false);
				progressSpace.setVisible(true);
				break;
		}
	}

	protected void updateButton(StdUIButton button, boolean enabled) {
		if (button != null) {
			button.setEnabled(enabled);
		}
	}

	/**
	 * Reuses an existing DTO, so a later process run continues the checked import. It saves the
	 * DTO as CHECKING, resets the listener and initialises the service, then hands off the work.
	 */
	private void checkImport(StdApplMessages msgs, StdProgressListener progressListener) {
		try {
			if (this.dataImport == null) {
				this.dataImport = startDataImport();
			}
			if (this.dataImport != null) {
				this.dataImport.setImportStatus(DataImportStatus.CHECKING);

				// The saved copy returned by the consumer replaces the field, so later saves use
				// it.
				this.dataImport = saveDataImport(this.dataImport);
				progressListener.reset();

				getDataImportService().init();

				// Runs only with a session. It puts the DTO into the current context, starts the
				// periodic log saver and runs the check. Exceptions are logged and added to msgs
				// so the callback treats them as errors.
				Runnable process = () -> {
					StdSession session = StdSession.get();
					if (session != null) {
						try {
							//Copy the current context to the thread
							StdContextHolder<?> contextHolder = StdContextHolder.get();
							if (contextHolder != null) {

								StdContext context = StdContextHolder.get().getCurrentContext();
								context.setCurrentDataImport(this.dataImport);
							}
							// start the thread
							session.setAutoRefreshToken(true);
							saveLogsPeriodically(progressListener, getDataImportService()::getLogs);

							getDataImportService().performCheck(this.dataImport, msgs, progressListener);

						} catch (Exception e) {
							logger.error(e.getMessage(), e);
							msgs.addException(e);
						} finally {
							//Save logs
							synchronized (StdDataImportService.LOCK_PROGRESS) {
								// Under the lock the final log is stored, the timer is cancelled
								// and the field is nulled, so a timer tick already waiting sees a
								// different timer and returns without saving.
								this.dataImport.setImportLog(getDataImportService().getLogs());
								this.progressTimer.cancel();
								this.progressTimer = null;
							}
							try {
								// A last log-change event makes the listener reload the finished
								// log into the panel.
								progressListener.notifyLogChanged(true);
							} catch (Exception e1) {
								logger.error("Error while notifying log change", e1.getMessage());
							}

							session.setAutoRefreshToken(false);
						}
					}
				};

				//UI callback
				Runnable uiCallBack = () -> {

					StdSession session = StdSession.get();
					if (session != null) {
						try {
							session.setAutoRefreshToken(true);
							logPanel.updateLog(this.dataImport.getImportLog());

							progressComponent.setProgression(1.0);
							if (msgs.containsErrorsOrWarnings()) {
								StdUINotificationManager.showMessages(msgs.filter(Level.SEVERE, Level.WARNING));
							}

							// Cancel wins over the message result. Without errors the import moves
							// to READY_TO_PROCESS, and any error gives ERROR; warnings alone still
							// advance.
							if (progressListener.isCanceled()) {
								setStatus(DataImportStatus.CANCEL);
							} else if (!msgs.containsErrors()) {
								setStatus(DataImportStatus.READY_TO_PROCESS);
							} else {
								setStatus(DataImportStatus.ERROR);
							}
							progressComponent.setProgression(this.status.name());
							//Save the end date
							try {
								// The end date is stored and saved even after cancel or error; a
								// failure here is only shown, and the status is kept.
								this.dataImport = endDataImport(this.dataImport);
								this.dataImport = saveDataImport(this.dataImport);
							} catch (Exception e1) {
								StdUINotificationManager.showError(logger, "Unable to end data import in checking process", e1);
							}
						} finally {
							session.setAutoRefreshToken(false);
						}
					}

				};
				// The worker and the callback go to StdUIUtil together.
				StdUIUtil.execAsynchronously(process, uiCallBack);
			}
		} catch (Exception e) {
			// Failures before the worker starts, such as a missing initializer, a failed save or a
			// failed service init, end in ERROR.
			StdUINotificationManager.showError(logger, "An error occured during checking process", e);
			setStatus(DataImportStatus.ERROR);
		}
	}

	/**
	 * Same flow as checkImport, but it runs performImport, does not call init on the service, and
	 * success ends in DONE.
	 */
	private void processImport(StdApplMessages msgs, StdProgressListener progressListener) {
		try {
			if (this.dataImport == null) {
				this.dataImport = startDataImport();
			}
			if (this.dataImport != null) {
				this.dataImport.setImportStatus(DataImportStatus.PROCESSING);

				this.dataImport = saveDataImport(this.dataImport);
				progressListener.reset();


				Runnable process = () -> {
					StdSession session = StdSession.get();
					if (session != null) {
						try {
							//Copy the current context to the thread
							StdContextHolder<?> contextHolder = StdContextHolder.get();
							if (contextHolder != null) {
								StdContext context = contextHolder.getCurrentContext();
								context.setCurrentDataImport(this.dataImport);
							}

							// start the thread
							session.setAutoRefreshToken(true);
							saveLogsPeriodically(progressListener, getDataImportService()::getLogs);

							getDataImportService().performImport(this.dataImport, msgs, progressListener);

						} catch (Exception e) {
							// Unlike the check worker, the exception is only added to msgs, not
							// logged.
							msgs.addException(e);
						} finally {
							//Save logs
							synchronized (StdDataImportService.LOCK_PROGRESS) {
								this.dataImport.setImportLog(getDataImportService().getLogs());
								this.progressTimer.cancel();
								this.progressTimer = null;
							}
							try {
								//Notify the last progress in ui
								progressListener.notifyLogChanged(true);
							} catch (Exception e1) {
								logger.error("Error while notifying log change", e1.getMessage());
							}

							session.setAutoRefreshToken(false);
						}
					}
				};
				//UI callback
				Runnable uiCallBack = () -> {

					StdSession session = StdSession.get();
					if (session != null) {
						try {
							session.setAutoRefreshToken(true);
							logPanel.updateLog(this.dataImport.getImportLog());

							progressComponent.setProgression(1.0);
							if (msgs.containsErrorsOrWarnings()) {
								StdUINotificationManager.showMessages(msgs.filter(Level.SEVERE, Level.WARNING));
							}

							if (progressListener.isCanceled()) {
								setStatus(DataImportStatus.CANCEL);
							} else if (!msgs.containsErrors()) {
								// A clean import is final: only reset stays enabled afterwards.
								setStatus(DataImportStatus.DONE);
							} else {
								setStatus(DataImportStatus.ERROR);
							}
							progressComponent.setProgression(this.status.name());
							//Save end date
							try {
								this.dataImport = endDataImport(this.dataImport);
								this.dataImport = saveDataImport(this.dataImport);
							} catch (Exception e1) {
								StdUINotificationManager.showError(logger, "Unable to end data import during processing import", e1);
							}
						} finally {
							session.setAutoRefreshToken(false);
						}
					}
				};
				StdUIUtil.execAsynchronously(process, uiCallBack);
			}
		} catch (Exception e) {
			StdUINotificationManager.showError(logger, "An error occured during processing import", e);
			setStatus(DataImportStatus.ERROR);
		}
	}

	/**
	 * Context and authentication are captured on the calling worker thread and restored on the
	 * timer thread before each save. The first save runs after one interval and then repeats; an
	 * interval of 3 gives 3000 ms.
	 */
	private void saveLogsPeriodically(StdProgressListener currentProgressListener, Supplier<String> logSupplier) {
		StdContextHolder<StdContext> contextHolder = StdContextHolder.get();
		StdContext context = contextHolder != null ? contextHolder.backupContext() : null;
		Authentication authentication = StdSpringUtil.getAuthentication();
		// java.util.Timer runs the task on its own thread; it is stopped only by the worker's
		// cancel.
		Timer timer = new Timer("Progression timer");
		//Create a task to save periodically logs
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				if (contextHolder != null && context != null) {
					contextHolder.restoreContext(context);
				}
				if (authentication != null) {
					StdSpringUtil.setAuthentication(authentication);
				}
				try {
					//backup logs
					String logs = "";
					synchronized (StdDataImportService.LOCK_PROGRESS) {
						// A task still running after its timer was cancelled saves nothing.
						if (progressTimer != timer) {
							return;
						}
						//Get the value of logs
						logs = logSupplier.get();
						//Save them
						dataImport = dataImportConsumer.saveLog(dataImport, logs);
					}
					// Notified outside the lock, so the listener's reload does not hold up the
					// worker.
					currentProgressListener.notifyLogChanged(true);
				} catch (Exception ex) {
					logger.error("Unable to save log", ex);
				}
			}
		};
		// Assigned before schedule, so the first tick's identity check already passes.
		this.progressTimer = timer;
		//Execute the task periodically
		long delay = currentProgressListener.getNotificationInterval() * 1000L;
		progressTimer.schedule(task, delay, delay);

	}

	/**
	 * Signals cancel through the shared listener, waits 2 seconds on the calling thread, then
	 * appends the cancel message to the DTO's log. The DTO must exist, which holds once a check or
	 * process has started.
	 */
	private void cancelImport() {
		progressComponent.setProgression(StdSpringUtil.getMessage("IMPORT_CANCEL"));
		getProgressListener().notifyCancel();
		//Wait for 2 seconds
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			logger.error(e.getMessage(), e);
			Thread.currentThread().interrupt();
		}
		this.dataImport.appendImportLog("\n\n" + StdSpringUtil.getMessage("IMPORT_CANCELED"));
	}

	/**
	 * With a checking step the user must check before processing; without one, processing is
	 * available at once.
	 */
	protected DataImportStatus getInitialStatus() {
		if (this.hasCheckingProcess) {
			return DataImportStatus.READY_TO_CHECK;
		} else {
			return DataImportStatus.READY_TO_PROCESS;
		}
	}

	/**
	 * The initializer gets the subclass's import name and input stream, which is null unless
	 * overridden; with no initializer, a StdApplException reaches the caller's catch.
	 */
	protected DataImportDTO startDataImport() throws Exception {
		if (dataImportInitializer != null) {
			return dataImportInitializer.apply(this.getImportName(), getInputStream());
		} else {
			throw new StdApplException("No Data import intializer found");
		}
	}

	protected StdDataImportService getDataImportService() {
		if (dataImportService == null) {
			dataImportService = newDataImportService();
		}
		return this.dataImportService;
	}

	protected abstract StdDataImportService newDataImportService();

	protected abstract String getImportName();

	/**
	 * Hook for imports that read an uploaded stream; the default is null.
	 */
	protected InputStream getInputStream() {
		return null;
	}

	/**
	 * Mutates and returns the same DTO, setting its end date to now.
	 */
	protected DataImportDTO endDataImport(DataImportDTO dataImport) {
		dataImport.setEndDate(StdDate.now());
		return dataImport;
	}

	/**
	 * Callers must keep the returned DTO, as checkImport and processImport do.
	 */
	protected DataImportDTO saveDataImport(DataImportDTO dataImport) throws Exception {
		dataImport = this.dataImportConsumer.save(dataImport);
		return dataImport;
	}

	/**
	 * Writes the fetched log onto the given DTO and returns that same object.
	 */
	protected DataImportDTO loadLog(DataImportDTO dataImport) throws Exception {
		String log = this.dataImportConsumer.loadLog(dataImport);
		dataImport.setImportLog(log);
		return dataImport;
	}

}
