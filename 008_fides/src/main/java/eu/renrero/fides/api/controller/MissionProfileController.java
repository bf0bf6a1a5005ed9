/*
 * Serves mission profiles and their phases to DTO callers. Reads first resolve the parent document
 * or mission profile, query through JPA criteria and map the results with StdMapperManager, while
 * writes map DTOs to entities and delegate to MissionProfileService or MPPhaseService. Lookups by
 * external id are scoped to one document and reject duplicates, and paged counts and lists share
 * one criteria builder per parent so both apply the same filter. Saving a phase also coordinates
 * its application Pi through the inherited savePi and deletePis helpers, and every public method
 * carries a StdSecured permission code.
 */
package eu.renrero.fides.api.controller;

import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.access.StdSecured;
import com.obtabex.spring.jpa.StdCriteriaBuilder;
import com.obtabex.spring.jpa.StdHibernateUtil;
import com.obtabex.spring.jpa.StdQueryDTO;
import com.obtabex.spring.mapper.StdMapperManager;
import com.obtabex.utils.exception.StdApplException;

import eu.renrero.fides.api.service.DocumentService;
import eu.renrero.fides.api.service.mp.MPPhaseService;
import eu.renrero.fides.api.service.mp.MissionProfileService;
import eu.renrero.fides.model.mp.MPPhaseDTO;
import eu.renrero.fides.model.mp.MissionProfileDTO;
import eu.renrero.fides.model.pi.PiDTO;
import eu.renrero.fides.persistence.model.Document;
import eu.renrero.fides.persistence.model.mp.MPPhase;
import eu.renrero.fides.persistence.model.mp.MissionProfile;

import jakarta.persistence.criteria.CriteriaBuilder;
import jakarta.persistence.criteria.CriteriaQuery;
import jakarta.persistence.criteria.From;
import jakarta.persistence.criteria.Root;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MissionProfileController extends FidesController {

    private final DocumentService documentService = StdSpringUtil.getBean(DocumentService.class);
    private final MissionProfileService mpService = StdSpringUtil.getBean(MissionProfileService.class);
    private final MPPhaseService mpPhaseService = StdSpringUtil.getBean(MPPhaseService.class);

    @StdSecured("MP_R")
    public MissionProfileDTO getMissionProfile(final Long missionProfileId) {
        final MissionProfile model = this.mpService.getById(missionProfileId);
        return StdMapperManager.getMapper(MissionProfile.class, MissionProfileDTO.class).map(model);
    }

    @StdSecured("MP_R")
    public MissionProfileDTO getMissionProfileByExternalId(final Long documentId, final Long externalId) throws StdApplException {
        final Document document = this.documentService.getById(documentId);

        if (document != null) {
            // The query matches on both the owning document and the externalId, so equal
            // externalIds in different documents do not collide.
            final List<MissionProfile> mps = this.mpService.getAll(cb -> {
                final CriteriaQuery<MissionProfile> query = cb.createQuery(MissionProfile.class);
                final Root<MissionProfile> root = query.from(MissionProfile.class);
                query.select(root);
                query.where(cb.and(cb.equal(root.get("document"), document), cb.equal(root.get("externalId"), externalId)));
                return query;
            }, null);

            MissionProfile mp = null;
            // With no match, mp stays null and that null is what gets mapped. One match is
            // returned, and two or more raise an error rather than picking one arbitrarily.
            if (mps.size() == 1) {
                mp = mps.get(0);
            } else if (mps.size() >= 2) {
                throw new StdApplException("Found multiple mission profile entries for document '" + document.getName() + "' and mission profile externalId: " + externalId);
            }

            return StdMapperManager.getMapper(MissionProfile.class, MissionProfileDTO.class).map(mp);
        } else {
            return null;
        }
    }

    @StdSecured("MP_R")
    public Long countMissionProfiles(final Long documentId, final StdQueryDTO query) {
        // This uses the same builder as getMissionProfiles, so the count covers exactly the
        // profiles of that document, with queryDTO handed to StdCriteriaBuilder in both cases.
        return getMissionProfileCriteriaBuilder(query, documentId).toCount();
    }

    @StdSecured("MP_R")
    public List<MissionProfileDTO> getMissionProfiles(final Long documentId, final StdQueryDTO query) {
        final List<MissionProfile> models = getMissionProfileCriteriaBuilder(query, documentId).toList();
        return StdMapperManager.getMapper(MissionProfile.class, MissionProfileDTO.class).map(models);
    }

    private StdCriteriaBuilder<MissionProfile> getMissionProfileCriteriaBuilder(final StdQueryDTO queryDTO, final Long documentId) {
        // The document is loaded once here and captured by the anonymous subclass, whose
        // setupQuery limits the root to profiles belonging to that document.
        final Document document = this.documentService.getById(documentId);

        return new StdCriteriaBuilder<>(MissionProfile.class, this.mpService, queryDTO) {
            @Override
            protected void setupQuery(final CriteriaBuilder cb, final CriteriaQuery<?> query, final Root<MissionProfile> root, final StdQueryDTO queryDTO) {
                query.where(cb.equal(root.get("document"), document));
            }
        };
    }

    @StdSecured("MP_U")
    public MissionProfileDTO saveMissionProfile(final MissionProfileDTO dto) {
        MissionProfile model = StdMapperManager.getMapper(MissionProfileDTO.class, MissionProfile.class).map(dto);
        model = this.mpService.save(model);
        return StdMapperManager.getMapper(MissionProfile.class, MissionProfileDTO.class).map(model);
    }

    @StdSecured("MP_D")
    public void deleteMissionProfile(final String id) {
        // The id arrives as a String and is parsed with Long.valueOf, so a non-numeric id throws
        // NumberFormatException. A null id, or an id with no matching profile, is ignored
        // silently.
        if (id != null) {
            final MissionProfile mp = this.mpService.getById(Long.valueOf(id));
            if (mp != null) {
                this.mpService.delete(mp);
            }
        }
    }

    @StdSecured("MP_R")
    public List<MissionProfileDTO> getAllMissionProfilesByIds(List<Long> mpIds){
        return StdMapperManager.getMapper(MissionProfile.class, MissionProfileDTO.class).map(this.mpService.getAllByIds(mpIds));
    }

    @StdSecured("MP_R")
    public BigDecimal totalCalendarTime(final Long mpId) {
        final MissionProfile mp = this.mpService.getById(mpId);

        // Sums calendarTime over the phases whose missionProfile is mp and returns the single
        // aggregate row; for example, phases of 100, 250 and 50 give 400. In JPA a SUM over no
        // rows yields null, so a profile without phases returns null rather than zero.
        return this.mpService.getAllWithType(cb -> {
            final CriteriaQuery<BigDecimal> query = cb.createQuery(BigDecimal.class);
            final Root<MPPhase> root = query.from(MPPhase.class);
            query.where(cb.equal(root.get("missionProfile"), mp));
            query.select(cb.sum(root.get("calendarTime")));
            return query;
        }, BigDecimal.class).get(0);
    }

    @StdSecured("MP_U")
    public boolean copyMPs(final Long documentId, final List<Long> mpIdsToCopy) {
        // Returns false without copying anything when documentId has no document. Otherwise the
        // profiles found for mpIdsToCopy are copied into that document and true is returned.
        Document document = this.documentService.getById(documentId);
        if (document != null) {
            List<MissionProfile> mpsToCopy = this.mpService.getAllByIds(mpIdsToCopy);
            this.mpService.copy(document, mpsToCopy);
            return true;
        }

        return false;
    }

    // MPPhase

    @StdSecured("MP_R")
    public MPPhaseDTO getMPPhaseByExternalId(final Long documentId, final Long externalId) throws StdApplException {
        Document document = this.documentService.getById(documentId);

        if (document != null) {
            // Phases hold no document directly, so the query joins each phase to its
            // missionProfile and filters on that profile's document together with the phase
            // externalId.
            final List<MPPhase> models = this.mpPhaseService.getAll(cb -> {
                final CriteriaQuery<MPPhase> query = cb.createQuery(MPPhase.class);
                final Root<MPPhase> root = query.from(MPPhase.class);
                final From<?, ?> mpTable = StdHibernateUtil.setupJoin(query, root, "missionProfile", MissionProfileDTO.class, false);
                query.select(root);
                query.where(cb.and(cb.equal(mpTable.get("document"), document), cb.equal(root.get("externalId"), externalId)));
                return query;
            }, null);

            MPPhase model = null;
            // The same cardinality rule as for profiles applies: no match maps null, one match is
            // returned, and two or more raise a StdApplException.
            if (models.size() == 1) {
                model = models.get(0);
            } else if (models.size() >= 2) {
                throw new StdApplException("Found multiple phase entries for document id '" + document + "' and phase external Id: " + externalId);
            }

            return StdMapperManager.getMapper(MPPhase.class, MPPhaseDTO.class).map(model);
        } else {
            return null;
        }
    }

    @StdSecured("MP_R")
    public Long countMPPhases(final Long missionProfileId, final StdQueryDTO query) {
        return getMPPhaseCriteriaBuilder(query, missionProfileId).toCount();
    }

    @StdSecured("MP_R")
    public List<MPPhaseDTO> getMPPhases(final Long missionProfileId, final StdQueryDTO query) {
        final List<MPPhase> models = getMPPhaseCriteriaBuilder(query, missionProfileId).toList();
        return StdMapperManager.getMapper(MPPhase.class, MPPhaseDTO.class).map(models);
    }

    private StdCriteriaBuilder<MPPhase> getMPPhaseCriteriaBuilder(final StdQueryDTO queryDTO, final Long missionProfileId) {
        // The parent profile is loaded once and captured, so countMPPhases and getMPPhases both
        // restrict their queries to phases of that profile.
        final MissionProfile mp = this.mpService.getById(missionProfileId);

        return new StdCriteriaBuilder<>(MPPhase.class, this.mpPhaseService, queryDTO) {
            @Override
            protected void setupQuery(final CriteriaBuilder cb, final CriteriaQuery<?> query, final Root<MPPhase> root, final StdQueryDTO queryDTO) {
                query.where(cb.equal(root.get("missionProfile"), mp));
            }
        };
    }

    @StdSecured("MP_U")
    public MPPhaseDTO saveMPPhase(final MPPhaseDTO dto) {

        MPPhaseDTO oldDTO = null;
        // For an existing phase, the stored state is loaded and mapped to oldDTO so savePi can see
        // both the stored and the incoming phase. A new phase has no id, so oldDTO stays null.
        if (dto.getId() != null) {
            oldDTO = StdMapperManager.getMapper(MPPhase.class, MPPhaseDTO.class).map(this.mpPhaseService.getById(dto.getId()));
        }

        final List<PiDTO> pisToDelete = new ArrayList<>();

        // savePi works on the piApplication property through the getter and setter passed in and
        // is given pisToDelete to fill. It runs before mapping, so any change it makes to dto is
        // part of the saved entity.
        savePi(oldDTO, dto, MPPhaseDTO::getPiApplication, MPPhaseDTO::setPiApplication, pisToDelete);

        MPPhase model = StdMapperManager.getMapper(MPPhaseDTO.class, MPPhase.class).map(dto);
        model = this.mpPhaseService.save(model);

        // The Pi entries collected by savePi are deleted only after the phase has been saved.
        deletePis(pisToDelete);

        return StdMapperManager.getMapper(MPPhase.class, MPPhaseDTO.class).map(model);
    }

    @StdSecured("MP_D")
    public void deleteMPPhase(final String id) {
        if (id != null) {
            // As in deleteMissionProfile, the String id is parsed with Long.valueOf, and a missing
            // phase is ignored.
            final MPPhase mpPhase = this.mpPhaseService.getById(Long.valueOf(id));
            if (mpPhase != null) {
                this.mpPhaseService.delete(mpPhase);
            }
        }
    }

    @StdSecured("MP_R")
    public List<MPPhaseDTO> getAllMPPhasesByIds(List<Long> phaseIds) {
        return StdMapperManager.getMapper(MPPhase.class, MPPhaseDTO.class).map(this.mpPhaseService.getAllByIds(phaseIds));
    }

    @StdSecured("MP_U")
    public boolean copyMPPhases(final Long parentMPId, final List<Long> mpPhasesIdsToCopy) {
        // The phases are looked up before the parent is checked, but they are copied only when
        // parentMPId resolves to a profile; otherwise false is returned.
        MissionProfile parentMP = this.mpService.getById(parentMPId);
        List<MPPhase> mpPhasesToCopy = this.mpPhaseService.getAllByIds(mpPhasesIdsToCopy);
        if (parentMP != null) {
            this.mpPhaseService.copy(parentMP, mpPhasesToCopy);
            return true;
        }

        return false;
    }

}
