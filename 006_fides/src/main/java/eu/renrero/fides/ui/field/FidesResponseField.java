/*
 * Combo box of FidesResponseDTO choices whose items, labels and tooltips are all set together by
 * setFidesResponses.
 */
package eu.renrero.fides.ui.field;

import com.obtabex.desktop.ui.field.combobox.StdJComboBox;
import com.obtabex.spring.util.StdSerializeUtil;

import eu.renrero.fides.model.referential.form.FidesResponseDTO;
import eu.renrero.fides.ui.pi.UIFidesResponseField;

import java.util.List;

public class FidesResponseField extends StdJComboBox<FidesResponseDTO> implements UIFidesResponseField {

    public void setFidesResponses(List<FidesResponseDTO> responses) {
        setLabelProvider(it -> {
            StringBuilder sb = new StringBuilder();
            String label = it.getLabel();
            if (label != null && !label.isBlank()){
                sb.append(label).append(" - ");
            }
            // Example: label "Low" gives "Low - " followed by the formatted value; a null or blank
            // label shows the value alone. The response's value must be non-null here.
            sb.append(StdSerializeUtil.doubleToString(it.getValue().doubleValue()));
            return sb.toString();
        });
        setTooltipProvider(FidesResponseDTO::getDescription);
        setItems(responses);
    }

    @Override
    public void setValue(FidesResponseDTO value) {
        super.setValue(value);
    }
}
