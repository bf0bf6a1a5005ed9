/*
 * Repository for Access entities keyed by String; findAllByParent lists the Access entries whose
 * parent is the given one.
 */
package eu.renrero.fides.persistence.dao.common;

import com.obtabex.spring.jpa.StdJpaEntityDAO;

import eu.renrero.fides.persistence.model.common.Access;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository(value = "accessDAO")
public interface AccessDAO extends StdJpaEntityDAO<Access, String> {
    List<Access> findAllByParent(Access parent);
}
