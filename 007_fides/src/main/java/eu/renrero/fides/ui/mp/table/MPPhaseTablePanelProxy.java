/*
 * Shows the phases of one selected mission profile as an editable, filterable table. Rows and
 * counts are loaded through the mission profile consumer, narrowed by the search field's name
 * filter, and footers show the total calendar time of the profile. Changing the selected profile
 * or the search text reloads the table, and while no profile is selected the panel is hidden. Add
 * and edit share one lazily built form dialog, and copied phases are kept on the current worksheet
 * so they can be pasted into another profile.
 */
package eu.renrero.fides.ui.mp.table;

import com.obtabex.oneui.StdUINotificationManager;
import com.obtabex.oneui.action.StdAction;
import com.obtabex.oneui.component.StdUIComponent;
import com.obtabex.oneui.component.StdUISearchField;
import com.obtabex.oneui.component.StdUITitleLabel;
import com.obtabex.oneui.dataprovider.StdUIDataProvider;
import com.obtabex.oneui.dialog.StdUIEntityDialog;
import com.obtabex.oneui.dialog.StdUIEntityFormDialog;
import com.obtabex.oneui.dialog.StdUIEntityFormDialogProxy;
import com.obtabex.oneui.form.StdUIFieldFactory;
import com.obtabex.oneui.form.StdUIValueChangeListener;
import com.obtabex.oneui.form.validation.StdUIBoundsValidator;
import com.obtabex.oneui.form.validation.StdUINotNullValidator;
import com.obtabex.oneui.table.StdUITablePanel;
import com.obtabex.oneui.table.StdUITablePanelProxy;
import com.obtabex.oneui.table.StdValueProvider;
import com.obtabex.oneui.table.descriptor.StdUITableAttributeColumnDescriptor;
import com.obtabex.oneui.table.descriptor.StdUITableColumnDescriptor;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.utils.exception.StdApplException;

import eu.renrero.fides.constants.PollutionLevel;
import eu.renrero.fides.consumer.MissionProfileConsumer;
import eu.renrero.fides.item.FidesExpression;
import eu.renrero.fides.model.mp.MPPhaseDTO;
import eu.renrero.fides.model.mp.MissionProfileDTO;
import eu.renrero.fides.model.pi.PiDTO;
import eu.renrero.fides.ui.mp.form.MPPhaseFormFactory;
import eu.renrero.fides.ui.pi.PiValidator;
import eu.renrero.fides.uicontroller.worksheet.FidesWorkSheetManager;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MPPhaseTablePanelProxy extends StdUITablePanelProxy<MPPhaseDTO>{

	/**
	 * Looked up once per panel by bean name; being transient, it is left out when the panel proxy
	 * is serialized.
	 */
	private final transient MissionProfileConsumer consumer = (MissionProfileConsumer)StdSpringUtil.getBean("missionProfileConsumer");

	/**
	 * Drives every query, the add and paste actions and the panel's visibility; null means nothing
	 * is shown or loaded.
	 */
	private MissionProfileDTO selectedMissionProfile;
	/**
	 * Set from the search field; null or empty means no name filter is added to the queries.
	 */
	private String filterValue = "";
	/**
	 * Built together with formFactory on the first getFormDialog call and reused afterwards, so
	 * formFactory is non-null whenever this is.
	 */
	private StdUIEntityFormDialog<MPPhaseDTO> formDialog;
	private MPPhaseFormFactory formFactory;
	/**
	 * Total calendar hours of the selected profile, refreshed by the count callback and read by
	 * the two footers.
	 */
	private BigDecimal calendarSum = BigDecimal.ZERO;
	
	public MPPhaseTablePanelProxy() {
		super(MPPhaseDTO.class);
	}
	

	@Override
	protected void setupColumns(List<StdUITableColumnDescriptor<MPPhaseDTO, ?>> columnDescriptors) {
		
		// The id column gets no editor, so it stays read-only while the other columns can be
		// edited in place.
		columnDescriptors.add(new StdUITableAttributeColumnDescriptor<>(MPPhaseDTO.class, "id", "MP_PHASE_ID", true));
		
		StdUITableAttributeColumnDescriptor<MPPhaseDTO, String> nameDescriptor = 
				new StdUITableAttributeColumnDescriptor<>(MPPhaseDTO.class, "name", "MP_PHASE_NAME", true);
		nameDescriptor
			.withEditor()
			.withFooter(() -> StdSpringUtil.getMessage("TOTAL"));
		columnDescriptors.add(nameDescriptor);
		
		columnDescriptors.add(new StdUITableAttributeColumnDescriptor<>(MPPhaseDTO.class, "isOn", "MP_PHASE_ON_OFF", true)
				.withEditor());
		// The footer shows the hours total from getCalendarSum, and the next column's footer shows
		// the same total in years.
		columnDescriptors.add(new StdUITableAttributeColumnDescriptor<>(MPPhaseDTO.class, "calendarTime", "MP_PHASE_CALENDAR_TIME", true)
				.withEditor().withFooter(this::getCalendarSum));
		columnDescriptors.add(new StdUITableAttributeColumnDescriptor<>(MPPhaseDTO.class, "tAmbient", "MP_PHASE_T_AMBIENT", true)
				.withEditor().withFooter(this::getCalendarSumByYear));
		
		StdUITableAttributeColumnDescriptor<MPPhaseDTO, BigDecimal>  deltaCyclingDescriptor = 
				new StdUITableAttributeColumnDescriptor<>(MPPhaseDTO.class, "deltaTCycling", "MP_PHASE_DELTA_T_CYCLING", true);
		// Rejects negative cycling deltas; the upper bound is passed as null.
		deltaCyclingDescriptor.withEditor().withValidator(new StdUIBoundsValidator(0.0, null));
		columnDescriptors.add(deltaCyclingDescriptor);
		
		columnDescriptors.add(new StdUITableAttributeColumnDescriptor<>(MPPhaseDTO.class, "thetaCycling", "MP_PHASE_THETA_CYCLING", true)
				.withEditor());

		StdUITableAttributeColumnDescriptor<MPPhaseDTO, BigDecimal> nCyclingDescriptor = 
				new StdUITableAttributeColumnDescriptor<>(MPPhaseDTO.class, "nCycling", "MP_PHASE_N_CYCLING", true);
		nCyclingDescriptor.withEditor().withValidator(new StdUIBoundsValidator(0.0, null));
		columnDescriptors.add(nCyclingDescriptor);

		columnDescriptors.add(new StdUITableAttributeColumnDescriptor<>(MPPhaseDTO.class, "tMaxCycling", "MP_PHASE_T_MAX_CYCLING", true)
				.withEditor());
		
		StdUITableAttributeColumnDescriptor<MPPhaseDTO, BigDecimal> rhDescriptor = 
				new StdUITableAttributeColumnDescriptor<>(MPPhaseDTO.class, "rhAmbient", "MP_PHASE_RH_AMBIENT", true);
		// Relative humidity is limited to the range 0 to 100.
		rhDescriptor.withEditor().withValidator(new StdUIBoundsValidator(0.0, 100.0));
		columnDescriptors.add(rhDescriptor);
		
		StdUITableAttributeColumnDescriptor<MPPhaseDTO, BigDecimal> grmsDescriptor = 
				new StdUITableAttributeColumnDescriptor<>(MPPhaseDTO.class, "gRMS", "MP_PHASE_G_RMS", true);
		grmsDescriptor.withEditor().withValidator(new StdUIBoundsValidator(0.0, null));
		columnDescriptors.add(grmsDescriptor);

		// Uses a field built for the PollutionLevel type instead of the default editor; the
		// intersection cast with Serializable makes the lambda serializable.
		columnDescriptors.add(new StdUITableAttributeColumnDescriptor<>(MPPhaseDTO.class, "salinePollution", "MP_PHASE_SALINE_POLLUTION", true)
				.withEditor((StdValueProvider & Serializable) item -> StdUIFieldFactory.getField(PollutionLevel.class, true))
				.withValidator(new StdUINotNullValidator()));
		
		columnDescriptors.add(new StdUITableAttributeColumnDescriptor<>(MPPhaseDTO.class, "envPollution", "MP_PHASE_ENV_POLLUTION", true)
				.withEditor().withValidator(new StdUINotNullValidator()));
		columnDescriptors.add(new StdUITableAttributeColumnDescriptor<>(MPPhaseDTO.class, "zonePollution", "MP_PHASE_ZONE_POLLUTION", true)
				.withEditor().withValidator(new StdUINotNullValidator()));
		columnDescriptors.add(new StdUITableAttributeColumnDescriptor<>(MPPhaseDTO.class, "protectionLevel", "MP_PHASE_PROTECTION_LEVEL", true)
				.withEditor().withValidator(new StdUINotNullValidator()));
		// Pasted or typed text is turned into an expression and written into the row's existing
		// PiDTO, which is changed in place and returned.
		columnDescriptors.add(new StdUITableAttributeColumnDescriptor<MPPhaseDTO, PiDTO>(MPPhaseDTO.class, "piApplication", "MP_PHASE_PI_APPLICATION", true)
				.withEditor().withStringToValue((item,text) -> {
					PiDTO pi = item.getPiApplication();
					pi.setValue(FidesExpression.of(text));
					return pi;
				}).withValidator(new PiValidator()).withStringToValue(this::stringToPI));
		
	}
	
	/**
	 * Used when text is turned into a PI value; null or empty text shows an error notification and
	 * leaves the row's PI value as it was.
	 */
	private PiDTO stringToPI(MPPhaseDTO mpPhaseDTO, String s) {
		PiDTO pi = mpPhaseDTO.getPiApplication();
		if(s == null || s.isEmpty()) {
			StdUINotificationManager.showErrorNotification(StdSpringUtil.getMessage("PASTE_ERROR"));
			return pi;			
		}

		pi.setValue(FidesExpression.of(s));
		return pi;

	}

	/**
	 * Formats the stored total and appends " h", so 1200 hours shows as the formatted 1200
	 * followed by " h".
	 */
	private String getCalendarSum() {
		return StdSpringUtil.getDefaultDigitFormatter().formatValue(calendarSum.doubleValue()) + " h";
	}
	
	private String getCalendarSumByYear() {
		// Divides by 8760, the hours in a 365-day year, so a total of 17520 h is shown as 2 years.
		return "= " + StdSpringUtil.getDefaultDigitFormatter().formatValue(calendarSum.doubleValue()/8760) + " " + StdSpringUtil.getMessage("YEAR");
	}

	@Override
	protected StdUIDataProvider<MPPhaseDTO> setupDataProvider() {

		// The row callback and the count callback must add the same name filter, or the count
		// would not match the rows shown. With no mission profile selected, they return an empty
		// list and 0 without calling the consumer. Every reload counts again, so the count also
		// recomputes the calendar total the footers read.
		return StdUIDataProvider.fromCallback(true, q -> {
			if(selectedMissionProfile != null) {
				if(filterValue != null && !filterValue.isEmpty())
					q.addFilter("name", filterValue);
				return consumer.getMPPhasesBy(selectedMissionProfile, q);
			}
			else
				return new ArrayList<>();
		}, q ->{
			if(selectedMissionProfile != null) {
				if(filterValue != null && !filterValue.isEmpty())
					q.addFilter("name", filterValue);
				// The total is asked for the whole profile, not with the query, so it ignores the
				// name filter.
				calendarSum = consumer.totalCalendarTime(selectedMissionProfile);
				return consumer.countMPPhases(selectedMissionProfile, q);
			}
			else
				return 0L;			
		});
		
	}
	

	@Override
	protected void setupInstance(StdUITablePanel<MPPhaseDTO> newInstance) {
		// Actions are added in this order and appear grouped between the separators.
		super.setupInstance(newInstance);
		addActionSeparator();
		// Each row edited in the spreadsheet mode is saved through saveMPPhase.
		activateExcelEditFeature("MP_U","LOCK", "UNLOCK", (StdAction<MPPhaseDTO, MPPhaseDTO> & Serializable) m -> saveMPPhase(m));
		addActionSeparator();
		// New phases come from newMPPhase, and the button is enabled only while a profile is
		// selected.
		activateAddButton("MP_U", "MP_PHASE_ADD", this::getFormDialog, this::newMPPhase, t -> selectedMissionProfile != null);
		activateEditButton("MP_U", "EDIT", this::getFormDialog, true, null);
		// The raw StdAction type makes the row arrive untyped, so it is cast before being deleted.
		activateDeleteButton("MP_D", true, (StdAction & Serializable) m -> deleteMPPhase((MPPhaseDTO) m), null);
		addActionSeparator();
		// Copy stores the selection on the worksheet, and paste is allowed only when
		// canPasteMPPhase agrees.
		activateCopyPasteButton("MP_U", this::copyMPPhase, this::pasteMPPhase, true, null,this::canPasteMPPhase);
		addActionSeparator();
		activateExportButton(null, "mp_phases");
		
		
		StdUITitleLabel titleLabel = (StdUITitleLabel)StdSpringUtil.getBeanInstance("uiTitleLabel");
		titleLabel.setText(StdSpringUtil.getMessage("MP_PHASE_TABLE"));
		addTopComponent(titleLabel, false);

		StdUISearchField searchField = (StdUISearchField)StdSpringUtil.getBeanInstance("uiSearchField");
		// Each change of the search text stores it and reloads, so the data provider adds it as a
		// name filter on the next query.
		searchField.addValueChangeListener((StdUIValueChangeListener<String> & Serializable)e -> {
			filterValue = e.getValue();
			refreshUI();
		});
		addTopComponent(searchField, true);

	}
	
	
	private void copyMPPhase() {
		// Kept on the selected worksheet rather than in this panel, so the copy is still there
		// after another profile is selected.
		FidesWorkSheetManager.getSelectedWorksheet().setCopiedMPPhases(getSelectedItems());
	}
	
	private boolean canPasteMPPhase(MPPhaseDTO bean) {
		List<MPPhaseDTO> copiedItems = FidesWorkSheetManager.getSelectedWorksheet().getCopiedMPPhases();
		// Expects the worksheet's copied list to be non-null; an empty list or no selected profile
		// disables paste.
		return !copiedItems.isEmpty() && selectedMissionProfile != null;
	}

	private boolean pasteMPPhase() throws StdApplException {
		// Copies the stored phases into the currently selected profile and returns the consumer's
		// result to the paste action.
		return consumer.copyMPPhases(selectedMissionProfile, FidesWorkSheetManager.getSelectedWorksheet().getCopiedMPPhases());
	}

	/**
	 * Selecting a profile reloads the table; passing null hides it through refreshUI.
	 */
	public void setSelectedMissionProfile(MissionProfileDTO selectedMissionProfile) {
		this.selectedMissionProfile = selectedMissionProfile;
		refreshUI();
	}

	@Override
	public void refreshUI() {
		// The panel is hidden and not reloaded while no mission profile is selected.
		setVisible(selectedMissionProfile != null);
		if(selectedMissionProfile != null) {
			super.refreshUI();
		}
	}
	
	/*
	 * METODI DI FORM
	 */

	
	private MPPhaseDTO newMPPhase() {
		// Links the new phase to the selected profile by id; with no profile the id stays unset,
		// though the add button is then disabled.
		MPPhaseDTO mp = new MPPhaseDTO();
		if(selectedMissionProfile != null)
			mp.setMissionProfileId(selectedMissionProfile.getId());
		return mp;
	}
	
	/**
	 * The source component is only used on the first call, when the dialog is built; later calls
	 * reuse that dialog.
	 */
	private StdUIEntityDialog<MPPhaseDTO> getFormDialog(StdUIComponent sourceComponent) {
		if(formDialog == null) {
			formFactory = new MPPhaseFormFactory();
			StdUIEntityFormDialogProxy<MPPhaseDTO> dialogProxy = 
					new StdUIEntityFormDialogProxy<>(sourceComponent, 
													StdSpringUtil.getMessage("MP_PHASE_TITLE"), 
													formFactory, 
													(StdAction<MPPhaseDTO, MPPhaseDTO> & Serializable) m -> saveMPPhase(m));
			formDialog = dialogProxy.getInstance();
		}
		
		// Runs on every call so the form always works with the profile selected now, not the one
		// from when the dialog was built.
		formFactory.setMissionProfile(selectedMissionProfile);
		return formDialog;
	}
	
	
	private MPPhaseDTO saveMPPhase(MPPhaseDTO m) throws Exception {
		return consumer.saveMPPhase(m);
	}
	
	/**
	 * Returns null only to satisfy the action's Void result type.
	 */
	private Void deleteMPPhase(MPPhaseDTO m) throws Exception {
		consumer.deleteMPPhase(m);
		return null;
	}


	public MissionProfileDTO getSelectedMissionProfile() {
		return selectedMissionProfile;
	}


}
