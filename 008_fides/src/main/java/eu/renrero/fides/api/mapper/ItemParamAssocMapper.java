/*
 * Maps an item-parameter association to its DTO and replaces the family reference with a family
 * code. A standard family gives its own code; a custom family gives the code of the standard
 * family it is based on. The family service is fetched from Spring when the mapper is constructed,
 * and it is used only to reload the family. All other fields use the default StdEntityMapper
 * mapping.
 */
package eu.renrero.fides.api.mapper;

import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.jpa.StdHibernateUtil;
import com.obtabex.spring.mapper.StdEntityMapper;

import eu.renrero.fides.api.service.family.FamilyService;
import eu.renrero.fides.model.bom.ItemParamAssocDTO;
import eu.renrero.fides.persistence.model.bom.ItemParamAssoc;
import eu.renrero.fides.persistence.model.family.CustomFamily;
import eu.renrero.fides.persistence.model.family.Family;
import eu.renrero.fides.persistence.model.family.StandardFamily;

import java.lang.reflect.Method;

public class ItemParamAssocMapper extends StdEntityMapper<ItemParamAssoc, ItemParamAssocDTO> {

	private final FamilyService familyService = StdSpringUtil.getBean(FamilyService.class);

	public ItemParamAssocMapper() {
		super(ItemParamAssoc.class, ItemParamAssocDTO.class);
	}

	@Override
	protected boolean mapFieldToTarget(ItemParamAssocDTO target, ItemParamAssoc source, String fieldName,
			Method getter, Method setter, Class<ItemParamAssoc> sourceClass, Class<ItemParamAssocDTO> targetClass) {
		if (fieldName.equals("familyCode")) {

			Family family = source.getFamily();

			// Get family
			if (!StdHibernateUtil.isLazyInitialized(family)) {
				family = this.familyService.getById(family.getId());
			}

			/*
			 * Manage default family mapping (for Item param assoc)
			 */
			if (family instanceof StandardFamily) {
				StandardFamily stdFam = (StandardFamily) family;
				target.setFamilyCode(stdFam.getCode());
			} else if (family instanceof CustomFamily) {
				CustomFamily cstFam = (CustomFamily) family;
				target.setFamilyCode(cstFam.getStandardFamilyCode());
			}
			// Returns true even when the family matches neither subclass; familyCode is then left
			// unset, and the default mapping is not tried for this field.
			return true;
		}

		return super.mapFieldToTarget(target, source, fieldName, getter, setter, sourceClass, targetClass);
	}

}
