/*
 * Registers the ec_dps family: its parameters and chip list, a thermal lambda0 table, and five
 * laws (thermal, two thermal cycling, mechanical, humidity). Unlike ec_co, every law except the
 * thermal one takes its lambda0 straight from one of four EC_ICDS tables, which setupTables
 * registers by code. The thermal lambda0 combines the EC_DPS_TABLE_L0_TH row for the chosen chip
 * with the element count. The thermal and humidity laws use complementary amplitudes on IS_ON.
 */
package eu.renrero.fides.api.init.family.ec;

import static eu.renrero.fides.constants.FidesParamCode.EC_DPS_CHIP;
import static eu.renrero.fides.constants.FidesParamCode.EC_DPS_TABLE_L0_TH;
import static eu.renrero.fides.constants.FidesParamCode.EC_ICDS_TABLE_L0_MECH;
import static eu.renrero.fides.constants.FidesParamCode.EC_ICDS_TABLE_L0_RH;
import static eu.renrero.fides.constants.FidesParamCode.EC_ICDS_TABLE_L0_TCYCASE;
import static eu.renrero.fides.constants.FidesParamCode.EC_ICDS_TABLE_L0_TCYSOLJOINT;
import static eu.renrero.fides.constants.FidesParamCode.IS_ON;
import static eu.renrero.fides.constants.FidesParamListItemCode.EC_DPS_CHIP_01;
import static eu.renrero.fides.constants.FidesParamListItemCode.EC_DPS_CHIP_02;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.constants.FidesParamCode;
import eu.renrero.fides.constants.LawType;
import eu.renrero.fides.constants.MacroFamily;
import eu.renrero.fides.constants.PiType;
import eu.renrero.fides.item.FidesExpression;
import eu.renrero.fides.persistence.model.law.LawArrhenius;
import eu.renrero.fides.persistence.model.law.LawBasquin;
import eu.renrero.fides.persistence.model.law.LawCoffinManson;
import eu.renrero.fides.persistence.model.law.LawNorrisLandzberg;
import eu.renrero.fides.persistence.model.law.LawPeck;

public class EcDpsFamilyInitHandler extends AbstractEcFamilyInitHandler {

	public EcDpsFamilyInitHandler(StandardFamilyDBInitializer familyDBInitializer) {
		super(familyDBInitializer);
	}

	@Override
	protected void setupFamily() {
		// Unlike ec_co, this passes placement, item and PiType.PI_PW arguments.
		registerFamily(MacroFamily.ELEC, "ec_dps", FidesExpression.of("6.3"), null, "pi_plac", "pi_pm_ec_ds",
				"pi_item_ec_dps", PiType.PI_PW, null);
	}

	@Override
	protected void setupParams() {
		// EC_NUMBER_OF_ELEMENTS and EC_DELTA_T feed the thermal law's lambda0 and FormulaD.
		registerParam(FidesParamCode.EC_ICDS_PACKAGE, 2);
		registerParam(FidesParamCode.EC_DPS_CHIP, 2);
		registerParam(FidesParamCode.EC_NP, true);
		registerParam(FidesParamCode.EC_UNDERFILL, true);
		registerParam(FidesParamCode.EC_NUMBER_OF_ELEMENTS, 2);
		registerParam(FidesParamCode.EC_DELTA_T);

		registerParamListItems(FidesParamCode.EC_DPS_CHIP, //
				EC_DPS_CHIP_01, //
				EC_DPS_CHIP_02);
	}

	@Override
	protected void setupTables() {
		// These four tables are registered by code with no rows added here; the cycling,
		// mechanical and humidity laws name them as lambda0.
		registerTable(EC_ICDS_TABLE_L0_RH);
		registerTable(EC_ICDS_TABLE_L0_MECH);
		registerTable(EC_ICDS_TABLE_L0_TCYCASE);
		registerTable(EC_ICDS_TABLE_L0_TCYSOLJOINT);

		// Both chip items map to 0.56, so the chip choice leaves the thermal lambda0 unchanged,
		// but each item still needs its own row to be matched.
		String condition = EC_DPS_CHIP + " == " + EC_DPS_CHIP_01.getNumValue();
		registerTableRow(EC_DPS_TABLE_L0_TH, condition, "0.56");

		String condition1 = EC_DPS_CHIP + " == " + EC_DPS_CHIP_02.getNumValue();
		registerTableRow(EC_DPS_TABLE_L0_TH, condition1, "0.56");
	}

	@Override
	protected void setupLaws() {
		final LawArrhenius thermicalLaw = new LawArrhenius();
		// 0.56 times the square root of the element count: 4 elements give 0.56 * 2 = 1.12.
		thermicalLaw.setLambda0(FidesExpression.of("%s * sqrt(%s)", //
				new FidesParamCode[] { //
						FidesParamCode.EC_DPS_TABLE_L0_TH, //
						FidesParamCode.EC_NUMBER_OF_ELEMENTS //
				} //
		));
		thermicalLaw.setCAmplitude(FidesExpression.of(IS_ON));
		thermicalLaw.setEa(FidesExpression.of("0.7"));
		// The reference temperature here is 20 °C (1/293), the same as used by the other laws.
		thermicalLaw.setFormulaC(FidesExpression.of("1/(273+20)"));
		thermicalLaw.setFormulaD(FidesExpression.of("1/(%s+%s+273)", //
				new FidesParamCode[] { //
						FidesParamCode.T_AMBIENT, //
						FidesParamCode.EC_DELTA_T //
				} //
		));
		registerLaw(thermicalLaw, LawType.THERMAL, null);

		// Coffin-Manson case law with exponent m 4, against 1.9 for the solder-joint law below.
		final LawCoffinManson tCyclingCaseLaw = new LawCoffinManson();
		tCyclingCaseLaw.setLambda0(FidesExpression.of(EC_ICDS_TABLE_L0_TCYCASE));
		tCyclingCaseLaw.setN0(FidesExpression.of("2"));
		tCyclingCaseLaw.setDeltaT0(FidesExpression.of("20"));
		tCyclingCaseLaw.setT0(FidesExpression.of("20"));
		tCyclingCaseLaw.setM(FidesExpression.of("4"));
		tCyclingCaseLaw.setEa(FidesExpression.of("0.122"));
		// The third argument names this law, which sets the two THERMAL_CYCLING laws of this
		// family apart; types with a single law pass null.
		registerLaw(tCyclingCaseLaw, LawType.THERMAL_CYCLING, "LAW_TCY_CASE");

		final LawNorrisLandzberg tCyclingSolJointLaw = new LawNorrisLandzberg();
		tCyclingSolJointLaw.setLambda0(FidesExpression.of(EC_ICDS_TABLE_L0_TCYSOLJOINT));
		tCyclingSolJointLaw.setN0(FidesExpression.of("2"));
		tCyclingSolJointLaw.setTheta0(FidesExpression.of("2"));
		tCyclingSolJointLaw.setP(FidesExpression.of("1/3"));
		tCyclingSolJointLaw.setDeltaT0(FidesExpression.of("20"));
		tCyclingSolJointLaw.setM(FidesExpression.of("1.9"));
		tCyclingSolJointLaw.setEa(FidesExpression.of("0.122"));
		tCyclingSolJointLaw.setT0(FidesExpression.of("20"));
		registerLaw(tCyclingSolJointLaw, LawType.THERMAL_CYCLING, "LAW_TCY_SOLJOINT");

		final LawBasquin mechaLaw = new LawBasquin();
		mechaLaw.setLambda0(FidesExpression.of(EC_ICDS_TABLE_L0_MECH));
		mechaLaw.setGrms0(FidesExpression.of("0.5"));
		mechaLaw.setP(FidesExpression.of("1.5"));
		registerLaw(mechaLaw, LawType.MECHANICAL, null);

		final LawPeck rhLaw = new LawPeck();
		rhLaw.setLambda0(FidesExpression.of(EC_ICDS_TABLE_L0_RH));
		// The amplitude 1 - IS_ON is the complement of the thermal law's IS_ON amplitude: with
		// IS_ON 1 the thermal amplitude is 1 and this one is 0, and with IS_ON 0 it is the
		// reverse.
		rhLaw.setCAmplitude(FidesExpression.of("(1-%s)", new FidesParamCode[] { FidesParamCode.IS_ON }));
		rhLaw.setRh0(FidesExpression.of("70"));
		rhLaw.setP(FidesExpression.of("4.4"));
		rhLaw.setEa(FidesExpression.of("0.9"));
		rhLaw.setT0(FidesExpression.of("20"));
		registerLaw(rhLaw, LawType.HUMIDITY, null);
	}
}
