package eu.renrero.fides.model.result;

import com.obtabex.spring.service.StdDTO;

import eu.renrero.fides.model.family.FamilyDTO;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

/**
 * Extends StdDTO rather than FidesEntityDTO. Unlike the other result types here, it has no
 * ENTITY_KEY and no getEntityKey. All five fields are required, and the four strings must also be
 * non-blank.
 */
public class ResultComplianceDTO extends StdDTO {

	// ================================================
	// ==                                            ==
	// ==                CONSTANTS                   ==
	// ==                                            ==
	// ================================================
	
	public static final class Fields {
		
		/**
		 * Each constant is the exact name of the attribute it stands for. A renamed attribute
		 * needs its string changed as well.
		 */
		public final static String type = "type";
		public final static String family = "family";
		public final static String itemName = "itemName";
		public final static String parentPath = "parentPath";
		public final static String reason = "reason";
		
	}

	// ================================================
	// ==                                            ==
	// ==                ATTRIBUTES                  ==
	// ==                                            ==
	// ================================================

	@NotBlank
	private String type;
	/**
	 * Only checked for null; the contents of the family object are not validated through this
	 * field.
	 */
	@NotNull
	private FamilyDTO family;
	@NotBlank
	private String itemName;
	@NotBlank
	private String parentPath;
	@NotBlank
	private String reason;

	// ================================================
	// ==                                            ==
	// ==              PUBLIC METHODS                ==
	// ==                                            ==
	// ================================================

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @return the family
	 */
	public FamilyDTO getFamily() {
		return family;
	}

	/**
	 * @return the itemName
	 */
	public String getItemName() {
		return itemName;
	}

	/**
	 * @return the parentPath
	 */
	public String getParentPath() {
		return parentPath;
	}

	/**
	 * @return the reason
	 */
	public String getReason() {
		return reason;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(final String type) {
		this.type = type;
	}

	/**
	 * @param family the family to set
	 */
	public void setFamily(final FamilyDTO family) {
		this.family = family;
	}

	/**
	 * @param itemName the itemName to set
	 */
	public void setItemName(final String itemName) {
		this.itemName = itemName;
	}

	/**
	 * @param parentPath the parentPath to set
	 */
	public void setParentPath(final String parentPath) {
		this.parentPath = parentPath;
	}

	/**
	 * @param reason the reason to set
	 */
	public void setReason(final String reason) {
		this.reason = reason;
	}

}
