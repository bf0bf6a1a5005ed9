/*
 * Persists a Pi in table pi. A Pi holds an expression stored as text, its PiType, an optional link
 * to a FidesForm, and two flags saying whether the value is computed and whether it is fixed.
 * MPPhase refers to one Pi per phase, and PiFidesResponseValue rows point back to a Pi to hold its
 * form answers. The entity uses Hibernate's READ_WRITE second-level cache.
 */
package eu.renrero.fides.persistence.model.pi;

import eu.renrero.fides.constants.PiType;
import eu.renrero.fides.item.FidesExpression;
import eu.renrero.fides.persistence.model.FidesEntity;
import eu.renrero.fides.persistence.model.referential.form.FidesForm;

import jakarta.persistence.Column;

import lombok.Getter;

/**
 * Entity for PI.
 */
@jakarta.persistence.Entity
@jakarta.persistence.Table(
        name = "pi"
)
@jakarta.persistence.Cacheable
@org.hibernate.annotations.Cache(usage = org.hibernate.annotations.CacheConcurrencyStrategy.READ_WRITE)
public class Pi extends FidesEntity {

    public static final String ENTITY_KEY = "pi";

    @Override
    public String getEntityKey() {
        return ENTITY_KEY;
    }

    /**
     * Static text, either selected from a form or de formatted directly.
     */
    @Column(name = "val", columnDefinition = "TEXT", nullable = false)
    @Getter
    private FidesExpression value;
    /**
     * Whether the text is computed from a formula.
     */
    @Column(nullable = false)
    @Getter
    private Boolean isComputed = false;
    /**
     * Whether the text is fixed and not modifiable.
     */
    @Column(nullable = false)
    @Getter
    private Boolean isFixed = false;
    /**
     * Type of PI.
     */
    @Column(nullable = false)
    @jakarta.persistence.Enumerated(jakarta.persistence.EnumType.STRING)
    @Getter
    private PiType type;
    /**
     * Form questionnaire.
     */
    @jakarta.persistence.ManyToOne
    @Getter
    private FidesForm form;


    /**
     * Assigns fields directly instead of through the setters. Expression and form are shared by
     * reference, and the copy gets no PiFidesResponseValue rows, because those live in their own
     * table and point to the Pi.
     */
    public Pi(final Pi otherPi) {
        this.value = otherPi.getValue();
        this.type = otherPi.getType();
        this.form = otherPi.getForm();
        this.isComputed = otherPi.getIsComputed();
        this.isFixed = otherPi.getIsFixed();
    }

    public void setValue(final FidesExpression value) {
        this.value = value;
    }

    public void setIsComputed(final Boolean isComputed) {
        this.isComputed = isComputed;
    }

    public void setIsFixed(final Boolean isFixed) {
        this.isFixed = isFixed;
    }

    public void setType(final PiType type) {
        this.type = type;
    }

    public void setForm(final FidesForm form) {
        this.form = form;
    }

    /**
     * No-arg constructor for JPA.
     */
    public Pi() {
    }

    public static final class Fields {
        public static final String value = "value";
        public static final String isComputed = "isComputed";
        public static final String isFixed = "isFixed";
        public static final String type = "type";
        public static final String form = "form";
    }
}
