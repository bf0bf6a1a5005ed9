package eu.renrero.fides.persistence.dao.fides;

import com.obtabex.spring.jpa.StdJpaEntityDAO;

import eu.renrero.fides.persistence.model.referential.form.FidesForm;
import eu.renrero.fides.persistence.model.referential.form.FidesQuestion;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * @see FidesQuestion
 */
@Repository("fidesQuestionDAO")
public interface FidesQuestionDAO extends StdJpaEntityDAO<FidesQuestion, Long> {
	
	// .... 
	// * Custom Queries
	// ....
	
	/**
	 * Retrieve List of FidesQuestions related to the provided FidesForm.
	 * @param form
	 * @return List<FidesQuestion>
	 */
	public List<FidesQuestion> findAllByForm(FidesForm form);
}
