/*
 * Gathers the inputs of one computation: mission-profile phases, item configs, family configs and
 * table configs keyed by table id. The add methods append to lists or put into the map. The
 * getters hand back the same mutable collections, so a change made through one is seen by every
 * other holder of this config. Lists keep duplicates.
 */
package eu.renrero.fides.computation.config;

import eu.renrero.fides.model.mp.MPPhaseDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FidesComputationConfig {

    private final List<MPPhaseDTO> mpPhases;
    private final List<FidesComputationItemConfig> itemConfigs;
    private final List<FidesComputationFamilyConfig> familyConfigs;
    private final Map<Long, FidesComputationTableConfig> tableConfigs;

    public FidesComputationConfig() {
        itemConfigs = new ArrayList<>();
        familyConfigs = new ArrayList<>();

        mpPhases = new ArrayList<>();
        tableConfigs = new HashMap<>();
    }

    public void addMPPhase(MPPhaseDTO mpPhase) {
        mpPhases.add(mpPhase);
    }

    public void addItemConfig(FidesComputationItemConfig itemConfig) {
        itemConfigs.add(itemConfig);
    }

    public void addFamilyConfig(FidesComputationFamilyConfig familyConfig) {
        familyConfigs.add(familyConfig);
    }

    public boolean hasTableConfig(Long tableId) {
        return tableConfigs.containsKey(tableId);
    }

    /**
     * Putting an id that is already present replaces its earlier config, so call hasTableConfig
     * first to keep the first entry.
     */
    public void addTableConfig(Long tableId, FidesComputationTableConfig tableConfig) {
        tableConfigs.put(tableId, tableConfig);
    }

    public List<MPPhaseDTO> getMpPhases() {
        return mpPhases;
    }

    public List<FidesComputationItemConfig> getItemConfigs() {
        return itemConfigs;
    }

    public List<FidesComputationFamilyConfig> getFamilyConfigs() {
        return familyConfigs;
    }

    public Map<Long, FidesComputationTableConfig> getTableConfigs() {
        return tableConfigs;
    }
}
