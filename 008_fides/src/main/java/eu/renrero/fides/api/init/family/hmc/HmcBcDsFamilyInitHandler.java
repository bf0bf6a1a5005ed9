package eu.renrero.fides.api.init.family.hmc;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.api.init.family.StandardFamilyInitHandler;
import eu.renrero.fides.constants.FidesParamCode;
import eu.renrero.fides.constants.LawType;
import eu.renrero.fides.constants.MacroFamily;
import eu.renrero.fides.item.FidesExpression;
import eu.renrero.fides.persistence.model.law.LawArrhenius;
import eu.renrero.fides.persistence.model.law.LawCoffinManson;

/**
 * Familia HB.MC (hmc_bc_ds). Bare-chip discrete semiconductors: same model as hmc_bc_ic, with the
 * discrete Pi PM form. The chip and D list items and the rows of the shared tables are registered
 * by HmcBcIcFamilyInitHandler, which runs first; this family only gets its own table associations.
 */
public class HmcBcDsFamilyInitHandler extends StandardFamilyInitHandler {

	/**
	 * Passes the shared initializer straight to the base class. This class adds no state of its
	 * own.
	 */
	public HmcBcDsFamilyInitHandler(StandardFamilyDBInitializer familyDBInitializer) {
		super(familyDBInitializer);
	}

	@Override
	protected void setupFamily() {
		this.registerFamily(MacroFamily.HB_MC, "hmc_bc_ds", FidesExpression.of("1"), null, null, "pi_pm_ec_ds", null, null, null);
	}
	
	@Override
	protected void setupParams() {
		this.registerParam(FidesParamCode.HMC_ICDS_CHIP, 2);
		this.registerParam(FidesParamCode.HMC_C_MOULDING, 2);
		this.registerParam(FidesParamCode.HMC_BC_S);
		this.registerParam(FidesParamCode.HMC_BC_D);
		this.registerParam(FidesParamCode.HMC_V_RATED, 2);
		this.registerParam(FidesParamCode.HMC_V_APPLIED);
		this.registerParam(FidesParamCode.HMC_DELTA_T);
	}
	
	@Override
	protected void setupTables() {
		// Rows are shared per table: adding them again here would append duplicates after the
		// hmc_bc_ic rows, so only the associations are registered.
		this.registerTable(FidesParamCode.HMC_TABLE_CSENS);
		this.registerTable(FidesParamCode.HMC_TABLE_C_MOULDING);
		this.registerTable(FidesParamCode.HMC_BC_TABLE_D);
		this.registerTable(FidesParamCode.HMC_ICDS_TABLE_L0TH);
		this.registerTable(FidesParamCode.HMC_ICDS_TABLE_PI_EL);
	}

	@Override
	protected void setupLaws() {
		LawArrhenius thermalLaw = new LawArrhenius();
		// Lambda0 is the chip-dependent value looked up from HMC_ICDS_TABLE_L0TH, and the voltage
		// factor of the discrete chips comes from HMC_ICDS_TABLE_PI_EL.
		thermalLaw.setLambda0(FidesExpression.of(FidesParamCode.HMC_ICDS_TABLE_L0TH));
		thermalLaw.setCAmplitude(FidesExpression.of(FidesParamCode.IS_ON));
		thermalLaw.setFormulaF(FidesExpression.of(FidesParamCode.HMC_ICDS_TABLE_PI_EL));
		thermalLaw.setEa(FidesExpression.of("0.7"));
		thermalLaw.setFormulaC(FidesExpression.of("1/293"));
		thermalLaw.setFormulaD(FidesExpression.of("1/(%s+%s+%s+273)", FidesParamCode.T_AMBIENT, FidesParamCode.HMC_DELTA_T, FidesParamCode.HMC_DELTA_T_HM));
		this.registerLaw(thermalLaw, LawType.THERMAL, null);
		
		LawCoffinManson tCyclingCaseLaw = new LawCoffinManson();
		tCyclingCaseLaw.setLambda0(FidesExpression.of("0.011"));
		// The amplitude is 1 + S^D, with the exponent D read from HMC_BC_TABLE_D.
		tCyclingCaseLaw.setCAmplitude(FidesExpression.of("(1+(%s^%s))", FidesParamCode.HMC_BC_S, FidesParamCode.HMC_BC_TABLE_D));
		tCyclingCaseLaw.setCMoulding(FidesExpression.of(FidesParamCode.HMC_TABLE_C_MOULDING));
		tCyclingCaseLaw.setN0(FidesExpression.of("2"));
		tCyclingCaseLaw.setDeltaT0(FidesExpression.of("20"));
		tCyclingCaseLaw.setT0(FidesExpression.of("20"));
		tCyclingCaseLaw.setM(FidesExpression.of("4"));
		tCyclingCaseLaw.setEa(FidesExpression.of("0.122"));	
		this.registerLaw(tCyclingCaseLaw, LawType.THERMAL_CYCLING, "LAW_TCY_CASE");
	}
	
}
