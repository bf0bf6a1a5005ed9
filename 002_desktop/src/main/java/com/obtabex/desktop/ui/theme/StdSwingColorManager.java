/*
 * Static access point for theme colours. Six getters delegate to a Spring bean named
 * swingColorManager, whose subclass supplies the primary, secondary and tertiary colours. Error
 * and success backgrounds are decoded from style hex values, and the application background comes
 * from the current look and feel.
 */
package com.obtabex.desktop.ui.theme;

import com.obtabex.oneui.StdUIStyle;
import com.obtabex.spring.StdSpringUtil;

import java.awt.Color;

import javax.swing.UIManager;

public abstract class StdSwingColorManager {

    public final static String BEAN_NAME = "swingColorManager";
    private static StdSwingColorManager instance;

    /**
     * The bean is looked up on first use and cached; while the lookup yields null, it is retried
     * on each call.
     */
    private static StdSwingColorManager getInstance() {
        if (instance == null) {
            instance = (StdSwingColorManager) StdSpringUtil.getBean(BEAN_NAME);
        }
        return instance;
    }

    public static Color getPrimaryBackground() {
        // Returns null when no bean is found, so callers must accept a missing colour.
        return getInstance() != null ? getInstance().getPrimaryBackgroundColor() : null;
    }

    public static Color getPrimaryForeground() {
        return getInstance() != null ? getInstance().getPrimaryForegroundColor() : null;
    }

    public static Color getSecondaryBackground() {
        return getInstance() != null ? getInstance().getSecondaryBackgroundColor() : null;
    }

    public static Color getSecondaryForeground() {
        return getInstance() != null ? getInstance().getSecondaryForegroundColor() : null;
    }

    public static Color getTertiaryBackground() {
        return getInstance() != null ? getInstance().getTertiaryBackgroundColor() : null;

    }

    public static Color getTertiaryForeground() {
        return getInstance() != null ? getInstance().getTertiaryForegroundColor() : null;
    }

    public static Color getErrorBackground() {
        return Color.decode(StdUIStyle.STYLE_BACKGROUND_RED.getHexValue());
    }

    public static Color getSuccessBackground() {
        return Color.decode(StdUIStyle.STYLE_BACKGROUND_GREEN.getHexValue());
    }

    public static Color getApplicationBackground() {
        // Depends on the installed look and feel, and is null if that key holds no colour.
        return UIManager.getColor("Panel.background");
    }

    protected abstract Color getPrimaryBackgroundColor();

    protected abstract Color getPrimaryForegroundColor();

    protected abstract Color getSecondaryBackgroundColor();

    protected abstract Color getSecondaryForegroundColor();

    protected abstract Color getTertiaryBackgroundColor();

    protected abstract Color getTertiaryForegroundColor();

}
