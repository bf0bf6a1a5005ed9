/*
 * Records which FidesResponse was chosen for one FidesQuestion of a given Pi. The unique
 * constraint on pi_id and question_id allows at most one row per question per Pi, so the database
 * rejects a second answer for the same pair, and a changed answer must update the existing row
 * instead. The extra index on pi_id serves loading all answers of one Pi.
 */
package eu.renrero.fides.persistence.model.pi;

import eu.renrero.fides.persistence.model.FidesEntity;
import eu.renrero.fides.persistence.model.referential.form.FidesQuestion;
import eu.renrero.fides.persistence.model.referential.form.FidesResponse;

import jakarta.persistence.FetchType;

import lombok.Getter;

/**
 * Pi PI questionnaire response value.
 */
@jakarta.persistence.Entity
@jakarta.persistence.Table(
        name = "pi_fides_response_value",
        uniqueConstraints = @jakarta.persistence.UniqueConstraint(
                name = "pi_fides_response_value_key",
                columnNames = {PiFidesResponseValue.Fields.pi + "_id",
                        PiFidesResponseValue.Fields.question + "_id"}),
        indexes = @jakarta.persistence.Index(columnList = PiFidesResponseValue.Fields.pi + "_id"))
public class PiFidesResponseValue extends FidesEntity {

    public static final String ENTITY_KEY = "piFidesResponseValue";

    @Override
    public String getEntityKey() {
        return ENTITY_KEY;
    }

    /**
     * Associated PI.
     */
    @jakarta.persistence.ManyToOne(fetch = FetchType.LAZY, optional = false)
    @Getter
    private Pi pi;
    /**
     * Form response.
     */
    @jakarta.persistence.ManyToOne(fetch = FetchType.EAGER, optional = false)
    @Getter
    private FidesResponse response;
    /**
     * Form question.
     */
    @jakarta.persistence.ManyToOne(fetch = FetchType.LAZY, optional = false)
    @Getter
    private FidesQuestion question;


    /**
     * Copies response and question; the owning PI is left unset.
     */
    public PiFidesResponseValue(final PiFidesResponseValue other) {
        // Response and question are shared by reference. Because pi is required, setPi must be
        // called on the copy before it is persisted.
        response = other.getResponse();
        question = other.getQuestion();
    }

    public void setPi(final Pi pi) {
        this.pi = pi;
    }

    public void setResponse(final FidesResponse response) {
        this.response = response;
    }

    public void setQuestion(final FidesQuestion question) {
        this.question = question;
    }

    /**
     * No-arg constructor for JPA.
     */
    public PiFidesResponseValue() {
    }

    public static final class Fields {
        public static final String pi = "pi";
        public static final String response = "response";
        public static final String question = "question";
    }
}
