/*
 * Holds the computed values of one fidesItem within one result: lambdaCst, lambdaWearout and
 * lambda, each as a per-unit and a total figure, and all six are required. Both links are lazy and
 * required. The table allows at most one row per result and item pair, so storing a second value
 * for the same pair fails at the database instead of overwriting the first. ResultPhaseValue and
 * ResultFidesDeviation rows attach to this entity, and like Result it is second-level cached with
 * read-write concurrency.
 */
package eu.renrero.fides.persistence.model.result;

import com.obtabex.spring.number.StdBigDecimal;

import eu.renrero.fides.persistence.model.FidesEntity;
import eu.renrero.fides.persistence.model.bom.BOMFidesItem;

import jakarta.persistence.Cacheable;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.Index;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;
import jakarta.persistence.UniqueConstraint;

import lombok.Getter;
import lombok.Setter;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Getter
@Setter
@Entity
@Table(name = "result_item_value",
    uniqueConstraints = { @UniqueConstraint(name = "result_item_value_key", columnNames = { "result_id", "fidesItem_id" }) },
    indexes = { @Index(columnList = "result_id") })
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ResultItemValue extends FidesEntity {

    /** The Constant ENTITY_KEY. */
    public static final String ENTITY_KEY = "resultItemValue";

    @Override
    public String getEntityKey() {
        return ENTITY_KEY;
    }

    // The unique key and the index name this link's join column as result_id, so renaming the
    // field means updating both column lists.
    @ManyToOne(fetch = FetchType.LAZY, optional = false)
    private Result result;

    // Part of the unique key together with result, so the same item can appear once in each result
    // but never twice in one.
    @ManyToOne(fetch = FetchType.LAZY, optional = false)
    private BOMFidesItem fidesItem;

    // Unit and total figures are stored side by side, and nothing in this entity derives one from
    // the other, so the code that fills them must keep them consistent.
    @Column(columnDefinition = "TEXT", nullable = false)
    private StdBigDecimal lambdaCstUnit;
    @Column(columnDefinition = "TEXT", nullable = false)
    private StdBigDecimal lambdaCstTotal;

    @Column(columnDefinition = "TEXT", nullable = false)
    private StdBigDecimal lambdaWearoutUnit;
    @Column(columnDefinition = "TEXT", nullable = false)
    private StdBigDecimal lambdaWearoutTotal;

    @Column(columnDefinition = "TEXT", nullable = false)
    private StdBigDecimal lambdaUnit;
    @Column(columnDefinition = "TEXT", nullable = false)
    private StdBigDecimal lambdaTotal;

    public static final class Fields {
        public static final String result = "result";
        public static final String fidesItem = "fidesItem";
        public static final String lambdaCstUnit = "lambdaCstUnit";
        public static final String lambdaCstTotal = "lambdaCstTotal";
        public static final String lambdaWearoutUnit = "lambdaWearoutUnit";
        public static final String lambdaWearoutTotal = "lambdaWearoutTotal";
        public static final String lambdaUnit = "lambdaUnit";
        public static final String lambdaTotal = "lambdaTotal";
    }
}
