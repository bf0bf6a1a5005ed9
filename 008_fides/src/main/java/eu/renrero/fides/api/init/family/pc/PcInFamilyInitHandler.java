/*
 * Defines the pc_in family with no parameters or tables of its own, so every expression is a
 * constant except the thermal base rate, which scales 0.013 by IS_ON. Humidity terms and case
 * cycling are 0; solder-joint cycling is 0.024 and mechanical is 0.0043.
 */
package eu.renrero.fides.api.init.family.pc;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.constants.FidesParamCode;
import eu.renrero.fides.item.FidesExpression;

public class PcInFamilyInitHandler extends AbstractPcFamilyInitHandler {

	public PcInFamilyInitHandler(StandardFamilyDBInitializer familyDBInitializer) {
		super(familyDBInitializer);
	}

	@Override
	protected void setupParams() {
		// no parameters specific for the family
	}
	
	@Override
	protected void setupTables() {
		// no table rows specific for the family
	}

	
	// ---------------------------------------------------------------------------------------------
	// OVERRIDING DEFINITIONS OF EXPRESSIONS USED IN CORE EQUATIONS FOR THE FAMILY
	// ---------------------------------------------------------------------------------------------	
	@Override
	protected String getFamilyCode() {
		return "pc_in";	
	}
	
	@Override
	protected FidesExpression getCSensitivity() {
		return FidesExpression.of("5.5");
	}
	
	/**
	 * IS_ON 1 gives 0.013 and IS_ON 0 gives 0. Unlike pc_emfr and pc_dic, no (1 - IS_ON) humidity
	 * term takes over when off, since getLambda0Rh is 0.
	 */
	@Override
	protected FidesExpression getLambda0Th() {
		return FidesExpression.of("%s * 0.013", FidesParamCode.IS_ON);
	}
	
	@Override
	protected FidesExpression getLambdaEcw() {
		return FidesExpression.of("0");
	}
	
	@Override
	protected FidesExpression getEaTh() {
		return FidesExpression.of("0.15");
	}
	
	@Override
	protected FidesExpression getTO() {
		return FidesExpression.of("20");
	}
	
	/**
	 * DeltaT is a fixed 17, while Alpha stays 0.
	 */
	@Override
	protected FidesExpression getDeltaT() {
		return FidesExpression.of("17");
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
		return FidesExpression.of("0.024");
	}
	
	@Override
	protected FidesExpression getMJB() {
		return FidesExpression.of("1.9");
	}
	
	@Override
	protected FidesExpression getLambda0Mech() {
		return FidesExpression.of("0.0043");
	}
	
	/**
	 * N is 1.5 here, as in the other PC families in these files.
	 */
	@Override
	protected FidesExpression getN() {
		return FidesExpression.of("1.5");
	}
	
}
