package eu.renrero.fides.persistence.dao.mp;

import com.obtabex.spring.jpa.StdJpaEntityDAO;

import eu.renrero.fides.persistence.model.mp.MPPhase;
import eu.renrero.fides.persistence.model.mp.MissionProfile;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * @see MPPhase
 */
@Repository("mpPhaseDAO")
public interface MPPhaseDAO extends StdJpaEntityDAO<MPPhase, Long> {

	// .... 
	// * Custom Queries
	// ....
	
	/** Retrieve the Phases for given MissionProfile
	 * @param missionProfile
	 * @return List<MPPhase>
	 */
	public List<MPPhase> findAllByMissionProfile(MissionProfile missionProfile);
}
