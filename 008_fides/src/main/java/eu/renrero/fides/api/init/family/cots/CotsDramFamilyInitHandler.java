package eu.renrero.fides.api.init.family.cots;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.constants.FidesParamCode;
import eu.renrero.fides.item.FidesExpression;

/**
 * Handler for "Cots DMEM (DRAM Memories )" family initialization
 * 
 *
 */
public class CotsDramFamilyInitHandler extends AbstractCentralDigitalFunctionFamilyHandler {

	/**
	 * Constructor
	 * 
	 * @param familyDBInitializer the {@code StandardFamilyDBInitializer} instance
	 *                            registering this handler
	 */
	public CotsDramFamilyInitHandler(StandardFamilyDBInitializer familyDBInitializer) {
		super(familyDBInitializer);
	}

	@Override
	protected String getFamilyCode() {
		return "cots_dm";
	}

	@Override
	protected FidesExpression getLambda0() {
		// Scales with COTS_D_DRAM. For example, a value of 2 gives 46.
		return FidesExpression.of("23*%s", FidesParamCode.COTS_D_DRAM);
	}

	@Override
	protected void setupParams() {
		// Registers the parameter that Lambda0 above refers to. Without it, COTS_D_DRAM would not
		// be a parameter of this family.
		registerParam(FidesParamCode.COTS_D_DRAM);
	}

}
