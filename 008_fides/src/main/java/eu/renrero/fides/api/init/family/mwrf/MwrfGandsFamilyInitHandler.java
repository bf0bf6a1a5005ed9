/*
 * Supplies the GaN discrete family's code, a fixed sensitivity of 6.9 and the pi_pm_ec_ds form to
 * the shared GaN setup. It also adds the thermal-exponent table that the shared thermal law reads,
 * with no rows registered for it here.
 */
package eu.renrero.fides.api.init.family.mwrf;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.constants.FidesParamCode;
import eu.renrero.fides.item.FidesExpression;

public class MwrfGandsFamilyInitHandler extends AbstractMwrfGanFamilyInitHandler {

	public MwrfGandsFamilyInitHandler(final StandardFamilyDBInitializer familyDBInitializer) {
		super(familyDBInitializer);
	}

	@Override
	protected String getFamilyCode() {
		return "mwrf_gands";
	}

	@Override
	protected FidesExpression getCSensitivity() {
		return FidesExpression.of("6.9");
	}

	@Override
	protected String getPiPMFormCode() {
		return "pi_pm_ec_ds";
	}

	@Override
	protected void setupTables() {
		super.setupTables();
		this.registerTable(FidesParamCode.MWRF_GAN_TABLE_PI_TH_EXPONENT);
	}
}
