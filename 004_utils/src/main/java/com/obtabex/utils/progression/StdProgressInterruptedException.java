package com.obtabex.utils.progression;

/**
 * Levée lorsque la progression est annulée
 */
public class StdProgressInterruptedException extends Exception
{

    public StdProgressInterruptedException()
    {
        // Thrown by StdProgressListener notify calls after notifyCancel has been called.
        super("Process canceled");
    }

}
