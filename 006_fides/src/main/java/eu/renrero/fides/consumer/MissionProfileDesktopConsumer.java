/*
 * Implements the mission-profile consumer by forwarding every call to a MissionProfileController
 * bean taken from the Spring context, so desktop code reaches the controller within the same
 * process. Methods that receive a DocumentDTO, a parent MissionProfileDTO or lists of DTOs reduce
 * them to ids before delegating, and results come back unchanged. Mission profiles are scoped by
 * document id, and phases by their parent mission profile id.
 */
package eu.renrero.fides.consumer;

import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.jpa.StdQueryDTO;
import com.obtabex.utils.exception.StdApplException;

import eu.renrero.fides.api.controller.MissionProfileController;
import eu.renrero.fides.model.DocumentDTO;
import eu.renrero.fides.model.FidesEntityDTO;
import eu.renrero.fides.model.mp.MPPhaseDTO;
import eu.renrero.fides.model.mp.MissionProfileDTO;

import java.math.BigDecimal;
import java.util.List;

public class MissionProfileDesktopConsumer implements MissionProfileConsumer {

	/**
	 * Resolved when the field is initialised, so the Spring context must be available before an
	 * instance of this class is created.
	 */
	private final MissionProfileController controller = StdSpringUtil.getBean(MissionProfileController.class);

	@Override
	public MissionProfileDTO getMissionProfile(Long missionProfileId) throws StdApplException {
		return controller.getMissionProfile(missionProfileId);
	}

	@Override
	public MissionProfileDTO getMissionProfileByExternalId(DocumentDTO document, Long externalId)
			throws StdApplException {
		// Only the document id is passed on, so a null document raises NullPointerException here
		// before the controller is reached.
		return controller.getMissionProfileByExternalId(document.getId(), externalId);
	}

	@Override
	public Long countMissionProfiles(DocumentDTO document, StdQueryDTO query) throws StdApplException {
		return controller.countMissionProfiles(document.getId(), query);
	}

	@Override
	public List<MissionProfileDTO> getMissionProfilesBy(DocumentDTO document,
			StdQueryDTO query) throws StdApplException {
		return controller.getMissionProfiles(document.getId(), query);
	}

	@Override
	public MissionProfileDTO saveMissionProfile(MissionProfileDTO dto) throws StdApplException {
		return controller.saveMissionProfile(dto);
	}

	@Override
	public void deleteMissionProfile(MissionProfileDTO dto) throws StdApplException {
		// The delete call takes the id as a string; a DTO without an id is forwarded as null
		// rather than as the text "null".
		controller.deleteMissionProfile(dto.getId() != null ? dto.getId().toString() : null);
	}

	@Override
	public List<MissionProfileDTO> getAllMissionProfilesByIds(List<Long> mpIds) throws StdApplException {
		return controller.getAllMissionProfilesByIds(mpIds);
	}

	@Override
	public boolean copyMPs(DocumentDTO document, List<MissionProfileDTO> mpsToCopy) throws StdApplException {
		// Each DTO is reduced to its id through FidesEntityDTO::getId; Stream.toList keeps null
		// entries for unsaved DTOs and gives an unmodifiable list.
		return controller.copyMPs(document.getId(), mpsToCopy.stream().map(FidesEntityDTO::getId).toList());
	}

	@Override
	public MPPhaseDTO getMPPhaseByExternalId(DocumentDTO document, Long externalId) throws StdApplException {
		return controller.getMPPhaseByExternalId(document.getId(), externalId);
	}

	@Override
	public Long countMPPhases(MissionProfileDTO missionProfile, StdQueryDTO query) throws StdApplException {
		// Phase counts and lists are scoped by the parent mission profile id, paired with the same
		// StdQueryDTO.
		return controller.countMPPhases(missionProfile.getId(), query);
	}

	@Override
	public List<MPPhaseDTO> getMPPhasesBy(MissionProfileDTO missionProfile, StdQueryDTO query)
			throws StdApplException {
		return controller.getMPPhases(missionProfile.getId(), query);
	}

	@Override
	public MPPhaseDTO saveMPPhase(MPPhaseDTO dto) throws StdApplException {
		return controller.saveMPPhase(dto);
	}

	@Override
	public void deleteMPPhase(MPPhaseDTO dto) throws StdApplException {
		// Uses the same null-id handling as deleteMissionProfile.
		controller.deleteMPPhase(dto.getId() != null ? dto.getId().toString() : null);
	}

	@Override
	public BigDecimal totalCalendarTime(MissionProfileDTO mp) {
		// Unlike the other operations, this one declares no StdApplException.
		return controller.totalCalendarTime(mp.getId());
	}

	@Override
	public List<MPPhaseDTO> getMPPhasesBy(List<Long> phaseIds) throws StdApplException {
		return controller.getAllMPPhasesByIds(phaseIds);
	}

	@Override
	public boolean copyMPPhases(MissionProfileDTO parentMP, List<MPPhaseDTO> mpPhasesToCopy) throws StdApplException {
		// Phase ids are collected the same way as in copyMPs, with the parent mission profile id
		// passed alongside them.
		return controller.copyMPPhases(parentMP.getId(), mpPhasesToCopy.stream().map(FidesEntityDTO::getId).toList());
	}

}
