package eu.renrero.fides.persistence.dao.law;

import com.obtabex.spring.jpa.StdJpaEntityDAO;

import eu.renrero.fides.persistence.model.law.LawElectrical;

import org.springframework.stereotype.Repository;

/**
 * @see LawElectrical
 */
@Repository("lawElectricalDAO")
public interface LawElectricalDAO extends StdJpaEntityDAO<LawElectrical, Long> {

}
