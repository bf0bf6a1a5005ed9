/*
 * Installs the FlatLaf IntelliJ look and feel, then overrides UIManager defaults for buttons,
 * split panes, text areas, focus, tab underlines and the combo box delegate.
 */
package com.obtabex.desktop.ui.theme;

import com.formdev.flatlaf.FlatIntelliJLaf;
import com.obtabex.desktop.ui.field.combobox.StdJComboBoxUI;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.UIManager;
import javax.swing.border.Border;

public class StdSwingThemeFlatLafSetup {

    public static void setup() {
        // Must run before customize, because Button.background copies Panel.background from the
        // installed look and feel.
        FlatIntelliJLaf.setup();
        customize();
    }

    private static void customize() {
        UIManager.put("Button.background", UIManager.get("Panel.background"));

        // These colours come from StdSwingColorManager and are null if its bean is not found;
        // putting null removes the key instead of setting it.
        UIManager.put("ToggleButton.selectedBackground", StdSwingColorManager.getSecondaryBackground());
        UIManager.put("ToggleButton.selectedForeground", StdSwingColorManager.getSecondaryForeground());
        
        UIManager.put("Button.selectedBackground", StdSwingColorManager.getSecondaryBackground());
        UIManager.put("Button.selectedForeground", StdSwingColorManager.getSecondaryForeground());

        UIManager.put("SplitPane.dividerSize", 2);

        UIManager.put("SplitPane.background", new Color(230, 230, 230));
        UIManager.put("SplitPaneDivider.style", "plain");

        Border textAreaLineBorder = BorderFactory.createLineBorder(Color.LIGHT_GRAY);
        Border textAreaPaddingBorder = BorderFactory.createEmptyBorder(2, 6, 2, 6);
        Border textAreaBorder = BorderFactory.createCompoundBorder(textAreaLineBorder, textAreaPaddingBorder);
        UIManager.put("TextArea.border", textAreaBorder);
        UIManager.put("Component.focusedBorderColor", Color.LIGHT_GRAY);

        UIManager.put("Component.focusWidth", 0);

         UIManager.put("TabbedPane.underlineColor", StdSwingColorManager.getSecondaryBackground());
         UIManager.put("TabbedPane.inactiveUnderlineColor", StdSwingColorManager.getSecondaryBackground());
         
         // Maps the ComboBoxUI key to StdJComboBoxUI, so combo boxes created afterwards use it as
         // their delegate.
         UIManager.put("ComboBoxUI", StdJComboBoxUI.class.getName());
    }
}
