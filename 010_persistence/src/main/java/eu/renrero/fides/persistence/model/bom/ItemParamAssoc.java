/*
 * Persists in table item_param_assoc the placement of one FidesParam in one Family, indexed by its
 * family foreign key. Both links are required, and the position comes from paramIndex and colSpan.
 * ItemParamValue rows point to an association to say which parameter of the family they fill.
 */
package eu.renrero.fides.persistence.model.bom;

import eu.renrero.fides.persistence.model.FidesEntity;
import eu.renrero.fides.persistence.model.family.Family;
import eu.renrero.fides.persistence.model.referential.param.FidesParam;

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
 * Links a parameter to a family, at a position of the family's parameter grid. The param and the
 * family are loaded with the association, as the family is abstract and its lazy proxy cannot be
 * copied by the undo/redo record.
 */
@Entity
@Table(name = "item_param_assoc", indexes = @Index(columnList = ItemParamAssoc.Fields.family + "_id"))
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ItemParamAssoc extends FidesEntity {

    /**
     * Fixed key returned by getEntityKey.
     */
    public static final String ENTITY_KEY = "itemParamAssoc";

    @Override
    public String getEntityKey() {
        return ENTITY_KEY;
    }

    @ManyToOne(fetch = FetchType.EAGER, optional = false)
    private FidesParam param;

    @ManyToOne(fetch = FetchType.EAGER, optional = false)
    private Family family;

    /**
     * Primitive boolean, so it is never null and is false on the no-argument constructor. With
     * field access the column takes the field name isOptional, which Fields.isOptional matches,
     * while the accessors isOptional and setOptional drop the is prefix.
     */
    @Column(nullable = false)
    private boolean isOptional;

    /**
     * Primitive boolean, like isOptional: never null and false by default.
     */
    @Column(nullable = false)
    private boolean inHMC;

    /**
     * Required; together with colSpan it places the parameter in the grid.
     */
    @Column(nullable = false)
    private Integer paramIndex;

    @Column(nullable = false)
    private Integer colSpan;

    /**
     * Nullable, with the same decimal range as the other numeric columns: up to 64 digits on each
     * side of the point.
     */
    @Column(columnDefinition = "NUMERIC(128,64)")
    private BigDecimal defaultValue;

    /**
     * Shallow copy: param and family are shared with other. The id is not copied.
     */
    public ItemParamAssoc(final ItemParamAssoc other) {
        // Param and family are shared references, so the copy belongs to the same family unless
        // setFamily is called.
        setParam(other.getParam());
        setFamily(other.getFamily());
        setOptional(other.isOptional());
        setInHMC(other.isInHMC());
        setParamIndex(other.getParamIndex());
        setColSpan(other.getColSpan());
        setDefaultValue(other.getDefaultValue());
    }

    /**
     * The no-argument constructor JPA needs; it leaves both booleans false and the other fields
     * null.
     */
    public ItemParamAssoc() {
    }

    public FidesParam getParam() {
        return param;
    }

    public Family getFamily() {
        return family;
    }

    public boolean isOptional() {
        return isOptional;
    }

    public boolean isInHMC() {
        return inHMC;
    }

    public Integer getParamIndex() {
        return paramIndex;
    }

    public Integer getColSpan() {
        return colSpan;
    }

    public BigDecimal getDefaultValue() {
        return defaultValue;
    }

    public void setParam(final FidesParam param) {
        this.param = param;
    }

    public void setFamily(final Family family) {
        this.family = family;
    }

    public void setOptional(final boolean isOptional) {
        this.isOptional = isOptional;
    }

    public void setInHMC(final boolean inHMC) {
        this.inHMC = inHMC;
    }

    public void setParamIndex(final Integer paramIndex) {
        this.paramIndex = paramIndex;
    }

    public void setColSpan(final Integer colSpan) {
        this.colSpan = colSpan;
    }

    public void setDefaultValue(final BigDecimal defaultValue) {
        this.defaultValue = defaultValue;
    }

    /**
     * The family name gets "_id" appended in the index definition, giving the column list
     * "family_id".
     */
    public static final class Fields {

        public static final String param = "param";

        public static final String family = "family";

        public static final String isOptional = "isOptional";

        public static final String inHMC = "inHMC";

        public static final String paramIndex = "paramIndex";

        public static final String colSpan = "colSpan";

        public static final String defaultValue = "defaultValue";

    }
}
