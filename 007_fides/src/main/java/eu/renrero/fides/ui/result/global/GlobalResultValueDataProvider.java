/*
 * Supplies the report rows of one result to a list-backed UI component and fetches them through
 * the Spring-looked-up result consumer. The fetch function reads the result field each time it
 * runs, so a later setResult takes effect at the next fetch. Each fetch first indexes every row's
 * item by id. A second pass then hands each item, with its parent taken from that index, to
 * BOMUtil to fill in inherited values. Law keys are loaded lazily and cached until refreshAll
 * clears them together with the item map.
 */
package eu.renrero.fides.ui.result.global;

import com.obtabex.oneui.StdUINotificationManager;
import com.obtabex.oneui.dataprovider.StdUIListDataProvider;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.utils.exception.StdApplException;
import com.obtabex.utils.log.StdLogger;

import eu.renrero.fides.BOMUtil;
import eu.renrero.fides.consumer.ResultConsumer;
import eu.renrero.fides.item.LawKey;
import eu.renrero.fides.item.ResultReportItemDTO;
import eu.renrero.fides.model.bom.BOMFidesItemDTO;
import eu.renrero.fides.model.result.ResultDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GlobalResultValueDataProvider extends StdUIListDataProvider<ResultReportItemDTO> {

    private static final StdLogger logger = StdLogger.get(GlobalResultValueDataProvider.class);

    private final transient ResultConsumer resultConsumer =
            (ResultConsumer) StdSpringUtil.getBean("resultConsumer");

    private ResultDTO result;
    private final Map<Long, BOMFidesItemDTO> bomFidesItemMap = new HashMap<>();
    private final List<LawKey> lawKeys = new ArrayList<>();

    public GlobalResultValueDataProvider() {
        // The lambda reads the field, not a captured value, so setResult calls made after
        // construction are honoured.
        setFetchFunction(() -> fetchFunction(result));
    }

    private List<ResultReportItemDTO> fetchFunction(ResultDTO result) throws StdApplException {
        // Return an empty list if there is no result
        if(result == null) {
            return new ArrayList<>();
        }
        List<ResultReportItemDTO> items = resultConsumer.getResultReportItemBy(result);
        // Setup bom fides item map
        for(ResultReportItemDTO item : items) {
            BOMFidesItemDTO bfi = item.getBomFidesItem();
            bomFidesItemMap.put(bfi.getId(), bfi);
        }
        // Setup inherited values
        for(ResultReportItemDTO item : items) {
            BOMFidesItemDTO bfi = item.getBomFidesItem();
            // A parent id that is not among the fetched rows gives a null parent here, so the
            // first pass must finish before any lookup.
            BOMFidesItemDTO parentBfi = bomFidesItemMap.get(bfi.getParentItemId());
            // Use utility method to setup inherited values
            BOMUtil.setupInheritedValues(bfi, parentBfi);
        }

        return items;
    }

    @Override
    public void refreshAll() throws StdApplException {
        // Both caches are emptied first so that entries from a previous result do not survive into
        // the next fetch.
        bomFidesItemMap.clear();
        lawKeys.clear();
        super.refreshAll();
    }

    public List<LawKey> getLawKeys(ResultDTO result) {
        try {
            // The keys load only while the cache is empty, so an empty answer from the consumer is
            // asked for again on the next call.
            if(result != null && lawKeys.isEmpty()) {
                lawKeys.addAll(resultConsumer.getLawKeysBy(result));
            }
        } catch (Exception e) {
            StdUINotificationManager.showError(logger, "Cannot get lawkeys", e);
        }
        // The internal list itself is returned, so a caller that sorts it reorders the cache.
        return lawKeys;
    }

    public void setResult(final ResultDTO result) {
        this.result = result;
    }
}
