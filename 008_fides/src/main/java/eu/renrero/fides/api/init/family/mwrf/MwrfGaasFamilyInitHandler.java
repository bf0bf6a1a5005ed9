/*
 * Sets up the GaAs microwave/RF family directly, without the shared GaN base. It registers the
 * family under MW_RF with the OA item form, the GaAs type and package parameters, four lambda0
 * tables, row-based sensitivity and thermal-exponent tables, and five failure laws. The thermal
 * Arrhenius law reads its scale from MWRF_GAAS_TABLE_PI_TH_EXPONENT, whose rows are defined in
 * setupTables. The inherited HMC step adds a formulaD modifier to that thermal law.
 */
package eu.renrero.fides.api.init.family.mwrf;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.constants.FidesParamCode;
import eu.renrero.fides.constants.FidesParamListItemCode;
import eu.renrero.fides.constants.LawType;
import eu.renrero.fides.constants.MacroFamily;
import eu.renrero.fides.constants.PiType;
import eu.renrero.fides.item.FidesExpression;
import eu.renrero.fides.persistence.model.law.LawArrhenius;
import eu.renrero.fides.persistence.model.law.LawBasquin;
import eu.renrero.fides.persistence.model.law.LawCoffinManson;
import eu.renrero.fides.persistence.model.law.LawNorrisLandzberg;
import eu.renrero.fides.persistence.model.law.LawPeck;

public class MwrfGaasFamilyInitHandler extends AbstractMwrfFamilyInitHandler {

	public MwrfGaasFamilyInitHandler(final StandardFamilyDBInitializer familyDBInitializer) {
		super(familyDBInitializer);
	}

	@Override
	protected void setupFamily() {

		this.registerFamily(MacroFamily.MW_RF, "mwrf_gaas", FidesExpression.of(FidesParamCode.MWRF_GAAS_TABLE_C_SENSITIVITY),
				null, "pi_plac",
				"pi_pm_ec_ds",
				"pi_item_mwrf_oa", PiType.PI_MWRF_OA, null);
	}

	@Override
	protected void setupParams() {
		this.registerParam(FidesParamCode.MWRF_GAAS_TYPE, 2);
		this.registerParam(FidesParamCode.EC_ICDS_PACKAGE, 2);
		this.registerParam(FidesParamCode.EC_NP);
		this.registerParam(FidesParamCode.EC_UNDERFILL);
		this.registerParam(FidesParamCode.MWRF_DELTA_T);
		this.registerParam(FidesParamCode.MWRF_ETA);

		// Only these two items are registered as choices for MWRF_GAAS_TYPE, and the sensitivity
		// table below has one row for each.
		this.registerParamListItems(FidesParamCode.MWRF_GAAS_TYPE,
				FidesParamListItemCode.MWRF_GAAS_TYPE_01,
				FidesParamListItemCode.MWRF_GAAS_TYPE_02);
	}

	@Override
	protected void setupTables() {
		this.registerTable(FidesParamCode.EC_ICDS_TABLE_L0_RH);
		this.registerTable(FidesParamCode.EC_ICDS_TABLE_L0_MECH);
		this.registerTable(FidesParamCode.EC_ICDS_TABLE_L0_TCYCASE);
		this.registerTable(FidesParamCode.EC_ICDS_TABLE_L0_TCYSOLJOINT);

		// Each row is keyed by a text condition built from the parameter code and the item's
		// numeric value. Both types map to 7.4, so the sensitivity does not depend on the chosen
		// type.
		this.registerTableRow(FidesParamCode.MWRF_GAAS_TABLE_C_SENSITIVITY,
				FidesParamCode.MWRF_GAAS_TYPE + " == "
						+ FidesParamListItemCode.MWRF_GAAS_TYPE_01.getNumValue(),
				"7.4");
		this.registerTableRow(FidesParamCode.MWRF_GAAS_TABLE_C_SENSITIVITY,
				FidesParamCode.MWRF_GAAS_TYPE + " == "
						+ FidesParamListItemCode.MWRF_GAAS_TYPE_02.getNumValue(),
				"7.4");

		// The two conditions split on whether the temperature rise plus ambient exceeds 125, so
		// exactly one row matches any value. For example, T_AMBIENT 40 and MWRF_DELTA_T 100 give
		// 140 > 125, so the exponent is 1/398 - 1/413 ≈ 0.0000913; at 125 or below it is 0. At
		// exactly 125 the first expression also gives 0, so the value does not jump at the
		// boundary.
		final String condition1 = FidesParamCode.MWRF_DELTA_T + " + " + FidesParamCode.T_AMBIENT + " > 125";
		this.registerTableRow(FidesParamCode.MWRF_GAAS_TABLE_PI_TH_EXPONENT, condition1,
				"((1/(125+273)) - (1/(" + FidesParamCode.T_AMBIENT + "+" + FidesParamCode.MWRF_DELTA_T + " + 273)))");
		final String condition2 = FidesParamCode.MWRF_DELTA_T + " + " + FidesParamCode.T_AMBIENT + " <= 125";
		this.registerTableRow(FidesParamCode.MWRF_GAAS_TABLE_PI_TH_EXPONENT, condition2, "0");
	}

	@Override
	protected void setupLaws() {

		// Thermal
		final LawArrhenius thermalLaw = new LawArrhenius();
		// This law differs from the GaN thermal law in lambda0 (0.3756) and activation energy
		// (1.3), and it scales by the GaAs exponent table.
		thermalLaw.setLambda0(FidesExpression.of("0.3756"));
		thermalLaw.setCAmplitude(FidesExpression.of(FidesParamCode.IS_ON));
		thermalLaw.setFormulaE(FidesExpression.of(FidesParamCode.MWRF_ETA));
		thermalLaw.setEa(FidesExpression.of("1.3"));
		thermalLaw.setCScale(FidesExpression.of(FidesParamCode.MWRF_GAAS_TABLE_PI_TH_EXPONENT));
		this.registerLaw(thermalLaw, LawType.THERMAL, null);

		// Thermal cycling
		final LawCoffinManson tCyclingCaseLaw = new LawCoffinManson();
		tCyclingCaseLaw.setLambda0(FidesExpression.of(FidesParamCode.EC_ICDS_TABLE_L0_TCYCASE));
		tCyclingCaseLaw.setN0(FidesExpression.of("2"));
		tCyclingCaseLaw.setDeltaT0(FidesExpression.of("20"));
		tCyclingCaseLaw.setT0(FidesExpression.of("20"));
		tCyclingCaseLaw.setM(FidesExpression.of("4"));
		tCyclingCaseLaw.setEa(FidesExpression.of("0.122"));
		this.registerLaw(tCyclingCaseLaw, LawType.THERMAL_CYCLING, "LAW_TCY_CASE");

		final LawNorrisLandzberg tCyclingSolJointLaw = new LawNorrisLandzberg();
		tCyclingSolJointLaw.setLambda0(FidesExpression.of(FidesParamCode.EC_ICDS_TABLE_L0_TCYSOLJOINT));
		tCyclingSolJointLaw.setN0(FidesExpression.of("2"));
		tCyclingSolJointLaw.setTheta0(FidesExpression.of("2"));
		tCyclingSolJointLaw.setP(FidesExpression.of("1/3"));
		tCyclingSolJointLaw.setDeltaT0(FidesExpression.of("20"));
		tCyclingSolJointLaw.setM(FidesExpression.of("1.9"));
		tCyclingSolJointLaw.setEa(FidesExpression.of("0.122"));
		tCyclingSolJointLaw.setT0(FidesExpression.of("20"));
		this.registerLaw(tCyclingSolJointLaw, LawType.THERMAL_CYCLING, "LAW_TCY_SOLJOINT");

		// Humidity
		final LawPeck rhLaw = new LawPeck();
		rhLaw.setLambda0(FidesExpression.of(FidesParamCode.EC_ICDS_TABLE_L0_RH));
		// This is the complement of the thermal amplitude: IS_ON = 1 gives humidity 0, and IS_ON =
		// 0 gives 1.
		rhLaw.setCAmplitude(FidesExpression.of("(1-%s)", FidesParamCode.IS_ON));
		rhLaw.setRh0(FidesExpression.of("70"));
		rhLaw.setP(FidesExpression.of("4.4"));
		rhLaw.setEa(FidesExpression.of("0.9"));
		rhLaw.setT0(FidesExpression.of("20"));
		this.registerLaw(rhLaw, LawType.HUMIDITY, null);

		// Mechanical
		final LawBasquin mechaLaw = new LawBasquin();
		mechaLaw.setLambda0(FidesExpression.of(FidesParamCode.EC_ICDS_TABLE_L0_MECH));
		mechaLaw.setGrms0(FidesExpression.of("0.5"));
		mechaLaw.setP(FidesExpression.of("1.5"));
		this.registerLaw(mechaLaw, LawType.MECHANICAL, null);
	}
}
