package eu.renrero.fides.persistence.dao.fides;

import com.obtabex.spring.jpa.StdJpaEntityDAO;

import eu.renrero.fides.constants.FidesParamType;
import eu.renrero.fides.persistence.model.referential.param.FidesParam;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * @see FidesParam
 */
@Repository("fidesParamDAO")
public interface FidesParamDAO extends StdJpaEntityDAO<FidesParam, String> {
	
	// .... 
	// * Custom Queries
	// ....
	
	/**
	 * Get FidesParams having either of the given Types, ordered by Code.
	 * @param typeA
	 * @param typeB
	 * @return List<FidesParam>
	 */
	public List<FidesParam> findAllByTypeOrTypeOrderByCodeAsc(FidesParamType typeA, FidesParamType typeB);
	
	/**
	 * Get FidesParam by its Code
	 * @param code
	 * @return FidesParam
	 */
	public FidesParam findByCode(String code);
}
