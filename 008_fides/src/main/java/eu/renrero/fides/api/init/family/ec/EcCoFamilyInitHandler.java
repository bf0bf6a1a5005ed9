/*
 * Registers the ec_co family with the shared initializer: its input parameters and their list
 * choices, the lookup tables that turn those choices and the cycle count into numeric factors, and
 * five laws (thermal, thermal cycling, mechanical, humidity, chemical). Every law takes the same
 * lambda0 expression, which multiplies the type and mount table values, the square root of the
 * contact count and the cycle table value. The tables registered in setupTables therefore feed
 * every law's base rate, and the pollution and protection tables feed the chemical law as well.
 * The register* calls are inherited from AbstractEcFamilyInitHandler, and the constructor only
 * passes the initializer on.
 */
package eu.renrero.fides.api.init.family.ec;

import static eu.renrero.fides.constants.FidesParamCode.EC_CO_N_CYCLE;
import static eu.renrero.fides.constants.FidesParamCode.EC_CO_TABLE_L_TYPE;
import static eu.renrero.fides.constants.FidesParamCode.EC_CO_TABLE_PI_CYCLE;
import static eu.renrero.fides.constants.FidesParamCode.EC_CO_TABLE_PI_ENV;
import static eu.renrero.fides.constants.FidesParamCode.EC_CO_TABLE_PI_MOUNT;
import static eu.renrero.fides.constants.FidesParamCode.EC_CO_TABLE_PI_PROT;
import static eu.renrero.fides.constants.FidesParamCode.EC_CO_TABLE_PI_SALINE;
import static eu.renrero.fides.constants.FidesParamCode.EC_CO_TABLE_PI_ZONE;
import static eu.renrero.fides.constants.FidesParamCode.EC_CO_TYPE;
import static eu.renrero.fides.constants.FidesParamCode.EC_MOUNT_TYPE;
import static eu.renrero.fides.constants.FidesParamCode.IS_ON;
import static eu.renrero.fides.constants.FidesParamCode.POLLUTION_ENV;
import static eu.renrero.fides.constants.FidesParamCode.POLLUTION_SALINE;
import static eu.renrero.fides.constants.FidesParamCode.POLLUTION_ZONE;
import static eu.renrero.fides.constants.FidesParamCode.PROTECTION_LEVEL;
import static eu.renrero.fides.constants.FidesParamListItemCode.EC_CO_MOUNT_01;
import static eu.renrero.fides.constants.FidesParamListItemCode.EC_CO_MOUNT_02;
import static eu.renrero.fides.constants.FidesParamListItemCode.EC_CO_MOUNT_03;
import static eu.renrero.fides.constants.FidesParamListItemCode.EC_CO_MOUNT_04;
import static eu.renrero.fides.constants.FidesParamListItemCode.EC_CO_MOUNT_05;
import static eu.renrero.fides.constants.FidesParamListItemCode.EC_CO_TYPE_01;
import static eu.renrero.fides.constants.FidesParamListItemCode.EC_CO_TYPE_02;
import static eu.renrero.fides.constants.FidesParamListItemCode.EC_CO_TYPE_03;
import static eu.renrero.fides.constants.FidesParamListItemCode.EC_CO_TYPE_04;
import static eu.renrero.fides.constants.PollutionLevel.HIGH;
import static eu.renrero.fides.constants.PollutionLevel.LOW;
import static eu.renrero.fides.constants.PollutionLevel.MODERATE;
import static eu.renrero.fides.constants.ProtectionLevel.HERMETIC;
import static eu.renrero.fides.constants.ProtectionLevel.NON_HERMETIC;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.constants.FidesParamCode;
import eu.renrero.fides.constants.LawType;
import eu.renrero.fides.constants.MacroFamily;
import eu.renrero.fides.item.FidesExpression;
import eu.renrero.fides.persistence.model.law.LawArrhenius;
import eu.renrero.fides.persistence.model.law.LawBasquin;
import eu.renrero.fides.persistence.model.law.LawChemical;
import eu.renrero.fides.persistence.model.law.LawNorrisLandzberg;
import eu.renrero.fides.persistence.model.law.LawPeck;

public class EcCoFamilyInitHandler extends AbstractEcFamilyInitHandler {

	public EcCoFamilyInitHandler(StandardFamilyDBInitializer familyDBInitializer) {
		super(familyDBInitializer);
	}

	/**
	 * Shared by all five laws in setupLaws. The four codes fill the %s slots in order: type 01
	 * (0.05), mount 01 (1), 4 contacts (4^0.5 = 2) and fewer than one cycle (0.2) give 0.05 * 1 *
	 * 2 * 0.2 = 0.02.
	 */
	private static final FidesExpression lambda0 = FidesExpression.of("%s * %s * (%s^0.5) * %s", //
			new FidesParamCode[] { //
					FidesParamCode.EC_CO_TABLE_L_TYPE, //
					FidesParamCode.EC_CO_TABLE_PI_MOUNT, //
					FidesParamCode.EC_N_CONTACT, //
					FidesParamCode.EC_CO_TABLE_PI_CYCLE //
			} //
	);

	@Override
	protected void setupFamily() {
		// Registers under MacroFamily.ELEC with the expressions "3.13" and "1"; unlike ec_dps, the
		// placement, item and PiType arguments are null.
		registerFamily(MacroFamily.ELEC, "ec_co", FidesExpression.of("3.13"), FidesExpression.of("1"), null,
				"pi_pm_ec_co", null, null, null);
	}

	@Override
	protected void setupParams() {
		// EC_CO_TYPE and EC_MOUNT_TYPE are the list parameters whose items are added below;
		// EC_N_CONTACT, EC_CO_N_CYCLE and EC_DELTA_T are read by lambda0, the cycle table and the
		// thermal law's FormulaD.
		registerParam(FidesParamCode.EC_CO_TYPE, 2);
		registerParam(FidesParamCode.EC_MOUNT_TYPE, 2);
		registerParam(FidesParamCode.EC_N_CONTACT);
		registerParam(FidesParamCode.EC_CO_N_CYCLE);
		registerParam(FidesParamCode.EC_DELTA_T);

		// The table conditions in setupTables compare each item's getNumValue, so an item added
		// here without a matching row there finds no L_TYPE or PI_MOUNT value.
		registerParamListItems(FidesParamCode.EC_CO_TYPE, //
				EC_CO_TYPE_01, //
				EC_CO_TYPE_02, //
				EC_CO_TYPE_03, //
				EC_CO_TYPE_04);
		registerParamListItems(FidesParamCode.EC_MOUNT_TYPE, //
				EC_CO_MOUNT_01, //
				EC_CO_MOUNT_02, //
				EC_CO_MOUNT_03, //
				EC_CO_MOUNT_04, //
				EC_CO_MOUNT_05);
	}

	@Override
	protected void setupTables() {
		// Each condition string joins the parameter code, " == " and one item's numeric value,
		// giving one row per list item; types 03 and 04 share 0.1.
		String condition5 = EC_CO_TYPE + " == " + EC_CO_TYPE_01.getNumValue();
		registerTableRow(EC_CO_TABLE_L_TYPE, condition5, "0.05");

		String condition6 = EC_CO_TYPE + " == " + EC_CO_TYPE_02.getNumValue();
		registerTableRow(EC_CO_TABLE_L_TYPE, condition6, "0.07");

		String condition7 = EC_CO_TYPE + " == " + EC_CO_TYPE_03.getNumValue();
		registerTableRow(EC_CO_TABLE_L_TYPE, condition7, "0.1");

		String condition8 = EC_CO_TYPE + " == " + EC_CO_TYPE_04.getNumValue();
		registerTableRow(EC_CO_TABLE_L_TYPE, condition8, "0.1");

		// Mount factors range from 1 (item 01) to 10 (item 03) and multiply into lambda0, so the
		// mount choice scales every law's base rate by up to ten.
		String condition9 = EC_MOUNT_TYPE + " == " + EC_CO_MOUNT_01.getNumValue();
		registerTableRow(EC_CO_TABLE_PI_MOUNT, condition9, "1");

		String condition10 = EC_MOUNT_TYPE + " == " + EC_CO_MOUNT_02.getNumValue();
		registerTableRow(EC_CO_TABLE_PI_MOUNT, condition10, "6");

		String condition11 = EC_MOUNT_TYPE + " == " + EC_CO_MOUNT_03.getNumValue();
		registerTableRow(EC_CO_TABLE_PI_MOUNT, condition11, "10");

		String condition12 = EC_MOUNT_TYPE + " == " + EC_CO_MOUNT_04.getNumValue();
		registerTableRow(EC_CO_TABLE_PI_MOUNT, condition12, "3");

		String condition13 = EC_MOUNT_TYPE + " == " + EC_CO_MOUNT_05.getNumValue();
		registerTableRow(EC_CO_TABLE_PI_MOUNT, condition13, "2");


		// The two cycle rows split at 1 with no gap or overlap, so every EC_CO_N_CYCLE value
		// matches exactly one row.
		String condition14 = EC_CO_N_CYCLE + "< 1";
		registerTableRow(EC_CO_TABLE_PI_CYCLE, condition14, "0.2");

		String condition15 = EC_CO_N_CYCLE + ">= 1";
		// At N = 1 the power form gives 0.2 * 1 = 0.2, matching the lower row, so the factor is
		// continuous; N = 16 gives 0.2 * 2 = 0.4.
		registerTableRow(EC_CO_TABLE_PI_CYCLE, condition15, "0.2*(" + EC_CO_N_CYCLE + ")^0.25");


		// The pollution and protection tables are read only by the chemical law, each keyed on a
		// PollutionLevel or ProtectionLevel numeric value.
		registerTableRow(EC_CO_TABLE_PI_ENV, POLLUTION_ENV + " == " + LOW.getNumValue(), "1");
		registerTableRow(EC_CO_TABLE_PI_ENV, POLLUTION_ENV + " == " + MODERATE.getNumValue(), "1.5");
		registerTableRow(EC_CO_TABLE_PI_ENV, POLLUTION_ENV + " == " + HIGH.getNumValue(), "2");

		registerTableRow(EC_CO_TABLE_PI_ZONE, POLLUTION_ZONE + " == " + LOW.getNumValue(), "1");
		registerTableRow(EC_CO_TABLE_PI_ZONE, POLLUTION_ZONE + " == " + MODERATE.getNumValue(), "2");
		registerTableRow(EC_CO_TABLE_PI_ZONE, POLLUTION_ZONE + " == " + HIGH.getNumValue(), "4");

		// Only LOW and HIGH have rows, so a MODERATE saline value matches none of the rows shown.
		registerTableRow(EC_CO_TABLE_PI_SALINE, POLLUTION_SALINE + " == " + LOW.getNumValue(), "1");
		registerTableRow(EC_CO_TABLE_PI_SALINE, POLLUTION_SALINE + " == " + HIGH.getNumValue(), "2");

		// A hermetic level gives 0 and a non-hermetic level gives 1 for the chemical law's
		// piProtection.
		registerTableRow(EC_CO_TABLE_PI_PROT, PROTECTION_LEVEL + " == " + HERMETIC.getNumValue(), "0");
		registerTableRow(EC_CO_TABLE_PI_PROT, PROTECTION_LEVEL + " == " + NON_HERMETIC.getNumValue(), "1");
	}

	@Override
	protected void setupLaws() {
		// CAmplitude is the IS_ON parameter itself, and FormulaC and FormulaD are the reference
		// and operating inverse temperatures in kelvin.
		final LawArrhenius thermicalLaw = new LawArrhenius();
		thermicalLaw.setLambda0(lambda0);
		thermicalLaw.setCAmplitude(FidesExpression.of(IS_ON));
		thermicalLaw.setFormulaE(FidesExpression.of("0.58"));
		thermicalLaw.setEa(FidesExpression.of("0.1"));
		thermicalLaw.setFormulaC(FidesExpression.of("1/(273+20)"));
		// The operating temperature is ambient plus EC_DELTA_T in °C, so 40 + 10 gives 1/323.
		thermicalLaw.setFormulaD(FidesExpression.of("1/(%s+%s+273)", //
				new FidesParamCode[] { //
						FidesParamCode.T_AMBIENT, //
						FidesParamCode.EC_DELTA_T //
				} //
		));
		registerLaw(thermicalLaw, LawType.THERMAL, null);

		// Every constant of this cycling law is a literal; Ea 0.122 and T0 20 match the ec_dps
		// solder-joint law.
		final LawNorrisLandzberg tCyclingLaw = new LawNorrisLandzberg();
//      T-cycling  CoffinManson part
		tCyclingLaw.setLambda0(lambda0);
		tCyclingLaw.setFormulaA(FidesExpression.of("0.04"));
		tCyclingLaw.setN0(FidesExpression.of("2"));
		tCyclingLaw.setTheta0(FidesExpression.of("2"));
		tCyclingLaw.setP(FidesExpression.of("1/3"));
		tCyclingLaw.setDeltaT0(FidesExpression.of("20"));
		tCyclingLaw.setM(FidesExpression.of("1.9"));
		tCyclingLaw.setEa(FidesExpression.of("0.122"));
		tCyclingLaw.setT0(FidesExpression.of("20"));
		registerLaw(tCyclingLaw, LawType.THERMAL_CYCLING, null);

		// Mechanical law with FormulaA 0.05, reference Grms0 0.5 and exponent 1.5.
		final LawBasquin mechaLaw = new LawBasquin();
		mechaLaw.setLambda0(lambda0);
		mechaLaw.setFormulaA(FidesExpression.of("0.05"));
		mechaLaw.setGrms0(FidesExpression.of("0.5"));
		mechaLaw.setP(FidesExpression.of("1.5"));
		registerLaw(mechaLaw, LawType.MECHANICAL, null);

		// Humidity law with reference RH 70, exponent 4.4, Ea 0.8 and T0 20; unlike the ec_dps
		// humidity law it sets no amplitude.
		final LawPeck rhLaw = new LawPeck();
		rhLaw.setLambda0(lambda0);
		rhLaw.setFormulaA(FidesExpression.of("0.13"));
		rhLaw.setRh0(FidesExpression.of("70"));
		rhLaw.setP(FidesExpression.of("4.4"));
		rhLaw.setEa(FidesExpression.of("0.8"));
		rhLaw.setT0(FidesExpression.of("20"));
		registerLaw(rhLaw, LawType.HUMIDITY, null);

		final LawChemical chemLaw = new LawChemical();
		chemLaw.setLambda0(lambda0);
		chemLaw.setFormulaA(FidesExpression.of("0.20"));
		// The four pi factors are given by table code, so their values follow the pollution and
		// protection inputs through the rows registered in setupTables.
		chemLaw.setPiZone(FidesExpression.of(EC_CO_TABLE_PI_ZONE));
		chemLaw.setPiProtection(FidesExpression.of(EC_CO_TABLE_PI_PROT));
		chemLaw.setPiEnv(FidesExpression.of(EC_CO_TABLE_PI_ENV));
		chemLaw.setPiSaline(FidesExpression.of(EC_CO_TABLE_PI_SALINE));
		registerLaw(chemLaw, LawType.CHEMICAL, null);
	}
}
