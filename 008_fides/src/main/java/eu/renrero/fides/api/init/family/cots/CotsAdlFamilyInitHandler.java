package eu.renrero.fides.api.init.family.cots;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.constants.FidesParamCode;
import eu.renrero.fides.item.FidesExpression;

/**
 * Handler for "Cots ADL (Analog Input Output Lines)" family initialization
 * 
 *
 */
public class CotsAdlFamilyInitHandler extends AbstractInputOutputLinesFamilyHandler {

	/**
	 * Constructor
	 * 
	 * @param familyDBInitializer the {@code StandardFamilyDBInitializer} instance
	 *                            registering this handler
	 */
	public CotsAdlFamilyInitHandler(StandardFamilyDBInitializer familyDBInitializer) {
		super(familyDBInitializer);
	}

	@Override
	protected String getFamilyCode() {
		return "cots_adl";
	}

	@Override
	protected FidesExpression getLambda0() {
		// Scales with COTS_M_ANALOG. For example, a value of 10 gives 12.
		return FidesExpression.of("1.2*%s", FidesParamCode.COTS_M_ANALOG);
	}

	@Override
	protected void setupParams() {
		// Registers the parameter that Lambda0 above refers to. Without it, COTS_M_ANALOG would
		// not be a parameter of this family.
		registerParam(FidesParamCode.COTS_M_ANALOG);
	}
}
