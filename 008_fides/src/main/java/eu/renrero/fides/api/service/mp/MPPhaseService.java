/*
 * Manages the phases of a mission profile: lookup by profile or by profile plus external id,
 * deletion together with the phase's Pi, and copying phases into another profile. Each phase
 * carries a Pi, so deletion and copying both handle that Pi through PiService. A copied phase gets
 * its own Pi copy rather than sharing the source's.
 */
package eu.renrero.fides.api.service.mp;

import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.service.StdEntityService;

import eu.renrero.fides.api.service.pi.PiService;
import eu.renrero.fides.persistence.dao.mp.MPPhaseDAO;
import eu.renrero.fides.persistence.model.mp.MPPhase;
import eu.renrero.fides.persistence.model.mp.MissionProfile;
import eu.renrero.fides.persistence.model.pi.Pi;

import jakarta.persistence.criteria.CriteriaQuery;
import jakarta.persistence.criteria.Root;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MPPhaseService extends StdEntityService<Long, MPPhase> {
    @Autowired
    private PiService piService;

    @Autowired
    private MPPhaseDAO mpPhaseDAO;

    @Override
    protected Class<MPPhase> getModelClass() {
        return MPPhase.class;
    }

    @Override
    protected List<String> getUniqueKeyFieldNames() {
        return null;
    }

    public List<MPPhase> getAllByMissionProfile(MissionProfile mp) {
        return mpPhaseDAO.findAllByMissionProfile(mp);
    }

    /**
     * The Pi is read before the phase is deleted and is removed after it. PiService.delete ignores
     * null, so a phase without a Pi is deleted without error.
     */
    public void delete(MPPhase model) {
        Pi piApplication = model.getPiApplication();
        super.delete(model);

        // Now we have to delete Pi application
        PiService piService = StdSpringUtil.getBean(PiService.class);
        piService.delete(piApplication);
    }

    /**
     * Matches a phase on both its mission profile and its externalId, so the external id is only
     * looked up within the given profile.
     */
    public MPPhase getBy(MissionProfile mp, Long externalId) {
        return mpPhaseDAO.findBy(cb -> {
            CriteriaQuery<MPPhase> query = cb.createQuery(MPPhase.class);
            Root<MPPhase> root = query.from(MPPhase.class);
            query.select(root);
            query.where(
                cb.and(
                    cb.equal(root.get("missionProfile"), mp),
                    cb.equal(root.get("externalId"), externalId)
                )
            );
            return query;
        });
    }

    /**
     * Each source phase is cloned through the MPPhase copy constructor, attached to mp, given the
     * configured std.cp.alias prefix on its name and saved without a flush.
     */
    public void copy(MissionProfile mp, List<MPPhase> mpPhasesToCopy) {
        String copyPrefix = StdSpringUtil.getProperty("std.cp.alias");

        for (MPPhase itemToCopy : mpPhasesToCopy) {
            MPPhase copyItem = new MPPhase(itemToCopy);

            // copy parent Pi
            copyItem.setPiApplication(copyPi(itemToCopy.getPiApplication()));
            copyItem.setMissionProfile(mp);

            // add prefix
            copyItem.setName(copyPrefix + copyItem.getName());

            mpPhaseDAO.save(copyItem);
        }
    }

    /**
     * Null-safe wrapper: a phase without a Pi keeps a null Pi in its copy.
     */
    private Pi copyPi(Pi otherPi) {
        if (otherPi != null) {
            return piService.copyPi(otherPi);
        }
        return null;
    }
}
