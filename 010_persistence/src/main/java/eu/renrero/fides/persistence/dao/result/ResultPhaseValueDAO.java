package eu.renrero.fides.persistence.dao.result;

import com.obtabex.spring.jpa.StdJpaEntityDAO;

import eu.renrero.fides.persistence.model.result.ResultItemValue;
import eu.renrero.fides.persistence.model.result.ResultPhaseValue;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * @see ResultPhaseValue
 */
@Repository("resultPhaseValueDAO")
public interface ResultPhaseValueDAO extends StdJpaEntityDAO<ResultPhaseValue, Long> {

	// .... 
	// * Custom Queries
	// ....

	/**
	 * Retrieve List of ResultPhaseValues for given ResultItemValue.
	 * @param itemValue
	 * @return List<ResultPhaseValue>
	 */
	public List<ResultPhaseValue> findAllByItemValue(ResultItemValue itemValue);
}
