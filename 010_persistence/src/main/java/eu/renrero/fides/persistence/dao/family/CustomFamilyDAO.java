/*
 * Repository for CustomFamily entities keyed by Long; findAllByDocument lists the custom families
 * attached to a Document, or an empty list.
 */
package eu.renrero.fides.persistence.dao.family;

import com.obtabex.spring.jpa.StdJpaEntityDAO;

import eu.renrero.fides.persistence.model.Document;
import eu.renrero.fides.persistence.model.family.CustomFamily;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository("familyCustomDAO")
public interface CustomFamilyDAO extends StdJpaEntityDAO<CustomFamily, Long> {
    List<CustomFamily> findAllByDocument(Document document);
}
