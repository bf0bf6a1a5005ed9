/*
 * Supplies the phase values of one selected result item to a table and, on each fetch, gathers the
 * mission profile phases and the distinct law keys those rows use. Each fetch loads a page of
 * phase values, collects their phase ids and stress-value keys, and then caches the matching
 * phases by id. setResultItem chooses the item; with none, fetch returns nothing and count returns
 * zero.
 */
package eu.renrero.fides.ui.result.details;

import com.obtabex.oneui.dataprovider.StdUICallbackDataProvider;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.jpa.StdQueryDTO;
import com.obtabex.utils.exception.StdApplException;

import eu.renrero.fides.consumer.MissionProfileConsumer;
import eu.renrero.fides.consumer.ResultConsumer;
import eu.renrero.fides.item.LawKey;
import eu.renrero.fides.model.mp.MPPhaseDTO;
import eu.renrero.fides.model.result.ResultItemValueDTO;
import eu.renrero.fides.model.result.ResultPhaseValueDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DetailResultPhaseValueDataProvider extends StdUICallbackDataProvider<ResultPhaseValueDTO>
{
    private final transient ResultConsumer resultConsumer = StdSpringUtil.getBean("resultConsumer");
    private final transient MissionProfileConsumer missionProfileConsumer = StdSpringUtil.getBean("missionProfileConsumer");
    private ResultItemValueDTO resultItem;
    private Map<Long, MPPhaseDTO> mpPhaseDTOMap = new HashMap<>();
    /**
     * Holds the distinct stress-value keys of the most recent page, in the order they were first
     * seen.
     */
    private List<LawKey> lawKeys = new ArrayList<>();

    public DetailResultPhaseValueDataProvider()
    {
        super(true);

        this.setFetchCallback(this::fetchCallback);
        this.setCountCallback(this::countCallback);
    }

    private List<ResultPhaseValueDTO> fetchCallback(StdQueryDTO query) throws StdApplException
    {
        // Cleared first, so the keys always describe only the latest page and stay empty when no
        // item is set.
        lawKeys.clear();

        if (this.resultItem == null) {
            return new ArrayList<>();
        }

        List<Long> phaseIds = new ArrayList<>();

        // Collect phase ids and the distinct law keys of all stress values
        List<ResultPhaseValueDTO> resultPhases = this.resultConsumer.getResultPhasesBy(this.resultItem, query);
        for (ResultPhaseValueDTO resultPhase : resultPhases) {
            phaseIds.add(resultPhase.getPhaseId());
            for (LawKey lawKey : resultPhase.getStressValues().keySet()) {
                // A list rather than a set keeps the keys in first-seen order, at the cost of a
                // linear contains per key. For example, keys A,B on one row and B,C on the next
                // give A,B,C.
                if (!lawKeys.contains(lawKey)) {
                    lawKeys.add(lawKey);
                }
            }
        }

        List<MPPhaseDTO> mpPhaseList = this.missionProfileConsumer.getMPPhasesBy(phaseIds);
        for (MPPhaseDTO mpPhase : mpPhaseList) {
            // Phases build up across fetches until refreshAll clears them.
            this.mpPhaseDTOMap.put(mpPhase.getId(), mpPhase);
        }

        return resultPhases;
    }

    private Long countCallback(StdQueryDTO query) throws StdApplException
    {
        if (this.resultItem == null) {
            return 0L;
        }
        return this.resultConsumer.countResultPhasesBy(this.resultItem, query);
    }

    @Override
    public void refreshAll() throws StdApplException
    {
        // lawKeys is not cleared here; fetchCallback resets it on its next run.
        this.mpPhaseDTOMap.clear();

        super.refreshAll();
    }

    public void setResultItem(final ResultItemValueDTO resultItem)
    {
        this.resultItem = resultItem;
    }
    public Map<Long, MPPhaseDTO> getMpPhaseDTOMap()
    {
        return mpPhaseDTOMap;
    }

    /**
     * Returns the list itself, which the next fetch clears and refills.
     */
    public List<LawKey> getLawKeys()
    {
        return lawKeys;
    }

}
