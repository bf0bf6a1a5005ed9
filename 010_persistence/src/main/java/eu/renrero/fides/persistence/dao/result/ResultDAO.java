package eu.renrero.fides.persistence.dao.result;

import com.obtabex.spring.jpa.StdJpaEntityDAO;

import eu.renrero.fides.persistence.model.bom.Product;
import eu.renrero.fides.persistence.model.result.Result;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * @see Result
 */
@Repository("resultDAO")
public interface ResultDAO extends StdJpaEntityDAO<Result, Long> {

	// .... 
	// * Custom Queries
	// ....

	/**
	 * Retrieve list of results for the provided product.
	 * @param product
	 * @return List<Result>
	 */
	public List<Result> findAllByProduct(Product product);
}
