/*
 * Shows the FIDES items found under a selected BOM item of the current worksheet product as an
 * editable table. The table has plain attribute columns, PI columns that turn typed text into the
 * item's existing PiDTO, and two HTML summary columns for family and applied-stress parameters.
 * The data-provider fetch callback loads a page of items and their parameter values, then fills
 * three caches: values by item, parameter and phase; list-item names by parameter code; and phase
 * names by id. The summary columns read only these caches when rendering. refreshUI clears two of
 * the caches, reloads, and then refreshes the linked tree panel unless that panel is itself
 * refreshing.
 */
package eu.renrero.fides.ui.bom.table;

import com.obtabex.oneui.StdUIStyle;
import com.obtabex.oneui.action.StdAction;
import com.obtabex.oneui.component.StdUIComponent;
import com.obtabex.oneui.component.StdUILazyDescription;
import com.obtabex.oneui.dataprovider.StdUIDataProvider;
import com.obtabex.oneui.dialog.StdUIEntityDialog;
import com.obtabex.oneui.form.StdUIFieldFactory;
import com.obtabex.oneui.table.StdUITablePanel;
import com.obtabex.oneui.table.StdUITablePanelProxy;
import com.obtabex.oneui.table.StdValueProvider;
import com.obtabex.oneui.table.descriptor.StdUITableAttributeColumnDescriptor;
import com.obtabex.oneui.table.descriptor.StdUITableColumnDescriptor;
import com.obtabex.oneui.table.descriptor.StdUITableProviderColumnDescriptor;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.utils.log.StdLogger;

import eu.renrero.fides.constants.FidesParamType;
import eu.renrero.fides.constants.FidesParamValueType;
import eu.renrero.fides.consumer.BOMItemConsumer;
import eu.renrero.fides.consumer.FamilyConsumer;
import eu.renrero.fides.consumer.FidesParamConsumer;
import eu.renrero.fides.consumer.MissionProfileConsumer;
import eu.renrero.fides.item.FidesExpression;
import eu.renrero.fides.model.bom.BOMFidesItemDTO;
import eu.renrero.fides.model.bom.BOMItemDTO;
import eu.renrero.fides.model.bom.ItemParamValueDTO;
import eu.renrero.fides.model.mp.MPPhaseDTO;
import eu.renrero.fides.model.mp.MissionProfileDTO;
import eu.renrero.fides.model.pi.PiDTO;
import eu.renrero.fides.model.referential.param.FidesParamDTO;
import eu.renrero.fides.model.referential.param.FidesParamListItemDTO;
import eu.renrero.fides.ui.bom.dialog.BOMItemDialogProxy;
import eu.renrero.fides.ui.bom.tree.BOMItemTreePanelProxy;
import eu.renrero.fides.ui.pi.PiValidator;
import eu.renrero.fides.uicontroller.worksheet.FidesWorkSheetManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Function;

public class BOMFidesItemTablePanelProxy extends StdUITablePanelProxy<BOMFidesItemDTO> {

    /**
     * Logger.
     */
    private static final StdLogger logger = StdLogger.get(BOMFidesItemTablePanelProxy.class);
    /**
     * Maximum number of value entries of one applied-stress parameter listed in the stress column
     * before "..." is appended and the rest are dropped.
     */
    private static final int NB_PHASE_DESC = 5 ;

    /**
     * BOM items tree consumer
     */
    private final transient BOMItemConsumer itemConsumer = (BOMItemConsumer) StdSpringUtil.getBean("bomItemConsumer");
    /**
     * Consumers are looked up in the Spring context when the panel is constructed, and are marked
     * transient so they are left out of Java serialization of the panel.
     */
    private final transient FidesParamConsumer fidesParamConsumer = (FidesParamConsumer) StdSpringUtil.getBean("fidesParamConsumer");
    private final transient FamilyConsumer familyConsumer = (FamilyConsumer) StdSpringUtil.getBean("familyConsumer");
    private final transient MissionProfileConsumer missionProfileConsumer = (MissionProfileConsumer) StdSpringUtil.getBean("missionProfileConsumer");

    /**
     * Linked tree panel. refreshUI dereferences it unconditionally, so setBomItemTreePanel must be
     * called before the first refresh.
     */
    private BOMItemTreePanelProxy bomItemTreePanel;

    /**
     * Selected item
     */
    private BOMFidesItemDTO selectBomItem;

    /**
     * True only while refreshUI runs; it is reset in a finally block and exposed through
     * isRefreshing() so the tree panel can tell that a refresh is in progress.
     */
    private boolean isRefreshing = false;
    /**
     * Cache keyed by item id, then by parameter, then by phase id. The inner maps are
     * LinkedHashMaps, so rendering follows load order. A phase id with no known name, including
     * null, is shown as "All".
     */
    private final HashMap<Long, Map<FidesParamDTO, Map<Long, ItemParamValueDTO>>> itemParamValueMap = new HashMap<>();
    /**
     * Parameter code mapped to the list items of that parameter, used to turn a numeric LIST value
     * into its display name.
     */
    private final HashMap<String, List<FidesParamListItemDTO>> listItemMap;
    // MPPhase Id, Name
    private final HashMap<Long, String> mpPhaseNames = new HashMap<>();

    /**
     * Instantiates a new BOM fides item table panel proxy.
     */
    public BOMFidesItemTablePanelProxy() {
        super(BOMFidesItemDTO.class);

        listItemMap = new HashMap<>();

    }

    /**
     * Descriptors are added in display order. Every column shares one foreground provider that
     * paints a row red when getNotOK is true and otherwise returns null for the default style. The
     * PI columns choose their editor field per item and pass the item's inherited flag where one
     * exists; the HMC, placement, PM and item PI columns return null instead of a field when the
     * item or its family does not define that PI.
     */
    @Override
    protected void setupColumns(final List<StdUITableColumnDescriptor<BOMFidesItemDTO, ?>> columnDescriptors) {

        // Style provider for text color
        StdValueProvider<BOMFidesItemDTO, StdUIStyle> foregroundStyleProvider = (StdValueProvider<BOMFidesItemDTO, StdUIStyle> & Serializable) (final BOMFidesItemDTO item) -> {
            if (item.getNotOK()) {
                return StdUIStyle.STYLE_RED;
            }
            return null;
        };

        // ID
        columnDescriptors
                .add(new StdUITableAttributeColumnDescriptor(BOMFidesItemDTO.class, "id", "BOM_FIDES_ITEM_ID", false)
                        .withForegroundStyle(foregroundStyleProvider));

        // Item type
        columnDescriptors.add(
                new StdUITableAttributeColumnDescriptor(BOMFidesItemDTO.class, "type", "BOM_FIDES_ITEM_TYPE", true)
                        .withForegroundStyle(foregroundStyleProvider));

        // Item parent path
        columnDescriptors
                .add(new StdUITableAttributeColumnDescriptor(BOMFidesItemDTO.class, "parentDisplayPath",
                        "BOM_FIDES_ITEM_PARENT", true).withForegroundStyle(foregroundStyleProvider));

        // Item name
        columnDescriptors.add(
                new StdUITableAttributeColumnDescriptor(BOMFidesItemDTO.class, "name", "BOM_FIDES_ITEM_NAME", true)
                        .withEditor().withForegroundStyle(foregroundStyleProvider));

        // Item information 1
        columnDescriptors
                .add(new StdUITableAttributeColumnDescriptor(BOMFidesItemDTO.class, "info1", "BOM_FIDES_ITEM_INFO1",
                        true).withEditor().withForegroundStyle(foregroundStyleProvider));

        // Item information 2
        columnDescriptors
                .add(new StdUITableAttributeColumnDescriptor(BOMFidesItemDTO.class, "info2", "BOM_FIDES_ITEM_INFO2",
                        true).withEditor().withForegroundStyle(foregroundStyleProvider));

        // Item information 3
        columnDescriptors
                .add(new StdUITableAttributeColumnDescriptor(BOMFidesItemDTO.class, "info3", "BOM_FIDES_ITEM_INFO3",
                        true).withEditor().withForegroundStyle(foregroundStyleProvider));

        // Item description
        columnDescriptors.add(
                new StdUITableAttributeColumnDescriptor(BOMFidesItemDTO.class, "description", "BOM_FIDES_ITEM_DESCRIPTION", true)
                        .withEditor().withForegroundStyle(foregroundStyleProvider));

        // Item mission profile
        columnDescriptors.add(
                new StdUITableAttributeColumnDescriptor(BOMFidesItemDTO.class, "missionProfile",
                        "BOM_FIDES_ITEM_MISSION_PROFILE", true)
                        .withEditor(((StdValueProvider<BOMFidesItemDTO, ?> & Serializable) (final BOMFidesItemDTO item) ->
                                StdUIFieldFactory.getField(MissionProfileDTO.class, item.isInheritedMissionProfile())))
                        .withForegroundStyle(foregroundStyleProvider));

        // Family has no editor, unlike the neighbouring columns, so it is shown read-only here.
        columnDescriptors.add(
                new StdUITableAttributeColumnDescriptor(BOMFidesItemDTO.class, "family", "BOM_FIDES_ITEM_FAMILY", true)
                        .withForegroundStyle(foregroundStyleProvider));

        // Item Designation
        columnDescriptors.add(
                new StdUITableAttributeColumnDescriptor(BOMFidesItemDTO.class, "designation", "BOM_FIDES_ITEM_DESIGNATION", true)
                        .withEditor().withForegroundStyle(foregroundStyleProvider));

        // Item RefDes
        columnDescriptors
                .add(new StdUITableAttributeColumnDescriptor(BOMFidesItemDTO.class, "refDes", "BOM_FIDES_ITEM_REF_DES", true)
                        .withEditor().withForegroundStyle(foregroundStyleProvider));

        // Item Function
        columnDescriptors
                .add(new StdUITableAttributeColumnDescriptor(BOMFidesItemDTO.class, "function", "BOM_FIDES_ITEM_FUNCTION", true)
                        .withEditor().withForegroundStyle(foregroundStyleProvider));

        // Item Miscellaneous
        columnDescriptors.add(
                new StdUITableAttributeColumnDescriptor(BOMFidesItemDTO.class, "miscellaneous", "BOM_FIDES_ITEM_MISCELLANEOUS", true)
                        .withEditor().withForegroundStyle(foregroundStyleProvider));

        // Item process PI
        columnDescriptors.add(
                new StdUITableAttributeColumnDescriptor(BOMFidesItemDTO.class, "piProcess", "BOM_FIDES_ITEM_PI_PROCESS",
                        true)
                        .withEditor(((StdValueProvider<BOMFidesItemDTO, ?> & Serializable) (final BOMFidesItemDTO item) ->
                                StdUIFieldFactory.getField(PiDTO.class, item.isInheritedPiProcess())))
                        .withStringToValue(stringToPiFunction(BOMFidesItemDTO::getPiProcess)).withValidator(new PiValidator())
                        .withForegroundStyle(foregroundStyleProvider));

        // Process HMC PI
        columnDescriptors.add(
                new StdUITableAttributeColumnDescriptor(BOMFidesItemDTO.class, "piProcessHMC",
                        "BOM_FIDES_ITEM_PI_PROCESS_HMC", true)
                        .withEditor((StdValueProvider<BOMFidesItemDTO, ?> & Serializable) (final BOMFidesItemDTO item) ->
                                !item.getType().isDefinePiProcessHMC() && !item.getIsInHmc() ? null
                                        : StdUIFieldFactory.getField(PiDTO.class, item.isInheritedPiProcessHMC()))
                        .withStringToValue(stringToPiFunction(BOMFidesItemDTO::getPiProcessHMC))
                        .withValidator(new PiValidator()).withForegroundStyle(foregroundStyleProvider));

        // Ruggedising
        columnDescriptors.add(
                new StdUITableAttributeColumnDescriptor(BOMFidesItemDTO.class, "piRuggedising", "BOM_FIDES_ITEM_PI_RUGGEDISING", true)
                        .withEditor(((StdValueProvider<BOMFidesItemDTO, ?> & Serializable) (final BOMFidesItemDTO item) ->
                                StdUIFieldFactory.getField(PiDTO.class, item.isInheritedPiRuggedising())))
                        .withStringToValue(stringToPiFunction(BOMFidesItemDTO::getPiRuggedising))
                        .withValidator(new PiValidator()).withForegroundStyle(foregroundStyleProvider));

        // PI LF
        columnDescriptors.add(
                new StdUITableAttributeColumnDescriptor(BOMFidesItemDTO.class, "piLF", "BOM_FIDES_ITEM_PI_LF", true)
                        .withEditor(((StdValueProvider<BOMFidesItemDTO, ?> & Serializable) (final BOMFidesItemDTO item) ->
                                StdUIFieldFactory.getField(PiDTO.class, item.isInheritedPiLF())))
                        .withStringToValue(stringToPiFunction(BOMFidesItemDTO::getPiLF)).withValidator(new PiValidator())
                        .withForegroundStyle(foregroundStyleProvider));

        // PI Placement
        columnDescriptors.add(
                new StdUITableAttributeColumnDescriptor(BOMFidesItemDTO.class, "piPlacement", "BOM_FIDES_ITEM_PI_PLACEMENT", true)
                        .withEditor((StdValueProvider<BOMFidesItemDTO, ?> & Serializable) (final BOMFidesItemDTO item) ->
                                item.getFamily().getPiPlacement() == null && item.getFamily().getPiPlacementFormCode() == null ? null
                                        : StdUIFieldFactory.getField(PiDTO.class))
                        .withStringToValue(stringToPiFunction(BOMFidesItemDTO::getPiPlacement))
                        .withValidator(new PiValidator()).withForegroundStyle(foregroundStyleProvider));

        // PI PM
        columnDescriptors.add(
                new StdUITableAttributeColumnDescriptor(BOMFidesItemDTO.class, "piPM", "BOM_FIDES_ITEM_PI_PM", true)
                        .withEditor((StdValueProvider<BOMFidesItemDTO, ?> & Serializable) (final BOMFidesItemDTO item) ->
                                item.getFamily().getPiPMFormCode() != null ? StdUIFieldFactory.getField(PiDTO.class) : null)
                        .withStringToValue(stringToPiFunction(BOMFidesItemDTO::getPiPM)).withValidator(new PiValidator())
                        .withForegroundStyle(foregroundStyleProvider));

        // PI Item
        columnDescriptors.add(
                new StdUITableAttributeColumnDescriptor(BOMFidesItemDTO.class, "piItem", "BOM_FIDES_ITEM_PI_ITEM", true)
                        .withEditor((StdValueProvider<BOMFidesItemDTO, ?> & Serializable) (final BOMFidesItemDTO item) ->
                                item.getFamily().getPiItemFormCode() != null ? StdUIFieldFactory.getField(PiDTO.class) : null)
                        .withStringToValue(stringToPiFunction(BOMFidesItemDTO::getPiItem)).withValidator(new PiValidator())
                        .withForegroundStyle(foregroundStyleProvider));

        // Display Mode Provided Lambda
        columnDescriptors.add(
                new StdUITableAttributeColumnDescriptor(BOMFidesItemDTO.class, "providedLambda",
                        "BOM_FIDES_ITEM_DISPLAY_MODE_PROVIDED_LAMBDA", true).withEditor().withForegroundStyle(foregroundStyleProvider));

        // Quantity
        columnDescriptors
                .add(new StdUITableAttributeColumnDescriptor(BOMFidesItemDTO.class, "quantity", "BOM_FIDES_ITEM_QUANTITY", true)
                        .withEditor().withForegroundStyle(foregroundStyleProvider));

        // Family Params
        columnDescriptors.add(
                new StdUITableProviderColumnDescriptor<>("FamilyParam",
                        (StdValueProvider<BOMFidesItemDTO, String> & Serializable) (final BOMFidesItemDTO item) -> getFamilyParamValue(item),
                        String.class, "FAMILY_PARAMS", false).withForegroundStyle(foregroundStyleProvider)
                        .withComponentProvider(this::getLabel));

        // StressParam
        columnDescriptors.add(
                new StdUITableProviderColumnDescriptor<>("StressParam",
                        (StdValueProvider<BOMFidesItemDTO, String> & Serializable) (final BOMFidesItemDTO item) -> getStressApplValue(item),
                        String.class, "BOM_FIDES_ITEM_CATEGORY_APPL_STRESS", false).withForegroundStyle(foregroundStyleProvider)
                        .withComponentProvider(this::getLabel));
    }

    /**
     * Builds the text-to-value converter shared by the PI columns. It fetches the item's current
     * PiDTO through the given getter, replaces its value with the expression parsed from the cell
     * text, and returns that same object. An edit therefore changes the PI already held by the
     * item instead of creating a new PiDTO.
     */
    private BiFunction<BOMFidesItemDTO, String, PiDTO> stringToPiFunction(Function<BOMFidesItemDTO, PiDTO> piGetter) {
        return (item, value) -> {
            PiDTO pi = piGetter.apply(item);
            pi.setValue(FidesExpression.of(value));
            return pi;
        };
    }

    /**
     * For a LIST parameter, searches the cached list items of the parameter's code for one whose
     * numeric value matches and returns its name; in every other case it returns the value's
     * toString. Example: with list items 1 = "Low" and 2 = "High", a value of 2 gives "High" and a
     * value of 3 gives "3".
     */
    private String itemParamValueDescription(ItemParamValueDTO item) {
        FidesParamDTO fidesParamDTO = item.getParamAssoc().getParam();

        if (fidesParamDTO.getValueType().equals(FidesParamValueType.LIST)) {

            List<FidesParamListItemDTO> listItems = listItemMap.get(fidesParamDTO.getCode());
            if (listItems != null) {
                for (FidesParamListItemDTO fidesParamListItemDTO : listItems) {
                    // compareTo is used instead of equals, so values are matched by numeric order.
                    if (fidesParamListItemDTO.getNumValue().compareTo(item.getValue()) == 0) {
                        return fidesParamListItemDTO.getName();
                    }
                }
            }
        }

        // Reached for non-LIST parameters, for codes with no cached list items, and for values
        // matching no list item.
        return item.getValue().toString();
    }

    /**
     * Builds one HTML line per FAMILY_PARAM parameter of the item from the cache, in the form
     * "label = value [unit]", with lines separated by <br>. It returns null when the item has no
     * family parameter, so getLabel gets no text and the cell stays empty.
     */
    private String getFamilyParamValue(BOMFidesItemDTO item) {

        boolean isEmpty = true;
        StringBuilder description = new StringBuilder("<html>");
        try {
            Map<FidesParamDTO, Map<Long, ItemParamValueDTO>> itemParamValueSubMap = itemParamValueMap.get(item.getId());

            if (itemParamValueSubMap != null) {
                boolean isFirst = true;
                for (Map.Entry<FidesParamDTO, Map<Long, ItemParamValueDTO>> subEntry : itemParamValueSubMap.entrySet()) {

                    FidesParamDTO fidesParam = subEntry.getKey();
                    if (fidesParam.getType().equals(FidesParamType.FAMILY_PARAM)) {
                        isEmpty = false;
                        if (!isFirst) {
                            description.append("<br>");
                        }

                        // The message label may carry its own html tags. They are stripped because
                        // the whole cell is wrapped in a single html block.
                        description.append(StdSpringUtil.getMessage(fidesParam.getLabelKey()).replace("<html>","").replace("</html>",""));

                        // Each phase entry adds its own " = value". A parameter with entries 3 and
                        // 5 and unit V renders as "label = 3 = 5 [V]".
                        for (Map.Entry<Long, ItemParamValueDTO> finalEntry : subEntry.getValue().entrySet()) {
                            ItemParamValueDTO itemParamValue = finalEntry.getValue();
                            description.append(" = ").append(itemParamValueDescription(itemParamValue).replace("<html>","").replace("</html>",""));
                        }
                        String unit = fidesParam.getUnit();
                        if (unit != null) {
                            description.append(" [").append(unit).append("]");
                        }

                        isFirst = false;
                    }
                }
            }
            description.append("</html>");
        } catch (Exception e) {
            // A failure is logged and not rethrown, and the result still depends only on whether a
            // family parameter was reached before it.
            logger.error("Cannot retrieve ItemParam list for item " + item.getId(), e);
        }

        // Null means no FAMILY_PARAM parameter was found for this item.
        return isEmpty ? null : description.toString() ;
    }

    /**
     * Renders APPL_STRESS parameters like getFamilyParamValue. Entries whose phase id has no
     * cached name go straight after " = " with "(All)", while named phases collect in a separate
     * buffer, each prefixed by " | ". Example: entries All = 10, P1 = 20 and P2 = 30 with unit K
     * give "label = 10 (All) | 20 (P1) | 30 (P2) [K]".
     */
    private String getStressApplValue(BOMFidesItemDTO item) {
        StringBuilder description = new StringBuilder("<html>");
        StringBuilder phases = new StringBuilder();
        boolean isEmpty = true;
        try {
            Map<FidesParamDTO, Map<Long, ItemParamValueDTO>> itemParamValueSubMap = itemParamValueMap.get(item.getId());

            if (itemParamValueSubMap != null) {
                boolean isFirst = true;
                for (Map.Entry<FidesParamDTO, Map<Long, ItemParamValueDTO>> subEntry : itemParamValueSubMap.entrySet()) {

                    FidesParamDTO fidesParam = subEntry.getKey();
                    if (fidesParam.getType().equals(FidesParamType.APPL_STRESS)) {
                        isEmpty = false;
                        if (!isFirst) {
                            description.append("<br>");
                        }

                        description.append(StdSpringUtil.getMessage(fidesParam.getLabelKey())
                                .replace("<html>","").replace("</html>",""));
                        description.append(" = ");

                        // The phase buffer is reset for each parameter so that named phases of one
                        // parameter never leak into the next line.
                        phases = new StringBuilder();
                        int cptPhase = 0;
                        for (Map.Entry<Long, ItemParamValueDTO> finalEntry : subEntry.getValue().entrySet()) {
                            ItemParamValueDTO itemParamValue = finalEntry.getValue();

                            // A null phase id, or an id missing from mpPhaseNames, yields no name
                            // and is treated as the "All" entry.
                            String mpPhaseName = mpPhaseNames.get(finalEntry.getKey());
                            cptPhase++;
                            if (mpPhaseName == null) {
                                mpPhaseName = "All";
                                description.append(itemParamValueDescription(itemParamValue)).append(" (").append(mpPhaseName).append(")");
                            } else {
                                phases.append(" | ").append(itemParamValueDescription(itemParamValue)).append(" (").append(mpPhaseName).append(")");
                            }
                            // The counter includes the "All" entry as well as named phases. Once
                            // NB_PHASE_DESC entries have been handled and more entries remain,
                            // "..." is appended and the loop stops.
                            if (cptPhase >= NB_PHASE_DESC && cptPhase < subEntry.getValue().size()) {
                                // can't display all, too big
                                phases.append("...");
                                // Example: with 7 entries, cptPhase reaches 5 while 5 < 7, so
                                // "..." is added and entries 6 and 7 are dropped. With exactly 5
                                // entries, 5 < 5 is false, so everything is shown and no ellipsis
                                // appears.
                                break;
                            }
                        }
                        // The named-phase text is appended only after the loop, so an "All" value
                        // shows right after " = " even when it comes later in iteration order.
                        description.append(phases);

                        String unit = fidesParam.getUnit();
                        if (unit != null) {
                            description.append(" [").append(unit).append("]");
                        }

                        isFirst = false;
                    }
                }
            }

            description.append("</html>");
        } catch (Exception e) {
            logger.error("Cannot retrieve ItemParam list for item " + item.getId(), e);
        }

        return isEmpty ? null : description.toString() ;
    }

    /**
     * Component provider for the two summary columns. For non-blank text it asks the Spring
     * context for a "uiLazyDescription" bean, separately on each call, and gives it a supplier
     * returning that text. For null or blank text it returns null.
     */
    private StdUILazyDescription getLabel(BOMFidesItemDTO item, String text) {

        if (text != null && !text.isBlank()) {
            StdUILazyDescription lazyDescription = (StdUILazyDescription) StdSpringUtil.getBeanInstance("uiLazyDescription");
            lazyDescription.setTxtSupplier(() -> text);
            return lazyDescription;
        }

        return null;
    }


    /**
     * The fetch callback returns the requested items and, as a side effect, fills the three caches
     * that the summary columns read. The count callback uses the same parent product and selected
     * item, so counts match fetched rows. The fetch never clears anything, so cache entries build
     * up across fetches until refreshUI clears them.
     */
    @Override
    protected StdUIDataProvider<BOMFidesItemDTO> setupDataProvider() {

        return StdUIDataProvider.fromCallback(true, query -> {

            // Extract all params by item
            List<BOMFidesItemDTO> items = itemConsumer.getAllFidesItems(FidesWorkSheetManager.getParentProduct().getId(), selectBomItem, query);
            // Parameter values for every item on the page are loaded in one call.
            List<ItemParamValueDTO> itemParamValues = familyConsumer.getParamValues(items);

            Set<String> listFidesParamIds = new HashSet<>();
            Set<Long> mpPhaseIds = new HashSet<>();
            for (ItemParamValueDTO itemParamValue : itemParamValues) {
                FidesParamDTO fidesParamDTO = itemParamValue.getParamAssoc().getParam();
                Long mpPhaseId = itemParamValue.getPhaseId();

                // Nested maps are created on first use. A second value for the same item,
                // parameter and phase replaces the earlier one, so the last value loaded wins.
                Map<FidesParamDTO, Map<Long, ItemParamValueDTO>> itemParamValueSubMap = itemParamValueMap.computeIfAbsent(itemParamValue.getFidesItemId()
                        ,  key -> new LinkedHashMap<>());
                Map<Long, ItemParamValueDTO> itemParamValueFinalMap = itemParamValueSubMap.computeIfAbsent(fidesParamDTO, k -> new LinkedHashMap<>());

                itemParamValueFinalMap.put(mpPhaseId, itemParamValue);
                // Phase ids are gathered in a set, so each distinct id, null included, is
                // requested at most once below.
                mpPhaseIds.add(mpPhaseId);
                if (fidesParamDTO.getValueType().equals(FidesParamValueType.LIST)) {
                    // Only LIST parameters need list items. Ids are collected here, while the
                    // loaded items are grouped by parameter code to match the lookup in
                    // itemParamValueDescription.
                    listFidesParamIds.add(fidesParamDTO.getId());
                }
            }

            // Extract all listItem
            if (!listFidesParamIds.isEmpty()) {
                // List items are appended to the list for their parameter code.
                for (FidesParamListItemDTO fidesParamListItemDTO : fidesParamConsumer.getListItems(listFidesParamIds.stream().toList())) {
                    List<FidesParamListItemDTO> fidesParamListItemDTOList = listItemMap.computeIfAbsent(fidesParamListItemDTO.getParamCode(), k -> new ArrayList<>());
                    fidesParamListItemDTOList.add(fidesParamListItemDTO);
                }
            }

            // Extract mp phases
            if (!mpPhaseIds.isEmpty()) {
                // Phase names are stored by id for the stress column. Ids that are not returned
                // stay unnamed and render as "All".
                for (MPPhaseDTO mp : missionProfileConsumer.getMPPhasesBy(mpPhaseIds.stream().toList())) {
                    mpPhaseNames.put(mp.getId(), mp.getName());
                }
            }

            // Items are returned only after the caches are filled, so rendering the summary
            // columns finds their values.
            return items;
        }, query -> itemConsumer.countAllFidesItems(FidesWorkSheetManager.getParentProduct().getId(), selectBomItem, query));
    }

    /**
     * Clearing comes before super.refreshUI, so the reload's fetch refills empty maps rather than
     * mixing in values from an earlier selection.
     */
    @Override
    public void refreshUI() {
        isRefreshing = true;
        try {
            itemParamValueMap.clear();
            mpPhaseNames.clear();
            super.refreshUI();

            // The tree refresh is skipped while the tree panel reports that it is refreshing, so a
            // refresh started from the tree is not sent back to it.
            if (!bomItemTreePanel.isRefreshing()) {
                bomItemTreePanel.refreshUI();
            }
        } finally {
            // Reset in finally so that an exception during reload cannot leave the flag stuck at
            // true.
            isRefreshing = false;
        }

    }

    /**
     * Adds toolbar actions in groups split by separators: Excel-style editing that saves each row
     * through saveBOMItem, an edit button that opens getEntityDialog, a delete button that
     * confirms and then calls deleteBOMItem, and an export button.
     */
    @Override
    protected void setupInstance(final StdUITablePanel<BOMFidesItemDTO> newInstance) {
        super.setupInstance(newInstance);

        // Adding edit buttons
        addActionSeparator();
        // The intersection cast to StdAction and Serializable makes the lambda serializable, in
        // line with the other lambdas this panel stores.
        activateExcelEditFeature("BOM_U", "LOCK", "UNLOCK", (StdAction & Serializable) (BOMFidesItem) -> saveBOMItem((BOMFidesItemDTO)BOMFidesItem));

        addActionSeparator();
        // The edit dialog is built on demand by getEntityDialog each time the button is used.
        activateEditButton("BOM_U", "EDIT", this::getEntityDialog, true, null);
        activateDeleteButton("BOM_D", "BOM_FIDES_ITEM_DELETE_CONFIRM", true, (StdAction & Serializable) (BOMFidesItem) -> deleteBOMItem((BOMFidesItemDTO)BOMFidesItem), null);

        addActionSeparator();

        // export
        activateExportButton(null, "bom_items");
    }

    /**
     * Builds the edit dialog for the first selected item.
     */
    private StdUIEntityDialog<BOMFidesItemDTO> getEntityDialog(final StdUIComponent sourceComponent) {
        // Only the first selected item is edited, cast to BOMItemDTO; with no selection the dialog
        // receives null. refreshUI is passed in as the callback the dialog can run to reload the
        // table.
        final BOMItemDTO selectedEntity = (BOMItemDTO) getSelectedItems().stream().findFirst().orElse(null);
        BOMItemDialogProxy bomItemDialogProxy = new BOMItemDialogProxy(sourceComponent, selectedEntity, this::refreshUI);

        // The dialog instance is created before the proxy is registered with the worksheet
        // manager.
        bomItemDialogProxy.getInstance();
        FidesWorkSheetManager.registerBOMItemDialog(bomItemDialogProxy);
        return bomItemDialogProxy;
    }

    /**
     * Sets the select bom item.
     *
     * @param selectBomItem the new select bom item
     */
    public void setSelectBomItem(final BOMFidesItemDTO selectBomItem) {
        // The selected item filters both the fetch and the count callbacks, so the table is
        // reloaded at once to show the new subtree.
        this.selectBomItem = selectBomItem;
        refreshUI();
    }


    private BOMFidesItemDTO saveBOMItem(final BOMFidesItemDTO entity) throws Exception {
        // Delegates to the consumer and returns whatever entity the consumer gives back.
        return itemConsumer.saveFidesItem(entity);
    }

    /**
     * The return type is Void and the method returns null to fit the action signature used by the
     * delete button.
     */
    private Void deleteBOMItem(final BOMFidesItemDTO entity) throws Exception {
        itemConsumer.deleteFidesItem(entity);
        return null;
    }


    /**
     * Must be set before refreshUI runs, because refreshUI calls this panel without a null check.
     */
    public void setBomItemTreePanel(final BOMItemTreePanelProxy bomItemTreePanel) {
        this.bomItemTreePanel = bomItemTreePanel;
    }

    /**
     * Lets the tree panel check whether this table is in the middle of refreshUI.
     */
    public boolean isRefreshing() {
        return isRefreshing;
    }
}
