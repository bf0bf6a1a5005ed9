/*
 * A label that displays an icon looked up by key through StdSwingIconFactory, adding a string-key
 * overload to JLabel's setIcon.
 */
package com.obtabex.desktop.ui.component;

import com.obtabex.desktop.ui.image.StdSwingIconFactory;
import com.obtabex.oneui.component.StdUIIcon;

public class StdJIcon extends StdJLabel implements StdUIIcon {

    public void setIcon(String iconKey) {
        setIcon(StdSwingIconFactory.getIcon(iconKey));
    }
}
