/*
 * Binds the shared law-key mapping to Arrhenius law entities and their DTOs.
 */
package eu.renrero.fides.api.mapper;

import eu.renrero.fides.model.law.LawArrheniusDTO;
import eu.renrero.fides.persistence.model.law.LawArrhenius;

public class ArrheniusLawMapper extends AbstractLawMapper<LawArrhenius,LawArrheniusDTO> {

	public ArrheniusLawMapper() {
		super(LawArrhenius.class, LawArrheniusDTO.class);
	}

}
