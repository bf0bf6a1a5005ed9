/*
 * Enum combo box of pollution levels: saline pollution narrows the choices to LOW then HIGH;
 * otherwise it keeps the list the superclass builds.
 */
package eu.renrero.fides.ui.field;

import com.obtabex.desktop.ui.field.combobox.StdJEnumField;

import eu.renrero.fides.constants.PollutionLevel;

import java.util.ArrayList;
import java.util.List;

public class PollutionLevelField extends StdJEnumField<PollutionLevel> {

    public PollutionLevelField(boolean salinePollution) {
        super(PollutionLevel.class);
        if (salinePollution) {
            List<PollutionLevel> salineList = new ArrayList<>();
            salineList.add(PollutionLevel.LOW);
            salineList.add(PollutionLevel.HIGH);
            setItems(salineList);
        }
    }
}
