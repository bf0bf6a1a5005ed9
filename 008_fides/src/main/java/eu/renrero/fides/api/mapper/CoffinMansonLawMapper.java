/*
 * Binds the shared law-key mapping to Coffin-Manson law entities and their DTOs.
 */
package eu.renrero.fides.api.mapper;

import eu.renrero.fides.model.law.LawCoffinMansonDTO;
import eu.renrero.fides.persistence.model.law.LawCoffinManson;

public class CoffinMansonLawMapper extends AbstractLawMapper<LawCoffinManson,LawCoffinMansonDTO>{

	public CoffinMansonLawMapper() {
		super(LawCoffinManson.class, LawCoffinMansonDTO.class);
	}

}
