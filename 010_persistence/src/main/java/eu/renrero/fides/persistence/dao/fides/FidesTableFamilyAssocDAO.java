package eu.renrero.fides.persistence.dao.fides;

import com.obtabex.spring.jpa.StdJpaEntityDAO;

import eu.renrero.fides.persistence.model.family.FidesTableFamilyAssoc;
import eu.renrero.fides.persistence.model.family.StandardFamily;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * @see FidesTableFamilyAssoc
 */
@Repository("fidesTableFamilyAssocDAO")
public interface FidesTableFamilyAssocDAO extends StdJpaEntityDAO<FidesTableFamilyAssoc, Long> {

	// .... 
	// * Custom Queries
	// ....
	
	/**
	 * Retrieve relation with the given family.
	 * @param family
	 * @return List<FidesTableFamilyAssoc>
	 */
	public List<FidesTableFamilyAssoc> findAllByFamily(StandardFamily family);
}
