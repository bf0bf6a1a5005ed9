/*
 * Registers one component family with the standard family database initializer. The registration
 * covers its constant base expression, its input parameters and their list choices, a set of
 * condition-keyed lookup tables, and five stress laws: Arrhenius thermal, electrical,
 * Norris–Landzberg thermal cycling, Basquin mechanical and Peck humidity. Each setup override
 * feeds one kind of record through the inherited register methods. Table conditions name the
 * parameters registered in setupParams plus shared codes such as T_AMBIENT and the pollution and
 * protection levels, and the laws then refer to those tables by code. Three static expressions are
 * reused by several laws so that they all read the same pole, base-rate and chemical factors.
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

/**
 * Holds no instance state of its own; everything it defines is handed to the initializer given to
 * the constructor, through the inherited register calls.
 */
public class EcMemrFamilyInitHandler extends AbstractEcFamilyInitHandler {

	public EcMemrFamilyInitHandler(StandardFamilyDBInitializer familyDBInitializer) {
		super(familyDBInitializer);
	}

	/**
	 * Weighted pole count: the first code, EC_N_DT, is weighted 1.25, the second, EC_N_ST, 0.5,
	 * plus a constant 0.5. For example one EC_N_DT and no EC_N_ST give 1.25 + 0 + 0.5 = 1.75.
	 */
	private static final FidesExpression piPole = FidesExpression.of("(1.25 * %s) + (0.5 * %s) + 0.5",
			FidesParamCode.EC_N_DT, FidesParamCode.EC_N_ST);

	/**
	 * Each of the five laws in setupLaws sets this same expression as its lambda0, so editing it
	 * touches every law of this family.
	 */
	private static final FidesExpression lambda0Relay = FidesExpression.of("1.1");

	/**
	 * Product of five table lookups, so any factor of 0 makes the whole product 0. Example: saline
	 * LOW 1, environment MODERATE 1.5, zone HIGH 4, non-hermetic protection 1 and the third
	 * hermeticity choice 1 give 1 × 1.5 × 4 × 1 × 1 = 6.
	 */
	private static final FidesExpression piChemical = FidesExpression.of("%s * %s * %s * %s * %s",
			FidesParamCode.EC_MEMR_TABLE_PI_SALINE, FidesParamCode.EC_MEMR_TABLE_PI_ENV,
			FidesParamCode.EC_MEMR_TABLE_PI_ZONE, FidesParamCode.EC_MEMR_TABLE_PI_PROT,
			FidesParamCode.EC_MEMR_TABLE_PI_PROT_CHEM);

	@Override
	protected void setupFamily() {

		// Registers the family under MacroFamily.ELEC with code ec_memr and the constant
		// expression 7.43; the named strings and nulls are passed through unchanged.
		registerFamily(
				MacroFamily.ELEC,
				"ec_memr",
				FidesExpression.of("7.43"),
				null,
				"pi_plac",
				"pi_pm_ec_memr",
				null,
				null,
				null
				);
	}

	@Override
	protected void setupParams() {
		/*
		 * Global
		 */
		registerParam(FidesParamCode.EC_N_DT);
		registerParam(FidesParamCode.EC_N_ST);
		// The table conditions and law formulas below read these codes by name, so renaming or
		// dropping one here leaves those strings pointing at an unregistered parameter.
		registerParam(FidesParamCode.EC_CONTACT_TYPE, 2);
		registerParam(FidesParamCode.EC_BREAKING_CAPACITY, 2);
		registerParam(FidesParamCode.EC_HERMETICITY_TYPE, 2);
		registerParam(FidesParamCode.EC_V_RATED);
		registerParam(FidesParamCode.EC_I_RATED);
		registerParam(FidesParamCode.EC_U_APPLIED, 2);
		registerParam(FidesParamCode.EC_NUMBER_OF_OPERATION_PER_HOUR);

		/*
		 * Electrical
		 */			
		registerParam(FidesParamCode.EC_LOAD_TYPE);
		registerParam(FidesParamCode.EC_V_CONTACT);
		registerParam(FidesParamCode.EC_I_CONTACT);
		registerParam(FidesParamCode.EC_U_COIL);

		/*
		 * Thermal
		 */
		registerParam(FidesParamCode.EC_DELTA_T);

		// The numeric values of these list items are what setupTables compares against in its ==
		// conditions. An item added here without matching rows has no entry in PI_LOAD_TYPE, SV or
		// SI.
		registerParamListItems(FidesParamCode.EC_LOAD_TYPE,
				FidesParamListItemCode.EC_LOAD_01,
				FidesParamListItemCode.EC_LOAD_02,
				FidesParamListItemCode.EC_LOAD_03,
				FidesParamListItemCode.EC_LOAD_04);

		registerParamListItems(FidesParamCode.EC_CONTACT_TYPE,
				FidesParamListItemCode.EC_CONTACT_01,
				FidesParamListItemCode.EC_CONTACT_02);

		registerParamListItems(FidesParamCode.EC_HERMETICITY_TYPE,
				FidesParamListItemCode.EC_HERMETICITY_01,
				FidesParamListItemCode.EC_HERMETICITY_02,
				FidesParamListItemCode.EC_HERMETICITY_03);

	}

	@Override
	protected void setupTables() {

		// Each row is a table code, a condition string and a value expression; the three pollution
		// tables map a level to a multiplier feeding piChemical.
		registerTableRow(FidesParamCode.EC_MEMR_TABLE_PI_ENV, 
				FidesParamCode.POLLUTION_ENV + " == " + PollutionLevel.LOW.getNumValue(),
				"1");

		registerTableRow(FidesParamCode.EC_MEMR_TABLE_PI_ENV, 
				FidesParamCode.POLLUTION_ENV + " == " + PollutionLevel.MODERATE.getNumValue(),
				"1.5");

		registerTableRow(FidesParamCode.EC_MEMR_TABLE_PI_ENV, 
				FidesParamCode.POLLUTION_ENV + " == " + PollutionLevel.HIGH.getNumValue(),
				"2");


		registerTableRow(FidesParamCode.EC_MEMR_TABLE_PI_ZONE, 
				FidesParamCode.POLLUTION_ZONE + " == " + PollutionLevel.LOW.getNumValue(),
				"1");

		registerTableRow(FidesParamCode.EC_MEMR_TABLE_PI_ZONE, 
				FidesParamCode.POLLUTION_ZONE + " == " + PollutionLevel.MODERATE.getNumValue(),
				"2");

		registerTableRow(FidesParamCode.EC_MEMR_TABLE_PI_ZONE, 
				FidesParamCode.POLLUTION_ZONE + " == " + PollutionLevel.HIGH.getNumValue(),
				"4");


		registerTableRow(FidesParamCode.EC_MEMR_TABLE_PI_SALINE, 
				FidesParamCode.POLLUTION_SALINE + " == " + PollutionLevel.LOW.getNumValue(),
				"1");

		registerTableRow(FidesParamCode.EC_MEMR_TABLE_PI_SALINE, 
				FidesParamCode.POLLUTION_SALINE + " == " + PollutionLevel.HIGH.getNumValue(),
				"2");

		// A hermetic protection level gives PI_PROT 0, which zeroes piChemical. The thermal and
		// mechanical laws then read (1 + 0) = 1, while the Peck law, which uses piChemical
		// directly, gets 0 for that factor.
		registerTableRow(FidesParamCode.EC_MEMR_TABLE_PI_PROT, 
				FidesParamCode.PROTECTION_LEVEL + " == " + ProtectionLevel.HERMETIC.getNumValue(),
				"0");

		registerTableRow(FidesParamCode.EC_MEMR_TABLE_PI_PROT, 
				FidesParamCode.PROTECTION_LEVEL + " == " + ProtectionLevel.NON_HERMETIC.getNumValue(),
				"1");	

		// Conditions are plain strings joining a code, an operator and a number. Java strings are
		// immutable, so reassigning condition1 and condition2 in later sections leaves rows
		// already registered unchanged.
		String condition1 =  FidesParamCode.EC_CONTACT_TYPE + " == " + FidesParamListItemCode.EC_CONTACT_01.getNumValue();
		String condition2 =  FidesParamCode.EC_CONTACT_TYPE + " == " + FidesParamListItemCode.EC_CONTACT_02.getNumValue();

		// The first contact type weighs mechanical stress more (1.5 against 1); the second weighs
		// humidity more (2 against 1).
		registerTableRow(FidesParamCode.EC_MEMR_TABLE_PI_CONTACT_ME, 
				condition1,
				"1.5");		

		registerTableRow(FidesParamCode.EC_MEMR_TABLE_PI_CONTACT_RH, 
				condition1,
				"1");

		registerTableRow(FidesParamCode.EC_MEMR_TABLE_PI_CONTACT_ME, 
				condition2,
				"1");		

		registerTableRow(FidesParamCode.EC_MEMR_TABLE_PI_CONTACT_RH, 
				condition2,
				"2");

		// Per load type, PI_LOAD_TYPE is a fixed multiplier, while SV and SI are either 1 or the
		// contact-to-rated ratio. The first two types use only the current ratio, the third uses
		// both ratios, and the fourth uses only the voltage ratio.
		condition1 =  FidesParamCode.EC_LOAD_TYPE + " == " + FidesParamListItemCode.EC_LOAD_01.getNumValue();
		condition2 =  FidesParamCode.EC_LOAD_TYPE + " == " + FidesParamListItemCode.EC_LOAD_02.getNumValue();
		String condition3 =  FidesParamCode.EC_LOAD_TYPE + " == " + FidesParamListItemCode.EC_LOAD_03.getNumValue();
		String condition4 =  FidesParamCode.EC_LOAD_TYPE + " == " + FidesParamListItemCode.EC_LOAD_04.getNumValue();
		// Pi Load Type, Sv and Si per load type
		registerTableRow(FidesParamCode.EC_MEMR_TABLE_PI_LOAD_TYPE, condition1, "0.3");
		registerTableRow(FidesParamCode.EC_MEMR_TABLE_SV, condition1, "1");
		registerTableRow(FidesParamCode.EC_MEMR_TABLE_SI, condition1, FidesParamCode.EC_I_CONTACT + "/" + FidesParamCode.EC_I_RATED);

		registerTableRow(FidesParamCode.EC_MEMR_TABLE_PI_LOAD_TYPE, condition2, "8");
		registerTableRow(FidesParamCode.EC_MEMR_TABLE_SV, condition2, "1");
		registerTableRow(FidesParamCode.EC_MEMR_TABLE_SI, condition2, FidesParamCode.EC_I_CONTACT + "/" + FidesParamCode.EC_I_RATED);

		registerTableRow(FidesParamCode.EC_MEMR_TABLE_PI_LOAD_TYPE, condition3, "4");
		registerTableRow(FidesParamCode.EC_MEMR_TABLE_SV, condition3, FidesParamCode.EC_V_CONTACT + "/" + FidesParamCode.EC_V_RATED);
		registerTableRow(FidesParamCode.EC_MEMR_TABLE_SI, condition3, FidesParamCode.EC_I_CONTACT + "/" + FidesParamCode.EC_I_RATED);

		registerTableRow(FidesParamCode.EC_MEMR_TABLE_PI_LOAD_TYPE, condition4, "6");
		registerTableRow(FidesParamCode.EC_MEMR_TABLE_SV, condition4, FidesParamCode.EC_V_CONTACT + "/" + FidesParamCode.EC_V_RATED);
		registerTableRow(FidesParamCode.EC_MEMR_TABLE_SI, condition4, "1");

		// Pi Protection
		condition1 =  FidesParamCode.EC_HERMETICITY_TYPE + " == " + FidesParamListItemCode.EC_HERMETICITY_01.getNumValue();
		// The first hermeticity choice nearly removes the chemical factor (0.01) and leaves
		// thermal cycling at 1; the other two raise thermal cycling to 3.
		condition2 =  FidesParamCode.EC_HERMETICITY_TYPE + " == " + FidesParamListItemCode.EC_HERMETICITY_02.getNumValue();
		condition3 =  FidesParamCode.EC_HERMETICITY_TYPE + " == " + FidesParamListItemCode.EC_HERMETICITY_03.getNumValue();

		registerTableRow(FidesParamCode.EC_MEMR_TABLE_PI_PROT_CHEM, condition1, "0.01");
		registerTableRow(FidesParamCode.EC_MEMR_TABLE_PI_PROT_TCY, condition1, "1");

		registerTableRow(FidesParamCode.EC_MEMR_TABLE_PI_PROT_CHEM, condition2, "0.6");
		registerTableRow(FidesParamCode.EC_MEMR_TABLE_PI_PROT_TCY, condition2, "3");

		registerTableRow(FidesParamCode.EC_MEMR_TABLE_PI_PROT_CHEM, condition3, "1");
		registerTableRow(FidesParamCode.EC_MEMR_TABLE_PI_PROT_TCY, condition3, "3");			

		// OPERATION
		condition1 =  FidesParamCode.EC_NUMBER_OF_OPERATION_PER_HOUR + " <= 1";
		// The split at 1 is where sqrt also gives 1, so PI_OP has no jump. For example, 4
		// operations per hour give sqrt(4) = 2 and 0.5 per hour gives 1.
		condition2 =  FidesParamCode.EC_NUMBER_OF_OPERATION_PER_HOUR + " > 1";

		registerTableRow(FidesParamCode.EC_MEMR_TABLE_PI_OP, condition1, "1");
		registerTableRow(FidesParamCode.EC_MEMR_TABLE_PI_OP, condition2, "sqrt(" + FidesParamCode.EC_NUMBER_OF_OPERATION_PER_HOUR + ")");

		// M1 et M2
		condition1 =  FidesParamCode.EC_V_CONTACT + "/" + FidesParamCode.EC_V_RATED + " <= 1";
		// M1 steps from 3 to 8.8 once contact voltage exceeds the rated voltage; M2 below does the
		// same for current, from 3 to 5.9.
		condition2 =  FidesParamCode.EC_V_CONTACT + "/" + FidesParamCode.EC_V_RATED + " > 1";

		registerTableRow(FidesParamCode.EC_MEMR_TABLE_M1, condition1, "3");
		registerTableRow(FidesParamCode.EC_MEMR_TABLE_M1, condition2, "8.8");

		condition1 =  FidesParamCode.EC_I_CONTACT + "/" + FidesParamCode.EC_I_RATED + " <= 1";
		condition2 =  FidesParamCode.EC_I_CONTACT + "/" + FidesParamCode.EC_I_RATED + " > 1";

		registerTableRow(FidesParamCode.EC_MEMR_TABLE_M2, condition1, "3");
		registerTableRow(FidesParamCode.EC_MEMR_TABLE_M2, condition2, "5.9");

		// Pi Break
		condition1 = FidesParamCode.EC_BREAKING_CAPACITY + " < 2";
		// The < 2 and >= 2 conditions cover every breaking capacity value, so each of the three
		// break tables always has one matching row.
		condition2 = FidesParamCode.EC_BREAKING_CAPACITY + " >= 2";

		registerTableRow(FidesParamCode.EC_MEMR_TABLE_PI_BREAK_TH, condition1,"1.8");
		registerTableRow(FidesParamCode.EC_MEMR_TABLE_PI_BREAK_EL, condition1,"1.5");
		registerTableRow(FidesParamCode.EC_MEMR_TABLE_PI_BREAK_ME, condition1,"3");

		registerTableRow(FidesParamCode.EC_MEMR_TABLE_PI_BREAK_TH, condition2,"1.2");
		registerTableRow(FidesParamCode.EC_MEMR_TABLE_PI_BREAK_EL, condition2,"1.2");
		registerTableRow(FidesParamCode.EC_MEMR_TABLE_PI_BREAK_ME, condition2,"1");

		// Pi Contact Thermique
		condition1 = FidesParamCode.T_AMBIENT + " + " + FidesParamCode.EC_DELTA_T + " <= 125";
		// Above 125 the thermal contact factor becomes the mechanical contact factor times the
		// pole count, spliced in parentheses so the sum is taken first. Example: the first contact
		// type (1.5) with piPole 1.75 gives 2.625.
		condition2 = FidesParamCode.T_AMBIENT + " + " + FidesParamCode.EC_DELTA_T + " > 125";

		registerTableRow(FidesParamCode.EC_MEMR_TABLE_PI_CONTACT_TH, condition1, "1");
		registerTableRow(FidesParamCode.EC_MEMR_TABLE_PI_CONTACT_TH, condition2, FidesParamCode.EC_MEMR_TABLE_PI_CONTACT_ME + " * (" + piPole + ")");

		// T Prime
		condition1 = FidesParamCode.T_AMBIENT + " + " + FidesParamCode.EC_DELTA_T + " <= 0";
		// The three branches cover every value of T_AMBIENT + EC_DELTA_T, and T' is never below
		// 40. At a sum of 0 the first branch gives 40, matching the middle branch, and at 40 the
		// upper branch also gives 40. Example: 25 ambient plus 30 delta gives T' = 55.
		condition2 = FidesParamCode.T_AMBIENT + " + " + FidesParamCode.EC_DELTA_T + " <= 40"
				+ " &&  " + FidesParamCode.T_AMBIENT + " + " + FidesParamCode.EC_DELTA_T + " > 0 ";
		condition3 = FidesParamCode.T_AMBIENT + " + " + FidesParamCode.EC_DELTA_T + " > 40";

		registerTableRow(FidesParamCode.EC_MEMR_TABLE_T_PRIME, condition1, "40 - ((85/55) * ( " + FidesParamCode.T_AMBIENT + " + " + FidesParamCode.EC_DELTA_T + " ))");
		registerTableRow(FidesParamCode.EC_MEMR_TABLE_T_PRIME, condition2, "40");
		registerTableRow(FidesParamCode.EC_MEMR_TABLE_T_PRIME, condition3, FidesParamCode.T_AMBIENT + " + " + FidesParamCode.EC_DELTA_T);

	}

	@Override
	protected void setupLaws() {

		// #1 Arrhenius for Thermal stresses
		LawArrhenius thermicalLaw = new LawArrhenius();
		// The thermal law combines the base rate, the chemical term (1 + piChemical), operations,
		// thermal contact and thermal break factors, with activation energy 0.25.
		thermicalLaw.setLambda0(lambda0Relay);
		thermicalLaw.setCAmplitude(FidesExpression.of(FidesParamCode.IS_ON));

		thermicalLaw.setCGamma(FidesExpression.of("0.29"));
		thermicalLaw.setFormulaE(FidesExpression.of("(1+" + piChemical + ")"));
		thermicalLaw.setFormulaF(FidesExpression.of(FidesParamCode.EC_MEMR_TABLE_PI_OP));
		thermicalLaw.setFormulaG(FidesExpression.of(FidesParamCode.EC_MEMR_TABLE_PI_CONTACT_TH));
		thermicalLaw.setFormulaH(FidesExpression.of(FidesParamCode.EC_MEMR_TABLE_PI_BREAK_TH));
		thermicalLaw.setEa(FidesExpression.of("0.25"));

		// C is the reciprocal of a fixed 40 °C in kelvin (313), and D is the reciprocal of T' in
		// kelvin. Because T' is at least 40, D never exceeds C.
		thermicalLaw.setFormulaC(FidesExpression.of("1/(273+40)"));
		thermicalLaw.setFormulaD(FidesExpression.of("1/(%s+273)", FidesParamCode.EC_MEMR_TABLE_T_PRIME));
		registerLaw(thermicalLaw, LawType.THERMAL, null);

		// #2 Electrical law for Electrical stresses
		LawElectrical electricalLaw = new LawElectrical();
		electricalLaw.setLambda0(lambda0Relay);
		electricalLaw.setCAmplitude(FidesExpression.of(FidesParamCode.IS_ON));
		// Example: piPole 1.75 gives A = 0.55 × 1.75 = 0.9625; the parentheses keep piPole's sum
		// grouped before the multiplication.
		electricalLaw.setFormulaA(FidesExpression.of("0.55 * (" + piPole + ")"));
		electricalLaw.setFormulaB(FidesExpression.of("%s*%s",
				FidesParamCode.EC_MEMR_TABLE_PI_BREAK_EL, FidesParamCode.EC_MEMR_TABLE_PI_LOAD_TYPE));
		// C is the ratio of applied to coil voltage.
		electricalLaw.setFormulaC(FidesExpression.of("%s/%s", FidesParamCode.EC_U_APPLIED, FidesParamCode.EC_U_COIL));
		electricalLaw.setFormulaL(FidesExpression.of(FidesParamCode.EC_MEMR_TABLE_PI_OP));
		electricalLaw.setFormulaF(FidesExpression.of(FidesParamCode.EC_MEMR_TABLE_SV));
		electricalLaw.setFormulaG(FidesExpression.of(FidesParamCode.EC_MEMR_TABLE_M1));
		electricalLaw.setFormulaH(FidesExpression.of(FidesParamCode.EC_MEMR_TABLE_SI));
		electricalLaw.setFormulaI(FidesExpression.of(FidesParamCode.EC_MEMR_TABLE_M2));
		registerLaw(electricalLaw, LawType.ELECTRICAL, null);

		// #3 Norris Landzberg for Thermal cycling stresses
		LawNorrisLandzberg tCyclingLaw = new LawNorrisLandzberg();
		// Fixed constants for the cycling law: amplitude 0.02 scaled by PI_PROT_TCY, reference
		// cycle count 2, cycle duration 2, reference swing 20, exponent 1.9, activation energy
		// 0.122 and reference temperature 20.
		tCyclingLaw.setLambda0(lambda0Relay);
		tCyclingLaw.setFormulaA(FidesExpression.of("0.02"));
		tCyclingLaw.setFormulaB(FidesExpression.of(FidesParamCode.EC_MEMR_TABLE_PI_PROT_TCY));
		tCyclingLaw.setN0(FidesExpression.of("2"));
		tCyclingLaw.setTheta0(FidesExpression.of("2"));
		tCyclingLaw.setP(FidesExpression.of("1/3"));
		tCyclingLaw.setDeltaT0(FidesExpression.of("20"));
		tCyclingLaw.setM(FidesExpression.of("1.9"));
		tCyclingLaw.setEa(FidesExpression.of("0.122"));
		tCyclingLaw.setT0(FidesExpression.of("20"));
		registerLaw(tCyclingLaw, LawType.THERMAL_CYCLING, null);

		// #4 Basquin for Mechanical stresses
		LawBasquin mechaLaw = new LawBasquin();
		// The mechanical law reuses the chemical, pole, mechanical contact, operations and
		// mechanical break factors, with reference level 0.5 and exponent 1.5.
		mechaLaw.setLambda0(lambda0Relay);
		mechaLaw.setFormulaA(FidesExpression.of("0.05"));
		mechaLaw.setFormulaB(FidesExpression.of("(1 + " + piChemical + ")"));
		mechaLaw.setFormulaC(piPole);
		mechaLaw.setFormulaD(FidesExpression.of(FidesParamCode.EC_MEMR_TABLE_PI_CONTACT_ME));
		mechaLaw.setFormulaE(FidesExpression.of(FidesParamCode.EC_MEMR_TABLE_PI_OP));
		mechaLaw.setFormulaF(FidesExpression.of(FidesParamCode.EC_MEMR_TABLE_PI_BREAK_ME));
		mechaLaw.setGrms0(FidesExpression.of("0.5"));
		mechaLaw.setP(FidesExpression.of("1.5"));
		registerLaw(mechaLaw, LawType.MECHANICAL, null);

		// #5 Peck law for Humidity stresses
		LawPeck rhLaw = new LawPeck();
		// The humidity law multiplies pole count, raw piChemical and humidity contact factor,
		// against a 70 reference humidity, exponent 4.4, activation energy 0.9 and reference
		// temperature 20.
		rhLaw.setLambda0(lambda0Relay);

		rhLaw.setFormulaA(FidesExpression.of("0.09"));
		rhLaw.setFormulaB(piPole);
		rhLaw.setFormulaC(piChemical);
		rhLaw.setFormulaD(FidesExpression.of(FidesParamCode.EC_MEMR_TABLE_PI_CONTACT_RH));
		rhLaw.setRh0(FidesExpression.of("70"));
		rhLaw.setP(FidesExpression.of("4.4"));
		rhLaw.setEa(FidesExpression.of("0.9"));
		rhLaw.setT0(FidesExpression.of("20"));
		registerLaw(rhLaw, LawType.HUMIDITY, null);

	}

}
