package com.obtabex.utils.message;

import com.obtabex.utils.exception.StdApplException;
import com.obtabex.utils.log.StdLogger;
import com.obtabex.utils.util.TextWrapper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Contient une chaine de {@link StdApplMessage}.
 */
public class StdApplMessages implements Iterable<StdApplMessage>, Serializable {
    /**
     * Messages keep insertion order; duplicates and repeated additions of the same object are
     * kept.
     */
    private final List<StdApplMessage> msgs;

    public StdApplMessages() {
        msgs = new ArrayList<>();
    }

    /**
     * Ajoute un message à la liste
     *
     * @param msg le message
     * @return le message ajouté
     */
    protected StdApplMessage add(StdApplMessage msg) {
        msgs.add(msg);
        return msg;
    }

    /**
     * Ajoute une collection de messages à la liste.
     *
     * @param msgs
     */
    protected void addAll(Collection<StdApplMessage> msgs) {
        this.msgs.addAll(msgs);
    }

    public StdApplMessages(StdApplMessage msg) {
        this();
        this.add(msg);
    }

    /**
     * Ajoute l'information de l'erreur sous forme de chaine de caractères à la liste des messages
     *
     * @param err
     * @return le message ajouté
     */
    public StdDefaultApplMessage addError(CharSequence err) {
        // The cast holds because add returns the very object it was given.
        return (StdDefaultApplMessage) add(new StdDefaultApplMessage(Level.SEVERE, err));
    }

    /**
     * Ajoute l'information de l'avertissement sous forme de chaine de caractères à la liste des messages
     *
     * @param warning
     * @return le message ajouté
     */
    public StdDefaultApplMessage addWarning(CharSequence warning) {
        return (StdDefaultApplMessage) add(new StdDefaultApplMessage(Level.WARNING, warning));
    }

    /**
     * Ajoute l'information sous forme de chaine de caractères à la liste des messages
     *
     * @param warning
     * @return le message ajouté
     */
    public StdDefaultApplMessage addInfo(CharSequence warning) {
        return (StdDefaultApplMessage) add(new StdDefaultApplMessage(Level.INFO, warning));
    }

    /**
     * Ajoute l'information sous forme de chaine de caractères à la liste des messages
     *
     * @param warning
     * @return le message ajouté
     */
    public StdDefaultApplMessage addOff(CharSequence warning) {
        return (StdDefaultApplMessage) add(new StdDefaultApplMessage(Level.OFF, warning));
    }

    /**
     * Ajoute un message à la liste d'erreurs
     *
     * @param msg
     * @return le message ajouté
     */
    public StdApplMessage addMessage(StdApplMessage msg) {
        return add(msg);
    }

    /**
     * Ajoute un {@link Throwable} à la liste des messages
     *
     * @param throwable
     */
    public StdApplMessages addException(Throwable throwable) {
        // An StdApplException adds its own messages to this list instead of being wrapped; any
        // other throwable becomes one SEVERE message. Returns this so calls can be chained.
        if (throwable instanceof StdApplException) {
            ((StdApplException) throwable).addYourMessages(this);
        } else
            this.add(new StdApplMessageException(throwable));
        return this;
    }

    /**
     * Concatene la liste des messages
     *
     * @param msgs
     */
    public void addMessages(StdApplMessages msgs) {
        // A null argument is ignored.
        if (msgs == null)
            return;
        addAll(msgs.msgs);
    }

    /**
     * @return la liste des messages
     */
    public List<StdApplMessage> getMessages() {
        // This is the internal list itself, so changes made through it change these messages.
        return msgs;
    }

    /**
     * @return true si tous les messages sont compatibles à le mise en forme html
     */
    private boolean allMessageCompatibleWithHTML() {
        for (StdApplMessage m : msgs) {
            // A single message without the "<html>" prefix switches the whole output to plain
            // text.
            if (!m.getMessage().startsWith("<html>"))
                return false;
        }
        return true;
    }

    @Override
    public String toString() {
        int nbMsgs = msgs.size();
        if (nbMsgs == 0)
            return "";
        // A single message is returned unchanged, with no html stripping and no trailing newline.
        if (nbMsgs == 1)
            return msgs.get(0).getMessage();

        // With two or more messages, html output puts every message inside one <html> pair, each
        // followed by <br/>. Plain output converts each one with TextWrapper.unHtml and ends every
        // message, including the last, with "\n".
        boolean html = allMessageCompatibleWithHTML();
        StringBuilder sb = new StringBuilder();
        if (html)
            sb.append("<html>");
        for (StdApplMessage msg : msgs) {

            if (html) {
                sb.append(TextWrapper.removeHtmlHeaderFooter(msg.getMessage()));
                sb.append("<br/>");
            } else {
                sb.append(TextWrapper.unHtml(msg.getMessage(), "\n"));
                sb.append("\n");
            }
        }
        if (html)
            sb.append("</html>");
        return sb.toString();
    }

    /**
     * Ajoute les messages d'erreur au {@link StdLogger}
     */
    public void log() {
        for (StdApplMessage msg : msgs) {
            Level level = msg.getLevel();
            String mes = msg.getMessage();
            // CONFIG goes to debug, and INFO, WARNING and SEVERE to their matching methods. Every
            // other level, OFF and FINE included, goes to trace.
            if (level.equals(Level.CONFIG))
                StdLogger.debugAnonymous(mes);
            else if (level.equals(Level.INFO))
                StdLogger.infoAnonymous(mes);
            else if (level.equals(Level.WARNING))
                StdLogger.warnAnonymous(mes);
            else if (level.equals(Level.SEVERE))
                StdLogger.errorAnonymous(mes);
            else
                StdLogger.traceAnonymous(mes);
        }
    }

    /**
     * @return true si la liste des messages est vide
     */
    public boolean isEmpty() {
        return msgs.isEmpty();
    }

    /**
     * @return true si ce contient des messages d'erreurs ou de warning
     */
    public boolean containsErrorsOrWarnings() {
        // INFO and OFF messages do not count here.
        return containsErrors() || containsWarnings();
    }

    /**
     * @return true si ce contient des messages d'erreurs
     */
    public boolean containsErrors() {
        for (StdApplMessage msg : msgs) {
            // Levels are compared by reference here, unlike log and filter, which use equals.
            if (msg.getLevel() == Level.SEVERE)
                return true;
        }
        return false;
    }

    /**
     * @return true si ce contient des messages de warning
     */
    public boolean containsWarnings() {
        for (StdApplMessage msg : msgs) {
            if (msg.getLevel() == Level.WARNING)
                return true;
        }
        return false;
    }

    /**
     * @return true si ce contient des messages d'information
     */
    public boolean containsInfos() {
        for (StdApplMessage msg : msgs) {
            if (msg.getLevel() == Level.INFO)
                return true;
        }
        return false;
    }

    /**
     * @return le nombre de messages d'erreurs
     */
    public int getErrorCount() {
        int count = 0;
        for (StdApplMessage msg : msgs) {
            if (msg.getLevel() == Level.SEVERE)
                count += 1;
        }
        return count;
    }

    /**
     * @return le nombre de messages de warning
     */
    public int getWarningCount() {
        int count = 0;
        for (StdApplMessage msg : msgs) {
            if (msg.getLevel() == Level.WARNING)
                count += 1;
        }
        return count;
    }

    @Override
    public Iterator<StdApplMessage> iterator() {
        return msgs.iterator();
    }

    public int size() {
        return msgs.size();
    }

    /**
     * Efface les messages de la liste
     */
    public void clear() {
        msgs.clear();
    }

    /**
     * @param levelToKeep
     * @return La liste des messages filtré par niveau d'erreur
     */
    public StdApplMessages filter(Level... levelToKeep) {
        // Order follows the original list, and the result shares the same message objects. With no
        // argument the result is empty. A level given twice adds each matching message twice.
        StdApplMessages filterMsgs = new StdApplMessages();
        for (StdApplMessage msg : msgs) {
            for (Level errorLevel : levelToKeep) {
                if (msg.getLevel().equals(errorLevel)) {
                    filterMsgs.add(msg);
                }
            }

        }
        return filterMsgs;
    }

    /**
     * @param rowIndex
     * @return le message à l'index donné, null si l'index est hors limites
     */
    public StdApplMessage get(int rowIndex) {
        if (msgs == null || msgs.isEmpty())
            return null;
        // Out-of-range indexes return null instead of throwing.
        if (rowIndex < 0 || rowIndex >= msgs.size())
            return null;
        return msgs.get(rowIndex);
    }
}
