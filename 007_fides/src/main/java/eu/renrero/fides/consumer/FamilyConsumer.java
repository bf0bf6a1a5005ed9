/*
 * Declares the lookups and updates for component families and their parameters. Standard families
 * are read by macro family or by family code. Custom families belong to a document and are
 * counted, listed, saved, deleted and copied. A family's parameter associations are read and saved
 * as a list. Parameter values are read for a FIDES item, optionally narrowed to one parameter and
 * one MPPhaseDTO phase, and are saved one at a time or as a list.
 */
package eu.renrero.fides.consumer;

import com.obtabex.spring.jpa.StdQueryDTO;
import com.obtabex.utils.exception.StdApplException;

import eu.renrero.fides.constants.MacroFamily;
import eu.renrero.fides.model.DocumentDTO;
import eu.renrero.fides.model.bom.BOMFidesItemDTO;
import eu.renrero.fides.model.bom.ItemParamAssocDTO;
import eu.renrero.fides.model.bom.ItemParamValueDTO;
import eu.renrero.fides.model.family.CustomFamilyDTO;
import eu.renrero.fides.model.family.FamilyDTO;
import eu.renrero.fides.model.family.StandardFamilyDTO;
import eu.renrero.fides.model.mp.MPPhaseDTO;
import eu.renrero.fides.model.referential.param.FidesParamDTO;

import java.util.List;

public interface FamilyConsumer {

	public static final String BEAN_NAME = "familyConsumer";

	public List<FamilyDTO> getFamiliesBy(MacroFamily macroFamily) throws StdApplException;

	public List<StandardFamilyDTO> getAllStandardFamilies() throws StdApplException;

	public List<StandardFamilyDTO> getStandardFamiliesBy(MacroFamily macroFamily) throws StdApplException;

	public StandardFamilyDTO getStandardFamilyByFamilyCode(String familyCode) throws StdApplException;

	public Long countCustomFamilies(DocumentDTO document, StdQueryDTO query) throws StdApplException;

	public List<CustomFamilyDTO> getCustomFamiliesBy(DocumentDTO document, StdQueryDTO query)
			throws StdApplException;

	/**
	 * generateParams is a Boolean object rather than a primitive, so callers may pass null as well
	 * as true or false.
	 */
	public CustomFamilyDTO saveCustomFamily(CustomFamilyDTO customFamily, Boolean generateParams) throws StdApplException;

	public void deleteCustomFamily(CustomFamilyDTO customFamily) throws StdApplException;

	public boolean copyCustomFamilies(DocumentDTO document, List<CustomFamilyDTO> inFamilies) throws StdApplException;

	public List<ItemParamAssocDTO> getParamAssocs(FamilyDTO family) throws StdApplException;

	public List<ItemParamAssocDTO> saveParamAssocs(FamilyDTO family, List<ItemParamAssocDTO> inAssocs) throws StdApplException;

	public ItemParamValueDTO getParamValue(BOMFidesItemDTO fidesItem, FamilyDTO family, FidesParamDTO assocParam, MPPhaseDTO phase) throws StdApplException;

	/**
	 * This overload reads values for one item within a given family; the list overload below takes
	 * several items at once and no family.
	 */
	public List<ItemParamValueDTO> getParamValues(BOMFidesItemDTO fidesItem, FamilyDTO family)
			throws StdApplException;
	
	public List<ItemParamValueDTO> getParamValues(List<BOMFidesItemDTO> fidesItems) throws StdApplException;

	public void saveParamValues(BOMFidesItemDTO fidesItem, List<ItemParamValueDTO> inValues) throws StdApplException;

	public ItemParamValueDTO saveParamValue(ItemParamValueDTO value) throws StdApplException;

}
