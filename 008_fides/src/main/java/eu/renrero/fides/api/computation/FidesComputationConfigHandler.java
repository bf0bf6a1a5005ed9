/*
 * Builds the configuration for a product's reliability computation from the product's stored
 * document. It collects the mission-profile phases, one item config per computed-lambda BOM item,
 * and one family config per family used in the document, each with its laws, law modifiers and
 * referential tables. setupFidesComputationConfig is the entry point: it loads phases first, then
 * walks the BOM tree recursively, then handles the families. Each item parameter becomes a
 * per-phase value provider under an underscore-prefixed key. A mutable map carries hybrid and
 * cavity values down the tree into the configs of descendant items.
 */
package eu.renrero.fides.api.computation;

import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.jpa.StdHibernateUtil;
import com.obtabex.spring.jpa.StdQueryDTO;
import com.obtabex.spring.mapper.StdMapperManager;
import com.obtabex.utils.util.StdMathUtil;

import eu.renrero.fides.BOMUtil;
import eu.renrero.fides.api.controller.BOMItemController;
import eu.renrero.fides.api.controller.FamilyController;
import eu.renrero.fides.api.service.DocumentService;
import eu.renrero.fides.api.service.family.FamilyService;
import eu.renrero.fides.api.service.law.LawService;
import eu.renrero.fides.api.service.mp.MPPhaseService;
import eu.renrero.fides.api.service.referential.FidesTableService;
import eu.renrero.fides.computation.FidesComputation;
import eu.renrero.fides.computation.config.FidesComputationConfig;
import eu.renrero.fides.computation.config.FidesComputationFamilyConfig;
import eu.renrero.fides.computation.config.FidesComputationItemConfig;
import eu.renrero.fides.computation.config.FidesComputationTableConfig;
import eu.renrero.fides.computation.provider.FidesExpressionValueProvider;
import eu.renrero.fides.computation.provider.FidesValueProvider;
import eu.renrero.fides.constants.BOMFidesItemDisplayMode;
import eu.renrero.fides.constants.BOMFidesItemType;
import eu.renrero.fides.constants.FidesEnum;
import eu.renrero.fides.constants.FidesParamCode;
import eu.renrero.fides.engine.expression.FidesExpressionParser;
import eu.renrero.fides.exception.FidesComputationException;
import eu.renrero.fides.item.FidesExpression;
import eu.renrero.fides.item.LawKey;
import eu.renrero.fides.model.FidesEntityDTO;
import eu.renrero.fides.model.bom.BOMFidesItemDTO;
import eu.renrero.fides.model.bom.ItemParamAssocDTO;
import eu.renrero.fides.model.bom.ItemParamValueDTO;
import eu.renrero.fides.model.bom.ProductDTO;
import eu.renrero.fides.model.family.FamilyDTO;
import eu.renrero.fides.model.law.LawDTO;
import eu.renrero.fides.model.mp.MPPhaseDTO;
import eu.renrero.fides.model.mp.MissionProfileDTO;
import eu.renrero.fides.model.pi.PiDTO;
import eu.renrero.fides.model.referential.param.FidesParamDTO;
import eu.renrero.fides.model.referential.table.FidesTableDTO;
import eu.renrero.fides.model.referential.table.FidesTableRowDTO;
import eu.renrero.fides.persistence.model.Document;
import eu.renrero.fides.persistence.model.bom.BOMFidesItem;
import eu.renrero.fides.persistence.model.bom.Product;
import eu.renrero.fides.persistence.model.family.CustomFamily;
import eu.renrero.fides.persistence.model.family.Family;
import eu.renrero.fides.persistence.model.family.FamilyHmcLawModifier;
import eu.renrero.fides.persistence.model.family.FidesTableFamilyAssoc;
import eu.renrero.fides.persistence.model.family.StandardFamily;
import eu.renrero.fides.persistence.model.law.Law;
import eu.renrero.fides.persistence.model.mp.MPPhase;
import eu.renrero.fides.persistence.model.mp.MissionProfile;
import eu.renrero.fides.persistence.model.referential.table.FidesTable;
import eu.renrero.fides.persistence.model.referential.table.FidesTableRow;

import jakarta.persistence.criteria.CriteriaQuery;
import jakarta.persistence.criteria.From;
import jakarta.persistence.criteria.Root;
import jakarta.persistence.criteria.Subquery;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

@Component
@Lazy
public class FidesComputationConfigHandler {
    private final BOMItemController bomItemController = StdSpringUtil.getBean(BOMItemController.class);
    private final FamilyController familyController = StdSpringUtil.getBean(FamilyController.class);
    private final DocumentService documentService = StdSpringUtil.getBean(DocumentService.class);
    private final MPPhaseService mpPhaseService = StdSpringUtil.getBean(MPPhaseService.class);
    private final LawService lawService = StdSpringUtil.getBean(LawService.class);
    private final FamilyService familyService = StdSpringUtil.getBean(FamilyService.class);
    private final FidesTableService fidesTableService = StdSpringUtil.getBean(FidesTableService.class);

    /**
     * Fills a new config for the computation's product and stores the BOM hierarchy and provided
     * lambdas on the computation. Throws FidesComputationException from the item walk, so a
     * failure leaves those two maps unset on the computation.
     */
    public FidesComputationConfig setupFidesComputationConfig(FidesComputation fidesComputation) throws FidesComputationException {
        ProductDTO product = fidesComputation.getProduct();
        Long docId = product.getDocumentId();
        Document doc = documentService.getById(docId);
        FidesComputationConfig fcc = new FidesComputationConfig();

        Map<Long, List<MPPhaseDTO>> mpMap = new HashMap<>();

        // Each phase is mapped to a DTO once, and that same DTO instance goes both into fcc and
        // into the per-mission-profile grouping.
        for(MPPhase mpp : fetchMPPhases(doc)) {
            MPPhaseDTO mpPhase = StdMapperManager.getMapper(MPPhase.class, MPPhaseDTO.class).map(mpp);
            fcc.addMPPhase(mpPhase);
            Long mpKey = mpp.getMissionProfile().getId();
            // Groups phases by mission profile id in query order; a profile with two phases ends
            // up as a list of two DTOs.
            mpMap.computeIfAbsent(mpKey, key -> new ArrayList<>());
            mpMap.get(mpKey).add(mpPhase);
        }

        Map<Long, List<Long>> hierarchyMap = new HashMap<>();
        Map<Long, BigDecimal> providedLambdaMap = new HashMap<>();
        // Must run after the phase loop, because setupItemMPPhases throws when an item's mission
        // profile has no entry in mpMap.
        setupComputationItemConfigs(product.getId(), fidesComputation, fcc, mpMap, hierarchyMap, providedLambdaMap);
        setupComputationFamilyConfigs(fcc, doc);

        // Both maps were filled in place during the recursive walk, so they are complete only once
        // setupComputationItemConfigs has returned.
        fidesComputation.setFidesItemHierachyMap(hierarchyMap);
        fidesComputation.setFidesItemProvidedLambdaMap(providedLambdaMap);
        return fcc;
    }

    /**
     * Selects every phase whose mission profile belongs to the given document, through the
     * missionProfile join.
     */
    private List<MPPhase> fetchMPPhases(Document doc) {
        return mpPhaseService.getAll(cb -> {
            CriteriaQuery<MPPhase> query = cb.createQuery(MPPhase.class);
            Root<MPPhase> root = query.from(MPPhase.class);
            From<?, ?> mpTable = StdHibernateUtil.setupJoin(query, root, "missionProfile", MissionProfile.class, true);
            query.select(root);
            query.where(
                    cb.equal(mpTable.get("document"), doc)
            );
            return query;
        }, null);
    }

    /**
     * Starts the walk at the product's top-level items, with a null parent and an empty inherited
     * map, so nothing is inherited at the root.
     */
    private void setupComputationItemConfigs(
            Long productId,
            FidesComputation fidesComputation,
            FidesComputationConfig fcc,
            Map<Long, List<MPPhaseDTO>> mpMap,
            Map<Long, List<Long>> hierarchyMap,
            Map<Long, BigDecimal> providedLambdaMap) throws FidesComputationException {
        Map<FidesParamCode, Object> inheritedParamValueMap = new HashMap<>();
        setupComputationItemConfigsRec(
                productId,
                null, fidesComputation, fcc, mpMap, hierarchyMap, providedLambdaMap, inheritedParamValueMap);
    }

    /**
     * Handles one level of the BOM. It reads the children of parentItem, builds configs for
     * computed-lambda children and recurses into containers and computed items. It then records
     * the children's ids under the parent's id. inheritedParamValueMap is shared and mutated, so
     * sibling order affects what later items inherit.
     */
    private void setupComputationItemConfigsRec(
            Long productId,
            BOMFidesItemDTO parentItem,
            FidesComputation fidesComputation,
            FidesComputationConfig fcc,
            Map<Long, List<MPPhaseDTO>> mpMap,
            Map<Long, List<Long>> hierarchyMap,
            Map<Long, BigDecimal> providedLambdaMap,
            Map<FidesParamCode, Object> inheritedParamValueMap) throws FidesComputationException {
        List<Long> childrenIds = new ArrayList<>();
        Long parentItemId = parentItem != null ? parentItem.getId() : null;
        // With parentItem null this returns the product's top-level items; otherwise it returns
        // the direct children of that item.
        List<BOMFidesItemDTO> fidesItems = bomItemController.getFidesItems(productId, parentItem, StdQueryDTO.empty());

        // Total cavity surface over all siblings, with null treated as zero. Siblings with 2.5,
        // 1.5 and null give 4.0, and every cavity at this level receives that same total.
        double sTotalCavity = 0.0;
        for (BOMFidesItemDTO fidesItem: fidesItems) {
            BigDecimal sCavity = fidesItem.getSCavity();
            sTotalCavity += (sCavity != null ? sCavity.doubleValue() : 0.0);
        }

        // Read once before the loop, so each cavity among these siblings starts from the
        // hermeticity inherited from above, not from a sibling's combined value.
        Object parentHermeticity = inheritedParamValueMap.get(FidesParamCode.HMC_C_HERMETICITY);
        for(BOMFidesItemDTO fidesItem : fidesItems){
            Long itemId = fidesItem.getId();

            // Fails on the first invalid item. Configs and map entries already added for earlier
            // items stay in fcc and in the maps.
            if(fidesItem.getNotOK()) {
                throw new FidesComputationException("Item id "+itemId+" is invalid and need to be edited.");
            }

            // A hybrid MCM replaces the local map with an empty one. The caller's map is
            // untouched, but this item, its subtree and its later siblings all use the new map.
            if(fidesItem.getType().equals(BOMFidesItemType.HYBRID_MCM)){
                inheritedParamValueMap = new HashMap<>();
                parentHermeticity = null;
            }
            // Restores the parent's hermeticity before each cavity; the value may be null, which
            // setupItemFamilyParams treats as having no parent value.
            if(fidesItem.getType().equals(BOMFidesItemType.CAVITY)){
                inheritedParamValueMap.put(FidesParamCode.HMC_C_HERMETICITY, parentHermeticity);
            }

            // Every child id is recorded, whatever its display mode, including items that fall
            // into none of the branches below.
            childrenIds.add(itemId);

            BOMFidesItemDisplayMode displayMode = BOMUtil.getItemDisplayMode(fidesItem);
            // A container gets no config of its own; only its children are processed, with the
            // same inherited map.
            if(BOMFidesItemDisplayMode.CONTAINER.equals(displayMode)){
                setupComputationItemConfigsRec(productId, fidesItem, fidesComputation, fcc, mpMap, hierarchyMap, providedLambdaMap, inheritedParamValueMap);
            }
            else if (BOMFidesItemDisplayMode.PROVIDED_LAMBDA.equals(displayMode)) {
                // Provided-lambda items keep their given lambda and get neither a config nor a
                // walk into children.
                providedLambdaMap.put(itemId, fidesItem.getProvidedLambda());
            }
            else if (BOMFidesItemDisplayMode.COMPUTED_LAMBDA.equals(displayMode)) {
                MissionProfileDTO missionProfile = fidesItem.getMissionProfile();
                FamilyDTO family = fidesItem.getFamily();
                FidesComputationItemConfig fcic = new FidesComputationItemConfig(fidesItem.getId(), fidesItem.getName(), family, fidesItem.getIsInHmc());

                // Order matters: the attribute and family steps may put entries into the inherited
                // map, and setupInheritedParams runs after them, so this item also receives values
                // it has just exported.
                setupItemAttributeParams(fidesComputation, fcic, fidesItem, sTotalCavity, inheritedParamValueMap);
                setupItemFamilyParams(fcic, fidesItem, family, inheritedParamValueMap);
                setupInheritedParams(fidesComputation, fcic, fidesItem, inheritedParamValueMap);
                setupItemMPPhases(fcic, mpMap, missionProfile);

                fcc.addItemConfig(fcic);

                // Children are walked after this item's entries are in the map, so they inherit
                // them.
                setupComputationItemConfigsRec(productId, fidesItem, fidesComputation, fcc, mpMap, hierarchyMap, providedLambdaMap, inheritedParamValueMap);
            }
        }

        // Top-level children are stored under a null key; leaf items get no entry at all.
        if(!childrenIds.isEmpty()) {
            hierarchyMap.put(parentItemId, childrenIds);
        }
    }

    /**
     * Registers the item's Pi factors, cavity surfaces, quantity and all mission-phase values on
     * fcic. For cavity and hybrid items it also exports values into the inherited map.
     */
    private void setupItemAttributeParams(FidesComputation fidesComputation, FidesComputationItemConfig fcic, BOMFidesItemDTO item, double sTotalCavity,  Map<FidesParamCode, Object> inheritedParamValueMap) throws FidesComputationException {
        addPiValue(fidesComputation, fcic, FidesParamCode.PI_PROCESS.getCode(), item.getPiProcess(), true, false, null);

        PiDTO piProcessHMC = item.getPiProcessHMC();
        // The HMC process factor is required, and flagged as HMC, only when the item is in an HMC;
        // otherwise a missing value becomes the expression "1".
        addPiValue(fidesComputation, fcic, FidesParamCode.PI_PROCESS_HMC.getCode(), piProcessHMC,
                item.getIsInHmc(),
                item.getIsInHmc(),
                null
        );

        // A cavity exports its HMC process factor, even when null, and registers its own surface
        // together with the sibling total computed by the caller.
        if(item.getType().equals(BOMFidesItemType.CAVITY)){
            inheritedParamValueMap.put(FidesParamCode.PI_PROCESS_HMC, piProcessHMC);

            addBigDecimalValue(fcic, FidesParamCode.S_CAVITY.getCode(), mpPhaseDTO -> item.getSCavity(),  true);
            addValue(fcic, FidesParamCode.S_TOTAL_CAVITY.getCode(), mpPhaseDTO -> sTotalCavity,  true);
        }

        addPiValue(fidesComputation, fcic, FidesParamCode.PI_RUGGEDISING.getCode(), item.getPiRuggedising(), true, false, null);

        // PI_LF is never required; a missing item value falls back to the expression "1".
        addPiValue(fidesComputation, fcic, FidesParamCode.PI_LF.getCode(), item.getPiLF(), false, false,
                FidesExpression.of("1")
        );

        // The quantity is read from the item each time a phase value is requested, not copied now.
        addValue(fcic, FidesParamCode.QUANTITY.getCode(), mpPhaseDTO -> Double.valueOf(item.getQuantity()),  false);

        FamilyDTO family = item.getFamily();
        if(family != null) {
            // Required only when the family defines a form code for the factor.
            addPiValue(fidesComputation, fcic, FidesParamCode.PI_PM.getCode(), item.getPiPM(), family.getPiPMFormCode() != null, false, null);
            addPiValue(fidesComputation, fcic, FidesParamCode.PI_ITEM.getCode(), item.getPiItem(), family.getPiItemFormCode() != null, false, null);

            PiDTO piPlacement = item.getPiPlacement();
            // Falls back to the family's own placement factor when the item has none; it is
            // required if the family has a form code or such a default.
            addPiValue(fidesComputation, fcic, FidesParamCode.PI_PLACEMENT.getCode(),
                    piPlacement,
                    family.getPiPlacementFormCode() != null || family.getPiPlacement() != null,
                    false,
                    family.getPiPlacement()
            );

            // Only the item's own placement is exported, not the family default, and a null value
            // is stored too.
            if(item.getType().equals(BOMFidesItemType.HYBRID_MCM)) {
                inheritedParamValueMap.put(FidesParamCode.PI_PLACEMENT, piPlacement);
            }
        }

        // Parsed anew on each call, from the application expression of the phase being evaluated,
        // so each phase can use a different expression.
        addValue(fcic, FidesParamCode.PI_APPLICATION.getCode(), mpPhaseDTO ->
                       FidesExpressionParser.parseExpression(mpPhaseDTO.getPiApplication().getValue(), fidesComputation).apply(fcic.getFidesItemId(), mpPhaseDTO),
                        false);

        // These values come straight from the phase DTO passed in, so they vary per phase and are
        // not HMC-flagged.
        addBooleanValue(fcic, FidesParamCode.IS_ON.getCode(), MPPhaseDTO::getIsOn, false);
        addBigDecimalValue(fcic, FidesParamCode.CALENDAR_TIME.getCode(), MPPhaseDTO::getCalendarTime, false);
        addBigDecimalValue(fcic, FidesParamCode.T_AMBIENT.getCode(), MPPhaseDTO::getTAmbient, false);
        addBigDecimalValue(fcic, FidesParamCode.DELTA_T_CYCLING.getCode(), MPPhaseDTO::getDeltaTCycling, false);
        addBigDecimalValue(fcic, FidesParamCode.THETA_CYCLING.getCode(), MPPhaseDTO::getThetaCycling, false);
        addIntegerValue(fcic, FidesParamCode.N_CYCLE.getCode(), MPPhaseDTO::getNCycling, false);
        addBigDecimalValue(fcic, FidesParamCode.T_MAX_CYCLING.getCode(), MPPhaseDTO::getTMaxCycling, false);
        addBigDecimalValue(fcic, FidesParamCode.RH_AMBIENT.getCode(), MPPhaseDTO::getRhAmbient, false);
        addBigDecimalValue(fcic, FidesParamCode.G_RMS.getCode(), MPPhaseDTO::getGRMS, false);
        addFidesEnumValue(fcic, FidesParamCode.PROTECTION_LEVEL.getCode(), MPPhaseDTO::getProtectionLevel, false);
        addFidesEnumValue(fcic, FidesParamCode.POLLUTION_SALINE.getCode(), MPPhaseDTO::getSalinePollution, false);
        addFidesEnumValue(fcic, FidesParamCode.POLLUTION_ENV.getCode(), MPPhaseDTO::getEnvPollution,false);
        addFidesEnumValue(fcic, FidesParamCode.POLLUTION_ZONE.getCode(), MPPhaseDTO::getZonePollution, false);
    }

    /**
     * Registers every current entry of the inherited map as an HMC-flagged parameter on this item,
     * choosing the registration by the value's runtime type.
     */
    private void setupInheritedParams(FidesComputation fidesComputation, FidesComputationItemConfig fcic, BOMFidesItemDTO item, Map<FidesParamCode, Object> inheritedParamValueMap) throws FidesComputationException {
        // The map is shared by reference between siblings. Entries put while handling one item
        // stay visible to the later siblings and their subtrees, unless a hybrid MCM replaced the
        // map. A cavity's hermeticity is reset to its parent's value before each cavity.
        for(Map.Entry<FidesParamCode, Object> inheritedParamEntry : inheritedParamValueMap.entrySet()) {
            FidesParamCode paramCode = inheritedParamEntry.getKey();
            Object paramValue = inheritedParamEntry.getValue();

            // Inherited Pi values are required, so a null expression inside the PiDTO throws here.
            if(paramValue instanceof PiDTO piParamValue) {
                addPiValue(fidesComputation, fcic, paramCode.getCode(), piParamValue, true, true, null);
            }
            else if(paramValue instanceof FidesExpression expresionParamValue){
                // The expression is parsed once at setup time; later evaluation only binds this
                // item's id and the phase.
                FidesExpressionValueProvider valueProvider = FidesExpressionParser.parseExpression(expresionParamValue, fidesComputation);
                addValue(fcic, paramCode.getCode(), mpPhase -> valueProvider.apply(fcic.getFidesItemId(), mpPhase), true);
            }
            else if(paramValue instanceof FidesValueProvider providerParamValue) {
                // Any other type, and null values, match no branch and are skipped without error.
                addValue(fcic, paramCode.getCode(), providerParamValue,  true);
            }
        }
    }

    /**
     * Registers one provider per parameter association of the family and exports selected
     * providers for hybrid and cavity items. Values of the item are grouped by association and
     * then by phase id.
     */
    private void setupItemFamilyParams(FidesComputationItemConfig fcic, BOMFidesItemDTO bomItem, final FamilyDTO family, Map<FidesParamCode, Object> inheritedParamValueMap) throws FidesComputationException {
        if(bomItem.getType().equals(BOMFidesItemType.HYBRID_MCM)) {
            // Stored raw from the family; it reaches descendants only if its runtime type is one
            // that setupInheritedParams handles.
            inheritedParamValueMap.put(FidesParamCode.C_SENS_HMC, family.getCSensibility());
        }

        Map<ItemParamAssocDTO, Map<Long, ItemParamValueDTO>> fidesParamMap = new HashMap<>();

        // Each association gets an entry up front, so a provider is registered even when the item
        // has no value for it.
        List<ItemParamAssocDTO> itemParamAssocs = familyController.getParamAssocs(family.getId());
        for(ItemParamAssocDTO itemParamAssoc : itemParamAssocs) {
            fidesParamMap.put(itemParamAssoc, new HashMap<>());
        }

        List<ItemParamValueDTO> itemParamValues = familyController.getParamValues(bomItem.getId(), family.getId());
        for(ItemParamValueDTO itemParamValue : itemParamValues) {
            // A null phase id marks a value that is not tied to a phase.
            Long phaseId = itemParamValue.getPhaseId();
            ItemParamAssocDTO paramAssoc = itemParamValue.getParamAssoc();
            // Values whose association was not returned above still get their own entry here.
            Map<Long, ItemParamValueDTO> fidesParamValueMap = fidesParamMap.computeIfAbsent(paramAssoc, key -> new HashMap<>());
            fidesParamValueMap.put(phaseId, itemParamValue);
        }

        for(final Map.Entry<ItemParamAssocDTO, Map<Long, ItemParamValueDTO>> paramEntry: fidesParamMap.entrySet()) {
            ItemParamAssocDTO paramAssoc = paramEntry.getKey();
            FidesParamDTO fparam = paramAssoc.getParam();
            FidesValueProvider<Double> provider = newFidesComputationItemProvider(paramAssoc, paramEntry.getValue());
            addItemParamValue(fcic, fparam.getCode(), provider, false);

            // A hybrid exports its delta-T and Csens providers, so items below it can use them as
            // HMC parameters.
            if(bomItem.getType().equals(BOMFidesItemType.HYBRID_MCM)) {
                if(fparam.getCode().equals(FidesParamCode.HMC_DELTA_T_HM.getCode())){
                    inheritedParamValueMap.put(FidesParamCode.HMC_DELTA_T_HM, provider);
                } else if(fparam.getCode().equals(FidesParamCode.HMC_CSENS_CS.getCode())){
                    inheritedParamValueMap.put(FidesParamCode.HMC_CSENS_CS, provider);
                }
            }
            else if(bomItem.getType().equals(BOMFidesItemType.CAVITY)) {
                if(fparam.getCode().equals(FidesParamCode.HMC_CS_TYPE.getCode())) {
                    inheritedParamValueMap.put(FidesParamCode.HMC_CS_TYPE, provider);
                }
                else if(fparam.getCode().equals(FidesParamCode.HMC_C_HERMETICITY.getCode())){
                    // Only providers or null are ever stored under this key, which makes the cast
                    // hold.
                    FidesValueProvider<Double> parentProvider = (FidesValueProvider<Double>)inheritedParamValueMap.get(FidesParamCode.HMC_C_HERMETICITY);
                    if(parentProvider!= null) {
                        // keep the lowest hermeticity between the parent and this cavity
                        Double parentHermiticity = parentProvider.apply(null);
                        Double currentHermiticity = provider.apply(null);
                        FidesValueProvider<Double> hermiticityProvider =
                                mpPhase -> Math.min(parentHermiticity, currentHermiticity);
                        inheritedParamValueMap.put(FidesParamCode.HMC_C_HERMETICITY, hermiticityProvider);
                    }
                    else {
                        inheritedParamValueMap.put(FidesParamCode.HMC_C_HERMETICITY, provider);
                    }
                }
            }
        }
    }

    /**
     * Copies into the item config the ids of all phases of the item's mission profile, in query
     * order. It throws when the document has no phase for that profile.
     */
    private void setupItemMPPhases(FidesComputationItemConfig fcic, Map<Long, List<MPPhaseDTO>> mpMap, MissionProfileDTO missionProfile) throws FidesComputationException {
        List<MPPhaseDTO> mpPhases = mpMap.get(missionProfile.getId());
        if(mpPhases != null) {
            fcic.getMpPhaseIds().addAll(mpPhases.stream().map(FidesEntityDTO::getId).toList()
            );
        } else {
            throw new FidesComputationException("No phases found for mission profile: "+missionProfile);
        }
    }

    /**
     * Builds one family config for each distinct family used by a BOM item of any product of the
     * document.
     */
    private void  setupComputationFamilyConfigs(FidesComputationConfig fcc, Document doc) {
        Map<Long, Family> familyMap = new HashMap<>();
        List<Family> families = familyService.getAll(cb -> {
            CriteriaQuery<Family> query = cb.createQuery(Family.class);
            Root<Family> root = query.from(Family.class);
            query.select(root);
            // The subquery collects the family of every BOM item whose parent product is in the
            // document; the outer query keeps the families whose id is among them.
            Subquery<Long> subquery = cb.createQuery().subquery(Long.class);
            Root<BOMFidesItem> subRoot = subquery.from(BOMFidesItem.class);
            From<?, ?> productTable = StdHibernateUtil.setupJoin(subquery, subRoot, "parentProduct", Product.class, false);
            subquery.select(subRoot.get("family"));
            subquery.where(
                    cb.equal(productTable.get("document"), doc)
            );
            query.where(cb.in(root.get("id")).value(subquery));
            return query;
        }, null);

        for(Family family : families) {
            // Deduplicates by id, keeping the first family returned for each id.
            familyMap.putIfAbsent(family.getId(), family);
        }

        for(Family family : familyMap.values()) {
            FidesComputationFamilyConfig familyConfig = new FidesComputationFamilyConfig(
                    StdMapperManager.getMapper(Family.class, FamilyDTO.class).map(family)
            );

            // All laws of the family are mapped to DTOs and added in list order.
            List<Law> laws = lawService.getAllByFamilyId(family.getId());
            List<LawDTO> lawDTOS = StdMapperManager.getMapper(Law.class, LawDTO.class).map(laws);
            for(LawDTO lawDTO : lawDTOS) {
                familyConfig.addLaw(lawDTO);
            }

            List<FamilyHmcLawModifier> lawModifiers = familyService.getAllLawModifiersByFamily(family);
            for(FamilyHmcLawModifier lawModifier : lawModifiers) {
                Law law = lawModifier.getLaw();
                // Modifiers are keyed by the modified law's name key, type and class, not by its
                // id.
                LawKey lawKey = new LawKey(law.getLawNameKey(), law.getLawType(), law.getLawClass());
                familyConfig.addLawModifier(lawKey, lawModifier.getLawParamName(), lawModifier.getCondition(), lawModifier.getLawParamValue());
            }

            // Also fills the shared table configs in fcc as a side effect.
            List<Long> fidesTableIds = setupComputationTableConfig(fcc, family);
            familyConfig.setFidesTableIds(fidesTableIds);
            fcc.addFamilyConfig(familyConfig);
        }
    }

    /**
     * Returns the ids of the referential tables linked to the family's standard family, adding a
     * config to fcc for each table not yet present. The list is empty when no standard family can
     * be resolved.
     */
    private List<Long> setupComputationTableConfig(FidesComputationConfig fcc, Family family) {
        List<Long>  fidesTableIds = new ArrayList<>();
        StandardFamily standardFamily = null;
        if(family instanceof StandardFamily tmpStandardFamily) {
            standardFamily = tmpStandardFamily;
        } else if(family instanceof CustomFamily customFamily) {
            // A custom family uses the tables of the standard family with the matching code; any
            // other family subtype gets no tables.
            standardFamily = familyService.getStandardFamilyByCode(customFamily.getStandardFamilyCode());
        }

        if(standardFamily != null) {
            List<FidesTableFamilyAssoc> tableAssocs = fidesTableService.getAllFamilyAssocsBy(standardFamily);
            for(FidesTableFamilyAssoc tableAssoc : tableAssocs) {
                FidesTable table = tableAssoc.getTable();
                Long tableId = table.getId();
                // The id is recorded for this family even when another family has already built
                // the table's config.
                fidesTableIds.add(tableId);
                // Rows are loaded once per table id across all families. The HMC flag therefore
                // comes from the first association that created the config, and later associations
                // do not change it.
                if(!fcc.hasTableConfig(tableId)) {
                    List<FidesTableRow> rows = fidesTableService.getAllRowsBy(table);
                    FidesComputationTableConfig tableConfig = new FidesComputationTableConfig();
                    tableConfig.setTable(StdMapperManager.getMapper(FidesTable.class, FidesTableDTO.class).map(table));
                    tableConfig.setRows(StdMapperManager.getMapper(FidesTableRow.class, FidesTableRowDTO.class).map(rows));
                    tableConfig.setInHMC(tableAssoc.isHMC());
                    fcc.addTableConfig(tableId, tableConfig);
                }
            }
        }
        return fidesTableIds;
    }

    /**
     * Resolves the Pi expression, falling back to defaultValue and then to "1" when not required,
     * and registers a provider that evaluates it for this item and a given phase. It throws only
     * when the factor is required and both the Pi and the default are null.
     */
    private void addPiValue(FidesComputation fidesComputation, FidesComputationItemConfig fcic, String key, PiDTO pi, boolean required, boolean inHMC, FidesExpression defaultValue) throws FidesComputationException {
        FidesExpression piValue = pi != null ? pi.getValue() : defaultValue;
        if(piValue == null) {
            if (required) {
                throw new FidesComputationException("Empty required Pi value for item '" + fcic.getFidesItemName() + "' and pi : " + key);
            } else {
                piValue = FidesExpression.of("1");
            }
        }
        // Parsing happens at setup, so an unparsable expression shows up before any phase is
        // evaluated.
        FidesExpressionValueProvider valueProvider = FidesExpressionParser.parseExpression(piValue, fidesComputation);
        addValue(fcic, key,
                mpPhase -> valueProvider.apply(fcic.getFidesItemId(), mpPhase),
                inHMC);
    }

    /**
     * Converts the phase's decimal to a double per call; a null decimal yields a null value rather
     * than zero.
     */
    private void addBigDecimalValue(FidesComputationItemConfig fcic, String key, Function<MPPhaseDTO, BigDecimal> provider, boolean inHMC) throws FidesComputationException {
        addValue(fcic, key,
                mpPhase -> {
                    BigDecimal bigDecimal = provider.apply(mpPhase);
                    return bigDecimal != null ? bigDecimal.doubleValue() : null;
                },
                inHMC);
    }

    /**
     * Same conversion for integers: 3 becomes 3.0 and null stays null.
     */
    private void addIntegerValue(FidesComputationItemConfig fcic, String key, Function<MPPhaseDTO, Integer> provider, boolean inHMC) throws FidesComputationException {
        addValue(fcic, key,
                mpPhase -> {
                    Integer integer = provider.apply(mpPhase);
                    return integer != null ? integer.doubleValue() : null;
                },
                inHMC);
    }

    /**
     * The Boolean is read per phase and the conversion is left to StdMathUtil.booleanToDouble.
     */
    private void addBooleanValue(FidesComputationItemConfig fcic, String key, Function<MPPhaseDTO, Boolean> provider, boolean inHMC) throws FidesComputationException {
        addValue(fcic, key,
                mpPhase -> {
                    Boolean bool = provider.apply(mpPhase);
                    return StdMathUtil.booleanToDouble(bool);
                },
                inHMC);
    }

    /**
     * An enum value is turned into its numeric value as a double; a null enum yields null.
     */
    private void addFidesEnumValue(FidesComputationItemConfig fcic, String key, Function<MPPhaseDTO, FidesEnum> provider, boolean inHMC) throws FidesComputationException {
        addValue(fcic, key,
                mpPhase -> {
                    FidesEnum fidesEnum = provider.apply(mpPhase);
                    return fidesEnum != null ? fidesEnum.getNumValue().doubleValue() : null;
                },
                inHMC);
    }

    private void addItemParamValue(FidesComputationItemConfig fcic, String key, FidesValueProvider<Double> provider, boolean inHMC) throws FidesComputationException {
        addValue(fcic, key, provider, inHMC);
    }

    /**
     * Single registration point for every parameter: it normalizes the key, rejects a null
     * provider and adds the parameter to the item config with its HMC flag.
     */
    private void addValue(FidesComputationItemConfig fcic, String key, FidesValueProvider<Double> provider, boolean inHMC) throws FidesComputationException {
        // Adds a leading underscore only when it is missing, so "x" and "_x" both end up as "_x".
        if(!key.startsWith("_")) {
            key = "_"+key;
        }
        if(provider == null) {
            throw new FidesComputationException("Provider is null for key: "+key);
        }
        // The method reference adapts the provider to the type that addParam expects, and the
        // provider is not called here.
        fcic.addParam(key, provider::apply, inHMC);
    }

    /**
     * Creates the per-phase provider for a family parameter from the item's values grouped by
     * phase id. Any parameter type other than family parameter or application stress throws at
     * setup time.
     */
    private FidesValueProvider<Double> newFidesComputationItemProvider(ItemParamAssocDTO paramAssoc, final Map<Long, ItemParamValueDTO> fidesParamValueMap) throws FidesComputationException {
        FidesParamDTO fidesParam = paramAssoc.getParam();
        FidesValueProvider provider;

        switch (fidesParam.getType()) {
            case FAMILY_PARAM -> provider = (mpPhaseDTO) -> {
                // Family parameters ignore the phase and always read the value stored under the
                // null phase id.
                ItemParamValueDTO itemValue = fidesParamValueMap.get(null);
                return itemValueToDouble(paramAssoc, itemValue);
            };
            case APPL_STRESS -> provider = (mpPhaseDTO) -> {
                // Application stresses use the phase's own value when there is one, else the value
                // under the null key. A phase with id 7 and no entry for 7 therefore falls back to
                // the null key.
                ItemParamValueDTO itemValue = fidesParamValueMap.get(mpPhaseDTO.getId());
                if(itemValue == null) {
                    itemValue = fidesParamValueMap.get(null);
                }
                return itemValueToDouble(paramAssoc, itemValue);
            };
            default -> throw new FidesComputationException("Param is not a family param or an application stress: "+fidesParam.getType() );
        }
        return provider;
    }

    /**
     * Returns NaN for a missing optional value and the stored number when one exists; a missing
     * required value returns null.
     */
    private Double itemValueToDouble(ItemParamAssocDTO paramAssoc, ItemParamValueDTO itemValue) {
        if(itemValue == null && paramAssoc.isOptional()){
            return  Double.NaN;
        } else if(itemValue != null) {
            return itemValue.getValue().doubleValue();
        }
        return null;
    }
}
