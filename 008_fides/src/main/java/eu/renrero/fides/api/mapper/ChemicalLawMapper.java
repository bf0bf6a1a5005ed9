/*
 * Binds the shared law-key mapping to chemical law entities and their DTOs.
 */
package eu.renrero.fides.api.mapper;

import eu.renrero.fides.model.law.LawChemicalDTO;
import eu.renrero.fides.persistence.model.law.LawChemical;

public class ChemicalLawMapper extends AbstractLawMapper<LawChemical,LawChemicalDTO>{

	public ChemicalLawMapper() {
		super(LawChemical.class, LawChemicalDTO.class);
	}

}
