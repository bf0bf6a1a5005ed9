package eu.renrero.fides.api.init.family.cots;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.api.init.family.StandardFamilyInitHandler;
import eu.renrero.fides.constants.FidesParamCode;
import eu.renrero.fides.constants.LawClass;
import eu.renrero.fides.constants.LawType;
import eu.renrero.fides.constants.MacroFamily;
import eu.renrero.fides.item.FidesExpression;
import eu.renrero.fides.persistence.model.law.LawArrhenius;
import eu.renrero.fides.persistence.model.law.LawBasquin;
import eu.renrero.fides.persistence.model.law.LawChemical;
import eu.renrero.fides.persistence.model.law.LawCoffinManson;
import eu.renrero.fides.persistence.model.law.LawNorrisLandzberg;
import eu.renrero.fides.persistence.model.law.LawPeck;

/**
 * Abstract handler for any Cots type family
 * 
 *
 */
public abstract class AbstractCotsFamilyInitHandler extends StandardFamilyInitHandler {

	/**
	 * Constructor
	 * 
	 * @param familyDBInitializer the {@code StandardFamilyDBInitializer} instance
	 *                            registering this handler
	 */
	protected AbstractCotsFamilyInitHandler(StandardFamilyDBInitializer familyDBInitializer) {
		super(familyDBInitializer);
	}

	/**
	 * Provides the family code
	 * 
	 * @return family code
	 */
	protected abstract String getFamilyCode();

	/**
	 * Provides the constant for CSensitivity for this family
	 * 
	 * @return CSensitivity constant
	 */
	protected abstract String getCSensitivity();

	/**
	 * Provides the constant for PiPlacement for this family
	 * 
	 * @return PiPlacement constant
	 */
	protected abstract String getPiPlacement();

	/**
	 * Provides the expression for Lambda0 for this family
	 * 
	 * @return Lambda0 expression
	 */
	protected abstract FidesExpression getLambda0();

	/**
	 * Provides the constant for gammaTh for this family
	 * 
	 * @return gammaTh constant
	 */
	protected abstract String getGammaTh();

	/**
	 * Provides the constant for gammaTCyCase for this family
	 * 
	 * @return gammaTCyCase constant
	 */
	protected abstract String getGammaTCyCase();

	/**
	 * Provides the constant for gammaTCySolJoint for this family
	 * 
	 * @return gammaTCySolJoint constant
	 */
	protected abstract String getGammaTCySolJoint();

	/**
	 * Provides the constant for gammaRh for this family
	 * 
	 * @return gammaRh constant
	 */
	protected abstract String getGammaRh();

	/**
	 * Provides the constant for gammaMecha for this family
	 * 
	 * @return gammaMecha constant
	 */
	protected abstract String getGammaMecha();

	/**
	 * Provides the constant for gammaChemical for this family
	 * 
	 * @return gammaChemical constant
	 */
	protected abstract String getGammaChemical();

	/**
	 * Provides the gammaRHCAmplitude expression for this family
	 * 
	 * @return gammaRHCAmplitude expression
	 */
	protected abstract FidesExpression getGammaRHCAmplitude();

	@Override
	protected void setupFamily() {

		// Only the sensitivity and placement constants vary per family. The other slots stay null,
		// and every COTS family shares "pi_pm_cots".
		registerFamily(MacroFamily.COTS,
				getFamilyCode(),
				FidesExpression.of(getCSensitivity()),
				FidesExpression.of(getPiPlacement()),
				null,
				"pi_pm_cots",
				null,
				null,
				null);

	}

	@Override
	protected void setupTables() {
		// These are the four tables the chemical law reads in setupLaws. CotsCfFamilyInitHandler
		// replaces this method with explicit rows for the same four tables.
		registerTable(FidesParamCode.COTS_TABLE_PI_SALINE);
		registerTable(FidesParamCode.COTS_TABLE_PI_PROT);
		registerTable(FidesParamCode.COTS_TABLE_PI_ZONE);
		registerTable(FidesParamCode.COTS_TABLE_PI_ENV);
	}

	@Override
	protected void setupLaws() {
		// Fetched once and passed to all six laws, so they all share this same expression.
		FidesExpression lambda0 = getLambda0();

		LawArrhenius lawThermal = new LawArrhenius();
		lawThermal.setLambda0(lambda0);
		lawThermal.setCAmplitude(FidesExpression.of(FidesParamCode.IS_ON));
		lawThermal.setCGamma(FidesExpression.of(getGammaTh()));
		lawThermal.setEa(FidesExpression.of("0.45"));
		lawThermal.setFormulaC(FidesExpression.of("1/293"));
		// Example: a T_AMBIENT of 20 gives 1/293, which equals formulaC.
		lawThermal.setFormulaD(FidesExpression.of("1/(%s+273)", FidesParamCode.T_AMBIENT));
		registerLaw(lawThermal, LawType.THERMAL, null);

		LawCoffinManson lawTCyclingCase = new LawCoffinManson();
		lawTCyclingCase.setLambda0(lambda0);
		lawTCyclingCase.setCGamma(FidesExpression.of(getGammaTCyCase()));
		lawTCyclingCase.setN0(FidesExpression.of("2"));

		lawTCyclingCase.setDeltaT0(FidesExpression.of("20"));
		lawTCyclingCase.setT0(FidesExpression.of("20"));
		lawTCyclingCase.setM(FidesExpression.of("4"));
		lawTCyclingCase.setEa(FidesExpression.of("0.122"));
		// Both thermal cycling laws are registered as THERMAL_CYCLING, and only this last argument
		// tells them apart. The other laws pass null.
		registerLaw(lawTCyclingCase, LawType.THERMAL_CYCLING, "LAW_TCY_CASE");

		LawNorrisLandzberg lawTCyclingSolJoint = new LawNorrisLandzberg();
		lawTCyclingSolJoint.setLambda0(lambda0);
		lawTCyclingSolJoint.setCGamma(FidesExpression.of(getGammaTCySolJoint()));
		lawTCyclingSolJoint.setN0(FidesExpression.of("2"));
		lawTCyclingSolJoint.setTheta0(FidesExpression.of("2"));
		lawTCyclingSolJoint.setP(FidesExpression.of("1/3"));
		lawTCyclingSolJoint.setDeltaT0(FidesExpression.of("20"));
		lawTCyclingSolJoint.setM(FidesExpression.of("1.9"));
		lawTCyclingSolJoint.setEa(FidesExpression.of("0.122"));
		lawTCyclingSolJoint.setT0(FidesExpression.of("20"));
		registerLaw(lawTCyclingSolJoint, LawType.THERMAL_CYCLING, "LAW_TCY_SOLJOINT");

		LawPeck lawRh = new LawPeck();
		lawRh.setLambda0(lambda0);
		lawRh.setCGamma(FidesExpression.of(getGammaRh()));
		// The humidity amplitude comes from the subclass, unlike the thermal law, which uses IS_ON
		// directly.
		lawRh.setCAmplitude(getGammaRHCAmplitude());
		lawRh.setRh0(FidesExpression.of("70"));
		lawRh.setP(FidesExpression.of("4.4"));
		lawRh.setEa(FidesExpression.of("0.9"));
		lawRh.setT0(FidesExpression.of("20"));
		registerLaw(lawRh, LawType.HUMIDITY, null);

		LawBasquin lawMecha = new LawBasquin();
		lawMecha.setLambda0(lambda0);
		lawMecha.setCGamma(FidesExpression.of(getGammaMecha()));
		lawMecha.setGrms0(FidesExpression.of("0.5"));
		lawMecha.setP(FidesExpression.of("1.5"));
		registerLaw(lawMecha, LawType.MECHANICAL, null);

		LawChemical lawChemical = new LawChemical();
		lawChemical.setLambda0(lambda0);
		lawChemical.setCGamma(FidesExpression.of(getGammaChemical()));
		// Each factor reads one of the four tables registered in setupTables.
		lawChemical.setPiSaline(FidesExpression.of(FidesParamCode.COTS_TABLE_PI_SALINE));
		lawChemical.setPiEnv(FidesExpression.of(FidesParamCode.COTS_TABLE_PI_ENV));
		lawChemical.setPiZone(FidesExpression.of(FidesParamCode.COTS_TABLE_PI_ZONE));
		lawChemical.setPiProtection(FidesExpression.of(FidesParamCode.COTS_TABLE_PI_PROT));
		registerLaw(lawChemical, LawType.CHEMICAL, null);

	}

	@Override
	protected void setupHMCModifications() {
		// This lookup key must match the thermal registration in setupLaws (ARRHENIUS, THERMAL,
		// null). If no law is found, no modifier is added.
		LawArrhenius lawArrhenius = (LawArrhenius) getRegisteredLaw(LawClass.ARRHENIUS, LawType.THERMAL, null);
		if (lawArrhenius != null) {
			// Adds EC_DELTA_T and HMC_DELTA_T_HM to the ambient temperature in formulaD. For
			// example, 20, 10 and 5 give 1/308. "formulaD" names the property set by setFormulaD.
			registerLawModifier(lawArrhenius,
					"formulaD",
					FidesExpression.of("1"),
					FidesExpression.of("1/(%s+%s+%s+273)", FidesParamCode.T_AMBIENT, FidesParamCode.EC_DELTA_T,
							FidesParamCode.HMC_DELTA_T_HM));
		}

		// The base class's modifications are registered after this family's thermal modifier.
		super.setupHMCModifications();
	}

}
