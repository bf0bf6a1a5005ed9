/*
 * Defines a complete family that extends the COTS base directly and sets every constant itself:
 * the family code, the sensitivity and placement factors, the six law weights and the humidity
 * amplitude. Its lambda0 depends on the COTS_FF parameter, which setupParams registers. It also
 * fills the four tables that the base's chemical law reads as piSaline, piProtection, piZone and
 * piEnv.
 */
package eu.renrero.fides.api.init.family.cots;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.constants.FidesParamCode;
import eu.renrero.fides.constants.PollutionLevel;
import eu.renrero.fides.constants.ProtectionLevel;
import eu.renrero.fides.item.FidesExpression;

/**
 * Handler for "Cots CF" family initialization
 * 
 *
 */
public class CotsCfFamilyInitHandler extends AbstractCotsFamilyInitHandler {

	/**
	 * Constructor
	 * 
	 * @param familyDBInitializer the {@code StandardFamilyDBInitializer} instance
	 *                            registering this handler
	 */
	public CotsCfFamilyInitHandler(StandardFamilyDBInitializer familyDBInitializer) {
		super(familyDBInitializer);
	}

	@Override
	protected String getFamilyCode() {
		return "cots_co";
	}

	@Override
	protected String getCSensitivity() {
		return "6.1";
	}

	@Override
	protected String getPiPlacement() {
		return "1.3";
	}

	@Override
	protected FidesExpression getLambda0() {
		// Lambda0 scales with COTS_FF; for example, COTS_FF of 2 gives 155 * 2 = 310, and each of
		// the six laws shares this value.
		return FidesExpression.of("155 * %s", FidesParamCode.COTS_FF);
	}

	@Override
	protected String getGammaTh() {
		// Together with the weights below, the values 0.54, 0.02, 0.24, 0.08, 0.05 and 0.07 add up
		// to 1.00.
		return "0.54";
	}

	@Override
	protected String getGammaTCyCase() {
		return "0.02";
	}

	@Override
	protected String getGammaTCySolJoint() {
		return "0.24";
	}

	@Override
	protected String getGammaRh() {
		return "0.08";
	}

	@Override
	protected String getGammaMecha() {
		return "0.05";
	}

	@Override
	protected String getGammaChemical() {
		return "0.07";
	}

	@Override
	protected FidesExpression getGammaRHCAmplitude() {
		// IS_ON of 1 gives 0.6, and IS_ON of 0 gives 1.
		return FidesExpression.of("(1-(%s*0.4))", FidesParamCode.IS_ON);
	}

	@Override
	protected void setupParams() {
		// Registers the parameter that getLambda0 multiplies by 155.
		registerParam(FidesParamCode.COTS_FF, 2);
	}

	@Override
	protected void setupTables() {
		// Each row pairs a condition string with a value; for example, POLLUTION_SALINE equal to
		// the numeric value of LOW yields 1. The saline table has rows only for LOW and HIGH.
		registerTableRow(FidesParamCode.COTS_TABLE_PI_SALINE, FidesParamCode.POLLUTION_SALINE + " == " + PollutionLevel.LOW.getNumValue(), "1");
		registerTableRow(FidesParamCode.COTS_TABLE_PI_SALINE, FidesParamCode.POLLUTION_SALINE + " == " + PollutionLevel.HIGH.getNumValue(), "2");
		// Hermetic protection maps to 0 and non-hermetic protection maps to 1.
		registerTableRow(FidesParamCode.COTS_TABLE_PI_PROT, FidesParamCode.PROTECTION_LEVEL + " == " + ProtectionLevel.HERMETIC.getNumValue(), "0");
		registerTableRow(FidesParamCode.COTS_TABLE_PI_PROT, FidesParamCode.PROTECTION_LEVEL + " == " + ProtectionLevel.NON_HERMETIC.getNumValue(), "1");
		// The zone factor rises from 1 to 2 to 4 across the low, moderate and high levels, while
		// the environment factor below goes 1, 1.5, 2.
		registerTableRow(FidesParamCode.COTS_TABLE_PI_ZONE, FidesParamCode.POLLUTION_ZONE + " == " + PollutionLevel.LOW.getNumValue(), "1");
		registerTableRow(FidesParamCode.COTS_TABLE_PI_ZONE, FidesParamCode.POLLUTION_ZONE + " == " + PollutionLevel.MODERATE.getNumValue(), "2");
		registerTableRow(FidesParamCode.COTS_TABLE_PI_ZONE, FidesParamCode.POLLUTION_ZONE + " == " + PollutionLevel.HIGH.getNumValue(), "4");
		registerTableRow(FidesParamCode.COTS_TABLE_PI_ENV, FidesParamCode.POLLUTION_ENV + " == " + PollutionLevel.LOW.getNumValue(), "1");
		registerTableRow(FidesParamCode.COTS_TABLE_PI_ENV, FidesParamCode.POLLUTION_ENV + " == " + PollutionLevel.MODERATE.getNumValue(), "1.5");
		registerTableRow(FidesParamCode.COTS_TABLE_PI_ENV, FidesParamCode.POLLUTION_ENV + " == " + PollutionLevel.HIGH.getNumValue(), "2");
	}
}
