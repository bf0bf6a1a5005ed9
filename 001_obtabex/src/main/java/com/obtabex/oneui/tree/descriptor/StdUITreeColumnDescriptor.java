/*
 * Describes how one tree column renders an item of type T: the constructor sets a label provider,
 * and optional icon and tooltip providers can be added, each mapping an item to a String. The
 * with-methods change this same instance and return it, so calls can be chained after
 * construction.
 */
package com.obtabex.oneui.tree.descriptor;

import com.obtabex.oneui.table.StdValueProvider;

import java.io.Serializable;

@lombok.Getter
@SuppressWarnings("serial")
public class StdUITreeColumnDescriptor<T extends Serializable> implements Serializable {

    private StdValueProvider<T, String> labelProvider;
    /**
     * Stays null unless withIconProvider is called, since the constructor sets only the label
     * provider.
     */
    private StdValueProvider<T, String> iconProvider;
    private StdValueProvider<T, String> tooltipProvider;

    public StdUITreeColumnDescriptor(StdValueProvider<T, String> labelProvider) {
        this.labelProvider = labelProvider;
    }

    public StdUITreeColumnDescriptor<T> withIconProvider(StdValueProvider<T, String> iconProvider) {
        this.iconProvider = iconProvider;
        return this;
    }

    public StdUITreeColumnDescriptor<T> withTooltipProvider(StdValueProvider<T, String> tooltipProvider) {
        this.tooltipProvider = tooltipProvider;
        return this;
    }

    public StdUITreeColumnDescriptor<T> withLabelProvider(StdValueProvider<T, String> labelProvider) {
        this.labelProvider = labelProvider;
        return this;
    }

}
