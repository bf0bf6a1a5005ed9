/*
 * Edits a FidesExpression as text, with a help button beside it and a Ctrl+Space popup listing the
 * FIDES params loaded once at construction. Pressing Ctrl+Space records the caret in
 * insertPosition and opens the popup. The popup filters the loaded params by code and shows each
 * with an icon and a colored HTML label. On selection it splices "_" plus the code into the
 * current text at the recorded position. Value, read-only state, errors, tooltips and listeners
 * are all forwarded to the inner text field.
 */
package eu.renrero.fides.ui.field;

import com.obtabex.desktop.ui.component.StdJLazyDescriptionComponent;
import com.obtabex.desktop.ui.dialog.StdJAutocompletePopup;
import com.obtabex.desktop.ui.field.textfield.StdJAbstractTextField;
import com.obtabex.desktop.ui.panel.StdJGBC;
import com.obtabex.desktop.ui.panel.StdJPanel;
import com.obtabex.oneui.StdUINotificationManager;
import com.obtabex.oneui.form.StdUIField;
import com.obtabex.oneui.form.StdUIValueChangeListener;
import com.obtabex.oneui.table.StdValueProvider;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.util.StdListenerRegistration;
import com.obtabex.utils.exception.StdApplException;
import com.obtabex.utils.log.StdLogger;

import eu.renrero.fides.consumer.FidesParamConsumer;
import eu.renrero.fides.item.FidesExpression;
import eu.renrero.fides.model.referential.param.FidesParamDTO;

import java.awt.GridBagConstraints;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

public class FidesExpressionField extends StdJPanel implements StdUIField<FidesExpression> {

    private static final StdLogger logger = StdLogger.get(FidesExpressionField.class);

    private StdJAutocompletePopup<FidesParamDTO> dialog;

    /**
     * Loaded once in the constructor and never refreshed; empty when loading fails, so the popup
     * and filter then offer nothing.
     */
    private List<FidesParamDTO> fidesParamDTOList;

    /**
     * Caret offset captured when the popup opens; the selection callback reads it later to split
     * the current text.
     */
    private int insertPosition = 0;

    private StdJAbstractTextField<FidesExpression> textField;

    private StdJLazyDescriptionComponent helpButton;

    /**
     * Field initializers run before the constructor body, so the consumer bean is already there
     * when the constructor loads the params.
     */
    private final transient FidesParamConsumer consumer = (FidesParamConsumer) StdSpringUtil.getBean("fidesParamConsumer");

    public FidesExpressionField() {
        try {
            fidesParamDTOList = consumer.getAllParams();
        } catch (StdApplException ex) {
            // A failed load is reported and replaced by an empty list, so the field is still
            // built.
            StdUINotificationManager.showError(logger, "Unable to fetch all FIDES params", ex);
            fidesParamDTOList = new ArrayList<>();
        }

        helpButton = new StdJLazyDescriptionComponent(530, 650, "QUESTION_MARK");
        helpButton.setTxtSupplier(() -> StdSpringUtil.getMessage("FIDES_EXPRESSION_INFO"));
        helpButton.refreshUI();

        textField = new StdJAbstractTextField<>() {
            @Override
            protected FidesExpression stringToValue(String input) throws Exception {
                // Text becomes a value only through FidesExpression.of; together with
                // valueToString below this forms the text/value round trip.
                return FidesExpression.of(input);
            }

            @Override
            protected String valueToString(FidesExpression value) {
                if (value != null) {
                    return value.getExpression();
                }
                // A null value shows as empty text.
                return "";
            }
        };

        // The text field takes all extra width, and the help button keeps its natural size in the
        // next column.
        add(textField, new StdJGBC(0, 0).setWeight(100, 0).setFill(GridBagConstraints.HORIZONTAL));
        add(helpButton, new StdJGBC(1, 0).setWeight(0, 0));

        dialog = new StdJAutocompletePopup<>(StdSpringUtil.getMessage("FIDES_PARAM_POPUP"),
                fidesParamDTOList,
                fidesParamDTO -> {
                    FidesExpression currentExpression = getValue();
                    // With no current value the result is just the underscore-prefixed code.
                    // Example: text "a+b", caret 2 and code X give "a+" + " _X " + "b" = "a+ _X
                    // b".
                    String newFidesExpression = "_" + fidesParamDTO.getCode();
                    if (currentExpression != null) {
                        String val = currentExpression.getExpression();
                        // Both pieces are cut from the text as it is at selection time, using the
                        // caret taken when the popup opened.
                        String[] splitValues = {val.substring(0, insertPosition), val.substring(insertPosition)};
                        newFidesExpression = splitValues[0] + " " + newFidesExpression + " " + splitValues[1];
                    }
                    setValue(FidesExpression.of(newFidesExpression));
                    // dialog is read here only when a param is picked, which is after the
                    // constructor has assigned it.
                    dialog.close();
                },
                this::filterFidesParam);
        dialog.getAutoCompleteList().setIconProvider(item -> getFidesParamIcon(item));
        dialog.getAutoCompleteList().setLabelProvider(item -> getFidesParamLabel(item));

        // Ctrl+Space opens the param popup, inserting at the caret position
        textField.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent e) {
                // The typed character is compared with the space key code while Control is held.
                if (e.getKeyChar() == KeyEvent.VK_SPACE && e.isControlDown()) {
                    insertPosition = textField.getCaretPosition();
                    dialog.open();
                }
            }
        });
    }

    private List<FidesParamDTO> filterFidesParam(String filter) {
        List<FidesParamDTO> filteredList = new ArrayList<>();
        for (FidesParamDTO fidesParamDTO : fidesParamDTOList) {
            // Matching is a case-sensitive substring test on the code; an empty filter keeps every
            // param.
            if (fidesParamDTO.getCode().contains(filter)) {
                filteredList.add(fidesParamDTO);
            }
        }
        return filteredList;
    }

    private String getFidesParamIcon(FidesParamDTO fidesParam) {
        // The switch has one case per value type and no default, so a new value type needs a case
        // here.
        return switch (fidesParam.getValueType()) {
            case STRING -> "TEXT";
            case BOOL -> "BOOLEAN";
            case NUMERIC -> "NUMERIC";
            case LIST -> "LIST";
        };
    }

    private String getFidesParamLabel(FidesParamDTO fidesParam) {
        // Color marks the param's type; every type has a case, so a new type must be added here
        // too.
        String color = switch (fidesParam.getType()) {
            case PI -> "red";
            case FIDES_TABLE -> "orange";
            case APPL_STRESS -> "purple";
            case ATTRIBUTE -> "green";
            case FAMILY_PARAM -> "#4682b4";
        };
        // The label is the code in the type's color after three spaces, then the unit in gray
        // brackets when it is neither null nor blank, wrapped in html tags so Swing renders the
        // colors.
        String htmlLabel = "<html>" +
                "<span style=\"color:" + color + "\">   " + fidesParam.getCode() + "</span>";
        String unit = fidesParam.getUnit();
        if (unit != null && !unit.isBlank()) {
            htmlLabel += "<span style=\"color:gray\"> [" + fidesParam.getUnit() + "]</span>";
        }
        htmlLabel += "</html>";
        return htmlLabel;
    }

    @Override
    public void setReadOnly(boolean b) {
        textField.setReadOnly(b);
    }

    @Override
    public boolean isReadOnly() {
        return textField.isReadOnly();
    }

    @Override
    public void setValue(FidesExpression value) {
        textField.setValue(value);
    }

    @Override
    public FidesExpression getValue() {
        return textField.getValue();
    }

    public StdListenerRegistration addValueChangeListener(StdUIValueChangeListener<FidesExpression> listener) {
        return textField.addValueChangeListener(listener);
    }

    public void setTooltip(String s) {
        textField.setTooltip(s);
    }

    @Override
    public String getTooltip() {
        return textField.getTooltip();
    }

    @Override
    public void setErrorMessage(String s) {
        textField.setErrorMessage(s);
    }

    @Override
    public void clearErrorMessage() {
        textField.clearErrorMessage();
    }

    @Override
    public boolean hasError() {
        return textField.hasError();
    }

    public void setLabelProvider(StdValueProvider<FidesExpression, String> labelProvider) {
        textField.setLabelProvider(labelProvider);
    }

    public void setTooltipProvider(StdValueProvider<FidesExpression, String> tooltipProvider) {
        textField.setTooltipProvider(tooltipProvider);
    }
}
