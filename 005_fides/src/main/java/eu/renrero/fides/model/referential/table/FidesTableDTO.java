/*
 * Carries a table entity tied to one FidesParamDTO, and returns the constant "fidesTable" from its
 * getEntityKey override of FidesEntityDTO. The associated parameter is held by reference and
 * marked @NotNull. Bean Validation checks that only when a validator runs; the setter itself
 * accepts null.
 */
package eu.renrero.fides.model.referential.table;

import eu.renrero.fides.model.FidesEntityDTO;
import eu.renrero.fides.model.referential.param.FidesParamDTO;

import javax.validation.constraints.NotNull;

public class FidesTableDTO extends FidesEntityDTO {

	// ================================================
	// ==                                            ==
	// ==                CONSTANTS                   ==
	// ==                                            ==
	// ================================================

	public static final String ENTITY_KEY = "fidesTable";

	public static final class Fields {

		/**
		 * The string must stay equal to the associatedParam field name, because the compiler does
		 * not link the two if the field is renamed.
		 */
		public final static String associatedParam = "associatedParam";

	}

	// ================================================
	// ==                                            ==
	// ==                ATTRIBUTES                  ==
	// ==                                            ==
	// ================================================

	@NotNull
	private FidesParamDTO associatedParam;

	// ================================================
	// ==                                            ==
	// ==              PUBLIC METHODS                ==
	// ==                                            ==
	// ================================================

	@Override
	public String getEntityKey() {
		return ENTITY_KEY;
	}

	/**
	 * @return the associatedParam
	 */
	public FidesParamDTO getAssociatedParam() {
		return associatedParam;
	}

	/**
	 * @param associatedParam the associatedParam to set
	 */
	public void setAssociatedParam(final FidesParamDTO associatedParam) {
		this.associatedParam = associatedParam;
	}

}
