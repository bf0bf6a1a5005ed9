/*
 * Family field whose fetchFamilies supplies the standard families belonging to a given macro
 * family, asking the family consumer for them.
 */
package eu.renrero.fides.ui.field;

import com.obtabex.spring.StdSpringUtil;
import com.obtabex.utils.log.StdLogger;

import eu.renrero.fides.constants.MacroFamily;
import eu.renrero.fides.consumer.FamilyConsumer;
import eu.renrero.fides.model.family.StandardFamilyDTO;

import java.util.List;

public class StandardFamilyField extends AbstractFamilyField<StandardFamilyDTO> {

    private static final StdLogger logger = StdLogger.get(StandardFamilyField.class);

    /**
     * Static, so the bean is looked up once when the class loads and shared by all instances.
     */
    private static final FamilyConsumer familyConsumer = (FamilyConsumer) StdSpringUtil.getBean("familyConsumer");

    public StandardFamilyField(MacroFamily macroFamily) {
        super(macroFamily);
        // The parent constructor runs first, then init and refreshUI.
        init();
        refreshUI();
    }

    @Override
    protected List<StandardFamilyDTO> fetchFamilies(MacroFamily macroFamily) throws Exception {
        // Any exception from the consumer propagates to the caller of fetchFamilies.
        return familyConsumer.getStandardFamiliesBy(macroFamily);
    }
}
