/*
 * Describes one phase of a mission profile. It holds the id of its owning profile, a name,
 * calendar time, an on/off flag and an application PiDTO. It also holds temperature, cycling,
 * humidity, gRMS, pollution and protection values. Lombok generates every accessor from the
 * @Getter and @Setter annotations. The no-argument constructor only seeds piApplication, while the
 * copy constructor transfers all seventeen fields from another phase.
 */
package eu.renrero.fides.model.mp;

import eu.renrero.fides.constants.PollutionLevel;
import eu.renrero.fides.constants.ProtectionLevel;
import eu.renrero.fides.model.FidesEntityDTO;
import eu.renrero.fides.model.pi.PiDTO;

import java.math.BigDecimal;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Getter;
import lombok.Setter;

/**
 * MPPhaseDTO class 
 *
 */

public class MPPhaseDTO extends FidesEntityDTO {

	public static final String ENTITY_KEY = "missionProfile";

	@Getter
	@Setter
	private Long externalId;

	@Getter
	@Setter
	@NotNull
	private Long missionProfileId;

	@Getter
	@Setter
	@NotBlank
	private String name;

	@Getter
	@Setter
	@NotNull
	private BigDecimal calendarTime;

	/**
	 * Declared as the Boolean wrapper, so Lombok names its accessors getIsOn and setIsOn rather
	 * than isOn; the copy constructor relies on those names.
	 */
	@Getter
	@Setter
	@NotNull
	private Boolean isOn;

	@Getter
	@Setter
	@NotNull
	private PiDTO piApplication;

	@Getter
	@Setter
	@NotNull
	private BigDecimal tAmbient;

	@Getter
	@Setter
	@NotNull
	private BigDecimal deltaTCycling;

	@Getter
	@Setter
	@NotNull
	private BigDecimal thetaCycling;

	@Getter
	@Setter
	@NotNull
	private Integer nCycling;

	@Getter
	@Setter
	@NotNull
	private BigDecimal tMaxCycling;

	@Getter
	@Setter
	@NotNull
	private BigDecimal rhAmbient;

	@Getter
	@Setter
	@NotNull
	private BigDecimal gRMS;

	@Getter
	@Setter
	@NotNull
	private PollutionLevel salinePollution;

	@Getter
	@Setter
	@NotNull
	private PollutionLevel envPollution;

	@Getter
	@Setter
	@NotNull
	private PollutionLevel zonePollution;

	@Getter
	@Setter
	@NotNull
	private ProtectionLevel protectionLevel;

	// Constructeur d'une mission phase basique
	public MPPhaseDTO() {
		// Only piApplication gets a value here. Every other field stays null until set, and all of
		// them except externalId carry @NotNull or @NotBlank, so a bare instance fails validation
		// until it is filled.
		this.piApplication = PiDTO.piApplication();
	}

	/**
	 * Throws NullPointerException when mp is null. Numbers, enums and strings are assigned as they
	 * are. piApplication goes through new PiDTO(...), so the copy gets its own PiDTO object
	 * instead of sharing mp's. This constructor does not call the no-argument one, so
	 * PiDTO.piApplication() is not invoked here.
	 */
	public MPPhaseDTO(final MPPhaseDTO mp) {
		this.setName(mp.getName());
		this.setGRMS(mp.getGRMS());
		this.setIsOn(mp.getIsOn());
		this.setZonePollution(mp.getZonePollution());
		this.setPiApplication(new PiDTO(mp.getPiApplication()));
		this.setProtectionLevel(mp.getProtectionLevel());
		this.setEnvPollution(mp.getEnvPollution());
		this.setNCycling(mp.getNCycling());
		this.setCalendarTime(mp.getCalendarTime());
		this.setMissionProfileId(mp.getMissionProfileId());
		this.setTAmbient(mp.getTAmbient());
		this.setThetaCycling(mp.getThetaCycling());
		this.setTMaxCycling(mp.getTMaxCycling());
		this.setDeltaTCycling(mp.getDeltaTCycling());
		this.setRhAmbient(mp.getRhAmbient());
		this.setSalinePollution(mp.getSalinePollution());
		this.setExternalId(mp.getExternalId());
	}

	@Override
	public String getEntityKey() {
		return ENTITY_KEY;
	}

	/**
	 * Returns the name alone, so a phase without a name yields null.
	 */
	@Override
	public String toString() {
		return name;
	}


	/**
	 * The constant values equal the field names, which are also the property names Lombok derives
	 * for the generated accessors.
	 */
	public static final class Fields {

		public static final String externalId = "externalId";
		public static final String missionProfileId = "missionProfileId";
		public static final String name = "name";
		public static final String calendarTime = "calendarTime";
		public static final String isOn = "isOn";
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
