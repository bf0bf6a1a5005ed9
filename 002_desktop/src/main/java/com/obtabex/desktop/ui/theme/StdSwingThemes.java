/*
 * Switches the Swing look and feel by a Theme value and gives buttons fixed DPI-scaled sizes,
 * based on a toolbar button height read from UIManager with 28 as the fallback.
 */
package com.obtabex.desktop.ui.theme;

import com.obtabex.desktop.ui.util.StdSwingDisplayUtil;
import com.obtabex.utils.log.StdLogger;

import java.awt.Dimension;

import javax.swing.AbstractButton;
import javax.swing.UIManager;

public class StdSwingThemes {
    private final static StdLogger logger = StdLogger.get(StdSwingThemes.class);

    public static final String TOOLBAR_BUTTON_HEIGH_PROP = "ToolBar.Button.Height";
    public static final int TOOLBAR_BUTTON_DEFAULT_HEIGHT = 28;

    public static final int FIELD_DEFAULT_HEIGHT = 25;

    /**
     * Width-to-height ratio for thin buttons: 13 wide for every 28 high.
     */
    public static final double THIN_ICON_RATIO = 13.0 / 28.0;

    public enum Theme {
        SYSTEM,
        JAVA,
        NIMBUS,
        SEAGLASS,
        FLATLAF,
    }

    public static void loadTheme(Theme theme) {
        // Any failure is only logged as a warning and leaves the previous look and feel in place.
        try {
            switch (theme) {
                case SYSTEM:
                    UIManager.setLookAndFeel((UIManager.getSystemLookAndFeelClassName()));
                    break;
                case JAVA:
                    UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
                    break;
                case NIMBUS:
                    // If no installed look and feel is named Nimbus, nothing changes and nothing
                    // is logged.
                    for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                        if ("Nimbus".equals(info.getName())) {
                            UIManager.setLookAndFeel(info.getClassName());
                            break;
                        }
                    }
                    break;
                case SEAGLASS:
                    UIManager.setLookAndFeel("com.seaglasslookandfeel.SeaGlassLookAndFeel");

                    break;
                case FLATLAF:
                    // Falls through to the default case, whose break ends the switch.
                    StdSwingThemeFlatLafSetup.setup();
                default:
                    break;
            }
        } catch (Exception e) {
            logger.warn("Error occured on init theme " + theme.name());
        }

    }

    public static void configureSize(AbstractButton but, int size) {
        configureSize(but, size, size);
    }

    public static void configureSize(AbstractButton but, int width, int height) {
        // Both sizes are DPI-scaled first; setting minimum, maximum and preferred to the same
        // value keeps layout managers from resizing the button.
        int w = StdSwingDisplayUtil.getDpiScaledValue(width);
        int h = StdSwingDisplayUtil.getDpiScaledValue(height);

        // Use all size property
        but.setSize(w, h);
        but.setMinimumSize(new Dimension(w, h));
        but.setMaximumSize(new Dimension(w, h));
        but.setPreferredSize(new Dimension(w, h));
    }

    public static void configureSize(AbstractButton but) {
        configureSize(but, StdSwingThemes.getDefaultButtonHeight());
    }

    public static void configureSizeThinSize(AbstractButton but) {
        // With the default height of 28, the width is (int)(28 * 13 / 28) = 13 and the height is
        // 28, and both are then scaled.
        configureSize(but, (int) (StdSwingThemes.getDefaultButtonHeight() * THIN_ICON_RATIO), StdSwingThemes.getDefaultButtonHeight());
    }

    public static int getDefaultButtonHeight() {
        // UIManager.getInt yields 0 when the key is missing or not an Integer, and 0 falls back to
        // 28.
        int height = UIManager.getInt(TOOLBAR_BUTTON_HEIGH_PROP);
        if (height == 0) {
            height = TOOLBAR_BUTTON_DEFAULT_HEIGHT;
        }
        return height;
    }
}
