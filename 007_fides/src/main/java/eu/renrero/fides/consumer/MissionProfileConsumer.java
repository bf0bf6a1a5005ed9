/*
 * Declares operations on mission profiles, scoped by a document, and on their phases, scoped by a
 * mission profile. Both levels offer lookup by external id within a document, count and list pairs
 * that share a StdQueryDTO, saving, deleting and copying a list into a parent. Profiles can also
 * be fetched by a list of ids and phases by a list of phase ids, and a profile's total calendar
 * time is returned as a BigDecimal.
 */
package eu.renrero.fides.consumer;

import com.obtabex.spring.jpa.StdQueryDTO;
import com.obtabex.utils.exception.StdApplException;

import eu.renrero.fides.model.DocumentDTO;
import eu.renrero.fides.model.mp.MPPhaseDTO;
import eu.renrero.fides.model.mp.MissionProfileDTO;

import java.math.BigDecimal;
import java.util.List;

public interface MissionProfileConsumer {

	public static final String BEAN_NAME = "missionProfileConsumer";

	public MissionProfileDTO getMissionProfile(Long missionProfileId) throws StdApplException;

	public MissionProfileDTO getMissionProfileByExternalId(DocumentDTO document, Long externalId) throws StdApplException;

	public Long countMissionProfiles(DocumentDTO document, StdQueryDTO query) throws StdApplException;

	public List<MissionProfileDTO> getMissionProfilesBy(DocumentDTO document, StdQueryDTO query)
			throws StdApplException;

	public MissionProfileDTO saveMissionProfile(MissionProfileDTO missionProfile) throws StdApplException;

	public void deleteMissionProfile(MissionProfileDTO missionProfile) throws StdApplException;

	public List<MissionProfileDTO> getAllMissionProfilesByIds(List<Long> inExternalIds) throws StdApplException;

	public boolean copyMPs(DocumentDTO document, List<MissionProfileDTO> inMPs) throws StdApplException;

	public MPPhaseDTO getMPPhaseByExternalId(DocumentDTO document, Long externalId) throws StdApplException;

	public Long countMPPhases(MissionProfileDTO missionProfile, StdQueryDTO query) throws StdApplException;

	public List<MPPhaseDTO> getMPPhasesBy(MissionProfileDTO missionProfile, StdQueryDTO query)
			throws StdApplException;

	public List<MPPhaseDTO> getMPPhasesBy(List<Long> phaseIds) throws StdApplException;

	public MPPhaseDTO saveMPPhase(MPPhaseDTO phase) throws StdApplException;

	public void deleteMPPhase(MPPhaseDTO phase) throws StdApplException;

	/**
	 * This is the only method here that declares no StdApplException.
	 */
	public BigDecimal totalCalendarTime(MissionProfileDTO missionProfile);

	public boolean copyMPPhases(MissionProfileDTO parentMP, List<MPPhaseDTO> phases) throws StdApplException;
}
