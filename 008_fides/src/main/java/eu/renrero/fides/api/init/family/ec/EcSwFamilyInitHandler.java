/*
 * Registers the reliability model of the "ec_sw" component family: the family entry, its input
 * parameters and nine switch-type choices, a set of conditional lookup tables, and five failure
 * laws (thermal, electrical, thermal cycling, mechanical, humidity). Each table row pairs a
 * condition string such as "EC_SW_TYPE == n" with a value expression. The laws then reference
 * those table codes by name. Two static expressions, a pole factor and a chemical factor, are
 * built once and reused by several laws and one table row, all through inherited register methods.
 */
package eu.renrero.fides.api.init.family.ec;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.constants.FidesParamCode;
import eu.renrero.fides.constants.FidesParamListItemCode;
import eu.renrero.fides.constants.LawType;
import eu.renrero.fides.constants.MacroFamily;
import eu.renrero.fides.constants.PollutionLevel;
import eu.renrero.fides.constants.ProtectionLevel;
import eu.renrero.fides.item.FidesExpression;
import eu.renrero.fides.persistence.model.law.LawArrhenius;
import eu.renrero.fides.persistence.model.law.LawBasquin;
import eu.renrero.fides.persistence.model.law.LawElectrical;
import eu.renrero.fides.persistence.model.law.LawNorrisLandzberg;
import eu.renrero.fides.persistence.model.law.LawPeck;

import java.util.ArrayList;
import java.util.List;

import static eu.renrero.fides.constants.FidesParamCode.*;
import static eu.renrero.fides.constants.FidesParamListItemCode.*;

/**
 * piPole and piChemical are class-level constants shared by the methods below. piPole gives
 * 1.25*N_DT + 0.5*N_ST + 0.5, so N_DT = 1 and N_ST = 0 gives 1.75. piChemical multiplies the
 * saline, environment, zone, protection and chemical-protection table values, so one zero factor
 * makes the whole product 0.
 */
public class EcSwFamilyInitHandler extends AbstractEcFamilyInitHandler {

	/**
	 * Passes the initializer up unchanged; this class keeps no per-instance state of its own.
	 */
	public EcSwFamilyInitHandler(StandardFamilyDBInitializer familyDBInitializer) {
		super(familyDBInitializer);
	}

	// Things that are set in param PiPole
	private static final FidesExpression piPole = FidesExpression.of("(1.25 * %s) + (0.5 * %s) + 0.5",
			EC_N_DT, EC_N_ST);

	// Things that are set in param PiChemical
	private static final FidesExpression piChemical = FidesExpression.of("%s * %s * %s * %s * %s",
			EC_SW_TABLE_PI_SALINE, EC_SW_TABLE_PI_ENV, EC_SW_TABLE_PI_ZONE,
			EC_SW_TABLE_PI_PROT, EC_SW_TABLE_PI_PROT_CHEM);

	@Override
	protected void setupFamily() {
		// Registers the family under code "ec_sw" in the ELEC macro family, with the constant
		// expression 7.38 and the string codes "pi_plac" and "pi_pm_ec_sw", and null in the
		// remaining slots.
		registerFamily(MacroFamily.ELEC, "ec_sw", FidesExpression.of("7.38"), null,
				"pi_plac", "pi_pm_ec_sw", null, null, null);
	}

	@Override
	protected void setupParams() {
		// Registers the twelve inputs that the table conditions, table values and laws below read;
		// EC_SW_TYPE is the only one whose choices are listed in this method.
		registerParam(EC_SW_TYPE);
		registerParam(EC_CONTACT_TYPE);
		registerParam(EC_BREAKING_CAPACITY);
		registerParam(EC_HERMETICITY_TYPE);
		registerParam(EC_N_DT);
		registerParam(EC_N_ST);
		registerParam(EC_V_RATED);
		registerParam(EC_I_RATED);
		registerParam(EC_NUMBER_OF_OPERATION_PER_HOUR);
		registerParam(EC_LOAD_TYPE);
		registerParam(EC_V_CONTACT);
		registerParam(EC_I_CONTACT);

		// The nine items match the nine EC_SW_TYPE values that setupTables gives coefficient rows
		// to: 01, 02 to 05 through the shared list, then 06, 07, 08 and 09.
		registerParamListItems(EC_SW_TYPE, EC_SW_TYPE_01,
				EC_SW_TYPE_02,
				EC_SW_TYPE_03,
				EC_SW_TYPE_04,
				EC_SW_TYPE_05,
				EC_SW_TYPE_06,
				EC_SW_TYPE_07,
				EC_SW_TYPE_08,
				EC_SW_TYPE_09);
	}

	// Conditions for the switch types sharing the toggle/DIP coefficients
	private static List<String> getSwitchToggle_Dip() {
		// Builds a fresh list on each call, one equality condition per type 02 to 05, so
		// setupTables can register one identical coefficient set for all four in a single loop.
		List<String> packageSwitchToggle_Dip = new ArrayList<>();
		packageSwitchToggle_Dip.add(EC_SW_TYPE + " == " + EC_SW_TYPE_02.getNumValue());
		packageSwitchToggle_Dip.add(EC_SW_TYPE + " == " + EC_SW_TYPE_03.getNumValue());
		packageSwitchToggle_Dip.add(EC_SW_TYPE + " == " + EC_SW_TYPE_04.getNumValue());
		packageSwitchToggle_Dip.add(EC_SW_TYPE + " == " + EC_SW_TYPE_05.getNumValue());
		return packageSwitchToggle_Dip;
	}

	@Override
	protected void setupTables() {

		List<String> packageSwitchToggle_Dip = getSwitchToggle_Dip();

		{
			//	condition of EC_SW_TYPE
			String condition = EC_SW_TYPE + " == " + EC_SW_TYPE_01.getNumValue();
			// Type 01 uses 1 for every stress coefficient. Every type from 01 to 09 uses the same
			// base value 0.85 for L0_SWITCH, which all five laws take as lambda0.
			registerTableRow(EC_SW_TABLE_C_TH, condition, "1");
			registerTableRow(EC_SW_TABLE_C_TCY, condition, "1");
			registerTableRow(EC_SW_TABLE_C_MECH, condition, "1");
			registerTableRow(EC_SW_TABLE_C_RH, condition, "1");
			registerTableRow(EC_SW_TABLE_C_EL, condition, "1");
			registerTableRow(EC_SW_TABLE_L0_SWITCH, condition, "0.85");
		}

		// Types 02 to 05 share 1.11 for thermal and mechanical and 0.56 for cycling, humidity and
		// electrical; type 09 gets the same values in its own block further down.
		for (String condition : packageSwitchToggle_Dip) {
			registerTableRow(EC_SW_TABLE_C_TH, condition, "1.11");
			registerTableRow(EC_SW_TABLE_C_TCY, condition, "0.56");
			registerTableRow(EC_SW_TABLE_C_MECH, condition, "1.11");
			registerTableRow(EC_SW_TABLE_C_RH, condition, "0.56");
			registerTableRow(EC_SW_TABLE_C_EL, condition, "0.56");
			registerTableRow(EC_SW_TABLE_L0_SWITCH, condition, "0.85");
		}

		{
			//	condition of EC_SW_TYPE
			String condition = EC_SW_TYPE + " == " + EC_SW_TYPE_06.getNumValue();
			// Types 06 and 07 carry identical values, 1.78 and 1.19, in two separate blocks.
			registerTableRow(EC_SW_TABLE_C_TH, condition, "1.78");
			registerTableRow(EC_SW_TABLE_C_TCY, condition, "1.19");
			registerTableRow(EC_SW_TABLE_C_MECH, condition, "1.78");
			registerTableRow(EC_SW_TABLE_C_RH, condition, "1.19");
			registerTableRow(EC_SW_TABLE_C_EL, condition, "1.19");
			registerTableRow(EC_SW_TABLE_L0_SWITCH, condition, "0.85");
		}
		{
			//	condition of EC_SW_TYPE
			String condition = EC_SW_TYPE + " == " + EC_SW_TYPE_07.getNumValue();
			registerTableRow(EC_SW_TABLE_C_TH, condition, "1.78");
			registerTableRow(EC_SW_TABLE_C_TCY, condition, "1.19");
			registerTableRow(EC_SW_TABLE_C_MECH, condition, "1.78");
			registerTableRow(EC_SW_TABLE_C_RH, condition, "1.19");
			registerTableRow(EC_SW_TABLE_C_EL, condition, "1.19");
			registerTableRow(EC_SW_TABLE_L0_SWITCH, condition, "0.85");
		}

		{
			//	condition of EC_SW_TYPE
			String condition = EC_SW_TYPE + " == " + EC_SW_TYPE_08.getNumValue();
			// Type 08 repeats type 01's all-ones set.
			registerTableRow(EC_SW_TABLE_C_TH, condition, "1");
			registerTableRow(EC_SW_TABLE_C_TCY, condition, "1");
			registerTableRow(EC_SW_TABLE_C_MECH, condition, "1");
			registerTableRow(EC_SW_TABLE_C_RH, condition, "1");
			registerTableRow(EC_SW_TABLE_C_EL, condition, "1");
			registerTableRow(EC_SW_TABLE_L0_SWITCH, condition, "0.85");
		}

		{
			//	condition of EC_SW_TYPE
			String condition = EC_SW_TYPE + " == " + EC_SW_TYPE_09.getNumValue();
			registerTableRow(EC_SW_TABLE_C_TH, condition, "1.11");
			registerTableRow(EC_SW_TABLE_C_TCY, condition, "0.56");
			registerTableRow(EC_SW_TABLE_C_MECH, condition, "1.11");
			registerTableRow(EC_SW_TABLE_C_RH, condition, "0.56");
			registerTableRow(EC_SW_TABLE_C_EL, condition, "0.56");
			registerTableRow(EC_SW_TABLE_L0_SWITCH, condition, "0.85");
		}

		// Each pollution table maps a level's numeric value to a factor that feeds piChemical. For
		// example, saline high 2, environment moderate 1.5, zone high 4, non-hermetic 1 and
		// chemical protection 1 give 2*1.5*4*1*1 = 12.
		registerTableRow(EC_SW_TABLE_PI_ENV, POLLUTION_ENV + " == " + PollutionLevel.LOW.getNumValue(), "1");
		registerTableRow(EC_SW_TABLE_PI_ENV, POLLUTION_ENV + " == " + PollutionLevel.MODERATE.getNumValue(), "1.5");
		registerTableRow(EC_SW_TABLE_PI_ENV, POLLUTION_ENV + " == " + PollutionLevel.HIGH.getNumValue(), "2");

		registerTableRow(EC_SW_TABLE_PI_ZONE, POLLUTION_ZONE + " == " + PollutionLevel.LOW.getNumValue(), "1");
		registerTableRow(EC_SW_TABLE_PI_ZONE, POLLUTION_ZONE + " == " + PollutionLevel.MODERATE.getNumValue(), "2");
		registerTableRow(EC_SW_TABLE_PI_ZONE, POLLUTION_ZONE + " == " + PollutionLevel.HIGH.getNumValue(), "4");

		registerTableRow(EC_SW_TABLE_PI_SALINE, POLLUTION_SALINE + " == " + PollutionLevel.LOW.getNumValue(), "1");
		registerTableRow(EC_SW_TABLE_PI_SALINE, POLLUTION_SALINE + " == " + PollutionLevel.HIGH.getNumValue(), "2");

		// A hermetic level gives 0, which zeroes piChemical. That turns the (1 + piChemical) terms
		// of the thermal and mechanical laws into 1 and the humidity law's formulaC into 0.
		registerTableRow(EC_SW_TABLE_PI_PROT, PROTECTION_LEVEL + " == " + ProtectionLevel.HERMETIC.getNumValue(), "0");
		registerTableRow(EC_SW_TABLE_PI_PROT, PROTECTION_LEVEL + " == " + ProtectionLevel.NON_HERMETIC.getNumValue(), "1");

		// The condition variable is reassigned for each group of rows that share one input value.
		// Contact type moves the mechanical factor (1.5 or 1) and the humidity factor (1 or 2) in
		// opposite directions.
		String condition = EC_CONTACT_TYPE + " == " + EC_CONTACT_01.getNumValue();
		registerTableRow(EC_SW_TABLE_PI_CONTACT_ME, condition, "1.5");
		registerTableRow(EC_SW_TABLE_PI_CONTACT_RH, condition, "1");

		condition = EC_CONTACT_TYPE + " == " + EC_CONTACT_02.getNumValue();
		registerTableRow(EC_SW_TABLE_PI_CONTACT_ME, condition, "1");
		registerTableRow(EC_SW_TABLE_PI_CONTACT_RH, condition, "2");

		// Load types 01 and 02 fix SV at 1 and use the current ratio for SI, 03 uses both ratios,
		// and 04 uses the voltage ratio with SI fixed at 1. The electrical law reads SV and SI as
		// its formulaF and formulaH.
		condition = EC_LOAD_TYPE + " == " + EC_LOAD_01.getNumValue();
		registerTableRow(EC_SW_TABLE_PI_LOAD_TYPE, condition, "0.3");
		registerTableRow(EC_SW_TABLE_SV, condition, "1");
		registerTableRow(EC_SW_TABLE_SI, condition, EC_I_CONTACT + "/" + EC_I_RATED);

		condition = EC_LOAD_TYPE + " == " + EC_LOAD_02.getNumValue();
		registerTableRow(EC_SW_TABLE_PI_LOAD_TYPE, condition, "8");
		registerTableRow(EC_SW_TABLE_SV, condition, "1");
		registerTableRow(EC_SW_TABLE_SI, condition, EC_I_CONTACT + "/" + EC_I_RATED);

		condition = EC_LOAD_TYPE + " == " + EC_LOAD_03.getNumValue();
		registerTableRow(EC_SW_TABLE_PI_LOAD_TYPE, condition, "4");
		registerTableRow(EC_SW_TABLE_SV, condition, EC_V_CONTACT + "/" + EC_V_RATED);
		registerTableRow(EC_SW_TABLE_SI, condition, EC_I_CONTACT + "/" + EC_I_RATED);

		condition = EC_LOAD_TYPE + " == " + EC_LOAD_04.getNumValue();
		registerTableRow(EC_SW_TABLE_PI_LOAD_TYPE, condition, "6");
		registerTableRow(EC_SW_TABLE_SV, condition, EC_V_CONTACT + "/" + EC_V_RATED);
		registerTableRow(EC_SW_TABLE_SI, condition, "1");

		// Hermeticity 01 gives the smallest chemical factor, 0.01, and a cycling factor of 1,
		// against 3 for types 02 and 03.
		condition = EC_HERMETICITY_TYPE + " == " + EC_HERMETICITY_01.getNumValue();
		registerTableRow(EC_SW_TABLE_PI_PROT_CHEM, condition, "0.01");
		registerTableRow(EC_SW_TABLE_PI_PROT_TCY, condition, "1");

		condition = EC_HERMETICITY_TYPE + " == " + EC_HERMETICITY_02.getNumValue();
		registerTableRow(EC_SW_TABLE_PI_PROT_CHEM, condition, "0.6");
		registerTableRow(EC_SW_TABLE_PI_PROT_TCY, condition, "3");

		condition = EC_HERMETICITY_TYPE + " == " + EC_HERMETICITY_03.getNumValue();
		registerTableRow(EC_SW_TABLE_PI_PROT_CHEM, condition, "1");
		registerTableRow(EC_SW_TABLE_PI_PROT_TCY, condition, "3");

		// The two conditions split at exactly 1 and agree there, since sqrt(1) = 1; for example, 9
		// operations per hour gives 3. PI_OP feeds the thermal, electrical and mechanical laws.
		registerTableRow(EC_SW_TABLE_PI_OP, EC_NUMBER_OF_OPERATION_PER_HOUR + " <= 1", "1");
		registerTableRow(EC_SW_TABLE_PI_OP, EC_NUMBER_OF_OPERATION_PER_HOUR + " > 1", "sqrt(" + EC_NUMBER_OF_OPERATION_PER_HOUR + ")");

		// M1 and M2 are step values keyed on the same contact-to-rated ratios that SV and SI may
		// hold. A ratio up to 1 gives 3; above 1 it gives 8.8 for voltage and 5.9 for current.
		registerTableRow(EC_SW_TABLE_M1, EC_V_CONTACT + "/" + EC_V_RATED + " <= 1", "3");
		registerTableRow(EC_SW_TABLE_M1, EC_V_CONTACT + "/" + EC_V_RATED + " > 1", "8.8");

		registerTableRow(EC_SW_TABLE_M2, EC_I_CONTACT + "/" + EC_I_RATED + " <= 1", "3");
		registerTableRow(EC_SW_TABLE_M2, EC_I_CONTACT + "/" + EC_I_RATED + " > 1", "5.9");

		// Breaking capacity of 2 or less gives 1.5 electrical and 3 mechanical; above 2 it gives
		// 1.2 and 1. The electrical law multiplies PI_BREAK_EL by PI_LOAD_TYPE, so capacity 1 with
		// load 02 gives 1.5*8 = 12.
		registerTableRow(EC_SW_TABLE_PI_BREAK_EL, EC_BREAKING_CAPACITY + " <= 2", "1.5");
		registerTableRow(EC_SW_TABLE_PI_BREAK_ME, EC_BREAKING_CAPACITY + " <= 2", "3");

		registerTableRow(EC_SW_TABLE_PI_BREAK_EL, EC_BREAKING_CAPACITY + " > 2", "1.2");
		registerTableRow(EC_SW_TABLE_PI_BREAK_ME, EC_BREAKING_CAPACITY + " > 2", "1");

		registerTableRow(EC_SW_TABLE_PI_CONTACT_TH, T_AMBIENT + " <= 125", "1");
		// Above 125 the thermal contact factor becomes PI_CONTACT_ME times the pole factor. piPole
		// is concatenated into the row text inside parentheses so that the product covers its
		// whole sum.
		registerTableRow(EC_SW_TABLE_PI_CONTACT_TH, T_AMBIENT + " > 125", EC_SW_TABLE_PI_CONTACT_ME + " * (" + piPole + ")");

		// T_PRIME never falls below 40. At or below 0 it rises as temperature drops: -55 gives 40
		// + 85 = 125, and 0 gives exactly 40, joining the flat band. Above 40 it follows
		// T_AMBIENT.
		registerTableRow(EC_SW_TABLE_T_PRIME, T_AMBIENT + " <= 0", "40 - (85/55 * " + T_AMBIENT + ")");
		registerTableRow(EC_SW_TABLE_T_PRIME, T_AMBIENT + " <= 40 &&  " + T_AMBIENT + " > 0 ", "40");
		registerTableRow(EC_SW_TABLE_T_PRIME, T_AMBIENT + " > 40", T_AMBIENT.toString());
	}

	@Override
	protected void setupLaws() {
		// The thermal law's formulaC is fixed at 1/(273+40), so formulaD = 1/(T_PRIME+273) equals
		// it whenever T_PRIME is 40, which holds for any ambient temperature from 0 to 40.
		LawArrhenius thermicalLaw = new LawArrhenius();

		thermicalLaw.setLambda0(FidesExpression.of(EC_SW_TABLE_L0_SWITCH));
		// Only the thermal and electrical amplitudes are scaled by IS_ON; the other three laws use
		// plain constants.
		thermicalLaw.setCAmplitude(FidesExpression.of("%s * 0.21", IS_ON));
		thermicalLaw.setFormulaE(FidesExpression.of(EC_SW_TABLE_C_TH));
		// Adding 1 keeps this factor at 1 rather than 0 when a hermetic level zeroes piChemical.
		thermicalLaw.setFormulaF(FidesExpression.of("(1 + " + piChemical + ")"));
		thermicalLaw.setFormulaG(FidesExpression.of(EC_SW_TABLE_PI_OP));
		thermicalLaw.setFormulaH(FidesExpression.of(EC_SW_TABLE_PI_CONTACT_TH));
		thermicalLaw.setEa(FidesExpression.of("0.25"));
		thermicalLaw.setFormulaC(FidesExpression.of("1/(273+40)"));
		thermicalLaw.setFormulaD(FidesExpression.of("1/(%s+273)", new FidesParamCode[]{EC_SW_TABLE_T_PRIME}));
		registerLaw(thermicalLaw, LawType.THERMAL, null);

		LawElectrical electricalLaw = new LawElectrical();
		electricalLaw.setLambda0(FidesExpression.of(EC_SW_TABLE_L0_SWITCH));
		electricalLaw.setCAmplitude(FidesExpression.of("%s * 0.59", IS_ON));
		electricalLaw.setFormulaA(FidesExpression.of(EC_SW_TABLE_C_EL));
		// The same piPole instance is handed to the electrical, cycling, mechanical and humidity
		// laws.
		electricalLaw.setFormulaB(piPole);
		electricalLaw.setFormulaC(FidesExpression.of("%s*%s", EC_SW_TABLE_PI_BREAK_EL, EC_SW_TABLE_PI_LOAD_TYPE));
		electricalLaw.setFormulaL(FidesExpression.of(EC_SW_TABLE_PI_OP));

		electricalLaw.setFormulaF(FidesExpression.of(EC_SW_TABLE_SV));
		electricalLaw.setFormulaG(FidesExpression.of(EC_SW_TABLE_M1));
		electricalLaw.setFormulaH(FidesExpression.of(EC_SW_TABLE_SI));
		electricalLaw.setFormulaI(FidesExpression.of(EC_SW_TABLE_M2));
		registerLaw(electricalLaw, LawType.ELECTRICAL, null);

		// The cycling law's reference values are fixed numbers. Only its coefficient, the pole
		// factor and the hermeticity-based PI_PROT_TCY (1 or 3) vary with the inputs.
		LawNorrisLandzberg TCyclingLaw = new LawNorrisLandzberg();
		TCyclingLaw.setLambda0(FidesExpression.of(EC_SW_TABLE_L0_SWITCH));
		TCyclingLaw.setCAmplitude(FidesExpression.of("0.02"));
		TCyclingLaw.setFormulaA(FidesExpression.of(EC_SW_TABLE_C_TCY));
		TCyclingLaw.setFormulaB(piPole);
		TCyclingLaw.setFormulaC(FidesExpression.of(EC_SW_TABLE_PI_PROT_TCY));
		TCyclingLaw.setN0(FidesExpression.of("2"));
		TCyclingLaw.setTheta0(FidesExpression.of("2"));
		TCyclingLaw.setP(FidesExpression.of("1/3"));
		TCyclingLaw.setDeltaT0(FidesExpression.of("20"));
		TCyclingLaw.setM(FidesExpression.of("1.9"));
		TCyclingLaw.setEa(FidesExpression.of("0.122"));
		TCyclingLaw.setT0(FidesExpression.of("20"));
		registerLaw(TCyclingLaw, LawType.THERMAL_CYCLING, null);

		LawBasquin mechaLaw = new LawBasquin();
		mechaLaw.setLambda0(FidesExpression.of(EC_SW_TABLE_L0_SWITCH));
		mechaLaw.setCAmplitude(FidesExpression.of("0.06"));
		mechaLaw.setFormulaA(FidesExpression.of(EC_SW_TABLE_C_MECH));
		// Besides C_MECH, the mechanical law takes the chemical term, pole factor, contact factor,
		// operation rate and breaking factor, all of which depend on inputs.
		mechaLaw.setFormulaB(FidesExpression.of("(1 + " + piChemical + ")"));
		mechaLaw.setFormulaC(piPole);
		mechaLaw.setFormulaD(FidesExpression.of(EC_SW_TABLE_PI_CONTACT_ME));
		mechaLaw.setFormulaE(FidesExpression.of(EC_SW_TABLE_PI_OP));
		mechaLaw.setFormulaF(FidesExpression.of(EC_SW_TABLE_PI_BREAK_ME));

		mechaLaw.setGrms0(FidesExpression.of("0.5"));
		mechaLaw.setP(FidesExpression.of("1.5"));
		registerLaw(mechaLaw, LawType.MECHANICAL, null);

		LawPeck rhLaw = new LawPeck();
		rhLaw.setLambda0(FidesExpression.of(EC_SW_TABLE_L0_SWITCH));
		rhLaw.setCAmplitude(FidesExpression.of("0.12"));
		rhLaw.setFormulaA(FidesExpression.of(EC_SW_TABLE_C_RH));
		rhLaw.setFormulaB(piPole);
		// Unlike the thermal and mechanical laws, this law uses piChemical without the added 1, so
		// a hermetic protection level makes this formula 0.
		rhLaw.setFormulaC(piChemical);
		rhLaw.setFormulaD(FidesExpression.of(EC_SW_TABLE_PI_CONTACT_RH));

		rhLaw.setRh0(FidesExpression.of("70"));
		rhLaw.setP(FidesExpression.of("4.4"));
		rhLaw.setEa(FidesExpression.of("0.9"));
		rhLaw.setT0(FidesExpression.of("20"));
		registerLaw(rhLaw, LawType.HUMIDITY, null);
	}

}
