/*
 * Lets the user pick a mission profile from those belonging to the worksheet's selected document,
 * or create a new one in an entity form dialog. The combo box holds the choices, and its change
 * listener copies each selection into value, which getValue returns. When an inherited-value
 * refresher is supplied, a clear button hands this field back to the refresher to restore the
 * inherited value. Saving a new profile goes through the consumer, reloads the list and selects
 * the saved entity. The constructor must run init before setInherited and refreshUI, because both
 * touch the components init creates.
 */
package eu.renrero.fides.ui.field;

import com.obtabex.desktop.ui.button.StdJButton;
import com.obtabex.desktop.ui.field.combobox.StdJComboBox;
import com.obtabex.desktop.ui.panel.StdJGBC;
import com.obtabex.desktop.ui.panel.StdJPanel;
import com.obtabex.oneui.StdUINotificationManager;
import com.obtabex.oneui.action.StdAction;
import com.obtabex.oneui.button.StdUIButton;
import com.obtabex.oneui.button.StdUIButtonDescriptor;
import com.obtabex.oneui.dialog.StdUIEntityFormDialog;
import com.obtabex.oneui.dialog.StdUIEntityFormDialogProxy;
import com.obtabex.oneui.form.StdUIField;
import com.obtabex.oneui.form.StdUIValueChangeListener;
import com.obtabex.oneui.table.StdValueProvider;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.jpa.StdQueryDTO;
import com.obtabex.spring.util.StdListenerRegistration;
import com.obtabex.utils.log.StdLogger;

import eu.renrero.fides.consumer.MissionProfileConsumer;
import eu.renrero.fides.model.DocumentDTO;
import eu.renrero.fides.model.mp.MissionProfileDTO;
import eu.renrero.fides.ui.bom.form.BOMInheritedValueRefresher;
import eu.renrero.fides.ui.bom.form.FidesInheritedValueField;
import eu.renrero.fides.ui.mp.form.MissionProfileFormFactory;
import eu.renrero.fides.uicontroller.worksheet.FidesWorkSheetManager;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.io.Serializable;
import java.util.List;

/**
 * Field for selecting or creating mission profiles
 */
public class MissionProfileField extends StdJPanel implements StdUIField<MissionProfileDTO>, FidesInheritedValueField {

    private static final StdLogger logger = StdLogger.get(MissionProfileField.class);

    /**
     * Looked up by bean name when the field is constructed; transient so it is left out when the
     * panel is serialized.
     */
    private final transient MissionProfileConsumer missionProfileConsumer = (MissionProfileConsumer) StdSpringUtil.getBean("missionProfileConsumer");

    /**
     * When true the combo text is gray and the clear button stays hidden.
     */
    private boolean isInherited = false;

    /**
     * May be null, in which case init builds no clear button and refreshClearButton does nothing.
     */
    private final BOMInheritedValueRefresher<MissionProfileDTO> inheritedValueRefresher;

    private StdJComboBox<MissionProfileDTO> field;

    private StdJButton clearButton;

    private StdJButton addButton;

    /**
     * Built on the first click of the add button and reused for every later creation.
     */
    private StdUIEntityFormDialog<MissionProfileDTO> formDialog;

    /**
     * Mirrors the combo selection: written by the combo's change listener and by setValue.
     */
    private MissionProfileDTO value;

    private boolean readOnly;

    /**
     * Create mission profile field with no inherited value refresher
     */
    public MissionProfileField() {
        this(false, null);
    }

    /**
     * Create mission profile field with no inherited value refresher
     * @param isInherited true if the displayed value is inherited
     */
    public MissionProfileField(boolean isInherited) {
        this(isInherited, null);
    }

    /**
     * Create mission profile field
     * @param isInherited true if the displayed value is inherited
     * @param inheritedValueRefresher inherited values refresher
     */
    public MissionProfileField(boolean isInherited, BOMInheritedValueRefresher<MissionProfileDTO> inheritedValueRefresher) {
        // Must be assigned before init, which checks it to decide whether to build the clear
        // button.
        this.inheritedValueRefresher = inheritedValueRefresher;
        init();
        setInherited(isInherited);
        refreshUI();
    }

    /**
     * Set inherited flag (gray style)
     * @param inherited : the value to set
     */
    public void setInherited(boolean inherited) {
        isInherited = inherited;
        if(inherited) {
            field.setForeground(Color.GRAY);
        }
        else {
            field.setForeground(Color.BLACK);
        }
        // Calls the parent refresh, not this class's override, so changing the inherited flag does
        // not reload the profile list.
        super.refreshUI();
    }

    private void init() {
        int x = 0;
        field = new StdJComboBox<>();
        // The combo box is configured not to accept a null choice.
        field.setNullValueAllowed(false);
        // The intersection cast with Serializable makes the lambda serializable along with the
        // panel; the clear button is re-evaluated on every selection.
        field.addValueChangeListener((StdUIValueChangeListener<MissionProfileDTO> & Serializable) e -> {
            this.value = e.getValue();
            refreshClearButton();
        });
        // Columns are numbered as components are added: combo at 0, clear button at 1 if present,
        // add button last (column 1 without a refresher, 2 with one). Weight 100 against 0 gives
        // the combo all spare width.
        add(field, new StdJGBC(x++, 0).setFill(GridBagConstraints.HORIZONTAL).setWeight(100, 0));
        if (inheritedValueRefresher != null) {
            clearButton = new StdJButton();
            clearButton.setDescriptor(StdUIButtonDescriptor.fromIcon(null, "REMOVE")
                    .withTooltip(StdSpringUtil.getMessage("MISSION_PROFILE_CLEAR"))
                    .onCLick(b -> inheritedValueRefresher.getSetupInheritedValue().accept(this)));
            add(clearButton, new StdJGBC(x++, 0).setFill(GridBagConstraints.NONE).setWeight(0, 0));
        }
        addButton = new StdJButton();
        addButton.setDescriptor(StdUIButtonDescriptor.fromIcon(null, "ADD")
                .withTooltip(StdSpringUtil.getMessage("MISSION_PROFILE_ADD")).onCLick(this::openDialog));
        add(addButton, new StdJGBC(x, 0).setFill(GridBagConstraints.NONE).setWeight(0, 0));
    }

    @Override
    public void refreshUI() {
        try {
            // The item list is re-queried on every refresh, scoped to the document currently
            // selected in the worksheet.
            DocumentDTO currentDocument = FidesWorkSheetManager.getSelectedDocument();
            List<MissionProfileDTO> items = missionProfileConsumer.getMissionProfilesBy(currentDocument, StdQueryDTO.empty());
            field.setItems(items);
        } catch (Exception ex) {
            // A failed load is reported as a notification and the old items stay; the parent
            // refresh below still runs.
            StdUINotificationManager.showError(logger, "Unable to load mission profiles", ex);
        }
        super.refreshUI();
    }

    private void refreshClearButton() {
        if(clearButton != null) {
            // Shown only when a value is set, the field is neither inherited nor read-only, and
            // the refresher's predicate reports an inherited value exists; for example a selected
            // profile with no inherited one keeps the button hidden.
            clearButton.setVisible(value != null && !isInherited && !readOnly &&
                    inheritedValueRefresher.getHasInheritedValue().test(this));
        }
    }

    @Override
    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
        field.setReadOnly(readOnly);
        // Read-only mode also blocks creating new profiles.
        addButton.setEnabled(!readOnly);
        refreshClearButton();
    }

    @Override
    public boolean isReadOnly() {
        return readOnly;
    }

    @Override
    public void setValue(MissionProfileDTO value) {
        this.value = value;
        field.setValue(value);
    }

    @Override
    public MissionProfileDTO getValue() {
        return value;
    }

    /**
     * Listeners go straight to the inner combo, so they receive its change events directly.
     */
    public StdListenerRegistration addValueChangeListener(StdUIValueChangeListener<MissionProfileDTO> listener) {
        return field.addValueChangeListener(listener);
    }

    public void setTooltip(String tooltip) {
        field.setTooltip(tooltip);
    }

    @Override
    public String getTooltip() {
        return field.getTooltip();
    }

    @Override
    public void setErrorMessage(String errorMessage) {
        field.setErrorMessage(errorMessage);
    }

    @Override
    public void clearErrorMessage() {
        field.clearErrorMessage();
    }

    @Override
    public boolean hasError() {
        return field.hasError();
    }

    public void setLabelProvider(StdValueProvider<MissionProfileDTO, String> labelProvider) {
        field.setLabelProvider(labelProvider);
    }

    public void setTooltipProvider(StdValueProvider<MissionProfileDTO, String> tooltipProvider) {
        field.setTooltipProvider(tooltipProvider);
    }

    private void openDialog(StdUIButton button) {
        // The save action casts the dialog's entity back to a mission profile before saving it.
        if(formDialog == null) {
            MissionProfileFormFactory formFactory = new MissionProfileFormFactory();
            StdUIEntityFormDialogProxy<MissionProfileDTO> dialogProxy = new StdUIEntityFormDialogProxy<>(button,
                    StdSpringUtil.getMessage("MISSION_PROFILE_TITLE"), formFactory,
                    (StdAction & Serializable) entity -> saveMissionProfile((MissionProfileDTO) entity));
            formDialog = dialogProxy.getInstance();
        }
        // Each opening starts from a fresh profile tied to the selected document's id, so the
        // dialog never edits an existing one.
        MissionProfileDTO newMissionProfile = new MissionProfileDTO();
        DocumentDTO document = FidesWorkSheetManager.getSelectedDocument();
        newMissionProfile.setDocumentId(document.getId());
        formDialog.setEntity(newMissionProfile);
        formDialog.open();
    }

    private MissionProfileDTO saveMissionProfile(MissionProfileDTO entity) throws Exception {
        // The list is reloaded before selecting the saved entity so that it is among the combo
        // items when setValue runs; any exception from the save propagates to the dialog action.
        MissionProfileDTO savedEntity = missionProfileConsumer.saveMissionProfile(entity);
        refreshUI();
        setValue(savedEntity);
        return savedEntity;
    }
}
