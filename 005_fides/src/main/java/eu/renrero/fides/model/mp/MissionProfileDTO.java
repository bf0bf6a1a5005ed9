/*
 * Describes a mission profile: the id of its owning document, a required name, a free description,
 * an external id and three optional info strings. Lombok generates the accessors. The copy
 * constructor transfers all seven fields, and toString builds a display label from the name and
 * any info values.
 */
package eu.renrero.fides.model.mp;

import com.obtabex.spring.util.StdSerializeUtil;

import eu.renrero.fides.model.FidesEntityDTO;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Getter;
import lombok.Setter;

/**
 *Mission profile DTO class 
 *
 */


public class MissionProfileDTO extends FidesEntityDTO {

	public static final String ENTITY_KEY = "missionProfile";
	private static final String CONCAT = "/";
	public static final String FILTER_KEY = "FILTER_MP";

	@Setter
	@Getter
	private Long externalId;
	
	@Setter
	@Getter
	@NotNull
	private Long documentId;

	@Setter
	@Getter
	@NotBlank
	private String name;

	@Setter
	@Getter
	private String description;

	@Setter
	@Getter
	private String info1;

	@Setter
	@Getter
	private String info2;

	@Setter
	@Getter
	private String info3;

	@Override
	public String getEntityKey() {
		return ENTITY_KEY;
	}

	/**
	 * Returns only the name when info1, info2 and info3 are all null. Otherwise it adds a space
	 * and, inside parentheses, the info values joined with "/" by StdSerializeUtil.concat. A null
	 * name is appended as the text "null" by StringBuilder.
	 */
	@Override
	public String toString() {
		final StringBuilder out = new StringBuilder();
		out.append(name);
		if (info1 != null || info2 != null || info3 != null) {
			out.append(" (").append(StdSerializeUtil.concat(CONCAT, info1, info2, info3)).append(")");
		}
		return out.toString();
	}

	/**
	 * Throws NullPointerException when mp is null. Every value is assigned directly, so the String
	 * and Long fields refer to the same objects as in mp.
	 */
	public MissionProfileDTO(final MissionProfileDTO mp) {
		this.setName(mp.getName());
		this.setDocumentId(mp.getDocumentId());
		this.setDescription(mp.getDescription());
		this.setInfo1(mp.getInfo1());
		this.setInfo2(mp.getInfo2());
		this.setInfo3(mp.getInfo3());
		this.setExternalId(mp.getExternalId());
	}

	/**
	 * Leaves every field null, so documentId and name must be set before the instance passes
	 * validation.
	 */
	public MissionProfileDTO() {

	}
	
	public static final class Fields {

		public static final String externalId = "externalId";
		public static final String documentId = "documentId";
		public static final String name = "name";
		public static final String description = "description";
		public static final String info1 = "info1";
		public static final String info2 = "info2";
		public static final String info3 = "info3";
		
	}

}
