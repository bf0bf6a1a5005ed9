package eu.renrero.fides.persistence.dao.fides;

import com.obtabex.spring.jpa.StdJpaEntityDAO;

import eu.renrero.fides.persistence.model.referential.form.FidesQuestion;
import eu.renrero.fides.persistence.model.referential.form.FidesResponse;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * @see FidesResponse
 */
@Repository("fidesResponseDAO")
public interface FidesResponseDAO extends StdJpaEntityDAO<FidesResponse, Long> {
	
	// .... 
	// * Custom Queries
	// ....
	
	/**
	 * Retrieve List of FidesResponse related to the provided FidesQuestion.
	 * @param question
	 * @return List<FidesResponse>
	 */
	public List<FidesResponse> findAllByQuestion(FidesQuestion question);
}
