/*
 * Borderless icon button with white text that can scale its icons to a fixed square size.
 * refreshUI runs the parent's refresh and then picks the icon again through the overridden
 * getIconInternal, so both the size and the enabled state apply. setIconSize stores the size and
 * refreshes the button.
 */
package com.obtabex.desktop.ui.button;

import com.obtabex.desktop.ui.image.StdSwingIconFactory;
import com.obtabex.oneui.button.StdUIIconButton;

import java.awt.Color;

import javax.swing.Icon;

public class StdJIconButton extends StdJButton implements StdUIIconButton {

    /**
     * null keeps the factory's default size. A value such as 24 asks for 24x24 versions of both
     * the normal icon and its "_I" variant.
     */
    private Integer iconSize;

    @Override
    public void refreshUI() {
        super.refreshUI();

        setBorder(null);
        setForeground(Color.WHITE);
        setToolTipText(descriptor.getTooltip());

        if (descriptor.getIconKey() != null) {
            // Replaces the icon that super.refreshUI set, which ignored both size and enabled
            // state.
            setIcon(getIconInternal(descriptor.getIconKey(), isEnabled()));
        }

        revalidate();
        repaint();
    }

    public void setIconSize(int size) {
        this.iconSize = size;
        refreshUI();
    }

    @Override
    protected Icon getIconInternal(String iconKey, boolean enabled) {
        // Check for disabled icon
        if (!enabled) {
            Icon inactiveIcon;
            if (iconSize != null) {
                inactiveIcon = StdSwingIconFactory.getIcon(iconKey + INACTIVE_SUFFIX, iconSize, iconSize);
            } else {
                inactiveIcon = StdSwingIconFactory.getIcon(iconKey + INACTIVE_SUFFIX);
            }

            if (inactiveIcon != null) {
                return inactiveIcon;
            }
        }

        if (iconSize != null) {
            return StdSwingIconFactory.getIcon(iconKey, iconSize, iconSize);
        } else {
            return StdSwingIconFactory.getIcon(iconKey);
        }
    }

}
