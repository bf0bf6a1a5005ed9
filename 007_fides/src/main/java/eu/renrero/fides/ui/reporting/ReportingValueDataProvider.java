/*
 * Supplies the rows of a reliability result report and builds the per-item parameter text shown
 * beside them. The fetch function runs for the result given to setResult. It loads the report
 * items and indexes their BOM items by id. It then fills each item's inherited values from its
 * parent and caches parameter values, list-item labels and mission-profile phase names in maps.
 * getFamilyParamValue and getStressApplValue read only these caches, so they return null for every
 * item until a fetch has filled them. refreshAll empties the item, law-key, parameter-value and
 * phase-name maps before fetching again.
 */
package eu.renrero.fides.ui.reporting;

import com.obtabex.oneui.StdUINotificationManager;
import com.obtabex.oneui.dataprovider.StdUIListDataProvider;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.jpa.StdQueryDTO;
import com.obtabex.utils.exception.StdApplException;
import com.obtabex.utils.log.StdLogger;

import eu.renrero.fides.BOMUtil;
import eu.renrero.fides.constants.FidesParamType;
import eu.renrero.fides.constants.FidesParamValueType;
import eu.renrero.fides.consumer.BOMItemConsumer;
import eu.renrero.fides.consumer.FamilyConsumer;
import eu.renrero.fides.consumer.FidesParamConsumer;
import eu.renrero.fides.consumer.MissionProfileConsumer;
import eu.renrero.fides.consumer.ResultConsumer;
import eu.renrero.fides.item.LawKey;
import eu.renrero.fides.item.ResultReportItemDTO;
import eu.renrero.fides.model.bom.BOMFidesItemDTO;
import eu.renrero.fides.model.bom.ItemParamValueDTO;
import eu.renrero.fides.model.mp.MPPhaseDTO;
import eu.renrero.fides.model.referential.param.FidesParamDTO;
import eu.renrero.fides.model.referential.param.FidesParamListItemDTO;
import eu.renrero.fides.model.result.ResultDTO;
import eu.renrero.fides.uicontroller.worksheet.FidesWorkSheetManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ReportingValueDataProvider extends StdUIListDataProvider<ResultReportItemDTO> {
    private static final StdLogger logger = StdLogger.get(ReportingValueDataProvider.class);

    /**
     * Largest number of phase entries, the "All" entry included, listed for one stress parameter
     * before the text is cut short with "...".
     */
    private static final int NB_PHASE_DESC = 5;

    /**
     * Beans are looked up once, when the provider is built; transient keeps them out of Java
     * serialization of the provider.
     */
    private final transient ResultConsumer resultConsumer = StdSpringUtil.getBean("resultConsumer");
    private final transient BOMItemConsumer itemConsumer = StdSpringUtil.getBean("bomItemConsumer");
    private final transient FidesParamConsumer fidesParamConsumer = StdSpringUtil.getBean("fidesParamConsumer");
    private final transient FamilyConsumer familyConsumer = StdSpringUtil.getBean("familyConsumer");
    private final transient MissionProfileConsumer missionProfileConsumer = StdSpringUtil.getBean("missionProfileConsumer");

    /**
     * Read when the fetch runs, not when the provider is built, so setResult followed by a refresh
     * loads the new result; null gives an empty list.
     */
    private ResultDTO result;
    /**
     * BOM items of the fetched rows by id, used to find each row's parent and by getItem.
     */
    private final Map<Long, BOMFidesItemDTO> bomFidesItemMap = new HashMap<>();
    private final List<LawKey> lawKeys = new ArrayList<>();

    /**
     * Item id, then parameter, then phase id, mapping to a value; the LinkedHashMaps keep the
     * order the family consumer returned, and that order is the order of the descriptions.
     */
    private final HashMap<Long, Map<FidesParamDTO, Map<Long, ItemParamValueDTO>>> itemParamValueMap = new HashMap<>();
    /**
     * Options of LIST-type parameters, keyed by parameter code, used to show a stored number as
     * its option name.
     */
    private final HashMap<String, List<FidesParamListItemDTO>> listItemMap = new HashMap<>();
    private final HashMap<Long, String> mpPhaseNames = new HashMap<>();

    public ReportingValueDataProvider() {
        this.setFetchFunction(() -> fetchFunction(result));
    }

    private List<ResultReportItemDTO> fetchFunction(ResultDTO result) throws StdApplException {
        if (result == null) {
            return new ArrayList<>();
        }
        final List<ResultReportItemDTO> resultItems = resultConsumer.getResultReportItemBy(result);
        //build item map
        for (final ResultReportItemDTO resultItem : resultItems) {
            final BOMFidesItemDTO bfi = resultItem.getBomFidesItem();
            bomFidesItemMap.put(bfi.getId(), bfi);
        }
        //setup inherited values
        for (final ResultReportItemDTO resultItem : resultItems) {
            final BOMFidesItemDTO bfi = resultItem.getBomFidesItem();
            // The parent is found only among the fetched rows, so a parent that was not fetched,
            // or a missing parent, is passed on as null.
            final BOMFidesItemDTO parentBfi = bomFidesItemMap.get(bfi.getParentItemId());
            BOMUtil.setupInheritedValues(bfi, parentBfi);
        }
        // collect the ItemParamValue values of each item
        for (final ResultReportItemDTO resultItem : resultItems) {
            // Each row costs its own backend calls: all fides items under the row's BOM item
            // within the worksheet's parent product, then their parameter values.
            List<BOMFidesItemDTO> items =
                    itemConsumer.getAllFidesItems(FidesWorkSheetManager.getParentProduct().getId(), resultItem.getBomFidesItem(), StdQueryDTO.empty());
            List<ItemParamValueDTO> itemParamValues = familyConsumer.getParamValues(items);

            Set<String> listFidesParamIds = new HashSet<>();
            Set<Long> mpPhaseIds = new HashSet<>();

            for (ItemParamValueDTO itemParamValue : itemParamValues) {
                FidesParamDTO fidesParamDTO = itemParamValue.getParamAssoc().getParam();
                Long mpPhaseId = itemParamValue.getPhaseId();
                Map<FidesParamDTO, Map<Long, ItemParamValueDTO>> itemParamValueSubMap =
                        itemParamValueMap.computeIfAbsent(itemParamValue.getFidesItemId(), key -> new LinkedHashMap<>());
                Map<Long, ItemParamValueDTO> itemParamValueFinalMap =
                        itemParamValueSubMap.computeIfAbsent(fidesParamDTO, k -> new LinkedHashMap<>());
                // A second value for the same item, parameter and phase replaces the first.
                itemParamValueFinalMap.put(mpPhaseId, itemParamValue);

                //listItem and mp phase caching
                mpPhaseIds.add(mpPhaseId);
                if (fidesParamDTO.getValueType().equals(FidesParamValueType.LIST)) {
                    listFidesParamIds.add(fidesParamDTO.getId());
                }
            }
            //Caching listItem
            if (!listFidesParamIds.isEmpty()) {
                // One lookup per row covers all LIST parameters that the row's values use; options
                // are keyed by their parameter code, which itemParamValueDescription matches
                // against the parameter's code.
                for (FidesParamListItemDTO fidesParamListItemDTO : fidesParamConsumer.getListItems(listFidesParamIds.stream().toList())) {
                    List<FidesParamListItemDTO> fidesParamListItemDTOList =
                            listItemMap.computeIfAbsent(fidesParamListItemDTO.getParamCode(), k -> new ArrayList<>());
                    fidesParamListItemDTOList.add(fidesParamListItemDTO);
                }
            }
            //Caching MP phases name
            if (!mpPhaseIds.isEmpty()) {
                // One lookup per row resolves the names of every phase id that the row's values
                // use.
                for (MPPhaseDTO mp : missionProfileConsumer.getMPPhasesBy(mpPhaseIds.stream().toList())) {
                    mpPhaseNames.put(mp.getId(), mp.getName());
                }
            }
        }
        return resultItems;
    }

    /**
     * For a LIST parameter, returns the name of the first cached option whose number compares
     * equal to the value, e.g. value 2 with options {1 "Low", 2 "High"} gives "High"; for any
     * other parameter, or when no option matches, returns the value's toString.
     */
    private String itemParamValueDescription(ItemParamValueDTO item) {
        FidesParamDTO fidesParamDTO = item.getParamAssoc().getParam();
        if (fidesParamDTO.getValueType().equals(FidesParamValueType.LIST)) {
            List<FidesParamListItemDTO> itemListDTO = listItemMap.get(fidesParamDTO.getCode());
            for (FidesParamListItemDTO fidesParamListItemDTO : itemListDTO) {
                if (fidesParamListItemDTO.getNumValue().compareTo(item.getValue()) == 0) {
                    return fidesParamListItemDTO.getName();
                }
            }
        }
        return item.getValue().toString();
    }

    /**
     * Builds one HTML line per FAMILY_PARAM parameter, as "label = value [unit]"; html tags are
     * stripped from the parts so that they fit inside a single html wrapper. Each phase value adds
     * its own " = value", so two values give "label = 3 = 4". Returns null when the item has no
     * such parameter or no cached values. An exception is logged, not thrown.
     */
    public String getFamilyParamValue(BOMFidesItemDTO item) {
        boolean isEmpty = true;
        final StringBuilder description = new StringBuilder("<html>");
        try {
            final Map<FidesParamDTO, Map<Long, ItemParamValueDTO>> itemParamValueSubMap = itemParamValueMap.get(item.getId());
            if (itemParamValueSubMap != null) {
                boolean isFirst = true;
                for (final Map.Entry<FidesParamDTO, Map<Long, ItemParamValueDTO>> subEntry : itemParamValueSubMap.entrySet()) {
                    FidesParamDTO fidesParam = subEntry.getKey();
                    if (fidesParam.getType().equals(FidesParamType.FAMILY_PARAM)) {
                        isEmpty = false;
                        if (!isFirst) {
                            description.append("<br>");
                        }
                        description.append(StdSpringUtil.getMessage((fidesParam.getLabelKey())).replace("<html>", "").replace("</html>", ""));
                        for (Map.Entry<Long, ItemParamValueDTO> finalEntry : subEntry.getValue().entrySet()) {
                            ItemParamValueDTO itemParamValue = finalEntry.getValue();
                            // Span tags are removed by the regex, so option names keep only their
                            // text.
                            description.append(" = ").append(itemParamValueDescription(itemParamValue).replaceAll("</?span[^>]*>", "")
                                    .replace("<html>", "").replace("</html>", ""));
                        }
                        String unit = fidesParam.getUnit();
                        if (unit != null) {
                            description.append(" [").append(unit.replace("<html>", "").replace("</html>", "")).append("]");
                        }
                        isFirst = false;
                    }
                }
            }
            description.append("</html>");
        } catch (Exception e) {
            logger.error("Cannot retrieve ItemParam list for item " + item.getId(), e);
        }
        return (isEmpty ? null : description.toString());
    }

    /**
     * Builds one HTML line per APPL_STRESS parameter. Values whose phase has no cached name are
     * written straight away as "value (All)". Values of named phases go to a separate buffer as "
     * | value (name)" that is added after them, so "All" comes first whatever the map order.
     * Returns null when the item has no such parameter.
     */
    public String getStressApplValue(BOMFidesItemDTO item) {
        final StringBuilder description = new StringBuilder("<html>");
        StringBuilder phases = new StringBuilder();
        boolean isEmpty = true;
        try {
            final Map<FidesParamDTO, Map<Long, ItemParamValueDTO>> itemParamValueSubMap = itemParamValueMap.get(item.getId());
            if (itemParamValueSubMap != null) {
                boolean isFirst = true;
                for (final Map.Entry<FidesParamDTO, Map<Long, ItemParamValueDTO>> subEntry : itemParamValueSubMap.entrySet()) {
                    FidesParamDTO fidesParam = subEntry.getKey();
                    if (fidesParam.getType().equals(FidesParamType.APPL_STRESS)) {
                        isEmpty = false;
                        if (!isFirst) {
                            description.append("<br>");
                        }
                        description.append(StdSpringUtil.getMessage((fidesParam.getLabelKey())).replace("<html>", "").replace("</html>", ""))
                                .append(" = ");
                        // Cleared for each parameter so that phases of one parameter are not added
                        // to the next.
                        phases = new StringBuilder();
                        // name(phaseName)
                        int cptPhase = 0;
                        for (final Map.Entry<Long, ItemParamValueDTO> finalEntry : subEntry.getValue().entrySet()) {
                            ItemParamValueDTO itemParamValue = finalEntry.getValue();
                            String mpPhaseName = mpPhaseNames.get(finalEntry.getKey());
                            cptPhase++;
                            if (mpPhaseName == null) {
                                mpPhaseName = "All";
                                description.append(itemParamValueDescription(itemParamValue)).append(" (").append(mpPhaseName).append(")");
                            } else {
                                phases.append(" | ").append(itemParamValueDescription(itemParamValue)).append(" (").append(mpPhaseName).append(")");
                            }
                            // The count includes the "All" entry. On the fifth entry "..." is
                            // added when more entries follow it.
                            if (cptPhase >= NB_PHASE_DESC && cptPhase < subEntry.getValue().size()) {
                                // E.g. with 7 entries the loop stops after the fifth and ends that
                                // parameter's phases with "...", while with exactly 5 no marker is
                                // added.
                                phases.append("...");
                                break;
                            }
                        }
                        description.append(phases);
                        String unit = fidesParam.getUnit();
                        if (unit != null) {
                            description.append(" [").append(unit.replace("<html>", "").replace("</html>", "")).append("]");
                        }
                        isFirst = false;
                    }
                }
            }
            description.append("</html>");
        } catch (Exception e) {
            logger.error("Cannot retrieve ItemParam list for item " + item.getId(), e);
        }
        return (isEmpty ? null : description.toString());
    }

    /**
     * An item whose parent display path is null gets its inherited values here. Its parents are
     * resolved first, by recursion, so values pass down from the top of the chain. An unknown id
     * returns null, which ends the recursion.
     */
    public BOMFidesItemDTO getItem(Long itemId) {
        final BOMFidesItemDTO item = bomFidesItemMap.get(itemId);
        if (item != null && item.getParentDisplayPath() == null) {
            final BOMFidesItemDTO parentItem = getItem(item.getParentItemId());
            BOMUtil.setupInheritedValues(item, parentItem);
        }
        return item;
    }

    @Override
    public void refreshAll() throws StdApplException {
        // The maps are emptied before the parent refresh so that the fetch it starts fills them
        // again from scratch.
        bomFidesItemMap.clear();
        lawKeys.clear();
        itemParamValueMap.clear();
        mpPhaseNames.clear();
        super.refreshAll();
    }

    /**
     * Loads the law keys of the given result only while the cached list is empty, and returns the
     * cached list itself. A failure shows an error notification and returns whatever the list
     * holds.
     */
    public List<LawKey> getLawKeys(ResultDTO result) {
        try {
            if (result != null && lawKeys.isEmpty()) {
                lawKeys.addAll(resultConsumer.getLawKeysBy(result));
            }
        } catch (Exception e) {
            StdUINotificationManager.showError(logger, "Cannot get lawkeys", e);
        }
        return lawKeys;
    }

    public void setResult(final ResultDTO result) {
        this.result = result;
    }

}
