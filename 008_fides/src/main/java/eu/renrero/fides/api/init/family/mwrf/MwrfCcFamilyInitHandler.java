/*
 * Reuses the capacitor family setup as a microwave/RF family. It re-registers the family under
 * MW_RF with the GaN item form, and replaces the parameter and table lists with the capacitor ones
 * plus MWRF_ETA. It then puts in a LawEyring whose formulaF is MWRF_ETA before the inherited law
 * setup runs.
 */
package eu.renrero.fides.api.init.family.mwrf;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.api.init.family.ec.EcCcFamilyInitHandler;
import eu.renrero.fides.constants.FidesParamCode;
import eu.renrero.fides.constants.FidesParamListItemCode;
import eu.renrero.fides.constants.MacroFamily;
import eu.renrero.fides.constants.PiType;
import eu.renrero.fides.item.FidesExpression;
import eu.renrero.fides.persistence.model.law.LawEyring;

public class MwrfCcFamilyInitHandler extends EcCcFamilyInitHandler {

	public MwrfCcFamilyInitHandler(final StandardFamilyDBInitializer familyDBInitializer) {
		super(familyDBInitializer);
	}

	@Override
	protected void setupFamily() {
		this.registerFamily(MacroFamily.MW_RF, "mwrf_cc", FidesExpression.of(FidesParamCode.EC_CC_TABLE_C_SENSITIVITY),
				null, "pi_plac", "pi_pm_ec_cc", "pi_item_mwrf_gan", PiType.PI_MWRF_GAN, null);
	}

	@Override
	protected void setupParams() {
		// The fourth argument passes the numeric value of EC_AC_TYPE_01.
		this.registerParam(FidesParamCode.EC_CC_TYPE, 2, false,
				FidesParamListItemCode.EC_AC_TYPE_01.getNumValue());
		this.registerParam(FidesParamCode.EC_TOP_END, 2);
		this.registerParam(FidesParamCode.EC_C_RATED);
		this.registerParam(FidesParamCode.EC_V_RATED);
		this.registerParam(FidesParamCode.EC_V_APPLIED);
		this.registerParam(FidesParamCode.MWRF_ETA);
	}

	@Override
	protected void setupTables() {
		this.registerTable(FidesParamCode.EC_CC_TABLE_C_SENSITIVITY);
		this.registerTable(FidesParamCode.EC_CC_TABLE_L0_CAP);
		this.registerTable(FidesParamCode.EC_CC_TABLE_EA);
		this.registerTable(FidesParamCode.EC_CC_TABLE_S_REF);
		this.registerTable(FidesParamCode.EC_CC_TABLE_G_THEL);
		this.registerTable(FidesParamCode.EC_CC_TABLE_G_TCY);
		this.registerTable(FidesParamCode.EC_CC_TABLE_G_MECH);
	}

	@Override
	protected void setupLaws() {

		// Thermo electric
		this.thermoElecLaw = new LawEyring();
		this.thermoElecLaw.setFormulaF(FidesExpression.of("%s", FidesParamCode.MWRF_ETA));

		super.setupLaws();
	}
}
