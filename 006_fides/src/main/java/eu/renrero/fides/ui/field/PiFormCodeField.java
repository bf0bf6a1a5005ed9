/*
 * Combo box listing the forms returned for the prefix given at construction, labelled by form
 * code. Each refreshUI refetches them from the consumer; on failure it shows an error and sets an
 * empty list.
 */
package eu.renrero.fides.ui.field;

import com.obtabex.desktop.ui.field.combobox.StdJComboBox;
import com.obtabex.oneui.StdUINotificationManager;
import com.obtabex.oneui.table.StdValueProvider;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.utils.exception.StdApplException;
import com.obtabex.utils.log.StdLogger;

import eu.renrero.fides.consumer.FidesFormConsumer;
import eu.renrero.fides.model.referential.form.FidesFormDTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PiFormCodeField extends StdJComboBox<FidesFormDTO> {

    private static final StdLogger logger = StdLogger.get(PiFormCodeField.class);

    private final transient FidesFormConsumer consumer = (FidesFormConsumer) StdSpringUtil.getBean("fidesFormConsumer");

    private final String formNamePrefix;

    public PiFormCodeField(String formFilter) {
        this.formNamePrefix = formFilter;
        // The prefix must be stored before this call, since refreshUI queries with it.
        refreshUI();
    }

    @Override
    protected void initUI() {
        // Installed before the parent's initUI so labels use the form code.
        setLabelProvider((StdValueProvider<FidesFormDTO, String> & Serializable) form -> form.getCode());
        super.initUI();
    }

    @Override
    public void refreshUI() {
        // Starts empty so a failed fetch leaves the combo with no items.
        List<FidesFormDTO> piForms = new ArrayList<>();
        try {
            piForms = consumer.getFidesFormDTOByPrefix(formNamePrefix);
        } catch (StdApplException ex) {
            StdUINotificationManager.showError(logger, "Unable to fetch FIDES forms by prefix : " + formNamePrefix, ex);
        }
        setItems(piForms);
        super.refreshUI();
    }

}
