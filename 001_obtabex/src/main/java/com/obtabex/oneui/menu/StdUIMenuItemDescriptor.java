/*
 * A clickable menu entry that adds an optional keyboard shortcut and a Runnable action to the
 * shared descriptor data. Both are set through chaining methods that return this same instance.
 */
package com.obtabex.oneui.menu;

import com.obtabex.oneui.button.StdUIButtonShortcut;

import lombok.Getter;

@Getter
public class StdUIMenuItemDescriptor extends StdUIAbstractMenuDescriptor {

    private StdUIButtonShortcut shortcut;
    private Runnable menuAction;

    public StdUIMenuItemDescriptor(final String code, final String label) {
        super(code, label);
    }

    public StdUIMenuItemDescriptor withAction(final Runnable action) {
        this.menuAction = action;
        return this;
    }

    public StdUIMenuItemDescriptor withShortcut(final StdUIButtonShortcut shortcut) {
        this.shortcut = shortcut;
        return this;
    }
}
