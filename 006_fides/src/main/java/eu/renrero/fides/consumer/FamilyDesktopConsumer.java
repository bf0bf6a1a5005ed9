/*
 * Connects desktop code to the FamilyController bean for families, document-scoped custom
 * families, item parameter values and parameter associations. DTO arguments are reduced to ids
 * before the call. Where an argument may be null (the item, the family or the mission-profile
 * phase), a null id is passed instead; where it may not, a null argument throws
 * NullPointerException before the controller is reached. Standard families are only looked up
 * here, while custom families can also be saved, deleted and copied between documents.
 */
package eu.renrero.fides.consumer;

import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.jpa.StdQueryDTO;
import com.obtabex.utils.exception.StdApplException;

import eu.renrero.fides.api.controller.FamilyController;
import eu.renrero.fides.constants.MacroFamily;
import eu.renrero.fides.model.DocumentDTO;
import eu.renrero.fides.model.FidesEntityDTO;
import eu.renrero.fides.model.bom.BOMFidesItemDTO;
import eu.renrero.fides.model.bom.ItemParamAssocDTO;
import eu.renrero.fides.model.bom.ItemParamValueDTO;
import eu.renrero.fides.model.family.CustomFamilyDTO;
import eu.renrero.fides.model.family.FamilyDTO;
import eu.renrero.fides.model.family.StandardFamilyDTO;
import eu.renrero.fides.model.mp.MPPhaseDTO;
import eu.renrero.fides.model.referential.param.FidesParamDTO;

import java.util.List;

/**
 * Family consumer implementation for desktop
 */
public class FamilyDesktopConsumer implements FamilyConsumer {

    /**
     * Resolved once from the Spring context; all calls go through it.
     */
    private final FamilyController familyController;

    /**
     * Constructor
     *
     */
    public FamilyDesktopConsumer() {
        this.familyController = StdSpringUtil.getBean(FamilyController.class);
    }

    @Override
    public List<FamilyDTO> getFamiliesBy(MacroFamily macroFamily) {
        return familyController.getFamiliesBy(macroFamily);
    }

    public List<StandardFamilyDTO> getAllStandardFamilies() throws StdApplException {
        return familyController.getAllStandardFamilies();
    }

    @Override
    public List<StandardFamilyDTO> getStandardFamiliesBy(MacroFamily macroFamily) throws StdApplException {
        return familyController.getStandardFamiliesBy(macroFamily);
    }

    public StandardFamilyDTO getStandardFamilyByFamilyCode(String familyCode) throws StdApplException {
        return familyController.getStandardFamilyByFamilyCode(familyCode);
    }

    public Long countCustomFamilies(DocumentDTO documentDTO, StdQueryDTO queryDTO) throws StdApplException {
        // Custom families are counted within the given document, which must not be null.
        return familyController.countCustomFamilies(documentDTO.getId(), queryDTO);
    }

    public List<CustomFamilyDTO> getCustomFamiliesBy(DocumentDTO documentDTO, StdQueryDTO queryDTO)
            throws StdApplException {
        return familyController.getCustomFamilies(documentDTO.getId(), queryDTO);
    }

    public CustomFamilyDTO saveCustomFamily(CustomFamilyDTO customFamilyDTO, Boolean copy) throws StdApplException {
        // The copy flag is passed through unchanged; being a Boolean, it may be null, and the
        // controller decides what that means.
        return familyController.saveCustomFamily(customFamilyDTO, copy);
    }

    public void deleteCustomFamily(CustomFamilyDTO customFamilyDTO) throws StdApplException {
        familyController.deleteCustomFamily(customFamilyDTO);
    }

    public boolean copyCustomFamilies(DocumentDTO document, List<CustomFamilyDTO> familiesToCopy)
            throws StdApplException {
        // The target document and the families to copy are both sent as ids, so each family's
        // identity rests on its getId value.
        return familyController.copyCustomFamilies(document.getId(),
                familiesToCopy.stream().map(FidesEntityDTO::getId).toList());
    }

    public ItemParamValueDTO getParamValue(BOMFidesItemDTO bomFidesItem, FamilyDTO family, FidesParamDTO param,
            MPPhaseDTO mpPhase) throws StdApplException {
        // The item, family and parameter are required, and the parameter is identified by its code
        // rather than an id. The phase is optional: without one, a null phase id is sent.
        return familyController.getParamValue(bomFidesItem.getId(), family.getId(), param.getCode(),
                mpPhase != null ? mpPhase.getId() : null);
    }

    public List<ItemParamValueDTO> getParamValues(BOMFidesItemDTO item, FamilyDTO family) throws StdApplException {
        // Either argument may be null and is then sent as a null id, for example to fetch values
        // for an item regardless of family.
        return familyController.getParamValues(item != null ? item.getId() : null, family != null ? family.getId() : null);
    }

    public List<ItemParamValueDTO> getParamValues(List<BOMFidesItemDTO> items) throws StdApplException {
        // The item list is passed whole, so the controller works out ids itself, unlike the
        // overload above.
        return familyController.getParamValues(items);
    }

    public void saveParamValues(BOMFidesItemDTO item, List<ItemParamValueDTO> paramValues) throws StdApplException {
        // Requires a non-null item; the values are saved under that item's id.
        familyController.saveParamValues(item.getId(), paramValues);
    }

    public ItemParamValueDTO saveParamValue(ItemParamValueDTO paramValue) throws StdApplException {
        return familyController.saveParamValue(paramValue);
    }

    public List<ItemParamAssocDTO> getParamAssocs(FamilyDTO family) throws StdApplException {
        // A null family is sent as a null family id.
        return familyController.getParamAssocs(family != null ? family.getId() : null);
    }

    public List<ItemParamAssocDTO> saveParamAssocs(FamilyDTO family, List<ItemParamAssocDTO> items)
            throws StdApplException {
        // Here the whole family DTO goes to the controller's saveItemParams, not just its id.
        return familyController.saveItemParams(family, items);
    }

}
