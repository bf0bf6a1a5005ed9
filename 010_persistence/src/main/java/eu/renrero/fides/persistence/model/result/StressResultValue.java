/*
 * Stores one stress value computed under a named law for a phase value, with the law's type and
 * class saved as enum names. The unique key spans the phase value, law type, law class and law
 * name, so one phase value can hold several stress rows as long as each combination differs. The
 * phase value link is lazy and required.
 */
package eu.renrero.fides.persistence.model.result;

import com.obtabex.spring.number.StdBigDecimal;

import eu.renrero.fides.constants.LawClass;
import eu.renrero.fides.constants.LawType;
import eu.renrero.fides.persistence.model.FidesEntity;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.FetchType;
import jakarta.persistence.Index;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;
import jakarta.persistence.UniqueConstraint;

import lombok.Getter;
import lombok.Setter;

/**
 * The unique key passes Fields constants as its column names, so renaming lawType, lawClass or
 * lawName means changing the matching constant as well.
 */
@Getter
@Setter
@Entity
@Table(name = "stress_result_value",
    uniqueConstraints = {
        @UniqueConstraint(name = "stress_result_value_key", columnNames = { "resultValue_id", StressResultValue.Fields.lawType,
            StressResultValue.Fields.lawClass, StressResultValue.Fields.lawName }) },
    indexes = { @Index(columnList = "resultValue_id") })
public class StressResultValue extends FidesEntity {

    /** The Constant ENTITY_KEY. */
    public static final String ENTITY_KEY = "resultItemValue";

    @Override
    public String getEntityKey() {
        return ENTITY_KEY;
    }

    // Has no nullable flag, unlike the two enum columns, yet it takes part in the unique key.
    private String lawName;

    @ManyToOne(fetch = FetchType.LAZY, optional = false)
    private ResultPhaseValue resultValue;

    // Stored by enum constant name, so renaming a LawType or LawClass constant stops existing rows
    // that hold the old name from loading.
    @Column(nullable = false)
    @Enumerated(EnumType.STRING)
    private LawType lawType;

    @Column(nullable = false)
    @Enumerated(EnumType.STRING)
    private LawClass lawClass;

    @Column(columnDefinition = "TEXT", nullable = false)
    private StdBigDecimal stressValue;

    public static final class Fields {
        public static final String lawName = "lawName";
        public static final String resultValue = "resultValue";
        public static final String lawType = "lawType";
        public static final String lawClass = "lawClass";
        public static final String stressValue = "stressValue";
    }
}
