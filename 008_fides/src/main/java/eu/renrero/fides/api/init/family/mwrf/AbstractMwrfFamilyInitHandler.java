/*
 * Adds a shared step for the MW_RF families: when a thermal Arrhenius law is registered, its
 * formulaD entry gets a modifier built from ambient temperature plus the MWRF and HMC temperature
 * rises. The parent's own HMC modifications then run.
 */
package eu.renrero.fides.api.init.family.mwrf;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.api.init.family.StandardFamilyInitHandler;
import eu.renrero.fides.constants.FidesParamCode;
import eu.renrero.fides.constants.LawClass;
import eu.renrero.fides.constants.LawType;
import eu.renrero.fides.item.FidesExpression;
import eu.renrero.fides.persistence.model.law.LawArrhenius;

public abstract class AbstractMwrfFamilyInitHandler extends StandardFamilyInitHandler {

	protected AbstractMwrfFamilyInitHandler(final StandardFamilyDBInitializer familyDBInitializer) {
		super(familyDBInitializer);
	}

	@Override
	protected void setupHMCModifications() {

		final LawArrhenius lawArrhenius = (LawArrhenius) this.getRegisteredLaw(LawClass.ARRHENIUS,
				LawType.THERMAL, null);

		// When the lookup gives null, no modifier is added and only the parent's modifications
		// run.
		if (lawArrhenius != null) {
			this.registerLawModifier(lawArrhenius, "formulaD", FidesExpression.of("1"),
					FidesExpression.of("1/(%s+%s+%s+273)", FidesParamCode.T_AMBIENT, FidesParamCode.MWRF_DELTA_T,
							FidesParamCode.HMC_DELTA_T_HM));
		}

		super.setupHMCModifications();
	}
}
