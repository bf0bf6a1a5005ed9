/*
 * Join entity linking one Profile to one Access, with its own database-generated id. Both ends are
 * required and are loaded eagerly through separate SELECTs. A unique constraint allows each
 * profile and access pair only once, and each side is indexed for lookups.
 */
package eu.renrero.fides.persistence.model.common;

import com.obtabex.spring.jpa.StdEntity;

import jakarta.persistence.AccessType;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Index;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;
import jakarta.persistence.UniqueConstraint;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;

@Entity
@Table(name = "fides_profile_access",
        uniqueConstraints = @UniqueConstraint(name = "profileaccess_key", columnNames = {"profile_name", "access_code"}),
        indexes = {@Index(columnList = "profile_name"),
                @Index(columnList = "access_code")
        })
public class ProfileAccess extends StdEntity<Long> {

    public static final String ENTITY_KEY = "profileAccess";

    public String getEntityKey() {
        return ENTITY_KEY;
    }

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @jakarta.persistence.Access(AccessType.PROPERTY)
    private Long id;

    // optional = false makes both join columns required, so a link cannot be saved without its
    // profile and its access.
    @ManyToOne(fetch = FetchType.EAGER, optional = false)
    @Fetch(value = FetchMode.SELECT)
    private Profile profile;

    @ManyToOne(fetch = FetchType.EAGER, optional = false)
    @Fetch(value = FetchMode.SELECT)
    private Access access;

    @Override
    public Long getId() {
        return id;
    }

    public Profile getProfile() {
        return profile;
    }

    public Access getAccess() {
        return access;
    }

    @Override
    public void setId(final Long id) {
        this.id = id;
    }

    public void setProfile(final Profile profile) {
        this.profile = profile;
    }

    public void setAccess(final Access access) {
        this.access = access;
    }

    // Property-name constants for the three fields.
    public static final class Fields {

        public static final String id = "id";

        public static final String profile = "profile";

        public static final String access = "access";

    }

}
