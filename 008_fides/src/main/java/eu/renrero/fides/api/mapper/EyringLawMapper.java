/*
 * Binds the shared law-key mapping to Eyring law entities and their DTOs.
 */
package eu.renrero.fides.api.mapper;

import eu.renrero.fides.model.law.LawEyringDTO;
import eu.renrero.fides.persistence.model.law.LawEyring;

public class EyringLawMapper extends AbstractLawMapper<LawEyring,LawEyringDTO>{

	public EyringLawMapper() {
		super(LawEyring.class, LawEyringDTO.class);
	}

}
