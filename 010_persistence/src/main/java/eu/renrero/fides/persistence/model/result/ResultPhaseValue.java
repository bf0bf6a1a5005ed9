/*
 * Stores one phase's lambdaCstUnit figure for an item value, keyed so that each item value has at
 * most one row per MPPhase. The item value link is eager, so loading a phase value also loads its
 * item value, while the phase itself stays lazy. It is not marked for the second-level cache, and
 * StressResultValue rows refer to it.
 */
package eu.renrero.fides.persistence.model.result;

import com.obtabex.spring.number.StdBigDecimal;

import eu.renrero.fides.persistence.model.FidesEntity;
import eu.renrero.fides.persistence.model.mp.MPPhase;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.Index;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;
import jakarta.persistence.UniqueConstraint;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Entity
@Table(name = "result_phase_value",
    uniqueConstraints = { @UniqueConstraint(name = "result_phase_value_key", columnNames = { "itemValue_id", "phase_id" }) },
    indexes = { @Index(columnList = "itemValue_id") })
public class ResultPhaseValue extends FidesEntity {

    /** The Constant ENTITY_KEY. */
    public static final String ENTITY_KEY = "resultPhaseValue";

    @Override
    public String getEntityKey() {
        return ENTITY_KEY;
    }

    // Renaming this field changes its join column, so the change must be matched in the unique key
    // and the index, which both name itemValue_id.
    @ManyToOne(fetch = FetchType.EAGER, optional = false)
    private ResultItemValue itemValue;

    @ManyToOne(fetch = FetchType.LAZY, optional = false)
    private MPPhase phase;

    @Column(columnDefinition = "TEXT", nullable = false)
    private StdBigDecimal lambdaCstUnit;

    public static final class Fields {
        public static final String itemValue = "itemValue";
        public static final String phase = "phase";
        public static final String lambdaCstUnit = "lambdaCstUnit";
    }
}
