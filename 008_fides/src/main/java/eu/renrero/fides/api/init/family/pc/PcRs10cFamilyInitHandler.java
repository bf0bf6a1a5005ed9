/*
 * Sets up the pc_rs10c family for the base PC handler. It registers PC_LOAD_TYPE and PC_ACT_RATE,
 * fills three lookup tables keyed on every pairing of their two list values, and answers each term
 * hook with a constant, a table code, or a value multiplied by IS_ON. Table rows are picked by
 * condition strings that compare each parameter code with a list item's numeric value. So the
 * table conditions test only the parameters that setupParams registers.
 */
package eu.renrero.fides.api.init.family.pc;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.constants.FidesParamCode;
import eu.renrero.fides.constants.FidesParamListItemCode;
import eu.renrero.fides.item.FidesExpression;

public class PcRs10cFamilyInitHandler extends AbstractPcFamilyInitHandler {

	/**
	 * The shared initializer goes to the base class, and the registerParam and registerTableRow
	 * calls below are inherited from it.
	 */
	public PcRs10cFamilyInitHandler(final StandardFamilyDBInitializer familyDBInitializer) {
		super(familyDBInitializer);
	}

	@Override
	protected void setupParams() {
		this.registerParam(FidesParamCode.PC_LOAD_TYPE);
		this.registerParam(FidesParamCode.PC_ACT_RATE);
	}

	@Override
	protected void setupTables() {
		// Each condition reads as "code == numeric value", for example PC_LOAD_TYPE equal to
		// PC_LOAD_TYPE_01's value. Joining a load-type condition and a rate condition with &&
		// gives each row exactly one of the four combinations.
		final String conditionResistive = FidesParamCode.PC_LOAD_TYPE + " == " + FidesParamListItemCode.PC_LOAD_TYPE_01.getNumValue();
		final String conditionNonResistive = FidesParamCode.PC_LOAD_TYPE + " == " + FidesParamListItemCode.PC_LOAD_TYPE_02.getNumValue();

		final String conditionInf3 = FidesParamCode.PC_ACT_RATE + " == " + FidesParamListItemCode.PC_ACT_RATE_01.getNumValue();
		final String conditionUp3 = FidesParamCode.PC_ACT_RATE + " == " + FidesParamListItemCode.PC_ACT_RATE_02.getNumValue();

		// PC_RS10C_TABLE_L0_TH
		this.registerTableRow(FidesParamCode.PC_RS10C_TABLE_L0_TH, conditionResistive + " && " + conditionInf3, "6.2");
		// The PC_ACT_RATE_02 rows are ten times the PC_ACT_RATE_01 rows (62 against 6.2).
		// PC_LOAD_TYPE leaves the value unchanged, so both load types repeat the same pair;
		// L0_MECH below follows the same pattern with 1.8 and 18.
		this.registerTableRow(FidesParamCode.PC_RS10C_TABLE_L0_TH, conditionResistive + " && " + conditionUp3, "62");

		this.registerTableRow(FidesParamCode.PC_RS10C_TABLE_L0_TH, conditionNonResistive + " && " + conditionInf3, "6.2");
		this.registerTableRow(FidesParamCode.PC_RS10C_TABLE_L0_TH, conditionNonResistive + " && " + conditionUp3, "62");

		// PC_RS10C_TABLE_L0_MECH
		this.registerTableRow(FidesParamCode.PC_RS10C_TABLE_L0_MECH, conditionResistive + " && " + conditionInf3, "1.8");
		this.registerTableRow(FidesParamCode.PC_RS10C_TABLE_L0_MECH, conditionResistive + " && " + conditionUp3, "18");

		this.registerTableRow(FidesParamCode.PC_RS10C_TABLE_L0_MECH, conditionNonResistive + " && " + conditionInf3, "1.8");
		this.registerTableRow(FidesParamCode.PC_RS10C_TABLE_L0_MECH, conditionNonResistive + " && " + conditionUp3, "18");

		// PC_RS10C_TABLE_LECW
		this.registerTableRow(FidesParamCode.PC_RS10C_TABLE_LECW, conditionResistive + " && " + conditionInf3, "0.28");
		// Only LECW depends on PC_LOAD_TYPE: the _01 load type gives 0.28 or 2.8 and the _02 load
		// type gives 5.7 or 57. Each pair again differs tenfold between the two rate values.
		this.registerTableRow(FidesParamCode.PC_RS10C_TABLE_LECW, conditionResistive + " && " + conditionUp3, "2.8");

		this.registerTableRow(FidesParamCode.PC_RS10C_TABLE_LECW, conditionNonResistive + " && " + conditionInf3, "5.7");
		this.registerTableRow(FidesParamCode.PC_RS10C_TABLE_LECW, conditionNonResistive + " && " + conditionUp3, "57");
	}

	@Override
	protected String getFamilyCode() {
		return "pc_rs10c";
	}

	@Override
	protected FidesExpression getCSensitivity() {
		return FidesExpression.of("7.55");
	}

	@Override
	protected FidesExpression getLambda0Th() {
		// The %s slots take IS_ON and then the table code. With IS_ON at 1 the term equals the
		// looked-up value, for example 62 for the second rate value, and with IS_ON at 0 it is
		// zero.
		return FidesExpression.of("%s * %s", FidesParamCode.IS_ON, FidesParamCode.PC_RS10C_TABLE_L0_TH);
	}

	@Override
	protected FidesExpression getLambdaEcw() {
		return FidesExpression.of("%s * %s", FidesParamCode.IS_ON, FidesParamCode.PC_RS10C_TABLE_LECW);
	}

	@Override
	protected FidesExpression getEaTh() {
		// The constants 0.25 here, 40 in getTO and 57 in getDeltaT are all multiplied by IS_ON, so
		// they drop to zero whenever the table-based Lambda0Th and LambdaEcw terms do.
		return FidesExpression.of("%s * 0.25", FidesParamCode.IS_ON);
	}

	@Override
	protected FidesExpression getTO() {
		return FidesExpression.of("%s * 40", FidesParamCode.IS_ON);
	}

	@Override
	protected FidesExpression getDeltaT() {
		return FidesExpression.of("%s * 57", FidesParamCode.IS_ON);
	}

	@Override
	protected FidesExpression getAlpha() {
		return FidesExpression.of("0");
	}

	/**
	 * From here to getN every value except Lambda0Mech is a fixed number with no IS_ON factor.
	 * Alpha and Lambda0TCyB are zero.
	 */
	@Override
	protected FidesExpression getLambda0Rh() {
		return FidesExpression.of("0.31");
	}

	@Override
	protected FidesExpression getEaRh() {
		return FidesExpression.of("0.9");
	}

	@Override
	protected FidesExpression getLambda0TCyB() {
		return FidesExpression.of("0");
	}

	@Override
	protected FidesExpression getMB() {
		return FidesExpression.of("1");
	}

	@Override
	protected FidesExpression getLambda0TCyJB() {
		return FidesExpression.of("0.24");
	}

	@Override
	protected FidesExpression getMJB() {
		return FidesExpression.of("1.9");
	}

	@Override
	protected FidesExpression getLambda0Mech() {
		// The L0_MECH table value is used as is, with no IS_ON factor, so it does not depend on
		// IS_ON.
		return FidesExpression.of(FidesParamCode.PC_RS10C_TABLE_L0_MECH);
	}

	@Override
	protected FidesExpression getN() {
		return FidesExpression.of("1.5");
	}

}
