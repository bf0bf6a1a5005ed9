/*
 * Binds the shared law-key mapping to Peck law entities and their DTOs.
 */
package eu.renrero.fides.api.mapper;

import eu.renrero.fides.model.law.LawPeckDTO;
import eu.renrero.fides.persistence.model.law.LawPeck;

public class PeckLawMapper extends AbstractLawMapper<LawPeck,LawPeckDTO> {

	public PeckLawMapper() {
		super(LawPeck.class, LawPeckDTO.class);
	}

}
