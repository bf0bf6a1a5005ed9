/*
 * Turns one persisted document into an open-fides XML tree, writing through a StdXMLWriter that
 * the caller supplies. addDocumentToWriter drives the export in a fixed order: root attributes, a
 * token leaf, custom family definitions with their params and laws, mission profiles with their
 * phases, each product with its BOM tree walked depth-first, and finally the computation results.
 * Each helper opens its element under a named parent tag and writes its children; the BOM item
 * helpers leave their element open so that the recursive walk can nest child items inside it
 * before closing. References between elements (mp-refid, cf-refid, item-refid, mp-phase-refid) are
 * numbers drawn from the shared xmlIdMap, which assigns them in first-seen order. Definitions are
 * therefore written before the elements that refer to them. Child data (phases, BOM children,
 * params, laws, pi responses, result values) is loaded through services as each element is
 * written.
 */
package eu.renrero.fides.api.io.write;

import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.util.StdSerializeUtil;
import com.obtabex.utils.exception.StdApplException;
import com.obtabex.utils.log.StdLogger;
import com.obtabex.utils.xml.StdXMLWriter;

import eu.renrero.fides.api.io.OpenFidesAuthenticityUtil;
import eu.renrero.fides.api.service.bom.BOMFidesItemService;
import eu.renrero.fides.api.service.family.FamilyService;
import eu.renrero.fides.api.service.law.LawService;
import eu.renrero.fides.api.service.mp.MPPhaseService;
import eu.renrero.fides.api.service.mp.MissionProfileService;
import eu.renrero.fides.api.service.pi.PiService;
import eu.renrero.fides.api.service.result.ResultItemValueService;
import eu.renrero.fides.api.service.result.ResultPhaseValueService;
import eu.renrero.fides.api.service.result.ResultService;
import eu.renrero.fides.constants.BOMFidesItemType;
import eu.renrero.fides.constants.MacroFamily;
import eu.renrero.fides.persistence.model.Document;
import eu.renrero.fides.persistence.model.FidesEntity;
import eu.renrero.fides.persistence.model.bom.BOMFidesItem;
import eu.renrero.fides.persistence.model.bom.ItemParamAssoc;
import eu.renrero.fides.persistence.model.bom.ItemParamValue;
import eu.renrero.fides.persistence.model.bom.Product;
import eu.renrero.fides.persistence.model.family.CustomFamily;
import eu.renrero.fides.persistence.model.family.Family;
import eu.renrero.fides.persistence.model.family.StandardFamily;
import eu.renrero.fides.persistence.model.law.Law;
import eu.renrero.fides.persistence.model.law.LawArrhenius;
import eu.renrero.fides.persistence.model.law.LawBasquin;
import eu.renrero.fides.persistence.model.law.LawChemical;
import eu.renrero.fides.persistence.model.law.LawCoffinManson;
import eu.renrero.fides.persistence.model.law.LawElectrical;
import eu.renrero.fides.persistence.model.law.LawEyring;
import eu.renrero.fides.persistence.model.law.LawNorrisLandzberg;
import eu.renrero.fides.persistence.model.law.LawPeck;
import eu.renrero.fides.persistence.model.mp.MPPhase;
import eu.renrero.fides.persistence.model.mp.MissionProfile;
import eu.renrero.fides.persistence.model.pi.Pi;
import eu.renrero.fides.persistence.model.pi.PiFidesResponseValue;
import eu.renrero.fides.persistence.model.referential.form.FidesForm;
import eu.renrero.fides.persistence.model.referential.form.FidesQuestion;
import eu.renrero.fides.persistence.model.result.Result;
import eu.renrero.fides.persistence.model.result.ResultItemValue;
import eu.renrero.fides.persistence.model.result.ResultPhaseValue;
import eu.renrero.fides.persistence.model.result.StressResultValue;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The only mutable state is the numbering in xmlIdMap. It grows with every call and is never
 * cleared, so if the same instance exports a second document, its ids continue from where the
 * first export stopped.
 */
public class OpenFidesWriter {

	private static final StdLogger logger = StdLogger.get(OpenFidesWriter.class);
	
	/**
	 * Each service is looked up once, when the writer is constructed, and is then reused by every
	 * helper that loads the children of the entity being written.
	 */
	private final PiService piService = StdSpringUtil.getBean(PiService.class);
	private final MissionProfileService mpService = StdSpringUtil.getBean(MissionProfileService.class);
	private final MPPhaseService mpPhaseService = StdSpringUtil.getBean(MPPhaseService.class);
	private final BOMFidesItemService bomFidesItemService = StdSpringUtil.getBean(BOMFidesItemService.class);
	private final FamilyService familyService = StdSpringUtil.getBean(FamilyService.class);
	private final ResultService resultService = StdSpringUtil.getBean(ResultService.class);
	private final ResultItemValueService resultItemService = StdSpringUtil.getBean(ResultItemValueService.class);
	private final ResultPhaseValueService resultPhaseService = StdSpringUtil.getBean(ResultPhaseValueService.class);
	private final LawService lawService = StdSpringUtil.getBean(LawService.class);
	
	/**
	 * Maps an entity key ("familyCustom", "bomFidesItem", "missionProfile") to groups that map a
	 * database id to a sequential XML number. generateIdTag always uses the group stored under the
	 * null key. generateMPPhaseIDTag also keeps one group per mission-profile id for that
	 * profile's phases. Example: BOM items with ids 42, 7, 42 written in that order get numbers 1,
	 * 2, 1.
	 */
	private final Map<String,Map<Long, Map<Long,Long>>> xmlIdMap = new HashMap<>();	
	
	/**
	 * The order of the sections matters for the numbering in xmlIdMap. Custom families and mission
	 * profiles get their numbers before the BOM items that refer to them, and BOM items get theirs
	 * before the results that refer to them, so every reference reuses the number given to a
	 * definition.
	 */
	public void addDocumentToWriter(Document document, StdXMLWriter xmlWriter) throws IOException, StdApplException {
		// balise fides
		xmlWriter.openTag(null, "open-fides", this.getDocInfo(document), null);
					
		// balise token
		xmlWriter.openTag("open-fides", "token", Collections.singletonMap("value", "%s"), null, true);
		
		// balise custom-family-def
		List<CustomFamily> customFamilies = familyService.getAllCustomFamiliesByDocument(document);
		// The custom-family-defs wrapper is written only when the document has at least one custom
		// family, so an empty list produces no element at all.
		if (!customFamilies.isEmpty()) {
			xmlWriter.openTag("open-fides", "custom-family-defs", null, null);
			for (Family family : customFamilies) {
				if (family instanceof CustomFamily) {
					CustomFamily customFamily = (CustomFamily) family;
					// Passing true computes a signature, stores it on each family object and
					// writes it as the token attribute.
					this.addCustomFamilyToWriter(document, customFamily, xmlWriter, true);
				}
			}
			xmlWriter.closeTag("custom-family-defs");
		}
		
		// balise mps
		List<MissionProfile> mpList = mpService.getAllByDocument(document);
		// Same rule as for custom families: an empty list produces no mps wrapper.
		if (!mpList.isEmpty()) {
			xmlWriter.openTag("open-fides", "mps", null, null);
			
			for (MissionProfile mp : mpList) {
				this.addMissionProfileToWriter(mp, xmlWriter);
			}
			
			xmlWriter.closeTag("mps");			
		}
		
		// balise product
		List<Result> results = new ArrayList<>();
		// Products are not wrapped; each one becomes a product element directly under open-fides.
		// Their results are only collected here, because every result element must come after all
		// product elements.
		List<Product> products = bomFidesItemService.getAllProductByDocument(document);
		for (Product product : products) {
			this.addProductToWriter(product, xmlWriter);
			results.addAll(resultService.getAllBy(product));
		}
		
		// balise result
		if (!results.isEmpty()) {
			for (Result result : results) {
				this.addResultToWriter(result, document.getSaveResultDetails(), xmlWriter);	
			}			
		}
		
		// fin fides
		xmlWriter.closeTag("open-fides");
	}
	
	/**
	 * Builds the root attributes in insertion order. put always adds its key, even with a null
	 * value, whereas computeIfAbsent adds nothing when the getter returns null. So software,
	 * document-name, author and the two dates are left out when unset, while the other four keys
	 * are always present. The lambda's argument is the key and is ignored.
	 */
	public Map<String,Object> getDocInfo(Document document) {
		Map<String,Object> docInfo = new LinkedHashMap<>();
		docInfo.put("fides-version", document.getFidesVersion());
		docInfo.put("open-fides-version", StdSpringUtil.getProperty("std.openfides.version"));
		docInfo.computeIfAbsent("software", val -> document.getSoftware());
		docInfo.computeIfAbsent("document-name", val -> document.getName());
		docInfo.computeIfAbsent("author", val -> document.getAuthor());
		docInfo.computeIfAbsent("creation-date", val -> document.getCreationDate());
		docInfo.computeIfAbsent("modification-date", val -> document.getModificationDate());
		docInfo.put("result-details", document.getSaveResultDetails());
		docInfo.put("custom-families", document.getEnableCustomFamilies());
		
		return docInfo;
	}
	
	/**
	 * Writes one custom-family-def element: its attributes first, then its params and laws as
	 * children, then the closing tag. The id comes from the "familyCustom" numbering, which
	 * addFamilyToWriter also uses for cf-refid, so an item's reference matches this definition's
	 * id. With signature true, the family entity itself is changed through setSignature.
	 */
	public void addCustomFamilyToWriter(Document document, CustomFamily family, StdXMLWriter xmlWriter, boolean signature) throws IOException, StdApplException {
		Map<String, Object> customFamilyMap = new LinkedHashMap<>();
		customFamilyMap.put("id", this.generateIdTag("familyCustom", family));

		if (signature) {
			family.setSignature(OpenFidesAuthenticityUtil.signatureCustomFamily(family, document));
			customFamilyMap.put("token", family.getSignature());			
		}
		
		// computeIfAbsent keeps a null name, description, form code or item type out of the map
		// entirely. The entries set with put are always present, even when their value is null.
		customFamilyMap.computeIfAbsent("name", e -> family.getName());
		customFamilyMap.put("macro-family", family.getMacroFamily().getCode());
		customFamilyMap.put("standard-family", family.getStandardFamilyCode());
		// A blank description such as "  " becomes null in getNoBlankDescription, so it is left
		// out just like a missing one.
		customFamilyMap.computeIfAbsent("description", e -> this.getNoBlankDescription(family.getDescription()));
		customFamilyMap.put("c-sensibility", family.getCSensibility());
		customFamilyMap.computeIfAbsent("pi-pm-form", e -> this.getFidesFormCode(family.getPiPMForm()));
		customFamilyMap.computeIfAbsent("pi-item-form", e -> this.getFidesFormCode(family.getPiItemForm()));
		// The null check is needed because getXmlTag is called on the item type.
		customFamilyMap.computeIfAbsent("pi-item-type", e -> family.getPiItemType() != null ? family.getPiItemType().getXmlTag() : null);
		customFamilyMap.put("pi-placement", family.getPiPlacement());
		customFamilyMap.computeIfAbsent("pi-placement-form", e -> this.getFidesFormCode(family.getPiPlacementForm()));
		customFamilyMap.put("lambda-wearout", family.getLambdaWearout());
		customFamilyMap.put("lambda-family", family.getLambdaFamily());

		// Ouvrir le tag custom-family-def
		xmlWriter.openTag("custom-family-defs", "custom-family-def", customFamilyMap, null);
		
		// The params wrapper is left out when the service returns null or an empty list.
		List<ItemParamAssoc> params = familyService.getAllParamsBy(family);
		if(params != null && !params.isEmpty()) {
			// Ouvrir le tag custom-family-params
			xmlWriter.openTag("custom-family-def", "custom-family-params", null, null);
			
			for (ItemParamAssoc param : params) {
				this.addItemParamAssocToWriter(param, xmlWriter);
			}

			// Fermer le tag custom-family-params
			xmlWriter.closeTag("custom-family-params");
		}
		
		List<Law> laws = lawService.getAllByFamilyId(family.getId());
        // Sorting in place by law class index fixes the order of the law elements; the list
        // returned by the service must be modifiable. Laws with the same index keep the service's
        // order, because List.sort is stable.
        laws.sort(Comparator.comparing(s -> s.getLawClass().getIndex()));
		for(Law law : laws) {
			this.addLawToWriter(law, xmlWriter);					    
		}
		
		// Fermer le tag custom-family-def
		xmlWriter.closeTag("custom-family-def");
	}
	
	/**
	 * Writes one custom-family-param leaf. The name is always written; optional, colspan, hmc and
	 * default-value are left out when their getter returns null.
	 */
	private void addItemParamAssocToWriter(ItemParamAssoc param, StdXMLWriter xmlWriter) throws IOException {
	    Map<String, Object> map = new LinkedHashMap<>();
	    map.put("name", param.getParam().getCode());
	    map.computeIfAbsent("optional", e -> param.isOptional());
	    map.computeIfAbsent("colspan", e -> param.getColSpan());
	    map.computeIfAbsent("hmc", e -> param.isInHMC());
	    map.computeIfAbsent("default-value", e -> param.getDefaultValue());

		xmlWriter.openTag("custom-family-params", "custom-family-param", map, null, true);
	}
	
	/**
	 * Picks the writer from the law class and casts the law to the matching subclass, so the class
	 * value must agree with the object's runtime type. A law whose class matches none of these
	 * cases writes nothing, because the switch has no default branch.
	 */
	private void addLawToWriter(Law law, StdXMLWriter xmlWriter) throws IOException {
	    switch(law.getLawClass()) {
	    	case ARRHENIUS:
	    		this.addArrheniusToWriter((LawArrhenius)law, xmlWriter);
	    		break;
	    	case NORRIS_LANDZBERG:
	    		this.addNorrisLandzbergLawToWriter((LawNorrisLandzberg)law, xmlWriter);
	    		break;
	    	case COFFIN_MANSON:
	    		this.addCoffinMansonLawToWriter((LawCoffinManson)law, xmlWriter);
	    		break;
	    	case PECK:
	    		this.addPeckLawToWriter((LawPeck)law, xmlWriter);
	    		break;	    		
	    	case BASQUIN:
	    		this.addBasquinLawToWriter((LawBasquin)law, xmlWriter);
	    		break;
	    	case ELECTRIC:
	    		this.addElectricalLawToWriter((LawElectrical)law, xmlWriter);
	    		break;	    		
	    	case EYRING:
	    		this.addEyringLawToWriter((LawEyring)law, xmlWriter);
	    		break;
	    	case CHEMISTRY:
	    		this.addChemicalLawToWriter((LawChemical)law, xmlWriter);
	    		break;	    		
	    }
	}
	
	/**
	 * Every law writer follows the same pattern. All of its parameters become attributes (set with
	 * put, so they are present even when null), a law-info leaf carries the law's name and type,
	 * and then the element is closed. Only the set of attributes differs from law to law.
	 */
	private void addArrheniusToWriter(LawArrhenius law, StdXMLWriter xmlWriter) throws IOException {
	    Map<String, Object> lawData = new LinkedHashMap<>();
	    lawData.put("lambda0", law.getLambda0());
	    lawData.put("c-amplitude", law.getCAmplitude());
	    lawData.put("c-gamma", law.getCGamma());
	    lawData.put("c-scale", law.getCScale());
	    lawData.put("e-a", law.getEa());
	    lawData.put("form-a", law.getFormulaA());
	    lawData.put("form-b", law.getFormulaB());
	    lawData.put("form-c", law.getFormulaC());
	    lawData.put("form-d", law.getFormulaD());
	    lawData.put("form-e", law.getFormulaE());
	    lawData.put("form-f", law.getFormulaF());
	    lawData.put("form-g", law.getFormulaG());
	    lawData.put("form-h", law.getFormulaH());
		
		// Ouvrir le tag law-arrhenius
		xmlWriter.openTag("custom-family-def", "law-arrhenius", lawData, null);
		
		// Ajouter les éléments enfants (law-info)
		Map<String, Object> lawInfo = this.getLawInfo(law);
		xmlWriter.openTag("law-arrhenius", "law-info", lawInfo, null, true);
		
		// Fermer le tag law-arrhenius
		xmlWriter.closeTag("law-arrhenius");
	}
		
	/**
	 * Norris-Landzberg adds n0, theta0, delta-t0, t0, m and p to the common coefficients, and has
	 * formulas a to c.
	 */
	private void addNorrisLandzbergLawToWriter(LawNorrisLandzberg law, StdXMLWriter xmlWriter) throws IOException {
	    Map<String, Object> lawData = new LinkedHashMap<>();
	    lawData.put("lambda0", law.getLambda0());
	    lawData.put("c-amplitude", law.getCAmplitude());
	    lawData.put("c-gamma", law.getCGamma());
	    lawData.put("c-scale", law.getCScale());
	    lawData.put("e-a", law.getEa());
	    lawData.put("form-a", law.getFormulaA());
	    lawData.put("form-b", law.getFormulaB());
	    lawData.put("form-c", law.getFormulaC());
	    lawData.put("n0", law.getN0());
	    lawData.put("theta0", law.getTheta0());
	    lawData.put("delta-t0", law.getDeltaT0());
	    lawData.put("t0", law.getT0());
	    lawData.put("m", law.getM());
	    lawData.put("p", law.getP());
	    
	    // Ouvrir le tag law-norris-landzberg
	    xmlWriter.openTag("custom-family-def", "law-norris-landzberg", lawData, null);
	    
		// Ajouter les éléments enfants (law-info)
		Map<String, Object> lawInfo = this.getLawInfo(law);
		xmlWriter.openTag("law-norris-landzberg", "law-info", lawInfo, null, true);
	    
	    // Fermer le tag law-norris-landzberg
	    xmlWriter.closeTag("law-norris-landzberg");	    
    
	}
	
	/**
	 * Coffin-Manson has the Norris-Landzberg attributes except theta0, p and form-c.
	 */
	private void addCoffinMansonLawToWriter(LawCoffinManson law, StdXMLWriter xmlWriter) throws IOException {
		 Map<String, Object> lawData = new LinkedHashMap<>();
		 lawData.put("lambda0", law.getLambda0());
		 lawData.put("c-amplitude", law.getCAmplitude());
		 lawData.put("c-gamma", law.getCGamma());
		 lawData.put("c-scale", law.getCScale());
		 lawData.put("e-a", law.getEa());
		 lawData.put("form-a", law.getFormulaA());
		 lawData.put("form-b", law.getFormulaB());
		 lawData.put("n0", law.getN0());
		 lawData.put("delta-t0", law.getDeltaT0());
		 lawData.put("t0", law.getT0());
		 lawData.put("m", law.getM());
		 
	     // Ouvrir le tag law-coffin-manson
	     xmlWriter.openTag("custom-family-def", "law-coffin-manson", lawData, null);
	     
			// Ajouter les éléments enfants (law-info)
			Map<String, Object> lawInfo = this.getLawInfo(law);
			xmlWriter.openTag("law-coffin-manson", "law-info", lawInfo, null, true);
	     
	     // Fermer le tag law-coffin-manson
	     xmlWriter.closeTag("law-coffin-manson");	     
	}
	
	/**
	 * Peck has formulas a to d, followed by rh0, t0 and p.
	 */
	private void addPeckLawToWriter(LawPeck law, StdXMLWriter xmlWriter) throws IOException {
	    Map<String, Object> lawData = new LinkedHashMap<>();
	    lawData.put("lambda0", law.getLambda0());
	    lawData.put("c-amplitude", law.getCAmplitude());
	    lawData.put("c-gamma", law.getCGamma());
	    lawData.put("c-scale", law.getCScale());
	    lawData.put("e-a", law.getEa());
	    lawData.put("form-a", law.getFormulaA());
	    lawData.put("form-b", law.getFormulaB());
	    lawData.put("form-c", law.getFormulaC());
	    lawData.put("form-d", law.getFormulaD());
	    lawData.put("rh0", law.getRh0());	    
	    lawData.put("t0", law.getT0());	    
	    lawData.put("p", law.getP());
	    
	    // Ouvrir le tag law-peck
	    xmlWriter.openTag("custom-family-def", "law-peck", lawData, null);
	    
		// Ajouter les éléments enfants (law-info)
		Map<String, Object> lawInfo = this.getLawInfo(law);
		xmlWriter.openTag("law-peck", "law-info", lawInfo, null, true);
	    
	    // Fermer le tag law-peck
	    xmlWriter.closeTag("law-peck");	    
	}

	/**
	 * Basquin has no c-scale or e-a. It writes grms0 and p instead, with formulas a to f.
	 */
	private void addBasquinLawToWriter(LawBasquin law, StdXMLWriter xmlWriter) throws IOException {
	    Map<String, Object> lawData = new LinkedHashMap<>();
	    lawData.put("lambda0", law.getLambda0());
	    lawData.put("c-amplitude", law.getCAmplitude());
	    lawData.put("c-gamma", law.getCGamma());
	    lawData.put("grms0", law.getGrms0());
	    lawData.put("form-a", law.getFormulaA());
	    lawData.put("form-b", law.getFormulaB());
	    lawData.put("form-c", law.getFormulaC());
	    lawData.put("form-d", law.getFormulaD());
	    lawData.put("form-e", law.getFormulaE());
	    lawData.put("form-f", law.getFormulaF());
	    lawData.put("p", law.getP());
	    
	    // Ouvrir le tag law-basquin
	    xmlWriter.openTag("custom-family-def", "law-basquin", lawData, null);
	    
		// Ajouter les éléments enfants (law-info)
		Map<String, Object> lawInfo = this.getLawInfo(law);
		xmlWriter.openTag("law-basquin", "law-info", lawInfo, null, true);
	    
	    // Fermer le tag law-basquin
	    xmlWriter.closeTag("law-basquin");	    
	}
	
	/**
	 * Electrical has only the three common coefficients plus formulas a to k.
	 */
	private void addElectricalLawToWriter(LawElectrical law, StdXMLWriter xmlWriter) throws IOException {
	    Map<String, Object> lawData = new LinkedHashMap<>();
	    lawData.put("lambda0", law.getLambda0());
	    lawData.put("c-amplitude", law.getCAmplitude());
	    lawData.put("c-gamma", law.getCGamma());
	    lawData.put("form-a", law.getFormulaA());
	    lawData.put("form-b", law.getFormulaB());
	    lawData.put("form-c", law.getFormulaC());
	    lawData.put("form-d", law.getFormulaD());
	    lawData.put("form-e", law.getFormulaE());
	    lawData.put("form-f", law.getFormulaF());
	    lawData.put("form-g", law.getFormulaG());
	    lawData.put("form-h", law.getFormulaH());
	    lawData.put("form-i", law.getFormulaI());
	    lawData.put("form-j", law.getFormulaJ());
	    lawData.put("form-k", law.getFormulaK());
	    
	    // Ouvrir le tag law-electrical
	    xmlWriter.openTag("custom-family-def", "law-electrical", lawData, null);
	    
		// Ajouter les éléments enfants (law-info)
		Map<String, Object> lawInfo = this.getLawInfo(law);
		xmlWriter.openTag("law-electrical", "law-info", lawInfo, null, true);
	    
	    // Fermer le tag law-electrical
	    xmlWriter.closeTag("law-electrical");	    
	}
	
	/**
	 * Eyring writes e-a after its formulas a to g. Attribute order follows insertion order because
	 * the map is a LinkedHashMap.
	 */
	private void addEyringLawToWriter(LawEyring law, StdXMLWriter xmlWriter) throws IOException {
	    Map<String, Object> lawData = new LinkedHashMap<>();
	    lawData.put("lambda0", law.getLambda0());
	    lawData.put("c-amplitude", law.getCAmplitude());
	    lawData.put("c-gamma", law.getCGamma());
	    lawData.put("c-scale", law.getCScale());
	    lawData.put("form-a", law.getFormulaA());
	    lawData.put("form-b", law.getFormulaB());
	    lawData.put("form-c", law.getFormulaC());
	    lawData.put("form-d", law.getFormulaD());
	    lawData.put("form-e", law.getFormulaE());
	    lawData.put("form-f", law.getFormulaF());
	    lawData.put("form-g", law.getFormulaG());
	    lawData.put("e-a", law.getEa());
	    
	    // Ouvrir le tag law-eyring
	    xmlWriter.openTag("custom-family-def", "law-eyring", lawData, null);
	    
		// Ajouter les éléments enfants (law-info)
		Map<String, Object> lawInfo = this.getLawInfo(law);
		xmlWriter.openTag("law-eyring", "law-info", lawInfo, null, true);
	    
	    // Fermer le tag law-eyring
	    xmlWriter.closeTag("law-eyring");	    
	}
	
	/**
	 * Chemical has one formula plus four pi attributes.
	 */
	private void addChemicalLawToWriter(LawChemical law, StdXMLWriter xmlWriter) throws IOException {
	    Map<String, Object> lawData = new LinkedHashMap<>();
	    lawData.put("lambda0", law.getLambda0());
	    lawData.put("c-amplitude", law.getCAmplitude());
	    lawData.put("c-gamma", law.getCGamma());
	    lawData.put("form-a", law.getFormulaA());
	    lawData.put("pi-sal", law.getPiSaline());
	    lawData.put("pi-env", law.getPiEnv());
	    lawData.put("pi-prot", law.getPiProtection());
	    lawData.put("pi-zone", law.getPiZone());
	    
	    // Ouvrir le tag law-chemical
	    xmlWriter.openTag("custom-family-def", "law-chemical", lawData, null);
	    
		// Ajouter les éléments enfants (law-info)
		Map<String, Object> lawInfo = this.getLawInfo(law);
		xmlWriter.openTag("law-chemical", "law-info", lawInfo, null, true);
	    
	    // Fermer le tag law-chemical
	    xmlWriter.closeTag("law-chemical");	    
	}
	
	/**
	 * Shared by every law writer. getLawType is dereferenced, so every law must have a type.
	 */
	private Map<String, Object> getLawInfo(Law law) {
		Map<String, Object> lawInfo = new LinkedHashMap<>();
		lawInfo.put("law-name", law.getLawNameKey());
		lawInfo.put("law-type", law.getLawType().getXmlTag());
		return lawInfo;
	}
	
	/**
	 * Writes one mp element. Its id comes from the "missionProfile" numbering, which
	 * generateMPPhaseIDTag reads back, so phase ids carry the same profile number. The element
	 * then holds an info block and one mp-phase per phase.
	 */
	public void addMissionProfileToWriter(MissionProfile missionProfile, StdXMLWriter xmlWriter) throws IOException, StdApplException {
	    xmlWriter.openTag("mps", "mp", Collections.singletonMap("id", this.generateIdTag("missionProfile", missionProfile)), null);
	    
	    // Add items to <mp> tag (info, mp-phase)
	    xmlWriter.openTag("mp", "info", this.getMPInfoMap(missionProfile), null);
	    // The description element is written only for non-blank text, and it is written as stored,
	    // not trimmed.
	    if (this.getNoBlankDescription(missionProfile.getDescription()) != null) {
	    	xmlWriter.openTag("info", "description", null, missionProfile.getDescription(), true);	    	
	    }
	    xmlWriter.closeTag("info");
	    
	    // Phases appear in the order the service returns them. That order also sets their mpPhase
	    // numbers, because generateMPPhaseIDTag numbers phases in the order it first sees them.
	    for(MPPhase mpphase : mpPhaseService.getAllByMissionProfile(missionProfile)) {
			this.addMPPhaseToWriter(mpphase, xmlWriter);
		}
	    
	    xmlWriter.closeTag("mp");
	}
	
	private void addMPPhaseToWriter(MPPhase mpPhase, StdXMLWriter xmlWriter) throws IOException, StdApplException {
        Map<String, Object> mppMap = new LinkedHashMap<>();
        // Phase ids are generated here, in service order, before any app-stress or result-phase
        // asks for them, so numbering follows the phase list.
        mppMap.put("id", this.generateMPPhaseIDTag(mpPhase));
        mppMap.put("name", mpPhase.getName());
        // A null isOn and a false isOn both give "off".
        mppMap.put("on-off", Boolean.TRUE.equals(mpPhase.getIsOn()) ? "on" : "off");
        // BigDecimal values go through doubleValue and then doubleToString, so they are written in
        // that helper's format rather than BigDecimal's own toString.
        mppMap.put("calendar-time", StdSerializeUtil.doubleToString(mpPhase.getCalendarTime().doubleValue()));
        
	    xmlWriter.openTag("mp", "mp-phase", mppMap, null);
        
        // The application pi is written before the stress leaf, and only if it has a value.
        this.addPiToWriter(mpPhase.getPiApplication(), "mp-phase", xmlWriter);
        
        xmlWriter.openTag("mp-phase", "mp-stress", this.getMPPhaseStressInfo(mpPhase), null, true);
        
        xmlWriter.closeTag("mp-phase");
        
	}

	/**
	 * Every stress getter here is dereferenced, so each numeric value and each pollution or
	 * protection setting must be set on the phase. Numbers are formatted through doubleToString;
	 * the categorical values are written by their tag names.
	 */
	private Map<String, Object>  getMPPhaseStressInfo(MPPhase mpp) {
		LinkedHashMap<String, Object> mpPhaseMap = new LinkedHashMap<>();
		mpPhaseMap.put("t-ambient", StdSerializeUtil.doubleToString(mpp.getTAmbient().doubleValue()));
		mpPhaseMap.put("delta-t-cycling", StdSerializeUtil.doubleToString(mpp.getDeltaTCycling().doubleValue()));
		mpPhaseMap.put("theta-cy", StdSerializeUtil.doubleToString(mpp.getThetaCycling().doubleValue()));
		mpPhaseMap.put("n-cy", StdSerializeUtil.doubleToString(mpp.getNCycling().doubleValue()));
		mpPhaseMap.put("t-max-cycling", StdSerializeUtil.doubleToString(mpp.getTMaxCycling().doubleValue()));
		mpPhaseMap.put("rh-ambient", StdSerializeUtil.doubleToString(mpp.getRhAmbient().doubleValue()));
		mpPhaseMap.put("g-rms", StdSerializeUtil.doubleToString(mpp.getGRMS().doubleValue()));
		mpPhaseMap.put("saline-pollution", mpp.getSalinePollution().getTagName());
		mpPhaseMap.put("zone-pollution", mpp.getZonePollution().getTagName());
		mpPhaseMap.put("env-pollution", mpp.getEnvPollution().getTagName());		
		mpPhaseMap.put("protection-level", mpp.getProtectionLevel().getTagName());
		return mpPhaseMap;
	}

	/**
	 * The name is always a key; info1 to info3 appear only when they are non-null.
	 */
	private Map<String, Object>  getMPInfoMap(MissionProfile mp) {
		LinkedHashMap<String, Object> infoMap = new LinkedHashMap<>();
		infoMap.put("name", mp.getName());
		infoMap.computeIfAbsent("info1", val -> mp.getInfo1());
		infoMap.computeIfAbsent("info2", val -> mp.getInfo2());
		infoMap.computeIfAbsent("info3", val -> mp.getInfo3());
		return infoMap;
	}
	
	/**
	 * Writes a product element with an info child, followed by the BOM tree. The tree's roots are
	 * the items of this product that have no parent item.
	 */
	private void addProductToWriter(Product product, StdXMLWriter xmlWriter) throws IOException, StdApplException {
	    // Ouvrir le tag product
	    xmlWriter.openTag("open-fides", "product", null, null);

	    // Ajouter les éléments enfants (info)
	    xmlWriter.openTag("product", "info", Collections.singletonMap("name", product.getName()), null);
	    if (this.getNoBlankDescription(product.getDescription()) != null) {
		    xmlWriter.openTag("info", "description", null, product.getDescription(), true);	    	
	    }
	    xmlWriter.closeTag("info");
	    // A null parent item selects the top-level items of the product.
	    List<BOMFidesItem> root = bomFidesItemService.getByParentProductAndParentItem(product, null);
	    this.addBomItemToWriterRec(product, root, "product", xmlWriter);
	    
	    // Fermer le tag product
	    xmlWriter.closeTag("product");
	}
	
	/**
	 * Walks the BOM depth-first. For each item, the helper opens its element and writes that
	 * item's own children (info, pis, family, params). The recursion then writes the item's BOM
	 * children inside it, and only after that is the element closed. Example: a system containing
	 * an equipment gives <system>…<equipment>…</equipment></system>. One service query is made per
	 * item; a leaf gets an empty list back.
	 */
	public void addBomItemToWriterRec(Product parentProduct, List<BOMFidesItem> items, String parentTag, StdXMLWriter xmlWriter) throws IOException, StdApplException {
	    for(BOMFidesItem item : items) {
		    // The returned tag name is used both as the parent tag for the children and as the tag
		    // to close.
		    String tag = this.addBomItemToWriterAux(item, parentTag, xmlWriter);
		    List<BOMFidesItem> childrens = bomFidesItemService.getByParentProductAndParentItem(parentProduct, item);
			this.addBomItemToWriterRec(parentProduct, childrens, tag, xmlWriter);
			xmlWriter.closeTag(tag);
		}		
	}

	/**
	 * Maps each BOM item type to its element name and its writer. The writers leave the element
	 * open for the caller to close. Any type not listed raises an IOException, which stops the
	 * whole export.
	 */
	private String addBomItemToWriterAux(BOMFidesItem item, String parentTag, StdXMLWriter xmlWriter) throws IOException, StdApplException {
	   switch(item.getType()) {
			case SYSTEM:
				this.addSystemToWriter(item, parentTag, xmlWriter);
				return "system";
			case SUB_SYSTEM:
				this.addSubSystemToWriter(item, parentTag, xmlWriter);
				return "subsystem";				
			case EQUIPMENT:
				this.addEquipmentToWriter(item, parentTag, xmlWriter);
				return "equipment";				
			case SUB_ASSEMBLY:
				this.addSubAssemblyCotsPartCountHMCToWriter(item, "subassembly", parentTag, xmlWriter);
				return "subassembly";
			case COTS:
				this.addSubAssemblyCotsPartCountHMCToWriter(item, "cots", parentTag, xmlWriter);
				return "cots";
			case PART_COUNT:
				this.addSubAssemblyCotsPartCountHMCToWriter(item, "part-count", parentTag, xmlWriter);
				return "part-count";
			case HYBRID_MCM:
				this.addSubAssemblyCotsPartCountHMCToWriter(item, "hmc", parentTag, xmlWriter);
				return "hmc";
			case CAVITY:
				this.addSubAssemblyCotsPartCountHMCToWriter(item, "cavity", parentTag, xmlWriter);
				return "cavity";
			case KEYBOARD:
				this.addSubAssemblyCotsPartCountHMCToWriter(item, "keyboard", parentTag, xmlWriter);
				return "keyboard";				
			case KEYBOARD_COMPONENT:
				this.addComponentFunctionPartToWriter(item, "component-kbd", parentTag, xmlWriter);
				return "component-kbd";				
			case COMPONENT:
				this.addComponentFunctionPartToWriter(item, "component", parentTag, xmlWriter);
				return "component";
			case PART:
				this.addComponentFunctionPartToWriter(item, "part", parentTag, xmlWriter);
				return "part";	
			case FUNCTION:
				this.addComponentFunctionPartToWriter(item, "function", parentTag, xmlWriter);
				return "function";				
			default:
				throw new IOException("Unsupported type "+item.getType());
	   }
	}
	

	/**
	 * Writes a system element with its id and an optional mp-refid. Unlike subsystem and
	 * equipment, a system has no provided-lambda. The mp-refid uses the same numbering as the mp
	 * element's id, so it points to the profile written earlier.
	 */
	private void addSystemToWriter(BOMFidesItem item, String parentTag, StdXMLWriter xmlWriter) throws IOException {
		Map<String, Object> systemMap = new LinkedHashMap<>();
		systemMap.put("id", this.generateIdTag("bomFidesItem", item));
	    if(item.getMissionProfile() != null) {
	    	systemMap.put("mp-refid", this.generateIdTag("missionProfile", item.getMissionProfile()));
	    }
	    
	    xmlWriter.openTag(parentTag, "system", systemMap, null);
	    
	    xmlWriter.openTag("system", "bom-info", this.getBomItemInfoMap(item), null);
	    if (this.getNoBlankDescription(item.getDescription()) != null) {
		    xmlWriter.openTag("bom-info", "description", null, item.getDescription(), true);	    	
	    }
	    xmlWriter.closeTag("bom-info");
	    // At this level only the four process-type pis are written; there is no family and no
	    // params.
	    this.addAllPiBomItemToWriter(item, "system", xmlWriter);
	}
	
	/**
	 * Same as system, plus a provided-lambda attribute when that value is set.
	 */
	private void addSubSystemToWriter(BOMFidesItem item, String parentTag, StdXMLWriter xmlWriter) throws IOException {
		Map<String, Object> subsystemMap = new LinkedHashMap<>();
		subsystemMap.put("id", this.generateIdTag("bomFidesItem", item));
	    if(item.getMissionProfile() != null) {
	    	subsystemMap.put("mp-refid", this.generateIdTag("missionProfile", item.getMissionProfile()));
	    }
	    
	    if (item.getProvidedLambda() != null) {
	    	subsystemMap.put("provided-lambda", StdSerializeUtil.doubleToString(item.getProvidedLambda().doubleValue()));	    	
	    }

	    xmlWriter.openTag(parentTag, "subsystem", subsystemMap, null);
	    
	    xmlWriter.openTag("subsystem", "bom-info", this.getBomItemInfoMap(item), null);
	    if (this.getNoBlankDescription(item.getDescription()) != null) {
		    xmlWriter.openTag("bom-info", "description", null, item.getDescription(), true);	    	
	    }
	    xmlWriter.closeTag("bom-info");
	    this.addAllPiBomItemToWriter(item, "subsystem", xmlWriter);
	}
		
	/**
	 * Identical to the subsystem writer apart from the element name.
	 */
	private void addEquipmentToWriter(BOMFidesItem item, String parentTag, StdXMLWriter xmlWriter) throws IOException {
		Map<String, Object> equipmentMap = new LinkedHashMap<>();
		equipmentMap.put("id", this.generateIdTag("bomFidesItem", item));
	    if(item.getMissionProfile() != null) {
	    	equipmentMap.put("mp-refid", this.generateIdTag("missionProfile", item.getMissionProfile()));
	    }
	    
	    if (item.getProvidedLambda() != null) {
	    	equipmentMap.put("provided-lambda", StdSerializeUtil.doubleToString(item.getProvidedLambda().doubleValue()));	    	
	    }

	    xmlWriter.openTag(parentTag, "equipment", equipmentMap, null);
	    
	    xmlWriter.openTag("equipment", "bom-info", this.getBomItemInfoMap(item), null);
	    if (this.getNoBlankDescription(item.getDescription()) != null) {
		    xmlWriter.openTag("bom-info", "description", null, item.getDescription(), true);	    	
	    }
	    xmlWriter.closeTag("bom-info");
	    this.addAllPiBomItemToWriter(item, "equipment", xmlWriter);
	}

	/**
	 * Shared by subassembly, cots, part-count, hmc, cavity and keyboard. Children are written in
	 * this order: item-info, the four process-type pis, family, family-params, app-stresses, and
	 * then the placement, PM and item pis.
	 */
	private void addSubAssemblyCotsPartCountHMCToWriter(BOMFidesItem item, String tagName, String parentTag, StdXMLWriter xmlWriter) throws IOException, StdApplException {
		Map<String, Object> subAssembly = new LinkedHashMap<>();
		subAssembly.put("id", this.generateIdTag("bomFidesItem", item));
	    if(item.getMissionProfile() != null) {
	    	subAssembly.put("mp-refid", this.generateIdTag("missionProfile", item.getMissionProfile()));
	    }
	    
	    BigDecimal sCavity = item.getSCavity();
	    // s-cavity is written only for CAVITY items that have a value; every other type skips it
	    // even when it is set.
	    if (item.getType().equals(BOMFidesItemType.CAVITY) && sCavity != null) {
	    	subAssembly.put("s-cavity", StdSerializeUtil.doubleToString(sCavity.doubleValue()));	    	
	    }

	    if (item.getProvidedLambda() != null) {
	    	subAssembly.put("provided-lambda", StdSerializeUtil.doubleToString(item.getProvidedLambda().doubleValue()));	    	
	    }
	    
	    xmlWriter.openTag(parentTag, tagName, subAssembly, null);
	    
	    xmlWriter.openTag(tagName, "item-info", this.getItemInfoMap(item), null);
	    if (this.getNoBlankDescription(item.getDescription()) != null) {
		    xmlWriter.openTag("item-info", "description", null, item.getDescription(), true);	    	
	    }
	    xmlWriter.closeTag("item-info");
	    this.addAllPiBomItemToWriter(item, tagName, xmlWriter);
	    
	    List<ItemParamValue> itemFamilyList = familyService.getAllByFidesItem(item);
	    this.addFamilyToWriter(item.getFamily(), tagName, xmlWriter);
	    this.addItemParamValueToWriter(itemFamilyList, tagName, xmlWriter);
	    
	    this.addPiToWriter(item.getPiPlacement(), tagName, xmlWriter);
	    this.addPiPMToWriter(item.getPiPM(), tagName, xmlWriter);
	    this.addPiToWriter(item.getPiItem(), tagName, xmlWriter);
	}
	
	/**
	 * Used for component, keyboard component, part and function. It matches the sub-assembly
	 * writer except that it writes no s-cavity and no process-type pis.
	 */
	private void addComponentFunctionPartToWriter(BOMFidesItem item, String tagName, String parentTag, StdXMLWriter xmlWriter) throws IOException, StdApplException {
		Map<String, Object> componentMap = new LinkedHashMap<>();
		componentMap.put("id", this.generateIdTag("bomFidesItem", item));
	    if(item.getMissionProfile() != null) {
	    	componentMap.put("mp-refid", this.generateIdTag("missionProfile", item.getMissionProfile()));
	    }
	    if (item.getProvidedLambda() != null) {
	    	componentMap.put("provided-lambda", StdSerializeUtil.doubleToString(item.getProvidedLambda().doubleValue()));	    	
	    }
	    
	    xmlWriter.openTag(parentTag, tagName, componentMap, null);
	    
	    xmlWriter.openTag(tagName, "item-info", this.getItemInfoMap(item), null);
	    if (this.getNoBlankDescription(item.getDescription()) != null) {
		    xmlWriter.openTag("item-info", "description", null, item.getDescription(), true);	    	
	    }
	    xmlWriter.closeTag("item-info");
	    
	    List<ItemParamValue> itemFamilyList = familyService.getAllByFidesItem(item);
	    this.addFamilyToWriter(item.getFamily(), tagName, xmlWriter);
	    this.addItemParamValueToWriter(itemFamilyList, tagName, xmlWriter);
	    
	    this.addPiToWriter(item.getPiPlacement(), tagName, xmlWriter);
	    this.addPiPMToWriter(item.getPiPM(), tagName, xmlWriter);
	    this.addPiToWriter(item.getPiItem(), tagName, xmlWriter);
	}
		
	/**
	 * Writes nothing for a null family. A standard family is written by its code, and a custom
	 * family by its cf-refid, which shares the "familyCustom" numbering with the custom-family-def
	 * ids. A family of neither kind gives an empty family element.
	 */
	private void addFamilyToWriter(Family family, String parentTag, StdXMLWriter xmlWriter) throws IOException {
		// Ajouter le tag family et sa famille (standard ou custom)
	    if (family != null) {		
		    xmlWriter.openTag(parentTag, "family", null, null);
		    
			if (family instanceof StandardFamily) {
				StandardFamily standardFamily = (StandardFamily) family;
				xmlWriter.openTag("family", "built-in-family", Collections.singletonMap("code", standardFamily.getCode()), null, true);    
			} else if (family instanceof CustomFamily) {
				CustomFamily customFamily = (CustomFamily) family;			
				Map<String, Object> customFamilyMap = new LinkedHashMap<>();
				customFamilyMap.put("cf-refid", this.generateIdTag("familyCustom", customFamily));
			    xmlWriter.openTag("family", "custom-family", customFamilyMap, null,true);
			}		
	
			xmlWriter.closeTag("family");
	    }
	}
	
	/**
	 * Splits the values by param type into family params and application stresses, keeping list
	 * order within each group; values of any other type are dropped. Each group gets its wrapper
	 * element only when it is non-empty.
	 */
	private void addItemParamValueToWriter(List<ItemParamValue> itemParamValue,String parentTag, StdXMLWriter xmlWriter) throws IOException, StdApplException {
		List<ItemParamValue> familyParams = new ArrayList<>();
		List<ItemParamValue> applicationStresses = new ArrayList<>();
		
		for (ItemParamValue item : itemParamValue) {
			switch(item.getParamAssoc().getParam().getType()) {
	    	case FAMILY_PARAM:
	    		familyParams.add(item);
	    		break;
	    	case APPL_STRESS:
	    		applicationStresses.add(item);
	    		break;		    		
	    	default:
	    		break;
			}
		}
		
		if (!familyParams.isEmpty()) {
			xmlWriter.openTag(parentTag, "family-params", null, null);
			for (ItemParamValue item : familyParams) {
				HashMap<String, Object> paramValues = new LinkedHashMap<>();
				paramValues.put("name", item.getParamAssoc().getParam().getCode());
				// The value goes through doubleValue and then doubleToString, like the other
				// numeric attributes.
				paramValues.put("value", StdSerializeUtil.doubleToString(item.getValue().doubleValue()));
			    xmlWriter.openTag("family-params", "family-param", paramValues, null, true);
			}
			xmlWriter.closeTag("family-params");
		}
		
		
		if (!applicationStresses.isEmpty()) {
			xmlWriter.openTag(parentTag, "app-stresses", null, null);
			for (ItemParamValue item : applicationStresses) {
				HashMap<String, Object> paramValues = new LinkedHashMap<>();
				paramValues.put("name", item.getParamAssoc().getParam().getCode());
				paramValues.put("value", StdSerializeUtil.doubleToString(item.getValue().doubleValue()));
				// An app-stress tied to a phase refers to it in the same
				// "missionProfile-N_mpPhase-M" form as the mp-phase id.
				if(item.getPhase() != null) {
					paramValues.put("mp-phase-refid", this.generateMPPhaseIDTag(item.getPhase()));
				}
			    xmlWriter.openTag("app-stresses", "app-stress", paramValues, null, true);
			}
			xmlWriter.closeTag("app-stresses");
		}
	}
	
	/**
	 * Writes a pi element named after its type, and skips a pi that is null or has no value. A
	 * computed pi lists one question leaf per stored response, with index set to the question code
	 * and value set to the response code. Any other pi puts its value in a pi-value leaf. A null
	 * isComputed counts as not computed.
	 */
	private void addPiToWriter(Pi pi, String parentTag, StdXMLWriter xmlWriter) throws IOException {
		if(pi != null && pi.getValue() != null ) {
			String piTag = pi.getType().getTagName();
			xmlWriter.openTag(parentTag, piTag, null, null);
			
			if (Boolean.TRUE.equals(pi.getIsComputed())) {
				xmlWriter.openTag(piTag, "pi-form", null, null);
				
				List<PiFidesResponseValue> piResponseValues = piService.getAllResponseValuesByPi(pi);
				for(PiFidesResponseValue piResponse : piResponseValues) {
					Map<String, Object> questionMap = new LinkedHashMap<>();
					questionMap.put("index", piResponse.getQuestion().getCode());
					questionMap.put("value", piResponse.getResponse().getCode());
					xmlWriter.openTag("pi-form", "question", questionMap, null, true);
				}
				
				xmlWriter.closeTag("pi-form");
			}
			else {
				Map<String, Object> piValueMap = this.getPiValueMap(pi);
				xmlWriter.openTag(piTag, "pi-value", piValueMap, null, true);
			}
			xmlWriter.closeTag(piTag);
		}
	}	
	
	/**
	 * Works like addPiToWriter, except that a computed PM pi folds its responses into the
	 * attributes of a single pi-pm-form leaf, keyed by question type. Responses of other types are
	 * ignored, and a second response of the same type replaces the first. With no responses the
	 * leaf has no attributes.
	 */
	private void addPiPMToWriter(Pi piPM, String parentTag, StdXMLWriter xmlWriter) throws IOException {
		if(piPM != null && piPM.getValue() != null ) {
			String piTag = piPM.getType().getTagName();
			xmlWriter.openTag(parentTag, piTag, null, null);
			
			
			if (Boolean.TRUE.equals(piPM.getIsComputed())) {
				Map<String, Object> questionMap = new LinkedHashMap<>();
				
				List<PiFidesResponseValue> piResponseValues = piService.getAllResponseValuesByPi(piPM);
				for(PiFidesResponseValue piResponse : piResponseValues) {
					FidesQuestion question = piResponse.getQuestion();
				    switch(question.getType()) {
			    	case QA_MANUF:
			    		questionMap.put("qa-manuf", piResponse.getResponse().getCode());
			    		break;
			    	case QA_COMPONENT:
			    		questionMap.put("qa-component", piResponse.getResponse().getCode());
			    		break;
			    	case RA_COMPONENT:
			    		questionMap.put("ra-component", piResponse.getResponse().getCode());
			    		break;
			    	case EPSILON:
			    		questionMap.put("epsilon", piResponse.getResponse().getCode());
			    		break;		    		
				    }
				}
				xmlWriter.openTag(piTag, "pi-pm-form", questionMap, null, true);
			}
			else {
				Map<String, Object> piValueMap = this.getPiValueMap(piPM);
				xmlWriter.openTag(piTag, "pi-value", piValueMap, null, true);
			}
			xmlWriter.closeTag(piTag);
		}
	}	
	
	/**
	 * Numeric expressions are normalised: "1.50" parses to 1.5 and is rewritten through
	 * doubleToString. A non-numeric expression fails to parse and is written unchanged. Catching
	 * Exception also covers a null expression, which Double.valueOf rejects, and then a null val
	 * is stored.
	 */
	private Map<String, Object> getPiValueMap(Pi pi) {
		Map<String, Object> piValueMap = new LinkedHashMap<>();
		String valueExpression = pi.getValue().getExpression();
		try {
			Double doubleValue = Double.valueOf(valueExpression);
			piValueMap.put("val", StdSerializeUtil.doubleToString(doubleValue));
		}
		catch(Exception ex) {
			// pi expression not convertible to double -> written as is
			logger.trace("Pi value expression cannot be converted to double : "+valueExpression);
			piValueMap.put("val", valueExpression);
		}
		// fixed is added only when the flag is true; false or null leaves the attribute out.
		if(Boolean.TRUE.equals(pi.getIsFixed()))
			piValueMap.put("fixed","true");
		
		return piValueMap;
	}

	/**
	 * The order of these four calls is the order of the pi elements in the output. Each pi without
	 * a value is skipped.
	 */
	private void addAllPiBomItemToWriter(BOMFidesItem item, String parentTag, StdXMLWriter xmlWriter) throws IOException {
		this.addPiToWriter(item.getPiProcess(), parentTag, xmlWriter);
		this.addPiToWriter(item.getPiProcessHMC(), parentTag, xmlWriter);
		this.addPiToWriter(item.getPiRuggedising(), parentTag, xmlWriter);
		this.addPiToWriter(item.getPiLF(), parentTag, xmlWriter);
	}
	    
	/**
	 * Builds richer info than getBomItemInfoMap: it adds macro family, ref-des, designation,
	 * function, miscellaneous and a to-complete flag. macro-family, quantity, ref-des and
	 * designation are always keys, possibly with null values. The info fields, function and
	 * miscellaneous appear only when they are set.
	 */
	private Map<String, Object> getItemInfoMap(BOMFidesItem item) {
		LinkedHashMap<String, Object> itemInfoMap = new LinkedHashMap<>();
		itemInfoMap.put("name", item.getName());
		itemInfoMap.computeIfAbsent("info1", val -> item.getInfo1());
		itemInfoMap.computeIfAbsent("info2", val -> item.getInfo2());
		itemInfoMap.computeIfAbsent("info3", val -> item.getInfo3());
		MacroFamily macroFamily = item.getMacroFamily();
		itemInfoMap.put("macro-family", macroFamily != null ? macroFamily.getCode() : null);
		itemInfoMap.put("quantity", item.getQuantity());
		itemInfoMap.put("ref-des", item.getRefDes());
		itemInfoMap.put("designation", item.getDesignation());
		itemInfoMap.computeIfAbsent("function", val -> item.getFunction());
		itemInfoMap.computeIfAbsent("miscellaneous", val -> item.getMiscellaneous());
		// When getNotOK is false, the lambda returns null, so no key is added; to-complete
		// therefore only ever appears with the value "true".
		itemInfoMap.computeIfAbsent("to-complete", val -> item.getNotOK() ? "true" : null);
		
		return itemInfoMap;
	}
	
	/**
	 * Used by the three upper BOM levels and holds only the name, info1 to info3 and quantity.
	 */
	private Map<String, Object> getBomItemInfoMap(BOMFidesItem item) {
		LinkedHashMap<String, Object> bomItemInfoMap = new LinkedHashMap<>();
		bomItemInfoMap.put("name", item.getName());
		bomItemInfoMap.computeIfAbsent("info1", val -> item.getInfo1());
		bomItemInfoMap.computeIfAbsent("info2", val -> item.getInfo2());
		bomItemInfoMap.computeIfAbsent("info3", val -> item.getInfo3());
		bomItemInfoMap.put("quantity", item.getQuantity());
		
		return bomItemInfoMap;
	}
	
	/**
	 * Writes one result element with its computation date and computed lambda. With details on, it
	 * adds one result-item per stored item value; with details off, the element stays empty.
	 */
	private void addResultToWriter(Result result, boolean details, StdXMLWriter xmlWriter) throws IOException, StdApplException {
	    Map<String, Object> resultData = new LinkedHashMap<>();
	    // The date is written with the "yyyy-MM-dd HH:mm:ss" pattern; getLastComputationDate is
	    // dereferenced, so every result must have one.
	    resultData.put("computation-date", result.getLastComputationDate().format("yyyy-MM-dd HH:mm:ss", false));
	    resultData.put("computed-lambda", result.getComputedLambda());
	    
	    xmlWriter.openTag("open-fides", "result", resultData, null);
	    
	    if (details) {
			List<ResultItemValue> resultItemValues = resultItemService.getAllBy(result);
			for(ResultItemValue resultItemValue : resultItemValues) {
				this.addResultItemToWriter(resultItemValue, xmlWriter);
			}			
		}
	    
	    xmlWriter.closeTag("result");
	}

	/**
	 * item-refid reuses the "bomFidesItem" numbering. Since products are written before results,
	 * it equals the id already given to that item's element. An item that was not written earlier
	 * would get a new number here.
	 */
	private void addResultItemToWriter(ResultItemValue resultItem, StdXMLWriter xmlWriter) throws IOException, StdApplException {
	    Map<String, Object> resultItemData = new LinkedHashMap<>();
	    resultItemData.put("item-refid", this.generateIdTag("bomFidesItem", resultItem.getFidesItem()));
	    resultItemData.put("lambda-unit", resultItem.getLambdaUnit());
	    resultItemData.put("lambda-total", resultItem.getLambdaTotal());
	    resultItemData.put("lambda-cst-unit", resultItem.getLambdaCstUnit());
	    resultItemData.put("lambda-cst-total", resultItem.getLambdaCstTotal());
	    resultItemData.put("lambda-wearout-unit", resultItem.getLambdaWearoutUnit());
	    resultItemData.put("lambda-wearout-total", resultItem.getLambdaWearoutTotal());
	    
        xmlWriter.openTag("result", "result-item", resultItemData, null);
        
        // Each result item holds one result-phase element per stored phase value, in the order the
        // service returns them.
        List<ResultPhaseValue> resultPhases = resultPhaseService.getAllBy(resultItem);
        
        for(ResultPhaseValue resultPhase : resultPhases) {
			this.addResultPhaseToWriter(resultPhase, xmlWriter);
        }
        
        xmlWriter.closeTag("result-item");
	}	

	/**
	 * The phase reference goes through generateMPPhaseIDTag, so it matches the mp-phase id written
	 * earlier for the same phase.
	 */
	private void addResultPhaseToWriter(ResultPhaseValue resultPhase, StdXMLWriter xmlWriter) throws IOException, StdApplException {
	    Map<String, Object> resultPhaseData = new LinkedHashMap<>();
	    resultPhaseData.put("mp-phase-refid", this.generateMPPhaseIDTag(resultPhase.getPhase()));
	    resultPhaseData.put("lambda-cst-unit", resultPhase.getLambdaCstUnit());
	    
        xmlWriter.openTag("result-item", "result-phase", resultPhaseData, null);
        
        List<StressResultValue> stressResultValues = resultPhaseService.getAllStressesBy(resultPhase);
        
        for(StressResultValue stressResultValue : stressResultValues) {
            this.addStressResultValueToWriter(stressResultValue, xmlWriter);
        }
        
        xmlWriter.closeTag("result-phase");
	}	

	/**
	 * Writes one leaf per stress. law-name is left out when null; the law type and class are
	 * written through getXmlTag, so both must be set.
	 */
	private void addStressResultValueToWriter(StressResultValue stress, StdXMLWriter xmlWriter) throws IOException {
		Map<String, Object> stressData = new LinkedHashMap<>();
		stressData.computeIfAbsent("law-name", val -> stress.getLawName());
		stressData.put("law-type", stress.getLawType().getXmlTag());		
		stressData.put("law-class", stress.getLawClass().getXmlTag());
		stressData.put("stress-value", stress.getStressValue());
	    
		xmlWriter.openTag("result-phase", "result-stress", stressData, null, true);
	}
		
	/**
	 * Returns null for a null form, which makes the computeIfAbsent callers leave the attribute
	 * out.
	 */
	private String getFidesFormCode(FidesForm form) {
		return (form!=null) ? form.getCode() : null;
	}
	
	/**
	 * Returns null for null, empty or whitespace-only text, because isBlank is true for all of
	 * these. Callers can then treat the three cases alike as having no description.
	 */
	private String getNoBlankDescription(String description) {
		return (description != null && !description.isBlank()) ? description : null;
	}
		
	/**
	 * Numbers entities per key in the order they are first seen. Example: "missionProfile" with
	 * ids 5, then 9, then 5 again gives "missionProfile-1", "missionProfile-2",
	 * "missionProfile-1". size() + 1 is read before the new key is inserted, so the first entity
	 * gets 1. Keys are numbered independently, so the first custom family and the first BOM item
	 * both get 1.
	 */
	private String generateIdTag(String entityKey, FidesEntity entity) {	
		Map<Long, Map<Long, Long>> entityIdMapping = xmlIdMap.computeIfAbsent(entityKey, key -> new LinkedHashMap<>());		
		Map<Long, Long> subMap = entityIdMapping.computeIfAbsent(null, k -> new LinkedHashMap<>());
		Long newId = subMap.computeIfAbsent(entity.getId(), dbId -> subMap.size() + 1L);
		
		return entityKey + "-" + newId;
	}
	
	private String generateMPPhaseIDTag(MPPhase phase) throws StdApplException {
		// The phase is reloaded through the service, and its mission profile is taken from the
		// reloaded copy rather than from the object passed in.
		MPPhase mpPhase = mpPhaseService.getById(phase.getId());
		Long mpId = mpPhase.getMissionProfile().getId();
		// Without a profile id, the phase cannot be placed in any profile's numbering, so the
		// export fails with a StdApplException.
		if (mpId == null) {
			throw new StdApplException("Mission Profile ID is null");
		}
		
		Map<Long, Map<Long, Long>> entityIdMapping = xmlIdMap.computeIfAbsent("missionProfile", key -> new LinkedHashMap<>());
		// Phase numbers are kept per profile, so each profile's phases start again at 1.
		Map<Long, Long> subMap = entityIdMapping.computeIfAbsent(mpId, k -> new LinkedHashMap<>());
		// This effectively final copy lets the lambda read the map, because subMap is reassigned
		// below.
		Map<Long, Long> finalSubMap1 = subMap;

		Long finalPhaseId = subMap.computeIfAbsent(phase.getId(), dbId -> finalSubMap1.size() + 1L);
		
  		// The profile number comes from the same null-keyed group that
  		// generateIdTag("missionProfile", …) fills, so it equals the id on the mp element.
  		// Example: if profile id 5 was the first profile written, its second phase gives
  		// "missionProfile-1_mpPhase-2".
  		subMap = entityIdMapping.computeIfAbsent(null, k -> new LinkedHashMap<>());
  		Map<Long, Long> finalSubMap = subMap;
  		Long finalId = subMap.computeIfAbsent(mpId, dbId -> finalSubMap.size() + 1L);
		
		return "missionProfile-" + finalId + "_mpPhase-" + finalPhaseId;
	}
	
}
