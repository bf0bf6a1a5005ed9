/*
 * Persists in table item_param_value one number for a BOM item, indexed by its item foreign key.
 * Loading a value loads its association eagerly, and through it the param and family, while the
 * item and phase load lazily. The required links are paramAssoc and fidesItem; phase is optional.
 */
package eu.renrero.fides.persistence.model.bom;

import eu.renrero.fides.persistence.model.FidesEntity;
import eu.renrero.fides.persistence.model.mp.MPPhase;

import jakarta.persistence.Cacheable;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.Index;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import java.math.BigDecimal;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * Value of one family parameter for one BOM item, optionally for one mission phase (the
 * application stresses). value is stored in the column val.
 */
@Entity
@Table(name = "item_param_value", indexes = @Index(columnList = ItemParamValue.Fields.fidesItem + "_id"))
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ItemParamValue extends FidesEntity {

    /**
     * Fixed key returned by getEntityKey.
     */
    public static final String ENTITY_KEY = "itemParamValue";

    @Override
    public String getEntityKey() {
        return ENTITY_KEY;
    }

    /**
     * Eager, and ItemParamAssoc loads its param and family eagerly too, so one value brings all
     * three.
     */
    @ManyToOne(fetch = FetchType.EAGER, optional = false)
    private ItemParamAssoc paramAssoc;

    @ManyToOne(fetch = FetchType.LAZY, optional = false)
    private BOMFidesItem fidesItem;

    /**
     * Null when the value is not tied to a mission phase.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    private MPPhase phase;

    /**
     * Required; the same decimal range as elsewhere, up to 64 digits on each side of the point.
     */
    @Column(name = "val", columnDefinition = "NUMERIC(128,64)", nullable = false)
    private BigDecimal value;

    /**
     * Shallow copy of the four fields; the id is not copied.
     */
    public ItemParamValue(final ItemParamValue other) {
        // The copy keeps other's item, so it belongs to the same item until setFidesItem is
        // called.
        setParamAssoc(other.getParamAssoc());
        setFidesItem(other.getFidesItem());
        setPhase(other.getPhase());
        setValue(other.getValue());
    }

    /**
     * The no-argument constructor JPA needs; it leaves every field null.
     */
    public ItemParamValue() {
    }

    public ItemParamAssoc getParamAssoc() {
        return paramAssoc;
    }

    public BOMFidesItem getFidesItem() {
        return fidesItem;
    }

    public MPPhase getPhase() {
        return phase;
    }

    public BigDecimal getValue() {
        return value;
    }

    public void setParamAssoc(final ItemParamAssoc paramAssoc) {
        this.paramAssoc = paramAssoc;
    }

    public void setFidesItem(final BOMFidesItem fidesItem) {
        this.fidesItem = fidesItem;
    }

    public void setPhase(final MPPhase phase) {
        this.phase = phase;
    }

    public void setValue(final BigDecimal value) {
        this.value = value;
    }

    /**
     * The fidesItem name gets "_id" appended in the index definition.
     */
    public static final class Fields {

        public static final String paramAssoc = "paramAssoc";

        public static final String fidesItem = "fidesItem";

        public static final String phase = "phase";

        public static final String value = "value";

    }
}
