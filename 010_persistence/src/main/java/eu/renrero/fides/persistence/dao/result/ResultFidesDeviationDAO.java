package eu.renrero.fides.persistence.dao.result;

import com.obtabex.spring.jpa.StdJpaEntityDAO;

import eu.renrero.fides.persistence.model.result.ResultFidesDeviation;
import eu.renrero.fides.persistence.model.result.ResultItemValue;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * @see ResultFidesDeviation
 */
@Repository("resultFidesDeviationDAO")
public interface ResultFidesDeviationDAO extends StdJpaEntityDAO<ResultFidesDeviation, Long> {

	// .... 
	// * Custom Queries
	// ....

	/**
	 * Retrieve all ResultFidesDeviation for given ResultItemValue.
	 * @param resultItem
	 * @return List<ResultFidesDeviation>
	 */
	public List<ResultFidesDeviation> findAllByResultItem(ResultItemValue resultItem);
}
