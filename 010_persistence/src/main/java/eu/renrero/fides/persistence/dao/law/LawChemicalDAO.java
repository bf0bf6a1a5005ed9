package eu.renrero.fides.persistence.dao.law;

import com.obtabex.spring.jpa.StdJpaEntityDAO;

import eu.renrero.fides.persistence.model.law.LawChemical;

import org.springframework.stereotype.Repository;

/**
 * @see LawChemical
 */
@Repository("lawChemicalDAO")
public interface LawChemicalDAO extends StdJpaEntityDAO<LawChemical, Long> {

}
