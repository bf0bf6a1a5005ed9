/*
 * Holds one phase's figures: an itemValueId, a phaseId, a Cst unit lambda and a map of
 * StdBigDecimal values keyed by LawKey. All four attributes are @NotNull. Only stressValues starts
 * non-null, as an empty HashMap, so the two ids and lambdaCstUnit must be set before validation
 * passes. getEntityKey returns "resultPhaseValue" for the FidesEntityDTO contract.
 */
package eu.renrero.fides.model.result;

import com.obtabex.spring.number.StdBigDecimal;

import eu.renrero.fides.item.LawKey;
import eu.renrero.fides.model.FidesEntityDTO;

import java.util.HashMap;
import java.util.Map;

import javax.validation.constraints.NotNull;

public class ResultPhaseValueDTO extends FidesEntityDTO {

	// ================================================
	// ==                                            ==
	// ==                CONSTANTS                   ==
	// ==                                            ==
	// ================================================

	public static final String ENTITY_KEY = "resultPhaseValue";

	public static final class Fields {

		public final static String itemValueId = "itemValueId";
		public final static String phaseId = "phaseId";
		public final static String lambdaCstUnit = "lambdaCstUnit";
		public final static String stressValues = "stressValues";

	}

	// ================================================
	// ==                                            ==
	// ==                ATTRIBUTES                  ==
	// ==                                            ==
	// ================================================

	@NotNull
	private Long itemValueId;
	@NotNull
	private Long phaseId;
	@NotNull
	private StdBigDecimal lambdaCstUnit;
	/**
	 * Because this is a HashMap, lookups and duplicate detection rely on LawKey's equals and
	 * hashCode, and putting a key that is already present replaces its earlier value.
	 */
	@NotNull
	private Map<LawKey, StdBigDecimal> stressValues = new HashMap<>();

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
	 * @return the itemValueId
	 */
	public Long getItemValueId() {
		return itemValueId;
	}

	/**
	 * @return the phaseId
	 */
	public Long getPhaseId() {
		return phaseId;
	}

	/**
	 * @return the lambdaCstUnit
	 */
	public StdBigDecimal getLambdaCstUnit() {
		return lambdaCstUnit;
	}

	/**
	 * @return the stressValues
	 */
	public Map<LawKey, StdBigDecimal> getStressValues() {
		// The live map is returned, not a copy, so callers can add or remove entries in place and
		// this object sees the change.
		return stressValues;
	}

	/**
	 * @param itemValueId the itemValueId to set
	 */
	public void setItemValueId(final Long itemValueId) {
		this.itemValueId = itemValueId;
	}

	/**
	 * @param phaseId the phaseId to set
	 */
	public void setPhaseId(final Long phaseId) {
		this.phaseId = phaseId;
	}

	/**
	 * @param lambdaCstUnit the lambdaCstUnit to set
	 */
	public void setLambdaCstUnit(final StdBigDecimal lambdaCstUnit) {
		this.lambdaCstUnit = lambdaCstUnit;
	}

	/**
	 * @param stressValues the stressValues to set
	 */
	public void setStressValues(final Map<LawKey, StdBigDecimal> stressValues) {
		// The given map is stored as is, not copied, so later changes made through the caller's
		// reference show here too; null is accepted but then fails @NotNull.
		this.stressValues = stressValues;
	}

}
