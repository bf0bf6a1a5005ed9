package eu.renrero.fides.persistence.dao.fides;

import com.obtabex.spring.jpa.StdJpaEntityDAO;

import eu.renrero.fides.persistence.model.referential.param.FidesParam;
import eu.renrero.fides.persistence.model.referential.param.FidesParamListItem;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * @see FidesParamListItem
 */
@Repository("fidesParamListItemDAO")
public interface FidesParamListItemDAO extends StdJpaEntityDAO<FidesParamListItem, Long> {

	// .... 
	// * Custom Queries
	// ....
	
	/**
	 * Retrieve Param List Items for given Param.
	 * @param param
	 * @return List<FidesParamListItem>
	 */
	public List<FidesParamListItem> findAllByParam(FidesParam param);
}
