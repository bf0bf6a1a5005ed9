/*
 * Tells StdProxyEntityMapper which concrete class to create when mapping a Family or FamilyDTO, by
 * checking the runtime type of the object. Standard families pair with StandardFamilyDTO and
 * custom families with CustomFamilyDTO, in both directions.
 */
package eu.renrero.fides.api.mapper;

import com.obtabex.spring.mapper.StdProxyEntityMapper;

import eu.renrero.fides.model.family.CustomFamilyDTO;
import eu.renrero.fides.model.family.FamilyDTO;
import eu.renrero.fides.model.family.StandardFamilyDTO;
import eu.renrero.fides.persistence.model.family.CustomFamily;
import eu.renrero.fides.persistence.model.family.Family;
import eu.renrero.fides.persistence.model.family.StandardFamily;

public class FamilyMapper extends StdProxyEntityMapper<Family, FamilyDTO> {

	public FamilyMapper() {
		super(Family.class, FamilyDTO.class);
	}
	
	@Override
	protected Class<? extends Family> getSourceClass(FamilyDTO target) {
		if(target instanceof StandardFamilyDTO) {
			return StandardFamily.class;
		}else if(target instanceof CustomFamilyDTO) {
			return CustomFamily.class;
		}
		
		// Returns null for any other subtype, and for a null argument, because instanceof is false
		// on null.
		return null;
	}

	@Override
	protected Class<? extends FamilyDTO> getTargetClass(Family source) {
		if(source instanceof StandardFamily) {
			return StandardFamilyDTO.class;
		}else if(source instanceof CustomFamily) {
			return CustomFamilyDTO.class;
		}
		
		return null;
	}
	
}
