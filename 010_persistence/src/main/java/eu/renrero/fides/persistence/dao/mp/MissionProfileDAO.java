package eu.renrero.fides.persistence.dao.mp;

import com.obtabex.spring.jpa.StdJpaEntityDAO;

import eu.renrero.fides.persistence.model.Document;
import eu.renrero.fides.persistence.model.mp.MissionProfile;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * @see MissionProfile
 */
@Repository("missionProfileDAO")
public interface MissionProfileDAO extends StdJpaEntityDAO<MissionProfile, Long> {

	// .... 
	// * Custom Queries
	// ....
	
	/**
	 * Retrieve Mission Profile for given document.
	 * @param document
	 * @return List<MissionProfile>
	 */
	public List<MissionProfile> findAllByDocument(Document document);
}
