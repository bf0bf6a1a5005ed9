/*
 * Registers the "misc_ke_bd" reliability family in the MISC macro family, with its table rows and
 * its five failure laws. The table rows are keyed on the shared IS_ON flag or on the pollution and
 * protection level codes. Every law's expressions refer to those tables by their codes:
 * MISC_KE_BD_TABLE_L0_BOARD gives the base lambda and one amplitude table serves each law.
 * Renaming a table code therefore means changing both its rows and the law that reads it.
 */
package eu.renrero.fides.api.init.family.misc;

import static eu.renrero.fides.constants.FidesParamCode.*;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.api.init.family.StandardFamilyInitHandler;
import eu.renrero.fides.constants.LawType;
import eu.renrero.fides.constants.MacroFamily;
import eu.renrero.fides.constants.PollutionLevel;
import eu.renrero.fides.constants.ProtectionLevel;
import eu.renrero.fides.item.FidesExpression;
import eu.renrero.fides.persistence.model.law.LawArrhenius;
import eu.renrero.fides.persistence.model.law.LawBasquin;
import eu.renrero.fides.persistence.model.law.LawChemical;
import eu.renrero.fides.persistence.model.law.LawCoffinManson;
import eu.renrero.fides.persistence.model.law.LawPeck;

public class MiscKeBdFamilyInitHandler extends StandardFamilyInitHandler {
	public MiscKeBdFamilyInitHandler(StandardFamilyDBInitializer familyDBInitializer) {
		super(familyDBInitializer);
	}

	@Override
	protected void setupFamily() {
		// Passes the system defaults Gs 4.7 and R0 1.6. The only other slot given is the power
		// one, "pi_pm_cots"; the radio, THT, CMS and THI slots are null.
		registerFamily(MacroFamily.MISC, "misc_ke_bd",
				// Default value System - Gs
				FidesExpression.of("4.7"),
				// Default value System - R0
				FidesExpression.of("1.6"),
				// Radio
				null,
				// Power
				"pi_pm_cots",
				// THT
				null,
				// CMS
				null,
				// THI
				null);
	}

	@Override
	protected void setupParams() {
		// N.A.
	}

	@Override
	protected void setupTables() {
		// No IsOn parameters
		registerTableRow(MISC_KE_BD_TABLE_L0_BOARD, IS_ON + " == 1 ", "2.9");
		// Both IS_ON states map to 2.9, so the base lambda does not depend on the flag, but each
		// state still has a row to match.
		registerTableRow(MISC_KE_BD_TABLE_L0_BOARD, IS_ON + " == 0 ", "2.9");
		// Thermal
		registerTableRow(MISC_KE_BD_TABLE_GTH_BOARD, IS_ON + " == 1 ", "0.21");
		// The thermal amplitude is 0.21 when on and 0 when off.
		registerTableRow(MISC_KE_BD_TABLE_GTH_BOARD, IS_ON + " == 0 ", "0");
		// Thermal cycling B
		registerTableRow(MISC_KE_BD_TABLE_GTCY_B_BOARD, IS_ON + " == 1 ", "0.24");
		// The cycling amplitudes keep the same value in both states: 0.24 here, and 0.23 for the
		// JB table below.
		registerTableRow(MISC_KE_BD_TABLE_GTCY_B_BOARD, IS_ON + " == 0 ", "0.24");
		// Thermal cycling JB
		registerTableRow(MISC_KE_BD_TABLE_GTCY_JB_BOARD, IS_ON + " == 1 ", "0.23");
		registerTableRow(MISC_KE_BD_TABLE_GTCY_JB_BOARD, IS_ON + " == 0 ", "0.23");
		// Humidity
		registerTableRow(MISC_KE_BD_TABLE_GRH_BOARD, IS_ON + " == 1 ", "0.03");
		// Humidity is the one amplitude that is higher when off: 0.24 against 0.03 when on.
		registerTableRow(MISC_KE_BD_TABLE_GRH_BOARD, IS_ON + " == 0 ", "0.24");
		// Mechanical
		registerTableRow(MISC_KE_BD_TABLE_GMECH_BOARD, IS_ON + " == 1 ", "0.07");
		registerTableRow(MISC_KE_BD_TABLE_GMECH_BOARD, IS_ON + " == 0 ", "0.07");
		// Chemical
		registerTableRow(MISC_KE_BD_TABLE_GCHEM_BOARD, IS_ON + " == 1 ", "0.22");
		registerTableRow(MISC_KE_BD_TABLE_GCHEM_BOARD, IS_ON + " == 0 ", "0.22");
		// Humidity Ea
		registerTableRow(MISC_KE_BD_TABLE_RH_EA, IS_ON + " == 1 ", "0.80");
		// This Ea table is read by the humidity law below instead of a fixed value, giving Ea 0.80
		// when on and 0.84 when off.
		registerTableRow(MISC_KE_BD_TABLE_RH_EA, IS_ON + " == 0 ", "0.84");

		// No IsOn parameters
		registerTableRow(MISC_KE_BD_TABLE_PI_ENV, POLLUTION_ENV + " == " + PollutionLevel.LOW.getNumValue(), "1");
		// Each condition joins the parameter code, " == " and the level's numeric value, so
		// changing an enum's numeric value changes which row matches.
		registerTableRow(MISC_KE_BD_TABLE_PI_ENV, POLLUTION_ENV + " == " + PollutionLevel.MODERATE.getNumValue(), "1.5");
		registerTableRow(MISC_KE_BD_TABLE_PI_ENV, POLLUTION_ENV + " == " + PollutionLevel.HIGH.getNumValue(), "2");
		// No IsOn parameters
		registerTableRow(MISC_KE_BD_TABLE_PI_ZONE, POLLUTION_ZONE + " == " + PollutionLevel.LOW.getNumValue(), "1");
		registerTableRow(MISC_KE_BD_TABLE_PI_ZONE, POLLUTION_ZONE + " == " + PollutionLevel.MODERATE.getNumValue(), "2");
		registerTableRow(MISC_KE_BD_TABLE_PI_ZONE, POLLUTION_ZONE + " == " + PollutionLevel.HIGH.getNumValue(), "4");
		// No IsOn parameters
		registerTableRow(MISC_KE_BD_TABLE_PI_SALINE, POLLUTION_SALINE + " == " + PollutionLevel.LOW.getNumValue(), "1");
		// Saline pollution has rows for LOW and HIGH only; no MODERATE row is registered for this
		// table.
		registerTableRow(MISC_KE_BD_TABLE_PI_SALINE, POLLUTION_SALINE + " == " + PollutionLevel.HIGH.getNumValue(), "2");
		// No IsOn parameters
		registerTableRow(MISC_KE_BD_TABLE_PI_PROT, PROTECTION_LEVEL + " == " + ProtectionLevel.HERMETIC.getNumValue(), "0");
		// A hermetic protection level gives a chemical factor of 0 and a non-hermetic one gives 1.
		registerTableRow(MISC_KE_BD_TABLE_PI_PROT, PROTECTION_LEVEL + " == " + ProtectionLevel.NON_HERMETIC.getNumValue(), "1");
	}

	@Override
	protected void setupLaws() {
		// Default lambda
		FidesExpression lambda = FidesExpression.of(MISC_KE_BD_TABLE_L0_BOARD);

		// THERMAL
		LawArrhenius thermalLaw = new LawArrhenius();
		// The same lambda object, built once from the L0 table code, is passed to all five laws.
		thermalLaw.setLambda0(lambda);
		thermalLaw.setCAmplitude(FidesExpression.of(MISC_KE_BD_TABLE_GTH_BOARD));
		thermalLaw.setEa(FidesExpression.of("0.27"));
		thermalLaw.setFormulaC(FidesExpression.of("1/293"));
		// The %s placeholder takes the ambient temperature code, giving 1/(T+273) against the
		// fixed 1/293 of C. For example, T_AMBIENT 40 gives D = 1/313.
		thermalLaw.setFormulaD(FidesExpression.of("1/(%s+273)", T_AMBIENT));
		registerLaw(thermalLaw, LawType.THERMAL, null);

		// THERMAL CYCLING CASE
		LawCoffinManson tCyclingCaseLawB = new LawCoffinManson();
		tCyclingCaseLawB.setLambda0(lambda);
		tCyclingCaseLawB.setCAmplitude(FidesExpression.of(MISC_KE_BD_TABLE_GTCY_B_BOARD));
		tCyclingCaseLawB.setN0(FidesExpression.of("2"));
		tCyclingCaseLawB.setDeltaT0(FidesExpression.of("20"));
		tCyclingCaseLawB.setT0(FidesExpression.of("20"));
		tCyclingCaseLawB.setM(FidesExpression.of("1.27"));
		tCyclingCaseLawB.setEa(FidesExpression.of("0.122"));
		// Two THERMAL_CYCLING laws are registered and told apart by their names. They differ only
		// in their amplitude table and in M: 1.27 here and 1.9 for the soldered joint.
		registerLaw(tCyclingCaseLawB, LawType.THERMAL_CYCLING, "LAW_TCY_CASE");

		// THERMAL CYCLING SOLDERED JOINT
		LawCoffinManson tCyclingCaseLawJB = new LawCoffinManson();
		tCyclingCaseLawJB.setLambda0(lambda);
		tCyclingCaseLawJB.setCAmplitude(FidesExpression.of(MISC_KE_BD_TABLE_GTCY_JB_BOARD));
		tCyclingCaseLawJB.setN0(FidesExpression.of("2"));
		tCyclingCaseLawJB.setDeltaT0(FidesExpression.of("20"));
		tCyclingCaseLawJB.setT0(FidesExpression.of("20"));
		tCyclingCaseLawJB.setM(FidesExpression.of("1.9"));
		tCyclingCaseLawJB.setEa(FidesExpression.of("0.122"));
		registerLaw(tCyclingCaseLawJB, LawType.THERMAL_CYCLING, "LAW_TCY_SOLJOINT");

		// HUMIDITY Ea
		LawPeck rhLaw = new LawPeck();
		rhLaw.setLambda0(lambda);
		rhLaw.setCAmplitude(FidesExpression.of(MISC_KE_BD_TABLE_GRH_BOARD));
		rhLaw.setRh0(FidesExpression.of("70"));
		rhLaw.setP(FidesExpression.of("4.4"));
		rhLaw.setEa(FidesExpression.of(MISC_KE_BD_TABLE_RH_EA));
		rhLaw.setT0(FidesExpression.of("20"));
		// The reference humidity is 70 and the reference temperature is 20, with exponent 4.4.
		registerLaw(rhLaw, LawType.HUMIDITY, null);

		// MECHANICAL
		LawBasquin mechaLaw = new LawBasquin();
		mechaLaw.setLambda0(lambda);
		mechaLaw.setCAmplitude(FidesExpression.of(MISC_KE_BD_TABLE_GMECH_BOARD));
		mechaLaw.setGrms0(FidesExpression.of("0.5"));
		mechaLaw.setP(FidesExpression.of("1.5"));
		// The reference Grms is 0.5 and the exponent is 1.5.
		registerLaw(mechaLaw, LawType.MECHANICAL, null);

		// CHEMICAL
		LawChemical chemLaw = new LawChemical();
		chemLaw.setLambda0(lambda);
		chemLaw.setCAmplitude(FidesExpression.of(MISC_KE_BD_TABLE_GCHEM_BOARD));
		chemLaw.setPiProtection(FidesExpression.of(MISC_KE_BD_TABLE_PI_PROT));
		chemLaw.setPiZone(FidesExpression.of(MISC_KE_BD_TABLE_PI_ZONE));
		chemLaw.setPiSaline(FidesExpression.of(MISC_KE_BD_TABLE_PI_SALINE));
		chemLaw.setPiEnv(FidesExpression.of(MISC_KE_BD_TABLE_PI_ENV));
		// All four chemical factors come from the pollution and protection tables registered in
		// setupTables.
		registerLaw(chemLaw, LawType.CHEMICAL, null);
	}
}
