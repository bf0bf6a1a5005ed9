/*
 * Builds a Swing popup menu from a descriptor tree, turning item descriptors into menu items and
 * nested menu descriptors into submenus, ordered by index. When the menu has a parent view, item
 * shortcuts are also bound in that view's input and action maps. boundShortcuts records these
 * bindings so the next setDescriptor call can remove them before rebuilding. open shows the menu
 * below a component.
 */
package com.obtabex.desktop.ui.menu;

import com.obtabex.desktop.ui.image.StdSwingIconFactory;
import com.obtabex.desktop.ui.util.StdSwingUtil;
import com.obtabex.desktop.ui.view.StdJApplicationView;
import com.obtabex.oneui.button.StdUIButtonShortcut;
import com.obtabex.oneui.component.StdUIComponent;
import com.obtabex.oneui.menu.StdUIAbstractMenuDescriptor;
import com.obtabex.oneui.menu.StdUIMenuDescriptor;
import com.obtabex.oneui.menu.StdUIMenuItemDescriptor;
import com.obtabex.oneui.menu.StdUIPopupMenu;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

public class StdJPopupMenu extends JPopupMenu implements StdUIPopupMenu, StdJMenuInterface {

    private StdJApplicationView parentView;

    /**
     * Key strokes this menu registered on the parent view, mapped to the shortcut object that
     * serves as both the input-map value and the action-map key.
     */
    private final Map<KeyStroke, StdUIButtonShortcut> boundShortcuts = new HashMap<>();

    /**
     * Without a parent view no shortcuts are bound, but items still run their actions when
     * clicked.
     */
    public StdJPopupMenu() {

    }

    public StdJPopupMenu(StdJApplicationView parentView, StdUIMenuDescriptor menuDescriptor) {
        super();
        this.parentView = parentView;

        this.setDescriptor(menuDescriptor);
    }

    public void setDescriptor(StdUIMenuDescriptor menuDescriptor) {
        this.removeAll();

        if (parentView != null) {
            InputMap inputMap = parentView.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

            for (Map.Entry<KeyStroke, StdUIButtonShortcut> entry : boundShortcuts.entrySet()) {
                // The identity check removes a binding only while it still points at this menu's
                // shortcut, leaving key strokes rebound by other code in place.
                if (inputMap.get(entry.getKey()) == entry.getValue()) {
                    inputMap.remove(entry.getKey());
                    parentView.getActionMap().remove(entry.getValue());
                }
            }
        }
        boundShortcuts.clear();

        setupMenu(this, menuDescriptor);
    }

    public void open(StdUIComponent sourceComponent) {
        Component swingComponent = StdSwingUtil.getComponent(sourceComponent);

        // Puts the popup's top-left corner at the source component's bottom-left corner, so the
        // menu drops down beneath it.
        this.show(swingComponent, 0, swingComponent.getHeight());
    }

    /**
     * Recursive; a menu with no children is disabled instead of being left empty.
     */
    private void setupMenu(StdJMenuInterface menu, StdUIMenuDescriptor menuDescriptor) {
        List<StdUIAbstractMenuDescriptor> childMenuDescriptors = menuDescriptor.getChildMenus();

        if (childMenuDescriptors.isEmpty()) {
            menu.setEnabled(false);

        } else {
            menu.setEnabled(true);

            // Sorts the returned child list in place, so getChildMenus must hand back a modifiable
            // list.
            childMenuDescriptors.sort(Comparator.comparingInt(StdUIAbstractMenuDescriptor::getIndex));

            for (StdUIAbstractMenuDescriptor childMenuDescriptor : childMenuDescriptors) {

                // The separator goes before its entry, splitting it from the previous one.
                if (childMenuDescriptor.isHasSeparator()) {
                    menu.addSeparator();
                }

                if (childMenuDescriptor instanceof StdUIMenuItemDescriptor menuItemDescriptor) {
                    JMenuItem menuItem = setupMenuItem(menuItemDescriptor);

                    menu.add(menuItem);

                } else if (childMenuDescriptor instanceof StdUIMenuDescriptor subMenuDescriptor) {
                    // The submenu is attached first and filled afterwards; descriptors of any
                    // other type are skipped.
                    StdJMenu subMenu = setupSubMenu(subMenuDescriptor);

                    menu.add(subMenu);

                    setupMenu(subMenu, subMenuDescriptor);
                }
            }
        }
    }

    private JMenuItem setupMenuItem(StdUIMenuItemDescriptor menuItemDescriptor) {
        JMenuItem menuItem = new JMenuItem(menuItemDescriptor.getLabel());
        menuItem.setToolTipText(menuItemDescriptor.getLabelTootip());

        String iconKey = menuItemDescriptor.getIconKey();

        if (iconKey != null) {
            menuItem.setIcon(StdSwingIconFactory.getIcon(iconKey));
        }

        final Runnable menuAction = menuItemDescriptor.getMenuAction();

        if (menuAction != null) {
            menuItem.addActionListener(event -> menuAction.run());

            // Shortcuts are wired only for items that have an action, and only when a parent view
            // exists.
            if (parentView != null) {
                StdUIButtonShortcut shortcut = menuItemDescriptor.getShortcut();

                if (shortcut != null) {
                    KeyStroke keyStroke = KeyStroke.getKeyStroke(shortcut.getSwingKey());
                    menuItem.setAccelerator(keyStroke);

                    // This input map makes the key work while focus is anywhere inside the parent
                    // view; the accelerator shows the key next to the item.
                    parentView.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(keyStroke, shortcut);
                    boundShortcuts.put(keyStroke, shortcut);
                    // The bound action runs the same Runnable as a click on the item.
                    parentView.getActionMap().put(shortcut, new AbstractAction() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            menuAction.run();
                        }
                    });
                }
            }
        }

        return menuItem;
    }

    private StdJMenu setupSubMenu(StdUIMenuDescriptor subMenuDescriptor) {
        StdJMenu subMenu = new StdJMenu(subMenuDescriptor.getLabel());
        subMenu.setToolTipText(subMenuDescriptor.getLabelTootip());

        String iconKey = subMenuDescriptor.getIconKey();

        if (iconKey != null) {
            subMenu.setIcon(StdSwingIconFactory.getIcon(iconKey));
        }

        return subMenu;
    }
}
