package eu.renrero.fides.persistence.dao.law;

import com.obtabex.spring.jpa.StdJpaEntityDAO;

import eu.renrero.fides.persistence.model.law.LawPeck;

import org.springframework.stereotype.Repository;

/**
 * @see LawPeck
 */
@Repository("lawPeckDAO")
public interface LawPeckDAO extends StdJpaEntityDAO<LawPeck, Long> {

}
