package com.obtabex.utils.progression;

import com.obtabex.utils.util.StdUtilResources;

import java.io.Serializable;
import java.util.function.Consumer;

/**
 * Permet de notifier la progression d'une tâche.
 */
public abstract class StdProgressListener implements Consumer<StdProgressListener.StdProgressEvent>, Serializable {

    /**
     * Événement de progression transmis au listener
     */
    @lombok.Getter
    public static class StdProgressEvent {
        /**
         * May be null when no progression has been set yet.
         */
        private final Double progression;
        private final String message;
        private final boolean isLogChanged;
        private final boolean isCanceled;

        public StdProgressEvent(Double progression, String message, boolean isCanceled, boolean hasLogChanged) {
            this.progression = progression;
            this.message = message;
            this.isLogChanged = hasLogChanged;
            this.isCanceled = isCanceled;
        }
    }
    /* Attributes */

    /**
     * Inteval de temps en second entre deux notifications
     */
    public static final int DEFAULT_NOTIFICATION_INTERVAL = 3;
    /**
     * In seconds, and exceeding it is what counts: with 3, a timed notification waits for a gap of
     * at least 4 whole seconds.
     */
    @lombok.Getter
    private final int notificationInterval;
    /* Last notification values */
    @lombok.Getter
    private Double progression;
    @lombok.Getter
    private String progressionMessage;
    @lombok.Getter
    protected String cancelMessage;
    /* Current progression state */
    private static final Object LOCK = new Object();
    /**
     * -1 means nothing has been sent yet, so the first notification always goes out.
     */
    @lombok.Getter
    private long lastNotificationTime = -1;
    @lombok.Getter
    private boolean isCanceled = false;
    @lombok.Getter
    private boolean hasLogChanged = false;

    /**
     * Constructor
     */
    protected StdProgressListener() {
        // Three seconds between timed notifications.
        this(StdProgressListener.DEFAULT_NOTIFICATION_INTERVAL);
    }

    /**
     * Constructor
     */
    protected StdProgressListener(int notificationInterval) {
        this.notificationInterval = notificationInterval;
        this.cancelMessage = StdUtilResources.getMessage("EXPORT_CANCELED");
    }

    /**
     * Notify the progression
     *
     * @param immediateNotify true to notify now
     * @return true if the notification was sent
     * @throws StdProgressInterruptedException
     */
    private boolean notifyProgression(boolean immediateNotify) throws StdProgressInterruptedException {

        boolean isNotified = false;
        // Read once so the event sent and the exception thrown agree on the same state.
        boolean isCurrentCanceled = this.isCanceled();
        // Cancellation forces a notification and overwrites the message with cancelMessage, which
        // then stays until the next message is set.
        if (isCurrentCanceled) {
            immediateNotify = true;
            progressionMessage = cancelMessage;
        }

        // nanoTime truncated to whole seconds; only differences between two readings are
        // meaningful.
        long currentTime = System.nanoTime() / 1000 / 1000 / 1000;
        // Send notification when needed
        if (immediateNotify || lastNotificationTime == -1 || currentTime - lastNotificationTime > notificationInterval) {
            // accept runs on the calling thread before any exception is thrown, so the listener
            // always receives the cancel event.
            accept(new StdProgressEvent(progression, progressionMessage, isCurrentCanceled, hasLogChanged));

            // Reset log changed
            synchronized (StdProgressListener.LOCK) {
                // Cleared after sending, so the next event reports only log changes made since
                // this one.
                hasLogChanged = false;
            }
            lastNotificationTime = currentTime;
            isNotified = true;
        }

        if (isCurrentCanceled) {
            // Every later notify call throws again until reset clears the flag.
            throw new StdProgressInterruptedException();
        }
        return isNotified;
    }

    /**
     * Notify that the current progression is canceled
     */
    public void notifyCancel() {
        synchronized (StdProgressListener.LOCK) {
            // Only sets the flag; the working thread stops at its next notify call.
            isCanceled = true;
        }
    }

    /**
     * Notify that the log has changed
     *
     * @param immediateNotify true to notify now
     * @throws StdProgressInterruptedException
     */
    public void notifyLogChanged(boolean immediateNotify) throws StdProgressInterruptedException {
        synchronized (StdProgressListener.LOCK) {
            hasLogChanged = true;
        }
        notifyProgression(immediateNotify);
    }

    /**
     * Reset this listener
     */
    public void reset() {
        synchronized (LOCK) {
            /* Current progression state */
            isCanceled = false;
            // lastNotificationTime is not reset, so the time since the last notification still
            // applies after reset.
            progression = 0.;
            progressionMessage = "";
            hasLogChanged = false;
        }
    }

    /**
     * Add to current progression
     *
     * @param addProgression Progression to add
     * @param progressionMessage La nouvelle valeur du message
     * @param immediateNotify immediate notify if true
     * @throws StdProgressInterruptedException exception si process interrompu
     */
    public void addProgression(Double addProgression, String progressionMessage, boolean immediateNotify) throws StdProgressInterruptedException {
        Double currentProgression = this.getProgression();
        // A null current progression counts as 0. addProgression itself must not be null.
        if (currentProgression == null) {
            currentProgression = 0.;
        }
        // Because putProgression caps values at 0.95, adding progressions never reports 1; only
        // endProgression does.
        putProgression(currentProgression + addProgression, progressionMessage, immediateNotify);
    }

    /**
     * Add to current progression
     *
     * @param addProgression Progression to add
     * @param progressionMessage La nouvelle valeur du message
     * @throws StdProgressInterruptedException exception si process interrompu
     */
    public void addProgression(Double addProgression, String progressionMessage) throws StdProgressInterruptedException {
        Double currentProgression = this.getProgression();
        if (currentProgression == null) {
            currentProgression = 0.;
        }
        putProgression(currentProgression + addProgression, progressionMessage, false);
    }

    /**
     * @param progression La nouvelle valeur de la progression
     * @param progressionMessage La nouvelle valeur du message
     * @throws StdProgressInterruptedException exception si process interrompu
     */
    public void putProgression(Double progression, String progressionMessage) throws StdProgressInterruptedException {
        putProgression(progression, progressionMessage, false);
    }

    /**
     * @param progressionMessage La nouvelle valeur du message
     * @throws StdProgressInterruptedException exception si process interrompu
     */
    public void putProgression(String progressionMessage) throws StdProgressInterruptedException {
        // Keeps the current progression, which may be null.
        putProgression(progression, progressionMessage, false);
    }

    /**
     * @param progressionMessage La nouvelle valeur du message
     * @param immediateNotify immediate notify if true
     * @throws StdProgressInterruptedException exception si process interrompu
     */
    public void putProgression(String progressionMessage, boolean immediateNotify) throws StdProgressInterruptedException {
        putProgression(progression, progressionMessage, immediateNotify);
    }

    /**
     * Met a jour la progression. Si une valeur supérieure ou égale à 1. est placée en paramètre alors 0.95 est stocké
     *
     * @param progression La nouvelle valeur de la progression
     * @param progressionMessage La nouvelle valeur du message
     * @param immediateNotify immediate notify if true
     * @throws StdProgressInterruptedException exception si process interrompu
     */
    public void putProgression(Double progression, String progressionMessage, boolean immediateNotify) throws StdProgressInterruptedException {
        // Values of 1 or more are stored as 0.95, so 1.2 becomes 0.95; null and negative values
        // are stored as given.
        if (progression != null && progression >= 1.) {
            progression = 0.95;
        }

        this.progression = progression;
        // A null message keeps the previous one.
        if (progressionMessage != null) {
            this.progressionMessage = progressionMessage;
        }
        notifyProgression(immediateNotify);
    }

    /**
     * Termine la progression.
     *
     * @param progressionMessage La nouvelle valeur du message
     * @throws StdProgressInterruptedException exception si process interrompu
     */
    public void endProgression(String progressionMessage) throws StdProgressInterruptedException {
        // Always notifies immediately; it still throws if the listener was cancelled.
        progression = 1.;
        if (progressionMessage != null) {
            this.progressionMessage = progressionMessage;
        }
        notifyProgression(true);
    }
}
