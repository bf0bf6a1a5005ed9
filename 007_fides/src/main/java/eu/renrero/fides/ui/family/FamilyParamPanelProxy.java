/*
 * Builds a two-sided editor for choosing which parameters belong to a custom family: a searchable
 * list of available parameters on the left, a column of arrow buttons, and an editable association
 * table on the right. setupInstance fetches the full parameter catalogue once into allParams, and
 * currentParams holds the catalogue entries not yet placed on the right. filterList shows the
 * subset of currentParams whose code matches the search text. setCustomFamily loads the stored
 * associations and resets the left side, the arrow buttons move entries between the two sides, and
 * saveItemParamAssocs persists the right table. setCustomFamily must run before leftToRight,
 * because new associations take their family id from customFamily.
 */
package eu.renrero.fides.ui.family;

import com.obtabex.oneui.StdUINotificationManager;
import com.obtabex.oneui.StdUIProxy;
import com.obtabex.oneui.button.StdUIButton;
import com.obtabex.oneui.button.StdUIButtonDescriptor;
import com.obtabex.oneui.button.StdUIIconButton;
import com.obtabex.oneui.component.StdUILabel;
import com.obtabex.oneui.component.StdUISearchField;
import com.obtabex.oneui.constants.StdUIAlignment;
import com.obtabex.oneui.form.StdUIValueChangeEvent;
import com.obtabex.oneui.form.StdUIValueChangeListener;
import com.obtabex.oneui.list.StdUIListPanel;
import com.obtabex.oneui.panel.StdUIHorizontalPanel;
import com.obtabex.oneui.panel.StdUIPanel;
import com.obtabex.oneui.panel.StdUIVerticalPanel;
import com.obtabex.oneui.table.StdValueProvider;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.utils.exception.StdApplException;
import com.obtabex.utils.log.StdLogger;

import eu.renrero.fides.consumer.FamilyConsumer;
import eu.renrero.fides.consumer.FidesParamConsumer;
import eu.renrero.fides.model.bom.ItemParamAssocDTO;
import eu.renrero.fides.model.family.CustomFamilyDTO;
import eu.renrero.fides.model.referential.param.FidesParamDTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class FamilyParamPanelProxy extends StdUIProxy<StdUIHorizontalPanel> {
    private static final StdLogger logger = StdLogger.get(FamilyParamPanelProxy.class);

    private final FidesParamConsumer fidesParamConsumer = (FidesParamConsumer) StdSpringUtil.getBean("fidesParamConsumer");
    private final FamilyConsumer familyConsumer = (FamilyConsumer) StdSpringUtil.getBean("familyConsumer");

    private CustomFamilyDTO customFamily;
    private StdUIListPanel<FidesParamDTO> leftPanel;
    private ItemParamTablePanelProxy rightPanel;
    private StdUIIconButton leftButton;
    private StdUIIconButton rightButton;
    private StdUISearchField textField;
    /**
     * Full catalogue, fetched once in setupInstance and not changed afterwards; setCustomFamily
     * rebuilds currentParams from it.
     */
    private List<FidesParamDTO> allParams;
    /**
     * Parameters not on the right side, before filtering; the left list only ever shows a filtered
     * view of this list.
     */
    private List<FidesParamDTO> currentParams;
    /**
     * Associations loaded by setCustomFamily. The same list object is handed to the right panel,
     * so moves made through the buttons edit it in place.
     */
    private List<ItemParamAssocDTO> itemParamList;


    public FamilyParamPanelProxy() {
        super("uiHorizontalPanel");
    }

    @Override
    protected void setupInstance(StdUIHorizontalPanel newInstance) {

        newInstance.setSpacing(true);
        newInstance.setWidthFull();
        newInstance.setHeight(300);

        // Create the buttons and their descriptors
        StdUIButtonDescriptor leftButtonDescriptor = StdUIButtonDescriptor.fromIcon(StdSpringUtil.getMessage("FAMILY_PARAM_SELECT"), "LEFT_TO_RIGHT")
                .onCLick(this::leftToRight);
        StdUIButtonDescriptor rightButtonDescriptor = StdUIButtonDescriptor.fromIcon(StdSpringUtil.getMessage("FAMILY_PARAM_UNSELECT"), "RIGHT_TO_LEFT")
                .onCLick(this::rightToLeft);

        // If the fetch fails, an error notification is shown and the panel is still built, with an
        // empty catalogue and an empty left side.
        try {
            this.allParams = fidesParamConsumer.getAllItemParams();
        } catch (Exception ex) {
            StdUINotificationManager.showError(logger, "Unable to fetch all family params", ex);
            this.allParams = new ArrayList<>();
        }
        // Copied so that moving entries never alters allParams.
        this.currentParams = new ArrayList<>(allParams);
        this.itemParamList = new ArrayList<>();
        this.leftButton = (StdUIIconButton) StdSpringUtil.getBeanInstance("uiIconButton");
        leftButton.setDescriptor(leftButtonDescriptor);
        this.rightButton = (StdUIIconButton) StdSpringUtil.getBeanInstance("uiIconButton");
        rightButton.setDescriptor(rightButtonDescriptor);
        this.leftPanel = (StdUIListPanel<FidesParamDTO>) StdSpringUtil.getBeanInstance("uiListPanel", FidesParamDTO.class);

        // The intersection cast with Serializable makes the lambda serializable, so the provider
        // can be serialized with the list panel.
        leftPanel.setIconProvider((StdValueProvider<FidesParamDTO, String>) (Serializable & StdValueProvider<FidesParamDTO, String>) (FidesParamDTO item) -> getFidesParamIcon(item));
        leftPanel.setLabelProvider((StdValueProvider<FidesParamDTO, String>) (Serializable & StdValueProvider<FidesParamDTO, String>) (FidesParamDTO item) -> getFidesParamLabel(item));
        leftPanel.setWidth(300);

        StdUIPanel topPanel = (StdUIPanel) StdSpringUtil.getBeanInstance("uiVerticalPanel");
        topPanel.setWidthFull();
        StdUILabel title = (StdUILabel) StdSpringUtil.getBeanInstance("uiLabel");
        title.setText(StdSpringUtil.getMessage("FAMILY_PARAM_UNSELECT"));
        this.textField = (StdUISearchField) StdSpringUtil.getBeanInstance("uiSearchField");
        // Every change of the search text re-runs filterList with the new value.
        textField.addValueChangeListener((StdUIValueChangeListener<String>) (Serializable & StdUIValueChangeListener<String>) (StdUIValueChangeEvent<String> e) -> filterList(e.getValue()));
        topPanel.add(title);
        topPanel.add(textField);
        leftPanel.addTopComponent(topPanel, true, StdUIAlignment.START);

        this.rightPanel = new ItemParamTablePanelProxy();

        // Create a vertical layout for the buttons and add them
        StdUIVerticalPanel buttonPanel = (StdUIVerticalPanel) StdSpringUtil.getBeanInstance("uiVerticalPanel");
        buttonPanel.add(leftButton, false);
        buttonPanel.add(rightButton, false);
        buttonPanel.setSpacing(true);

        newInstance.add(leftPanel);
        newInstance.add(buttonPanel);
        newInstance.add(rightPanel, true);

    }

    /**
     * Rebuilds the left list from currentParams, keeping only entries whose code contains the
     * filter, ignoring case. A null filter becomes the empty string, which every code contains, so
     * the whole list is shown. For example, the filter "Tem" keeps "TEMP_MAX" and "tempMin" but
     * drops "VOLT".
     */
    private void filterList(String filter) {
        List<FidesParamDTO> filteredParams = new ArrayList<>();

        String filterValue = "";
        if (filter != null) {
            filterValue = filter.toLowerCase();
        }

        for (FidesParamDTO currentParam : currentParams) {
            if (currentParam.getCode().toLowerCase().contains(filterValue)) {
                filteredParams.add(currentParam);
            }
        }
        this.leftPanel.refreshItems(filteredParams);
    }


    /**
     * Appends one association per selected left entry to the end of the right list, numbered from
     * the current row count: with 3 rows and 2 selected entries, the new rows get paramIndex 4 and
     * 5. New rows default to not optional with a colSpan of 1. The moved parameters are then
     * dropped from currentParams, and the filter is re-run so they vanish from the left side.
     */
    private void leftToRight(StdUIButton stdUIButton) {

        List<FidesParamDTO> selectedValues = leftPanel.getSelectedValues();
        List<ItemParamAssocDTO> itemParamAssocDTOList = rightPanel.getItemsList();

        int index = itemParamAssocDTOList.size();
        for (FidesParamDTO selectedValue : selectedValues) {
            ItemParamAssocDTO item = new ItemParamAssocDTO();
            item.setFamilyId(customFamily.getId());
            item.setParam(selectedValue);
            item.setOptional(false);
            item.setColSpan(1);
            index++;
            item.setParamIndex(index);
            itemParamAssocDTOList.add(item);
        }
        // removeAll matches by FidesParamDTO.equals, so duplicates equal to a selected entry are
        // removed as well.
        currentParams.removeAll(selectedValues);

        // setItemsList refreshes the table, so the appended rows become visible.
        rightPanel.setItemsList(itemParamAssocDTOList);
        // reapply the current search filter and refresh the list panel
        filterList(textField.getValue());
    }


    /**
     * Returns the parameters of the selected rows to currentParams, removes those rows, and sorts
     * currentParams by code so that returned entries fall into order rather than landing at the
     * end.
     */
    private void rightToLeft(StdUIButton stdUIButton) {
        List<ItemParamAssocDTO> selectedItems = rightPanel.getSelectedItems();
        List<ItemParamAssocDTO> currentItems = rightPanel.getItemsList();

        for (ItemParamAssocDTO itemParamAssocDTO : selectedItems) {
            currentParams.add(itemParamAssocDTO.getParam());
        }
        currentItems.removeAll(selectedItems);
        // Sorting happens after all returned parameters have been added, so a single sort covers
        // them all.
        currentParams.sort(Comparator.comparing(FidesParamDTO::getCode));

        // renumber index
        for (int i = 0; i < currentItems.size(); i++) {
            // Closes the gaps left by removed rows: rows indexed 1, 2, 3, 4 with row 2 removed
            // become 1, 2, 3.
            currentItems.get(i).setParamIndex(i + 1);
        }
        rightPanel.setItemsList(currentItems);
        // reapply the current search filter and refresh the list panel
        filterList(this.textField.getValue());
    }

    /**
     * Refreshes this panel and then both sides.
     */
    @Override
    public void refreshUI() {
        super.refreshUI();
        this.leftPanel.refreshUI();
        this.rightPanel.refreshUI();

    }

    /**
     * Loads the family's stored associations and rebuilds the left side from allParams, so any
     * moves that were not saved are discarded. A null family gives an empty right side. If loading
     * fails, the error is only logged and the right side is left empty.
     */
    public void setCustomFamily(CustomFamilyDTO customFamily) {

        this.customFamily = customFamily;

        if (customFamily != null) {
            try {
                this.itemParamList = familyConsumer.getParamAssocs(customFamily);
            } catch (Exception e) {
                logger.error("Cannot retrieve itemParamAssoc for customFamily " + customFamily.getName(), e);
                this.itemParamList = new ArrayList<>();
            }
        } else {
            this.itemParamList = new ArrayList<>();
        }

        this.rightPanel.setItemsList(itemParamList);
        this.currentParams = new ArrayList<>(this.allParams);

        // remove drops the first entry equal to each associated parameter, so stored associations
        // do not reappear on the left.
        for (ItemParamAssocDTO itemParamAssocDTO : itemParamList) {
            currentParams.remove(itemParamAssocDTO.getParam());
        }
        // Clears the search text and shows currentParams unfiltered, which is what filterList
        // gives for empty text.
        this.textField.setValue("");
        this.leftPanel.refreshItems(currentParams);
    }


    /**
     * Flushes the table first, so edits still open in it are applied to the rows before they are
     * read. The table list is then replaced by the list the consumer returns from the save. A
     * StdApplException from the consumer reaches the caller, and in that case the table keeps its
     * current rows.
     */
    public void saveItemParamAssocs(CustomFamilyDTO savedCustomFamily) throws StdApplException {
        this.rightPanel.flushEdition();
        List<ItemParamAssocDTO> items = rightPanel.getItemsList();
        rightPanel.setItemsList(familyConsumer.saveParamAssocs(savedCustomFamily, items));
    }


    /**
     * Maps the value type to an icon name. A switch expression over an enum must cover every
     * constant, so a new value type without a case here will not compile.
     */
    private String getFidesParamIcon(FidesParamDTO fidesParam) {
        return switch (fidesParam.getValueType()) {
            case NUMERIC -> "NUMERIC";
            case LIST -> "LIST";
            case BOOL -> "BOOLEAN";
            case STRING -> "TEXT";
        };
    }


    /**
     * Builds an HTML label showing the code in a colour chosen by parameter type, followed by the
     * unit in gray brackets when the unit is not blank. For example, an ATTRIBUTE with code "TEMP"
     * and unit "V" gives a green TEMP followed by a gray [V]. A null or whitespace-only unit gives
     * the code alone.
     */
    private String getFidesParamLabel(FidesParamDTO fidesParam) {
        String color = switch (fidesParam.getType()) {
            case FAMILY_PARAM -> "#4682b4";
            case APPL_STRESS -> "purple";
            case FIDES_TABLE -> "orange";
            case ATTRIBUTE -> "green";
            case PI -> "red";
        };
        String htmlLabel = "<html><span style=\"color:" + color + "\">   " + fidesParam.getCode() + "</span>";

        // Add the unit part only if the unit is defined and non-empty
        String unit = fidesParam.getUnit();
        if (unit != null && !unit.isBlank()) {
            htmlLabel += "<span style=\"color:gray\"> [" + fidesParam.getUnit() + "]</span>";
        }

        htmlLabel += "</html>";
        return htmlLabel;
    }
}
