/*
 * Supplies one result's item values to a table one page per fetch and caches the BOM items they
 * point to. Each fetch loads the page's items by result item id, walks up the parent chains so the
 * ancestors are cached too, and then sorts the page by the items' full paths. getItem fills in
 * inherited values on first read, parents first. With no result, fetch returns an empty list and
 * count returns zero.
 */
package eu.renrero.fides.ui.result.details;

import com.obtabex.oneui.dataprovider.StdUICallbackDataProvider;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.jpa.StdQueryDTO;
import com.obtabex.utils.exception.StdApplException;
import com.obtabex.utils.txt.StdTxtUtils;

import eu.renrero.fides.BOMUtil;
import eu.renrero.fides.consumer.BOMItemConsumer;
import eu.renrero.fides.consumer.ResultConsumer;
import eu.renrero.fides.model.bom.BOMFidesItemDTO;
import eu.renrero.fides.model.mp.MPPhaseDTO;
import eu.renrero.fides.model.mp.MissionProfileDTO;
import eu.renrero.fides.model.result.ResultDTO;
import eu.renrero.fides.model.result.ResultItemValueDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DetailResultItemValueDataProvider extends StdUICallbackDataProvider<ResultItemValueDTO>
{
    private final transient ResultConsumer resultConsumer = StdSpringUtil.getBean("resultConsumer");
    private final transient BOMItemConsumer bomItemConsumer = StdSpringUtil.getBean("bomItemConsumer");
    /**
     * Maps item id to item, covering both the items of the fetched rows and their ancestors; it is
     * filled by fetchCallback and read by getItem.
     */
    private Map<Long, BOMFidesItemDTO> bomFidesItemMap = new HashMap<>();
    private Map<Long, MPPhaseDTO> mpPhaseDTOMap = new HashMap<>();
    private Map<Long, MissionProfileDTO> missionProfileDTOMap = new HashMap<>();

    private ResultDTO result;

    public DetailResultItemValueDataProvider()
    {
        super(true);

        // The lambdas read the result field when they run, so setResult takes effect on the next
        // fetch or count.
        this.setFetchCallback(query -> this.fetchCallback(this.result, query));
        this.setCountCallback(query -> this.countCallback(this.result, query));
    }

    private List<ResultItemValueDTO> fetchCallback(ResultDTO result, StdQueryDTO query) throws StdApplException
    {
        // With no result, no query runs, which matches countCallback returning 0.
        if (result == null) {
            return new ArrayList<>();
        }

        List<Long> resultItemIds = new ArrayList<>();

        List<ResultItemValueDTO> resultItems = this.resultConsumer.getResultItemsBy(result, query);
        for (ResultItemValueDTO resultItem : resultItems) {
            resultItemIds.add(resultItem.getId());

        }

        // The items are requested by result item id, while rows later find their item through
        // getFidesItemId, the key this map uses.
        List<BOMFidesItemDTO> bomFidesItems = this.resultConsumer.getFidesItemsBy(resultItemIds);
        for (BOMFidesItemDTO bfi : bomFidesItems) {
            this.bomFidesItemMap.put(bfi.getId(), bfi);
        }
        // A parent need not be on the same page, so the ancestors are loaded for the parent path.
        for (BOMFidesItemDTO bfi : bomFidesItems) {
            // The walk stops at a null parent or at an ancestor already cached, so each missing
            // ancestor costs one getFidesItem call per fetch.
            for (Long parentId = bfi.getParentItemId(); parentId != null && !this.bomFidesItemMap.containsKey(parentId); ) {
                BOMFidesItemDTO parentItem = this.bomItemConsumer.getFidesItem(parentId);
                this.bomFidesItemMap.put(parentId, parentItem);
                parentId = parentItem.getParentItemId();
            }
        }

        // Sorting has to come after the ancestor walk, because getItemFromResult goes through
        // getItem, which needs the parents cached. It reorders only this page, so the order across
        // pages still comes from the query.
        resultItems.sort((riv1, riv2) ->
        {
            BOMFidesItemDTO bfi1 = this.getItemFromResult(riv1);
            BOMFidesItemDTO bfi2 = this.getItemFromResult(riv2);

            return StdTxtUtils.compareAlphaNumeric(bfi1.getFullPath(), bfi2.getFullPath());
        });

        return resultItems;
    }

    private Long countCallback(ResultDTO result, StdQueryDTO query) throws StdApplException
    {
        if (result == null) {
            return 0L;
        }

        return this.resultConsumer.countResultItemsBy(result, query);
    }

    public BOMFidesItemDTO getItemFromResult(ResultItemValueDTO result)
    {
        return this.getItem(result.getFidesItemId());
    }

    public BOMFidesItemDTO getItem(Long itemId)
    {
        // Recursion sets up ancestors before the item itself, and each item is set up only while
        // its parent display path is still null.
        BOMFidesItemDTO item = this.bomFidesItemMap.get(itemId);

        // Inherit values from the parent chain once, on first access
        if (item != null && item.getParentDisplayPath() == null) {
            BOMFidesItemDTO parentItem = this.getItem(item.getParentItemId());
            BOMUtil.setupInheritedValues(item, parentItem);
        }

        return item;
    }

    @Override
    public void refreshAll() throws StdApplException
    {
        // Only the item map and the phase map are cleared; missionProfileDTOMap keeps its entries
        // across refreshes.
        this.bomFidesItemMap.clear();
        this.mpPhaseDTOMap.clear();

        super.refreshAll();
    }

    /**
     * Returns the map itself, not a copy, so callers see and can change the provider's own
     * entries.
     */
    public Map<Long, MPPhaseDTO> getMpPhaseDTOMap()
    {
        return mpPhaseDTOMap;
    }

    public Map<Long, MissionProfileDTO> getMissionProfileDTOMap()
    {
        return missionProfileDTOMap;
    }

    public void setResult(final ResultDTO result)
    {
        this.result = result;
    }

}
