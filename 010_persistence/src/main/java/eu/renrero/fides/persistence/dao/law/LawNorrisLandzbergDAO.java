package eu.renrero.fides.persistence.dao.law;

import com.obtabex.spring.jpa.StdJpaEntityDAO;

import eu.renrero.fides.persistence.model.law.LawNorrisLandzberg;

import org.springframework.stereotype.Repository;

/**
 * @see LawNorrisLandzberg
 */
@Repository("lawNorrisLandzbergDAO")
public interface LawNorrisLandzbergDAO extends StdJpaEntityDAO<LawNorrisLandzberg, Long> {

}
