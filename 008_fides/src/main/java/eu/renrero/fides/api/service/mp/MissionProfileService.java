/*
 * Handles mission profiles that belong to a document: listing them by document, deleting a profile
 * after its phases, a combined text filter, and copying profiles into another document. Copying
 * saves each new profile first and then asks MPPhaseService to copy the source profile's phases
 * onto it. That service in turn copies each phase's Pi.
 */
package eu.renrero.fides.api.service.mp;

import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.service.StdEntityService;

import eu.renrero.fides.persistence.dao.mp.MissionProfileDAO;
import eu.renrero.fides.persistence.model.Document;
import eu.renrero.fides.persistence.model.mp.MPPhase;
import eu.renrero.fides.persistence.model.mp.MissionProfile;

import jakarta.persistence.criteria.AbstractQuery;
import jakarta.persistence.criteria.CriteriaBuilder;
import jakarta.persistence.criteria.Predicate;
import jakarta.persistence.criteria.Root;

import java.util.List;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MissionProfileService extends StdEntityService<Long, MissionProfile> {
    @Autowired
    private MPPhaseService mpPhaseService;

    @Autowired
    private MissionProfileDAO missionProfileDAO;

    @Override
    protected Class<MissionProfile> getModelClass() {
        return MissionProfile.class;
    }

    @Override
    protected List<String> getUniqueKeyFieldNames() {
        return null;
    }

    public List<MissionProfile> getAllByDocument(Document document) {
        return missionProfileDAO.findAllByDocument(document);
    }

    /**
     * Phases are looked up and deleted before the profile itself, so no phase is left pointing at
     * a removed profile.
     */
    public void delete(MissionProfile model) {
        // Phase deletion
        MPPhaseService mpPhaseService = StdSpringUtil.getBean(MPPhaseService.class);
        List<MPPhase> mpPhases = mpPhaseService.getAllByMissionProfile(model);

        mpPhaseService.deleteAll(mpPhases);
        super.delete(model);
    }

    /**
     * The FILTER_MP key passes the same value to the inherited predicate for name, description,
     * info1, info2 and info3 and ORs the results, so a profile matches when any one of those five
     * fields does. Any other key goes straight to the inherited handling.
     */
    @Override
    protected Predicate setupFilterCriteriaPredicate(CriteriaBuilder cb, AbstractQuery<?> criteriaQuery, Root<MissionProfile> root, String filterKey, String filterSerializedValue) {
        if (Objects.equals(filterKey, "FILTER_MP")) {
            return cb.or(
                super.setupFilterCriteriaPredicate(cb, criteriaQuery, root, "name", filterSerializedValue),
                super.setupFilterCriteriaPredicate(cb, criteriaQuery, root, "description", filterSerializedValue),
                super.setupFilterCriteriaPredicate(cb, criteriaQuery, root, "info1", filterSerializedValue),
                super.setupFilterCriteriaPredicate(cb, criteriaQuery, root, "info2", filterSerializedValue),
                super.setupFilterCriteriaPredicate(cb, criteriaQuery, root, "info3", filterSerializedValue)
            );
        }
        return super.setupFilterCriteriaPredicate(cb, criteriaQuery, root, filterKey, filterSerializedValue);
    }

    /**
     * For each source profile, a copy is made with the copy constructor, moved to the target
     * document and renamed with the std.cp.alias prefix.
     */
    public void copy(Document document, List<MissionProfile> mpsToCopy) {
        String copyPrefix = StdSpringUtil.getProperty("std.cp.alias");

        for (MissionProfile mpToCopy : mpsToCopy) {
            MissionProfile copyItem = new MissionProfile(mpToCopy);
            copyItem.setDocument(document);

            // add copy prefix
            copyItem.setName(copyPrefix + copyItem.getName());

            // Save copy to get ID
            copyItem = missionProfileDAO.saveAndFlush(copyItem);

            // get all phases to copy
            List<MPPhase> mpPhasesToCopy = mpPhaseService.getAllByMissionProfile(mpToCopy);
            // The phases are read from the source profile but attached to the copy returned by
            // saveAndFlush. The copy is therefore already persisted and carries its ID when the
            // phase copies reference it.
            mpPhaseService.copy(copyItem, mpPhasesToCopy);
        }
    }
}
