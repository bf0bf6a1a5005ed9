/*
 * Serializable, fluent description of a button: label, tooltip, icon key, primary style, default
 * focus, shortcut, enabled state and click action. Both constructors are private, so instances
 * come only from the static factories. The setter-style methods then change that same instance and
 * return it, so a chain of calls builds one object. A StdUIButton takes the finished descriptor
 * through setDescriptor.
 */
package com.obtabex.oneui.button;

import java.io.Serializable;
import java.util.function.Consumer;

import lombok.Getter;

public class StdUIButtonDescriptor implements Serializable {
    @Getter
    private String label;
    @Getter
    private String tooltip;
    @Getter
    private String iconKey;
    @Getter
    private boolean isPrimary;
    @Getter
    private boolean focusByDefault;
    @Getter
    private StdUIButtonShortcut shortcut;
    /**
     * Defaults to true, so a descriptor is enabled unless isEnabled(false) is called.
     */
    @Getter
    private boolean enabled = true;
    /**
     * Stays null unless onCLick sets it.
     */
    @Getter
    private Consumer<StdUIButton> onClickAction;

    public static StdUIButtonDescriptor fromLabel(String label) {
        return new StdUIButtonDescriptor(label);
    }

    public static StdUIButtonDescriptor fromIcon(String tooltip, String iconKey) {
        // The label is null here, so the tooltip would also start as null; withTooltip then sets
        // it. For example fromIcon("Save", key) gives label null and tooltip "Save".
        return StdUIButtonDescriptor.fromIconLabel(null, iconKey).withTooltip(tooltip);
    }

    public static StdUIButtonDescriptor fromIconLabel(String label, String iconKey) {
        return new StdUIButtonDescriptor(label, iconKey);
    }

    private StdUIButtonDescriptor(String label) {
        this(label, null);
    }

    private StdUIButtonDescriptor(String label, String iconKey) {
        this.label = label;
        // The tooltip starts as the label, so fromLabel("Ok") has the tooltip "Ok" until
        // withTooltip replaces it.
        this.tooltip = label;
        this.iconKey = iconKey;
    }

    public StdUIButtonDescriptor withTooltip(String tooltip) {
        this.tooltip = tooltip;
        return this;
    }

    public StdUIButtonDescriptor withPrimaryStyle() {
        this.isPrimary = true;
        return this;
    }

    public StdUIButtonDescriptor onCLick(Consumer<StdUIButton> action) {
        this.onClickAction = action;
        return this;
    }

    public StdUIButtonDescriptor focus(boolean focus) {
        this.focusByDefault = focus;
        return this;
    }

    public StdUIButtonDescriptor withShortcut(StdUIButtonShortcut shortcut) {
        this.shortcut = shortcut;
        return this;
    }

    public StdUIButtonDescriptor isEnabled(boolean isEnabled) {
        this.enabled = isEnabled;
        return this;
    }
}
