/*
 * Configures the hmc_bc_ic family under HB_MC by overriding four setup hooks of
 * StandardFamilyInitHandler: the family record, its input parameters and list items, its lookup
 * tables, and its failure laws. Table rows pair a condition string over parameter codes with a
 * value expression. The laws then refer to those tables and parameters by code, so a code or list
 * item changed in one hook must be matched in the others. The thermal law takes its base rate and
 * electrical factor from the chip-type tables. The case thermal-cycling law raises HMC_BC_S to a
 * power looked up in the BC_D table.
 */
package eu.renrero.fides.api.init.family.hmc;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.api.init.family.StandardFamilyInitHandler;
import eu.renrero.fides.constants.FidesParamCode;
import eu.renrero.fides.constants.FidesParamListItemCode;
import eu.renrero.fides.constants.LawType;
import eu.renrero.fides.constants.MacroFamily;
import eu.renrero.fides.item.FidesExpression;
import eu.renrero.fides.persistence.model.law.LawArrhenius;
import eu.renrero.fides.persistence.model.law.LawCoffinManson;

/**
 * Familia HB.MC (hmc_bc_ic)
 */
public class HmcBcIcFamilyInitHandler extends StandardFamilyInitHandler {

	public HmcBcIcFamilyInitHandler(StandardFamilyDBInitializer familyDBInitializer) {
		super(familyDBInitializer);
	}

	@Override
	protected void setupFamily() {
		// Differs from the hmc_dc registration only in its code and in passing pi_pm_ec_ic where
		// hmc_dc passes pi_pm_ec_cc; the constant expression 1 and the null arguments are the same
		// in both.
		this.registerFamily(MacroFamily.HB_MC, "hmc_bc_ic", FidesExpression.of("1"), null, null, "pi_pm_ec_ic", null, null, null);
	}
	
	@Override
	protected void setupParams() {
		// ICDS_CHIP, C_MOULDING and V_RATED take an extra argument of 2, while the other
		// parameters use the single-argument form.
		this.registerParam(FidesParamCode.HMC_ICDS_CHIP, 2);
		this.registerParam(FidesParamCode.HMC_C_MOULDING, 2);
		this.registerParam(FidesParamCode.HMC_BC_S);
		this.registerParam(FidesParamCode.HMC_BC_D);
		this.registerParam(FidesParamCode.HMC_V_RATED, 2);
		this.registerParam(FidesParamCode.HMC_V_APPLIED);
		this.registerParam(FidesParamCode.HMC_DELTA_T);
		
		// The 26 items listed here must stay in step with the 26 rows of HMC_ICDS_TABLE_L0TH in
		// setupTables, because each of those rows is keyed on one item's getNumValue(). An item
		// without a row has no base thermal rate.
		this.registerParamListItems(FidesParamCode.HMC_ICDS_CHIP,
				FidesParamListItemCode.HMC_ICDS_CHIP_01,
				FidesParamListItemCode.HMC_ICDS_CHIP_02,
				FidesParamListItemCode.HMC_ICDS_CHIP_03,
				FidesParamListItemCode.HMC_ICDS_CHIP_04,
				FidesParamListItemCode.HMC_ICDS_CHIP_05,
				FidesParamListItemCode.HMC_ICDS_CHIP_06,
				FidesParamListItemCode.HMC_ICDS_CHIP_07,
				FidesParamListItemCode.HMC_ICDS_CHIP_08,
				FidesParamListItemCode.HMC_ICDS_CHIP_09,
				FidesParamListItemCode.HMC_ICDS_CHIP_10,
				FidesParamListItemCode.HMC_ICDS_CHIP_11,
				FidesParamListItemCode.HMC_ICDS_CHIP_12,
				FidesParamListItemCode.HMC_ICDS_CHIP_13,
				FidesParamListItemCode.HMC_ICDS_CHIP_14,
				FidesParamListItemCode.HMC_ICDS_CHIP_15,
				FidesParamListItemCode.HMC_ICDS_CHIP_16,
				FidesParamListItemCode.HMC_ICDS_CHIP_17,
				FidesParamListItemCode.HMC_ICDS_CHIP_18,
				FidesParamListItemCode.HMC_ICDS_CHIP_19,
				FidesParamListItemCode.HMC_ICDS_CHIP_20,
				FidesParamListItemCode.HMC_ICDS_CHIP_21,
				FidesParamListItemCode.HMC_ICDS_CHIP_22,
				FidesParamListItemCode.HMC_ICDS_CHIP_23,
				FidesParamListItemCode.HMC_ICDS_CHIP_24,
				FidesParamListItemCode.HMC_ICDS_CHIP_25,
				FidesParamListItemCode.HMC_ICDS_CHIP_26
		);
		
		// Each of the three items gets its own row in HMC_BC_TABLE_D. HMC_BC_S has no list items
		// and is used directly as a number in the case cycling law.
		this.registerParamListItems(FidesParamCode.HMC_BC_D,
				FidesParamListItemCode.HMC_BC_D_01,
				FidesParamListItemCode.HMC_BC_D_02,
				FidesParamListItemCode.HMC_BC_D_03
		);
	}
	
	@Override
	protected void setupTables() {
		// Both tables are registered by code only and no rows are added for them here; hmc_dc
		// registers the same two tables.
		this.registerTable(FidesParamCode.HMC_TABLE_CSENS);
		this.registerTable(FidesParamCode.HMC_TABLE_C_MOULDING);
		
		// Each condition is built by concatenating the param code's toString(), " == " and the
		// item's numeric value into text that is evaluated later. The value picked here becomes
		// the exponent applied to HMC_BC_S in the case cycling law's amplitude.
		this.registerTableRow(FidesParamCode.HMC_BC_TABLE_D, FidesParamCode.HMC_BC_D + " == " + FidesParamListItemCode.HMC_BC_D_01.getNumValue(), "0.35");
		this.registerTableRow(FidesParamCode.HMC_BC_TABLE_D, FidesParamCode.HMC_BC_D + " == " + FidesParamListItemCode.HMC_BC_D_02.getNumValue(), "0.2");
		this.registerTableRow(FidesParamCode.HMC_BC_TABLE_D, FidesParamCode.HMC_BC_D + " == " + FidesParamListItemCode.HMC_BC_D_03.getNumValue(), "0.1");
		
		// Each chip item gets exactly one base rate, and several items share a value (07, 08 and
		// 11 all use 0.021; 25 and 26 both use 0.56). Equal values are still separate rows,
		// because each row is keyed on a different item.
		this.registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TH, FidesParamCode.HMC_ICDS_CHIP + " == " + FidesParamListItemCode.HMC_ICDS_CHIP_01.getNumValue(), "0.076");
		this.registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TH, FidesParamCode.HMC_ICDS_CHIP + " == " + FidesParamListItemCode.HMC_ICDS_CHIP_02.getNumValue(), "0.086");
		this.registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TH, FidesParamCode.HMC_ICDS_CHIP + " == " + FidesParamListItemCode.HMC_ICDS_CHIP_03.getNumValue(), "0.075");
		this.registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TH, FidesParamCode.HMC_ICDS_CHIP + " == " + FidesParamListItemCode.HMC_ICDS_CHIP_04.getNumValue(), "0.060");
		this.registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TH, FidesParamCode.HMC_ICDS_CHIP + " == " + FidesParamListItemCode.HMC_ICDS_CHIP_05.getNumValue(), "0.053");
		this.registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TH, FidesParamCode.HMC_ICDS_CHIP + " == " + FidesParamListItemCode.HMC_ICDS_CHIP_06.getNumValue(), "0.047");
		this.registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TH, FidesParamCode.HMC_ICDS_CHIP + " == " + FidesParamListItemCode.HMC_ICDS_CHIP_07.getNumValue(), "0.021");
		this.registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TH, FidesParamCode.HMC_ICDS_CHIP + " == " + FidesParamListItemCode.HMC_ICDS_CHIP_08.getNumValue(), "0.021");
		this.registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TH, FidesParamCode.HMC_ICDS_CHIP + " == " + FidesParamListItemCode.HMC_ICDS_CHIP_09.getNumValue(), "0.075");
		this.registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TH, FidesParamCode.HMC_ICDS_CHIP + " == " + FidesParamListItemCode.HMC_ICDS_CHIP_10.getNumValue(), "0.123");
		this.registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TH, FidesParamCode.HMC_ICDS_CHIP + " == " + FidesParamListItemCode.HMC_ICDS_CHIP_11.getNumValue(), "0.021");
		this.registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TH, FidesParamCode.HMC_ICDS_CHIP + " == " + FidesParamListItemCode.HMC_ICDS_CHIP_12.getNumValue(), "0.123");
		this.registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TH, FidesParamCode.HMC_ICDS_CHIP + " == " + FidesParamListItemCode.HMC_ICDS_CHIP_13.getNumValue(), "0.0044");
		this.registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TH, FidesParamCode.HMC_ICDS_CHIP + " == " + FidesParamListItemCode.HMC_ICDS_CHIP_14.getNumValue(), "0.0100");
		this.registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TH, FidesParamCode.HMC_ICDS_CHIP + " == " + FidesParamListItemCode.HMC_ICDS_CHIP_15.getNumValue(), "0.0080");
		this.registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TH, FidesParamCode.HMC_ICDS_CHIP + " == " + FidesParamListItemCode.HMC_ICDS_CHIP_16.getNumValue(), "0.0210");
		this.registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TH, FidesParamCode.HMC_ICDS_CHIP + " == " + FidesParamListItemCode.HMC_ICDS_CHIP_17.getNumValue(), "0.1976");
		this.registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TH, FidesParamCode.HMC_ICDS_CHIP + " == " + FidesParamListItemCode.HMC_ICDS_CHIP_18.getNumValue(), "0.1574");
		this.registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TH, FidesParamCode.HMC_ICDS_CHIP + " == " + FidesParamListItemCode.HMC_ICDS_CHIP_19.getNumValue(), "0.0954");
		this.registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TH, FidesParamCode.HMC_ICDS_CHIP + " == " + FidesParamListItemCode.HMC_ICDS_CHIP_20.getNumValue(), "1.4980");
		this.registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TH, FidesParamCode.HMC_ICDS_CHIP + " == " + FidesParamListItemCode.HMC_ICDS_CHIP_21.getNumValue(), "0.0138");
		this.registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TH, FidesParamCode.HMC_ICDS_CHIP + " == " + FidesParamListItemCode.HMC_ICDS_CHIP_22.getNumValue(), "0.0145");
		this.registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TH, FidesParamCode.HMC_ICDS_CHIP + " == " + FidesParamListItemCode.HMC_ICDS_CHIP_23.getNumValue(), "0.0143");
		this.registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TH, FidesParamCode.HMC_ICDS_CHIP + " == " + FidesParamListItemCode.HMC_ICDS_CHIP_24.getNumValue(), "0.0478");
		this.registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TH, FidesParamCode.HMC_ICDS_CHIP + " == " + FidesParamListItemCode.HMC_ICDS_CHIP_25.getNumValue(), "0.56");
		this.registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TH, FidesParamCode.HMC_ICDS_CHIP + " == " + FidesParamListItemCode.HMC_ICDS_CHIP_26.getNumValue(), "0.56");
		
		// For chip item 13, the electrical factor depends on the voltage ratio: above 0.3 it is
		// ratio^2.4, so a ratio of 0.5 gives about 0.189. At or below 0.3 the next row fixes it at
		// 0.056, which is close to 0.3^2.4 ≈ 0.0556, so the two rows meet almost continuously at
		// the boundary.
		String conditionPEL1 = FidesParamCode.HMC_ICDS_CHIP + " == " + FidesParamListItemCode.HMC_ICDS_CHIP_13.getNumValue() + " && (_hmc_v_appl/_hmc_v_rated) > 0.3";
		this.registerTableRow(FidesParamCode.HMC_ICDS_TABLE_PI_EL, conditionPEL1, "(_hmc_v_appl/_hmc_v_rated)^2.4");
		String conditionPEL2 = FidesParamCode.HMC_ICDS_CHIP + " == " + FidesParamListItemCode.HMC_ICDS_CHIP_13.getNumValue() + " && (_hmc_v_appl/_hmc_v_rated) <= 0.3";
		this.registerTableRow(FidesParamCode.HMC_ICDS_TABLE_PI_EL, conditionPEL2, "0.056");
		// Every chip other than item 13 gets a flat factor of 1. Together with the two rows above,
		// exactly one condition holds for any chip and any ordinary ratio.
		String conditionPEL3 = FidesParamCode.HMC_ICDS_CHIP + " != " + FidesParamListItemCode.HMC_ICDS_CHIP_13.getNumValue();
		this.registerTableRow(FidesParamCode.HMC_ICDS_TABLE_PI_EL, conditionPEL3, "1");
	}

	@Override
	protected void setupLaws() {
		// The base rate comes from the chip table and the F formula from the PI_EL table, so both
		// vary with the selected chip item; the activation energy is fixed at 0.7.
		LawArrhenius thermalLaw = new LawArrhenius();
		thermalLaw.setLambda0(FidesExpression.of(FidesParamCode.HMC_ICDS_TABLE_L0TH));
		thermalLaw.setCAmplitude(FidesExpression.of(FidesParamCode.IS_ON));
		thermalLaw.setFormulaF(FidesExpression.of(FidesParamCode.HMC_ICDS_TABLE_PI_EL));
		thermalLaw.setEa(FidesExpression.of("0.7"));
		thermalLaw.setFormulaC(FidesExpression.of("1/293"));
		// Sums ambient temperature, HMC_DELTA_T and HMC_DELTA_T_HM, then adds 273. For example, 40
		// + 10 + 5 gives 1/328, compared with the fixed 1/293 in formula C.
		thermalLaw.setFormulaD(FidesExpression.of("1/(%s+%s+%s+273)", FidesParamCode.T_AMBIENT, FidesParamCode.HMC_DELTA_T, FidesParamCode.HMC_DELTA_T_HM));
		this.registerLaw(thermalLaw, LawType.THERMAL, null);
		
		LawCoffinManson tCyclingCaseLaw = new LawCoffinManson();
		tCyclingCaseLaw.setLambda0(FidesExpression.of("0.011"));
		// The amplitude is 1 + S^D. With S = 4 and the 0.35 row of BC_D, that is 1 + 4^0.35 ≈
		// 2.62; with the 0.1 row it drops to about 2.15.
		tCyclingCaseLaw.setCAmplitude(FidesExpression.of("(1+(%s^%s))", FidesParamCode.HMC_BC_S, FidesParamCode.HMC_BC_TABLE_D));
		tCyclingCaseLaw.setCMoulding(FidesExpression.of(FidesParamCode.HMC_TABLE_C_MOULDING));
		// N0, deltaT0, T0, m and Ea match the case law of hmc_dc. This law differs from that one
		// in its lambda0 (0.011 versus 0.1), its amplitude, and in setting no CGamma.
		tCyclingCaseLaw.setN0(FidesExpression.of("2"));
		tCyclingCaseLaw.setDeltaT0(FidesExpression.of("20"));
		tCyclingCaseLaw.setT0(FidesExpression.of("20"));
		tCyclingCaseLaw.setM(FidesExpression.of("4"));
		tCyclingCaseLaw.setEa(FidesExpression.of("0.122"));	
		this.registerLaw(tCyclingCaseLaw, LawType.THERMAL_CYCLING, "LAW_TCY_CASE");
	}
	
}
