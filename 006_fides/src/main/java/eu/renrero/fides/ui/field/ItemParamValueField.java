/*
 * Edits one parameter value of an item association through a single inner editor chosen by the
 * parameter's value type. NUMERIC uses a double field, BOOL a boolean field, LIST a combo of
 * loaded list items, and STRING gets no editor. Whatever the editor, the value travels as a
 * BigDecimal inside an ItemParamValueDTO, which the field keeps and reuses between setValue and
 * getValue. Listeners registered here are notified only from setValue; edits in the inner editor
 * only update that editor's tooltip. An info button is added when the association's info key
 * resolves to a message.
 */
package eu.renrero.fides.ui.field;

import com.obtabex.desktop.ui.component.StdJLazyDescriptionComponent;
import com.obtabex.desktop.ui.field.combobox.StdJBooleanField;
import com.obtabex.desktop.ui.field.combobox.StdJComboBox;
import com.obtabex.desktop.ui.field.textfield.StdJDoubleField;
import com.obtabex.desktop.ui.panel.StdJGBC;
import com.obtabex.desktop.ui.panel.StdJPanel;
import com.obtabex.oneui.StdUINotificationManager;
import com.obtabex.oneui.form.StdUIField;
import com.obtabex.oneui.form.StdUIValueChangeEvent;
import com.obtabex.oneui.form.StdUIValueChangeListener;
import com.obtabex.oneui.table.StdValueProvider;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.util.StdListenerRegistration;
import com.obtabex.spring.util.StdSerializeUtil;
import com.obtabex.utils.log.StdLogger;
import com.obtabex.utils.util.StdMathUtil;

import eu.renrero.fides.consumer.FidesParamConsumer;
import eu.renrero.fides.model.bom.ItemParamAssocDTO;
import eu.renrero.fides.model.bom.ItemParamValueDTO;
import eu.renrero.fides.model.referential.param.FidesParamDTO;
import eu.renrero.fides.model.referential.param.FidesParamListItemDTO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ItemParamValueField extends StdJPanel implements StdUIField<ItemParamValueDTO> {

    private static final StdLogger logger = StdLogger.get(ItemParamValueField.class);

    /**
     * Fetched by type from the Spring context when the instance is created, before the constructor
     * body loads list items.
     */
    private final transient FidesParamConsumer fidesParamConsumer = StdSpringUtil.getBean(FidesParamConsumer.class);

    private final ItemParamAssocDTO itemParamAssoc;

    /**
     * Own listener list, separate from the inner editors' listeners; filled by
     * addValueChangeListener and read only in setValue.
     */
    private final List<StdUIValueChangeListener<ItemParamValueDTO>> listeners;

    private final StdJDoubleField numericField;

    private final StdJBooleanField booleanField;

    private final StdJComboBox<FidesParamListItemDTO> listField;

    /**
     * The one editor placed on the panel; null for STRING, and the delegating methods below call
     * it directly.
     */
    private final StdUIField<?> currentField;

    private boolean isUserAction = true;

    /**
     * Current value in the field, updated on setValue() and on getValue()
     */
    private ItemParamValueDTO value;

    /**
     * Items of a LIST param, used by setValue to find the item with a matching number; stays null
     * when loading fails or the type is not LIST.
     */
    private List<FidesParamListItemDTO> currentItems;

    public ItemParamValueField(ItemParamAssocDTO itemParamAssoc) {
        this.itemParamAssoc = itemParamAssoc;
        this.listeners = new ArrayList<>();

        // All three editors are built whatever the type, so setValue and getValue can address any
        // of them; only currentField is added to the panel.
        numericField = new StdJDoubleField();
        numericField.addValueChangeListener(e -> numericField.setTooltip(StdSerializeUtil.doubleToString(e.getValue())));

        booleanField = new StdJBooleanField();
        booleanField.addValueChangeListener(e -> booleanField.setTooltip(StdSerializeUtil.booleanToString(e.getValue())));

        listField = new StdJComboBox<>();
        listField.addValueChangeListener(e -> {
            FidesParamListItemDTO newValue = e.getValue();
            if (newValue != null) {
                listField.setTooltip(newValue.getDescription());
            } else {
                listField.setTooltip(null);
            }
        });
        listField.setLabelProvider(FidesParamListItemDTO::getName);
        listField.setTooltipProvider(FidesParamListItemDTO::getDescription);

        FidesParamDTO fidesParam = itemParamAssoc.getParam();
        currentField = switch (fidesParam.getValueType()) {
            case STRING -> null;
            case BOOL -> booleanField;
            case NUMERIC -> numericField;
            case LIST -> {
                try {
                    currentItems = fidesParamConsumer.getListItems(fidesParam);
                    listField.setItems(currentItems);
                } catch (Exception ex) {
                    // A failed load is reported and the combo stays empty, but it is still used as
                    // the editor.
                    StdUINotificationManager.showError(logger, "Unable to load list items for FIDES param : " + fidesParam.getCode(), ex);
                }
                yield listField;
            }
        };

        if (currentField != null) {
            // The param's unit is shown as the editor's suffix.
            currentField.setSuffix(fidesParam.getUnit());
            add(currentField);
        }
        String infoMsg = StdSpringUtil.getMessage(itemParamAssoc.getInfoKey());
        // missing message keys are returned prefixed with "!!!"
        if (!infoMsg.startsWith("!!!")) {
            StdJLazyDescriptionComponent infoButton = new StdJLazyDescriptionComponent("QUESTION_MARK");
            infoButton.setIconSize(15);
            infoButton.setTxtSupplier(() -> infoMsg);
            add(infoButton, new StdJGBC(1, 0).setWeight(0, 0));
            infoButton.refreshUI();
        }
    }

    @Override
    public void setReadOnly(boolean b) {
        currentField.setReadOnly(b);
    }

    @Override
    public boolean isReadOnly() {
        return currentField.isReadOnly();
    }

    @Override
    public void setValue(ItemParamValueDTO value) {
        // Stored first, so a later getValue writes into this same DTO instance.
        this.value = value;
        isUserAction = false;
        try {
            if (value != null && value.getValue() != null) {
                BigDecimal bigDecimalValue = value.getValue();
                switch (itemParamAssoc.getParam().getValueType()) {
                    case STRING -> {}
                    case NUMERIC -> numericField.setValue(bigDecimalValue.doubleValue());
                    case BOOL ->
                        booleanField.setValue(StdMathUtil.doubleToBoolean(bigDecimalValue.doubleValue()));
                    case LIST -> {
                        if (currentItems != null) {
                            for (FidesParamListItemDTO currentItem : currentItems) {
                                // Compared numerically, so 1.0 matches 1.00.
                                // If no item matches, the previous selection is kept.
                                if (currentItem.getNumValue().compareTo(bigDecimalValue) == 0) {
                                    listField.setValue(currentItem);
                                    break;
                                }
                            }
                        }
                    }
                }
            } else {
                // A missing DTO or number resets the editor: numeric empty, boolean false, list
                // unselected.
                switch (itemParamAssoc.getParam().getValueType()) {
                    case STRING -> {}
                    case NUMERIC ->
                        numericField.setValue(null);
                    case BOOL ->
                        booleanField.setValue(false);
                    case LIST ->
                        listField.setValue(null);
                }
            }
        } finally {
            isUserAction = true;
        }

        // Listeners get the DTO exactly as passed, including null, after the editor has been
        // updated.
        listeners.forEach(listener -> listener.valueChanged(new StdUIValueChangeEvent<>(this, value)));
    }

    @Override
    public ItemParamValueDTO getValue() {
        // Reuses the DTO from setValue, or creates one bound to itemParamAssoc, then overwrites
        // its number from the editor, so the caller's DTO changes as well.
        value = setupValue();
        BigDecimal valueToSet = null;
        switch (itemParamAssoc.getParam().getValueType()) {
            case STRING -> {}
            case NUMERIC -> {
                if (numericField.getValue() != null) {
                    // Example: the double field holding 2.5 stores the BigDecimal from
                    // StdMathUtil.toBigDecimal(2.5) in the DTO.
                    valueToSet = StdMathUtil.toBigDecimal(numericField.getValue());
                }
            }
            case BOOL ->
                valueToSet = StdMathUtil.toBigDecimal(StdMathUtil.booleanToDouble(booleanField.getValue()));
            case LIST -> {
                if (listField.getValue() != null) {
                    // The stored number is the selected item's own numValue, so feeding it back to
                    // setValue selects that same item.
                    valueToSet = listField.getValue().getNumValue();
                }
            }
        }
        value.setValue(valueToSet);
        // Without a number (STRING, an empty numeric field, no list selection) null is returned,
        // while the kept DTO now holds a null number.
        if (value.getValue() == null) {
            return null;
        }
        return value;
    }

    private ItemParamValueDTO setupValue() {
        // Created once on first need and then kept in value.
        if (value == null) {
            value = new ItemParamValueDTO();
            value.setParamAssoc(itemParamAssoc);
        }
        return value;
    }

    public StdListenerRegistration addValueChangeListener(StdUIValueChangeListener<ItemParamValueDTO> listener) {
        listeners.add(listener);
        // The returned registration removes the listener; adding the same listener twice notifies
        // it twice, and each removal drops one entry.
        return () -> listeners.remove(listener);
    }

    public void setTooltip(String s) {

    }

    @Override
    public String getTooltip() {
        return currentField.getTooltip();
    }

    @Override
    public void setErrorMessage(String s) {
        currentField.setErrorMessage(s);
    }

    @Override
    public void clearErrorMessage() {
        currentField.clearErrorMessage();
    }

    @Override
    public boolean hasError() {
        return currentField.hasError();
    }

    public void setLabelProvider(StdValueProvider<ItemParamValueDTO, String> labelProvider) {

    }

    public void setTooltipProvider(StdValueProvider<ItemParamValueDTO, String> tooltipProvider) {

    }
}
