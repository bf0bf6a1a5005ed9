/*
 * Supplies the fixed model constants shared by central digital function families. setupFamily
 * wraps the sensitivity and placement values into the family record, and setupLaws puts the cGamma
 * weights and the humidity amplitude on the laws it registers. Subclasses still give the family
 * code, lambda0 and parameters.
 */
package eu.renrero.fides.api.init.family.cots;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.constants.FidesParamCode;
import eu.renrero.fides.item.FidesExpression;

/**
 * Abstract handler for any Central Digital Function family
 * 
 *
 */
public abstract class AbstractCentralDigitalFunctionFamilyHandler extends AbstractCotsFamilyInitHandler {

	/**
	 * Constructor
	 * 
	 * @param familyDBInitializer the {@code StandardFamilyDBInitializer} instance
	 *                            registering this handler
	 */
	protected AbstractCentralDigitalFunctionFamilyHandler(StandardFamilyDBInitializer familyDBInitializer) {
		super(familyDBInitializer);
	}

	/**
	 * Across the six laws the cGamma weights are 0.38, 0.04, 0.50, 0.05, 0.03 and 0, which add up
	 * to 1.00.
	 */
	@Override
	protected String getCSensitivity() {
		return "6.1";
	}

	@Override
	protected String getPiPlacement() {
		return "1";
	}

	@Override
	protected String getGammaTh() {
		return "0.38";
	}

	@Override
	protected String getGammaTCyCase() {
		return "0.04";
	}

	@Override
	protected String getGammaTCySolJoint() {
		return "0.50";
	}

	@Override
	protected String getGammaRh() {
		return "0.05";
	}

	@Override
	protected String getGammaMecha() {
		return "0.03";
	}

	@Override
	protected String getGammaChemical() {
		// With this weight the chemical law is still registered by setupLaws, but its cGamma is
		// zero.
		return "0";
	}

	@Override
	protected FidesExpression getGammaRHCAmplitude() {
		// Used as the cAmplitude of the Peck humidity law: IS_ON of 1 gives 0, and IS_ON of 0
		// gives 1.
		return FidesExpression.of("(1-%s)", FidesParamCode.IS_ON);
	}
}
