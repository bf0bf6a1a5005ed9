/*
 * Progress display with a cancel hook. It holds a numeric progression and a message for the
 * current step, and both defaults below update the two together.
 */
package com.obtabex.oneui.component;

public interface StdUIProgressionComponent extends StdUIComponent {
    String BEAN_NAME = "uiProgressionComponent";

    void setCancelRunnable(Runnable cancelRunnable);

    /**
     * Reads the current value and adds to it. For example, progression 0.25 plus value 0.25 sets
     * the message, then 0.5. Nothing here clamps the sum.
     */
    default void addProgression(double value, String lowLevelProgress) {
        double currentProgression = this.getProgression();
        double newProgression = currentProgression + value;
        this.setProgression(lowLevelProgress);
        this.setProgression(newProgression);
    }

    /**
     * Sets the message first, then the absolute value, in the same order as addProgression.
     */
    default void setProgression(double value, String lowLevelProgress) {
        this.setProgression(lowLevelProgress);
        this.setProgression(value);
    }

    double getProgression();

    void setProgression(double progression);

    /**
     * @param lowLevelProgress Message of the current treatment handled by the progression
     */
    void setProgression(String lowLevelProgress);
}
