/*
 * Turns the EC_MC family setup into a microwave/RF one. The family is re-registered under MW_RF
 * with the PA item form, and the parameters are cut to type, temperature rise and MWRF_ETA. A
 * LawEyring with formulaF MWRF_ETA is set before the inherited laws are built.
 */
package eu.renrero.fides.api.init.family.mwrf;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.api.init.family.ec.EcMcFamilyInitHandler;
import eu.renrero.fides.constants.FidesParamCode;
import eu.renrero.fides.constants.FidesParamListItemCode;
import eu.renrero.fides.constants.MacroFamily;
import eu.renrero.fides.constants.PiType;
import eu.renrero.fides.item.FidesExpression;
import eu.renrero.fides.persistence.model.law.LawEyring;

public class MwrfMcFamilyInitHandler extends EcMcFamilyInitHandler {

	public MwrfMcFamilyInitHandler(final StandardFamilyDBInitializer familyDBInitializer) {
		super(familyDBInitializer);
	}

	@Override
	protected void setupFamily() {
		this.registerFamily(MacroFamily.MW_RF, "mwrf_mc", FidesExpression.of(FidesParamCode.EC_MC_TABLE_C_SENSITIVITY),
				null, "pi_plac", "pi_pm_ec_mc", "pi_item_mwrf_pa", PiType.PI_MWRF_PA, null);
	}

	@Override
	protected void setupParams() {
		// The second argument passes the numeric value of EC_MC_TYPE_03.
		this.registerParam(FidesParamCode.EC_MC_TYPE, FidesParamListItemCode.EC_MC_TYPE_03.getNumValue());
		this.registerParam(FidesParamCode.EC_DELTA_T);
		this.registerParam(FidesParamCode.MWRF_ETA);
	}

	@Override
	protected void setupTables() {
		this.registerTable(FidesParamCode.EC_MC_TABLE_C_SENSITIVITY);
		this.registerTable(FidesParamCode.EC_MC_TABLE_L0_MAG);
		this.registerTable(FidesParamCode.EC_MC_TABLE_EA);
		this.registerTable(FidesParamCode.EC_MC_TABLE_G_THEL);
		this.registerTable(FidesParamCode.EC_MC_TABLE_G_TCY);
		this.registerTable(FidesParamCode.EC_MC_TABLE_G_MECH);
	}

	@Override
	protected void setupLaws() {

		// Thermo electric
		this.thermoElecLaw = new LawEyring();
		this.thermoElecLaw.setFormulaF(FidesExpression.of("%s", FidesParamCode.MWRF_ETA));

		// Setup the others laws
		super.setupLaws();
	}
}
