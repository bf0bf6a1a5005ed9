/*
 * JPA entity for the fides_access table, keyed by a string code, describing one access right with
 * its type, authority entity key, optional parent access, display order and deprecation flag. The
 * authority entity key is never handed out as null: both its getter and its setter fill in
 * SCOPE_GLOBAL when the field is null. The nested Fields class gives the property names as
 * constants.
 */
package eu.renrero.fides.persistence.model.common;

import com.obtabex.spring.jpa.StdEntity;

import jakarta.persistence.AccessType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.FetchType;
import jakarta.persistence.Id;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

@Entity
@Table(name = "fides_access")
public class Access extends StdEntity<String> {
    public static final String ENTITY_KEY = "access";

    /**
     * Fallback authority scope, written into authorityEntityKey whenever that field would
     * otherwise be null.
     */
    public static final String SCOPE_GLOBAL = "#";

    public String getEntityKey() {
        return ENTITY_KEY;
    }
    /**
     * The code is the primary key: getId and setId read and write this same field, so changing the
     * code changes the identity.
     */
    @Id
    @jakarta.persistence.Access(AccessType.PROPERTY)
    @Column(nullable = false)
    private String code;

    @Column(nullable = false)
    @Enumerated(EnumType.STRING)
    private com.obtabex.spring.model.enumeration.AccessType type;

    @Column(nullable = false)
    private String authorityEntityKey;

    /**
     * Lazily loaded and nullable, so an access with no parent has null here, and reading the
     * parent may need an open persistence context.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    private Access parent;

    @Column(nullable = false)
    private int displayOrder;

    /**
     * Boxed Boolean, so null (never set) stays distinct from false.
     */
    private Boolean isDeprecated;

    @Override
    public String getId() {
        return code;
    }

    @Override
    public void setId(String id) {
        this.code = id;
    }

    /**
     * Fills in the default before returning, so a row loaded with a null key still yields "#", and
     * the field itself now holds "#".
     */
    public String getAuthorityEntityKey() {
        setupAuthorityEntityKey();
        return authorityEntityKey;
    }

    /**
     * Assigning null is allowed but is replaced at once by "#", so setAuthorityEntityKey(null)
     * followed by the getter returns "#".
     */
    public void setAuthorityEntityKey(String authorityEntityKey) {
        this.authorityEntityKey = authorityEntityKey;
        setupAuthorityEntityKey();
    }

    private void setupAuthorityEntityKey() {
        if (authorityEntityKey == null) {
            authorityEntityKey = SCOPE_GLOBAL;
        }
    }

    public String getCode() {
        return code;
    }

    public com.obtabex.spring.model.enumeration.AccessType getType() {
        return type;
    }

    public Access getParent() {
        return parent;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public Boolean getIsDeprecated() {
        return isDeprecated;
    }

    public void setCode(final String code) {
        this.code = code;
    }

    public void setType(final com.obtabex.spring.model.enumeration.AccessType type) {
        this.type = type;
    }

    public void setParent(final Access parent) {
        this.parent = parent;
    }

    public void setDisplayOrder(final int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public void setIsDeprecated(final Boolean isDeprecated) {
        this.isDeprecated = isDeprecated;
    }
    /**
     * Property names as string constants, each equal to the matching field name, so code can name
     * a property without a literal; renaming a field needs the constant renamed too.
     */
    public static final class Fields {

        public static final String code = "code";

        public static final String type = "type";

        public static final String authorityEntityKey = "authorityEntityKey";

        public static final String parent = "parent";

        public static final String displayOrder = "displayOrder";

        public static final String isDeprecated = "isDeprecated";

    }
}
