package eu.renrero.fides.persistence.dao.law;

import com.obtabex.spring.jpa.StdJpaEntityDAO;

import eu.renrero.fides.persistence.model.law.LawCoffinManson;

import org.springframework.stereotype.Repository;

/**
 * @see LawCoffinManson
 */
@Repository("lawCoffinMansonDAO")
public interface LawCoffinMansonDAO extends StdJpaEntityDAO<LawCoffinManson, Long> {

}
