package eu.renrero.fides.api.init.family.hmc;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.api.init.family.StandardFamilyInitHandler;
import eu.renrero.fides.constants.FidesParamCode;
import eu.renrero.fides.constants.FidesParamListItemCode;
import eu.renrero.fides.constants.LawType;
import eu.renrero.fides.constants.MacroFamily;
import eu.renrero.fides.item.FidesExpression;
import eu.renrero.fides.persistence.model.law.LawCoffinManson;

/**
 * Familia HB.MC (hmc_dr). Resistors deposited on the substrate: like a resistor chip inside an
 * HMC, only thermal cycling contributes, scaled by the tolerance class.
 */
public class HmcDrFamilyInitHandler extends StandardFamilyInitHandler {

	/**
	 * Passes the shared initializer straight to the base class. This class adds no state of its
	 * own.
	 */
	public HmcDrFamilyInitHandler(StandardFamilyDBInitializer familyDBInitializer) {
		super(familyDBInitializer);
	}

	@Override
	protected void setupFamily() {
		this.registerFamily(MacroFamily.HB_MC, "hmc_dr", FidesExpression.of("1"), null, null, "pi_pm_ec_re", null, null, null);
	}
	
	@Override
	protected void setupParams() {
		this.registerParam(FidesParamCode.HMC_DR_TOLERANCE, 2);
		this.registerParam(FidesParamCode.HMC_C_MOULDING, 2);
		
		// Each item needs a matching HMC_DR_TABLE_C_TOLERANCE row in setupTables.
		this.registerParamListItems(FidesParamCode.HMC_DR_TOLERANCE,
				FidesParamListItemCode.HMC_DR_TOLERANCE_01,
				FidesParamListItemCode.HMC_DR_TOLERANCE_02,
				FidesParamListItemCode.HMC_DR_TOLERANCE_03
		);
	}
	
	@Override
	protected void setupTables() {
		this.registerTable(FidesParamCode.HMC_TABLE_CSENS);
		this.registerTable(FidesParamCode.HMC_TABLE_C_MOULDING);
		
		// The tighter the tolerance class, the sooner a drift takes the resistor out of it.
		this.registerTableRow(FidesParamCode.HMC_DR_TABLE_C_TOLERANCE, FidesParamCode.HMC_DR_TOLERANCE + " == " + FidesParamListItemCode.HMC_DR_TOLERANCE_01.getNumValue(), "1");
		this.registerTableRow(FidesParamCode.HMC_DR_TABLE_C_TOLERANCE, FidesParamCode.HMC_DR_TOLERANCE + " == " + FidesParamListItemCode.HMC_DR_TOLERANCE_02.getNumValue(), "2");
		this.registerTableRow(FidesParamCode.HMC_DR_TABLE_C_TOLERANCE, FidesParamCode.HMC_DR_TOLERANCE + " == " + FidesParamListItemCode.HMC_DR_TOLERANCE_03.getNumValue(), "4");
	}
	
	@Override
	protected void setupLaws() {
		// Same values as the resistor chip inside an HMC (ec_re HMC modifiers): lambda0 0.01,
		// gamma 1, p = 0 and m = 4 on the substrate.
		LawCoffinManson tCyclingCaseLaw = new LawCoffinManson();
		tCyclingCaseLaw.setLambda0(FidesExpression.of("0.01"));
		tCyclingCaseLaw.setCAmplitude(FidesExpression.of(FidesParamCode.HMC_DR_TABLE_C_TOLERANCE));
		tCyclingCaseLaw.setCMoulding(FidesExpression.of(FidesParamCode.HMC_TABLE_C_MOULDING));
		tCyclingCaseLaw.setN0(FidesExpression.of("2"));
		tCyclingCaseLaw.setDeltaT0(FidesExpression.of("20"));
		tCyclingCaseLaw.setT0(FidesExpression.of("20"));
		tCyclingCaseLaw.setM(FidesExpression.of("4"));
		tCyclingCaseLaw.setEa(FidesExpression.of("0.122"));
		this.registerLaw(tCyclingCaseLaw, LawType.THERMAL_CYCLING, "LAW_TCY_CASE");
	}
	
}
