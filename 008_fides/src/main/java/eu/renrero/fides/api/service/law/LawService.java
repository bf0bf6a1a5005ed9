/*
 * Persists and queries Law entities, which come in several subtypes that are each stored through
 * their own DAO. Saving one law dispatches on its runtime subtype through a private lookup, while
 * the bulk save and the family lookup go through the general Law DAO. Deleting a law first removes
 * the family modifier rows that reference it and then hands the law to the inherited delete. A
 * criteria query lists the laws whose isCustom flag is false.
 */
package eu.renrero.fides.api.service.law;

import com.obtabex.spring.jpa.StdJpaEntityDAO;
import com.obtabex.spring.service.StdEntityService;

import eu.renrero.fides.persistence.dao.family.FamilyHmcLawModifierDAO;
import eu.renrero.fides.persistence.dao.law.LawArrheniusDAO;
import eu.renrero.fides.persistence.dao.law.LawBasquinDAO;
import eu.renrero.fides.persistence.dao.law.LawChemicalDAO;
import eu.renrero.fides.persistence.dao.law.LawCoffinMansonDAO;
import eu.renrero.fides.persistence.dao.law.LawDAO;
import eu.renrero.fides.persistence.dao.law.LawElectricalDAO;
import eu.renrero.fides.persistence.dao.law.LawEyringDAO;
import eu.renrero.fides.persistence.dao.law.LawNorrisLandzbergDAO;
import eu.renrero.fides.persistence.dao.law.LawPeckDAO;
import eu.renrero.fides.persistence.model.family.FamilyHmcLawModifier;
import eu.renrero.fides.persistence.model.law.Law;
import eu.renrero.fides.persistence.model.law.LawArrhenius;
import eu.renrero.fides.persistence.model.law.LawBasquin;
import eu.renrero.fides.persistence.model.law.LawChemical;
import eu.renrero.fides.persistence.model.law.LawCoffinManson;
import eu.renrero.fides.persistence.model.law.LawElectrical;
import eu.renrero.fides.persistence.model.law.LawEyring;
import eu.renrero.fides.persistence.model.law.LawNorrisLandzberg;
import eu.renrero.fides.persistence.model.law.LawPeck;

import jakarta.persistence.criteria.CriteriaQuery;
import jakarta.persistence.criteria.Root;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LawService extends StdEntityService<Long, Law> {
    /**
     * One DAO per Law subtype; getLawDAO picks among these eight by instanceof, so save reaches
     * the repository of the concrete entity.
     */
    @Autowired
    private LawArrheniusDAO lawArrheniusDAO;

    @Autowired
    private LawBasquinDAO lawBasquinDAO;

    @Autowired
    private LawChemicalDAO lawChemicalDAO;

    @Autowired
    private LawCoffinMansonDAO lawCoffinMansonDAO;

    @Autowired
    private LawElectricalDAO lawElectricalDAO;

    @Autowired
    private LawEyringDAO lawEyringDAO;

    @Autowired
    private LawNorrisLandzbergDAO lawNorrisLandzbergDAO;

    @Autowired
    private LawPeckDAO lawPeckDAO;

    /**
     * General Law DAO, used for the family lookup and the bulk save, neither of which dispatches
     * by subtype.
     */
    @Autowired
    private LawDAO lawDAO;

    /**
     * Holds the FamilyHmcLawModifier rows linked to a law; delete clears them before removing the
     * law itself.
     */
    @Autowired
    private FamilyHmcLawModifierDAO lawModifierDAO;

    @Override
    protected Class<Law> getModelClass() {
        return Law.class;
    }

    @Override
    protected List<String> getUniqueKeyFieldNames() {
        return null;
    }

    /**
     * Saves through the subtype DAO, flushes at once and returns the entity that DAO gives back. A
     * null model is returned as null. A Law whose subtype is not covered by getLawDAO is logged
     * and returned without being stored.
     */
    @Override
    public Law save(Law model) {
        if (model != null) {
            // This local shadows the lawDAO field and holds the subtype DAO, not the general one.
            StdJpaEntityDAO<? super Law, Long> lawDAO = getLawDAO(model);
            if (lawDAO != null) return lawDAO.saveAndFlush(model);
            logger.error("No DAO found for law " + model.getClass().getName());
        }

        return model;
    }

    /**
     * Removes the modifiers that point at the law before the inherited delete, so none are left
     * referencing a deleted law.
     */
    @Override
    public void delete(Law model) {
        // delete FamilyHmcLawModifier
        List<FamilyHmcLawModifier> lawModifiers = lawModifierDAO.findAllByLaw(model);
        lawModifierDAO.deleteAll(lawModifiers);

        super.delete(model);
    }

    /**
     * Returns the DAO of the first subtype the model is an instance of, cast to the model's type.
     * Null means the subtype has no entry here, which save treats as nothing to store.
     */
    private <Y extends Law> StdJpaEntityDAO<Y, Long> getLawDAO(Y model) {
        if (model instanceof LawArrhenius) return (StdJpaEntityDAO<Y, Long>) lawArrheniusDAO;
        if (model instanceof LawBasquin) return (StdJpaEntityDAO<Y, Long>) lawBasquinDAO;
        if (model instanceof LawChemical) return (StdJpaEntityDAO<Y, Long>) lawChemicalDAO;
        if (model instanceof LawCoffinManson) return (StdJpaEntityDAO<Y, Long>) lawCoffinMansonDAO;
        if (model instanceof LawElectrical) return (StdJpaEntityDAO<Y, Long>) lawElectricalDAO;
        if (model instanceof LawEyring) return (StdJpaEntityDAO<Y, Long>) lawEyringDAO;
        if (model instanceof LawNorrisLandzberg) return (StdJpaEntityDAO<Y, Long>) lawNorrisLandzbergDAO;
        if (model instanceof LawPeck) return (StdJpaEntityDAO<Y, Long>) lawPeckDAO;

        return null;
    }

    /**
     * Lists the laws whose isCustom attribute equals false; the query is built from the
     * CriteriaBuilder that the inherited getAll passes to the lambda.
     */
    public List<Law> getAllStandardLaws() {
        return getAll(
            cb -> {
                CriteriaQuery<Law> query = cb.createQuery(Law.class);
                Root<Law> root = query.from(Law.class);
                query.select(root);
                query.where(cb.equal(root.get("isCustom"), false));
                return query;
            },
            null
        );
    }

    public List<Law> getAllByFamilyId(Long id) {
        return lawDAO.getAllByFamilyId(id);
    }

    /**
     * Saves and flushes the whole list through the general Law DAO in one call, without the
     * per-subtype dispatch that save uses.
     */
    public void saveAllLaws(List<Law> laws) {
        lawDAO.saveAllAndFlush(laws);
    }
}
