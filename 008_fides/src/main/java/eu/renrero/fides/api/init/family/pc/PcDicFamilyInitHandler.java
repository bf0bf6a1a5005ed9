/*
 * Defines the pc_dic family for the PC family initialiser: it registers two list parameters,
 * PC_HERME with two items and PC_NP with five, then fills five lookup tables whose rows are keyed
 * by text conditions on those parameters' numeric item values. The overridden getters supply the
 * expressions the base class uses in its core equations. Most are fixed numbers; four simply name
 * a table, so their value follows the chosen PC_NP; and two are weighted by IS_ON, one of which
 * also reads the humidity table keyed on PC_HERME and PC_NP. setupTables builds its conditions
 * from the items registered in setupParams, so the two must be changed together.
 */
package eu.renrero.fides.api.init.family.pc;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.constants.FidesParamCode;
import eu.renrero.fides.constants.FidesParamListItemCode;
import eu.renrero.fides.item.FidesExpression;

public class PcDicFamilyInitHandler extends AbstractPcFamilyInitHandler {

	public PcDicFamilyInitHandler(StandardFamilyDBInitializer familyDBInitializer) {
		super(familyDBInitializer);
	}

	@Override
	protected void setupParams() {
		registerParam(FidesParamCode.PC_HERME);
		registerParam(FidesParamCode.PC_NP);
		
		// PC_HERME gets two selectable items and PC_NP five; setupTables builds one condition per
		// item, so adding or removing an item here needs matching rows there.
		registerParamListItems(FidesParamCode.PC_HERME, 
				FidesParamListItemCode.PC_HERME_01,
				FidesParamListItemCode.PC_HERME_02);

		registerParamListItems(FidesParamCode.PC_NP, 
				FidesParamListItemCode.PC_NP_01,
				FidesParamListItemCode.PC_NP_02,
				FidesParamListItemCode.PC_NP_03,
				FidesParamListItemCode.PC_NP_04,
				FidesParamListItemCode.PC_NP_05);		
	}
	
	@Override
	protected void setupTables() {		
		// Each condition is the text "<param> == <numeric item value>"; registerTableRow pairs it
		// with the value string for its table.
		String conditionHermeticity1 = FidesParamCode.PC_HERME + " == " + FidesParamListItemCode.PC_HERME_01.getNumValue();
		String conditionHermeticity2 = FidesParamCode.PC_HERME + " == " + FidesParamListItemCode.PC_HERME_02.getNumValue();
		
		// The five PC_NP conditions are reused by every table below; DELTA_T, TCYCASE, TCYSOLJOINT
		// and MECH each get exactly one row per PC_NP item, e.g. PC_NP_03 gives 7, 0.0084, 0.11
		// and 0.0036.
		String conditionNp1 = FidesParamCode.PC_NP + " ==  " + FidesParamListItemCode.PC_NP_01.getNumValue();
		String conditionNp2 = FidesParamCode.PC_NP + " ==  " + FidesParamListItemCode.PC_NP_02.getNumValue();
		String conditionNp3 = FidesParamCode.PC_NP + " ==  " + FidesParamListItemCode.PC_NP_03.getNumValue();
		String conditionNp4 = FidesParamCode.PC_NP + " ==  " + FidesParamListItemCode.PC_NP_04.getNumValue();
		String conditionNp5 = FidesParamCode.PC_NP + " ==  " + FidesParamListItemCode.PC_NP_05.getNumValue();
		
		// ---------------------------------------------------
		// FidesParamCode.PC_DIC_TABLE_DELTA_T
		registerTableRow(FidesParamCode.PC_DIC_TABLE_DELTA_T, conditionNp1, "3");
		registerTableRow(FidesParamCode.PC_DIC_TABLE_DELTA_T, conditionNp2, "5");
		registerTableRow(FidesParamCode.PC_DIC_TABLE_DELTA_T, conditionNp3, "7");
		registerTableRow(FidesParamCode.PC_DIC_TABLE_DELTA_T, conditionNp4, "10");
		registerTableRow(FidesParamCode.PC_DIC_TABLE_DELTA_T, conditionNp5, "14");
		
		// ---------------------------------------------------
		// FidesParamCode.PC_DIC_TABLE_L0_RH
		registerTableRow(FidesParamCode.PC_DIC_TABLE_L0_RH, conditionHermeticity1, "0");
		// L0_RH is split by hermeticity first: the PC_HERME_01 row gives 0 without testing PC_NP,
		// while PC_HERME_02 is joined with each PC_NP condition through &&, e.g. PC_HERME_02 with
		// PC_NP_03 gives 0.072.
		registerTableRow(FidesParamCode.PC_DIC_TABLE_L0_RH, conditionHermeticity2 + " && " + conditionNp1, "0.011");
		registerTableRow(FidesParamCode.PC_DIC_TABLE_L0_RH, conditionHermeticity2 + " && " + conditionNp2, "0.031");
		
		registerTableRow(FidesParamCode.PC_DIC_TABLE_L0_RH, conditionHermeticity2 + " && " + conditionNp3, "0.072");
		registerTableRow(FidesParamCode.PC_DIC_TABLE_L0_RH, conditionHermeticity2 + " && " + conditionNp4, "0.17");
		registerTableRow(FidesParamCode.PC_DIC_TABLE_L0_RH, conditionHermeticity2 + " && " + conditionNp5, "0.45");
		
		// ---------------------------------------------------
		// FidesParamCode.PC_DIC_TABLE_L0_TCYCASE
		registerTableRow(FidesParamCode.PC_DIC_TABLE_L0_TCYCASE, conditionNp1, "0.002");
		registerTableRow(FidesParamCode.PC_DIC_TABLE_L0_TCYCASE, conditionNp2, "0.0044");
		registerTableRow(FidesParamCode.PC_DIC_TABLE_L0_TCYCASE, conditionNp3, "0.0084");
		registerTableRow(FidesParamCode.PC_DIC_TABLE_L0_TCYCASE, conditionNp4, "0.016");
		registerTableRow(FidesParamCode.PC_DIC_TABLE_L0_TCYCASE, conditionNp5, "0.034");
	
		// ---------------------------------------------------
		// FidesParamCode.PC_DIC_TABLE_L0_TCYSOLJOINT
		registerTableRow(FidesParamCode.PC_DIC_TABLE_L0_TCYSOLJOINT, conditionNp1, "0.012");
		registerTableRow(FidesParamCode.PC_DIC_TABLE_L0_TCYSOLJOINT, conditionNp2, "0.041");
		registerTableRow(FidesParamCode.PC_DIC_TABLE_L0_TCYSOLJOINT, conditionNp3, "0.11");
		registerTableRow(FidesParamCode.PC_DIC_TABLE_L0_TCYSOLJOINT, conditionNp4, "0.30");
		registerTableRow(FidesParamCode.PC_DIC_TABLE_L0_TCYSOLJOINT, conditionNp5, "0.96");
		
		// ---------------------------------------------------
		// FidesParamCode.PC_DIC_TABLE_L0_MECH
		registerTableRow(FidesParamCode.PC_DIC_TABLE_L0_MECH, conditionNp1, "0.00028");
		registerTableRow(FidesParamCode.PC_DIC_TABLE_L0_MECH, conditionNp2, "0.0012");
		registerTableRow(FidesParamCode.PC_DIC_TABLE_L0_MECH, conditionNp3, "0.0036");
		registerTableRow(FidesParamCode.PC_DIC_TABLE_L0_MECH, conditionNp4, "0.011");
		registerTableRow(FidesParamCode.PC_DIC_TABLE_L0_MECH, conditionNp5, "0.043");
	}
	
	// ---------------------------------------------------------------------------------------------
	// OVERRIDING DEFINITIONS OF EXPRESSIONS USED IN CORE EQUATIONS FOR THE FAMILY
	// ---------------------------------------------------------------------------------------------	
	@Override
	protected String getFamilyCode() {
		return "pc_dic";	
	}
	
	@Override
	protected FidesExpression getCSensitivity() {
		return FidesExpression.of("6.3");
	}
	
	/**
	 * Thermal base rate is 0.021 scaled by IS_ON, while getLambda0Rh uses (1 - IS_ON). If IS_ON
	 * holds 0 or 1, only one of the two is non-zero, e.g. IS_ON 0 with PC_HERME_02 and PC_NP_03
	 * gives 0 here and 0.072 there.
	 */
	@Override
	protected FidesExpression getLambda0Th() {
		return FidesExpression.of("%s * 0.021", FidesParamCode.IS_ON);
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
	
	/**
	 * Returns the table code itself as the expression, so DeltaT is whichever DELTA_T row matches
	 * PC_NP, from 3 to 14.
	 */
	@Override
	protected FidesExpression getDeltaT() {
		return FidesExpression.of(FidesParamCode.PC_DIC_TABLE_DELTA_T);
	}
	
	@Override
	protected FidesExpression getAlpha() {
		return FidesExpression.of("0");
	}
	
	@Override
	protected FidesExpression getLambda0Rh() {
		return FidesExpression.of("(1-%s) * %s", FidesParamCode.IS_ON, FidesParamCode.PC_DIC_TABLE_L0_RH);
	}
	
	@Override
	protected FidesExpression getEaRh() {
		return FidesExpression.of("0.9");
	}
	
	/**
	 * The case cycling, solder-joint and mechanical base rates below likewise name their
	 * PC_NP-keyed tables rather than constants.
	 */
	@Override
	protected FidesExpression getLambda0TCyB() {
		return FidesExpression.of(FidesParamCode.PC_DIC_TABLE_L0_TCYCASE);
	}
	
	@Override
	protected FidesExpression getMB() {
		return FidesExpression.of("4");
	}
	
	@Override
	protected FidesExpression getLambda0TCyJB() {
		return FidesExpression.of(FidesParamCode.PC_DIC_TABLE_L0_TCYSOLJOINT);
	}
	
	@Override
	protected FidesExpression getMJB() {
		return FidesExpression.of("1.9");
	}
	
	@Override
	protected FidesExpression getLambda0Mech() {
		return FidesExpression.of(FidesParamCode.PC_DIC_TABLE_L0_MECH);
	}
	
	@Override
	protected FidesExpression getN() {
		return FidesExpression.of("1.5");
	}
	
}
