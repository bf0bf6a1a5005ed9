/*
 * Table of the custom families in the currently selected document, with add, delete, copy/paste,
 * export and import actions. Rows come from callbacks that read the selected document each time
 * they run. Adding opens a dialog that is built once with a creation-layout factory and reused on
 * later adds. Copy stores the selected rows on the current worksheet, and paste hands them to the
 * consumer for the selected document. A refresh reloads the rows and reselects the worksheet's
 * selected custom families.
 */
package eu.renrero.fides.ui.family;

import com.obtabex.oneui.StdUINotificationManager;
import com.obtabex.oneui.action.StdAction;
import com.obtabex.oneui.action.StdUIActionDescriptor;
import com.obtabex.oneui.button.StdUIButtonDescriptor;
import com.obtabex.oneui.component.StdUIComponent;
import com.obtabex.oneui.component.StdUITitleLabel;
import com.obtabex.oneui.constants.StdUIOrientation;
import com.obtabex.oneui.dataprovider.StdUIDataProvider;
import com.obtabex.oneui.dialog.StdUIEntityDialog;
import com.obtabex.oneui.dialog.StdUIEntityFormDialog;
import com.obtabex.oneui.dialog.StdUIEntityFormDialogProxy;
import com.obtabex.oneui.table.StdUITablePanel;
import com.obtabex.oneui.table.StdUITablePanelProxy;
import com.obtabex.oneui.table.descriptor.StdUITableAttributeColumnDescriptor;
import com.obtabex.oneui.table.descriptor.StdUITableColumnDescriptor;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.utils.exception.StdApplException;
import com.obtabex.utils.log.StdLogger;

import eu.renrero.fides.consumer.FamilyConsumer;
import eu.renrero.fides.consumer.IOConsumer;
import eu.renrero.fides.consumer.LawConsumer;
import eu.renrero.fides.model.family.CustomFamilyDTO;
import eu.renrero.fides.uicontroller.worksheet.FidesWorkSheetManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CustomFamilyTablePanelProxy extends StdUITablePanelProxy<CustomFamilyDTO> {

    private static final StdLogger logger = StdLogger.get(CustomFamilyTablePanelProxy.class);
    private static final String CP_PREFIX = StdSpringUtil.getProperty("std.cp.alias");

    /**
     * Transient, so these lookups are left out when the proxy is serialized.
     */
    private final transient FamilyConsumer consumer = (FamilyConsumer) StdSpringUtil.getBean("familyConsumer");
    private final transient LawConsumer lawConsumer = (LawConsumer) StdSpringUtil.getBean("lawConsumer");
    private final transient IOConsumer ioConsumer = (IOConsumer) StdSpringUtil.getBean("ioConsumer");

    /**
     * The dialog and its factory are created together on the first add and then reused.
     */
    private StdUIEntityFormDialog<CustomFamilyDTO> formDialog;
    private CustomFamilyFormFactory formFactory;

    public CustomFamilyTablePanelProxy() {
        super(CustomFamilyDTO.class);
    }

    @Override
    protected void setupColumns(List<StdUITableColumnDescriptor<CustomFamilyDTO, ?>> columnDescriptors) {
        columnDescriptors.add(new StdUITableAttributeColumnDescriptor(CustomFamilyDTO.class, "macroFamily", "FAMILY_MACRO_FAMILY", true));
        columnDescriptors.add(new StdUITableAttributeColumnDescriptor(CustomFamilyDTO.class, "name", "FAMILY_NAME", true));
    }

    @Override
    protected StdUIDataProvider<CustomFamilyDTO> setupDataProvider() {
        // Fetch and count both take the selected document at the moment each query runs, so both
        // apply the same filter. After the user switches document, the next query shows that
        // document's families.
        return StdUIDataProvider.fromCallback(true,
                query -> consumer.getCustomFamiliesBy(FidesWorkSheetManager.getSelectedDocument(), query),
                query -> consumer.countCustomFamilies(FidesWorkSheetManager.getSelectedDocument(), query)
        );
    }

    @Override
    protected void setupInstance(StdUITablePanel<CustomFamilyDTO> newInstance) {
        super.setupInstance(newInstance);

        addActionSeparator();
        // The dialog supplier and newCustomFamily give the add action its dialog and a fresh
        // entity tied to the selected document.
        activateAddButton("FAM_U", "CUSTOM_FAMILY_ADD",
                this::getFormDialog,
                this::newCustomFamily,
                null);
        // The intersection cast keeps the delete lambda serializable. The action returns null
        // because its type is Void.
        activateDeleteButton("FAM_D", true,
                (StdAction<CustomFamilyDTO, Void> & Serializable) customFamily -> deleteCustomFamily(customFamily),
                null);

        addActionSeparator();
        // Paste is enabled only while the worksheet holds copied families. The row passed to
        // canPasteCustomFamily is ignored.
        activateCopyPasteButton("FAM_U", this::copyCustomFamily, this::pasteCustomFamily, true, null, this::canPasteCustomFamily);

        addActionSeparator();
        activateExportButton(null, "custom_families");
        addActionSeparator();
        // Import is registered as a global action, so it does not depend on the current selection.
        StdUIButtonDescriptor partialImport = StdUIButtonDescriptor.fromIcon(StdSpringUtil.getMessage("IMPORT_PART_OPENFIDES"), "IMPORT_FILE").onCLick(button -> importCustomFamilies());
        final StdUIActionDescriptor<CustomFamilyDTO, StdUITablePanel<CustomFamilyDTO>> importActionDescriptor = StdUIActionDescriptor.newGlobal(partialImport);
        addAction(importActionDescriptor);

        StdUIButtonDescriptor partialExport = StdUIButtonDescriptor.fromIcon(StdSpringUtil.getMessage("EXPORT_PART_OPENFIDES"), "EXPORT_FILE").onCLick(button -> exportCustomFamilies());
        // Export is contextual, and multiple() lets it act on several selected rows at once.
        final StdUIActionDescriptor<CustomFamilyDTO, StdUITablePanel<CustomFamilyDTO>> exportActionDescriptor = StdUIActionDescriptor.newContextual(partialExport);
        exportActionDescriptor.multiple();
        addAction(exportActionDescriptor);

        // Adds a title label and then a horizontal space at the top of the panel.
        StdUITitleLabel titleLabel = (StdUITitleLabel) StdSpringUtil.getBeanInstance("uiTitleLabel");
        titleLabel.setText(StdSpringUtil.getMessage("CUSTOM_FAMILY_TITLE"));
        addTopComponent(titleLabel, false);
        addTopComponent((StdUIComponent) StdSpringUtil.getBeanInstance("uiSpace", StdUIOrientation.HORIZONTAL, null), true);
    }

    private void copyCustomFamily() {
        // Replaces the worksheet's copied list with the current selection. Copied families
        // therefore stay on the worksheet for later pastes.
        FidesWorkSheetManager.getSelectedWorksheet().setCopiedCustomFamilies(getSelectedItems());
    }

    private boolean canPasteCustomFamily(CustomFamilyDTO entity) {
        return !FidesWorkSheetManager.getSelectedWorksheet().getCopiedCustomFamilies().isEmpty();
    }

    /**
     * Returns the consumer's result for copying the stored families into the selected document.
     */
    private boolean pasteCustomFamily() throws StdApplException {
        return consumer.copyCustomFamilies(FidesWorkSheetManager.getSelectedDocument(),
                FidesWorkSheetManager.getSelectedWorksheet().getCopiedCustomFamilies());
    }


    private CustomFamilyDTO saveNewCustomFamily(CustomFamilyDTO entity) throws StdApplException {
        return consumer.saveCustomFamily(entity, false);
    }

    private Void deleteCustomFamily(CustomFamilyDTO customFamilyDTO) throws StdApplException {
        consumer.deleteCustomFamily(customFamilyDTO);
        return null;
    }

    /**
     * The new family gets the selected document's id, so it belongs to the document the table is
     * showing.
     */
    private CustomFamilyDTO newCustomFamily() {
        CustomFamilyDTO customFamilyDTO = new CustomFamilyDTO();
        customFamilyDTO.setDocumentId(FidesWorkSheetManager.getSelectedDocument().getId());
        return customFamilyDTO;
    }

    /**
     * The first call builds the factory and dialog with a save action that stores a new family.
     * Later calls reuse them and only reset the macro family on the standard family field.
     */
    private StdUIEntityDialog<CustomFamilyDTO> getFormDialog(StdUIComponent sourceComponent) {
        if (formDialog == null && formFactory == null) {
            formFactory = new CustomFamilyFormFactory(false);
            StdUIEntityFormDialogProxy<CustomFamilyDTO> dialogProxy = new StdUIEntityFormDialogProxy<>(sourceComponent, StdSpringUtil.getMessage("CUSTOM_FAMILY_TITLE"),
                    formFactory,
                    (StdAction<CustomFamilyDTO, CustomFamilyDTO> & Serializable) family -> saveNewCustomFamily(family));
            formDialog = dialogProxy.getInstance();
        } else {
            formFactory.resetStatus();
        }
        return formDialog;
    }

    /**
     * Only the selected rows are written, and a null or empty selection does nothing. Any
     * exception from the write is turned into an error notification; otherwise a success
     * notification is shown.
     */
    private void exportCustomFamilies() {
        List<CustomFamilyDTO> cfList = getSelectedItems();
        if (cfList != null && !cfList.isEmpty()) {
            try {
                ioConsumer.writeCustomFamilies(cfList);
                StdUINotificationManager.showSuccessNotification(StdSpringUtil.getMessage("SAVE_SUCCEED"));
            } catch (Exception e) {
                StdUINotificationManager.showErrorNotification(StdSpringUtil.getMessage("SAVE_ERROR"));
            }
        }
    }

    /**
     * The table is refreshed after the import so the imported rows appear.
     */
    private void importCustomFamilies() {
        ioConsumer.importCustomFamilies();
        refreshUI();
    }

    @Override
    public void refreshUI() {
        // Takes a copy of the worksheet's selected families before the reload. The rows reselected
        // afterwards are then the ones that were selected before the reload, even if the
        // worksheet's list changes while the table is refreshed.
        List<CustomFamilyDTO> cfList = new ArrayList<>(FidesWorkSheetManager.getSelectedWorksheet().getSelectedCustomFamilies());
        super.refreshUI();
        setSelectedItems(cfList);
    }
}
