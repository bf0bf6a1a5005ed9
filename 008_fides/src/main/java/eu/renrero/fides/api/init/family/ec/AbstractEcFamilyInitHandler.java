package eu.renrero.fides.api.init.family.ec;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.api.init.family.StandardFamilyInitHandler;

/**
 * Abstract handler shared by the EC (electronic component) families. Each family registers its own
 * family, parameters, tables and laws.
 */
public abstract class AbstractEcFamilyInitHandler extends StandardFamilyInitHandler {

	/**
	 * Constructor
	 *
	 * @param familyDBInitializer the {@code StandardFamilyDBInitializer} instance
	 *                            registering this handler
	 */
	protected AbstractEcFamilyInitHandler(final StandardFamilyDBInitializer familyDBInitializer) {
		super(familyDBInitializer);
	}

}
