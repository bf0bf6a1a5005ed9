/*
 * Defines the pc_ls family: it registers PC_LS_TYPE with two items and PC_LS_DIAG with three, then
 * fills four tables keyed on them: C_SENSITIVITY, L0_TH, EATH and L0_MECH. C_SENSITIVITY depends
 * on PC_LS_TYPE alone, and the other three join type and diag with &&. Lambda0Th, LambdaEcw, EaTh
 * and TO are multiplied by IS_ON. The humidity and cycling base rates, DeltaT and Alpha are fixed
 * at 0.
 */
package eu.renrero.fides.api.init.family.pc;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.constants.FidesParamCode;
import eu.renrero.fides.constants.FidesParamListItemCode;
import eu.renrero.fides.item.FidesExpression;

public class PcLsFamilyInitHandler extends AbstractPcFamilyInitHandler {

	public PcLsFamilyInitHandler(StandardFamilyDBInitializer familyDBInitializer) {
		super(familyDBInitializer);
	}

	@Override
	protected void setupParams() {
		registerParam(FidesParamCode.PC_LS_TYPE);
		registerParam(FidesParamCode.PC_LS_DIAG);
		
		// The items registered here are the only values setupTables writes conditions for;
		// PC_LS_DIAG_01 to 03 become the low, medium and high conditions.
		registerParamListItems(FidesParamCode.PC_LS_TYPE, 
				FidesParamListItemCode.PC_LS_TYPE_01,
				FidesParamListItemCode.PC_LS_TYPE_02);

		registerParamListItems(FidesParamCode.PC_LS_DIAG, 
				FidesParamListItemCode.PC_LS_DIAG_01,
				FidesParamListItemCode.PC_LS_DIAG_02,
				FidesParamListItemCode.PC_LS_DIAG_03);		
	}
	
	@Override
	protected void setupTables() {		
		// Conditions are the text "<param> == <item number>", and below they are joined with " &&
		// " so each row names one type and diag pair.
		String conditionSTN = FidesParamCode.PC_LS_TYPE + " == " + FidesParamListItemCode.PC_LS_TYPE_01.getNumValue();
		String conditionTFT = FidesParamCode.PC_LS_TYPE + " == " + FidesParamListItemCode.PC_LS_TYPE_02.getNumValue();
		
		String conditionLow = FidesParamCode.PC_LS_DIAG + " == " + FidesParamListItemCode.PC_LS_DIAG_01.getNumValue();
		String conditionMedium = FidesParamCode.PC_LS_DIAG + " == " + FidesParamListItemCode.PC_LS_DIAG_02.getNumValue();
		String conditionHigh = FidesParamCode.PC_LS_DIAG + " == " + FidesParamListItemCode.PC_LS_DIAG_03.getNumValue();
		
		// ---------------------------------------------------
		// FidesParamCode.PC_LS_TABLE_C_SENSITIVITY
		registerTableRow(FidesParamCode.PC_LS_TABLE_C_SENSITIVITY, conditionSTN, "1.8");
		registerTableRow(FidesParamCode.PC_LS_TABLE_C_SENSITIVITY, conditionTFT, "2.4");

		// ---------------------------------------------------
		// FidesParamCode.PC_LS_TABLE_L0_TH
		registerTableRow(FidesParamCode.PC_LS_TABLE_L0_TH, conditionSTN + " && " + conditionLow, "449");
		registerTableRow(FidesParamCode.PC_LS_TABLE_L0_TH, conditionSTN + " && " + conditionMedium, "713");

		registerTableRow(FidesParamCode.PC_LS_TABLE_L0_TH, conditionTFT + " && " + conditionMedium, "137");
		registerTableRow(FidesParamCode.PC_LS_TABLE_L0_TH, conditionTFT + " && " + conditionHigh, "252");

		// ---------------------------------------------------
		// FidesParamCode.PC_LS_TABLE_EATH
		registerTableRow(FidesParamCode.PC_LS_TABLE_EATH, conditionSTN + " && " + conditionLow, "0.5");
		registerTableRow(FidesParamCode.PC_LS_TABLE_EATH, conditionSTN + " && " + conditionMedium, "0.5");

		registerTableRow(FidesParamCode.PC_LS_TABLE_EATH, conditionTFT + " && " + conditionMedium, "0.6");
		registerTableRow(FidesParamCode.PC_LS_TABLE_EATH, conditionTFT + " && " + conditionHigh, "0.6");

		// ---------------------------------------------------
		// FidesParamCode.PC_LS_TABLE_L0_MECH
		registerTableRow(FidesParamCode.PC_LS_TABLE_L0_MECH, conditionSTN + " && " + conditionLow, "3520");
		registerTableRow(FidesParamCode.PC_LS_TABLE_L0_MECH, conditionSTN + " && " + conditionMedium, "5697");

		registerTableRow(FidesParamCode.PC_LS_TABLE_L0_MECH, conditionTFT + " && " + conditionMedium, "1346");
		registerTableRow(FidesParamCode.PC_LS_TABLE_L0_MECH, conditionTFT + " && " + conditionHigh, "2156");
	}
	
	// ---------------------------------------------------------------------------------------------
	// OVERRIDING DEFINITIONS OF EXPRESSIONS USED IN CORE EQUATIONS FOR THE FAMILY
	// ---------------------------------------------------------------------------------------------	
	@Override
	protected String getFamilyCode() {
		return "pc_ls";	
	}
	
	/**
	 * Sensitivity comes from the table, so PC_LS_TYPE_01 gives 1.8 and PC_LS_TYPE_02 gives 2.4.
	 */
	@Override
	protected FidesExpression getCSensitivity() {
		return FidesExpression.of(FidesParamCode.PC_LS_TABLE_C_SENSITIVITY);
	}
	
	/**
	 * With IS_ON 1 this is the L0_TH row, LambdaEcw is 1167, EaTh is the EATH row and TO is 20;
	 * with IS_ON 0 all four are 0.
	 */
	@Override
	protected FidesExpression getLambda0Th() {
		return FidesExpression.of("%s * %s", FidesParamCode.IS_ON, FidesParamCode.PC_LS_TABLE_L0_TH);
	}
	
	@Override
	protected FidesExpression getLambdaEcw() {
		return FidesExpression.of("%s * 1167", FidesParamCode.IS_ON);
	}
	
	@Override
	protected FidesExpression getEaTh() {
		return FidesExpression.of("%s * %s", FidesParamCode.IS_ON, FidesParamCode.PC_LS_TABLE_EATH);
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
	 * Mechanical base rate has no IS_ON factor, so the L0_MECH row applies whether on or off, e.g.
	 * 3520 for PC_LS_TYPE_01 with PC_LS_DIAG_01.
	 */
	@Override
	protected FidesExpression getLambda0Mech() {
		return FidesExpression.of(FidesParamCode.PC_LS_TABLE_L0_MECH);
	}
	
	@Override
	protected FidesExpression getN() {
		return FidesExpression.of("1.5");
	}
	
}
