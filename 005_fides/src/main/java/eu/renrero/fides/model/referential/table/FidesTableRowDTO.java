/*
 * Holds one table row: the owning table's id, the row's position, a condition expression, a value
 * expression and a flag for raising a warning. Every attribute carries a Bean Validation
 * constraint, so a row is complete only once all five are set. The setters store what they are
 * given without checks, and only isRaiseWarning starts non-null. getEntityKey returns
 * "fidesTableRow" for the FidesEntityDTO contract.
 */
package eu.renrero.fides.model.referential.table;

import eu.renrero.fides.item.FidesExpression;
import eu.renrero.fides.model.FidesEntityDTO;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

public class FidesTableRowDTO extends FidesEntityDTO {

	// ================================================
	// ==                                            ==
	// ==                CONSTANTS                   ==
	// ==                                            ==
	// ================================================

	public static final String ENTITY_KEY = "fidesTableRow";

	/**
	 * Each constant repeats the name of the attribute it mirrors, so renaming an attribute means
	 * changing its constant's value as well; nothing checks that they match.
	 */
	public static final class Fields {

		public final static String tableId = "tableId";
		public final static String rowIndex = "rowIndex";
		public final static String condition = "condition";
		public final static String value = "value";
		public final static String isRaiseWarning = "isRaiseWarning";

	}

	// ================================================
	// ==                                            ==
	// ==                ATTRIBUTES                  ==
	// ==                                            ==
	// ================================================

	@NotNull
	private Long tableId;
	@NotNull
	private Integer rowIndex;
	@NotBlank
	private FidesExpression condition;
	@NotBlank
	private FidesExpression value;
	@NotNull
	private Boolean isRaiseWarning = false;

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
	 * @return the tableId
	 */
	public Long getTableId() {
		return tableId;
	}

	/**
	 * @return the rowIndex
	 */
	public Integer getRowIndex() {
		return rowIndex;
	}

	/**
	 * @return the condition
	 */
	public FidesExpression getCondition() {
		return condition;
	}

	/**
	 * @return the value
	 */
	public FidesExpression getValue() {
		return value;
	}

	/**
	 * @return the isRaiseWarning
	 */
	public Boolean getIsRaiseWarning() {
		return isRaiseWarning;
	}

	/**
	 * @param tableId the tableId to set
	 */
	public void setTableId(final Long tableId) {
		this.tableId = tableId;
	}

	/**
	 * @param rowIndex the rowIndex to set
	 */
	public void setRowIndex(final Integer rowIndex) {
		this.rowIndex = rowIndex;
	}

	/**
	 * @param condition the condition to set
	 */
	public void setCondition(final FidesExpression condition) {
		this.condition = condition;
	}

	/**
	 * @param value the value to set
	 */
	public void setValue(final FidesExpression value) {
		this.value = value;
	}

	/**
	 * @param isRaiseWarning the isRaiseWarning to set
	 */
	public void setIsRaiseWarning(final Boolean isRaiseWarning) {
		this.isRaiseWarning = isRaiseWarning;
	}

}
