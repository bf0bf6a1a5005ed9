package eu.renrero.fides.api.init.family.cots;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.item.FidesExpression;

/**
 * Handler for "Cots CPU" family initialization
 * 
 *
 */
public class CotsCpuFamilyInitHandler extends AbstractCentralDigitalFunctionFamilyHandler {

	/**
	 * Constructor
	 * 
	 * @param familyDBInitializer the {@code StandardFamilyDBInitializer} instance
	 *                            registering this handler
	 */
	public CotsCpuFamilyInitHandler(StandardFamilyDBInitializer familyDBInitializer) {
		super(familyDBInitializer);
	}

	@Override
	protected String getFamilyCode() {
		return "cots_cpu";
	}

	@Override
	protected FidesExpression getLambda0() {
		// This is a fixed value, so no family parameter enters Lambda0 and setupParams registers
		// nothing. All other constants come from the central base.
		return FidesExpression.of("11");
	}

	@Override
	protected void setupParams() {
		//no params specific to this family
	}

}
