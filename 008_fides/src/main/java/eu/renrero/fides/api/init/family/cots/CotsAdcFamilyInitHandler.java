package eu.renrero.fides.api.init.family.cots;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.item.FidesExpression;

/**
 * Handler for "Cots ADC (Analog-to-Digital Converter)" family initialization
 * 
 *
 */
public class CotsAdcFamilyInitHandler extends AbstractPeripheralDigitalFunctionFamilyHandler {

	/**
	 * Constructor
	 * 
	 * @param familyDBInitializer the {@code StandardFamilyDBInitializer} instance
	 *                            registering this handler
	 */
	public CotsAdcFamilyInitHandler(StandardFamilyDBInitializer familyDBInitializer) {
		super(familyDBInitializer);
	}

	@Override
	protected String getFamilyCode() {
		return "cots_adc";
	}

	@Override
	protected FidesExpression getLambda0() {
		// This is a fixed value, so no family parameter enters Lambda0 and setupParams registers
		// nothing. Placement and gammas come from the peripheral base.
		return FidesExpression.of("10");
	}

	@Override
	protected void setupParams() {
		//no params specific to this family
	}

}
