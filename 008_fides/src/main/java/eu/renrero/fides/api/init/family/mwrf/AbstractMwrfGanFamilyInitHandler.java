/*
 * Shares one setup for the GaN microwave/RF families. Subclasses supply only the family code, the
 * sensitivity expression and the PM form code. This class registers the family under MW_RF with
 * fixed placement and item forms, the package, solder and underfill parameters, four lambda0
 * tables and five failure laws. Each law takes its lambda0 from a registered table by code. The
 * thermal law's scale comes from MWRF_GAN_TABLE_PI_TH_EXPONENT, which subclasses register or fill
 * with rows. The parent's HMC step adds its formulaD modifier to the thermal Arrhenius law
 * registered here.
 */
package eu.renrero.fides.api.init.family.mwrf;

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

public abstract class AbstractMwrfGanFamilyInitHandler extends AbstractMwrfFamilyInitHandler {

	protected AbstractMwrfGanFamilyInitHandler(final StandardFamilyDBInitializer familyDBInitializer) {
		super(familyDBInitializer);
	}

	@Override
	protected void setupFamily() {
		// Only the family code, sensitivity and PM form vary by subclass; the item form and PiType
		// are fixed to the GaN ones for every subclass.
		this.registerFamily(MacroFamily.MW_RF, this.getFamilyCode(), this.getCSensitivity(), null,
				"pi_plac",
				this.getPiPMFormCode(),
				"pi_item_mwrf_gan", PiType.PI_MWRF_GAN, null);
	}

	protected abstract String getFamilyCode();

	protected abstract FidesExpression getCSensitivity();

	protected abstract String getPiPMFormCode();

	@Override
	protected void setupParams() {
		this.registerParam(FidesParamCode.EC_ICDS_PACKAGE, 2);
		this.registerParam(FidesParamCode.EC_ICDS_PACKAGE, 2);
		this.registerParam(FidesParamCode.EC_NP);
		this.registerParam(FidesParamCode.EC_UNDERFILL);
		this.registerParam(FidesParamCode.MWRF_DELTA_T);
		this.registerParam(FidesParamCode.MWRF_ETA);
	}

	@Override
	protected void setupTables() {
		this.registerTable(FidesParamCode.EC_ICDS_TABLE_L0_RH);
		this.registerTable(FidesParamCode.EC_ICDS_TABLE_L0_MECH);
		this.registerTable(FidesParamCode.EC_ICDS_TABLE_L0_TCYCASE);
		this.registerTable(FidesParamCode.EC_ICDS_TABLE_L0_TCYSOLJOINT);
	}

	@Override
	protected void setupLaws() {

		// Thermal
		final LawArrhenius thermicalLaw = new LawArrhenius();
		// The thermal Arrhenius law uses a fixed lambda0 of 0.3033 and an activation energy of
		// 1.5, weighted by IS_ON and scaled by MWRF_ETA. Its CScale names
		// MWRF_GAN_TABLE_PI_TH_EXPONENT, which this class's setupTables does not register, so
		// subclasses add it in their own setupTables.
		thermicalLaw.setLambda0(FidesExpression.of("0.3033"));
		thermicalLaw.setCAmplitude(FidesExpression.of(FidesParamCode.IS_ON));
		thermicalLaw.setFormulaE(FidesExpression.of(FidesParamCode.MWRF_ETA));
		thermicalLaw.setEa(FidesExpression.of("1.5"));
		thermicalLaw.setCScale(FidesExpression.of(FidesParamCode.MWRF_GAN_TABLE_PI_TH_EXPONENT));
		this.registerLaw(thermicalLaw, LawType.THERMAL, null);

		// Thermal cycling
		final LawCoffinManson tCyclingCaseLaw = new LawCoffinManson();
		// The two thermal-cycling laws are kept apart by the qualifiers LAW_TCY_CASE and
		// LAW_TCY_SOLJOINT. Each takes its lambda0 from its own table registered in setupTables.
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
		// This amplitude is the complement of the thermal law's: with IS_ON = 1 the thermal term
		// gets 1 and humidity gets 0, and with IS_ON = 0 the reverse.
		rhLaw.setCAmplitude(FidesExpression.of("(1-%s)", FidesParamCode.IS_ON));
		rhLaw.setRh0(FidesExpression.of("70"));
		rhLaw.setP(FidesExpression.of("4.4"));
		rhLaw.setEa(FidesExpression.of("0.9"));
		rhLaw.setT0(FidesExpression.of("20"));
		this.registerLaw(rhLaw, LawType.HUMIDITY, null);

		// Mechanical

		final LawBasquin mechaLaw = new LawBasquin();
		// The mechanical law takes lambda0 from the MECH table, with a reference Grms of 0.5 and
		// an exponent of 1.5.
		mechaLaw.setLambda0(FidesExpression.of(FidesParamCode.EC_ICDS_TABLE_L0_MECH));
		mechaLaw.setGrms0(FidesExpression.of("0.5"));
		mechaLaw.setP(FidesExpression.of("1.5"));
		this.registerLaw(mechaLaw, LawType.MECHANICAL, null);
	}
}
