/*
 * Enum combo box of Pi types, limited to constants whose isPiItem returns true by filtering the
 * full list the superclass builds.
 */
package eu.renrero.fides.ui.field;

import com.obtabex.desktop.ui.field.combobox.StdJEnumField;
import com.obtabex.oneui.form.StdUIField;

import eu.renrero.fides.constants.PiType;

import java.util.List;

public class PiItemTypeField extends StdJEnumField<PiType> implements StdUIField<PiType> {
    public PiItemTypeField() {
        super(PiType.class);
    }

    @Override
    protected List<PiType> getItems(Class<PiType> enumClass) {
        List<PiType> piTypes = super.getItems(enumClass);
        return piTypes.stream().filter(PiType::isPiItem).toList();
    }
}
