/*
 * Pairs a LawClass dropdown with a picture of the chosen class, shown below it in a white scroll
 * panel. The picture follows the selection both through a listener on the dropdown and directly in
 * setValue. A null value never clears it, so the last picture stays. Value, read-only state,
 * errors, tooltips, providers and listeners are forwarded to the dropdown.
 */
package eu.renrero.fides.ui.field;

import com.obtabex.desktop.ui.component.StdJImage;
import com.obtabex.desktop.ui.field.combobox.StdJEnumField;
import com.obtabex.desktop.ui.panel.StdJGBC;
import com.obtabex.desktop.ui.panel.StdJPanel;
import com.obtabex.desktop.ui.panel.StdJScrollPanel;
import com.obtabex.oneui.component.StdUIImage;
import com.obtabex.oneui.form.StdUIValueChangeListener;
import com.obtabex.oneui.table.StdValueProvider;
import com.obtabex.spring.util.StdListenerRegistration;

import eu.renrero.fides.constants.LawClass;
import eu.renrero.fides.ui.family.law.UILawClassField;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;

public class LawClassField extends StdJPanel implements UILawClassField {
    /**
     * Held through the StdUIImage interface and cast to Component where it is put into the scroll
     * panel.
     */
    private final StdUIImage image;

    private final StdJEnumField<LawClass> field;

    public LawClassField() {
        this.image = new StdJImage();
        this.field = new StdJEnumField<>(LawClass.class);

        field.addValueChangeListener(e -> {
            // Null selections are ignored, leaving the previous image in place.
            if (e.getValue() != null) {
                image.setResourcePath(e.getValue().getImagePath());
            }
        });

        // Row 0 holds the dropdown, stretched across the full width.
        add(field, new StdJGBC(0, 0).setWeight(100, 0).setFill(GridBagConstraints.HORIZONTAL));

        StdJScrollPanel scrollPanel = new StdJScrollPanel((Component) image);
        // Keeps at least 400 by 80 pixels for the image even when the layout is tight.
        scrollPanel.setMinimumSize(new Dimension(400, 80));
        scrollPanel.getViewport().setBackground(Color.WHITE);

        // Row 1 holds the image panel, also stretched horizontally.
        add(scrollPanel, new StdJGBC(0, 1).setWeight(100, 0).setFill(GridBagConstraints.HORIZONTAL).setInsets(5, 0, 5, 0));
    }

    @Override
    public void setReadOnly(boolean b) {
        field.setReadOnly(b);
    }

    @Override
    public boolean isReadOnly() {
        return field.isReadOnly();
    }

    @Override
    public void setValue(LawClass value) {
        field.setValue(value);
        if (value != null) {
            // Set here as well, so the picture matches a programmatic value whether or not the
            // dropdown's listener runs for it.
            image.setResourcePath(value.getImagePath());
        }
    }

    @Override
    public LawClass getValue() {
        return field.getValue();
    }

    public StdListenerRegistration addValueChangeListener(StdUIValueChangeListener<LawClass> listener) {
        return field.addValueChangeListener(listener);
    }

    public void setTooltip(String s) {
        field.setTooltip(s);
    }

    @Override
    public String getTooltip() {
        return field.getTooltip();
    }

    @Override
    public void setErrorMessage(String s) {
        field.setErrorMessage(s);
    }

    @Override
    public void clearErrorMessage() {
        field.clearErrorMessage();
    }

    @Override
    public boolean hasError() {
        return field.hasError();
    }

    public void setLabelProvider(StdValueProvider<LawClass, String> labelProvider) {
        field.setLabelProvider(labelProvider);
    }

    public void setTooltipProvider(StdValueProvider<LawClass, String> tooltipProvider) {
        field.setTooltipProvider(tooltipProvider);
    }
}
