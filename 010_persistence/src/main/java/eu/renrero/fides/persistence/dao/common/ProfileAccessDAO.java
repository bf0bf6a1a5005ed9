/*
 * Repository for ProfileAccess entities keyed by Long; findByAccess returns every ProfileAccess
 * referencing a given Access as a list, so several matches are allowed.
 */
package eu.renrero.fides.persistence.dao.common;

import com.obtabex.spring.jpa.StdJpaEntityDAO;

import eu.renrero.fides.persistence.model.common.Access;
import eu.renrero.fides.persistence.model.common.ProfileAccess;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository(value = "profileAccessDAO")
public interface ProfileAccessDAO extends StdJpaEntityDAO<ProfileAccess, Long> {
    List<ProfileAccess> findByAccess(Access access);
}
