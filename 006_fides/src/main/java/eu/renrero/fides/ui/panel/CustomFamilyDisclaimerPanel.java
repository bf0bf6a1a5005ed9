/*
 * Shows a fixed warning banner with the error background, a warning icon and the custom-family
 * disclaimer text; it holds no state and nothing in it changes after construction.
 */
package eu.renrero.fides.ui.panel;

import com.obtabex.desktop.ui.component.StdJLabel;
import com.obtabex.desktop.ui.image.StdSwingIconFactory;
import com.obtabex.desktop.ui.panel.StdJGBC;
import com.obtabex.desktop.ui.panel.StdJPanel;
import com.obtabex.spring.StdSpringUtil;

import eu.renrero.fides.ui.theme.FidesColorManager;

import java.awt.Color;
import java.awt.GridBagConstraints;

import javax.swing.BorderFactory;

public class CustomFamilyDisclaimerPanel extends StdJPanel {
    ///////////////////////////////////////////////////////////////////////////
    // Constructors
    ///////////////////////////////////////////////////////////////////////////
    public CustomFamilyDisclaimerPanel() {
        this.setBackground(FidesColorManager.getErrorBackground());
        this.setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY));

        // Components
        StdJLabel warningLabel = new StdJLabel(StdSwingIconFactory.getIcon("WARNING"));
        this.add(warningLabel, new StdJGBC(0, 0).setWeight(0, 0).setFill(GridBagConstraints.NONE).setInsets(10, 10, 10, 5));

        StdJLabel disclaimerLabel = new StdJLabel(StdSpringUtil.getMessage("CUSTOM_FAMILY_DISCLAIMER"));
        // Same layout as the notification banner: the icon keeps its size and the disclaimer, at a
        // higher column, absorbs the extra width.
        this.add(disclaimerLabel, new StdJGBC(10, 0).setWeight(100, 0).setFill(GridBagConstraints.HORIZONTAL).setInsets(10, 5, 10, 10));
    }
}
