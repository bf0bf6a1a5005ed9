/*
 * Reads the bill-of-materials part of an OpenFides XML document through SAX start and end
 * callbacks, turning its tags into saved Product and BOMFidesItem records. Each item tag creates
 * and saves an item on its start tag and pushes it on a stack, so nested tags take the stack top
 * as parent; the end tag saves it again and pops it. Info consumers, keyed by tag name, copy
 * descriptive fields into the current product or stack-top item. Family tags attach a family to
 * the stack-top item and cache its parameter associations; the end of a family tag sets
 * currentFamily, which later param-value and pi tags read. Partial-import mode, entered through
 * setCurrentProduct or initCurrentFidesItemStack, makes the product tags create and save nothing.
 */
package eu.renrero.fides.api.io.read.reader;

import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.mapper.StdMapperManager;
import com.obtabex.utils.exception.StdApplException;
import com.obtabex.utils.log.StdLogger;
import com.obtabex.utils.message.StdApplMessages;
import com.obtabex.utils.util.StdMathUtil;

import eu.renrero.fides.BOMUtil;
import eu.renrero.fides.api.io.read.OpenFidesReadHandler;
import eu.renrero.fides.api.service.bom.BOMFidesItemService;
import eu.renrero.fides.api.service.bom.ProductService;
import eu.renrero.fides.api.service.family.FamilyService;
import eu.renrero.fides.constants.BOMFidesItemType;
import eu.renrero.fides.constants.FidesQuestionType;
import eu.renrero.fides.constants.PiType;
import eu.renrero.fides.exception.FidesComputationException;
import eu.renrero.fides.model.bom.BOMFidesItemDTO;
import eu.renrero.fides.model.bom.BOMItemDTO;
import eu.renrero.fides.model.bom.ProductDTO;
import eu.renrero.fides.persistence.model.bom.BOMFidesItem;
import eu.renrero.fides.persistence.model.bom.BOMItem;
import eu.renrero.fides.persistence.model.bom.ItemParamAssoc;
import eu.renrero.fides.persistence.model.bom.ItemParamValue;
import eu.renrero.fides.persistence.model.bom.Product;
import eu.renrero.fides.persistence.model.family.Family;
import eu.renrero.fides.persistence.model.family.StandardFamily;
import eu.renrero.fides.persistence.model.mp.MPPhase;
import eu.renrero.fides.persistence.model.mp.MissionProfile;
import eu.renrero.fides.persistence.model.referential.form.FidesForm;
import eu.renrero.fides.persistence.model.referential.form.FidesResponse;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.xml.sax.SAXException;

public class OpenFidesBOMReader extends AbstractOpenFidesContentReader {

	private static final StdLogger logger = StdLogger.get(OpenFidesBOMReader.class);

	// Cached services
	private final ProductService productService = StdSpringUtil.getBean(ProductService.class);
	/**
	 * Both services are fetched from the Spring context once, when the reader is constructed.
	 */
	private final BOMFidesItemService bomFidesItemService = StdSpringUtil.getBean(BOMFidesItemService.class);
	private final FamilyService familyService = StdSpringUtil.getBean(FamilyService.class);

	// Current Product being processed
	private Product currentProduct;
	/**
	 * Set by either public setup method; while true, the product start and end tags neither
	 * create, save nor hand over a product.
	 */
	private boolean partialImport = false;

	// Current FidesItem being processed
	private final Deque<BOMFidesItem> currentFidesItemStack;

	/**
	 * Param values gathered for the stack-top item; cleared only when a family tag ends, so values
	 * from successive family-param and app-stress tags pile up until then.
	 */
	private final List<ItemParamValue> currentParamValues;
	/**
	 * Taken from the stack-top item when a family tag ends; family-param, app-stress and the
	 * pi-placement, pi-pm and pi-item tags dereference it, so a family tag must close before them.
	 */
	private Family currentFamily;

	/**
	 * Unresolved mission profiles and phases are recorded here as warnings instead of failing the
	 * parse; callers read them through getMsgs.
	 */
	private final StdApplMessages msgs = new StdApplMessages();

	// Cached param map
	private final Map<Long, Map<String, ItemParamAssoc>> familyParamCache; // familyId, paramCode

	/**
	 * Set the current product and enable the partialImport flag
	 * 
	 * @param product the product to set
	 */
	public void setCurrentProduct(Product product) {
		// The product is given to the parent handler at once, because in partial mode the product
		// end tag skips that hand-over.
		partialImport = true;
		currentProduct = product;
		parentHandler.setCurrentProduct(currentProduct);
	}
	
	/**
	 * Enters partial mode and, for a non-null item, seeds the stack so items read next get it as
	 * parent; with null the stack stays empty and new items attach directly to the product.
	 */
	public void initCurrentFidesItemStack(BOMFidesItem item) {
		partialImport = true;
		if (item != null)
			currentFidesItemStack.push(item);
	}

	/**
	 * Ctor
	 * 
	 * @param manager
	 */
	public OpenFidesBOMReader(OpenFidesReadHandler manager) {
		super(manager);

		// The stack, the pending param values and the family cache live for the whole reader, not
		// per product.
		currentFidesItemStack = new ArrayDeque<>();
		currentParamValues = new ArrayList<>();
		familyParamCache = new HashMap<>();

		// Setup consumers
		infoConsumerMap.put("product", (fidesInfo) -> {
			// Needs a non-null currentProduct: the product start tag sets it in full import,
			// setCurrentProduct in partial import.
			currentProduct.setName(fidesInfo.getName());
			currentProduct.setDescription(fidesInfo.getDescription());
		});

		// Shared by the three hierarchy tags; it copies only the common descriptive fields and
		// quantity into the stack-top item, or does nothing when the stack is empty.
		Consumer<FidesInfo> hierarchyItemInfoConsumer = (fidesInfo) -> {
			BOMFidesItem item = getCurrentBomFidesItem();
			if (item != null) {
				item.setName(fidesInfo.getName());
				item.setDescription(fidesInfo.getDescription());
				item.setInfo1(fidesInfo.getInfo1());
				item.setInfo2(fidesInfo.getInfo2());
				item.setInfo3(fidesInfo.getInfo3());
				item.setQuantity(fidesInfo.getQuantity());
			}
		};

		infoConsumerMap.put("system", hierarchyItemInfoConsumer);
		infoConsumerMap.put("subsystem", hierarchyItemInfoConsumer);
		infoConsumerMap.put("equipment", hierarchyItemInfoConsumer);

		// Used by the lower-level item tags; it also copies macro family, designation, function,
		// reference designator, miscellaneous text and the not-OK flag.
		Consumer<FidesInfo> fidesItemInfoConsumer = (fidesInfo) -> {
			BOMFidesItem item = getCurrentBomFidesItem();
			if (item != null) {
				item.setName(fidesInfo.getName());
				item.setDescription(fidesInfo.getDescription());
				item.setInfo1(fidesInfo.getInfo1());
				item.setInfo2(fidesInfo.getInfo2());
				item.setInfo3(fidesInfo.getInfo3());
				item.setQuantity(fidesInfo.getQuantity());
				item.setMacroFamily(fidesInfo.getMacroFamily());
				item.setMiscellaneous(fidesInfo.getMiscellaneous());
				item.setDesignation(fidesInfo.getDesignation());
				item.setFunction(fidesInfo.getFunction());
				item.setRefDes(fidesInfo.getRefDes());
				item.setNotOK(fidesInfo.getIsNotOK());
			}
		};

		infoConsumerMap.put("subassembly", fidesItemInfoConsumer);
		infoConsumerMap.put("cots", fidesItemInfoConsumer);
		infoConsumerMap.put("part-count", fidesItemInfoConsumer);
		infoConsumerMap.put("hmc", fidesItemInfoConsumer);
		infoConsumerMap.put("cavity", fidesItemInfoConsumer);
		infoConsumerMap.put("keyboard", fidesItemInfoConsumer);
		infoConsumerMap.put("component-kbd", fidesItemInfoConsumer);
		infoConsumerMap.put("component", fidesItemInfoConsumer);
		infoConsumerMap.put("part", fidesItemInfoConsumer);
		infoConsumerMap.put("function", fidesItemInfoConsumer);

		// Runs after the consumers are registered, so the forms used by the ruggedising and HMC
		// process pi tags are loaded before any tag is read.
		setupCache();
	}

	/**
	 * Setup the module cache
	 */
	private void setupCache() {
		// These two form codes are fixed, matching the codes passed by the pi-ruggedising and
		// pi-process-hmc start tags; placement and item forms are cached later, from the family.
		setupPiCache("pi_rug");
		setupPiCache("pi_proc_hmc");
	}

	/**
	 * Cache the params of the given family, by param code
	 * 
	 * @param family
	 */
	private void setupFamilyCache(Family family) {
		Long familyId = family.getId();
		// The check makes the service query run at most once per family for the life of the
		// reader, however many items use that family.
		if (!familyParamCache.containsKey(familyId)) {
			Map<String, ItemParamAssoc> familyParamMap = familyParamCache.computeIfAbsent(familyId, k -> {
				return new HashMap<>();
			});

			List<ItemParamAssoc> assocs = familyService.getAllParamsBy(family);
			for (ItemParamAssoc assoc : assocs) {
				String paramCode = assoc.getParam().getCode();
				// If two associations share a param code, the one returned last replaces the
				// earlier one.
				familyParamMap.put(paramCode, assoc);
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see eu.renrero.fides.api.io.read.reader.AbstractOpenFidesContentReader#
	 * startEntityAux(java.lang.String, java.util.Map)
	 */
	@Override
	protected void startEntityAux(String name, Map<String, Object> attribMap) throws SAXException, FidesComputationException {
		// The superclass handling runs first for every tag, before the BOM-specific switch.
		super.startEntityAux(name, attribMap);
		try {
			switch (name) {
				case "product": {
					if (!partialImport) {// Create the product
						currentProduct = new Product();
						currentProduct.setDocument(parentHandler.getCurrentDocument());
						currentProduct.setName("tmp");

						// Save the current Product
						currentProduct = productService.save(currentProduct);
						// Paired with closeInfoParentTagName in the product end tag.
						registerInfoParentTagName(name);
					}
					break;
				}
				case "system":
				case "subsystem":
				case "equipment": {
					BOMFidesItemType itemType = getBOMItemType(name);
					// getBOMItemType maps all three names, so this check never skips them.
					if (itemType != null) {
						// Allocate the current Item
						BOMFidesItem currentFidesItem = new BOMFidesItem();
						currentFidesItem.setType(itemType);
						currentFidesItem.setParentProduct(currentProduct);
						// An empty stack means a top-level item, whose parent is null and which
						// hangs only from the product.
						currentFidesItem.setParentItem(currentFidesItemStack.isEmpty() ? null : currentFidesItemStack.peek());

						String mpId = getStringAttribute(attribMap, name, "mp-refid", false);
						MissionProfile mp = getCachedMissionProfile(mpId);
						// An unknown mission profile id only adds a warning; the item is saved
						// with a null mission profile, as it is when no id is given.
						if (mpId != null && mp == null) {
							msgs.addWarning("Mission profile " + mpId + " not found for item " + getStringAttribute(attribMap, name, "id", false));
						}
						currentFidesItem.setMissionProfile(mp);
						// Provided lambda is read only for types that define it; the double
						// attribute is converted to BigDecimal.
						if (itemType.isDefineProvidedLambda()) {
							currentFidesItem.setProvidedLambda(StdMathUtil.toBigDecimal(getDoubleAttribute(attribMap, name, "provided-lambda", false)));
						}
						currentFidesItem.setName("tmp");

						// Save the current Item
						currentFidesItem = bomFidesItemService.save(currentFidesItem);
						currentFidesItemStack.push(currentFidesItem);

						registerInfoParentTagName(name);
					}
					break;
				}
				case "pi-process": {
					// pi-process and pi-lf start without a form code, unlike the HMC and
					// ruggedising tags, whose forms setupCache has loaded.
					handlePiStartTag(null, PiType.PI_PROCESS);
					break;
				}
				case "pi-process-hmc": {
					handlePiStartTag("pi_proc_hmc", PiType.PI_PROCESS_HMC);
					break;
				}
				case "pi-ruggedising": {
					handlePiStartTag("pi_rug", PiType.PI_RUGGEDISING);
					break;
				}
				case "pi-lf": {
					handlePiStartTag(null, PiType.PI_LF);
					break;
				}
				case "subassembly":
				case "cots":
				case "part-count":
				case "hmc":
				case "cavity":
				case "keyboard":
				case "component-kbd":
				case "component":
				case "function":
				case "part": {
					BOMFidesItem currentFidesItem = new BOMFidesItem();
					BOMFidesItemType itemType = getBOMItemType(name);
					currentFidesItem.setType(itemType);
					currentFidesItem.setParentProduct(currentProduct);
					// Throws StdApplException before anything is saved when the parent does not
					// accept this type; the handler below rethrows it as a SAXException, which
					// stops the parse. Hierarchy tags skip this check.
					checkIfAllowed(itemType);

					currentFidesItem.setParentItem(currentFidesItemStack.isEmpty() ? null : currentFidesItemStack.peek());
					String mpId = getStringAttribute(attribMap, name, "mp-refid", false);
					MissionProfile mp = getCachedMissionProfile(mpId);
					if (mpId != null && mp == null) {
						msgs.addWarning("Mission profile " + mpId + " not found for item " + getStringAttribute(attribMap, name, "id", false));
					}
					currentFidesItem.setMissionProfile(mp);
					if (BOMFidesItemType.CAVITY.equals(itemType)) {
						// s-cavity is read only for cavity items; provided lambda, below, is read
						// for every type in this group.
						currentFidesItem.setSCavity(StdMathUtil.toBigDecimal(getDoubleAttribute(attribMap, name, "s-cavity", false)));
					}
					currentFidesItem.setProvidedLambda(StdMathUtil.toBigDecimal(getDoubleAttribute(attribMap, name, "provided-lambda", false)));
					currentFidesItem.setName("tmp");

					// Save the current Item
					currentFidesItem = bomFidesItemService.save(currentFidesItem);

					currentFidesItemStack.push(currentFidesItem);

					registerInfoParentTagName(name);
					break;
				}
				// FIDES FAMILY
				case "built-in-family": {
					String familyCode = getStringAttribute(attribMap, name, "code", true);
					StandardFamily standardFamily = familyService.getStandardFamilyByCode(familyCode);
					BOMFidesItem fidesItem = getCurrentBomFidesItem();
					if (fidesItem != null) {
						// The family goes on the stack-top item and its params are cached; lookups
						// below go through currentFamily, which is set only when the enclosing
						// family tag ends.
						fidesItem.setFamily(standardFamily);
						setupFamilyCache(standardFamily);
					}
					break;
				}
				case "custom-family": {
					BOMFidesItem fidesItem = getCurrentBomFidesItem();
					if (fidesItem != null) {
						String familyId = getStringAttribute(attribMap, name, "cf-refid", true);
						fidesItem.setFamily(getCachedCustomFamily(familyId));
						setupFamilyCache(fidesItem.getFamily());
					}
					break;
				}
				case "family-param":
				case "app-stress": {
					BOMFidesItem fidesItem = getCurrentBomFidesItem();
					if (fidesItem != null) {

						ItemParamValue itemParamValue = new ItemParamValue();
						itemParamValue.setFidesItem(fidesItem);
						itemParamValue.setValue(StdMathUtil.toBigDecimal(getDoubleAttribute(attribMap, name, "value", true)));
						String phaseRefId = getStringAttribute(attribMap, name, "mp-phase-refid", false);
						// The phase is optional; an unknown phase id adds a warning and leaves the
						// phase null, since the second lookup also returns null.
						if (phaseRefId != null) {
							MPPhase phase = getCachedMPPhase(phaseRefId);
							if (phase == null) {
								msgs.addWarning("MPPhase not found for familyParam/Appl Stress of item " + fidesItem.getName());
							}
							itemParamValue.setPhase(getCachedMPPhase(phaseRefId));
						}

						String paramCode = getStringAttribute(attribMap, name, "name", true);
						// A param code missing from the family's cached associations drops the
						// value without a warning.
						ItemParamAssoc itemParamAssoc = getItemParamAssoc(currentFamily, paramCode);
						if (itemParamAssoc != null) {
							itemParamValue.setParamAssoc(itemParamAssoc);
							currentParamValues.add(itemParamValue);
						}
					}
					break;
				}
				// PI
				case "pi-placement": {
					FidesForm piForm = currentFamily.getPiPlacementForm();
					String formCode = null;
					// With no placement form the pi still starts, with a null form code; the end
					// tag keeps it if the family has either a form or a fixed placement.
					if (piForm != null) {
						formCode = piForm.getCode();
						setupPiCache(formCode);
					}
					handlePiStartTag(formCode, PiType.PI_PLACEMENT);
					break;
				}
				case "pi-pm": {
					FidesForm piForm = currentFamily.getPiPMForm();
					// Without a PM form no pi is started here, and the end tag stores nothing for
					// it.
					if (piForm != null) {
						String formCode = piForm.getCode();
						setupPiPMCache(formCode);
						handlePiStartTag(formCode, PiType.PI_PM);
					}
					break;
				}
				case "pi-pm-form": {
					// Retrieve the requested responses
					String responseCodeQAManuf = getStringAttribute(attribMap, name, "qa-manuf", true);
					// The four response codes pair with their question types to build keys into
					// the responses cached for currentPiFormCode; ra-component is read without the
					// flag passed for the other three, and a key with no match passes null to
					// addPiResponse.
					String responseCodeQAComponent = getStringAttribute(attribMap, name, "qa-component", true);
					String responseCodeRAComponent = getStringAttribute(attribMap, name, "ra-component", false);
					String responseCodeEpsilon = getStringAttribute(attribMap, name, "epsilon", true);

					Map<String, FidesResponse> piResponseSubMap = piResponseMap.get(currentPiFormCode);
					if (piResponseSubMap != null) {
						// Retrieve the associated response and questions
						addPiResponse(piResponseSubMap.get(getPiPMReponseMapKey(responseCodeQAManuf, FidesQuestionType.QA_MANUF)));
						addPiResponse(piResponseSubMap.get(getPiPMReponseMapKey(responseCodeQAComponent, FidesQuestionType.QA_COMPONENT)));
						addPiResponse(piResponseSubMap.get(getPiPMReponseMapKey(responseCodeRAComponent, FidesQuestionType.RA_COMPONENT)));
						addPiResponse(piResponseSubMap.get(getPiPMReponseMapKey(responseCodeEpsilon, FidesQuestionType.EPSILON)));
					}
					// The form is finished on the start tag, as all its answers come from
					// attributes.
					handlePiFormEndTag();
					break;
				}
				case "pi-item": {
					FidesForm piForm = currentFamily.getPiItemForm();
					if (piForm != null) {
						String formCode = piForm.getCode();
						setupPiCache(formCode);
						// The pi type comes from the family rather than a fixed constant; without
						// a form only a warning is logged and no pi is started.
						handlePiStartTag(formCode, currentFamily.getPiItemType());
					} else {
						logger.warn("PiItem without PiForm");
					}
					break;
				}
				default: {
					// do nothing
					break;
				}
			}
		} catch (StdApplException e) {
			// Application errors keep their own message; any other exception is wrapped with a
			// message naming the tag.
			logger.error(e.getMessage(), e);
			throw new SAXException(e.getMessage(), e);
		} catch (Exception ex) {
			String errorMessage = "An error occured during parsing start tag : " + name;
			logger.error(errorMessage, ex);
			throw new SAXException(errorMessage, ex);
		}
	}

	/**
	 * Check that the given item type is allowed as a child of the current parent
	 * 
	 * @param itemType
	 * @throws StdApplException if the type is not allowed
	 */
	private void checkIfAllowed(BOMFidesItemType itemType) throws StdApplException {
		// The parent is the stack-top item, or the product when the stack is empty, which is the
		// same choice used for the new item's parent.
		Object o = currentFidesItemStack.isEmpty() ? currentProduct : currentFidesItemStack.peek();
		BOMItemDTO parentItemDTO;
		if (o instanceof Product product) {
			// BOMUtil works on DTOs, so the parent entity is mapped with its matching mapper
			// before the allowed children are asked for.
			parentItemDTO = StdMapperManager.getMapper(Product.class, ProductDTO.class).map(product);
		} else {
			parentItemDTO = StdMapperManager.getMapper(BOMFidesItem.class, BOMFidesItemDTO.class).map((BOMFidesItem) o);
		}
		boolean allowed = false;
		for (BOMFidesItemType type : BOMUtil.getAvailableChildrenTypes(parentItemDTO)) {
			if (type.equals(itemType)) {
				allowed = true;
				break;
			}
		}
		if (!allowed) {
			throw new StdApplException("Type " + itemType + " not allowed in parent " + ((BOMItem)o).getName());
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see eu.renrero.fides.api.io.read.reader.AbstractOpenFidesContentReader#
	 * endEntityAux(java.lang.String, java.util.Map)
	 */
	@Override
	protected void endEntityAux(String name, Map<String, Object> attribMap) throws SAXException, FidesComputationException {
		super.endEntityAux(name, attribMap);
		try {
			switch (name) {
				case "product": {
					// In full import the product is saved again with its info fields, handed to
					// the parent handler and cleared, so a later product tag starts fresh.
					if (!partialImport) {// Save the current Product
						productService.save(currentProduct);
						parentHandler.setCurrentProduct(currentProduct);
						currentProduct = null;
						closeInfoParentTagName();
					}

					break;
				}
				case "system":
				case "subsystem":
				case "equipment": {
					// Popped before saving; the saved item is cached under its id attribute so
					// later references can resolve it.
					BOMFidesItem savedItem = bomFidesItemService.save(currentFidesItemStack.pop());
					setCachedBomFidesItem(getStringAttribute(attribMap, name, "id", true), savedItem);

					closeInfoParentTagName();
					break;
				}
				case "subassembly":
				case "cots":
				case "part-count":
				case "hmc":
				case "cavity":
				case "keyboard":
				case "component-kbd":
				case "component":
				case "function":
				case "part": {
					BOMFidesItem currentFidesItem = currentFidesItemStack.peek();
					// An empty stack ends the tag with nothing saved, popped or closed.
					if (currentFidesItem != null) {
						BOMFidesItem savedItem = bomFidesItemService.save(currentFidesItem);
						setCachedBomFidesItem(getStringAttribute(attribMap, name, "id", true), savedItem);
						currentFidesItemStack.pop();

						closeInfoParentTagName();
					}
					break;
				}
				case "family": {
					BOMFidesItem currentFidesItem = currentFidesItemStack.peek();
					if (currentFidesItem != null) {
						// The family was set on this item by a built-in-family or custom-family
						// tag; clearing the list starts param collection for it.
						currentFamily = currentFidesItem.getFamily();
						currentParamValues.clear();
					}

					break;
				}
				case "family-params":
				case "app-stresses": {
					BOMFidesItem currentFidesItem = getCurrentBomFidesItem();
					// Both the family-params and app-stresses tags save whatever is pending; with
					// nothing collected no service call is made.
					if (currentFidesItem != null && !currentParamValues.isEmpty()) {
						familyService.saveParamValues(currentFidesItem, currentParamValues);
					}
					break;
				}
				// PI
				case "pi-process": {
					BOMFidesItem fidesItem = getCurrentBomFidesItem();
					if (fidesItem != null) {
						// pi-process and pi-lf clear only currentPi, while the HMC and ruggedising
						// end tags also clear currentPiFormCode.
						fidesItem.setPiProcess(piToStorage(currentPi));
						currentPi = null;
					}
					break;
				}
				case "pi-process-hmc": {
					BOMFidesItem fidesItem = getCurrentBomFidesItem();
					// The HMC process pi is stored only for types that define it; otherwise
					// currentPi stays set.
					if (fidesItem != null && fidesItem.getType().isDefinePiProcessHMC()) {
						fidesItem.setPiProcessHMC(piToStorage(currentPi));
						currentPi = null;
						currentPiFormCode = null;
					}
					break;
				}
				case "pi-ruggedising": {
					BOMFidesItem fidesItem = getCurrentBomFidesItem();
					if (fidesItem != null) {
						fidesItem.setPiRuggedising(piToStorage(currentPi));
						currentPi = null;
						currentPiFormCode = null;
					}
					break;
				}
				case "pi-lf": {
					BOMFidesItem fidesItem = getCurrentBomFidesItem();
					if (fidesItem != null) {
						fidesItem.setPiLF(piToStorage(currentPi));
						currentPi = null;
					}
					break;
				}
				case "pi-placement": {
					BOMFidesItem fidesItem = getCurrentBomFidesItem();
					// Stored when the family has a placement form or a fixed placement, matching
					// the start tag, which runs even without a form.
					if (fidesItem != null && (currentFamily.getPiPlacementForm() != null || currentFamily.getPiPlacement() != null)) {
						fidesItem.setPiPlacement(piToStorage(currentPi));
						currentPi = null;
					}
					break;
				}
				case "pi-pm": {
					BOMFidesItem fidesItem = getCurrentBomFidesItem();
					if (fidesItem != null && currentFamily.getPiPMForm() != null) {
						fidesItem.setPiPM(piToStorage(currentPi));
						currentPi = null;
					}
					break;
				}
				case "pi-item": {
					BOMFidesItem fidesItem = getCurrentBomFidesItem();
					if (fidesItem != null && currentFamily.getPiItemForm() != null) {
						fidesItem.setPiItem(piToStorage(currentPi));
						currentPi = null;
					}
					break;
				}
				default: {
					// do nothing
					break;
				}
			}
		} catch (Exception ex) {
			String errorMessage = "An error occured during parsing end tag : " + name;
			logger.error(errorMessage, ex);
			throw new SAXException(errorMessage, ex);
		}
	}

	/**
	 * Retrieve the BomFidesItem that is currently being read
	 * 
	 * @return the current item, or {@code null} if none
	 */
	private BOMFidesItem getCurrentBomFidesItem() {
		// Null when no item is open, for example inside a product with no item tag yet, or in
		// partial import without a seeded item.
		if (!currentFidesItemStack.isEmpty()) {
			return currentFidesItemStack.peek();
		}

		return null;
	}

	/**
	 * Retrieve the {@link BOMFidesItemType} according to the given {@code name}
	 * 
	 * @param name
	 * @return the {@link BOMFidesItemType} specific to the given {@code name}
	 */
	private BOMFidesItemType getBOMItemType(String name) {
		// Maps an item tag name to its type; any other name gives null.
		BOMFidesItemType type;
		switch (name) {
			case "system":
				type = BOMFidesItemType.SYSTEM;
				break;
			case "subsystem":
				type = BOMFidesItemType.SUB_SYSTEM;
				break;
			case "equipment":
				type = BOMFidesItemType.EQUIPMENT;
				break;
			case "subassembly":
				type = BOMFidesItemType.SUB_ASSEMBLY;
				break;
			case "cots":
				type = BOMFidesItemType.COTS;
				break;
			case "part-count":
				type = BOMFidesItemType.PART_COUNT;
				break;
			case "hmc":
				type = BOMFidesItemType.HYBRID_MCM;
				break;
			case "cavity":
				type = BOMFidesItemType.CAVITY;
				break;
			case "keyboard":
				type = BOMFidesItemType.KEYBOARD;
				break;
			case "component-kbd":
				type = BOMFidesItemType.KEYBOARD_COMPONENT;
				break;
			case "component":
				type = BOMFidesItemType.COMPONENT;
				break;
			case "function":
				type = BOMFidesItemType.FUNCTION;
				break;
			case "part":
				type = BOMFidesItemType.PART;
				break;
			default:
				type = null;
				break;
		}

		return type;
	}

	/**
	 * Retrieve the ItemParamAssoc corresponding to the given family and param code
	 * 
	 * @param family
	 * @param paramCode
	 * @return the {@link ItemParamAssoc} corresponding to the given {@code family}
	 *         and {@code paramCode}, or {@code null} if no ItemParamAssoc found in
	 *         cache.
	 */
	private ItemParamAssoc getItemParamAssoc(Family family, String paramCode) {
		// Needs a non-null family; a family whose params were never cached gives null, as an
		// unknown code does.
		Map<String, ItemParamAssoc> familyParamMap = familyParamCache.get(family.getId());
		if (familyParamMap != null) {
			return familyParamMap.get(paramCode);
		}
		return null;
	}

	/**
	 * @return the msgs
	 */
	public StdApplMessages getMsgs() {
		return msgs;
	}

	/**
	 * Like Consumer of Family, except that apply may throw any exception.
	 */
	@FunctionalInterface
	private interface FidesFamilyConsumer {
		void apply(Family family) throws Exception;
	}
}
