/*
 * Shows a bordered banner with an icon and a message about the number of deviations. With zero it
 * shows a success background and a check icon; otherwise it shows an error background, a warning
 * icon and the count. Both labels start empty and are only filled once refreshUI is called with a
 * count.
 */
package eu.renrero.fides.ui.panel;

import com.obtabex.desktop.ui.component.StdJLabel;
import com.obtabex.desktop.ui.image.StdSwingIconFactory;
import com.obtabex.desktop.ui.panel.StdJGBC;
import com.obtabex.desktop.ui.panel.StdJPanel;
import com.obtabex.spring.StdSpringUtil;

import eu.renrero.fides.ui.result.compliance.ComplianceNotificationPanel;
import eu.renrero.fides.ui.theme.FidesColorManager;

import java.awt.Color;
import java.awt.GridBagConstraints;

import javax.swing.BorderFactory;
import javax.swing.Icon;

public class ComplianceNotificationDesktopPanel extends StdJPanel implements ComplianceNotificationPanel {
    ///////////////////////////////////////////////////////////////////////////
    // Fields
    ///////////////////////////////////////////////////////////////////////////
    private StdJLabel iconLabel;
    private StdJLabel msgLabel;

    ///////////////////////////////////////////////////////////////////////////
    // Constructors
    ///////////////////////////////////////////////////////////////////////////
    public ComplianceNotificationDesktopPanel() {
        this.setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY));

        // Components
        iconLabel = new StdJLabel();
        this.add(iconLabel, new StdJGBC(0, 0).setWeight(0, 0).setFill(GridBagConstraints.NONE).setInsets(10, 10, 10, 5));

        msgLabel = new StdJLabel();
        // Column 10 only has to be greater than the icon's column 0 to place the message to its
        // right. The horizontal weight lets the message take all extra width while the icon keeps
        // its natural size.
        this.add(msgLabel, new StdJGBC(10, 0).setWeight(100, 0).setFill(GridBagConstraints.HORIZONTAL).setInsets(10, 5, 10, 10));
    }

    ///////////////////////////////////////////////////////////////////////////
    // Methods
    ///////////////////////////////////////////////////////////////////////////
    public void refreshUI(Long nCroDeviations) {
        Color background;
        Icon icon;
        String msg;

        if (nCroDeviations == 0) {
            background = FidesColorManager.getSuccessBackground();
            icon = StdSwingIconFactory.getIcon("CHECK");
            msg = StdSpringUtil.getMessage("DEVIATION_SUCCESS");
        } else {
            background = FidesColorManager.getErrorBackground();
            icon = StdSwingIconFactory.getIcon("WARNING");
            msg = nCroDeviations + " " + StdSpringUtil.getMessage("DEVIATION_ERROR");
        }

        this.setBackground(background);
        iconLabel.setIcon(icon);
        msgLabel.setText(msg);

        refreshUI();
    }
}
