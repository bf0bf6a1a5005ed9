package eu.renrero.fides.api.init.family.cots;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.item.FidesExpression;

/**
 * Handler for "Cots CH" family initialization
 * 
 *
 */
public class CotsChFamilyInitHandler extends AbstractCentralDigitalFunctionFamilyHandler {

	/**
	 * Constructor
	 * 
	 * @param familyDBInitializer the {@code StandardFamilyDBInitializer} instance
	 *                            registering this handler
	 */
	public CotsChFamilyInitHandler(StandardFamilyDBInitializer familyDBInitializer) {
		super(familyDBInitializer);
	}

	@Override
	protected String getFamilyCode() {
		return "cots_ch";
	}

	@Override
	protected FidesExpression getLambda0() {
		// This is a fixed value, so no family parameter enters Lambda0 and setupParams registers
		// nothing. All other constants come from the central base.
		return FidesExpression.of("16");
	}

	@Override
	protected void setupParams() {
		//no params specific to this family
	}

}
