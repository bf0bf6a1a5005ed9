package eu.renrero.fides.persistence.dao.fides;

import com.obtabex.spring.jpa.StdJpaEntityDAO;

import eu.renrero.fides.persistence.model.referential.table.FidesTable;
import eu.renrero.fides.persistence.model.referential.table.FidesTableRow;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * @see FidesTableRow
 */
@Repository("fidesTableRowDAO")
public interface FidesTableRowDAO extends StdJpaEntityDAO<FidesTableRow, Long> {

	// .... 
	// * Custom Queries
	// ....

	/**
	 * Retrieve List of Rows for given Table.
	 * @param table
	 * @return List<FidesTableRow>
	 */
	public List<FidesTableRow> findAllByTable(FidesTable table);
}
