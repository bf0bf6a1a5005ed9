/*
 * Dropdown of MacroFamily values limited to those BOMUtil.getAvailableMacroFamily returns for the
 * given item type and HMC flag. Each value is shown as its label followed by its upper-cased code
 * in gray.
 */
package eu.renrero.fides.ui.field;

import com.obtabex.desktop.ui.field.combobox.StdJEnumField;

import eu.renrero.fides.BOMUtil;
import eu.renrero.fides.constants.BOMFidesItemType;
import eu.renrero.fides.constants.MacroFamily;

import java.util.List;

public class MacroFamilyField extends StdJEnumField<MacroFamily> {

    private final BOMFidesItemType itemType;

    private final boolean inHMC;

    public MacroFamilyField(BOMFidesItemType itemType, boolean inHMC	) {
        super(MacroFamily.class);
        this.itemType = itemType;
        this.inHMC = inHMC;
        // items depend on itemType, which is only available from here on
        init();
        setLabelProvider(item -> {
            return "<html>" + item.getLabel() + " <span style='color:gray'>[" + item.getCode().toUpperCase() + "]</span></html>";
        });
    }

    @Override
    protected void init() {
        // Items are loaded only once itemType is set; a null itemType leaves the list empty.
        if (itemType != null) {
            super.init();
        }
    }

    @Override
    protected List<MacroFamily> getItems(Class<MacroFamily> enumClass) {
        // Replaces the enum's full value list with the filtered one.
        return BOMUtil.getAvailableMacroFamily(itemType, inHMC);
    }

}
