/*
 * Stores the lambda figures of one item within one result, linked by resultId and fidesItemId.
 * Alongside the two ids it holds six StdBigDecimal values in Unit and Total pairs for the Cst
 * group, the Wearout group and the plain lambda. All eight attributes are @NotNull with no
 * defaults, so every one must be set before validation passes. The setters assign without checks,
 * and nothing here computes or cross-checks the values. getEntityKey returns "resultItemValue" for
 * the FidesEntityDTO contract.
 */
package eu.renrero.fides.model.result;

import com.obtabex.spring.number.StdBigDecimal;

import eu.renrero.fides.model.FidesEntityDTO;

import javax.validation.constraints.NotNull;

public class ResultItemValueDTO extends FidesEntityDTO {

	// ================================================
	// ==                                            ==
	// ==                CONSTANTS                   ==
	// ==                                            ==
	// ================================================

	public static final String ENTITY_KEY = "resultItemValue";

	/**
	 * There are eight constants, one per attribute, each equal to its attribute's name; a rename
	 * must change both, since nothing links them.
	 */
	public static final class Fields {

		public final static String resultId = "resultId";
		public final static String fidesItemId = "fidesItemId";
		public final static String lambdaCstUnit = "lambdaCstUnit";
		public final static String lambdaCstTotal = "lambdaCstTotal";
		public final static String lambdaWearoutUnit = "lambdaWearoutUnit";
		public final static String lambdaWearoutTotal = "lambdaWearoutTotal";
		public final static String lambdaUnit = "lambdaUnit";
		public final static String lambdaTotal = "lambdaTotal";

	}

	// ================================================
	// ==                                            ==
	// ==                ATTRIBUTES                  ==
	// ==                                            ==
	// ================================================

	@NotNull
	private Long resultId;
	/**
	 * Both links are held as Long ids rather than as nested DTO references, unlike FidesTableDTO,
	 * which holds its FidesParamDTO directly.
	 */
	@NotNull
	private Long fidesItemId;
	/**
	 * The Unit and Total value of each pair is set on its own, and nothing in this class derives
	 * one from the other, so keeping them consistent is left to whoever sets them.
	 */
	@NotNull
	private StdBigDecimal lambdaCstUnit;
	@NotNull
	private StdBigDecimal lambdaCstTotal;
	@NotNull
	private StdBigDecimal lambdaWearoutUnit;
	@NotNull
	private StdBigDecimal lambdaWearoutTotal;
	/**
	 * lambdaUnit and lambdaTotal are stored as given; this class does not add the Cst and Wearout
	 * values into them.
	 */
	@NotNull
	private StdBigDecimal lambdaUnit;
	@NotNull
	private StdBigDecimal lambdaTotal;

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
	 * @return the resultId
	 */
	public Long getResultId() {
		return resultId;
	}

	/**
	 * @return the fidesItemId
	 */
	public Long getFidesItemId() {
		return fidesItemId;
	}

	/**
	 * @return the lambdaCstUnit
	 */
	public StdBigDecimal getLambdaCstUnit() {
		return lambdaCstUnit;
	}

	/**
	 * @return the lambdaCstTotal
	 */
	public StdBigDecimal getLambdaCstTotal() {
		return lambdaCstTotal;
	}

	/**
	 * @return the lambdaWearoutUnit
	 */
	public StdBigDecimal getLambdaWearoutUnit() {
		return lambdaWearoutUnit;
	}

	/**
	 * @return the lambdaWearoutTotal
	 */
	public StdBigDecimal getLambdaWearoutTotal() {
		return lambdaWearoutTotal;
	}

	/**
	 * @return the lambdaUnit
	 */
	public StdBigDecimal getLambdaUnit() {
		return lambdaUnit;
	}

	/**
	 * @return the lambdaTotal
	 */
	public StdBigDecimal getLambdaTotal() {
		return lambdaTotal;
	}

	/**
	 * @param resultId the resultId to set
	 */
	public void setResultId(final Long resultId) {
		this.resultId = resultId;
	}

	/**
	 * @param fidesItemId the fidesItemId to set
	 */
	public void setFidesItemId(final Long fidesItemId) {
		this.fidesItemId = fidesItemId;
	}

	/**
	 * @param lambdaCstUnit the lambdaCstUnit to set
	 */
	public void setLambdaCstUnit(final StdBigDecimal lambdaCstUnit) {
		this.lambdaCstUnit = lambdaCstUnit;
	}

	/**
	 * @param lambdaCstTotal the lambdaCstTotal to set
	 */
	public void setLambdaCstTotal(final StdBigDecimal lambdaCstTotal) {
		this.lambdaCstTotal = lambdaCstTotal;
	}

	/**
	 * @param lambdaWearoutUnit the lambdaWearoutUnit to set
	 */
	public void setLambdaWearoutUnit(final StdBigDecimal lambdaWearoutUnit) {
		this.lambdaWearoutUnit = lambdaWearoutUnit;
	}

	/**
	 * @param lambdaWearoutTotal the lambdaWearoutTotal to set
	 */
	public void setLambdaWearoutTotal(final StdBigDecimal lambdaWearoutTotal) {
		this.lambdaWearoutTotal = lambdaWearoutTotal;
	}

	/**
	 * @param lambdaUnit the lambdaUnit to set
	 */
	public void setLambdaUnit(final StdBigDecimal lambdaUnit) {
		this.lambdaUnit = lambdaUnit;
	}

	/**
	 * @param lambdaTotal the lambdaTotal to set
	 */
	public void setLambdaTotal(final StdBigDecimal lambdaTotal) {
		// Like every setter here, this one accepts null, and the fault only surfaces when the
		// @NotNull constraints are validated.
		this.lambdaTotal = lambdaTotal;
	}

}
