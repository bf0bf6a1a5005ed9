/*
 * Repository for Document entities keyed by Long; the derived findByName returns null when no
 * document matches.
 */
package eu.renrero.fides.persistence.dao;

import com.obtabex.spring.jpa.StdJpaEntityDAO;

import eu.renrero.fides.persistence.model.Document;

import org.springframework.stereotype.Repository;

@Repository("documentDAO")
public interface DocumentDAO extends StdJpaEntityDAO<Document, Long> {
    Document findByName(String name);
}
