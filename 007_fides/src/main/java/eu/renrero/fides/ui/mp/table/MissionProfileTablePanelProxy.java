/*
 * Backs the table of mission profiles that belong to the document selected in
 * FidesWorkSheetManager, with its columns, data provider and toolbar actions. The fetch and count
 * callbacks both read that document and add the search text as a FILTER_MP filter; the search
 * field stores the text in filterValue and calls refreshUI to re-run them. Add, edit and inline
 * Excel edit all save through saveMissionProfile, and add and edit share one lazily built form
 * dialog. Copy stores the selected rows on the selected worksheet, and paste hands that list to
 * consumer.copyMPs for the selected document. refreshUI keeps the worksheet's selected profiles
 * selected across each reload.
 */
package eu.renrero.fides.ui.mp.table;

import com.obtabex.oneui.StdUINotificationManager;
import com.obtabex.oneui.action.StdAction;
import com.obtabex.oneui.action.StdUIActionDescriptor;
import com.obtabex.oneui.button.StdUIButtonDescriptor;
import com.obtabex.oneui.component.StdUIComponent;
import com.obtabex.oneui.component.StdUISearchField;
import com.obtabex.oneui.component.StdUITitleLabel;
import com.obtabex.oneui.dataprovider.StdUIDataProvider;
import com.obtabex.oneui.dialog.StdUIEntityDialog;
import com.obtabex.oneui.dialog.StdUIEntityFormDialog;
import com.obtabex.oneui.dialog.StdUIEntityFormDialogProxy;
import com.obtabex.oneui.form.StdUIValueChangeListener;
import com.obtabex.oneui.table.StdUITablePanel;
import com.obtabex.oneui.table.StdUITablePanelProxy;
import com.obtabex.oneui.table.descriptor.StdUITableAttributeColumnDescriptor;
import com.obtabex.oneui.table.descriptor.StdUITableColumnDescriptor;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.utils.exception.StdApplException;
import com.obtabex.utils.log.StdLogger;

import eu.renrero.fides.access.FidesAccessManager;
import eu.renrero.fides.consumer.IOConsumer;
import eu.renrero.fides.consumer.MissionProfileConsumer;
import eu.renrero.fides.consumer.PiConsumer;
import eu.renrero.fides.model.DocumentDTO;
import eu.renrero.fides.model.mp.MPPhaseDTO;
import eu.renrero.fides.model.mp.MissionProfileDTO;
import eu.renrero.fides.ui.dataimport.FidesXlsImportDialogProxy;
import eu.renrero.fides.ui.mp.form.MissionProfileFormFactory;
import eu.renrero.fides.uicontroller.worksheet.FidesWorkSheetManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MissionProfileTablePanelProxy extends StdUITablePanelProxy<MissionProfileDTO> {

	/**
	 * The ref to consumer.
	 */
	private final transient MissionProfileConsumer consumer;
	private final transient PiConsumer piConsumer;
	private final transient IOConsumer ioConsumer;

	
	private static final String CP_PREFIX = StdSpringUtil.getProperty("std.cp.alias");

	/**
	 * The logger.
	 */
	private static final StdLogger logger = StdLogger.get(MissionProfileTablePanelProxy.class);
	/**
	 * Holds the text of the search field. Null or empty means no filter, and it is read again on
	 * every fetch and count.
	 */
	private String filterValue;
	/**
	 * Built on the first getFormDialog call and then reused by both the add and the edit button.
	 */
	private StdUIEntityFormDialog<MissionProfileDTO> formDialog;

	/**
	 * The three consumers come from the Spring context by bean name, and each cast fails with
	 * ClassCastException if the bean has another type.
	 */
	public MissionProfileTablePanelProxy() {
		super(MissionProfileDTO.class);
		consumer = (MissionProfileConsumer) StdSpringUtil.getBean("missionProfileConsumer");
		piConsumer = (PiConsumer) StdSpringUtil.getBean("piConsumer");
		ioConsumer = (IOConsumer) StdSpringUtil.getBean("ioConsumer");
	}

	@Override
	protected void setupColumns(List<StdUITableColumnDescriptor<MissionProfileDTO, ?>> columnDescriptors) {
		// The id column gets no editor, so it stays read-only during inline editing, while the
		// other five columns are editable.
		columnDescriptors.add(new StdUITableAttributeColumnDescriptor(MissionProfileDTO.class, "id",
				"MISSION_PROFILE_ID", true));
		columnDescriptors.add(new StdUITableAttributeColumnDescriptor(MissionProfileDTO.class, "name",
				"MISSION_PROFILE_NAME", true).withEditor());
		columnDescriptors.add(new StdUITableAttributeColumnDescriptor(MissionProfileDTO.class, "description",
				"MISSION_PROFILE_DESCRIPTION", true).withEditor());
		columnDescriptors.add(new StdUITableAttributeColumnDescriptor(MissionProfileDTO.class, "info1",
				"MISSION_PROFILE_INFO1", true).withEditor());
		columnDescriptors.add(new StdUITableAttributeColumnDescriptor(MissionProfileDTO.class, "info2",
				"MISSION_PROFILE_INFO2", true).withEditor());
		columnDescriptors.add(new StdUITableAttributeColumnDescriptor(MissionProfileDTO.class, "info3",
				"MISSION_PROFILE_INFO3", true).withEditor());
	}

	@Override
	protected StdUIDataProvider<MissionProfileDTO> setupDataProvider() {
		// The first callback returns the rows and the second the total. Both add the same filter,
		// so the count always matches the rows the table can page through.
		return StdUIDataProvider.fromCallback(true,query -> {
			if(filterValue!=null && !filterValue.isEmpty()) {
				query.addFilter("FILTER_MP", filterValue);
			}
			return  consumer.getMissionProfilesBy(FidesWorkSheetManager.getSelectedDocument(), query);
		}, query -> {
			if(filterValue!=null && !filterValue.isEmpty()) {
				query.addFilter("FILTER_MP", filterValue);
			}
			return consumer.countMissionProfiles(FidesWorkSheetManager.getSelectedDocument(), query);
		});
	}
	
	@Override
	protected void setupInstance(StdUITablePanel<MissionProfileDTO> newInstance) {
		super.setupInstance(newInstance);

		// Add icon buttons on the left
		addActionSeparator();
		// Each row changed in inline edit mode is saved through saveMissionProfile. The
		// intersection cast makes the lambda Serializable, so it can be kept with the serializable
		// panel.
		activateExcelEditFeature("MP_U","LOCK","UNLOCK",
				(StdAction & Serializable) entity -> saveMissionProfile((MissionProfileDTO) entity));
		
		addActionSeparator();
		// New entities come from newMissionProfile, already linked to the selected document, and
		// both buttons open the same dialog.
		activateAddButton("MP_U", "MISSION_PROFILE_ADD", this::getFormDialog, this::newMissionProfile, null);
		activateEditButton("MP_U",  "EDIT", this::getFormDialog, true, null);
		// Unlike the other buttons, which pass "MP_U", deletion passes "MP_D".
		activateDeleteButton("MP_D", true,
				(StdAction & Serializable) entity -> deleteMissionProfile((MissionProfileDTO) entity), null);
		addActionSeparator();
		// Paste stays enabled only while the worksheet holds copied profiles, and canPasteMP
		// ignores the row it is given.
		activateCopyPasteButton("MP_U", this::copyMP, this::pasteMP,true, null, this::canPasteMP);
		addActionSeparator();
		// The Excel import button is added only when the access check for FEAT_IXLS passes. The
		// dialog accepts both profiles and phases, and the table is reloaded each time it closes,
		// whatever the outcome.
		if (FidesAccessManager.getInstance().checkAccess("FEAT_IXLS")) {
			var excelImport = StdUIButtonDescriptor
					.fromIcon(StdSpringUtil.getMessage("MENU_FILE_EXCEL_IMPORT"),"IMPORT_EXCEL").onCLick(			b -> {
				var importDialog = new FidesXlsImportDialogProxy(this, "IMPORT_EXCEL_MP_TITLE", List.of(MissionProfileDTO.class, MPPhaseDTO.class));
				importDialog.addCloseListener(e -> refreshUI());
				importDialog.open();
			});

			StdUIActionDescriptor<MissionProfileDTO, StdUITablePanel<MissionProfileDTO>> excelImportActionDescriptor = StdUIActionDescriptor.newGlobal(excelImport);
			addAction(excelImportActionDescriptor);
		}
		activateExportButton(null, "mission_profiles");
		addActionSeparator();
		// Add global action button: import
		StdUIButtonDescriptor partialImport = StdUIButtonDescriptor
				.fromIcon(StdSpringUtil.getMessage("IMPORT_PART_OPENFIDES"),"IMPORT_FILE").onCLick(
						button -> importMissionProfiles());
		StdUIActionDescriptor<MissionProfileDTO, StdUITablePanel<MissionProfileDTO>> importActionDescriptor = StdUIActionDescriptor
				.newGlobal(partialImport);
		addAction(importActionDescriptor);
		
		// Add contextual action button: export
		StdUIButtonDescriptor partialExport = StdUIButtonDescriptor
				.fromIcon(StdSpringUtil.getMessage("EXPORT_PART_OPENFIDES"),"EXPORT_FILE").onCLick(button -> exportMissionProfiles());
		StdUIActionDescriptor<MissionProfileDTO, StdUITablePanel<MissionProfileDTO>> exportActionDescriptor = StdUIActionDescriptor
				.newContextual(partialExport);
		// multiple() lets export act on several selected rows, which exportMissionProfiles reads
		// through getSelectedItems.
		exportActionDescriptor.multiple();
		addAction(exportActionDescriptor);


		// Title and search bar
		StdUITitleLabel titleLabel =  (StdUITitleLabel) StdSpringUtil.getBeanInstance("uiTitleLabel");
		titleLabel.setText(StdSpringUtil.getMessage("MISSION_PROFILE_TITLE"));
		addTopComponent(titleLabel, false);
		StdUISearchField searchField = (StdUISearchField) StdSpringUtil.getBeanInstance("uiSearchField");
		// Each change stores the new text and reloads immediately. The cast assumes the field's
		// value is a String.
		searchField.addValueChangeListener((StdUIValueChangeListener & Serializable) event -> {
			filterValue=(String) event.getValue();
			refreshUI();
			
		});
		addTopComponent(searchField, true);
	}

	/**
	 * Only the document id is set here; the remaining fields are filled in the form. A document
	 * must be selected, or document.getId() throws NullPointerException.
	 */
	private MissionProfileDTO newMissionProfile() {
		MissionProfileDTO missionProfile = new MissionProfileDTO();
		DocumentDTO document = FidesWorkSheetManager.getSelectedDocument();
		missionProfile.setDocumentId(document.getId());
		return missionProfile;
	}
	
	/**
	 * Replaces any list copied before, so only the latest selection can be pasted.
	 */
	private void copyMP() {
		FidesWorkSheetManager.getSelectedWorksheet().setCopiedMissionProfiles(getSelectedItems());
	}
	
	private boolean canPasteMP(MissionProfileDTO mp) {
		return !FidesWorkSheetManager.getSelectedWorksheet().getCopiedMissionProfiles().isEmpty();
	}

	/**
	 * Copies go into the currently selected document, which may differ from the document they were
	 * copied from.
	 */
	private boolean pasteMP() throws StdApplException {
		return consumer.copyMPs(FidesWorkSheetManager.getSelectedDocument(), FidesWorkSheetManager.getSelectedWorksheet().getCopiedMissionProfiles());
	}

	private StdUIEntityDialog<MissionProfileDTO> getFormDialog(StdUIComponent sourceComponent) {
		// The sourceComponent is used only on the first call; later calls return the cached
		// dialog.
		if (formDialog == null) {
			MissionProfileFormFactory formFactory = new MissionProfileFormFactory();
			StdUIEntityFormDialogProxy<MissionProfileDTO> dialogProxy = new StdUIEntityFormDialogProxy<>(sourceComponent,
					StdSpringUtil.getMessage("MISSION_PROFILE_TITLE"), formFactory,
					(StdAction & Serializable) entity -> saveMissionProfile((MissionProfileDTO) entity));	
			formDialog = dialogProxy.getInstance();
		}
		return formDialog;
	}
	private MissionProfileDTO saveMissionProfile(MissionProfileDTO entity) throws Exception {
		return consumer.saveMissionProfile(entity);
	}

	/**
	 * Returns null as Void so the method fits the value-returning delete callback.
	 */
	private Void deleteMissionProfile(MissionProfileDTO entity) throws Exception {
		consumer.deleteMissionProfile(entity);
		return null;
	}
	private void exportMissionProfiles() {
		List<MissionProfileDTO> mpList = getSelectedItems();
		// Does nothing when no row is selected. Any failure shows the generic SAVE_ERROR
		// notification and is not rethrown.
		if (mpList != null && !mpList.isEmpty()) {
			try {
				ioConsumer.writeMissionProfiles(mpList);
				StdUINotificationManager.showSuccessNotification(StdSpringUtil.getMessage("SAVE_SUCCEED"));
			} catch (Exception e) {
				StdUINotificationManager.showErrorNotification(StdSpringUtil.getMessage("SAVE_ERROR"));
			}
		}
	}
	private void importMissionProfiles() {
		ioConsumer.importMissionProfiles();
		// Reloads so that the imported profiles appear in the table.
		refreshUI();
	}
	@Override
	public void refreshUI() {
		// The selection is copied into a new list before the reload, so changes made to the
		// worksheet's list during super.refreshUI do not alter what is restored afterwards.
		List<MissionProfileDTO> selectedMissionProfiles = new ArrayList<MissionProfileDTO>(
				FidesWorkSheetManager.getSelectedWorksheet().getSelectedMissionProfiles());
		super.refreshUI();

		setSelectedItems(selectedMissionProfiles);
	}

	
}
