/*
 * Stores one phase of a mission profile as a JPA entity in table mp_phase. The phase holds a name,
 * an on/off flag, a calendar time, environmental and thermal-cycling measurements, pollution and
 * protection levels, and a required one-to-one Pi. Each phase belongs to exactly one
 * MissionProfile through a required many-to-one link that is loaded lazily, while its Pi is loaded
 * eagerly together with the phase. Fields are read through generated getters and written through
 * explicit setters, which the copy constructor reuses. The nested Fields constants supply the
 * property names used to build the table's index definitions.
 */
package eu.renrero.fides.persistence.model.mp;

import eu.renrero.fides.constants.PollutionLevel;
import eu.renrero.fides.constants.ProtectionLevel;
import eu.renrero.fides.persistence.model.FidesEntity;
import eu.renrero.fides.persistence.model.pi.Pi;

import jakarta.persistence.Column;
import jakarta.persistence.FetchType;

import lombok.Getter;

import java.math.BigDecimal;

/** Entity Mission Profile Phase. */
@jakarta.persistence.Entity
@jakarta.persistence.Table(
        name = "mp_phase",
        indexes = {
                @jakarta.persistence.Index(columnList = MPPhase.Fields.name),
                @jakarta.persistence.Index(columnList = MPPhase.Fields.missionProfile + "_id")})
public class MPPhase extends FidesEntity {

    // Returned by getEntityKey; it matches the class name with a lowercase first letter, not the
    // table name mp_phase.
    public static final String ENTITY_KEY = "mpPhase";

    @Override
    public String getEntityKey() {
        return ENTITY_KEY;
    }

    @Getter
    private Long externalId;

    // Required and lazy: every phase row must carry a mission profile id, in the column the index
    // above names missionProfile_id, and the profile itself is fetched only when first accessed.
    @jakarta.persistence.ManyToOne(fetch = FetchType.LAZY, optional = false)
    @Getter
    private MissionProfile missionProfile;
    @Column(nullable = false)
    @Getter
    private String name;
    @Column(nullable = false)
    @Getter
    private Boolean isOn;
    // NUMERIC(128,64) keeps up to 128 digits, 64 of them after the decimal point, so a BigDecimal
    // such as 1.5 round-trips without floating-point error; every numeric field below uses the
    // same column definition.
    @Getter
    @Column(columnDefinition = "NUMERIC(128,64)", nullable = false)
    private BigDecimal calendarTime;
    /** f-pi end entity, corresponding to f-pi of the MP phase. */
    @jakarta.persistence.OneToOne(fetch = FetchType.EAGER, optional = false)
    @Getter
    private Pi piApplication;

    @Getter
    @Column(columnDefinition = "NUMERIC(128,64)", nullable = false)
    private BigDecimal tAmbient;
    @Getter
    @Column(columnDefinition = "NUMERIC(128,64)", nullable = false)
    private BigDecimal deltaTCycling;
    @Getter
    @Column(columnDefinition = "NUMERIC(128,64)", nullable = false)
    private BigDecimal thetaCycling;
    @Getter
    @Column(columnDefinition = "NUMERIC(128,64)", nullable = false)
    private Integer nCycling;
    @Getter
    @Column(columnDefinition = "NUMERIC(128,64)", nullable = false)
    private BigDecimal tMaxCycling;
    @Getter
    @Column(columnDefinition = "NUMERIC(128,64)", nullable = false)
    private BigDecimal rhAmbient;
    @Getter
    @Column(columnDefinition = "NUMERIC(128,64)", nullable = false)
    private BigDecimal gRMS;
    // Stored as the enum constant's name, so renaming a PollutionLevel constant leaves existing
    // rows unmapped while reordering constants changes nothing; the three enum fields below follow
    // the same rule.
    @Getter
    @Column(nullable = false)
    @jakarta.persistence.Enumerated(jakarta.persistence.EnumType.STRING)
    private PollutionLevel salinePollution;
    @Getter
    @Column(nullable = false)
    @jakarta.persistence.Enumerated(jakarta.persistence.EnumType.STRING)
    private PollutionLevel envPollution;
    @Getter
    @Column(nullable = false)
    @jakarta.persistence.Enumerated(jakarta.persistence.EnumType.STRING)
    private PollutionLevel zonePollution;
    @Getter
    @Column(nullable = false)
    @jakarta.persistence.Enumerated(jakarta.persistence.EnumType.STRING)
    private ProtectionLevel protectionLevel;


    // Copies every field declared in this class through its setter; MissionProfile and Pi are
    // assigned by reference, so the copy points at the same related objects rather than new ones.
    // A null argument throws NullPointerException on the first getter call.
    public MPPhase(final MPPhase other) {
        setName(other.getName());
        setGRMS(other.getGRMS());
        setIsOn(other.getIsOn());
        setZonePollution(other.getZonePollution());
        setProtectionLevel(other.getProtectionLevel());
        setEnvPollution(other.getEnvPollution());
        setNCycling(other.getNCycling());
        setCalendarTime(other.getCalendarTime());
        setMissionProfile(other.getMissionProfile());
        setTAmbient(other.getTAmbient());
        setThetaCycling(other.getThetaCycling());
        setTMaxCycling(other.getTMaxCycling());
        setDeltaTCycling(other.getDeltaTCycling());
        setRhAmbient(other.getRhAmbient());
        setSalinePollution(other.getSalinePollution());
        setExternalId(other.getExternalId());
        setPiApplication(other.getPiApplication());
    }

    // Setters only assign the value and validate nothing, so a null passed to a field whose column
    // is non-nullable is caught only by the persistence layer or the database.
    public void setExternalId(final Long externalId) {
        this.externalId = externalId;
    }

    public void setMissionProfile(final MissionProfile missionProfile) {
        this.missionProfile = missionProfile;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setIsOn(final Boolean isOn) {
        this.isOn = isOn;
    }

    public void setCalendarTime(final BigDecimal calendarTime) {
        this.calendarTime = calendarTime;
    }

    public void setPiApplication(final Pi piApplication) {
        this.piApplication = piApplication;
    }

    public void setTAmbient(final BigDecimal tAmbient) {
        this.tAmbient = tAmbient;
    }

    public void setDeltaTCycling(final BigDecimal deltaTCycling) {
        this.deltaTCycling = deltaTCycling;
    }

    public void setThetaCycling(final BigDecimal thetaCycling) {
        this.thetaCycling = thetaCycling;
    }

    public void setNCycling(final Integer nCycling) {
        this.nCycling = nCycling;
    }

    public void setTMaxCycling(final BigDecimal tMaxCycling) {
        this.tMaxCycling = tMaxCycling;
    }

    public void setRhAmbient(final BigDecimal rhAmbient) {
        this.rhAmbient = rhAmbient;
    }

    public void setGRMS(final BigDecimal gRMS) {
        this.gRMS = gRMS;
    }

    public void setSalinePollution(final PollutionLevel salinePollution) {
        this.salinePollution = salinePollution;
    }

    public void setEnvPollution(final PollutionLevel envPollution) {
        this.envPollution = envPollution;
    }

    public void setZonePollution(final PollutionLevel zonePollution) {
        this.zonePollution = zonePollution;
    }

    public void setProtectionLevel(final ProtectionLevel protectionLevel) {
        this.protectionLevel = protectionLevel;
    }

    /**
     * No-arg constructor for JPA.
     */
    public MPPhase() {
    }

    // Property names as compile-time constants, because annotation attributes such as the index
    // columnList above accept only constants. Each value must equal its field's name, so renaming
    // a field also means updating its constant, or the index definitions no longer match.
    public static final class Fields {
        public static final String externalId = "externalId";
        public static final String missionProfile = "missionProfile";
        public static final String name = "name";
        public static final String isOn = "isOn";
        public static final String calendarTime = "calendarTime";
        public static final String piApplication = "piApplication";
        public static final String tAmbient = "tAmbient";
        public static final String deltaTCycling = "deltaTCycling";
        public static final String thetaCycling = "thetaCycling";
        public static final String nCycling = "nCycling";
        public static final String tMaxCycling = "tMaxCycling";
        public static final String rhAmbient = "rhAmbient";
        public static final String gRMS = "gRMS";
        public static final String salinePollution = "salinePollution";
        public static final String envPollution = "envPollution";
        public static final String zonePollution = "zonePollution";
        public static final String protectionLevel = "protectionLevel";
    }
}
