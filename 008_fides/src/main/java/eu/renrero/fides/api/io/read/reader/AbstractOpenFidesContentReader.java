/*
 * Reads Open FIDES XML content through SAX-style start, content and end callbacks, persisting what
 * it builds as it goes. Each tag name first passes through the upgraders chosen for the document's
 * DTD, which may rename, drop or multiply it, and every resulting name is then dispatched to
 * startEntityAux or endEntityAux. The root tag creates and saves a Document when the shared parent
 * handler has none yet. Info tags fill a FidesInfo, which is handed on close to the consumer
 * registered for the innermost parent tag on the stack. Pi tags build a Pi whose form and answers
 * come from per-form-code caches, so setupPiCache or setupPiPMCache must run for a form code
 * before its pi tags are read.
 */
package eu.renrero.fides.api.io.read.reader;

import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.util.StdSerializeUtil;
import com.obtabex.utils.date.StdDate;
import com.obtabex.utils.log.StdLogger;

import eu.renrero.fides.api.io.read.OpenFidesReadHandler;
import eu.renrero.fides.api.io.read.upgrader.OpenFidesUpgrader;
import eu.renrero.fides.api.service.DocumentService;
import eu.renrero.fides.api.service.pi.PiService;
import eu.renrero.fides.api.service.referential.FidesFormService;
import eu.renrero.fides.constants.FidesQuestionType;
import eu.renrero.fides.constants.MacroFamily;
import eu.renrero.fides.constants.PiType;
import eu.renrero.fides.exception.FidesComputationException;
import eu.renrero.fides.item.FidesExpression;
import eu.renrero.fides.persistence.model.Document;
import eu.renrero.fides.persistence.model.bom.BOMFidesItem;
import eu.renrero.fides.persistence.model.family.CustomFamily;
import eu.renrero.fides.persistence.model.mp.MPPhase;
import eu.renrero.fides.persistence.model.mp.MissionProfile;
import eu.renrero.fides.persistence.model.pi.Pi;
import eu.renrero.fides.persistence.model.referential.form.FidesForm;
import eu.renrero.fides.persistence.model.referential.form.FidesResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.function.Consumer;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public abstract class AbstractOpenFidesContentReader extends AbstractOpenFidesReader {

	private static final StdLogger logger = StdLogger.get(AbstractOpenFidesContentReader.class);

	protected static final String TMP_NAME = "tmp";

	private final DocumentService documentService = StdSpringUtil.getBean(DocumentService.class);

	private final PiService piService = StdSpringUtil.getBean(PiService.class);

	protected final FidesFormService fidesFormService = StdSpringUtil.getBean(FidesFormService.class);

	protected final OpenFidesReadHandler parentHandler;

	/**
	 * Keyed by parent tag name; on an info end tag the entry for the tag on top of
	 * parentTagNameStack receives the finished FidesInfo, and a missing entry only logs a warning.
	 */
	protected final Map<String, Consumer<FidesInfo>> infoConsumerMap;

	/**
	 * Form code to FidesForm, filled lazily by setupPiCache and setupPiPMCache; a code never set
	 * up gives null on lookup.
	 */
	protected final Map<String, FidesForm> piFormMap;

	/**
	 * Form code to a map of responses keyed either "question-response" or "type-response",
	 * depending on which setup method first filled that code.
	 */
	protected final Map<String, Map<String, FidesResponse>> piResponseMap;

	protected final Map<String, Map<String, Map<FidesQuestionType, FidesResponse>>> piPMResponseMap;

	/**
	 * Tags currently able to own info children; info tags seen while it is empty are ignored.
	 */
	protected final Stack<String> parentTagNameStack;

	// Current variables
	protected  FidesInfo currentFidesInfo;
	/**
	 * Pi being built since handlePiStartTag; pi-value, pi-form and question tags do nothing while
	 * it is null, and nothing in this class resets it to null.
	 */
	protected Pi currentPi;
	protected String currentPiFormCode;
	/**
	 * Answers collected from question tags for the current pi; emptied only after
	 * handlePiFormEndTag has saved them.
	 */
	private final List<FidesResponse> currentPiResponses;
	/**
	 * Upgraders for the DTD of the document being read, replaced on each setupDTDInputSource call.
	 */
	protected final List<OpenFidesUpgrader> currentUpgraders;

	// -------------------- CONSTRUCTORS --------------------

	protected AbstractOpenFidesContentReader(final OpenFidesReadHandler parentHandler) {
		// Empty attribute values read as null rather than a default, which the null checks on
		// quantity and macro-family below rely on.
		setStringEmptyValueSupplier(() -> null);
		setIntEmptyValueSupplier(() -> null);
		setDoubleEmptyValueSupplier(() -> null);
		setLongEmptyValueSupplier(() -> null);

		this.parentHandler = parentHandler;
		this.parentTagNameStack = new Stack<>();

		this.infoConsumerMap = new HashMap<>();

		this.currentPiResponses = new ArrayList<>();

		this.piResponseMap = new HashMap<>();
		this.piPMResponseMap = new HashMap<>();

		this.piFormMap = new HashMap<>();

		this.currentUpgraders = new ArrayList<>();
	}

	// -------------------- OVERRIDE --------------------

	@Override
	protected InputSource setupDTDInputSource(final String pathDtd) throws Exception {
		// Cleared before resolving, so a DTD that fails to resolve leaves no upgraders from an
		// earlier document; super sets currentDtdPath, which then selects the new upgraders.
		currentUpgraders.clear();
		final var inputSource = super.setupDTDInputSource(pathDtd);
		currentUpgraders.addAll(parentHandler.getUpgraders(this.currentDtdPath));

		return inputSource;
	}

	// -------------------- HANDLERS METHODS --------------------

	protected final void startEntity(final String name, final Map<String, Object> attribMap) throws SAXException {
		try {
			// Upgraders run in order; each maps every incoming name to zero or more names in
			// tmpNames, and that list feeds the next one. For example, if the first turns "a" into
			// "b" and "c" and the second drops "c", only startEntityAux("b") runs. With no
			// upgraders the name passes unchanged.
			List<String> updateNames = List.of(name);
			for (final var upgrader : currentUpgraders) {
				final List<String> tmpNames = new ArrayList<>();
				for (final String updateName : updateNames) {
					upgrader.startTransform(this, updateName, attribMap, tmpNames);
				}
				updateNames = tmpNames;
			}
			for (final String updateName : updateNames) {
				startEntityAux(updateName, attribMap);
			}
		} catch (final Exception ex) {
			final String errorMessage = "An error occured during parsing start tag : " + name;
			logger.error(errorMessage, ex);
			throw new SAXException(errorMessage, ex);
		}
	}

	protected void startEntityAux(final String name, final Map<String, Object> attribMap) throws SAXException, FidesComputationException {
		switch (name) {
			case "open-fides": {
				// Create Document from the tag attributes if needed
				if (parentHandler.getCurrentDocument() == null) {
					Document currentDocument = new Document();
					currentDocument.setAuthor(getStringAttribute(attribMap, name, "author", false));
					currentDocument.setOpenFidesVersion(getStringAttribute(attribMap, name, "open-fides-version", true));
					currentDocument.setFidesVersion(getStringAttribute(attribMap, name, "fides-version", true));
					currentDocument.setSoftware(getStringAttribute(attribMap, name, "software", false));
					currentDocument.setName(getStringAttribute(attribMap, name, "document-name", false));
					currentDocument.setCreationDate(StdDate.from(getStringAttribute(attribMap, name, "creation-date", false), "yyyy-MM-dd HH:mm:ss"));
					currentDocument.setModificationDate(StdDate.from(getStringAttribute(attribMap, name, "modification-date", false), "yyyy-MM-dd HH:mm:ss"));
					currentDocument.setSaveResultDetails(getBooleanAttribute(attribMap, name, "result-details", true));
					currentDocument.setEnableCustomFamilies(getBooleanAttribute(attribMap, name, "custom-families", true));
					// The saved instance replaces the local one so the handler holds the persisted
					// Document.
					currentDocument = documentService.save(currentDocument);
					parentHandler.setCurrentDocument(currentDocument);
				}
				break;
			}
			case "info":
			case "bom-info":
			case "item-info": {
				// An <info> tag without a registered parent tag is ignored
				if (!parentTagNameStack.isEmpty()) {
					this.currentFidesInfo = new FidesInfo();
					this.currentFidesInfo.setName(getStringAttribute(attribMap, name, "name", true));
					this.currentFidesInfo.setInfo1(getStringAttribute(attribMap, name, "info1", false));
					this.currentFidesInfo.setInfo2(getStringAttribute(attribMap, name, "info2", false));
					this.currentFidesInfo.setInfo3(getStringAttribute(attribMap, name, "info3", false));
					// An absent or empty quantity comes back as null and falls back to 1.
					Integer quantity = getIntAttribute(attribMap, name, "quantity", false);
					if (quantity == null) {
						quantity = 1;
					}
					this.currentFidesInfo.setQuantity(quantity);
					this.currentFidesInfo.setRefDes(getStringAttribute(attribMap, name, "ref-des", false));
					this.currentFidesInfo.setDesignation(getStringAttribute(attribMap, name, "designation", false));
					this.currentFidesInfo.setFunction(getStringAttribute(attribMap, name, "function", false));
					this.currentFidesInfo.setMiscellaneous(getStringAttribute(attribMap, name, "miscellaneous", false));
					this.currentFidesInfo.setIsNotOK(getBooleanAttribute(attribMap, name, "to-complete", false));

					final String macroFamilyCode = getStringAttribute(attribMap, name, "macro-family", false);
					// Absent or blank codes leave the macro family unset; an unknown code logs a
					// warning and stores null.
					if (macroFamilyCode != null && !macroFamilyCode.isBlank()) {
						final MacroFamily macroFamily = MacroFamily.of(macroFamilyCode);
						if (macroFamily == null) {
							logger.warn("No MacroFamily found for code : " + macroFamilyCode);
						}
						currentFidesInfo.setMacroFamily(macroFamily);
					}
				}
				break;
			}
			case "pi-value": {
				if (currentPi != null) {
					handlePiValueStartTag(name, attribMap);
				}
				break;
			}
			case "pi-form": {
				if (currentPi != null) {
					handlePiFormStartTag();
				}
				break;
			}
			case "question": {
				if (currentPi != null) {
					handlePiQuestionStartTag(name, attribMap);
				}
				break;
			}
			default:
				break;
		}
	}

	protected void handleContent(final String tagName, final String content) throws SAXException {
		try {
			switch (tagName) {
				case "description": {
					// SAX may deliver one text node in several chunks, so text is appended; "ab"
					// then "cd" gives "abcd". Text arriving while no info is open is dropped.
					if (currentFidesInfo != null) {
						final String currentDescription = currentFidesInfo.getDescription();
						if (currentDescription == null) {
							currentFidesInfo.setDescription(content);
						} else {
							currentFidesInfo.setDescription(currentDescription + content);
						}
					}
					break;
				}
				default:
					break;
			}
		} catch (final Exception ex) {
			final String errorMessage = "An error occured during parsing content tag : " + tagName;
			logger.error(errorMessage, ex);
			throw new SAXException(errorMessage, ex);
		}
	}

	protected final void endEntity(final String name, final Map<String, Object> attribMap) throws SAXException {
		try {
			// Same upgrader chain as startEntity, using endTransform.
			List<String> updateNames = List.of(name);
			for (final var upgrader : currentUpgraders) {
				final List<String> tmpNames = new ArrayList<>();
				for (final String updateName : updateNames) {
					upgrader.endTransform(this, updateName, attribMap, tmpNames);
				}
				updateNames = tmpNames;
			}
			for (final String updateName : updateNames) {
				endEntityAux(updateName, attribMap);
			}
		} catch (final Exception ex) {
			final String errorMessage = "An error occured during parsing end tag : " + name;
			logger.error(errorMessage, ex);
			throw new SAXException(errorMessage, ex);
		}
	}

	protected void endEntityAux(final String name, final Map<String, Object> attribMap) throws SAXException, FidesComputationException {
		switch (name) {
			case "info":
			case "bom-info":
			case "item-info": {
				if (currentFidesInfo != null) {
					// Peek rather than pop: the parent stays on the stack until
					// closeInfoParentTagName, so several info children of one parent reach the
					// same consumer.
					final String parentTagName = parentTagNameStack.peek();
					final Consumer<FidesInfo> infoConsumer = infoConsumerMap.get(parentTagName);
					if (infoConsumer != null) {
						infoConsumer.accept(currentFidesInfo);
					} else {
						logger.warn("No <info> consumer found for parent tag name : " + parentTagName);
					}
					// Reset so description text after the info closes is not appended to it.
					currentFidesInfo = null;
				}
				break;
			}
			case "pi-form": {
				if (currentPi != null) {
					handlePiFormEndTag();
				}
				break;
			}
			default:
				break;
		}
	}

	// -------------------- PI METHODS --------------------

	protected void handlePiValueStartTag(final String name, final Map<String, Object> attribMap) throws SAXException {
		// The value is kept as an expression, and the optional "fixed" flag is parsed as a
		// boolean. The pi is saved at once and replaced by the persisted instance.
		final String piValue = getStringAttribute(attribMap, name, "val", true);
		currentPi.setValue(FidesExpression.of(piValue));
		final String isFixedString = getStringAttribute(attribMap, name, "fixed", false);
		currentPi.setIsFixed(StdSerializeUtil.stringToBoolean(isFixedString));
		currentPi = piService.save(currentPi);
	}

	/**
	 * A null form code leaves the form unset. Otherwise the form comes from piFormMap and is null
	 * if that code was never set up.
	 */
	protected void handlePiStartTag(final String formCode, final PiType piType) {
		currentPiFormCode = formCode;
		currentPi = new Pi();
		currentPi.setType(piType);
		currentPi.setIsFixed(false);
		currentPi.setIsComputed(false);

		if (currentPiFormCode != null) {
			currentPi.setForm(piFormMap.get(currentPiFormCode));
		}
	}

	/**
	 * Only flags the pi as computed; its value is set when the pi-form tag closes.
	 */
	protected void handlePiFormStartTag() {
		currentPi.setIsComputed(true);
	}

	protected void handlePiQuestionStartTag(final String name, final Map<String, Object> attribMap) throws SAXException {
		final String responseCode = getStringAttribute(attribMap, name, "value", true);
		final String questionCode = getStringAttribute(attribMap, name, "index", true);
		// Builds "index-value", for example index "Q1" and value "R2" give "Q1-R2", matching keys
		// made by setupPiCache. Answers not found in the cache are skipped by addPiResponse.
		final String reponseKey = getReponseMapKey(responseCode, questionCode);

		final Map<String, FidesResponse> piResponseSubMap = piResponseMap.get(currentPiFormCode);
		if (piResponseSubMap != null) {
			this.addPiResponse(piResponseSubMap.get(reponseKey));
		}
	}

	protected void handlePiFormEndTag() throws FidesComputationException {
		// The value is evaluated from the collected answers and stored as text, so 1.5 becomes
		// "1.5". The pi is saved before its answers so they attach to the persisted instance. The
		// list is then cleared for the next pi.
		final Double piVal = piService.evaluatePi(currentPi.getType(), currentPiFormCode, currentPiResponses);
		currentPi.setForm(piFormMap.get(currentPiFormCode));
		currentPi.setIsComputed(true);
		currentPi.setValue(FidesExpression.of(String.valueOf(piVal)));
		currentPi = piService.save(currentPi);
		piService.saveResponses(currentPi, currentPiResponses);
		currentPiResponses.clear();
	}

	// -------------------- CACHE METHODS --------------------

	protected MissionProfile getCachedMissionProfile(final String xmlId) {
		return parentHandler.getCachedMissionProfile(xmlId);
	}

	protected void setCachedMissionProfile(final String xmlId, final MissionProfile missionProfile) {
		parentHandler.setCachedMissionProfile(xmlId, missionProfile);
	}

	protected MPPhase getCachedMPPhase(final String xmlId) {
		return parentHandler.getCachedMPPhase(xmlId);
	}

	protected void setCachedMPPhase(final String xmlId, final MPPhase mpPhase) {
		parentHandler.setCachedMPPhase(xmlId, mpPhase);
	}

	protected CustomFamily getCachedCustomFamily(final String xmlId) {
		return parentHandler.getCachedCustomFamily(xmlId);
	}

	protected void setCachedCustomFamily(final String xmlId, final CustomFamily family) {
		parentHandler.setCachedCustomFamily(xmlId, family);
	}

	protected BOMFidesItem getCachedFidesItem(final String xmlId) {
		return parentHandler.getCachedBomFidesItem(xmlId);
	}

	protected void setCachedBomFidesItem(final String xmlId, final BOMFidesItem item) {
		parentHandler.setCachedBomFidesItem(xmlId, item);
	}

	/**
	 * Must be paired with closeInfoParentTagName around the parent element; a close with nothing
	 * pushed throws EmptyStackException.
	 */
	protected void registerInfoParentTagName(final String tagName) {
		parentTagNameStack.push(tagName);
	}

	protected void closeInfoParentTagName() {
		parentTagNameStack.pop();
	}

	/**
	 * The question code comes first, then the response code: question "Q1" with response "R2"
	 * gives "Q1-R2".
	 */
	protected String getReponseMapKey(final String response, final String question) {
		return question + "-" + response;
	}

	/**
	 * The type's constant name is lower-cased, but the response code is kept as given.
	 */
	protected String getPiPMReponseMapKey(final String response, final FidesQuestionType type) {
		return type.name().toLowerCase() + "-" + response;
	}

	protected void addPiResponse(final FidesResponse response) {
		if (response != null) {
			currentPiResponses.add(response);
		}
	}

	/**
	 * Returns the pi only when it is persisted and has a value. A persisted pi without a value is
	 * deleted, and a never-saved pi yields null without touching storage.
	 */
	protected Pi piToStorage(final Pi pi) {
		if (pi.getId() != null) {
			if (pi.getValue() != null) {
				return pi;
			} else {
				piService.delete(pi);
			}
		}

		return null;
	}

	protected void setupPiCache(final String formCode) {
		// computeIfAbsent loads each form and its responses once per reader. Both setup methods
		// share piResponseMap, so whichever runs first for a code fixes that code's key format.
		final FidesForm piForm = piFormMap.computeIfAbsent(formCode, key -> fidesFormService.getByCode(formCode));

		piResponseMap.computeIfAbsent(formCode, key -> {
			final Map<String, FidesResponse> piResponseSubMap = new HashMap<>();

			final List<FidesResponse> responses = fidesFormService.getAllResponsesByFormWithJoin(piForm);
			for (final FidesResponse response : responses) {
				piResponseSubMap.put(getReponseMapKey(response.getCode(), response.getQuestion().getCode()), response);
			}

			return piResponseSubMap;
		});
	}

	/**
	 * Same as setupPiCache, but responses are keyed by question type instead of question code, for
	 * lookups through getPiPMReponseMapKey.
	 */
	protected void setupPiPMCache(final String formCode) {
		final FidesForm piForm = piFormMap.computeIfAbsent(formCode, key -> fidesFormService.getByCode(formCode));

		piResponseMap.computeIfAbsent(formCode, key -> {
			final Map<String, FidesResponse> piResponseSubMap = new HashMap<>();

			final List<FidesResponse> responses = fidesFormService.getAllResponsesByFormWithJoin(piForm);
			for (final FidesResponse response : responses) {
				piResponseSubMap.put(getPiPMReponseMapKey(response.getCode(), response.getQuestion().getType()), response);
			}

			return piResponseSubMap;
		});
	}

	// -------------------- INNER CLASSES --------------------

	protected static class FidesInfo {
		private String name;
		private String description;
		private String info1;
		private String info2;
		private String info3;
		private Integer quantity = 1;
		private MacroFamily macroFamily;
		private String refDes;
		private String designation;
		private String function;
		private String miscellaneous;
		private Boolean isNotOK;

		public String getName() {
			return name;
		}

		public String getDescription() {
			return description;
		}

		public String getInfo1() {
			return info1;
		}

		public String getInfo2() {
			return info2;
		}

		public String getInfo3() {
			return info3;
		}

		public Integer getQuantity() {
			return quantity;
		}

		public MacroFamily getMacroFamily() {
			return macroFamily;
		}

		public String getRefDes() {
			return refDes;
		}

		public String getDesignation() {
			return designation;
		}

		public String getFunction() {
			return function;
		}

		public String getMiscellaneous() {
			return miscellaneous;
		}

		public Boolean getIsNotOK() {
			return isNotOK;
		}

		public void setName(final String name) {
			this.name = name;
		}

		public void setDescription(final String description) {
			this.description = description;
		}

		public void setInfo1(final String info1) {
			this.info1 = info1;
		}

		public void setInfo2(final String info2) {
			this.info2 = info2;
		}

		public void setInfo3(final String info3) {
			this.info3 = info3;
		}

		public void setQuantity(final Integer quantity) {
			this.quantity = quantity;
		}

		public void setMacroFamily(final MacroFamily macroFamily) {
			this.macroFamily = macroFamily;
		}

		public void setRefDes(final String refDes) {
			this.refDes = refDes;
		}

		public void setDesignation(final String designation) {
			this.designation = designation;
		}

		public void setFunction(final String function) {
			this.function = function;
		}

		public void setMiscellaneous(final String miscellaneous) {
			this.miscellaneous = miscellaneous;
		}

		public void setIsNotOK(final Boolean isNotOK) {
			this.isNotOK = isNotOK;
		}

		public FidesInfo() {}
	}

}
