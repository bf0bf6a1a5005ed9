/*
 * Records one deviation against a computed item value, with its kind and a required free-text
 * reason. The item value link is loaded eagerly, so fetching a deviation also fetches its item
 * value. Unlike Result and ResultItemValue, this entity carries no second-level cache annotation.
 */
package eu.renrero.fides.persistence.model.result;

import eu.renrero.fides.constants.ResultFidesDeviationType;
import eu.renrero.fides.persistence.model.FidesEntity;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.FetchType;
import jakarta.persistence.Index;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Entity
@Table(name = "result_fides_deviation", indexes = { @Index(columnList = "resultItem_id") })
public class ResultFidesDeviation extends FidesEntity {

    /** The Constant ENTITY_KEY. */
    public static final String ENTITY_KEY = "resultFidesDeviation";

    @Override
    public String getEntityKey() {
        return ENTITY_KEY;
    }

    @ManyToOne(fetch = FetchType.EAGER, optional = false)
    private ResultItemValue resultItem;

    // Stored by enum constant name, so renaming a constant of ResultFidesDeviationType stops rows
    // that hold the old name from loading.
    @Column(nullable = false)
    @Enumerated(EnumType.STRING)
    private ResultFidesDeviationType type;

    @Column(columnDefinition = "TEXT", nullable = false)
    private String reason;

    public static final class Fields {
        public static final String resultItem = "resultItem";
        public static final String type = "type";
        public static final String reason = "reason";
    }
}
