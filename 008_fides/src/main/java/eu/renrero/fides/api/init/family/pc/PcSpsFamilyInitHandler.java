/*
 * Sets up the pc_sps family around the single parameter PC_SPS_PWR. That parameter is registered
 * together with its two list items, and each of four tables holds one value per item. The hooks
 * split by IS_ON state. Lambda0Th and its EaTh and TO constants are multiplied by IS_ON, Lambda0Rh
 * and EaRh are multiplied by (1 - IS_ON), and the TCYSOLJOINT and L0_MECH tables are read without
 * either factor.
 */
package eu.renrero.fides.api.init.family.pc;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.constants.FidesParamCode;
import eu.renrero.fides.constants.FidesParamListItemCode;
import eu.renrero.fides.item.FidesExpression;

public class PcSpsFamilyInitHandler extends AbstractPcFamilyInitHandler {

	public PcSpsFamilyInitHandler(final StandardFamilyDBInitializer familyDBInitializer) {
		super(familyDBInitializer);
	}

	@Override
	protected void setupParams() {
		this.registerParam(FidesParamCode.PC_SPS_PWR);
		// These two list items supply the numeric values that the conditions in setupTables
		// compare PC_SPS_PWR against.
		this.registerParamListItems(FidesParamCode.PC_SPS_PWR, FidesParamListItemCode.PC_SPS_PWR_01,
				FidesParamListItemCode.PC_SPS_PWR_02);
	}

	@Override
	protected void setupTables() {
		// Every table has exactly one row per PC_SPS_PWR value. For example, L0_TH is 77 for _01
		// and 142 for _02.
		final String conditionInf = FidesParamCode.PC_SPS_PWR + " == " + FidesParamListItemCode.PC_SPS_PWR_01.getNumValue();
		final String conditionSupp = FidesParamCode.PC_SPS_PWR + " == " + FidesParamListItemCode.PC_SPS_PWR_02.getNumValue();

		// PC_SPS_TABLE_L0_TH
		this.registerTableRow(FidesParamCode.PC_SPS_TABLE_L0_TH, conditionInf, "77");
		this.registerTableRow(FidesParamCode.PC_SPS_TABLE_L0_TH, conditionSupp, "142");

		// PC_SPS_TABLE_L0_RH
		this.registerTableRow(FidesParamCode.PC_SPS_TABLE_L0_RH, conditionInf, "7.1");
		this.registerTableRow(FidesParamCode.PC_SPS_TABLE_L0_RH, conditionSupp, "8.2");

		// PC_SPS_TABLE_L0_TCYSOLJOINT
		this.registerTableRow(FidesParamCode.PC_SPS_TABLE_L0_TCYSOLJOINT, conditionInf, "112");
		this.registerTableRow(FidesParamCode.PC_SPS_TABLE_L0_TCYSOLJOINT, conditionSupp, "207");

		// PC_SPS_TABLE_L0_MECH
		this.registerTableRow(FidesParamCode.PC_SPS_TABLE_L0_MECH, conditionInf, "23");
		this.registerTableRow(FidesParamCode.PC_SPS_TABLE_L0_MECH, conditionSupp, "26");

	}

	@Override
	protected String getFamilyCode() {
		return "pc_sps";
	}

	@Override
	protected FidesExpression getCSensitivity() {
		return FidesExpression.of("5.9");
	}

	@Override
	protected FidesExpression getLambda0Th() {
		return FidesExpression.of("%s * %s", FidesParamCode.IS_ON, FidesParamCode.PC_SPS_TABLE_L0_TH);
	}

	@Override
	protected FidesExpression getLambdaEcw() {
		return FidesExpression.of("0");
	}

	@Override
	protected FidesExpression getEaTh() {
		// 0.44 here and 20 in getTO are multiplied by IS_ON, so they fall to zero together with
		// Lambda0Th when IS_ON is 0.
		return FidesExpression.of("%s * 0.44", FidesParamCode.IS_ON);
	}

	@Override
	protected FidesExpression getTO() {
		return FidesExpression.of("%s * 20", FidesParamCode.IS_ON);
	}

	@Override
	protected FidesExpression getDeltaT() {
		return FidesExpression.of("0");
	}

	@Override
	protected FidesExpression getAlpha() {
		return FidesExpression.of("0");
	}

	@Override
	protected FidesExpression getLambda0Rh() {
		// Both Lambda0Rh and EaRh carry (1 - IS_ON). With IS_ON at 1 both are 0. With IS_ON at 0
		// and PC_SPS_PWR_02 they give 8.2 and 0.6.
		return FidesExpression.of("(1 - %s) * %s", FidesParamCode.IS_ON, FidesParamCode.PC_SPS_TABLE_L0_RH);
	}

	@Override
	protected FidesExpression getEaRh() {
		return FidesExpression.of("(1 - %s) * 0.6", FidesParamCode.IS_ON);
	}

	@Override
	protected FidesExpression getLambda0TCyB() {
		// Lambda0TCyB is zero, so only Lambda0TCyJB carries cycling values: 112 or 207 from the
		// table, with 2.5 from getMJB.
		return FidesExpression.of("0");
	}

	@Override
	protected FidesExpression getMB() {
		return FidesExpression.of("1");
	}

	@Override
	protected FidesExpression getLambda0TCyJB() {
		return FidesExpression.of(FidesParamCode.PC_SPS_TABLE_L0_TCYSOLJOINT);
	}

	@Override
	protected FidesExpression getMJB() {
		return FidesExpression.of("2.5");
	}

	@Override
	protected FidesExpression getLambda0Mech() {
		// L0_MECH is used as is, either 23 or 26, with no IS_ON factor.
		return FidesExpression.of(FidesParamCode.PC_SPS_TABLE_L0_MECH);
	}

	@Override
	protected FidesExpression getN() {
		return FidesExpression.of("1.5");
	}

}
