/*
 * Holds the data shared by menu entries: a fixed code and label, plus a tooltip, an icon key, a
 * separator flag and a position index. The with-methods change this instance and return it,
 * unchecked-cast to whatever subtype the caller expects, so that calls can be chained.
 */
package com.obtabex.oneui.menu;

import lombok.Getter;
import lombok.Setter;

@Getter
public abstract class StdUIAbstractMenuDescriptor {

    private final String code;
    private final String label;

    private String labelTootip;
    private String iconKey;
    private boolean hasSeparator = false;
    @Setter
    private int index;

    protected StdUIAbstractMenuDescriptor(final String code, final String label) {
        this.code = code;
        this.label = label;
        // The tooltip defaults to the label until withTooltip replaces it.
        this.labelTootip = label;
    }

    @SuppressWarnings("unchecked")
    public <Y extends StdUIAbstractMenuDescriptor> Y withTooltip(final String tooltip) {
        labelTootip = tooltip;
        return (Y) this;
    }

    @SuppressWarnings("unchecked")
    public <Y extends StdUIAbstractMenuDescriptor> Y withIcon(final String iconKey) {
        this.iconKey = iconKey;
        return (Y) this;
    }

    @SuppressWarnings("unchecked")
    public <Y extends StdUIAbstractMenuDescriptor> Y withSeparator() {
        hasSeparator = true;
        return (Y) this;
    }
}
