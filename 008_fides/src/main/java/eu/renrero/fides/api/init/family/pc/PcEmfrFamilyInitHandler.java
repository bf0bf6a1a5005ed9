/*
 * Defines the pc_emfr family with no parameters or table rows of its own, so setupParams and
 * setupTables stay empty and the expressions are fixed numbers. Only the thermal and humidity base
 * rates depend on an input, IS_ON, and they use opposite weights.
 */
package eu.renrero.fides.api.init.family.pc;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.constants.FidesParamCode;
import eu.renrero.fides.item.FidesExpression;

public class PcEmfrFamilyInitHandler extends AbstractPcFamilyInitHandler {

	public PcEmfrFamilyInitHandler(StandardFamilyDBInitializer familyDBInitializer) {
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
		return "pc_emfr";	
	}
	
	@Override
	protected FidesExpression getCSensitivity() {
		return FidesExpression.of("5.8");
	}
	
	/**
	 * With IS_ON at 1 the thermal rate is 0.021 and getLambda0Rh gives 0; at 0 the thermal rate is
	 * 0 and the humidity rate is 0.064.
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
		return FidesExpression.of("0.15");
	}
	
	@Override
	protected FidesExpression getTO() {
		return FidesExpression.of("20");
	}
	
	/**
	 * DeltaT is a fixed 26 instead of a table lookup.
	 */
	@Override
	protected FidesExpression getDeltaT() {
		return FidesExpression.of("26");
	}
	
	@Override
	protected FidesExpression getAlpha() {
		return FidesExpression.of("0");
	}
	
	@Override
	protected FidesExpression getLambda0Rh() {
		return FidesExpression.of("(1-%s) * 0.064", FidesParamCode.IS_ON);
	}
	
	@Override
	protected FidesExpression getEaRh() {
		return FidesExpression.of("0.9");
	}
	
	/**
	 * Base rates for case cycling (0), solder-joint cycling (0.097) and mechanical stress (0.012)
	 * are constants, with exponents 1 and 1.9.
	 */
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
		return FidesExpression.of("0.097");
	}
	
	@Override
	protected FidesExpression getMJB() {
		return FidesExpression.of("1.9");
	}
	
	@Override
	protected FidesExpression getLambda0Mech() {
		return FidesExpression.of("0.012");
	}
	
	@Override
	protected FidesExpression getN() {
		return FidesExpression.of("1.5");
	}
	
}
