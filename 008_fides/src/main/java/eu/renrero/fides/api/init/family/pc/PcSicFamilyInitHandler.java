/*
 * Sets up the pc_sic family for the base PC handler. It registers PC_HERME and PC_NP, fills five
 * lookup tables, and maps each term hook to a constant or one of those tables. Four tables depend
 * only on the five PC_NP values, and the L0_RH table also tests PC_HERME. IS_ON scales Lambda0Th
 * directly but scales Lambda0Rh through (1 - IS_ON), so those two terms are non-zero in opposite
 * IS_ON states.
 */
package eu.renrero.fides.api.init.family.pc;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.constants.FidesParamCode;
import eu.renrero.fides.constants.FidesParamListItemCode;
import eu.renrero.fides.item.FidesExpression;

public class PcSicFamilyInitHandler extends AbstractPcFamilyInitHandler {

	public PcSicFamilyInitHandler(final StandardFamilyDBInitializer familyDBInitializer) {
		super(familyDBInitializer);
	}

	@Override
	protected void setupParams() {
		this.registerParam(FidesParamCode.PC_HERME);
		this.registerParam(FidesParamCode.PC_NP);
	}

	@Override
	protected void setupTables() {
		final String conditionHermeticity1 = FidesParamCode.PC_HERME + " == " + FidesParamListItemCode.PC_HERME_01.getNumValue();
		final String conditionHermeticity2 = FidesParamCode.PC_HERME + " == " + FidesParamListItemCode.PC_HERME_02.getNumValue();

		// In every table except L0_RH the PC_NP conditions stand on their own. Table values rise
		// from the first item to the fifth, for example DELTA_T goes from 8 to 33.
		final String conditionNp1 = FidesParamCode.PC_NP + " ==  " + FidesParamListItemCode.PC_NP_01.getNumValue();
		final String conditionNp2 = FidesParamCode.PC_NP + " ==  " + FidesParamListItemCode.PC_NP_02.getNumValue();
		final String conditionNp3 = FidesParamCode.PC_NP + " ==  " + FidesParamListItemCode.PC_NP_03.getNumValue();
		final String conditionNp4 = FidesParamCode.PC_NP + " ==  " + FidesParamListItemCode.PC_NP_04.getNumValue();
		final String conditionNp5 = FidesParamCode.PC_NP + " ==  " + FidesParamListItemCode.PC_NP_05.getNumValue();

		// PC_SIC_TABLE_DELTA_T
		this.registerTableRow(FidesParamCode.PC_SIC_TABLE_DELTA_T, conditionNp1, "8");
		this.registerTableRow(FidesParamCode.PC_SIC_TABLE_DELTA_T, conditionNp2, "11");
		this.registerTableRow(FidesParamCode.PC_SIC_TABLE_DELTA_T, conditionNp3, "17");
		this.registerTableRow(FidesParamCode.PC_SIC_TABLE_DELTA_T, conditionNp4, "23");
		this.registerTableRow(FidesParamCode.PC_SIC_TABLE_DELTA_T, conditionNp5, "33");

		// PC_SIC_TABLE_L0_RH
		this.registerTableRow(FidesParamCode.PC_SIC_TABLE_L0_RH, conditionHermeticity1, "0");

		this.registerTableRow(FidesParamCode.PC_SIC_TABLE_L0_RH, conditionHermeticity2 + " && " + conditionNp1, "0.011");
		this.registerTableRow(FidesParamCode.PC_SIC_TABLE_L0_RH, conditionHermeticity2 + " && " + conditionNp2, "0.031");
		this.registerTableRow(FidesParamCode.PC_SIC_TABLE_L0_RH, conditionHermeticity2 + " && " + conditionNp3, "0.072");
		this.registerTableRow(FidesParamCode.PC_SIC_TABLE_L0_RH, conditionHermeticity2 + " && " + conditionNp4, "0.17");
		this.registerTableRow(FidesParamCode.PC_SIC_TABLE_L0_RH, conditionHermeticity2 + " && " + conditionNp5, "0.45");

		// PC_SIC_TABLE_L0_TCYCASE
		this.registerTableRow(FidesParamCode.PC_SIC_TABLE_L0_TCYCASE, conditionNp1, "0.002");
		this.registerTableRow(FidesParamCode.PC_SIC_TABLE_L0_TCYCASE, conditionNp2, "0.0044");
		this.registerTableRow(FidesParamCode.PC_SIC_TABLE_L0_TCYCASE, conditionNp3, "0.0084");
		this.registerTableRow(FidesParamCode.PC_SIC_TABLE_L0_TCYCASE, conditionNp4, "0.016");
		this.registerTableRow(FidesParamCode.PC_SIC_TABLE_L0_TCYCASE, conditionNp5, "0.034");

		// PC_SIC_TABLE_L0_TCYSOLJOINT
		this.registerTableRow(FidesParamCode.PC_SIC_TABLE_L0_TCYSOLJOINT, conditionNp1, "0.012");
		this.registerTableRow(FidesParamCode.PC_SIC_TABLE_L0_TCYSOLJOINT, conditionNp2, "0.041");
		this.registerTableRow(FidesParamCode.PC_SIC_TABLE_L0_TCYSOLJOINT, conditionNp3, "0.11");
		this.registerTableRow(FidesParamCode.PC_SIC_TABLE_L0_TCYSOLJOINT, conditionNp4, "0.30");
		this.registerTableRow(FidesParamCode.PC_SIC_TABLE_L0_TCYSOLJOINT, conditionNp5, "0.96");

		// PC_SIC_TABLE_L0_MECH
		this.registerTableRow(FidesParamCode.PC_SIC_TABLE_L0_MECH, conditionNp1, "0.00028");
		this.registerTableRow(FidesParamCode.PC_SIC_TABLE_L0_MECH, conditionNp2, "0.0012");
		this.registerTableRow(FidesParamCode.PC_SIC_TABLE_L0_MECH, conditionNp3, "0.0036");
		this.registerTableRow(FidesParamCode.PC_SIC_TABLE_L0_MECH, conditionNp4, "0.011");
		this.registerTableRow(FidesParamCode.PC_SIC_TABLE_L0_MECH, conditionNp5, "0.043");
	}

	@Override
	protected String getFamilyCode() {
		return "pc_sic";
	}

	@Override
	protected FidesExpression getCSensitivity() {
		return FidesExpression.of("6.3");
	}

	@Override
	protected FidesExpression getLambda0Th() {
		// Lambda0Th is the constant 0.075 gated by IS_ON and uses no table. LambdaEcw is zero for
		// this family.
		return FidesExpression.of("%s * 0.075", FidesParamCode.IS_ON);
	}

	@Override
	protected FidesExpression getLambdaEcw() {
		return FidesExpression.of("0");
	}

	@Override
	protected FidesExpression getEaTh() {
		return FidesExpression.of("0.7");
	}

	@Override
	protected FidesExpression getTO() {
		return FidesExpression.of("20");
	}

	@Override
	protected FidesExpression getDeltaT() {
		// Delta-T is read straight from the PC_NP table with no IS_ON factor. For example, the
		// third PC_NP item gives 17 whatever IS_ON is.
		return FidesExpression.of(FidesParamCode.PC_SIC_TABLE_DELTA_T);
	}

	@Override
	protected FidesExpression getAlpha() {
		return FidesExpression.of("0");
	}

	@Override
	protected FidesExpression getLambda0Rh() {
		// The (1-IS_ON) factor keeps the L0_RH value only when IS_ON is 0. For example,
		// PC_HERME_02 with the third PC_NP item and IS_ON at 0 gives 0.072, while IS_ON at 1 gives
		// 0.
		return FidesExpression.of("(1-%s) * %s", FidesParamCode.IS_ON, FidesParamCode.PC_SIC_TABLE_L0_RH);
	}

	@Override
	protected FidesExpression getEaRh() {
		return FidesExpression.of("0.9");
	}

	@Override
	protected FidesExpression getLambda0TCyB() {
		return FidesExpression.of(FidesParamCode.PC_SIC_TABLE_L0_TCYCASE);
	}

	@Override
	protected FidesExpression getMB() {
		return FidesExpression.of("4");
	}

	@Override
	protected FidesExpression getLambda0TCyJB() {
		return FidesExpression.of(FidesParamCode.PC_SIC_TABLE_L0_TCYSOLJOINT);
	}

	@Override
	protected FidesExpression getMJB() {
		return FidesExpression.of("1.9");
	}

	@Override
	protected FidesExpression getLambda0Mech() {
		return FidesExpression.of(FidesParamCode.PC_SIC_TABLE_L0_MECH);
	}

	@Override
	protected FidesExpression getN() {
		return FidesExpression.of("1.5");
	}

}
