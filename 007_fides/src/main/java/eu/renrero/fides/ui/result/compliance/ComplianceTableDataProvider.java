/*
 * Supplies one result's deviation rows to a table one page at a time and caches the BOM items
 * those rows refer to. Each fetch loads a page of deviations, then the items linked to them, then
 * walks up each item's parent chain so the ancestors are cached too. The table's columns read
 * items through getItemFromDeviation, which maps a deviation's result item id to an item id, and
 * getItem fills in inherited values from the parent chain on first read. refreshAll empties both
 * caches before reloading.
 */
package eu.renrero.fides.ui.result.compliance;

import com.obtabex.oneui.dataprovider.StdUICallbackDataProvider;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.jpa.StdQueryDTO;
import com.obtabex.utils.exception.StdApplException;

import eu.renrero.fides.BOMUtil;
import eu.renrero.fides.consumer.BOMItemConsumer;
import eu.renrero.fides.consumer.ResultConsumer;
import eu.renrero.fides.model.bom.BOMFidesItemDTO;
import eu.renrero.fides.model.result.ResultDTO;
import eu.renrero.fides.model.result.ResultFidesDeviationDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ComplianceTableDataProvider extends StdUICallbackDataProvider<ResultFidesDeviationDTO>
{
    private ResultDTO result;

    private final transient ResultConsumer resultConsumer = StdSpringUtil.getBean("resultConsumer");
    private final transient BOMItemConsumer bomItemConsumer = StdSpringUtil.getBean("bomItemConsumer");

    // Result item id -> fides item id
    private final Map<Long, Long> bomFidesItemLinkMap = new HashMap<>();
    /**
     * Maps item id to item and holds both the items named by deviations and every ancestor loaded
     * for them; fetchCallback fills it and getItem reads it.
     */
    private final Map<Long, BOMFidesItemDTO> bomFidesItemMap = new HashMap<>();

    public ComplianceTableDataProvider()
    {
        super(true);
        // The lambdas read the result field only when they run, so a result set later through
        // setResult is used by the next fetch and count.
        this.setFetchCallback(query -> this.fetchCallback(this.result, query));
        this.setCountCallback(query -> this.countCallback(this.result, query));
    }

    private List<ResultFidesDeviationDTO> fetchCallback(ResultDTO result, StdQueryDTO query) throws StdApplException
    {
        List<ResultFidesDeviationDTO> deviations = this.resultConsumer.getResultDeviationsBy(result, query);

        List<Long> resultItemIds = new ArrayList<>();
        for (ResultFidesDeviationDTO deviation : deviations) {
            resultItemIds.add(deviation.getResultItemId());
        }

        // Items are fetched by result item id, and each one carries its result item id as an
        // additional field, which the loop below uses to build the link map.
        List<BOMFidesItemDTO> itemList = this.resultConsumer.getFidesItemsBy(resultItemIds);
        for (BOMFidesItemDTO bfi : itemList) {
            this.bomFidesItemLinkMap.put(bfi.getAdditionalField("ResultItemId", Long.class), bfi.getId());
            this.bomFidesItemMap.put(bfi.getId(), bfi);
        }
        // Deviations name only their own items, so their ancestors are loaded for the parent path.
        for (BOMFidesItemDTO bfi : itemList) {
            // The walk stops at a null parent id or at the first ancestor already cached, so
            // shared ancestors are fetched only once. For example, items A and B that both sit
            // under C, which sits under D, load C and D for A and find C already cached for B.
            for (Long parentId = bfi.getParentItemId(); parentId != null && !this.bomFidesItemMap.containsKey(parentId); ) {
                BOMFidesItemDTO parentItem = this.bomItemConsumer.getFidesItem(parentId);
                this.bomFidesItemMap.put(parentId, parentItem);
                parentId = parentItem.getParentItemId();
            }
        }

        return deviations;
    }

    private Long countCallback(ResultDTO result, StdQueryDTO query) throws StdApplException
    {
        if (result == null) {
            return 0L;
        }
        return this.resultConsumer.countResultDeviationBy(result, query);
    }

    @Override
    public void refreshAll() throws StdApplException
    {
        // The caches are cleared before the reload, so a new result starts with none of the old
        // result's items.
        this.bomFidesItemLinkMap.clear();
        this.bomFidesItemMap.clear();

        super.refreshAll();
    }

    public BOMFidesItemDTO getItemFromDeviation(ResultFidesDeviationDTO deviation)
    {
        // Makes two lookups: the result item id gives the item id through the link map, and
        // getItem then turns that id into the set-up item.
        return this.getItem(this.bomFidesItemLinkMap.get(deviation.getResultItemId()));
    }

    public BOMFidesItemDTO getItem(Long itemId)
    {
        // Recursing on the parent before calling setupInheritedValues sets up each ancestor before
        // its child. An item is set up only while its parent display path is still null.
        BOMFidesItemDTO item = this.bomFidesItemMap.get(itemId);

        // Inherit values from the parent chain once, on first access
        if (item != null && item.getParentDisplayPath() == null) {
            // A null parent id yields null and ends the recursion.
            BOMFidesItemDTO parentItem = this.getItem(item.getParentItemId());
            BOMUtil.setupInheritedValues(item, parentItem);
        }

        return item;
    }

    /**
     * Only stores the result; rows change at the next fetch or count that the table triggers.
     */
    public void setResult(final ResultDTO result)
    {
        this.result = result;
    }

}
