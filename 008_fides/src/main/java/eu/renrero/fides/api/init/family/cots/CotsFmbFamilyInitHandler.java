package eu.renrero.fides.api.init.family.cots;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.constants.FidesParamCode;
import eu.renrero.fides.item.FidesExpression;

/**
 * Handler for "Cots FMEMB (Flash Memories Boot)" family initialization
 * 
 *
 */
public class CotsFmbFamilyInitHandler extends AbstractCentralDigitalFunctionFamilyHandler {

	/**
	 * Constructor
	 * 
	 * @param familyDBInitializer the {@code StandardFamilyDBInitializer} instance
	 *                            registering this handler
	 */
	public CotsFmbFamilyInitHandler(StandardFamilyDBInitializer familyDBInitializer) {
		super(familyDBInitializer);
	}

	@Override
	protected String getFamilyCode() {
		return "cots_fmb";
	}

	@Override
	protected FidesExpression getLambda0() {
		// Scales with COTS_D_FLASH_BOOT. For example, a value of 2 gives 34.
		return FidesExpression.of("17*%s", FidesParamCode.COTS_D_FLASH_BOOT);
	}

	@Override
	protected void setupParams() {
		// Registers the parameter that Lambda0 above refers to. Without it, COTS_D_FLASH_BOOT
		// would not be a parameter of this family.
		registerParam(FidesParamCode.COTS_D_FLASH_BOOT);
	}

}
