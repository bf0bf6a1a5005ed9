package eu.renrero.fides.computation;

import com.obtabex.spring.model.enumeration.ProgressionStatus;

public class FidesComputationProgression {
  
  private ProgressionStatus status;
  
  /**
   * Fraction of work done; the factories use 0 to 1, but the setter does no range check.
   */
  private double progression = 0;
  
  private String progressionMessage;
  
  /**
   * The message stays null for this state.
   */
  public static FidesComputationProgression todo() {
    FidesComputationProgression instance = new FidesComputationProgression();
    instance.setStatus(ProgressionStatus.TODO);
    instance.setProgression(0);
    return instance;
  }
  
  public static FidesComputationProgression pending(final String initMessage) {
    FidesComputationProgression instance = new FidesComputationProgression();
    instance.setStatus(ProgressionStatus.PENDING);
    instance.setProgressionMessage(initMessage);
    instance.setProgression(0.05);
    return instance;
  }
  
  /**
   * The value is stored as given, so ongoing(1.5, ...) keeps 1.5.
   */
  public static FidesComputationProgression ongoing(final double progression, final String progressionMessage) {
    FidesComputationProgression instance = new FidesComputationProgression();
    instance.setStatus(ProgressionStatus.ONGOING);
    instance.setProgressionMessage(progressionMessage);
    instance.setProgression(progression);
    return instance;
  }
  
  public static FidesComputationProgression error(final String errorMessage) {
    FidesComputationProgression instance = new FidesComputationProgression();
    instance.setStatus(ProgressionStatus.ERROR);
    instance.setProgressionMessage(errorMessage);
    // Error, cancel and ready all report 1, so callers must read the status to tell a failure from
    // a success.
    instance.setProgression(1);
    return instance;
  }
  
  public static FidesComputationProgression cancel(final String cancelMessage) {
    FidesComputationProgression instance = new FidesComputationProgression();
    instance.setStatus(ProgressionStatus.CANCEL);
    instance.setProgressionMessage(cancelMessage);
    instance.setProgression(1);
    return instance;
  }
  
  public static FidesComputationProgression ready(final String readyMessage) {
    FidesComputationProgression instance = new FidesComputationProgression();
    instance.setStatus(ProgressionStatus.READY);
    instance.setProgressionMessage(readyMessage);
    instance.setProgression(1);
    return instance;
  }
  
  public ProgressionStatus getStatus() {
    return status;
  }
  
  public double getProgression() {
    return progression;
  }
  
  public String getProgressionMessage() {
    return progressionMessage;
  }
  
  public void setStatus(final ProgressionStatus status) {
    this.status = status;
  }
  
  public void setProgression(final double progression) {
    this.progression = progression;
  }
  
  public void setProgressionMessage(final String progressionMessage) {
    this.progressionMessage = progressionMessage;
  }
}
