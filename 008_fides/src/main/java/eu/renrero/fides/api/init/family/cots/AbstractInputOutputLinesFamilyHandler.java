/*
 * Supplies the fixed model constants shared by input output line families, which the base class
 * reads during setupFamily and setupLaws. Subclasses add the family code, lambda0 and any
 * parameters lambda0 refers to. Compared with the digital function bases, this base has a
 * placement factor of 2.0 and a nonzero chemical weight.
 */
package eu.renrero.fides.api.init.family.cots;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.constants.FidesParamCode;
import eu.renrero.fides.item.FidesExpression;

/**
 * Abstract handler for any Input Output Lines family
 * 
 *
 */
public abstract class AbstractInputOutputLinesFamilyHandler extends AbstractCotsFamilyInitHandler {

	/**
	 * Constructor
	 * 
	 * @param familyDBInitializer the {@code StandardFamilyDBInitializer} instance
	 *                            registering this handler
	 */
	protected AbstractInputOutputLinesFamilyHandler(StandardFamilyDBInitializer familyDBInitializer) {
		super(familyDBInitializer);
	}

	@Override
	protected String getCSensitivity() {
		return "6.1";
	}

	@Override
	protected String getPiPlacement() {
		return "2.0";
	}

	@Override
	protected String getGammaTh() {
		// The six cGamma weights here are 0.49, 0.03, 0.40, 0.05, 0.02 and 0.01, which add up to
		// 1.00.
		return "0.49";
	}

	@Override
	protected String getGammaTCyCase() {
		return "0.03";
	}

	@Override
	protected String getGammaTCySolJoint() {
		return "0.40";
	}

	@Override
	protected String getGammaRh() {
		return "0.05";
	}

	@Override
	protected String getGammaMecha() {
		return "0.02";
	}

	@Override
	protected String getGammaChemical() {
		return "0.01";
	}

	@Override
	protected FidesExpression getGammaRHCAmplitude() {
		// IS_ON of 1 gives 1-0.4 = 0.6, and IS_ON of 0 gives 1, so the humidity amplitude never
		// falls below 0.6.
		return FidesExpression.of("(1-(%s*0.4))", FidesParamCode.IS_ON);
	}
}
