package eu.renrero.fides.persistence.dao.law;

import com.obtabex.spring.jpa.StdJpaEntityDAO;

import eu.renrero.fides.persistence.model.law.LawArrhenius;

import org.springframework.stereotype.Repository;

/**
 * @see LawArrhenius
 */
@Repository("lawArrheniusDAO")
public interface LawArrheniusDAO extends StdJpaEntityDAO<LawArrhenius, Long> {

}
