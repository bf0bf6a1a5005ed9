/*
 * JPA entity for one user row, with an id the database generates, a required email and an optional
 * super-admin flag. Fields holds string constants equal to the property names.
 */
package eu.renrero.fides.persistence.model.common;

import com.obtabex.spring.jpa.StdEntity;

import jakarta.persistence.AccessType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

/**
 * User named by its email. The table is not named "user", a reserved word in H2.
 */
@Entity
@Table(name = "fides_user")
public class User extends StdEntity<Long> {

    /**
     * Key this entity reports through getEntityKey; both always give "user".
     */
    public static final String ENTITY_KEY = "user";

    public String getEntityKey() {
        return ENTITY_KEY;
    }

    /**
     * IDENTITY leaves id null until the row is inserted. Property access makes the provider read
     * and write the id through getId and setId rather than the field.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @jakarta.persistence.Access(AccessType.PROPERTY)
    private Long id;

    @Column(nullable = false)
    private String email;

    /**
     * A Boolean wrapper with no column constraint, so it may be null, which is distinct from
     * false.
     */
    private Boolean isSuperAdmin;

    @Override
    public Long getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public Boolean getIsSuperAdmin() {
        return isSuperAdmin;
    }

    @Override
    public void setId(final Long id) {
        this.id = id;
    }

    public void setEmail(final String email) {
        this.email = email;
    }

    public void setIsSuperAdmin(final Boolean isSuperAdmin) {
        this.isSuperAdmin = isSuperAdmin;
    }

    /**
     * Each constant matches its property name, so a rename must change both.
     */
    public static final class Fields {

        public static final String id = "id";

        public static final String email = "email";

        public static final String isSuperAdmin = "isSuperAdmin";

    }
}
