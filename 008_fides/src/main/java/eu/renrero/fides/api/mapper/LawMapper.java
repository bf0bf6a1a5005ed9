/*
 * Tells StdProxyEntityMapper which concrete class to create when mapping a Law or LawDTO, by
 * checking the runtime type of the object. It covers eight law kinds, Arrhenius, Peck, chemical,
 * Basquin, Coffin-Manson, Eyring, Norris-Landzberg and electrical, and pairs each entity class
 * with its DTO class. The two methods must list the same pairs, or a law could map one way but not
 * back. A type missing from either list, or a null argument, gives null.
 */
package eu.renrero.fides.api.mapper;

import com.obtabex.spring.mapper.StdProxyEntityMapper;

import eu.renrero.fides.model.law.LawArrheniusDTO;
import eu.renrero.fides.model.law.LawBasquinDTO;
import eu.renrero.fides.model.law.LawChemicalDTO;
import eu.renrero.fides.model.law.LawCoffinMansonDTO;
import eu.renrero.fides.model.law.LawDTO;
import eu.renrero.fides.model.law.LawElectricalDTO;
import eu.renrero.fides.model.law.LawEyringDTO;
import eu.renrero.fides.model.law.LawNorrisLandzbergDTO;
import eu.renrero.fides.model.law.LawPeckDTO;
import eu.renrero.fides.persistence.model.law.Law;
import eu.renrero.fides.persistence.model.law.LawArrhenius;
import eu.renrero.fides.persistence.model.law.LawBasquin;
import eu.renrero.fides.persistence.model.law.LawChemical;
import eu.renrero.fides.persistence.model.law.LawCoffinManson;
import eu.renrero.fides.persistence.model.law.LawElectrical;
import eu.renrero.fides.persistence.model.law.LawEyring;
import eu.renrero.fides.persistence.model.law.LawNorrisLandzberg;
import eu.renrero.fides.persistence.model.law.LawPeck;

public class LawMapper extends StdProxyEntityMapper<Law, LawDTO> {

	public LawMapper() {
		super(Law.class, LawDTO.class);
	}

	@Override
	protected Class<? extends Law> getSourceClass(LawDTO target) {
		// Each check returns as soon as it matches; for example, a LawEyringDTO fails the first
		// five checks and yields LawEyring.class.
		if (target instanceof LawArrheniusDTO) {
			return LawArrhenius.class;
		}
		if (target instanceof LawPeckDTO) {
			return LawPeck.class;
		}
		if (target instanceof LawChemicalDTO) {
			return LawChemical.class;
		}
		if (target instanceof LawBasquinDTO) {
			return LawBasquin.class;
		}
		if (target instanceof LawCoffinMansonDTO) {
			return LawCoffinManson.class;
		}
		if (target instanceof LawEyringDTO) {
			return LawEyring.class;
		}
		if (target instanceof LawNorrisLandzbergDTO) {
			return LawNorrisLandzberg.class;
		}
		if (target instanceof LawElectricalDTO) {
			return LawElectrical.class;
		}

		// A new law type needs a branch here and in getTargetClass; without one, this method
		// returns null for it.
		return null;
	}

	@Override
	protected Class<? extends LawDTO> getTargetClass(Law source) {
		// The checks are in a different order from getSourceClass, but each branch pairs the same
		// entity with the same DTO, for example LawPeck with LawPeckDTO.
		if (source instanceof LawPeck) {
			return LawPeckDTO.class;
		} else if (source instanceof LawArrhenius) {
			return LawArrheniusDTO.class;
		} else if (source instanceof LawChemical) {
			return LawChemicalDTO.class;
		} else if(source instanceof LawBasquin) {
			return LawBasquinDTO.class;
		} else if(source instanceof LawCoffinManson) {
			return LawCoffinMansonDTO.class;
		} else if(source instanceof LawEyring) {
			return LawEyringDTO.class;
		} else if(source instanceof LawNorrisLandzberg) {
			return LawNorrisLandzbergDTO.class;
		} else if(source instanceof LawElectrical) {
			return LawElectricalDTO.class;
		}
			
		return null;
	}

}
