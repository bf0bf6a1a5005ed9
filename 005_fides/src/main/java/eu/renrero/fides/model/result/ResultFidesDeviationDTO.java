/*
 * Records a deviation found for one result item: the item's id, a reason text and a
 * ResultFidesDeviationType. The three attributes are all @NotNull and have no defaults, so a new
 * instance fails validation until each setter has been called with a non-null value. getEntityKey
 * returns "resultFidesDeviation" for the FidesEntityDTO contract.
 */
package eu.renrero.fides.model.result;

import eu.renrero.fides.constants.ResultFidesDeviationType;
import eu.renrero.fides.model.FidesEntityDTO;

import javax.validation.constraints.NotNull;

public class ResultFidesDeviationDTO extends FidesEntityDTO {

	// ================================================
	// ==                                            ==
	// ==                CONSTANTS                   ==
	// ==                                            ==
	// ================================================

	public static final String ENTITY_KEY = "resultFidesDeviation";

	/**
	 * The constants hold the attribute names as plain strings, and the compiler does not keep them
	 * in step if an attribute is renamed.
	 */
	public static final class Fields {

		public final static String resultItemId = "resultItemId";
		public final static String reason = "reason";
		public final static String type = "type";

	}

	// ================================================
	// ==                                            ==
	// ==                ATTRIBUTES                  ==
	// ==                                            ==
	// ================================================

	@NotNull
	private Long resultItemId;
	@NotNull
	private String reason;
	/**
	 * type is an enum reference, so null is the only value this constraint refuses.
	 */
	@NotNull
	private ResultFidesDeviationType type;

	// ================================================
	// ==                                            ==
	// ==              PUBLIC METHODS                ==
	// ==                                            ==
	// ================================================

	@Override
	public String getEntityKey() {
		return ENTITY_KEY;
	}

	/**
	 * @return the resultItemId
	 */
	public Long getResultItemId() {
		return resultItemId;
	}

	/**
	 * @return the reason
	 */
	public String getReason() {
		return reason;
	}

	/**
	 * @return the type
	 */
	public ResultFidesDeviationType getType() {
		return type;
	}

	/**
	 * @param resultItemId the resultItemId to set
	 */
	public void setResultItemId(final Long resultItemId) {
		this.resultItemId = resultItemId;
	}

	/**
	 * @param reason the reason to set
	 */
	public void setReason(final String reason) {
		this.reason = reason;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(final ResultFidesDeviationType type) {
		this.type = type;
	}

}
