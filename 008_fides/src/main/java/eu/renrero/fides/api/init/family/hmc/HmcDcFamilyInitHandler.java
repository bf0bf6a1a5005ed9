/*
 * Configures the hmc_dc family under HB_MC by overriding the same four setup hooks as the other
 * HB_MC handlers. It registers mount-type, moulding and applied/rated voltage parameters, but adds
 * no table rows. It defines three laws: a case thermal-cycling law and a solder-joint
 * thermal-cycling law, gated by the first and second mount-type items respectively, and a
 * thermo-electrical law driven by the applied-to-rated voltage ratio.
 */
package eu.renrero.fides.api.init.family.hmc;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.api.init.family.StandardFamilyInitHandler;
import eu.renrero.fides.constants.FidesParamCode;
import eu.renrero.fides.constants.FidesParamListItemCode;
import eu.renrero.fides.constants.LawType;
import eu.renrero.fides.constants.MacroFamily;
import eu.renrero.fides.item.FidesExpression;
import eu.renrero.fides.persistence.model.law.LawCoffinManson;
import eu.renrero.fides.persistence.model.law.LawEyring;
import eu.renrero.fides.persistence.model.law.LawNorrisLandzberg;

/**
 * Familia HB.MC (hmc_dc)
 */
public class HmcDcFamilyInitHandler extends StandardFamilyInitHandler {

	public HmcDcFamilyInitHandler(StandardFamilyDBInitializer familyDBInitializer) {
		super(familyDBInitializer);
	}

	@Override
	protected void setupFamily() {
		this.registerFamily(MacroFamily.HB_MC, "hmc_dc", FidesExpression.of("1"), null, null, "pi_pm_ec_cc", null, null, null);
	}
	
	@Override
	protected void setupParams() {
		// HMC_MOUNT_TYPE takes no list items here, yet both cycling laws compare it against the
		// numeric values of MOUNT_TYPE_01 and MOUNT_TYPE_02.
		this.registerParam(FidesParamCode.HMC_MOUNT_TYPE);
		this.registerParam(FidesParamCode.HMC_C_MOULDING);
		
		this.registerParam(FidesParamCode.EC_V_RATED, 2);
		this.registerParam(FidesParamCode.EC_V_APPLIED);
		
	}
	
	@Override
	protected void setupTables() {
		// Registered by code only; the C_MOULDING table is read by both cycling laws below.
		this.registerTable(FidesParamCode.HMC_TABLE_CSENS);
		this.registerTable(FidesParamCode.HMC_TABLE_C_MOULDING);
	}
	
	@Override
	protected void setupLaws() {
		LawCoffinManson tCyclingCaseLaw = new LawCoffinManson();
		tCyclingCaseLaw.setLambda0(FidesExpression.of("0.1"));
		// The amplitude is the comparison "mount type == item 01" written as an expression string,
		// so this case law depends on which mount type is selected.
		tCyclingCaseLaw.setCAmplitude(FidesExpression.of("(%s==" + FidesParamListItemCode.HMC_MOUNT_TYPE_01.getNumValue() + ")", FidesParamCode.HMC_MOUNT_TYPE));
		tCyclingCaseLaw.setCMoulding(FidesExpression.of(FidesParamCode.HMC_TABLE_C_MOULDING));
		tCyclingCaseLaw.setCGamma(FidesExpression.of("0.29"));
		tCyclingCaseLaw.setN0(FidesExpression.of("2"));
		tCyclingCaseLaw.setDeltaT0(FidesExpression.of("20"));
		tCyclingCaseLaw.setT0(FidesExpression.of("20"));
		tCyclingCaseLaw.setM(FidesExpression.of("4"));
		tCyclingCaseLaw.setEa(FidesExpression.of("0.122"));
		this.registerLaw(tCyclingCaseLaw, LawType.THERMAL_CYCLING, "LAW_TCY_CASE");
		
		LawNorrisLandzberg tCyclingSolJointLaw = new LawNorrisLandzberg();
		tCyclingSolJointLaw.setLambda0(FidesExpression.of("0.1"));
		// Uses the same comparison as the case law but against item 02, so the selected mount type
		// decides between the two cycling laws.
		tCyclingSolJointLaw.setCAmplitude(FidesExpression.of("(%s==" + FidesParamListItemCode.HMC_MOUNT_TYPE_02.getNumValue() + ")", FidesParamCode.HMC_MOUNT_TYPE));
		tCyclingSolJointLaw.setCMoulding(FidesExpression.of(FidesParamCode.HMC_TABLE_C_MOULDING));
		tCyclingSolJointLaw.setCGamma(FidesExpression.of("0.29"));
		tCyclingSolJointLaw.setN0(FidesExpression.of("2"));
		// Theta0, P = 1/3 and m = 1.9 are specific to this Norris-Landzberg law. N0, deltaT0, Ea,
		// T0 and CGamma are the same as in the case law above.
		tCyclingSolJointLaw.setTheta0(FidesExpression.of("2"));
		tCyclingSolJointLaw.setP(FidesExpression.of("1/3"));
		tCyclingSolJointLaw.setDeltaT0(FidesExpression.of("20"));
		tCyclingSolJointLaw.setM(FidesExpression.of("1.9"));
		tCyclingSolJointLaw.setEa(FidesExpression.of("0.122"));
		tCyclingSolJointLaw.setT0(FidesExpression.of("20"));
		this.registerLaw(tCyclingSolJointLaw, LawType.THERMAL_CYCLING, "LAW_TCY_SOLJOINT");
		
		LawEyring thermoElecLaw = new LawEyring();
		thermoElecLaw.setLambda0(FidesExpression.of("0.1"));
		thermoElecLaw.setCAmplitude(FidesExpression.of(FidesParamCode.IS_ON));
		thermoElecLaw.setCGamma(FidesExpression.of("0.71"));
		// The voltage ratio is divided by 0.3 and cubed, so a ratio of 0.3 gives 1 and a ratio of
		// 0.6 gives 2^3 = 8.
		thermoElecLaw.setFormulaF(FidesExpression.of("(((1/0.3)*(%S/%s))^3)", FidesParamCode.EC_V_APPLIED, FidesParamCode.EC_V_RATED));
		thermoElecLaw.setEa(FidesExpression.of("0.1"));
		thermoElecLaw.setFormulaD(FidesExpression.of("1/293"));
		// Unlike the hmc_bc_ic thermal law, HMC_DELTA_T is not added here. Ambient 40 with
		// DELTA_T_HM 5 gives 1/318, compared with the fixed 1/293 in formula D.
		thermoElecLaw.setFormulaE(FidesExpression.of("1/(%s+%s+273)", FidesParamCode.T_AMBIENT, FidesParamCode.HMC_DELTA_T_HM));
		this.registerLaw(thermoElecLaw, LawType.THERMO_ELEC, null);
	}
	
}
