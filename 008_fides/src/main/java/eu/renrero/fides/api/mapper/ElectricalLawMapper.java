/*
 * Binds the shared law-key mapping to electrical law entities and their DTOs.
 */
package eu.renrero.fides.api.mapper;

import eu.renrero.fides.model.law.LawElectricalDTO;
import eu.renrero.fides.persistence.model.law.LawElectrical;

public class ElectricalLawMapper extends AbstractLawMapper<LawElectrical,LawElectricalDTO> {

	public ElectricalLawMapper() {
		super(LawElectrical.class, LawElectricalDTO.class);
	}

}
