/*
 * Binds the shared law-key mapping to Basquin law entities and their DTOs.
 */
package eu.renrero.fides.api.mapper;

import eu.renrero.fides.model.law.LawBasquinDTO;
import eu.renrero.fides.persistence.model.law.LawBasquin;

public class BasquinLawMapper extends AbstractLawMapper<LawBasquin,LawBasquinDTO>{

	public BasquinLawMapper() {
		super(LawBasquin.class, LawBasquinDTO.class);
	}

}
