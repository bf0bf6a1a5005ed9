/*
 * JButton driven by a StdUIButtonDescriptor. setDescriptor stores the descriptor and refreshUI
 * applies its label, tooltip, icon, primary colours, click action, keyboard shortcut and initial
 * focus. Subclasses reuse refreshUI and override getIconInternal to change how the icon is chosen.
 * setEnabled swaps to an inactive icon variant when the factory has one.
 */
package com.obtabex.desktop.ui.button;

import com.obtabex.desktop.ui.image.StdSwingIconFactory;
import com.obtabex.desktop.ui.theme.StdSwingColorManager;
import com.obtabex.desktop.ui.util.StdSwingAction;
import com.obtabex.desktop.ui.util.StdSwingUtil;
import com.obtabex.oneui.button.StdUIButton;
import com.obtabex.oneui.button.StdUIButtonDescriptor;
import com.obtabex.oneui.button.StdUIButtonShortcut;

import java.awt.EventQueue;
import java.awt.event.ActionListener;
import java.util.function.Consumer;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class StdJButton extends JButton implements StdUIButton {

    protected static final String INACTIVE_SUFFIX = "_I";

    /**
     * Must be set through setDescriptor before refreshUI or setEnabled is called, because both
     * read it without a null check.
     */
    protected StdUIButtonDescriptor descriptor;

    private ActionListener listener;

    public void setDescriptor(StdUIButtonDescriptor buttonDescriptor) {
        this.descriptor = buttonDescriptor;
        refreshUI();
    }

    @Override
    public void refreshUI() {
        setText(descriptor.getLabel());
        setToolTipText(descriptor.getTooltip());
        // A null icon key leaves whatever icon the button already has.
        if (descriptor.getIconKey() != null) {
            setIcon(StdSwingIconFactory.getIcon(descriptor.getIconKey()));
        }

        // Primary buttons take the secondary colours from the colour manager. Other buttons keep
        // the colours they had before.
        if (descriptor.isPrimary()) {
            setBackground(StdSwingColorManager.getSecondaryBackground());
            setForeground(StdSwingColorManager.getSecondaryForeground());
        }

        if (listener == null && descriptor.getOnClickAction() != null) {
            // the listener is kept so that it is registered only once
            listener = e -> descriptor.getOnClickAction().accept(this);
            addActionListener(listener);
        }

        // This runs on every refresh. ActionMap and InputMap entries are replaced under the same
        // shortcut name, so repeated calls do not stack. WHEN_IN_FOCUSED_WINDOW fires the key
        // anywhere in the window.
        if (descriptor.getShortcut() != null && descriptor.getOnClickAction() != null) {
            registerShortcut(descriptor.getShortcut(), descriptor.getOnClickAction());
        }

        if (descriptor.isFocusByDefault()) {
            // Focus is requested through the event queue, so it happens after the events already
            // pending, not inside the refresh.
            EventQueue.invokeLater(this::requestFocus);
        }

        revalidate();
        repaint();
    }

    protected void registerShortcut(StdUIButtonShortcut shortcut, Consumer<StdUIButton> onClickAction) {
        String shortcutName = shortcut.name();
        this.getActionMap().put(shortcutName, new StdSwingAction(shortcutName, () -> onClickAction.accept(this)));
        this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(shortcut.getSwingKey()),
                shortcutName);
    }

    @Override
    public void setEnabled(boolean enabled) {
        setEnabledInternal(enabled);
        setIcon(getIconInternal(descriptor.getIconKey(), enabled));
    }

    public void setWidth(int buttonWidth) {
        StdSwingUtil.setComponentWidth(this, buttonWidth);
    }

    protected void setEnabledInternal(boolean enabled) {
        super.setEnabled(enabled);
    }

    /**
     * Example: a disabled button with key "SAVE" first asks the factory for "SAVE_I". It falls
     * back to "SAVE" when that lookup returns null.
     */
    protected Icon getIconInternal(String iconKey, boolean enabled) {
        // Check for disabled icon
        if (!enabled) {
            Icon inactiveIcon = StdSwingIconFactory.getIcon(iconKey + INACTIVE_SUFFIX);
            if (inactiveIcon != null) {
                return inactiveIcon;
            }
        }

        return StdSwingIconFactory.getIcon(iconKey);
    }
}
