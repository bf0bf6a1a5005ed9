package eu.renrero.fides.persistence.dao.law;

import com.obtabex.spring.jpa.StdJpaEntityDAO;

import eu.renrero.fides.persistence.model.law.LawEyring;

import org.springframework.stereotype.Repository;

/**
 * @see LawEyring
 */
@Repository("lawEyringDAO")
public interface LawEyringDAO extends StdJpaEntityDAO<LawEyring, Long> {

}
