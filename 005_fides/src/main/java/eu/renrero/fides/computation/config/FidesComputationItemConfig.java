/*
 * Describes one item to compute: its id, name, family and HMC flag, the phase ids it applies to,
 * and a value provider for each parameter name. getParamValue looks up the provider for a name and
 * evaluates it for a given phase. It throws FidesComputationException when no provider is
 * registered for that name. addParam drops HMC-only parameters for items that are not in HMC.
 */
package eu.renrero.fides.computation.config;

import eu.renrero.fides.computation.provider.FidesValueProvider;
import eu.renrero.fides.exception.FidesComputationException;
import eu.renrero.fides.model.family.FamilyDTO;
import eu.renrero.fides.model.mp.MPPhaseDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FidesComputationItemConfig {

    private final Long fidesItemId;
    private final String fidesItemName;
    private final List<Long> mpPhaseIds;
    private final FamilyDTO family;
    private final Map<String, FidesValueProvider<Double>> params;
    private final boolean inHMC;

    public FidesComputationItemConfig(Long fidesItemId,
                                      String fidesItemName,
                                      FamilyDTO family,
                                      boolean inHMC) {
        this.fidesItemId = fidesItemId;
        this.fidesItemName = fidesItemName;
        this.family = family;
        this.inHMC = inHMC;
        mpPhaseIds = new ArrayList<>();
        params = new HashMap<>();
    }

    /**
     * Adds each id only if it is absent, keeping first-seen order. For example, addPhases(1L, 2L)
     * and then addPhases(2L, 3L) leaves [1, 2, 3].
     */
    public void addPhases(Long... phaseIds) {
        for (Long phaseId : phaseIds) {
            if (!mpPhaseIds.contains(phaseId)) {
                mpPhaseIds.add(phaseId);
            }
        }
    }

    /**
     * The parameter is stored when it is not HMC-only or when the item is in HMC. So isHMC=true on
     * an item with inHMC=false is ignored. Adding the same name again replaces the earlier
     * provider.
     */
    public void addParam(String param, FidesValueProvider<Double> valueProvider, boolean isHMC) {
        if (!isHMC || inHMC) {
            params.put(param, valueProvider);
        }
    }

    /**
     * Any FidesComputationException thrown by the provider itself also reaches the caller
     * unchanged.
     */
    public Double getParamValue(String param, MPPhaseDTO phase) throws FidesComputationException {
        FidesValueProvider<Double> valueProvider = params.get(param);
        if (valueProvider != null) {
            return valueProvider.apply(phase);
        }
        throw new FidesComputationException("No value provider found for item id '" + fidesItemId + "' and param '" + param + "'");
    }

    public Long getFidesItemId() {
        return fidesItemId;
    }

    public String getFidesItemName() {
        return fidesItemName;
    }

    public List<Long> getMpPhaseIds() {
        return mpPhaseIds;
    }

    public FamilyDTO getFamily() {
        return family;
    }

    public Map<String, FidesValueProvider<Double>> getParams() {
        return params;
    }

    public boolean isInHMC() {
        return inHMC;
    }
}
