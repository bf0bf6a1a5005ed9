package com.obtabex.utils.message;

import java.util.logging.Level;

/**
 * Classe de message d'exception
 *
 */
public class StdApplMessageException extends StdDefaultApplMessage {
    /**
     * Kept to build the stack trace on demand; the level is always SEVERE.
     */
    private final Throwable throwable;

    /**
     * @param throwable l'exception dont le message est repris
     */
    public StdApplMessageException(Throwable throwable) {
        // The throwable must not be null, since its message is read here.
        this(throwable, throwable.getLocalizedMessage());
    }

    /**
     * Crée un message d'erreur à partir d'un {@link Throwable}
     *
     * @param throwable l'exception
     * @param customMessage le message à utiliser
     */
    public StdApplMessageException(Throwable throwable, String customMessage) {
        super(Level.SEVERE, customMessage);
        this.throwable = throwable;
        // For a NullPointerException the given message is dropped and replaced by the class name
        // and the full stack trace.
        if (throwable instanceof NullPointerException)
            setMessage(NullPointerException.class.getCanonicalName() + "\n" + getStack());
    }

    /**
     * Renvoie la stack trace de l'exception
     *
     * @return la stack trace, un élément par ligne
     */
    public String getStack() {
        StringBuilder trace = new StringBuilder();
        // One frame per line, each line ending with "\n", including the last.
        StackTraceElement[] stack = throwable.getStackTrace();
        for (StackTraceElement stackTraceElement : stack) {
            trace.append(stackTraceElement.toString());
            trace.append("\n");
        }
        return trace.toString();
    }
}
