/*
 * Repository for Family entities keyed by Long, relying solely on the inherited StdJpaEntityDAO
 * operations.
 */
package eu.renrero.fides.persistence.dao.family;

import com.obtabex.spring.jpa.StdJpaEntityDAO;

import eu.renrero.fides.persistence.model.family.Family;

import org.springframework.stereotype.Repository;

@Repository("familyDAO")
public interface FamilyDAO extends StdJpaEntityDAO<Family, Long> {
}
