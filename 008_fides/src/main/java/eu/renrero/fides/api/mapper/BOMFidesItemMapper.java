/*
 * Maps BOM items with StdEntityMapper, with one change when copying a DTO back to an entity. Each
 * of missionProfile, piProcess, piProcessHMC, piRuggedising and piLF is set to null when the DTO
 * flags it as inherited, instead of being copied.
 */
package eu.renrero.fides.api.mapper;

import com.obtabex.spring.mapper.StdEntityMapper;

import eu.renrero.fides.model.bom.BOMFidesItemDTO;
import eu.renrero.fides.persistence.model.bom.BOMFidesItem;

import java.lang.reflect.Method;

public class BOMFidesItemMapper extends StdEntityMapper<BOMFidesItem, BOMFidesItemDTO> {

	public BOMFidesItemMapper() {
		super(BOMFidesItem.class, BOMFidesItemDTO.class);
	}

	@Override
	protected boolean mapFieldToSource(BOMFidesItem source, BOMFidesItemDTO target, String fieldName, Method getter,
			Method setter, Class<BOMFidesItemDTO> targetClass, Class<BOMFidesItem> sourceClass) {
		// For example, a DTO whose inheritedPiLF is true stores null in the entity's piLF,
		// whatever piLF value the DTO holds; fields that are not flagged fall through to the
		// default copy.
		if (fieldName.equals("missionProfile") && target.isInheritedMissionProfile()) {
			source.setMissionProfile(null);
			return true;
		}
		if (fieldName.equals("piProcess") && target.isInheritedPiProcess()) {
			source.setPiProcess(null);
			return true;
		}
		if (fieldName.equals("piProcessHMC") && target.isInheritedPiProcessHMC()) {
			source.setPiProcessHMC(null);
			return true;
		}
		if (fieldName.equals("piRuggedising") && target.isInheritedPiRuggedising()) {
			source.setPiRuggedising(null);
			return true;
		}
		if (fieldName.equals("piLF") && target.isInheritedPiLF()) {
			source.setPiLF(null);
			return true;
		}
		return super.mapFieldToSource(source, target, fieldName, getter, setter, targetClass, sourceClass);
	}

}
