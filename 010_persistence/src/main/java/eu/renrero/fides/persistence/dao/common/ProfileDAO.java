/*
 * Repository for Profile entities keyed by String, adding nothing to the inherited StdJpaEntityDAO
 * operations.
 */
package eu.renrero.fides.persistence.dao.common;

import com.obtabex.spring.jpa.StdJpaEntityDAO;

import eu.renrero.fides.persistence.model.common.Profile;

import org.springframework.stereotype.Repository;

@Repository(value = "profileDAO")
public interface ProfileDAO extends StdJpaEntityDAO<Profile, String> {
}
