package eu.renrero.fides.persistence.dao.result;

import com.obtabex.spring.jpa.StdJpaEntityDAO;

import eu.renrero.fides.persistence.model.bom.BOMFidesItem;
import eu.renrero.fides.persistence.model.result.Result;
import eu.renrero.fides.persistence.model.result.ResultItemValue;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * @see ResultItemValue
 */
@Repository("resultItemValueDAO")
public interface ResultItemValueDAO extends StdJpaEntityDAO<ResultItemValue, Long> {

	// .... 
	// * Custom Queries
	// ....

	/**
	 * Retrieve List of ResultItemValue for the given Result.
	 * @param result
	 * @return List<ResultItemValue>
	 */
	public List<ResultItemValue> findAllByResult(Result result);
	
	/**
	 * Retrieve List of ResultItemValue for the given Fides Item.
	 * @param fidesItem
	 * @return List<ResultItemValue>
	 */
	public List<ResultItemValue> findAllByFidesItem(BOMFidesItem fidesItem);
}
