/*
 * Holds one family's laws, its law parameter modifiers and the ids of its tables. Modifiers are
 * grouped first by law key and then by parameter name. Each group keeps its condition and value
 * expression pairs in the order they were added. The setters replace whole collections rather than
 * merging into them. fidesTableIds has no default, so it stays null until setFidesTableIds is
 * called.
 */
package eu.renrero.fides.computation.config;

import com.obtabex.utils.collection.StdPair;

import eu.renrero.fides.item.FidesExpression;
import eu.renrero.fides.item.LawKey;
import eu.renrero.fides.model.family.FamilyDTO;
import eu.renrero.fides.model.law.LawDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FidesComputationFamilyConfig {

    private final FamilyDTO family;
    private List<LawDTO> laws;
    /**
     * For example, addLawModifier(k, "p", c1, v1) followed by addLawModifier(k, "p", c2, v2)
     * yields {k: {"p": [(c1, v1), (c2, v2)]}}.
     */
    private Map<LawKey, Map<String, List<StdPair<FidesExpression, FidesExpression>>>> lawModifiers;
    private List<Long> fidesTableIds;

    public FidesComputationFamilyConfig(FamilyDTO family) {
        this.family = family;
        laws = new ArrayList<>();
        lawModifiers = new HashMap<>();
    }

    public void addLaw(LawDTO law) {
        laws.add(law);
    }

    public void addLawModifier(LawKey lawKey, String paramName, FidesExpression condition, FidesExpression value) {
        // Both computeIfAbsent calls create the inner map and list on the first use of a key, so
        // the caller never has to set them up beforehand.
        Map<String, List<StdPair<FidesExpression, FidesExpression>>> lawModifierSubMap = lawModifiers.computeIfAbsent(lawKey, key -> new HashMap<>());
        List<StdPair<FidesExpression, FidesExpression>> lawParamModifiers = lawModifierSubMap.computeIfAbsent(paramName, key -> new ArrayList<>());
        lawParamModifiers.add(StdPair.of(condition, value));
    }

    public FamilyDTO getFamily() {
        return family;
    }

    public List<LawDTO> getLaws() {
        return laws;
    }

    public Map<LawKey, Map<String, List<StdPair<FidesExpression, FidesExpression>>>> getLawModifiers() {
        return lawModifiers;
    }

    /**
     * Returns null until setFidesTableIds has been called, because the constructor leaves this
     * field unset.
     */
    public List<Long> getFidesTableIds() {
        return fidesTableIds;
    }

    public void setLaws(final List<LawDTO> laws) {
        this.laws = laws;
    }

    public void setLawModifiers(final Map<LawKey, Map<String, List<StdPair<FidesExpression, FidesExpression>>>> lawModifiers) {
        this.lawModifiers = lawModifiers;
    }

    public void setFidesTableIds(final List<Long> fidesTableIds) {
        this.fidesTableIds = fidesTableIds;
    }
}
