package eu.renrero.fides.api.controller;

import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.access.StdSecured;
import com.obtabex.spring.jpa.StdCriteriaBuilder;
import com.obtabex.spring.jpa.StdQueryDTO;
import com.obtabex.spring.mapper.StdMapperManager;

import eu.renrero.fides.api.service.DocumentService;
import eu.renrero.fides.api.service.bom.BOMFidesItemService;
import eu.renrero.fides.api.service.family.FamilyService;
import eu.renrero.fides.api.service.mp.MPPhaseService;
import eu.renrero.fides.api.service.referential.FidesParamService;
import eu.renrero.fides.constants.MacroFamily;
import eu.renrero.fides.model.bom.BOMFidesItemDTO;
import eu.renrero.fides.model.bom.ItemParamAssocDTO;
import eu.renrero.fides.model.bom.ItemParamValueDTO;
import eu.renrero.fides.model.family.CustomFamilyDTO;
import eu.renrero.fides.model.family.FamilyDTO;
import eu.renrero.fides.model.family.StandardFamilyDTO;
import eu.renrero.fides.persistence.model.Document;
import eu.renrero.fides.persistence.model.bom.BOMFidesItem;
import eu.renrero.fides.persistence.model.bom.ItemParamAssoc;
import eu.renrero.fides.persistence.model.bom.ItemParamValue;
import eu.renrero.fides.persistence.model.family.CustomFamily;
import eu.renrero.fides.persistence.model.family.Family;
import eu.renrero.fides.persistence.model.family.StandardFamily;

import jakarta.persistence.criteria.CriteriaBuilder;
import jakarta.persistence.criteria.CriteriaQuery;
import jakarta.persistence.criteria.Root;

import java.util.ArrayList;
import java.util.List;

/**
 * Standard and custom families, their parameter associations and the parameter values of the BOM
 * items, restricted by the FAM_R, FAM_U and FAM_D codes.
 */
public class FamilyController extends FidesController {

    private final DocumentService documentService = StdSpringUtil.getBean(DocumentService.class);
    private final FamilyService familyService = StdSpringUtil.getBean(FamilyService.class);
    private final BOMFidesItemService bomFidesItemService = StdSpringUtil.getBean(BOMFidesItemService.class);
    private final FidesParamService fidesParamService = StdSpringUtil.getBean(FidesParamService.class);
    private final MPPhaseService mpPhaseService = StdSpringUtil.getBean(MPPhaseService.class);

    // Families

    /**
     * Standard and custom families of the macro family.
     */
    @StdSecured("FAM_R")
    public List<FamilyDTO> getFamiliesBy(final MacroFamily macroFamily) {
        return StdMapperManager.getMapper(Family.class, FamilyDTO.class).map(this.familyService.getAllBy(macroFamily));
    }

    @StdSecured("FAM_R")
    public List<StandardFamilyDTO> getAllStandardFamilies() {
        return StdMapperManager.getMapper(StandardFamily.class, StandardFamilyDTO.class).map(this.familyService.getAllStandardFamilies());
    }

    @StdSecured("FAM_R")
    public List<StandardFamilyDTO> getStandardFamiliesBy(final MacroFamily macroFamily) {
        return StdMapperManager.getMapper(StandardFamily.class, StandardFamilyDTO.class).map(this.familyService.getAllStandardFamilyBy(macroFamily));
    }

    @StdSecured("FAM_R")
    public StandardFamilyDTO getStandardFamilyByFamilyCode(final String familyCode) {
        return StdMapperManager.getMapper(StandardFamily.class, StandardFamilyDTO.class).map(this.familyService.getStandardFamilyByCode(familyCode));
    }

    // Custom families

    @StdSecured("FAM_R")
    public Long countCustomFamilies(final Long documentId, final StdQueryDTO query) {
        return getCustomFamilyCriteriaBuilder(query, documentId).toCount();
    }

    @StdSecured("FAM_R")
    public List<CustomFamilyDTO> getCustomFamilies(final Long documentId, final StdQueryDTO query) {
        final List<CustomFamily> models = getCustomFamilyCriteriaBuilder(query, documentId).toList().stream()
                .map(CustomFamily.class::cast).toList();
        return StdMapperManager.getMapper(CustomFamily.class, CustomFamilyDTO.class).map(models);
    }

    /**
     * Only custom families have a document, so the restriction keeps the custom families of this
     * document.
     */
    private StdCriteriaBuilder<Family> getCustomFamilyCriteriaBuilder(final StdQueryDTO queryDTO, final Long documentId) {
        final Document document = this.documentService.getById(documentId);

        return new StdCriteriaBuilder<>(Family.class, this.familyService, queryDTO) {
            @Override
            protected void setupQuery(final CriteriaBuilder cb, final CriteriaQuery<?> query, final Root<Family> root, final StdQueryDTO queryDTO) {
                query.where(cb.equal(cb.treat(root, CustomFamily.class).get("document"), document));
            }
        };
    }

    /**
     * A new family (copy false) takes the settings, parameters and laws of its standard family; a
     * copy is saved as it is.
     */
    @StdSecured("FAM_U")
    public CustomFamilyDTO saveCustomFamily(final CustomFamilyDTO dto, final Boolean copy) {
        CustomFamily model = StdMapperManager.getMapper(CustomFamilyDTO.class, CustomFamily.class).map(dto);
        if (Boolean.TRUE.equals(copy)) {
            model = this.familyService.saveCustomFamily(model);
        } else {
            model = this.familyService.saveNewCustomFamily(model);
        }
        return StdMapperManager.getMapper(CustomFamily.class, CustomFamilyDTO.class).map(model);
    }

    /**
     * Deletes the stored family with its parameter associations and laws. An unknown id does
     * nothing.
     */
    @StdSecured("FAM_D")
    public void deleteCustomFamily(final CustomFamilyDTO dto) {
        final Family family = this.familyService.getById(dto.getId());
        if (family instanceof CustomFamily customFamily) {
            this.familyService.deleteCustomFamily(customFamily);
        }
    }

    /**
     * Returns false only when the document does not exist.
     */
    @StdSecured("FAM_U")
    public boolean copyCustomFamilies(final Long documentId, final List<Long> familyIdsToCopy) {
        final Document document = this.documentService.getById(documentId);
        if (document != null) {
            final List<CustomFamily> familiesToCopy = this.familyService.getAllCustomFamiliesByIds(familyIdsToCopy);
            this.familyService.copyCustomFamilies(document, familiesToCopy);
            return true;
        }

        return false;
    }

    // Parameter values

    /**
     * The value of the family parameter paramCode for the item, in the phase phaseId (a null
     * phase gives the value that applies to all phases). Null when none is stored.
     */
    @StdSecured("FAM_R")
    public ItemParamValueDTO getParamValue(final Long fidesItemId, final Long familyId, final String paramCode, final Long phaseId) {
        final ItemParamValue model = this.familyService.getParamValuesBy(this.bomFidesItemService.getById(fidesItemId),
                this.familyService.getById(familyId), this.fidesParamService.getByCode(paramCode), this.mpPhaseService.getById(phaseId));
        return StdMapperManager.getMapper(ItemParamValue.class, ItemParamValueDTO.class).map(model);
    }

    /**
     * The stored values of the item for the family; empty when the item or the family is not
     * stored.
     */
    @StdSecured("FAM_R")
    public List<ItemParamValueDTO> getParamValues(final Long fidesItemId, final Long familyId) {
        final BOMFidesItem fidesItem = this.bomFidesItemService.getById(fidesItemId);
        final Family family = this.familyService.getById(familyId);
        if (fidesItem == null || family == null) {
            return new ArrayList<>();
        }
        return StdMapperManager.getMapper(ItemParamValue.class, ItemParamValueDTO.class).map(this.familyService.getAllParamValuesBy(fidesItem, family));
    }

    /**
     * The stored values of all the given items.
     */
    @StdSecured("FAM_R")
    public List<ItemParamValueDTO> getParamValues(final List<BOMFidesItemDTO> items) {
        if (items == null || items.isEmpty()) {
            return new ArrayList<>();
        }
        final List<BOMFidesItem> fidesItems = StdMapperManager.getMapper(BOMFidesItemDTO.class, BOMFidesItem.class).map(items);
        return StdMapperManager.getMapper(ItemParamValue.class, ItemParamValueDTO.class).map(this.familyService.getAllParamValuesBy(fidesItems));
    }

    /**
     * Replaces the stored values of the item (for its family) with the given ones.
     */
    @StdSecured("FAM_U")
    public void saveParamValues(final Long fidesItemId, final List<ItemParamValueDTO> paramValues) {
        final BOMFidesItem fidesItem = this.bomFidesItemService.getById(fidesItemId);
        final List<ItemParamValue> models = StdMapperManager.getMapper(ItemParamValueDTO.class, ItemParamValue.class).map(paramValues);
        this.familyService.saveParamValues(fidesItem, models);
    }

    @StdSecured("FAM_U")
    public ItemParamValueDTO saveParamValue(final ItemParamValueDTO paramValue) {
        ItemParamValue model = StdMapperManager.getMapper(ItemParamValueDTO.class, ItemParamValue.class).map(paramValue);
        model = this.familyService.saveParamValue(model);
        return StdMapperManager.getMapper(ItemParamValue.class, ItemParamValueDTO.class).map(model);
    }

    // Parameter associations

    /**
     * The parameters of the family in grid order; empty for a family that is not stored.
     */
    @StdSecured("FAM_R")
    public List<ItemParamAssocDTO> getParamAssocs(final Long familyId) {
        final Family family = this.familyService.getById(familyId);
        if (family == null) {
            return new ArrayList<>();
        }
        return StdMapperManager.getMapper(ItemParamAssoc.class, ItemParamAssocDTO.class).map(this.familyService.getAllParamsBy(family));
    }

    /**
     * Replaces the parameter associations of the family with the given ones.
     */
    @StdSecured("FAM_U")
    public List<ItemParamAssocDTO> saveItemParams(final FamilyDTO familyDTO, final List<ItemParamAssocDTO> items) {
        final Family family = StdMapperManager.getMapper(FamilyDTO.class, Family.class).map(familyDTO);
        final List<ItemParamAssoc> models = StdMapperManager.getMapper(ItemParamAssocDTO.class, ItemParamAssoc.class).map(items);
        return StdMapperManager.getMapper(ItemParamAssoc.class, ItemParamAssocDTO.class).map(this.familyService.saveItemParamAssocs(family, models));
    }

}
