/*
 * Shows the questions of a PI's form as table rows, each with an editable response cell, and
 * gathers the chosen answers to save or clear the PI. setPiEntity loads stored responses when
 * needed, fetches the questions by form code, maps each question to its response in resultMap,
 * then clears the columns so setupColumns rebuilds them for that form. refreshUI reloads each
 * question's allowed responses into availableResponseMap, which newResponseField reads when it
 * creates a field. save rejects any question still mapped to null, marking its field, and
 * otherwise sends the responses to evaluatePi. setupInstance must run before refreshUI, because it
 * creates the clear button that refreshUI enables.
 */
package eu.renrero.fides.ui.pi;

import com.obtabex.oneui.StdUINotificationManager;
import com.obtabex.oneui.button.StdUIButton;
import com.obtabex.oneui.button.StdUIButtonDescriptor;
import com.obtabex.oneui.component.StdUIComponent;
import com.obtabex.oneui.constants.StdUIOrientation;
import com.obtabex.oneui.dataprovider.StdUIDataProvider;
import com.obtabex.oneui.form.StdUIField;
import com.obtabex.oneui.form.StdUIFieldFactory;
import com.obtabex.oneui.form.validation.StdUIFieldValidationResult;
import com.obtabex.oneui.form.validation.StdUIFormValidationException;
import com.obtabex.oneui.table.StdUITablePanel;
import com.obtabex.oneui.table.StdUITablePanelProxy;
import com.obtabex.oneui.table.StdValueProvider;
import com.obtabex.oneui.table.StdValueSetter;
import com.obtabex.oneui.table.descriptor.StdUITableAttributeColumnDescriptor;
import com.obtabex.oneui.table.descriptor.StdUITableColumnDescriptor;
import com.obtabex.oneui.table.descriptor.StdUITableProviderColumnDescriptor;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.utils.log.StdLogger;

import eu.renrero.fides.consumer.FidesFormConsumer;
import eu.renrero.fides.consumer.PiConsumer;
import eu.renrero.fides.model.pi.PiDTO;
import eu.renrero.fides.model.referential.form.FidesQuestionDTO;
import eu.renrero.fides.model.referential.form.FidesResponseDTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FidesQuestionTablePanelProxy extends StdUITablePanelProxy<FidesQuestionDTO> {

	private static final StdLogger logger = StdLogger.get(FidesQuestionTablePanelProxy.class);

	private final transient FidesFormConsumer formConsumer;
	private final transient PiConsumer piConsumer;
	/**
	 * Receives the cleared entity from clear and is closed there.
	 */
	private final PiDialogProxy parentDialog;

	private PiDTO piEntity;
	private StdUIButton clearStdUIButton;

	/**
	 * Caches one viewer field per question so save can set or clear its error message. setPiEntity
	 * does not reset it.
	 */
	private final Map<FidesQuestionDTO, StdUIField<FidesResponseDTO>> comboBoxMap;
	/**
	 * Maps each question to its chosen response, where a null value marks a question whose field
	 * exists but has no answer. Keys are the instances in questionList, found through questionMap.
	 */
	private final Map<FidesQuestionDTO, FidesResponseDTO> resultMap;
	/**
	 * Maps a question code to its instance in questionList, so stored responses attach to the same
	 * objects the table shows.
	 */
	private final Map<String, FidesQuestionDTO> questionMap;
	private List<FidesQuestionDTO> questionList;
	
	/**
	 * Maps a question id to the responses that question allows, rebuilt on each refreshUI.
	 */
	private final Map<Long, List<FidesResponseDTO>> availableResponseMap;
	private boolean readOnly;

	/**
	 * Holds the column count from the last setupColumns and stays 0 until a PI is set.
	 */
	private int columnNumber = 0;

	public FidesQuestionTablePanelProxy(PiDialogProxy parentDialog) {
		super(FidesQuestionDTO.class);
		this.formConsumer = (FidesFormConsumer) StdSpringUtil.getBean("fidesFormConsumer");
		this.piConsumer = (PiConsumer) StdSpringUtil.getBean("piConsumer");
		this.parentDialog = parentDialog;
		this.resultMap = new HashMap<>();
		this.comboBoxMap = new HashMap<>();
		this.questionMap = new HashMap<>();
		this.availableResponseMap =new HashMap<>();
	}

	public void setPiEntity(PiDTO pi) {
		this.piEntity = pi;
		try {
			// Stored responses are loaded only for a saved PI (non-null id) whose responses are
			// not yet loaded. A new PI starts with an empty resultMap.
			if (pi.getId() != null && pi.getResponses() == null) {
				piEntity = piConsumer.loadPiResponses(pi);
			}

			resultMap.clear();
			questionMap.clear();
			questionList = formConsumer.getFidesQuestionsDTOBy(piEntity.getFormCode());
			questionList.forEach((q) -> questionMap.put(q.getCode(), q));
			List<FidesResponseDTO> responses = piEntity.getResponses();
			if (responses != null) {
				for (FidesResponseDTO response : responses) {
					resultMap.put(questionMap.get(response.getQuestion().getCode()), response);
				}
			}
		} catch (Exception ex) {
			// On any failure the table falls back to no rows while piEntity keeps the PI passed
			// in.
			resultMap.clear();
			questionMap.clear();
			questionList = new ArrayList<>();
			StdUINotificationManager.showError(logger, "Unable to load pi form", ex);
		}
		// Columns are cleared before refreshUI so that they are rebuilt from the new PI's form
		// code.
		clearColumns();
		refreshUI();
	}

	@Override
	public void refreshUI() {
		clearStdUIButton.setEnabled(!readOnly);
		// Options are reloaded before the redraw so that fields created during it get the current
		// lists.
		refreshAvailableResponse();
		super.refreshUI();
	}

	/**
	 * Clear the Pi 
	 * 
	 * @param stdUIButton
	 */
	private void clear(StdUIButton stdUIButton) {
		try {
			// Local responses are emptied and the computed flag reset before clearPi. If clearPi
			// fails, the dialog stays open but the local responses are already gone.
			if (piEntity.getResponses() != null) {
				piEntity.getResponses().clear();
			}
			piEntity.setIsComputed(false);
			piEntity = piConsumer.clearPi(piEntity);
			parentDialog.setEntity(piEntity);
			parentDialog.close();
			StdUINotificationManager.showSuccessNotification(StdSpringUtil.getMessage("CLEAR_SUCCEED"));
		} catch (Exception ex) {
			StdUINotificationManager.showError(logger, "An error occured while clearing PI", ex);
		}
	}

	/**
	 * Save the Pi
	 */
	public PiDTO save() throws Exception {
		// In read-only mode the PI is returned unchanged, with no validation or evaluation.
		if (!readOnly) {
			// Commits pending cell edits into resultMap through setResponse before the check.
			flushEdition();
			List<FidesResponseDTO> fidesResponseList = new ArrayList<FidesResponseDTO>();
			List<StdUIFieldValidationResult> beanValidations = new ArrayList<StdUIFieldValidationResult>();
			boolean errorFlag = false;
			String errorMessage = StdSpringUtil.getMessage("ERROR_FIELD_REQUIRED");
			// Only questions present in resultMap are checked. For three such questions with one
			// still null, one error is recorded, the exception is thrown and nothing is evaluated.
			for (Map.Entry<FidesQuestionDTO, FidesResponseDTO> resultEntry : resultMap.entrySet()) {
				StdUIField<FidesResponseDTO> field = comboBoxMap.get(resultEntry.getKey());
				if (resultEntry.getValue() == null) {
					if (field != null) {
						field.setErrorMessage(errorMessage);
					}
					beanValidations.add(StdUIFieldValidationResult.error(errorMessage));
					errorFlag = true;
				} else {
					beanValidations.add(StdUIFieldValidationResult.ok());
					if (field != null) {
						field.clearErrorMessage();
					}
					fidesResponseList.add(resultEntry.getValue());
				}
			}
			if (errorFlag) {
				// Redraws so that the error messages just set on the fields become visible.
				refreshUI();
				throw new StdUIFormValidationException(beanValidations);
			} else {
				piEntity.setResponses(fidesResponseList);
				// The evaluated PI replaces piEntity and is what the caller receives.
				piEntity = piConsumer.evaluatePi(piEntity);
			}
		}
		return piEntity;
	}

	@Override
	protected void setupColumns(List<StdUITableColumnDescriptor<FidesQuestionDTO, ?>> columnDescriptors) {
		// Without a PI no columns are added. Title, value and weight always appear; index,
		// description and info depend on the form code.
		if (piEntity != null) {
			String formCode = piEntity.getFormCode();
			if ("pi_item_ec_asic".equals(formCode) || "pi_item_ec_dps".equals(formCode)) {
				columnDescriptors.add(new StdUITableAttributeColumnDescriptor(FidesQuestionDTO.class, "index",
						"FIDES_QUESTION_INDEX", false).withWidth(50));
			}
			columnDescriptors.add(new StdUITableProviderColumnDescriptor("title",
					(StdValueProvider<FidesQuestionDTO, String> &Serializable)item -> item.getTitle(), String.class,
					"FIDES_QUESTION_TITLE", false));
			if ("pi_appl".equals(formCode)) {
				columnDescriptors.add(new StdUITableProviderColumnDescriptor("description",
						(StdValueProvider<FidesQuestionDTO, String> &Serializable)item -> item.getDescription(), String.class,
						"FIDES_QUESTION_DESCRIPTION", false));
			}
			if ("pi_appl".equals(formCode) || "pi_rug".equals(formCode) || "pi_proc_hmc".equals(formCode)
					|| "pi_item_ec_asic".equals(formCode) || "pi_item_ec_dps".equals(formCode)) {
				columnDescriptors.add(new StdUITableProviderColumnDescriptor("info",
						(StdValueProvider<FidesQuestionDTO, String> &Serializable)item -> item.getInfo(), String.class,
						"FIDES_QUESTION_INFO", false).withWidth(100));
			}
			// The viewer reuses a cached field per question, while the editor builds a new field
			// with readOnly applied. Edited values reach resultMap through setResponse.
			columnDescriptors.add(new StdUITableProviderColumnDescriptor<>("value",
					(StdValueProvider<FidesQuestionDTO, FidesResponseDTO> &Serializable)this::getResponse, FidesResponseDTO.class,
					"FIDES_QUESTION_VALUE", false)
							.withComponentProvider(this::getResponseFieldViewer)
							.withEditor((StdValueProvider<FidesQuestionDTO, StdUIField<FidesResponseDTO>> &Serializable)
								this::getResponseFieldEditor,
							(StdValueSetter<FidesQuestionDTO, FidesResponseDTO> &Serializable)this::setResponse));
			
			columnDescriptors.add(new StdUITableAttributeColumnDescriptor(FidesQuestionDTO.class, "weight",
					"FIDES_QUESTION_WEIGHT", false).withWidth(70));
			columnNumber = columnDescriptors.size();
		}
	}

	private void setResponse(FidesQuestionDTO question, FidesResponseDTO response) {
		resultMap.put(question, response);
	}

	private FidesResponseDTO getResponse(FidesQuestionDTO question) {
		return resultMap.get(question);
	}

	@Override
	protected void setupInstance(StdUITablePanel<FidesQuestionDTO> newInstance) {
		super.setupInstance(newInstance);
		addTopComponent((StdUIComponent) StdSpringUtil.getBeanInstance("uiSpace", StdUIOrientation.HORIZONTAL, null), true);
		clearStdUIButton = StdSpringUtil.getBeanInstance(StdUIButton.class);
		clearStdUIButton.setDescriptor(StdUIButtonDescriptor.fromIcon(StdSpringUtil.getMessage("FIDES_QUESTION_CLEAR"),"DELETE")
				.withPrimaryStyle().withTooltip(StdSpringUtil.getMessage("FIDES_QUESTION_CLEAR")).onCLick(this::clear));
		addTopComponent(clearStdUIButton, false);
		newInstance.startEdition(false);
	}

	private StdUIField<FidesResponseDTO> getResponseFieldEditor(FidesQuestionDTO question) {
		StdUIField<FidesResponseDTO> responseField = newResponseField(question);
		responseField.setReadOnly(readOnly);
		return responseField;
	}

	private StdUIField<FidesResponseDTO> getResponseFieldViewer(FidesQuestionDTO question, FidesResponseDTO response) {
		// At most one viewer exists per question, and its value is reset to the current response
		// on each render.
		StdUIField<FidesResponseDTO> responseField = comboBoxMap.computeIfAbsent(question, key -> newResponseField(question));
		responseField.setValue(response);
		return responseField;
	}

	private void refreshAvailableResponse() {
		try {
			// If this call fails, the old options stay because the clear has not yet run. The
			// error is only logged.
			List<FidesResponseDTO> fidesResponses = formConsumer.getFidesResponsesDTOByForm(piEntity.getFormCode());
			availableResponseMap.clear();
			for(FidesResponseDTO fr:fidesResponses) {
				Long questId=fr.getQuestion().getId();
				List<FidesResponseDTO> listResponse = this.availableResponseMap.computeIfAbsent(questId, q -> new ArrayList<FidesResponseDTO>());
				listResponse.add(fr);
			}
			
		}catch (Exception e) {
			logger.error("Cannot refresh available questions for pi id:"+piEntity.getId(),e);			
		}
	}
	private StdUIField<FidesResponseDTO> newResponseField(FidesQuestionDTO question) {
		UIFidesResponseField newField = (UIFidesResponseField) StdUIFieldFactory.getField(FidesResponseDTO.class);
		try {
			// Gets null when the form defines no responses for this question.
			List<FidesResponseDTO> fidesResponses = availableResponseMap.get(question.getId());
			newField.setFidesResponses(fidesResponses);
			// Registers the question as unanswered without overwriting a stored answer, so save
			// requires it.
			resultMap.putIfAbsent(question, null);
		} catch (Exception ex) {
			StdUINotificationManager.showError(logger, "Unable to load form question responses", ex);
		}
		return newField;
	}

	@Override
	protected StdUIDataProvider<FidesQuestionDTO> setupDataProvider() {
		// The supplier reads questionList on each call, so the list assigned by setPiEntity is
		// used without rebuilding the provider.
		return StdUIDataProvider.fromList(() -> questionList);
	}

	/**
	 * Getter for questionNumber.
	 * @return the questionNumber
	 */
	public int getQuestionNumber() {
		return questionList != null ? questionList.size() : 0;
	}

	/**
	 * Setter for readOnly.
	 * @param readOnly the readOnly to set
	 */
	public void setReadOnly(final boolean readOnly) {
		// Applies only to editor fields created later and to the clear button at the next
		// refreshUI; cached viewer fields are not changed.
		this.readOnly = readOnly;
	}
	
	/**
	 * Getter for columnNumber.
	 * @return the columnNumber
	 */
	public int getColumnNumber() {
		return columnNumber;
	}

}
