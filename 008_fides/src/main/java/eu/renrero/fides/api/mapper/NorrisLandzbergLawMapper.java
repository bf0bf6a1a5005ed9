/*
 * Binds the shared law-key mapping to Norris-Landzberg law entities and their DTOs.
 */
package eu.renrero.fides.api.mapper;

import eu.renrero.fides.model.law.LawNorrisLandzbergDTO;
import eu.renrero.fides.persistence.model.law.LawNorrisLandzberg;

public class NorrisLandzbergLawMapper extends AbstractLawMapper<LawNorrisLandzberg,LawNorrisLandzbergDTO> {

	public NorrisLandzbergLawMapper() {
		super(LawNorrisLandzberg.class, LawNorrisLandzbergDTO.class);
	}

}
