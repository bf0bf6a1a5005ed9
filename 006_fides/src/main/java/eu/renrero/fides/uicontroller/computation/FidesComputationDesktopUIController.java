package eu.renrero.fides.uicontroller.computation;

import com.obtabex.oneui.StdUINotificationManager;
import com.obtabex.oneui.component.StdUIProgressionComponent;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.model.enumeration.ProgressionStatus;
import com.obtabex.utils.log.StdLogger;

import eu.renrero.fides.computation.FidesComputationProgression;
import eu.renrero.fides.consumer.FidesComputationConsumer;
import eu.renrero.fides.model.result.ResultDTO;
import eu.renrero.fides.uicontroller.worksheet.FidesWorkSheetManager;

import java.util.List;
import java.util.function.Consumer;

import javax.swing.SwingWorker;

/**
 * This class is the Fides desktop specific computation UI controller. It
 * launches a computation and follows its progression until it ends.
 * 
 */
public class FidesComputationDesktopUIController implements FidesComputationUIController {

	private static final StdLogger logger = StdLogger.get(FidesComputationDesktopUIController.class);
	private final transient FidesComputationConsumer fidesComputationConsumer;

	{
		// The bean is looked up when the instance is created, so the Spring context must already
		// be running before this controller is constructed.
		fidesComputationConsumer = (FidesComputationConsumer) StdSpringUtil.getBean("fidesComputationConsumer");
	}

	/**
	 * Launch a new computation and manage its life cycle (progression, displays,
	 * intermediate calls, ...)
	 * 
	 * @param progressionComponent the progress bar
	 * @param uiCallback the callback when computation ended (or there's an error)
	 */
	public void launchComputation(StdUIProgressionComponent progressionComponent, Consumer<Boolean> uiCallback) {

		try {
			// Starting the computation runs on the calling thread; if it throws, no worker is
			// started and the outer catch fills the progress bar with the error message.
			String computationId = fidesComputationConsumer.startComputation(FidesWorkSheetManager.getParentProduct());
			SwingWorker<Void, FidesComputationProgression> swingWorker = new SwingWorker<>() {
				// Both flags are written only in process() and read in done(), and SwingWorker
				// runs both on the event dispatch thread.
				private boolean isSucceed = true;
				private boolean done = false;
				// Final status seen by the polling loop, read in done() after the loop ends.
				private volatile ProgressionStatus finalStatus;

				protected Void doInBackground() throws Exception {

					FidesComputationProgression progression = null;
					
					// Polls once a second until a final status arrives. A failed poll ends the
					// polling with the ERROR status.
					while (progression == null || !progression.getStatus().isFinal()) {
						// check each second if computation is finished
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {						    
						    logger.error("An error occured while sleeping");
						    // Restores the interrupt flag that sleep cleared; polling continues
						    // regardless.
						    Thread.currentThread().interrupt();
						}
						try {
							progression = fidesComputationConsumer.getProgression(computationId);
							publish(progression);
						} catch (Exception ex) {
							StdUINotificationManager.showError(logger, "Unable to retrieve computation progression", ex);
							finalStatus = ProgressionStatus.ERROR;
							return null;
						}
						

					}

					finalStatus = progression.getStatus();
					return null;
				}
				
				protected void process(List<FidesComputationProgression> chunks) {
					for (FidesComputationProgression progression : chunks) {
						// Chunks after the first final status are ignored, so the bar keeps the
						// final state.
						if (!this.done) {
							if (progressionComponent != null) {
								progressionComponent.setProgression(progression.getProgression());
								progressionComponent.setProgression("[" + progression.getStatus() + "] " + progression.getProgressionMessage());
							}
	
							ProgressionStatus status = progression.getStatus();
	
							// Only ERROR and CANCEL count as failure; any other final status
							// leaves isSucceed true.
							if (status.equals(ProgressionStatus.ERROR) || status.equals(ProgressionStatus.CANCEL)) {
								isSucceed = false;
							}
	
							if (status.isFinal()) {
								this.done = true;
							}
						}
					}
				}

				// Runs on the event dispatch thread after the polling loop ends. The result and
				// log are fetched even after ERROR or CANCEL. The callback is always called
				// exactly once, with true only when both fetches worked and no failure status was
				// seen.
				protected void done() {
				    boolean isOK = false;
					try {
						ResultDTO result = fidesComputationConsumer.getComputationResult(computationId);
						
						String log = fidesComputationConsumer.getComputationLog(computationId);
						FidesWorkSheetManager.setComputationResult(result, log);
						
						isOK = isSucceed && !ProgressionStatus.ERROR.equals(finalStatus) && !ProgressionStatus.CANCEL.equals(finalStatus);
					} catch (Exception ex) {
						StdUINotificationManager.showError(logger, "Unable to fetch computation result", ex);
					}
					uiCallback.accept(isOK);
				}

			};

			swingWorker.execute();

		} catch (Exception ex) {
			StdUINotificationManager.showError(logger, "An error occured during computation", ex);
			if (progressionComponent != null) {
				progressionComponent.setProgression(1.0, StdSpringUtil.getMessage("ERROR"));
			}

		}

	}
}
