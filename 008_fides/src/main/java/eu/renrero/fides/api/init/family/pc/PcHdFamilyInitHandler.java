/*
 * Defines the pc_hd family by registering one list parameter, PC_HD_TECH, with two items, and two
 * tables keyed on it: L0_TH and L0_MECH. Lambda0Th, LambdaEcw, EaTh and TO are multiplied by
 * IS_ON. Humidity, case cycling, solder-joint cycling, DeltaT and Alpha are fixed at 0, and their
 * exponents at 1.
 */
package eu.renrero.fides.api.init.family.pc;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.constants.FidesParamCode;
import eu.renrero.fides.constants.FidesParamListItemCode;
import eu.renrero.fides.item.FidesExpression;

public class PcHdFamilyInitHandler extends AbstractPcFamilyInitHandler {

	public PcHdFamilyInitHandler(StandardFamilyDBInitializer familyDBInitializer) {
		super(familyDBInitializer);
	}

	@Override
	protected void setupParams() {
		// PC_HD_TECH is registered with both items because setupTables builds a condition from
		// each item's numeric value.
		registerParam(FidesParamCode.PC_HD_TECH);
		
		registerParamListItems(FidesParamCode.PC_HD_TECH, 
				FidesParamListItemCode.PC_HD_TECH_01,
				FidesParamListItemCode.PC_HD_TECH_02);
	}
	
	@Override
	protected void setupTables() {		
		// Conditions for the two PC_HD_TECH items; each table below has exactly one row per item,
		// e.g. PC_HD_TECH_01 gives 8.2 for L0_TH and 230 for L0_MECH.
		String conditionEIDE = FidesParamCode.PC_HD_TECH + " == " + FidesParamListItemCode.PC_HD_TECH_01.getNumValue();
		String conditionSCSI = FidesParamCode.PC_HD_TECH + " == " + FidesParamListItemCode.PC_HD_TECH_02.getNumValue();
		
		// ---------------------------------------------------
		// FidesParamCode.PC_HD_TABLE_L0_TH
		registerTableRow(FidesParamCode.PC_HD_TABLE_L0_TH, conditionEIDE, "8.2");
		registerTableRow(FidesParamCode.PC_HD_TABLE_L0_TH, conditionSCSI, "2.9");

		// ---------------------------------------------------
		// FidesParamCode.PC_HD_TABLE_L0_MECH
		registerTableRow(FidesParamCode.PC_HD_TABLE_L0_MECH, conditionEIDE, "230");
		registerTableRow(FidesParamCode.PC_HD_TABLE_L0_MECH, conditionSCSI, "110");
	}
	
	// ---------------------------------------------------------------------------------------------
	// OVERRIDING DEFINITIONS OF EXPRESSIONS USED IN CORE EQUATIONS FOR THE FAMILY
	// ---------------------------------------------------------------------------------------------	
	@Override
	protected String getFamilyCode() {
		return "pc_hd";	
	}
	
	@Override
	protected FidesExpression getCSensitivity() {
		return FidesExpression.of("5.0");
	}
	
	/**
	 * With IS_ON at 0 this, LambdaEcw, EaTh and TO all evaluate to 0; at 1 they become the L0_TH
	 * row, 510, 0.785 and 20.
	 */
	@Override
	protected FidesExpression getLambda0Th() {
		return FidesExpression.of("%s * %s", FidesParamCode.IS_ON, FidesParamCode.PC_HD_TABLE_L0_TH);
	}
	
	@Override
	protected FidesExpression getLambdaEcw() {
		return FidesExpression.of("%s * 510", FidesParamCode.IS_ON);
	}
	
	@Override
	protected FidesExpression getEaTh() {
		return FidesExpression.of("%s * 0.785", FidesParamCode.IS_ON);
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
		return FidesExpression.of("0");
	}
	
	@Override
	protected FidesExpression getEaRh() {
		return FidesExpression.of("0");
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
		return FidesExpression.of("0");
	}
	
	@Override
	protected FidesExpression getMJB() {
		return FidesExpression.of("1");
	}
	
	/**
	 * Mechanical base rate is the L0_MECH row and carries no IS_ON factor, so PC_HD_TECH_02 gives
	 * 110 whether on or off.
	 */
	@Override
	protected FidesExpression getLambda0Mech() {
		return FidesExpression.of(FidesParamCode.PC_HD_TABLE_L0_MECH);
	}
	
	@Override
	protected FidesExpression getN() {
		return FidesExpression.of("1.5");
	}
	
}
