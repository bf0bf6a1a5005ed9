/*
 * Repository for Product entities keyed by Long; findAllByDocument returns a Document's products,
 * or an empty list.
 */
package eu.renrero.fides.persistence.dao.bom;

import com.obtabex.spring.jpa.StdJpaEntityDAO;

import eu.renrero.fides.persistence.model.Document;
import eu.renrero.fides.persistence.model.bom.Product;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository("productDAO")
public interface ProductDAO extends StdJpaEntityDAO<Product, Long> {

    List<Product> findAllByDocument(Document document);
}
