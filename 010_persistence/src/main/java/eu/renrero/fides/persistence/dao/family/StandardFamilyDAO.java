/*
 * Repository for StandardFamily entities keyed by Long; findByCode returns the single family with
 * that code, or null when none matches.
 */
package eu.renrero.fides.persistence.dao.family;

import com.obtabex.spring.jpa.StdJpaEntityDAO;

import eu.renrero.fides.persistence.model.family.StandardFamily;

import org.springframework.stereotype.Repository;

@Repository("familyStandardDAO")
public interface StandardFamilyDAO extends StdJpaEntityDAO<StandardFamily, Long> {
    StandardFamily findByCode(String code);
}
