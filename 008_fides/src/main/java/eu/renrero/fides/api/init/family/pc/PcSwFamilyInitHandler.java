/*
 * Sets up the pc_sw family. PC_LOAD_TYPE selects the row of its single table, LECW, and every
 * other hook returns a constant. IS_ON multiplies Lambda0Th, LambdaEcw, EaTh, TO, DeltaT and
 * Alpha, while the remaining terms do not depend on IS_ON.
 */
package eu.renrero.fides.api.init.family.pc;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.constants.FidesParamCode;
import eu.renrero.fides.constants.FidesParamListItemCode;
import eu.renrero.fides.item.FidesExpression;

public class PcSwFamilyInitHandler extends AbstractPcFamilyInitHandler {

	public PcSwFamilyInitHandler(final StandardFamilyDBInitializer familyDBInitializer) {
		super(familyDBInitializer);
	}

	@Override
	protected void setupParams() {
		this.registerParam(FidesParamCode.PC_LOAD_TYPE);
	}

	@Override
	protected void setupTables() {
		// Two conditions give two rows. The PC_LOAD_TYPE_01 row gives 0.13 and the _02 row gives
		// 2.6, which is twenty times larger.
		final String conditionResistive = FidesParamCode.PC_LOAD_TYPE + " == " + FidesParamListItemCode.PC_LOAD_TYPE_01.getNumValue();
		final String conditionNonResistive = FidesParamCode.PC_LOAD_TYPE + " == " + FidesParamListItemCode.PC_LOAD_TYPE_02.getNumValue();

		// PC_SW_TABLE_LECW
		this.registerTableRow(FidesParamCode.PC_SW_TABLE_LECW, conditionResistive, "0.13");
		this.registerTableRow(FidesParamCode.PC_SW_TABLE_LECW, conditionNonResistive, "2.6");
	}

	@Override
	protected String getFamilyCode() {
		return "pc_sw";
	}

	@Override
	protected FidesExpression getCSensitivity() {
		return FidesExpression.of("7.45");
	}

	@Override
	protected FidesExpression getLambda0Th() {
		return FidesExpression.of("%s * 1.9", FidesParamCode.IS_ON);
	}

	@Override
	protected FidesExpression getLambdaEcw() {
		// LambdaEcw is the only table-backed term here. With IS_ON at 1 and PC_LOAD_TYPE_02 it is
		// 2.6, and with IS_ON at 0 it is zero for either load type.
		return FidesExpression.of("%s * %s", FidesParamCode.IS_ON, FidesParamCode.PC_SW_TABLE_LECW);
	}

	@Override
	protected FidesExpression getEaTh() {
		return FidesExpression.of("%s * 0.25", FidesParamCode.IS_ON);
	}

	@Override
	protected FidesExpression getTO() {
		return FidesExpression.of("%s * 40", FidesParamCode.IS_ON);
	}

	@Override
	protected FidesExpression getDeltaT() {
		return FidesExpression.of("%s * 52", FidesParamCode.IS_ON);
	}

	@Override
	protected FidesExpression getAlpha() {
		// Alpha is 0.024 when IS_ON is 1 and zero otherwise, the same gating as the constants in
		// getEaTh, getTO and getDeltaT.
		return FidesExpression.of("%s * 0.024", FidesParamCode.IS_ON);
	}

	@Override
	protected FidesExpression getLambda0Rh() {
		// Lambda0Rh, EaRh, the cycling terms, MB, MJB, Lambda0Mech and N are fixed numbers with no
		// IS_ON factor, so they keep their values in both IS_ON states.
		return FidesExpression.of("0.30");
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
		return FidesExpression.of("0.18");
	}

	@Override
	protected FidesExpression getMJB() {
		return FidesExpression.of("1.9");
	}

	@Override
	protected FidesExpression getLambda0Mech() {
		return FidesExpression.of("1.4");
	}

	@Override
	protected FidesExpression getN() {
		return FidesExpression.of("1.5");
	}

}
