/*
 * Registers the "misc_ke_kb" reliability family in the MISC macro family. Its own parameter,
 * MISC_KE_KEY, selects a row in each of five tables, and four laws (thermal, thermal cycling,
 * humidity, mechanical) read those tables by code for their lambda and amplitudes. The conditions
 * split the key into five ranges: up to 20, 20–70, 70–95, 95–120, and above 120. Upper bounds are
 * inclusive, so the ranges neither overlap nor leave gaps.
 */
package eu.renrero.fides.api.init.family.misc;

import static eu.renrero.fides.constants.FidesParamCode.*;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.api.init.family.StandardFamilyInitHandler;
import eu.renrero.fides.constants.LawType;
import eu.renrero.fides.constants.MacroFamily;
import eu.renrero.fides.item.FidesExpression;
import eu.renrero.fides.persistence.model.law.LawArrhenius;
import eu.renrero.fides.persistence.model.law.LawBasquin;
import eu.renrero.fides.persistence.model.law.LawCoffinManson;
import eu.renrero.fides.persistence.model.law.LawPeck;

public class MiscKeKbFamilyInitHandler extends StandardFamilyInitHandler {
	public MiscKeKbFamilyInitHandler(StandardFamilyDBInitializer familyDBInitializer) {
		super(familyDBInitializer);
	}

	@Override
	protected void setupFamily() {
		// Uses the same settings as misc_ke_bd except for Gs, which is 7.2 here instead of 4.7.
		registerFamily(MacroFamily.MISC, "misc_ke_kb",
				// Default value System - Gs
				FidesExpression.of("7.2"),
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
		// This is the only parameter the tables below test; the rows would have nothing to match
		// without it.
		registerParam(MISC_KE_KEY);
	}

	@Override
	protected void setupTables() {
		// For example, a key of 80 falls in the 70–95 row and gets L0 3.0, GTH 0.45, GTCY 0.10,
		// GRH 0.12 and GMECH 0.33. A key of exactly 20 takes the first row, since the next row
		// needs more than 20.
		registerTableRow(MISC_KE_KB_TABLE_L0_K, MISC_KE_KEY + " <= 20 ", "1.0");
		registerTableRow(MISC_KE_KB_TABLE_L0_K, MISC_KE_KEY + " > 20 && " + MISC_KE_KEY + " <= 70", "2.0");
		registerTableRow(MISC_KE_KB_TABLE_L0_K, MISC_KE_KEY + " > 70 && " + MISC_KE_KEY + " <= 95", "3.0");
		registerTableRow(MISC_KE_KB_TABLE_L0_K, MISC_KE_KEY + " > 95 && " + MISC_KE_KEY + " <= 120", "3.6");
		registerTableRow(MISC_KE_KB_TABLE_L0_K, MISC_KE_KEY + " > 120 ", "4.5");

		registerTableRow(MISC_KE_KB_TABLE_GTH, MISC_KE_KEY + " <= 20 ", "0.27");
		registerTableRow(MISC_KE_KB_TABLE_GTH, MISC_KE_KEY + " > 20 && " + MISC_KE_KEY + " <= 70", "0.38");
		registerTableRow(MISC_KE_KB_TABLE_GTH, MISC_KE_KEY + " > 70 && " + MISC_KE_KEY + " <= 95", "0.45");
		// GTH stays at 0.45 for every key above 70; the rows are still listed separately so that
		// each range has a match.
		registerTableRow(MISC_KE_KB_TABLE_GTH, MISC_KE_KEY + " > 95 && " + MISC_KE_KEY + " <= 120", "0.45");
		registerTableRow(MISC_KE_KB_TABLE_GTH, MISC_KE_KEY + " > 120 ", "0.45");

		registerTableRow(MISC_KE_KB_TABLE_GTCY, MISC_KE_KEY + " <= 20 ", "0.13");
		// The cycling amplitude drops from 0.13 to 0.10 once the key passes 20 and stays there.
		registerTableRow(MISC_KE_KB_TABLE_GTCY, MISC_KE_KEY + " > 20 && " + MISC_KE_KEY + " <= 70", "0.10");
		registerTableRow(MISC_KE_KB_TABLE_GTCY, MISC_KE_KEY + " > 70 && " + MISC_KE_KEY + " <= 95", "0.10");
		registerTableRow(MISC_KE_KB_TABLE_GTCY, MISC_KE_KEY + " > 95 && " + MISC_KE_KEY + " <= 120", "0.10");
		registerTableRow(MISC_KE_KB_TABLE_GTCY, MISC_KE_KEY + " > 120 ", "0.10");

		registerTableRow(MISC_KE_KB_TABLE_GRH, MISC_KE_KEY + " <= 20 ", "0.32");
		registerTableRow(MISC_KE_KB_TABLE_GRH, MISC_KE_KEY + " > 20 && " + MISC_KE_KEY + " <= 70", "0.19");
		// The humidity amplitude falls as the key grows (0.32, then 0.19, then 0.12) and is flat
		// from 70 upward.
		registerTableRow(MISC_KE_KB_TABLE_GRH, MISC_KE_KEY + " > 70 && " + MISC_KE_KEY + " <= 95", "0.12");
		registerTableRow(MISC_KE_KB_TABLE_GRH, MISC_KE_KEY + " > 95 && " + MISC_KE_KEY + " <= 120", "0.12");
		registerTableRow(MISC_KE_KB_TABLE_GRH, MISC_KE_KEY + " > 120 ", "0.12");

		registerTableRow(MISC_KE_KB_TABLE_GMECH, MISC_KE_KEY + " <= 20 ", "0.28");
		registerTableRow(MISC_KE_KB_TABLE_GMECH, MISC_KE_KEY + " > 20 && " + MISC_KE_KEY + " <= 70", "0.33");
		registerTableRow(MISC_KE_KB_TABLE_GMECH, MISC_KE_KEY + " > 70 && " + MISC_KE_KEY + " <= 95", "0.33");
		registerTableRow(MISC_KE_KB_TABLE_GMECH, MISC_KE_KEY + " > 95 && " + MISC_KE_KEY + " <= 120", "0.33");
		registerTableRow(MISC_KE_KB_TABLE_GMECH, MISC_KE_KEY + " > 120 ", "0.33");
	}

	@Override
	protected void setupLaws() {
		// THERMAL
		LawArrhenius thermalLaw = new LawArrhenius();
		// Unlike misc_ke_bd, each law here builds its own lambda expression from the L0 table
		// code, so no object is shared between laws.
		thermalLaw.setLambda0(FidesExpression.of(MISC_KE_KB_TABLE_L0_K));
		thermalLaw.setCAmplitude(FidesExpression.of(MISC_KE_KB_TABLE_GTH));
		thermalLaw.setEa(FidesExpression.of("0.25"));
		thermalLaw.setFormulaC(FidesExpression.of("1/293"));
		// The %s placeholder takes the ambient temperature code, giving 1/(T+273) next to the
		// reference 1/293. The thermal Ea here is fixed at 0.25.
		thermalLaw.setFormulaD(FidesExpression.of("1/(%s+273)", T_AMBIENT));
		registerLaw(thermalLaw, LawType.THERMAL, null);

		// THERMAL CYCLING
		LawCoffinManson tCyclingCaseLaw = new LawCoffinManson();
		tCyclingCaseLaw.setLambda0(FidesExpression.of(MISC_KE_KB_TABLE_L0_K));
		tCyclingCaseLaw.setCAmplitude(FidesExpression.of(MISC_KE_KB_TABLE_GTCY));
		tCyclingCaseLaw.setN0(FidesExpression.of("2"));
		tCyclingCaseLaw.setDeltaT0(FidesExpression.of("20"));
		tCyclingCaseLaw.setT0(FidesExpression.of("20"));
		tCyclingCaseLaw.setM(FidesExpression.of("1.9"));
		tCyclingCaseLaw.setEa(FidesExpression.of("0.122"));
		// Only one thermal-cycling law is registered, with no name and exponent M 1.9.
		registerLaw(tCyclingCaseLaw, LawType.THERMAL_CYCLING, null);

		// HUMIDITY Ea
		LawPeck rhLaw = new LawPeck();
		rhLaw.setLambda0(FidesExpression.of(MISC_KE_KB_TABLE_L0_K));
		rhLaw.setCAmplitude(FidesExpression.of(MISC_KE_KB_TABLE_GRH));
		rhLaw.setRh0(FidesExpression.of("70"));
		rhLaw.setP(FidesExpression.of("4.4"));
		// Ea is a fixed 0.86 rather than a table lookup, so it does not change with the key.
		rhLaw.setEa(FidesExpression.of("0.86"));
		rhLaw.setT0(FidesExpression.of("20"));
		registerLaw(rhLaw, LawType.HUMIDITY, null);

		// MECHANICAL
		LawBasquin mechaLaw = new LawBasquin();
		mechaLaw.setLambda0(FidesExpression.of(MISC_KE_KB_TABLE_L0_K));
		mechaLaw.setCAmplitude(FidesExpression.of(MISC_KE_KB_TABLE_GMECH));
		mechaLaw.setGrms0(FidesExpression.of("0.5"));
		mechaLaw.setP(FidesExpression.of("1.5"));
		// The reference Grms is 0.5 and the exponent is 1.5, the same values as in misc_ke_bd.
		// This family registers no chemical law.
		registerLaw(mechaLaw, LawType.MECHANICAL, null);
	}
}
