package eu.renrero.fides.persistence.dao.law;

import com.obtabex.spring.jpa.StdJpaEntityDAO;

import eu.renrero.fides.persistence.model.law.LawBasquin;

import org.springframework.stereotype.Repository;

/**
 * @see LawBasquin
 */
@Repository("lawBasquinDAO")
public interface LawBasquinDAO extends StdJpaEntityDAO<LawBasquin, Long> {

}
