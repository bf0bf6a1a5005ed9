/*
 * Repository for DataImport entities keyed by Long, offering only the inherited StdJpaEntityDAO
 * operations.
 */
package eu.renrero.fides.persistence.dao.common;

import com.obtabex.spring.jpa.StdJpaEntityDAO;

import eu.renrero.fides.persistence.model.common.DataImport;

import org.springframework.stereotype.Repository;

@Repository(value = "dataImportDAO")
public interface DataImportDAO extends StdJpaEntityDAO<DataImport, Long> {
}
