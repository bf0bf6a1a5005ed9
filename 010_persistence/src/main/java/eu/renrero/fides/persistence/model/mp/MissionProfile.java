/*
 * Persists a named mission profile in table mission_profile. Each profile is tied to exactly one
 * Document and carries an optional text description and three free-form info strings. MPPhase rows
 * point to a profile, so one profile groups many phases. The entity uses Hibernate's READ_WRITE
 * second-level cache and exposes its columns through getters, explicit setters, a copy constructor
 * and Fields name constants used by the index definitions.
 */
package eu.renrero.fides.persistence.model.mp;

import eu.renrero.fides.persistence.model.Document;
import eu.renrero.fides.persistence.model.FidesEntity;

import jakarta.persistence.Column;
import jakarta.persistence.FetchType;

import lombok.Getter;

/** Entity for mission profile. */
@jakarta.persistence.Entity
@jakarta.persistence.Table(
        name = "mission_profile",
        indexes = {
                @jakarta.persistence.Index(columnList = MissionProfile.Fields.name),
                @jakarta.persistence.Index(columnList = MissionProfile.Fields.document + "_id")
        }
)
@jakarta.persistence.Cacheable
@org.hibernate.annotations.Cache(usage = org.hibernate.annotations.CacheConcurrencyStrategy.READ_WRITE)
public class MissionProfile extends FidesEntity {

    public static final String ENTITY_KEY = "missionProfile";

    @Override
    public String getEntityKey() {
        return ENTITY_KEY;
    }

    @Getter
    private Long externalId;

    /** Associated document of the mission profile. */
    @jakarta.persistence.ManyToOne(fetch = FetchType.LAZY, optional = false)
    @Getter
    private Document document;
    /** Name of the mission profile. */
    @Column(nullable = false)
    @Getter
    private String name;
    /** Optional mission profile description. */
    @Column(columnDefinition = "TEXT")
    @Getter
    private String description;
    // The three info columns carry no column annotation, so they get the provider's default string
    // column and accept null.
    @Getter
    private String info1;
    @Getter
    private String info2;
    @Getter
    private String info3;


    // Copies name, document, description, the info strings and the external id; the Document is
    // shared by reference, not duplicated.
    public MissionProfile(final MissionProfile other) {
        setName(other.getName());
        setDocument(other.getDocument());
        setDescription(other.getDescription());
        setInfo1(other.getInfo1());
        setInfo2(other.getInfo2());
        setInfo3(other.getInfo3());
        setExternalId(other.getExternalId());
    }

    public void setExternalId(final Long externalId) {
        this.externalId = externalId;
    }

    public void setDocument(final Document document) {
        this.document = document;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public void setInfo1(final String info1) {
        this.info1 = info1;
    }

    public void setInfo2(final String info2) {
        this.info2 = info2;
    }

    public void setInfo3(final String info3) {
        this.info3 = info3;
    }

    /**
     * No-arg constructor for JPA.
     */
    public MissionProfile() {
    }

    public static final class Fields {
        public static final String externalId = "externalId";
        public static final String document = "document";
        public static final String name = "name";
        public static final String description = "description";
        public static final String info1 = "info1";
        public static final String info2 = "info2";
        public static final String info3 = "info3";
    }
}
