package eu.renrero.fides.api.init.family.misc;

import static eu.renrero.fides.constants.FidesParamCode.*;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.api.init.family.StandardFamilyInitHandler;
import eu.renrero.fides.constants.MacroFamily;
import eu.renrero.fides.item.FidesExpression;

/**
 * Init handler for the misc_ke family, the keyboard item. Its two children, misc_ke_bd (board) and
 * misc_ke_kb (keys), carry the constant failure rate, so no law is registered here. The keyboard
 * itself carries the wearout over its operating life.
 */
public class MiscKeFamilyInitHandler extends StandardFamilyInitHandler {
	public MiscKeFamilyInitHandler(StandardFamilyDBInitializer familyDBInitializer) {
		super(familyDBInitializer);
	}

	@Override
	protected void setupFamily() {
		FidesExpression beta = FidesExpression.of(MISC_BETA);
		// As for misc_fa, Cm is the operating life itself times 6.579^(1/beta), with no use time.
		FidesExpression cm = FidesExpression.of("%s * (6.579^(1/" + beta + "))", MISC_KE_OL);
		// 0.105e9 * min(PR_PM, Cm)^(beta-1) / OL^beta. With OL = 10, beta = 2 and PR_PM = 5, that
		// is 5.25e6.
		FidesExpression lambdaWearout = FidesExpression.of(
				"0.105*(10^9)* (min(%s, " + cm + ")^(" + beta + "-1)) / (%s^" + beta + ")",
				MISC_PR_PM, MISC_KE_OL);

		// Without laws the C sensitivity has no effect, and the Pi factors are asked on the
		// children, so only the wearout expression is given.
		registerFamily(MacroFamily.MISC, "misc_ke", FidesExpression.of("1"), null, null, null, null, null, lambdaWearout);
	}

	@Override
	protected void setupParams() {
		registerParam(MISC_KE_OL);
		registerParam(MISC_PR_PM);
		registerParam(MISC_BETA);
	}

	/**
	 * No table: the wearout reads the parameters directly.
	 */
	@Override
	protected void setupTables() {
		// N.A.
	}

	/**
	 * No law: the board and keys children carry the constant failure rate.
	 */
	@Override
	protected void setupLaws() {
		// N.A.
	}
}
