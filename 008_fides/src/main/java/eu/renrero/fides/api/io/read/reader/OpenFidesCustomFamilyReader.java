/*
 * Turns SAX element events for a custom family definition into persisted objects: one
 * CustomFamily, its ordered parameter associations and its law records. startEntityAux creates or
 * fills objects as each start tag arrives, and endEntityAux saves a law only when its closing tag
 * comes. The fields currentFamily, currentLaw and paramIndex carry state from one event to the
 * next. The expected order is therefore a custom-family-def first, then a custom-family-params
 * element ahead of its custom-family-param children, and for each law a law element whose law-info
 * arrives before that law's closing tag. Text attributes become FidesExpression values or are
 * resolved through the referential services.
 */
package eu.renrero.fides.api.io.read.reader;

import com.obtabex.spring.StdSpringUtil;
import com.obtabex.utils.util.StdMathUtil;

import eu.renrero.fides.api.io.read.OpenFidesReadHandler;
import eu.renrero.fides.api.service.family.FamilyService;
import eu.renrero.fides.api.service.law.LawService;
import eu.renrero.fides.api.service.referential.FidesFormService;
import eu.renrero.fides.api.service.referential.FidesParamService;
import eu.renrero.fides.constants.LawType;
import eu.renrero.fides.constants.MacroFamily;
import eu.renrero.fides.constants.PiType;
import eu.renrero.fides.exception.FidesComputationException;
import eu.renrero.fides.item.FidesExpression;
import eu.renrero.fides.persistence.model.bom.ItemParamAssoc;
import eu.renrero.fides.persistence.model.family.CustomFamily;
import eu.renrero.fides.persistence.model.law.Law;
import eu.renrero.fides.persistence.model.law.LawArrhenius;
import eu.renrero.fides.persistence.model.law.LawBasquin;
import eu.renrero.fides.persistence.model.law.LawChemical;
import eu.renrero.fides.persistence.model.law.LawCoffinManson;
import eu.renrero.fides.persistence.model.law.LawElectrical;
import eu.renrero.fides.persistence.model.law.LawEyring;
import eu.renrero.fides.persistence.model.law.LawNorrisLandzberg;
import eu.renrero.fides.persistence.model.law.LawPeck;
import eu.renrero.fides.persistence.model.referential.param.FidesParam;

import java.util.Map;

import org.xml.sax.SAXException;

/**
 * The mutable fields below hold the parse position between callbacks, so each instance tracks one
 * stream of events at a time.
 */
public class OpenFidesCustomFamilyReader extends AbstractOpenFidesContentReader {
    
    /**
     * The four services are looked up from the Spring context, not injected, so the context must
     * be running before any reader instance is created.
     */
    private final FamilyService       familyService     = StdSpringUtil.getBean(FamilyService.class);
    private final LawService          lawService        = StdSpringUtil.getBean(LawService.class);
    private final FidesFormService    formService       = StdSpringUtil.getBean(FidesFormService.class);
    private final FidesParamService   fidesParamService = StdSpringUtil.getBean(FidesParamService.class);
    
    /**
     * Taken from the definition's own id attribute and used only as the key under which the saved
     * family is cached.
     */
    private String customFamilyRefID;
    /**
     * The family most recently started; every later parameter and law-info is linked to it until
     * the next custom-family-def replaces it.
     */
    private CustomFamily currentFamily;
    /**
     * The law under construction, set at a law start tag and read again by law-info and by the
     * matching end tag.
     */
    private Law currentLaw;
    /**
     * Position given to the next parameter. It starts at the int default of 0 until a
     * custom-family-params element resets it to 1.
     */
    private int paramIndex;
    
    /**
     * Field initializers run as part of this constructor, so the four bean lookups happen every
     * time a reader is built.
     */
    public OpenFidesCustomFamilyReader(OpenFidesReadHandler manager) {
        super(manager);
    }
    
    /*
     * ======================================== XML TAGS HANDLING
     * ========================================
     */
    
    @Override
    protected void startEntityAux(String name, Map<String, Object> attribMap) throws SAXException, FidesComputationException {
        // Base-class handling runs before the tag-specific work below.
        super.startEntityAux(name, attribMap);
        
        // Tags with no case here are ignored by this reader, though the base class has already
        // seen them.
        switch (name) {
        case "custom-family-def":
            
            // A fresh entity for each definition; the previous family is no longer referenced from
            // this reader once this is assigned.
            currentFamily = new CustomFamily();
            
            // Kept in a field rather than on the entity because it is needed only as the cache key
            // after saving.
            customFamilyRefID = getStringAttribute(attribMap, name, "id", true);
            // The family belongs to whatever document the parent handler reports as current at
            // this moment.
            currentFamily.setDocument(parentHandler.getCurrentDocument());
            currentFamily.setSignature(getStringAttribute(attribMap, name, "token", false));
            currentFamily.setName(getStringAttribute(attribMap, name, "name", true));
            // macro-family is converted through MacroFamily.of, while standard-family is stored as
            // the raw code string.
            currentFamily.setMacroFamily(MacroFamily.of(getStringAttribute(attribMap, name, "macro-family", true)));
            currentFamily.setStandardFamilyCode(getStringAttribute(attribMap, name, "standard-family", true));
            currentFamily.setDescription(getStringAttribute(attribMap, name, "description", false));
            
            // c-sensibility and lambda-wearout are passed true and lambda-family false, so only
            // the last may be absent from the element.
            currentFamily.setCSensibility(FidesExpression.of(getStringAttribute(attribMap, name, "c-sensibility", true)));
            currentFamily.setLambdaWearout(FidesExpression.of(getStringAttribute(attribMap, name, "lambda-wearout", true)));
            currentFamily.setLambdaFamily(FidesExpression.of(getStringAttribute(attribMap, name, "lambda-family", false)));
            
            // Each optional form code is null-checked: an absent attribute leaves the form null,
            // and a present one is resolved to an entity through formService.
            String piItemForm = getStringAttribute(attribMap, name, "pi-item-form", false);
            currentFamily.setPiItemForm(piItemForm != null ? formService.getByCode(piItemForm) : null);
            
            String piItemType = getStringAttribute(attribMap, name, "pi-item-type", false);
            // The type is converted from its XML tag text with PiType.valueOfXmlTag, again only
            // when the attribute is present.
            currentFamily.setPiItemType(piItemType != null ? PiType.valueOfXmlTag(piItemType) : null);
            
            String piPM = getStringAttribute(attribMap, name, "pi-pm-form", false);
            currentFamily.setPiPMForm(piPM != null ? formService.getByCode(piPM) : null);
            
            String piPlac = getStringAttribute(attribMap, name, "pi-placement-form", false);
            currentFamily.setPiPlacementForm(piPlac != null ? formService.getByCode(piPlac) : null);
            // Unlike the three form codes above, the placement value is wrapped directly as an
            // expression with no lookup.
            currentFamily.setPiPlacement(FidesExpression.of(getStringAttribute(attribMap, name, "pi-placement", false)));
            
            // Reassigned to the instance returned by the save, so the cache and the later
            // parameter and law links all point to that returned object.
            currentFamily = familyService.saveCustomFamily(currentFamily);
            // Caches the saved family under the document's id string, not under any value assigned
            // by persistence.
            setCachedCustomFamily(customFamilyRefID, currentFamily);
            break;
            
        case "custom-family-params":
            // Numbering restarts at 1 for each parameter block: three custom-family-param elements
            // that follow get indexes 1, 2 and 3 in document order.
            paramIndex = 1;
            break;
            
        case "custom-family-param":
            // Parameters are built and saved entirely at their start tag; endEntityAux has no case
            // for them.
            ItemParamAssoc param = new ItemParamAssoc();
            // The name attribute is a parameter code resolved through fidesParamService, not a
            // free label.
            FidesParam fidesParam = fidesParamService.getByCode(getStringAttribute(attribMap, name, "name", true));
            param.setParam(fidesParam);
            // Linked to the most recently started family, so a parameter must appear after its
            // custom-family-def.
            param.setFamily(currentFamily);
            param.setParamIndex(paramIndex);
            // optional and colspan are passed true, while hmc and default-value are passed false.
            param.setOptional(getBooleanAttribute(attribMap, name, "optional", true));
            param.setColSpan(getIntAttribute(attribMap, name, "colspan", true));
            param.setInHMC(getBooleanAttribute(attribMap, name, "hmc", false));
            // The default is read as a double and converted with StdMathUtil.toBigDecimal before
            // it is stored.
            param.setDefaultValue(StdMathUtil.toBigDecimal(getDoubleAttribute(attribMap, name, "default-value",false)));
            
            // Saved immediately; the index is bumped only afterwards, so the saved association
            // keeps the value it was given above.
            familyService.saveParam(param);
            // Advances the counter for the next sibling parameter, e.g. from 2 to 3 after the
            // second one.
            paramIndex++;
            break;
            
        // Each law case only builds the object in memory; nothing is saved until endEntityAux sees
        // the same tag close. Every attribute in these cases is passed true. lambda0, c-amplitude
        // and c-gamma are read by all eight law kinds.
        case "law-arrhenius":
            LawArrhenius law = new LawArrhenius();
            law.setLambda0(FidesExpression.of(getStringAttribute(attribMap, name, "lambda0", true)));
            law.setLambda0(FidesExpression.of(getStringAttribute(attribMap, name, "lambda0", true)));
            law.setCAmplitude(FidesExpression.of(getStringAttribute(attribMap, name, "c-amplitude", true)));
            law.setCGamma(FidesExpression.of(getStringAttribute(attribMap, name, "c-gamma", true)));
            law.setCScale(FidesExpression.of(getStringAttribute(attribMap, name, "c-scale", true)));
            law.setEa(FidesExpression.of(getStringAttribute(attribMap, name, "e-a", true)));
            law.setFormulaA(FidesExpression.of(getStringAttribute(attribMap, name, "form-a", true)));
            law.setFormulaB(FidesExpression.of(getStringAttribute(attribMap, name, "form-b", true)));
            law.setFormulaC(FidesExpression.of(getStringAttribute(attribMap, name, "form-c", true)));
            law.setFormulaD(FidesExpression.of(getStringAttribute(attribMap, name, "form-d", true)));
            law.setFormulaE(FidesExpression.of(getStringAttribute(attribMap, name, "form-e", true)));
            law.setFormulaF(FidesExpression.of(getStringAttribute(attribMap, name, "form-f", true)));
            law.setFormulaG(FidesExpression.of(getStringAttribute(attribMap, name, "form-g", true)));
            law.setFormulaH(FidesExpression.of(getStringAttribute(attribMap, name, "form-h", true)));
            // Held in currentLaw so that a following law-info can complete it before it is saved.
            currentLaw = law;
            break;
            
        // Besides the shared values, this kind reads c-scale, e-a, formulas a to c, and n0,
        // theta0, delta-t0, t0, m and p.
        case "law-norris-landzberg" :
            LawNorrisLandzberg nlauto = new LawNorrisLandzberg();
            nlauto.setLambda0(FidesExpression.of(getStringAttribute(attribMap, name, "lambda0", true)));
            nlauto.setCAmplitude(FidesExpression.of(getStringAttribute(attribMap, name, "c-amplitude", true)));
            nlauto.setCGamma(FidesExpression.of(getStringAttribute(attribMap, name, "c-gamma", true)));
            nlauto.setCScale(FidesExpression.of(getStringAttribute(attribMap, name, "c-scale", true)));
            nlauto.setEa(FidesExpression.of(getStringAttribute(attribMap, name, "e-a", true)));
            nlauto.setFormulaA(FidesExpression.of(getStringAttribute(attribMap, name, "form-a", true)));
            nlauto.setFormulaB(FidesExpression.of(getStringAttribute(attribMap, name, "form-b", true)));
            nlauto.setFormulaC(FidesExpression.of(getStringAttribute(attribMap, name, "form-c", true)));
            nlauto.setN0(FidesExpression.of(getStringAttribute(attribMap, name, "n0", true)));
            nlauto.setTheta0(FidesExpression.of(getStringAttribute(attribMap, name, "theta0", true)));
            nlauto.setDeltaT0(FidesExpression.of(getStringAttribute(attribMap, name, "delta-t0", true)));
            nlauto.setT0(FidesExpression.of(getStringAttribute(attribMap, name, "t0", true)));
            nlauto.setM(FidesExpression.of(getStringAttribute(attribMap, name, "m", true)));
            nlauto.setP(FidesExpression.of(getStringAttribute(attribMap, name, "p", true)));
            currentLaw = nlauto;
            break;
            
        // Coffin-Manson reads c-scale, e-a, only formulas a and b, and n0, delta-t0, t0 and m,
        // with no theta0 or p.
        case "law-coffin-manson" :
            LawCoffinManson law_cmauto = new LawCoffinManson();
            law_cmauto.setLambda0(FidesExpression.of(getStringAttribute(attribMap, name, "lambda0", true)));
            law_cmauto.setCAmplitude(FidesExpression.of(getStringAttribute(attribMap, name, "c-amplitude", true)));
            law_cmauto.setCGamma(FidesExpression.of(getStringAttribute(attribMap, name, "c-gamma", true)));
            law_cmauto.setCScale(FidesExpression.of(getStringAttribute(attribMap, name, "c-scale", true)));
            law_cmauto.setEa(FidesExpression.of(getStringAttribute(attribMap, name, "e-a", true)));
            law_cmauto.setFormulaA(FidesExpression.of(getStringAttribute(attribMap, name, "form-a", true)));
            law_cmauto.setFormulaB(FidesExpression.of(getStringAttribute(attribMap, name, "form-b", true)));
            law_cmauto.setN0(FidesExpression.of(getStringAttribute(attribMap, name, "n0", true)));
            law_cmauto.setDeltaT0(FidesExpression.of(getStringAttribute(attribMap, name, "delta-t0", true)));
            law_cmauto.setT0(FidesExpression.of(getStringAttribute(attribMap, name, "t0", true)));
            law_cmauto.setM(FidesExpression.of(getStringAttribute(attribMap, name, "m", true)));
            currentLaw = law_cmauto;
            break;
        // Peck reads c-scale, e-a, formulas a to d, and rh0, t0 and p.
        case "law-peck" :
            LawPeck peck = new LawPeck();
            peck.setLambda0(FidesExpression.of(getStringAttribute(attribMap, name, "lambda0", true)));
            peck.setCAmplitude(FidesExpression.of(getStringAttribute(attribMap, name, "c-amplitude", true)));
            peck.setCGamma(FidesExpression.of(getStringAttribute(attribMap, name, "c-gamma", true)));
            peck.setCScale(FidesExpression.of(getStringAttribute(attribMap, name, "c-scale", true)));
            peck.setEa(FidesExpression.of(getStringAttribute(attribMap, name, "e-a", true)));
            peck.setFormulaA(FidesExpression.of(getStringAttribute(attribMap, name, "form-a", true)));
            peck.setFormulaB(FidesExpression.of(getStringAttribute(attribMap, name, "form-b", true)));
            peck.setFormulaC(FidesExpression.of(getStringAttribute(attribMap, name, "form-c", true)));
            peck.setFormulaD(FidesExpression.of(getStringAttribute(attribMap, name, "form-d", true)));
            peck.setRh0(FidesExpression.of(getStringAttribute(attribMap, name, "rh0", true)));
            peck.setT0(FidesExpression.of(getStringAttribute(attribMap, name, "t0", true)));
            peck.setP(FidesExpression.of(getStringAttribute(attribMap, name, "p", true)));
            currentLaw = peck;
            break;
        // Basquin reads no c-scale or e-a; besides formulas a to f it reads grms0 and p.
        case "law-basquin" :
            LawBasquin basquin = new LawBasquin();
            basquin.setLambda0(FidesExpression.of(getStringAttribute(attribMap, name, "lambda0", true)));
            basquin.setCAmplitude(FidesExpression.of(getStringAttribute(attribMap, name, "c-amplitude", true)));
            basquin.setCGamma(FidesExpression.of(getStringAttribute(attribMap, name, "c-gamma", true)));
            basquin.setFormulaA(FidesExpression.of(getStringAttribute(attribMap, name, "form-a", true)));
            basquin.setFormulaB(FidesExpression.of(getStringAttribute(attribMap, name, "form-b", true)));
            basquin.setFormulaC(FidesExpression.of(getStringAttribute(attribMap, name, "form-c", true)));
            basquin.setFormulaD(FidesExpression.of(getStringAttribute(attribMap, name, "form-d", true)));
            basquin.setFormulaE(FidesExpression.of(getStringAttribute(attribMap, name, "form-e", true)));
            basquin.setFormulaF(FidesExpression.of(getStringAttribute(attribMap, name, "form-f", true)));
            basquin.setGrms0(FidesExpression.of(getStringAttribute(attribMap, name, "grms0", true)));
            basquin.setP(FidesExpression.of(getStringAttribute(attribMap, name, "p", true)));
            currentLaw = basquin;
            break;
        // The electrical law also skips c-scale and e-a and reads the longest formula set, a
        // through k.
        case "law-electrical" :
            LawElectrical electrical = new LawElectrical();
            electrical.setLambda0(FidesExpression.of(getStringAttribute(attribMap, name, "lambda0", true)));
            electrical.setCAmplitude(FidesExpression.of(getStringAttribute(attribMap, name, "c-amplitude", true)));
            electrical.setCGamma(FidesExpression.of(getStringAttribute(attribMap, name, "c-gamma", true)));
            electrical.setFormulaA(FidesExpression.of(getStringAttribute(attribMap, name, "form-a", true)));
            electrical.setFormulaB(FidesExpression.of(getStringAttribute(attribMap, name, "form-b", true)));
            electrical.setFormulaC(FidesExpression.of(getStringAttribute(attribMap, name, "form-c", true)));
            electrical.setFormulaD(FidesExpression.of(getStringAttribute(attribMap, name, "form-d", true)));
            electrical.setFormulaE(FidesExpression.of(getStringAttribute(attribMap, name, "form-e", true)));
            electrical.setFormulaF(FidesExpression.of(getStringAttribute(attribMap, name, "form-f", true)));
            electrical.setFormulaG(FidesExpression.of(getStringAttribute(attribMap, name, "form-g", true)));
            electrical.setFormulaH(FidesExpression.of(getStringAttribute(attribMap, name, "form-h", true)));
            electrical.setFormulaI(FidesExpression.of(getStringAttribute(attribMap, name, "form-i", true)));
            electrical.setFormulaJ(FidesExpression.of(getStringAttribute(attribMap, name, "form-j", true)));
            electrical.setFormulaK(FidesExpression.of(getStringAttribute(attribMap, name, "form-k", true)));
            currentLaw = electrical;
            break;
        // Eyring reads c-scale, e-a and formulas a to g, with no extra reference values.
        case "law-eyring" :
            LawEyring eyring = new LawEyring();
            eyring.setLambda0(FidesExpression.of(getStringAttribute(attribMap, name, "lambda0", true)));
            eyring.setCAmplitude(FidesExpression.of(getStringAttribute(attribMap, name, "c-amplitude", true)));
            eyring.setCGamma(FidesExpression.of(getStringAttribute(attribMap, name, "c-gamma", true)));
            eyring.setCScale(FidesExpression.of(getStringAttribute(attribMap, name, "c-scale", true)));
            eyring.setEa(FidesExpression.of(getStringAttribute(attribMap, name, "e-a", true)));
            eyring.setFormulaA(FidesExpression.of(getStringAttribute(attribMap, name, "form-a", true)));
            eyring.setFormulaB(FidesExpression.of(getStringAttribute(attribMap, name, "form-b", true)));
            eyring.setFormulaC(FidesExpression.of(getStringAttribute(attribMap, name, "form-c", true)));
            eyring.setFormulaD(FidesExpression.of(getStringAttribute(attribMap, name, "form-d", true)));
            eyring.setFormulaE(FidesExpression.of(getStringAttribute(attribMap, name, "form-e", true)));
            eyring.setFormulaF(FidesExpression.of(getStringAttribute(attribMap, name, "form-f", true)));
            eyring.setFormulaG(FidesExpression.of(getStringAttribute(attribMap, name, "form-g", true)));
            currentLaw = eyring;
            break;
        // The chemical law reads only formula a, plus four pi factors taken from pi-env, pi-sal,
        // pi-prot and pi-zone.
        case "law-chemical" :
            LawChemical chemical = new LawChemical();
            chemical.setLambda0(FidesExpression.of(getStringAttribute(attribMap, name, "lambda0", true)));
            chemical.setCAmplitude(FidesExpression.of(getStringAttribute(attribMap, name, "c-amplitude", true)));
            chemical.setCGamma(FidesExpression.of(getStringAttribute(attribMap, name, "c-gamma", true)));
            chemical.setFormulaA(FidesExpression.of(getStringAttribute(attribMap, name, "form-a", true)));
            chemical.setPiEnv(FidesExpression.of(getStringAttribute(attribMap, name, "pi-env", true)));
            chemical.setPiSaline(FidesExpression.of(getStringAttribute(attribMap, name, "pi-sal", true)));
            chemical.setPiProtection(FidesExpression.of(getStringAttribute(attribMap, name, "pi-prot", true)));
            chemical.setPiZone(FidesExpression.of(getStringAttribute(attribMap, name, "pi-zone", true)));
            currentLaw = chemical;
            break;
        
            
        // Completes the law held in currentLaw. Because the save happens at the law's closing tag,
        // law-info must come before that tag for these values to be part of the save. When no law
        // has been started yet, the element is ignored.
        case "law-info" :
            if(currentLaw != null) {
                // The law is linked to the current family here rather than when the law object is
                // built.
                currentLaw.setFamily(currentFamily);
                // law-type is required and converted with LawType.valueOfXmlTag; law-name is
                // passed false and may be null.
                String lawTypeXml = getStringAttribute(attribMap,name, "law-type", true);
                currentLaw.setLawType(LawType.valueOfXmlTag(lawTypeXml));
                currentLaw.setLawNameKey(getStringAttribute(attribMap, name, "law-name", false));
                // Every law read by this reader is flagged as custom, whatever law-type says.
                currentLaw.setIsCustom(true);
            }
            break;
        }
    }

    /**
     * Handles closing tags; the only work done here is saving a finished law.
     */
    @Override
    protected void endEntityAux(String tagName, Map<String, Object> attribMap) throws SAXException, FidesComputationException {
        // Base-class end handling runs before the save below.
        super.endEntityAux(tagName, attribMap);
        
        // Only the eight law tags are matched. Family definitions and parameters need nothing here
        // because they are saved at their start tags.
        switch (tagName) {
        case "law-arrhenius" :
        case "law-norris-landzberg" :
        case "law-coffin-manson" :
        case "law-peck" :
        case "law-basquin" :
        case "law-electrical" :
        case "law-eyring" :
        case "law-chemical" :
            // The guard skips the save when no law object is held; otherwise the object built at
            // the start tag, plus anything law-info added, is saved through lawService.
            if(currentLaw != null) {
                lawService.save(currentLaw);
            }
            break;
        }
    }
    

}
