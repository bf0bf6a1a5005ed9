package eu.renrero.fides.api.init.family.cots;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.constants.FidesParamCode;
import eu.renrero.fides.item.FidesExpression;

/**
 * Handler for "Cots FMEMS (Flash Memories Stock)" family initialization
 * 
 *
 */
public class CotsFmsFamilyInitHandler extends AbstractCentralDigitalFunctionFamilyHandler {

	/**
	 * Constructor
	 * 
	 * @param familyDBInitializer the {@code StandardFamilyDBInitializer} instance
	 *                            registering this handler
	 */
	public CotsFmsFamilyInitHandler(StandardFamilyDBInitializer familyDBInitializer) {
		super(familyDBInitializer);
	}

	@Override
	protected String getFamilyCode() {
		return "cots_fms";
	}

	@Override
	protected FidesExpression getLambda0() {
		// Scales with COTS_D_FLASH_STOCK. For example, a value of 2 gives 38.
		return FidesExpression.of("19*%s", FidesParamCode.COTS_D_FLASH_STOCK);
	}

	@Override
	protected void setupParams() {
		// Registers the parameter that Lambda0 above refers to. Without it, COTS_D_FLASH_STOCK
		// would not be a parameter of this family.
		registerParam(FidesParamCode.COTS_D_FLASH_STOCK);
	}

}
