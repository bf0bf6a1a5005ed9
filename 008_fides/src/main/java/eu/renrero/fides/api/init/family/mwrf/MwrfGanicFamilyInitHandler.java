/*
 * Configures the GaN IC family on the shared GaN setup with a sensitivity of 6.9 and the
 * pi_pm_ec_ic form, and adds rows to the thermal-exponent table with a threshold of 150.
 */
package eu.renrero.fides.api.init.family.mwrf;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.constants.FidesParamCode;
import eu.renrero.fides.item.FidesExpression;

public class MwrfGanicFamilyInitHandler extends AbstractMwrfGanFamilyInitHandler {

	public MwrfGanicFamilyInitHandler(final StandardFamilyDBInitializer familyDBInitializer) {
		super(familyDBInitializer);
	}

	@Override
	protected String getFamilyCode() {
		return "mwrf_ganic";
	}

	@Override
	protected FidesExpression getCSensitivity() {
		return FidesExpression.of("6.9");
	}

	@Override
	protected String getPiPMFormCode() {
		return "pi_pm_ec_ic";
	}

	@Override
	protected void setupTables() {
		super.setupTables();

		// For example, T_AMBIENT 50 and MWRF_DELTA_T 120 sum to 170 > 150, giving 1/423 - 1/443 ≈
		// 0.000107. At 150 or below the exponent is 0, and the first expression also gives 0 at
		// exactly 150, so the two rows agree at the boundary.
		final String condition1 = FidesParamCode.MWRF_DELTA_T + " + " + FidesParamCode.T_AMBIENT + " > 150";
		this.registerTableRow(FidesParamCode.MWRF_GAN_TABLE_PI_TH_EXPONENT, condition1, "((1/(150+273)) - (1/("
				+ FidesParamCode.T_AMBIENT + "+" + FidesParamCode.MWRF_DELTA_T + " + 273)))");

		final String condition2 = FidesParamCode.MWRF_DELTA_T + " + " + FidesParamCode.T_AMBIENT + " <= 150";
		this.registerTableRow(FidesParamCode.MWRF_GAN_TABLE_PI_TH_EXPONENT, condition2, "0");
	}
}
