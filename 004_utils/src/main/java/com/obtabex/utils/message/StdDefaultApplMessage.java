package com.obtabex.utils.message;

import java.util.logging.Level;

import lombok.experimental.FieldNameConstants;

/**
 * Classe de message applicatif par défaut
 */
@FieldNameConstants()
public class StdDefaultApplMessage implements StdApplMessage {
    /**
     * Le niveau du message
     */
    @lombok.Getter
    @lombok.Setter
    protected Level level = Level.SEVERE;

    /**
     * Le message
     */
    protected StringBuilder msg = new StringBuilder();

    /**
     * Origine du message
     */
    @lombok.Getter
    @lombok.Setter
    private transient Object origin;

    /**
     * Localisation du message
     */
    @lombok.Getter
    @lombok.Setter
    private transient Object localisation;

    /**
     * @param level
     * @param msg
     */
    public StdDefaultApplMessage(Level level, CharSequence msg) {
        this.level = level;
        // A null msg is stored as the text "null" by StringBuilder.append.
        this.msg.append(msg);
    }

    /**
     * @see #getMessage()
     */
    @Override
    public String toString() {
        return this.getMessage();
    }

    /**
     * @return le message
     */
    @Override
    public String getMessage() {
        return msg.toString();
    }

    /**
     * @param msg le message
     */
    public void setMessage(CharSequence msg) {
        // Replaces the builder, so text added earlier with append is discarded.
        this.msg = new StringBuilder();
        this.msg.append(msg);
    }

    /**
     * Ajoute le message en fin de chaine
     *
     * @param msg le message
     */
    public void append(CharSequence msg) {
        this.msg.append(msg);
    }

    /**
     * Compare le niveau en premier, puis le hashcode
     */
    @Override
    public int compareTo(StdApplMessage o) {
        // Higher levels sort first: this SEVERE (1000) against WARNING (900) gives 900 - 1000 =
        // -100. Equal levels are then ordered by descending hashCode, and 0 is returned only when
        // hash codes match.
        int levelRes = o.getLevel().intValue() - this.getLevel().intValue();
        if (levelRes != 0) {
            return levelRes;
        }
        return o.hashCode() - this.hashCode();
    }
}
