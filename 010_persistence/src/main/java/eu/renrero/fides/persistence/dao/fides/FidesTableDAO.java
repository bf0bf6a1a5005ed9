package eu.renrero.fides.persistence.dao.fides;

import com.obtabex.spring.jpa.StdJpaEntityDAO;

import eu.renrero.fides.persistence.model.referential.table.FidesTable;

import org.springframework.stereotype.Repository;

/**
 * @see FidesTable
 */
@Repository("fidesTableDAO")
public interface FidesTableDAO extends StdJpaEntityDAO<FidesTable, Long> {

}
