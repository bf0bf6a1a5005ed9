/*
 * Repository for Pi entities keyed by Long; the derived findByType returns the single Pi of a
 * PiType, or null.
 */
package eu.renrero.fides.persistence.dao;

import com.obtabex.spring.jpa.StdJpaEntityDAO;

import eu.renrero.fides.constants.PiType;
import eu.renrero.fides.persistence.model.pi.Pi;

import org.springframework.stereotype.Repository;

@Repository("piDAO")
public interface PiDAO extends StdJpaEntityDAO<Pi, Long> {
    Pi findByType(PiType type);
}
