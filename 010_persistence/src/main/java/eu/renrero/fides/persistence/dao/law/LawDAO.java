package eu.renrero.fides.persistence.dao.law;

import com.obtabex.spring.jpa.StdJpaEntityDAO;

import eu.renrero.fides.persistence.model.law.Law;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * @see Law
 */
@Repository("lawDAO")
public interface LawDAO extends StdJpaEntityDAO<Law, Long> {

	// .... 
	// * Custom Queries
	// ....
	
	/**
	 * Get Laws by their Family id.
	 * @param familyId
	 * @return List<Law>
	 */
	public List<Law> getAllByFamilyId(Long familyId);
}
