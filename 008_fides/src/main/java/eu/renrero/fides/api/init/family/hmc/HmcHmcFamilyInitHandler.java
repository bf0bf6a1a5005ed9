package eu.renrero.fides.api.init.family.hmc;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.api.init.family.StandardFamilyInitHandler;
import eu.renrero.fides.constants.FidesParamCode;
import eu.renrero.fides.constants.FidesParamListItemCode;
import eu.renrero.fides.constants.MacroFamily;
import eu.renrero.fides.item.FidesExpression;

/**
 * Familia HB.MC (hmc_hmc). The hybrid / multichip module itself. It carries no law of its own:
 * its cavities and components carry the failure rates. What the module gives its subtree is read
 * by the computation from this family: the C sensitivity expression (C_SENS_HMC), the HMC
 * temperature rise and C sensitivity choice, and the HMC placement factor.
 */
public class HmcHmcFamilyInitHandler extends StandardFamilyInitHandler {

	/**
	 * Passes the shared initializer straight to the base class. This class adds no state of its
	 * own.
	 */
	public HmcHmcFamilyInitHandler(StandardFamilyDBInitializer familyDBInitializer) {
		super(familyDBInitializer);
	}

	@Override
	protected void setupFamily() {
		// The C sensitivity is a table lookup. It is evaluated for each item of the subtree, which
		// inherits HMC_CSENS_CS from the module, so every family registers HMC_TABLE_CSENS.
		this.registerFamily(MacroFamily.HB_MC, "hmc_hmc", FidesExpression.of(FidesParamCode.HMC_TABLE_CSENS), null, "pi_plac_hmc", null, null, null, null);
	}
	
	@Override
	protected void setupParams() {
		this.registerParam(FidesParamCode.HMC_CSENS_CS, 2);
		this.registerParam(FidesParamCode.HMC_DELTA_T_HM);
		
		// Each item needs a matching HMC_TABLE_CSENS row in setupTables.
		this.registerParamListItems(FidesParamCode.HMC_CSENS_CS,
				FidesParamListItemCode.HMC_CSENS_CS_01,
				FidesParamListItemCode.HMC_CSENS_CS_02,
				FidesParamListItemCode.HMC_CSENS_CS_03
		);
	}
	
	@Override
	protected void setupTables() {
		// These are the only rows of HMC_TABLE_CSENS; the other families only associate the table.
		this.registerTableRow(FidesParamCode.HMC_TABLE_CSENS, FidesParamCode.HMC_CSENS_CS + " == " + FidesParamListItemCode.HMC_CSENS_CS_01.getNumValue(), "6.3");
		this.registerTableRow(FidesParamCode.HMC_TABLE_CSENS, FidesParamCode.HMC_CSENS_CS + " == " + FidesParamListItemCode.HMC_CSENS_CS_02.getNumValue(), "7.0");
		this.registerTableRow(FidesParamCode.HMC_TABLE_CSENS, FidesParamCode.HMC_CSENS_CS + " == " + FidesParamListItemCode.HMC_CSENS_CS_03.getNumValue(), "7.75");
	}

	/**
	 * No law: the module's failure rate is the sum of its cavities and components.
	 */
	@Override
	protected void setupLaws() {
		// N.A.
	}
	
}
