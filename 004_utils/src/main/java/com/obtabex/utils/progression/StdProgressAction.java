package com.obtabex.utils.progression;

/**
 * Action dont la progression est notifiée à un {@link StdProgressListener}
 */
@FunctionalInterface
public interface StdProgressAction {

    /**
     * The listener's notify calls throw once cancelled; implementations let that propagate.
     */
    void doAction(StdProgressListener progression) throws StdProgressInterruptedException;
}
