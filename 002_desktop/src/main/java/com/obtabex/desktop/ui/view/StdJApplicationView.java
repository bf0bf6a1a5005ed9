/*
 * Builds a full-screen application view as a Swing panel. Each refreshUI call discards the
 * existing children, rebuilds a top toolbar from the configured logo, menu descriptors, navigation
 * descriptors and action buttons, and then places the component from the content supplier beneath
 * it. Navigation buttons highlight the entry whose route matches viewRoute. Clicking one asks
 * StdJApplicationViewRouter for the target view, records that route as current, and has the
 * enclosing StdJFrame refresh with that view. The setters must be called before refreshUI, because
 * menus, navigationButtons, topActionButtons and viewContentSupplier are iterated or invoked
 * without null checks.
 */
package com.obtabex.desktop.ui.view;

import com.obtabex.desktop.ui.StdJFrame;
import com.obtabex.desktop.ui.button.StdJButton;
import com.obtabex.desktop.ui.button.StdJIconButton;
import com.obtabex.desktop.ui.component.StdJImage;
import com.obtabex.desktop.ui.component.StdJSpace;
import com.obtabex.desktop.ui.image.StdSwingIconFactory;
import com.obtabex.desktop.ui.image.StdSwingTxtIcon;
import com.obtabex.desktop.ui.menu.StdJPopupMenu;
import com.obtabex.desktop.ui.panel.StdJGBC;
import com.obtabex.desktop.ui.panel.StdJPanel;
import com.obtabex.desktop.ui.theme.StdSwingColorManager;
import com.obtabex.desktop.ui.util.StdSwingDisplayUtil;
import com.obtabex.desktop.ui.util.StdSwingTextFontConfiguration;
import com.obtabex.desktop.ui.util.StdSwingUtil;
import com.obtabex.oneui.button.StdUIButton;
import com.obtabex.oneui.button.StdUINavigationButtonDescriptor;
import com.obtabex.oneui.component.StdUIComponent;
import com.obtabex.oneui.constants.StdUIOrientation;
import com.obtabex.oneui.menu.StdUIMenuDescriptor;
import com.obtabex.oneui.view.StdUIApplicationView;
import com.obtabex.utils.log.StdLogger;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.List;
import java.util.function.Supplier;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JToolBar;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;

import lombok.Getter;
import lombok.Setter;

/**
 * UI for main application view.
 */
public class StdJApplicationView extends StdJPanel implements StdUIApplicationView {

    private static final StdLogger logger = StdLogger.get(StdJApplicationView.class);
    private static final int TOP_HEIGHT = 40;
    private static final int MAX_ICON_SIZE = 24;

    /**
     * Compared against each navigation descriptor's route to choose the highlighted button; when
     * null, no button is highlighted, since equals(null) is false.
     */
    @Setter @Getter private String viewRoute;

    /**
     * Optional; when set, its image is loaded at TOP_HEIGHT by TOP_HEIGHT and becomes the first
     * toolbar item.
     */
    @Setter private String logoPath;

    @Setter private String logoTxt;

    @Setter private List<StdUIMenuDescriptor> menus;

    @Setter private List<StdUINavigationButtonDescriptor> navigationButtons;

    /**
     * A null entry becomes a 10-pixel gap, and every non-null entry must be a Component because it
     * is cast before being added.
     */
    @Setter private List<StdUIButton> topActionButtons;

    /**
     * Invoked once per refreshUI, so each rebuild asks for the content component again.
     */
    @Setter private Supplier<StdUIComponent> viewContentSupplier;

    @Override
    public void refreshUI() {
        // removeAll runs before the toolbar and content are re-added, so repeated refreshes
        // replace the previous children instead of stacking new ones.
        setSize(StdSwingDisplayUtil.getScreenWidth(this), StdSwingDisplayUtil.getScreenHeight(this));
        removeAll();

        JToolBar toolbar = new JToolBar();
        toolbar.setBorder(null);
        toolbar.setBackground(StdSwingColorManager.getPrimaryBackground());
        StdSwingUtil.setComponentSize(toolbar, StdSwingDisplayUtil.getScreenWidth(this), TOP_HEIGHT);
        // Row 0 with weight (100, 0) lets the toolbar stretch across the width while keeping its
        // height, leaving the spare vertical space to the content row.
        this.add(toolbar, new StdJGBC(0, 0).setFill(GridBagConstraints.HORIZONTAL).setAnchor(GridBagConstraints.NORTH).setWeight(100, 0));

        // Running column index for the toolbar constraints. It is pre-incremented, so the first
        // menu button gets column 1 and later navigation and action buttons continue the sequence.
        var x = 0;

        if (logoPath != null) {
            // Any failure while loading the logo is only logged, so a bad path drops the logo but
            // does not abort the rest of the rebuild.
            try {
                StdJImage logo = new StdJImage(logoPath, TOP_HEIGHT, TOP_HEIGHT);
                toolbar.add(logo);
            } catch (Exception e) {
                logger.error("Unable to get logo from path : " + logoPath);
            }
        }

        // The text logo is drawn as a 28-point icon inside a button with rollover disabled, and it
        // is placed after the image logo when both are set.
        if (logoTxt != null) {
            StdSwingTxtIcon txtIcon = new StdSwingTxtIcon(logoTxt, TOP_HEIGHT, TOP_HEIGHT);
            StdSwingTextFontConfiguration config = new StdSwingTextFontConfiguration();
            config.setColor(StdSwingColorManager.getTertiaryBackground());
            config.setFontSize(28);
            txtIcon.setConfig(config);
            JButton logoButton = new JButton(txtIcon);
            logoButton.setBackground(StdSwingColorManager.getTertiaryForeground());
            logoButton.setRolloverEnabled(false);
            logoButton.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 5));
            toolbar.add(logoButton);
        }

        toolbar.add(new StdJSpace(StdUIOrientation.HORIZONTAL, 5));

        for (StdUIMenuDescriptor menuDescriptor : menus){
            StdJButton menuButton = new StdJButton();
            menuButton.setBackground(StdSwingColorManager.getPrimaryBackground());
            menuButton.setToolTipText(menuDescriptor.getLabelTootip());
            menuButton.setIcon(StdSwingIconFactory.getIcon(menuDescriptor.getIconKey(), MAX_ICON_SIZE, MAX_ICON_SIZE));
            StdSwingUtil.setComponentSize(menuButton, TOP_HEIGHT);
            toolbar.add(menuButton, new StdJGBC(++x, 0).setFill(GridBagConstraints.VERTICAL));

            // One popup is built per menu descriptor on each refresh and reused by every click on
            // that button.
            final StdJPopupMenu popupMenu = new StdJPopupMenu(this, menuDescriptor);
            menuButton.addActionListener(event -> {
                // Opens at x 0 relative to the button and at the button's y plus TOP_HEIGHT; a
                // button at y 0 therefore opens its popup 40 pixels down, just under the bar.
                var popupX = 0;
                var popupY = menuButton.getY() + TOP_HEIGHT;
                popupMenu.show(menuButton, popupX, popupY);
            });
        }
        toolbar.add(new StdJSpace(StdUIOrientation.HORIZONTAL, 10));

        for (StdUINavigationButtonDescriptor navigationButtonDescriptor : navigationButtons) {
            final StdJButton navButton = new StdJIconButton();
            StdSwingUtil.setComponentSize(navButton, 150, TOP_HEIGHT);
            navButton.setLayout(new GridBagLayout());
            JLabel textLabel = new JLabel(navigationButtonDescriptor.getLabel());
            // Text sits in grid row 0 and the icon in row 1, so the label is stacked above its
            // icon inside the button.
            navButton.add(textLabel, new StdJGBC(0, 0).setFill(GridBagConstraints.NONE).setWeight(0, 0));
            JLabel iconLabel = new JLabel(StdSwingIconFactory.getIcon(navigationButtonDescriptor.getIconKey()));
            navButton.add(iconLabel, new StdJGBC(0, 1).setFill(GridBagConstraints.NONE).setWeight(0, 0));
            navButton.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
            String navRoute = navigationButtonDescriptor.getRoute();
            // Each descriptor route must be non-null, because equals is called on it.
            if (navRoute.equals(viewRoute)) {
                //selected
                navButton.setBackground(StdSwingColorManager.getSecondaryBackground());
                textLabel.setForeground(StdSwingColorManager.getSecondaryForeground());
            } else {
                navButton.setBackground(StdSwingColorManager.getPrimaryBackground());
                textLabel.setForeground(StdSwingColorManager.getPrimaryForeground());
            }
            navButton.addActionListener(event -> {
                // getView refreshes the target view before returning it, and the current route is
                // stored before the frame redraws, so code reading getCurrentViewRoute during that
                // redraw sees the new route.
                StdUIApplicationView view = StdJApplicationViewRouter.getView(navRoute);
                StdJApplicationViewRouter.setCurrentViewRoute(navRoute);
                StdJFrame parentFrame = StdSwingUtil.getParentFrame(this);
                // When this panel is not inside a frame, a click only updates the router's current
                // route.
                if (parentFrame != null) {
                    parentFrame.refreshUI(view);
                }
            });
            toolbar.add(navButton, new StdJGBC(++x, 0).setWeight(0, 0).setFill(GridBagConstraints.VERTICAL).setInsets(0, 5, 0, 5));
        }

        toolbar.add(new StdJSpace(StdUIOrientation.HORIZONTAL));

        for (StdUIButton topActionButton : topActionButtons){
            if (topActionButton == null) {
                toolbar.add(new StdJSpace(StdUIOrientation.HORIZONTAL, 10));
            } else {
                // This check must stay before the StdJButton branch: StdJIconButton is assignable
                // to StdJButton, so reversing the order would give icon buttons the padded text
                // border.
                if (topActionButton instanceof StdJIconButton) {
                    StdJIconButton button = (StdJIconButton) topActionButton;
                    button.setBackground(StdSwingColorManager.getPrimaryBackground());
                    button.setIconSize(MAX_ICON_SIZE);
                    StdSwingUtil.setComponentSize(button, TOP_HEIGHT);
                } else if (topActionButton instanceof StdJButton) {
                    StdJButton button = (StdJButton) topActionButton;
                    Border innerBorder = BorderFactory.createEmptyBorder(5, 10, 5, 10);
                    // Wraps the look-and-feel button border around 5/10-pixel inner padding.
                    Border outerBorder = UIManager.getBorder("Button.border");
                    button.setBorder(new CompoundBorder(outerBorder, innerBorder));
                }
                toolbar.add((Component) topActionButton, new StdJGBC(++x, 0).setFill(GridBagConstraints.VERTICAL).setInsets(0, 5, 0, 5));
            }
        }
        toolbar.add(new StdJSpace(StdUIOrientation.HORIZONTAL, 5));

        StdUIComponent contentPanel = viewContentSupplier.get();

        // Row 1 with weight (100, 100) and BOTH fill gives the content all remaining space, inset
        // 10 pixels on every side.
        this.add((Component) contentPanel, new StdJGBC(0, 1).setWeight(100, 100)
                .setFill(GridBagConstraints.BOTH)
                .setInsets(10, 10, 10, 10));

        super.refreshUI();
    }

}
