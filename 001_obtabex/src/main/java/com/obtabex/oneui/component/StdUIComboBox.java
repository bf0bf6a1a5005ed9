/*
 * Selection field over a list of serializable items. Per-item providers turn each item into its
 * label, icon and tooltip.
 */
package com.obtabex.oneui.component;

import com.obtabex.oneui.form.StdUIField;
import com.obtabex.oneui.table.StdValueProvider;

import java.io.Serializable;
import java.util.List;

public interface StdUIComboBox<T extends Serializable> extends StdUIField<T> {
    String BEAN_NAME = "uiComboBox";

    void setItems(List<T> items);

    @Override
    void setTooltip(String tooltip);

    void setIcon(String iconKey);

    @Override
    void setLabelProvider(StdValueProvider<T, String> labelProvider);

    /**
     * Only the icon provider is new here; the label and tooltip providers are redeclared from
     * StdUIField.
     */
    void setIconProvider(StdValueProvider<T, String> iconProvider);

    @Override
    void setTooltipProvider(StdValueProvider<T, String> tooltipProvider);
}
