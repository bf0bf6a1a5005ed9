/*
 * Repository for FamilyHmcLawModifier entities keyed by Long; findAllByLaw returns every modifier
 * linked to a given Law, or an empty list.
 */
package eu.renrero.fides.persistence.dao.family;

import com.obtabex.spring.jpa.StdJpaEntityDAO;

import eu.renrero.fides.persistence.model.family.FamilyHmcLawModifier;
import eu.renrero.fides.persistence.model.law.Law;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository("familyHmcLawModifierDAO")
public interface FamilyHmcLawModifierDAO extends StdJpaEntityDAO<FamilyHmcLawModifier, Long> {
    List<FamilyHmcLawModifier> findAllByLaw(Law law);
}
