/*
 * Persists one computation result per row, linked to a required product. Each row records when it
 * was last computed, whether it is up to date, whether deviations were found, a checksum and a
 * computed lambda. Rows are kept in the Hibernate second-level cache with read-write concurrency,
 * so changes made outside Hibernate bypass the cached copy. ResultItemValue rows point back to it
 * through their own required many-to-one link.
 */
package eu.renrero.fides.persistence.model.result;

import com.obtabex.spring.number.StdBigDecimal;
import com.obtabex.utils.date.StdDate;

import eu.renrero.fides.persistence.model.FidesEntity;
import eu.renrero.fides.persistence.model.bom.Product;

import jakarta.persistence.Cacheable;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.Index;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import lombok.Getter;
import lombok.Setter;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Getter
@Setter
@Entity
@Table(name = "result", indexes = { @Index(columnList = "product_id") })
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class Result extends FidesEntity {

    /** The Constant ENTITY_KEY. */
    public static final String ENTITY_KEY = "result";

    @Override
    public String getEntityKey() {
        return ENTITY_KEY;
    }

    @ManyToOne(fetch = FetchType.LAZY, optional = false)
    private Product product;

    @Column(columnDefinition = "TIMESTAMP")
    private StdDate lastComputationDate;

    // Defaults to false for a newly constructed instance, so a result stays marked not up to date
    // until code sets it, and the column rejects null.
    @Column(nullable = false)
    private Boolean upToDate = false;

    @Column(nullable = false)
    private Boolean hasDeviation = false;

    private String checkSum;

    @Column(columnDefinition = "TEXT")
    private StdBigDecimal computedLambda;

    public static final class Fields {
        public static final String product = "product";
        public static final String lastComputationDate = "lastComputationDate";
        public static final String upToDate = "upToDate";
        public static final String hasDeviation = "hasDeviation";
        public static final String checkSum = "checkSum";
        public static final String computedLambda = "computedLambda";
    }
}
