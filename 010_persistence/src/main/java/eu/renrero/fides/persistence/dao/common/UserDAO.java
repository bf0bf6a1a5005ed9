/*
 * Repository for User entities keyed by Long, adding nothing to the inherited StdJpaEntityDAO
 * operations.
 */
package eu.renrero.fides.persistence.dao.common;

import com.obtabex.spring.jpa.StdJpaEntityDAO;

import eu.renrero.fides.persistence.model.common.User;

import org.springframework.stereotype.Repository;

@Repository(value = "userDAO")
public interface UserDAO extends StdJpaEntityDAO<User, Long> {
}
