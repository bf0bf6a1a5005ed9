/*
 * Repository for BOMFidesItem entities keyed by Long, with lookups derived from method names on
 * the parent product.
 */
package eu.renrero.fides.persistence.dao.bom;

import com.obtabex.spring.jpa.StdJpaEntityDAO;

import eu.renrero.fides.persistence.model.bom.BOMFidesItem;
import eu.renrero.fides.persistence.model.bom.Product;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository("bomFidesItemDAO")
public interface BOMFidesItemDAO extends StdJpaEntityDAO<BOMFidesItem, Long> {
    List<BOMFidesItem> findAllByParentProduct(Product parentProduct);
    /**
     * Matches on both parents; a null parentItem produces an IS NULL test, so this returns the
     * product's items with no parent item.
     */
    List<BOMFidesItem> findByParentProductAndParentItem(Product product, BOMFidesItem parentItem);
}
