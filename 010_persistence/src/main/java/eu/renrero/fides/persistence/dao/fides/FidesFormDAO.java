package eu.renrero.fides.persistence.dao.fides;

import com.obtabex.spring.jpa.StdJpaEntityDAO;

import eu.renrero.fides.persistence.model.referential.form.FidesForm;

import org.springframework.stereotype.Repository;

/**
 * @see FidesForm
 */
@Repository("fidesFormDAO")
public interface FidesFormDAO extends StdJpaEntityDAO<FidesForm, String> {

}
