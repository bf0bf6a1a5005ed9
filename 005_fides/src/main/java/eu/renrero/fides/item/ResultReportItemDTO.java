/*
 * Mutable transfer object holding one row of a result report: the result and result-item ids, the
 * BOM item it refers to, and whether the row is an item or a mission phase. It carries constant,
 * wear-out and overall lambda values, each as a unit and a total figure. Phase id and phase are
 * optional. Stress values are keyed by LawKey, whose equality covers class, type and name key.
 * Every field is reached through a plain getter and setter, and the Fields names mirror the
 * property names for code that refers to them by string.
 */
package eu.renrero.fides.item;

import com.obtabex.spring.number.StdBigDecimal;
import com.obtabex.spring.service.StdDTO;

import eu.renrero.fides.model.bom.BOMFidesItemDTO;
import eu.renrero.fides.model.mp.MPPhaseDTO;

import java.util.HashMap;
import java.util.Map;

import javax.validation.constraints.NotNull;

/**
 *
 * A ResultReportItemDTO maps to a BOMFidesItemDTO plus the stress values and the lambdas
 *
 */
public class ResultReportItemDTO extends StdDTO {

	@NotNull
	private Long resultId;

	@NotNull
	private Long resultItemId;

	@NotNull
	private BOMFidesItemDTO bomFidesItem;

	/**
	 * ITEM : It is an Item result PHASE : It is a mission phase result
	 */
	@NotNull
	private ResultReportItemType type;

	@NotNull
	private StdBigDecimal lambdaCstUnit;
	@NotNull
	private StdBigDecimal lambdaCstTotal;
	@NotNull
	private StdBigDecimal lambdaWearoutUnit;
	@NotNull
	private StdBigDecimal lambdaWearoutTotal;
	@NotNull
	private StdBigDecimal lambdaUnit;
	@NotNull
	private StdBigDecimal lambdaTotal;

	private Long phaseId;

	private MPPhaseDTO phase;

	/*
	 * Map<law key, value>
	 */
	@NotNull
	private Map<LawKey, StdBigDecimal> stressValues = new HashMap<>();

	/*
	 * Getter & Setter
	 */

	public Long getResultId() {
		return this.resultId;
	}

	public Long getResultItemId() {
		return this.resultItemId;
	}

	public BOMFidesItemDTO getBomFidesItem() {
		return this.bomFidesItem;
	}

	public ResultReportItemType getType() {
		return this.type;
	}

	public StdBigDecimal getLambdaCstUnit() {
		return this.lambdaCstUnit;
	}

	public StdBigDecimal getLambdaCstTotal() {
		return this.lambdaCstTotal;
	}

	public StdBigDecimal getLambdaWearoutUnit() {
		return this.lambdaWearoutUnit;
	}

	public StdBigDecimal getLambdaWearoutTotal() {
		return this.lambdaWearoutTotal;
	}

	public StdBigDecimal getLambdaUnit() {
		return this.lambdaUnit;
	}

	public StdBigDecimal getLambdaTotal() {
		return this.lambdaTotal;
	}

	public Long getPhaseId() {
		return this.phaseId;
	}

	public MPPhaseDTO getPhase() {
		return this.phase;
	}

	/**
	 * Returns the live map, so callers that add entries change this DTO directly.
	 */
	public Map<LawKey, StdBigDecimal> getStressValues() {
		return this.stressValues;
	}

	public void setResultId(final Long resultId) {
		this.resultId = resultId;
	}

	public void setResultItemId(final Long resultItemId) {
		this.resultItemId = resultItemId;
	}

	public void setBomFidesItem(final BOMFidesItemDTO bomFidesItem) {
		this.bomFidesItem = bomFidesItem;
	}

	public void setType(final ResultReportItemType type) {
		this.type = type;
	}

	public void setLambdaCstUnit(final StdBigDecimal lambdaCstUnit) {
		this.lambdaCstUnit = lambdaCstUnit;
	}

	public void setLambdaCstTotal(final StdBigDecimal lambdaCstTotal) {
		this.lambdaCstTotal = lambdaCstTotal;
	}

	public void setLambdaWearoutUnit(final StdBigDecimal lambdaWearoutUnit) {
		this.lambdaWearoutUnit = lambdaWearoutUnit;
	}

	public void setLambdaWearoutTotal(final StdBigDecimal lambdaWearoutTotal) {
		this.lambdaWearoutTotal = lambdaWearoutTotal;
	}

	public void setLambdaUnit(final StdBigDecimal lambdaUnit) {
		this.lambdaUnit = lambdaUnit;
	}

	public void setLambdaTotal(final StdBigDecimal lambdaTotal) {
		this.lambdaTotal = lambdaTotal;
	}

	public void setPhaseId(final Long phaseId) {
		this.phaseId = phaseId;
	}

	public void setPhase(final MPPhaseDTO phase) {
		this.phase = phase;
	}

	/**
	 * Stores the given map reference as is and replaces the empty default, so passing null makes
	 * the getter return null.
	 */
	public void setStressValues(final Map<LawKey, StdBigDecimal> stressValues) {
		this.stressValues = stressValues;
	}

	/**
	 * An Item sub result can be at item level or mission phase level
	 */
	public enum ResultReportItemType {
		/**
		 * ITEM marks a row at item level and PHASE a row for one mission phase.
		 */
		ITEM, PHASE
	}

	/*
	 * Field name constants, to be kept in sync with the fields above.
	 */

	public static final class Fields {

		/**
		 * Each constant's value must equal its field's name exactly, or code that looks fields up
		 * by string will miss after a rename.
		 */
		public static final String resultId = "resultId";
		public static final String resultItemId = "resultItemId";
		public static final String bomFidesItem = "bomFidesItem";
		public static final String type = "type";
		public static final String lambdaCstUnit = "lambdaCstUnit";
		public static final String lambdaCstTotal = "lambdaCstTotal";
		public static final String lambdaWearoutUnit = "lambdaWearoutUnit";
		public static final String lambdaWearoutTotal = "lambdaWearoutTotal";
		public static final String lambdaUnit = "lambdaUnit";
		public static final String lambdaTotal = "lambdaTotal";
		public static final String phaseId = "phaseId";
		public static final String phase = "phase";
		public static final String stressValues = "stressValues";
	}
}
