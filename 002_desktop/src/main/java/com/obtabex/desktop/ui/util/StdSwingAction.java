package com.obtabex.desktop.ui.util;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Named Swing action that runs the given code, e.g. for an action map entry bound to a shortcut.
 */
public class StdSwingAction extends AbstractAction {

    /**
     * transient keeps the code out of the action's serialized form.
     */
    private final transient Runnable action;

    public StdSwingAction(String name, Runnable action) {
        super(name);
        this.action = action;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        action.run();
    }

}
