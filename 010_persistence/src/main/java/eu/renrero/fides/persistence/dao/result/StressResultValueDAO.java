package eu.renrero.fides.persistence.dao.result;

import com.obtabex.spring.jpa.StdJpaEntityDAO;

import eu.renrero.fides.persistence.model.result.ResultPhaseValue;
import eu.renrero.fides.persistence.model.result.StressResultValue;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * @see StressResultValue
 */
@Repository("stressResultValueDAO")
public interface StressResultValueDAO extends StdJpaEntityDAO<StressResultValue, Long> {

	// .... 
	// * Custom Queries
	// ....

	/**
	 * Retrieve List of StressResultValue for given ResultPhaseValue.
	 * @param resultValue
	 * @return List<StressResultValue>
	 */
	public List<StressResultValue> findAllByResultValue(ResultPhaseValue resultValue);
}
