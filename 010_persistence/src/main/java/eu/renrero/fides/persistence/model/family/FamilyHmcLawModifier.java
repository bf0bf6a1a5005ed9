/*
 * JPA entity attached to one Law, holding a condition expression, a law parameter name and a value
 * expression for that parameter. A unique constraint allows at most one row per law, parameter
 * name and condition. The law is loaded eagerly, and both expressions are stored as TEXT columns.
 */
package eu.renrero.fides.persistence.model.family;

import eu.renrero.fides.item.FidesExpression;
import eu.renrero.fides.persistence.model.FidesEntity;
import eu.renrero.fides.persistence.model.law.Law;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.Index;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;
import jakarta.persistence.UniqueConstraint;

@Entity
@Table(name = "family_hmc_law_modifier",
        uniqueConstraints = @UniqueConstraint(name = "family_hmc_law_modifier_key", columnNames = {"law_id", "lawParamName", "condition"}),
        indexes = @Index(columnList = "law_id"))
public class FamilyHmcLawModifier extends FidesEntity {

    public static final String ENTITY_KEY = "familyHmcLawModifier";
    
    public String getEntityKey() {
        return ENTITY_KEY;
    }

    // Required and loaded eagerly, so fetching a modifier always brings its Law with it.
    @ManyToOne(fetch = FetchType.EAGER, optional = false)
    private Law law;

    // The condition and value expressions are kept as unbounded TEXT, and neither may be null.
    @Column(columnDefinition = "TEXT", nullable = false)
    private FidesExpression condition;

    @Column(nullable = false)
    private String lawParamName;

    @Column(columnDefinition = "TEXT", nullable = false)
    private FidesExpression lawParamValue;

    public Law getLaw() {
        return law;
    }

    public FidesExpression getCondition() {
        return condition;
    }

    public String getLawParamName() {
        return lawParamName;
    }

    public FidesExpression getLawParamValue() {
        return lawParamValue;
    }

    public void setLaw(final Law law) {
        this.law = law;
    }

    public void setCondition(final FidesExpression condition) {
        this.condition = condition;
    }

    public void setLawParamName(final String lawParamName) {
        this.lawParamName = lawParamName;
    }

    public void setLawParamValue(final FidesExpression lawParamValue) {
        this.lawParamValue = lawParamValue;
    }

    // Property-name constants for the four fields.
    public static final class Fields {

        public static final String law = "law";

        public static final String condition = "condition";

        public static final String lawParamName = "lawParamName";

        public static final String lawParamValue = "lawParamValue";

    }

}
