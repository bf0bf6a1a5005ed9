/*
 * Builds a panel with optional top components, the entity tree inside a scroll pane, and a column
 * of action buttons: refresh first, then the registered actions. Construction is deferred to the
 * first refreshUI, or the first tree access through getJTree. Because of that, the data provider,
 * column descriptor, actions and top components must be set before then; init reads them only
 * once. Each selection change and each refresh re-evaluates which action buttons are enabled.
 * Actions marked for double click press their button when a row is double-clicked.
 */
package com.obtabex.desktop.ui.tree;

import com.obtabex.desktop.ui.button.StdJButton;
import com.obtabex.desktop.ui.button.StdJIconButton;
import com.obtabex.desktop.ui.component.StdJSeparator;
import com.obtabex.desktop.ui.panel.StdJGBC;
import com.obtabex.desktop.ui.panel.StdJHorizontalPanel;
import com.obtabex.desktop.ui.panel.StdJPanel;
import com.obtabex.desktop.ui.theme.StdSwingColorManager;
import com.obtabex.oneui.action.StdUIActionDescriptor;
import com.obtabex.oneui.button.StdUIButtonDescriptor;
import com.obtabex.oneui.component.StdUIComponent;
import com.obtabex.oneui.constants.StdUIAlignment;
import com.obtabex.oneui.constants.StdUIOrientation;
import com.obtabex.oneui.dataprovider.StdUIHierarchicalDataProvider;
import com.obtabex.oneui.tree.StdUITreePanel;
import com.obtabex.oneui.tree.StdUITreeSelectionListener;
import com.obtabex.oneui.tree.descriptor.StdUITreeColumnDescriptor;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.util.StdListenerRegistration;
import com.obtabex.utils.collection.StdPair;

import java.awt.GridBagConstraints;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.tree.TreePath;

import lombok.Getter;
import lombok.Setter;

public class StdJEntityTreePanel<T extends Serializable> extends StdJPanel implements StdUITreePanel<T> {

    @Getter
    @Setter
    private String title;
    @Getter
    @Setter
    private boolean withSearch;

    /**
     * Read once, when setupPanelContent creates the tree; setting it later does not affect an
     * existing tree.
     */
    @Setter
    private StdUITreeColumnDescriptor<T> columnDescriptor;
    @Setter
    private StdUIHierarchicalDataProvider<T> dataProvider;

    /**
     * Insertion order gives the button order. A value stays null until setupActions stores the
     * action's component.
     */
    private final Map<StdUIActionDescriptor<T, StdUITreePanel<T>>, StdUIComponent> actions;
    /**
     * Each component is paired with its expand flag and alignment for the horizontal top bar.
     */
    private final Map<StdUIComponent, StdPair<Boolean, StdUIAlignment>> topComponents;

    /**
     * Only one listener is kept: each double-click action replaces the previous one, so with
     * several such actions only the last one responds.
     */
    private MouseListener doubleClickListener;

    private StdJPanel topPanel;
    private StdJPanel mainLayout;
    private StdJPanel actionLayout;

    private StdJEntityTree<T> tree;

    private boolean isInitialized = false;
    /**
     * Grid row of the next entry in the action column; it is advanced for the refresh button, for
     * separators and for every action.
     */
    private int actionIndex = 0;

    public StdJEntityTreePanel() {
        super();

        actions = new LinkedHashMap<>();
        topComponents = new LinkedHashMap<>();
    }

    protected void init() {
        // Grid layout: the top panel takes row 0 when present, the tree takes the next row in
        // column 0, and the action column sits beside it in column 1.
        int y = 0;

        topPanel = new StdJPanel();
        boolean displayTopPanel = false;

        if (topComponents != null && !topComponents.isEmpty()) {
            StdJHorizontalPanel topActionPanel = new StdJHorizontalPanel();
            topActionPanel.setSpacing(true);

            for (Map.Entry<StdUIComponent, StdPair<Boolean, StdUIAlignment>> componentEntry : topComponents.entrySet()) {
                StdPair<Boolean, StdUIAlignment> componentState = componentEntry.getValue();

                topActionPanel.add(componentEntry.getKey(), componentState.getE1(), componentState.getE2());
            }

            // Add top button panel to the top panel, and raise top panel state
            topPanel.add(topActionPanel, new StdJGBC(0, 0).setWeight(100, 0).setFill(GridBagConstraints.HORIZONTAL).setInsets(0, 0, 3, 0));

            displayTopPanel = true;
        }

        // Add top panel
        if (displayTopPanel) {
            add(topPanel, new StdJGBC(0, y++).setWeight(100, 0).setFill(GridBagConstraints.HORIZONTAL));
        }

        // Add main layout and setup entity panel content
        mainLayout = new StdJPanel();
        setupPanelContent(mainLayout);
        add(mainLayout, new StdJGBC(0, y).setWeight(100, 100).setFill(GridBagConstraints.BOTH));

        // The flag is set before setupActions, which registers a selection listener through
        // getJTree. Without it, getJTree would call init again.
        isInitialized = true;

        // Add buttons to actions layout
        actionLayout = new StdJPanel();
        setupActions(actionLayout);

        add(actionLayout,
                new StdJGBC(1, y).setWeight(0, 0).setFill(GridBagConstraints.NONE).setAnchor(GridBagConstraints.NORTH).setInsets(5, 5, 5, 5));
    }

    protected void setupPanelContent(StdJPanel mainLayout) {
        tree = new StdJEntityTree<>(dataProvider, columnDescriptor);

        JScrollPane scrollPane = new JScrollPane(tree);

        mainLayout.add(scrollPane, new StdJGBC(0, 0).setWeight(100, 100).setFill(GridBagConstraints.BOTH));
    }

    protected void setupActions(StdJPanel actionLayout) {
        // Add refresh button
        StdJIconButton refreshButton = new StdJIconButton();
        refreshButton.setBackground(StdSwingColorManager.getApplicationBackground());
        refreshButton.setDescriptor(StdUIButtonDescriptor
                .fromIcon(StdSpringUtil.getMessage("REFRESH"), "REFRESH")
                .onCLick(button -> refreshUI()));
        actionLayout.add(refreshButton, new StdJGBC(0, actionIndex).setInsets(8, 0, 0, 0));

        actionIndex++;

        for (Map.Entry<StdUIActionDescriptor<T, StdUITreePanel<T>>, StdUIComponent> actionEntry : actions.entrySet()) {
            StdUIActionDescriptor<T, StdUITreePanel<T>> actionDescriptor = actionEntry.getKey();
            // Separators take a grid row but store no component, so updateActions ignores them.
            if (actionDescriptor.getType() == StdUIActionDescriptor.StdUIActionType.SEPARATOR) {
                actionLayout.add(new StdJSeparator(StdUIOrientation.VERTICAL),
                        new StdJGBC(0, actionIndex).setWeight(100, 0).setFill(GridBagConstraints.HORIZONTAL)
                                .setInsets(8, 0, 0, 0));
            } else {
                StdUIComponent actionComponent = actionDescriptor.getActionComponent();
                actionComponent.refreshUI();

                // A component that is not a JComponent is not added and not recorded, so its entry
                // stays null and its enabled state is never updated.
                if (actionComponent instanceof JComponent jActionComponent) {
                    actionLayout.add(jActionComponent, new StdJGBC(0, actionIndex).setInsets(8, 0, 0, 0));

                    actionEntry.setValue(actionComponent);

                    // If action activate on double click
                    if (actionDescriptor.isActivateOnDoubleClick()) {
                        setupDoubleClickAction(actionDescriptor);
                    }
                }
            }

            actionIndex++;
        }

        // Enabled states are recomputed on every selection change.
        addTreeSelectionListener((evt) -> updateActions());
    }

    private void setupDoubleClickAction(StdUIActionDescriptor<T, StdUITreePanel<T>> actionDescriptor) {
        if (doubleClickListener != null) {
            tree.removeMouseListener(doubleClickListener);
        }

        doubleClickListener = new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                Point point = e.getPoint();
                // getClosestPathForLocation returns the nearest row even for a click below the
                // last row, so the row-bounds check that follows is needed.
                TreePath treePath = tree.getClosestPathForLocation(point.x, point.y);
                int row = tree.getRowForPath(treePath);
                Rectangle rowBounds = tree.getRowBounds(row);
                if (rowBounds == null) {
                    return;
                }
                Rectangle treeBounds = tree.getBounds();
                // Spans the tree's full width at the row's height, so clicks beside the label text
                // still count; effectively only the vertical position matters.
                Rectangle realRowBounds = new Rectangle(treeBounds.x, rowBounds.y, treeBounds.width,
                        rowBounds.height);

                // Ne lance l'action du double click que si le clic est dans les bounds de la rangée
                T clickedItem = tree.getEntity(row);
                // Only left-button double clicks on an existing entity trigger the action.
                if (clickedItem != null && e.getClickCount() == 2 && e.getButton() == MouseEvent.BUTTON1
                        && realRowBounds.contains(point)) {

                    // Vérifie si la condition est réunie avec l'élément cliqué. Si oui, exécute le clic du
                    // bouton affilié à l'actionDescriptor
                    Predicate<List<T>> actionCondition = actionDescriptor.getCondition();
                    boolean checkCondition = true;
                    if (actionCondition != null) {
                        // The condition is tested against the clicked item alone, not against the
                        // current selection.
                        checkCondition = actionCondition.test(List.of(clickedItem));
                    }

                    // Only StdJButton components can be pressed programmatically here.
                    if (checkCondition && actionDescriptor.getActionComponent() instanceof StdJButton actionButton) {
                        actionButton.doClick();
                    }
                }
            }
        };

        tree.addMouseListener(doubleClickListener);
    }

    @Override
    public void refreshUI() {
        if (!isInitialized) {
            init();
        }

        // The tree is refreshed first so the selection is restored before the buttons are
        // re-evaluated.
        tree.refreshUI();
        updateActions();
        super.refreshUI();
    }

    /**
     * Enabled-state rules: a contextual single action needs exactly one selected item, a
     * contextual multiple action needs at least one, and a non-contextual action depends only on
     * its condition. Example: with 2 items selected, a contextual single action is disabled even
     * when its condition returns true.
     */
    private void updateActions() {
        List<T> selectedItems = getSelectedItems();
        int selectedItemCount = selectedItems.size();
        boolean monoSelection = false;
        boolean multiSelection = false;

        if (selectedItemCount == 1) {
            monoSelection = true;
        } else if (selectedItemCount > 1) {
            multiSelection = true;
        }

        for (Map.Entry<StdUIActionDescriptor<T, StdUITreePanel<T>>, StdUIComponent> actionEntry : actions.entrySet()) {
            StdUIActionDescriptor<T, StdUITreePanel<T>> actionDescriptor = actionEntry.getKey();
            boolean actionIsMultiple = actionDescriptor.isMultiple();
            boolean actionIsContextual = actionDescriptor.isContextual();
            Predicate<List<T>> actionCondition = actionDescriptor.getCondition();

            StdUIComponent actionComponent = actionEntry.getValue();
            if (actionComponent instanceof StdJButton actionButton) {
                // action enable state depends of mono VS multiple selection and condition
                // predicate
                boolean checkCondition = true;
                if (actionCondition != null) {
                    if (actionIsContextual) {
                        checkCondition = actionCondition.test(selectedItems);
                    } else {
                        // Non-contextual conditions receive null instead of a selection list.
                        checkCondition = actionCondition.test(null);
                    }
                }

                if (actionIsContextual) {
                    if (actionIsMultiple) {
                        actionButton.setEnabled(checkCondition && (multiSelection || monoSelection));
                    } else {
                        actionButton.setEnabled(checkCondition && monoSelection);
                    }
                } else {
                    actionButton.setEnabled(checkCondition);
                }
            }
        }
    }

    /**
     * Must be called before the panel is built. Registering the same descriptor again keeps a
     * single entry.
     */
    public void addAction(final StdUIActionDescriptor<T, StdUITreePanel<T>> actionDescriptor) {
        actions.put(actionDescriptor, null);
    }

    public void addTopComponent(StdUIComponent topComponent, boolean expand, StdUIAlignment alignment) {
        topComponents.put(topComponent, new StdPair<>(expand, alignment));
    }

    public List<T> getSelectedItems() {
        return tree.getSelectedItems();
    }

    public void setSelectedItems(List<T> selectedItems) {
        tree.setSelectedItems(selectedItems);
    }

    public List<T> getExpandedItems() {
        return tree.getExpandedItems();
    }

    public void setExpandedItems(List<T> expandedItems) {
        tree.setExpandedItems(expandedItems);
    }

    public StdListenerRegistration addTreeSelectionListener(StdUITreeSelectionListener<T> listener) {
        return getJTree().addTreeSelectionListener(listener);
    }

    /**
     * Builds the panel on first use, so the tree operations below work before any refreshUI.
     */
    private StdJEntityTree<T> getJTree() {
        if (!isInitialized) {
            init();
        }
        return tree;
    }

    /**
     * Unlike the other accessors, this one does not build the panel, so it returns null until init
     * has run.
     */
    public StdUIComponent getTree() {
        return tree;
    }

    public void expand(T parentItem) {
        getJTree().expand(parentItem);
    }

    public void expandAll() {
        getJTree().expandAll();
    }

    public void collapse(T parentItem) {
        getJTree().collapse(parentItem);
    }

    public void collapseAll() {
        getJTree().collapseAll();
    }
}
