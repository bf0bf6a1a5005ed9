/*
 * Repository for ItemParamValue entities keyed by Long; findAllByFidesItem returns the values
 * recorded against one BOMFidesItem through the fidesItem association.
 */
package eu.renrero.fides.persistence.dao.family;

import com.obtabex.spring.jpa.StdJpaEntityDAO;

import eu.renrero.fides.persistence.model.bom.BOMFidesItem;
import eu.renrero.fides.persistence.model.bom.ItemParamValue;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository("itemParamValueDAO")
public interface ItemParamValueDAO extends StdJpaEntityDAO<ItemParamValue, Long> {
    List<ItemParamValue> findAllByFidesItem(BOMFidesItem fidesItem);
}
