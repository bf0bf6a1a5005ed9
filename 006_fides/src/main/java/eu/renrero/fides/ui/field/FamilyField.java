/*
 * Family field for a single BOM item type: fetchFamilies loads the macro family's families through
 * the family consumer and keeps only those that BOMUtil.filterAvailableFamilies allows for that
 * type.
 */
package eu.renrero.fides.ui.field;

import com.obtabex.spring.StdSpringUtil;
import com.obtabex.utils.log.StdLogger;

import eu.renrero.fides.BOMUtil;
import eu.renrero.fides.constants.BOMFidesItemType;
import eu.renrero.fides.constants.MacroFamily;
import eu.renrero.fides.consumer.FamilyConsumer;
import eu.renrero.fides.model.family.FamilyDTO;

import java.util.List;

public class FamilyField extends AbstractFamilyField<FamilyDTO> {

	private static final StdLogger logger = StdLogger.get(FamilyField.class);

	/**
	 * Hides the inherited static field of the same name, so this class uses its own lookup.
	 */
	private static final FamilyConsumer familyConsumer = (FamilyConsumer) StdSpringUtil.getBean("familyConsumer");

	private final BOMFidesItemType bomItemType;

	public FamilyField(MacroFamily macroFamily, BOMFidesItemType bomItemType) {
		super(macroFamily);
		this.bomItemType = bomItemType;
		// bomItemType is assigned before init and refreshUI run, because refreshUI calls
		// fetchFamilies, which reads it; the super constructor calls neither.
		init();
		refreshUI();
	}

	@Override
	protected List<FamilyDTO> fetchFamilies(MacroFamily macroFamily) throws Exception {
		List<FamilyDTO> families = familyConsumer.getFamiliesBy(macroFamily);

		return BOMUtil.filterAvailableFamilies(macroFamily, bomItemType, families);
	}

}
