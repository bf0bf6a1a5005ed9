package com.obtabex.utils.message;

import java.io.Serializable;
import java.util.logging.Level;

/**
 * Interface commune pour les messages de l'application (erreur, information, ...)<br>
 * Cette classe est comparable. Elle compare le niveau en premier puis le hashCode.
 *
 * @see Level
 */
public interface StdApplMessage extends Comparable<StdApplMessage>, Serializable {
    /**
     * @return le niveau du message
     */
    public Level getLevel();

    /**
     * @return le message
     */
    public String getMessage();

    /**
     * @return Object origine du message
     */
    public Object getOrigin();

    /**
     * @return Localisation du message. Peut par exemple correspondre au numéro de ligne, l'objet où les messages sont générés
     */
    public Object getLocalisation();

    /**
     * @return le message
     */
    public String toString();

}
