/*
 * Concrete Family subtype stored in family_standard, each row joined to its base row in family. It
 * adds a required code that the database keeps unique across standard families, and it reports
 * familyStandard as its entity key.
 */
package eu.renrero.fides.persistence.model.family;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Table;

@Entity
@Table(name = "family_standard")
public class StandardFamily extends Family {

    public static final String ENTITY_KEY = "familyStandard";

    @Override
    public String getEntityKey() {
        return ENTITY_KEY;
    }

    /**
     * Unique and required, so saving two standard families with the same code fails at the
     * database.
     */
    @Column(nullable = false, unique = true)
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(final String code) {
        this.code = code;
    }

    public static final class Fields {

        public static final String code = "code";

    }

}
