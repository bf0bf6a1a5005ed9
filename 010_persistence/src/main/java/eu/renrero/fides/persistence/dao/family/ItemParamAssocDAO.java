/*
 * Repository for the bom model's ItemParamAssoc entities keyed by Long, with only inherited
 * StdJpaEntityDAO operations.
 */
package eu.renrero.fides.persistence.dao.family;

import com.obtabex.spring.jpa.StdJpaEntityDAO;

import eu.renrero.fides.persistence.model.bom.ItemParamAssoc;

import org.springframework.stereotype.Repository;

@Repository("itemParamAssocDAO")
public interface ItemParamAssocDAO extends StdJpaEntityDAO<ItemParamAssoc, Long> {
}
