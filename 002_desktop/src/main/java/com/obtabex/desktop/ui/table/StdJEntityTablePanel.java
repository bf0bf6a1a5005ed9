/*
 * A Swing panel that wraps an entity table. Around the table it places optional top and footer
 * rows of components, and a vertical action column holding a row count, a refresh button and the
 * registered actions. It also handles edit mode and spreadsheet export. Components, actions and
 * selection listeners are gathered in insertion-ordered maps before any layout exists. The first
 * refreshUI call runs init, which builds the table through setupPanelContent and the action column
 * through setupActions, so columnDescriptorsSupplier, dataProvider and every action must be set
 * before then. Selection changes and edit-mode changes both lead to updateActions, which enables
 * each action button from the current selection and the action's condition.
 */
package com.obtabex.desktop.ui.table;

import com.obtabex.desktop.ui.button.StdJButton;
import com.obtabex.desktop.ui.button.StdJIconButton;
import com.obtabex.desktop.ui.component.StdJFileChooser;
import com.obtabex.desktop.ui.component.StdJSeparator;
import com.obtabex.desktop.ui.panel.StdJGBC;
import com.obtabex.desktop.ui.panel.StdJHorizontalPanel;
import com.obtabex.desktop.ui.panel.StdJPanel;
import com.obtabex.desktop.ui.theme.StdSwingColorManager;
import com.obtabex.desktop.ui.util.StdSwingUtil;
import com.obtabex.oneui.StdUINotificationManager;
import com.obtabex.oneui.StdUIUtil;
import com.obtabex.oneui.action.StdUIActionDescriptor;
import com.obtabex.oneui.button.StdUIButtonDescriptor;
import com.obtabex.oneui.component.StdUIComponent;
import com.obtabex.oneui.constants.StdUIAlignment;
import com.obtabex.oneui.constants.StdUIOrientation;
import com.obtabex.oneui.dataprovider.StdUIDataProvider;
import com.obtabex.oneui.form.validation.StdUIFormValidationException;
import com.obtabex.oneui.table.StdUITablePanel;
import com.obtabex.oneui.table.StdUITableSelectionListener;
import com.obtabex.oneui.table.descriptor.StdUITableColumnDescriptor;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.util.StdListenerRegistration;
import com.obtabex.utils.collection.StdPair;
import com.obtabex.utils.log.StdLogger;
import com.obtabex.utils.progression.StdProgressInterruptedException;
import com.obtabex.utils.progression.StdProgressListener;
import com.obtabex.utils.util.StdFileUtil;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.table.TableCellEditor;

import lombok.Getter;
import lombok.Setter;

public class StdJEntityTablePanel<T extends Serializable> extends StdJPanel implements StdUITablePanel<T> {
    private static final StdLogger logger = StdLogger.get(StdJEntityTablePanel.class);

    /**
     * Called by the table's setupColumns with the list to fill, so it must be non-null by the time
     * the table builds its columns.
     */
    @Setter
    private Consumer<List<StdUITableColumnDescriptor<T, ?>>> columnDescriptorsSupplier;
    @Setter
    @Getter
    private StdUIDataProvider<T> dataProvider;
    /**
     * The value is null from addAction until setupActions places the component. Separators and
     * components that are not JComponents keep null, so updateActions skips them.
     */
    private final Map<StdUIActionDescriptor<T, StdUITablePanel<T>>, StdUIComponent> actions;
    /**
     * The value pairs the expand flag (E1) with the alignment (E2). Insertion order decides the
     * order the components are added to the row.
     */
    private final Map<StdUIComponent, StdPair<Boolean, StdUIAlignment>> topComponents;
    private final Map<StdUIComponent, StdPair<Boolean, StdUIAlignment>> footerComponents;
    private MouseListener doubleClickListener;
    /**
     * The value is the table's registration, or null while the table does not exist yet;
     * setupPanelContent later swaps each null for a real registration.
     */
    private final Map<StdUITableSelectionListener<T>, StdListenerRegistration> tableSelectionListeners;
    private StdJPanel topPanel;
    private StdJPanel mainLayout;
    private StdJPanel actionLayout;
    private StdJEntityTable<T> table;
    private StdJPanel footerPanel;
    /**
     * Set only at the end of init, so refreshUI builds the layout once and setVisible touches the
     * child panels only after they exist.
     */
    private boolean isInitialized = false;
    private JLabel countLabel;
    /**
     * Next grid row in the action column. The count label takes row 0, the refresh button row 1,
     * and each action, separators included, takes one more row.
     */
    private int actionIndex = 0;
    /**
     * Kept on the panel so a table created later in setupPanelContent starts in the same edit mode
     * that startEdition or endEdition last set.
     */
    private boolean isEditable = false;
    private boolean isEditableWithDoubleClick = true;

    public StdJEntityTablePanel() {
        actions = new LinkedHashMap<>();
        topComponents = new LinkedHashMap<>();
        footerComponents = new LinkedHashMap<>();
        tableSelectionListeners = new LinkedHashMap<>();
    }

    /**
     * The y counter assigns GridBag rows. Without top components, the table and the action column
     * share row 0 and the footer goes on row 1. With top components, these move to rows 1 and 2.
     * Calling this again would add every child a second time, which is why refreshUI guards it
     * with isInitialized.
     */
    protected void init() {
        int y = 0;
        // Top
        topPanel = new StdJPanel();
        boolean displayTopPanel = false;
        if (topComponents != null && !topComponents.isEmpty()) {
            StdJHorizontalPanel topActionPanel = new StdJHorizontalPanel();
            topActionPanel.setSpacing(true);

            for (var componentEntry : topComponents.entrySet()) {
                StdPair<Boolean, StdUIAlignment> componentState = componentEntry.getValue();
                topActionPanel.add(componentEntry.getKey(), componentState.getE1(), componentState.getE2());
            }

            topPanel.add(topActionPanel, new StdJGBC(0, 0).setWeight(100.0, 0.0).setFill(GridBagConstraints.HORIZONTAL).setInsets(0, 0, 3, 0));
            displayTopPanel = true;
        }
        // The top panel is added only when it has content, so an empty one takes no grid row.
        if (displayTopPanel) {
            add(topPanel, new StdJGBC(0, y++).setWeight(100.0, 0.0).setFill(GridBagConstraints.HORIZONTAL));
        }
        //Main
        mainLayout = new StdJPanel();
        setupPanelContent(mainLayout);
        // y is not incremented here because the action column shares this row in grid column 1;
        // the increment happens when the actions are added.
        add(mainLayout, new StdJGBC(0, y).setWeight(100.0, 100.0).setFill(GridBagConstraints.BOTH));
        //Action
        actionLayout = new StdJPanel();
        setupActions(actionLayout);
        // No fill and a north anchor keep the buttons at their preferred size at the top, while
        // the table in column 0 takes all the extra space.
        add(actionLayout, new StdJGBC(1, y++).setWeight(0.0, 0.0).setFill(GridBagConstraints.NONE).setAnchor(GridBagConstraints.NORTH).setInsets(5, 5, 5, 5));
        //Footer 
        footerPanel = new StdJPanel();
        boolean displayFooterPanel = false;
        if (footerComponents != null && !footerComponents.isEmpty()) {
            StdJHorizontalPanel footerActionPanel = new StdJHorizontalPanel();
            footerActionPanel.setSpacing(true);

            for (var componentEntry : footerComponents.entrySet()) {
                StdPair<Boolean, StdUIAlignment> componentState = componentEntry.getValue();
                footerActionPanel.add(componentEntry.getKey(), componentState.getE1(), componentState.getE2());
            }

            footerPanel.add(footerActionPanel, new StdJGBC(0, 0).setWeight(100.0, 0.0).setFill(GridBagConstraints.HORIZONTAL).setInsets(3, 10, 0, 0));
            displayFooterPanel = true;
        }
        if (displayFooterPanel) {
            add(footerPanel, new StdJGBC(0, y).setWeight(100.0, 0.0).setFill(GridBagConstraints.HORIZONTAL));
        }

        isInitialized = true;
    }

    /**
     * The table receives the dataProvider held at this moment and delegates its column setup to
     * columnDescriptorsSupplier.
     */
    protected void setupPanelContent(StdJPanel mainLayout) {
        table = new StdJEntityTable<>(dataProvider) {
            @Override
            protected void setupColumns(List<StdUITableColumnDescriptor<T, ?>> columnDescriptors) {
                columnDescriptorsSupplier.accept(columnDescriptors);
            }
        };

        table.setEditable(isEditable, isEditableWithDoubleClick);
        table.setPreferredScrollableViewportSize(new Dimension(200, 100));
        // Listeners added before the table existed were stored with a null registration. Here each
        // one is attached to the new table and its real registration is stored. The listener that
        // setupActions adds later attaches directly, because table is already set by then.
        tableSelectionListeners.replaceAll((l, v) -> table.addTableSelectionListener(l));

        JScrollPane scrollPane = new JScrollPane(table);
        mainLayout.add(scrollPane, new StdJGBC(0, 0).setWeight(100.0, 100.0).setFill(GridBagConstraints.BOTH));
    }

    protected void setupActions(StdJPanel actionLayout) {
        // count
        countLabel = new JLabel();
        actionLayout.add(countLabel, new StdJGBC(0, actionIndex));
        actionIndex++;

        // refresh
        StdJIconButton refreshButton = new StdJIconButton();
        refreshButton.setBackground(StdSwingColorManager.getApplicationBackground());
        // Clicking reruns this panel's refreshUI, which reloads the table, the count and the
        // action states.
        refreshButton.setDescriptor(StdUIButtonDescriptor.fromIcon(StdSpringUtil.getMessage("REFRESH"), "REFRESH").onCLick(b -> this.refreshUI()));
        refreshButton.refreshUI();
        actionLayout.add(refreshButton, new StdJGBC(0, actionIndex).setInsets(8, 0, 0, 0));
        actionIndex++;
        // action components
        for (var actionEntry : actions.entrySet()) {
            StdUIActionDescriptor<T, StdUITablePanel<T>> actionDescriptor = actionEntry.getKey();
            // A separator still uses up a row index but puts no component in the map, so its entry
            // stays null.
            if (actionDescriptor.getType() == StdUIActionDescriptor.StdUIActionType.SEPARATOR) {
                actionLayout.add(new StdJSeparator(StdUIOrientation.VERTICAL), new StdJGBC(0, actionIndex).setWeight(100.0, 0.0).setFill(GridBagConstraints.HORIZONTAL).setInsets(8, 0, 0, 0));
            } else {
                StdUIComponent actionComponent = actionDescriptor.getActionComponent();
                actionComponent.refreshUI();
                if (actionComponent instanceof JComponent jActionComponent) {
                    actionLayout.add(jActionComponent, new StdJGBC(0, actionIndex).setInsets(8, 0, 0, 0));
                    // Storing the placed component is what lets updateActions find and enable it
                    // later.
                    actionEntry.setValue(actionComponent);
                    if (actionDescriptor.isActivateOnDoubleClick()) {
                        // Each call replaces the previous mouse listener, so only the last flagged
                        // action in insertion order answers double-clicks.
                        setupDoubleClickAction(actionDescriptor);
                    }
                }
            }
            actionIndex++;
        }
        // Registered after the table exists, so it attaches at once and recomputes button states
        // on every selection change.
        addTableSelectionListener(e -> updateActions());
    }

    private void setupDoubleClickAction(StdUIActionDescriptor<T, StdUITablePanel<T>> actionDescriptor) {
        if (doubleClickListener != null) {
            table.removeMouseListener(doubleClickListener);
        }

        doubleClickListener = new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                Point p = e.getPoint();
                int row = table.rowAtPoint(p); // Get the row index from the point
                T clickedItem = table.getEntity(row);

                // The action fires only for a left-button double click on a row that yields a
                // non-null entity.
                if (clickedItem != null && e.getClickCount() == 2 && e.getButton() == MouseEvent.BUTTON1) {
                    Predicate<List<T>> actionCondition = actionDescriptor.getCondition();
                    boolean checkCondition = true;
                    if (actionCondition != null) {
                        // The condition gets a one-element list holding the clicked item, the same
                        // shape a contextual condition gets from the selection.
                        checkCondition = actionCondition.test(List.of(clickedItem));
                    }
                    // Firing through doClick runs the button's own click handling. Action
                    // components that are not StdJButton are ignored.
                    if (checkCondition && actionDescriptor.getActionComponent() instanceof StdJButton actionButton) {
                        actionButton.doClick();
                    }
                }
            }
        };

        table.addMouseListener(doubleClickListener);
    }

    @Override
    public void refreshUI() {
        if (!isInitialized) {
            init();
        }
        // The table is refreshed before the count and the button states, so both read the reloaded
        // data and selection.
        table.refreshUI();

        updateCountLabel();
        updateActions();
        super.refreshUI();
    }

    private void updateCountLabel() {
        // A provider holding 42 items gives the text "#42".
        String countMessage = "#" + dataProvider.getSize();
        countLabel.setText(countMessage);
    }

    /**
     * Only StdJButton components change state. A non-contextual action follows its condition
     * alone. A contextual action also needs edit mode to be off and a matching selection. For
     * example, with two rows selected, a contextual action that is not multiple is disabled,
     * because monoSelection is false.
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
        for (var actionEntry : actions.entrySet()) {
            StdUIActionDescriptor<T, StdUITablePanel<T>> actionDescriptor = actionEntry.getKey();
            boolean actionIsMultiple = actionDescriptor.isMultiple();
            boolean actionIsContextual = actionDescriptor.isContextual();
            Predicate<List<T>> actionCondition = actionDescriptor.getCondition();
            StdUIComponent actionComponent = actionEntry.getValue();

            if (actionComponent instanceof StdJButton actionButton) {
                boolean checkCondition = true;
                if (actionCondition != null) {
                    if (actionIsContextual) {
                        checkCondition = actionCondition.test(selectedItems);
                    } else {
                        // A non-contextual condition is tested with null instead of the selection,
                        // so it must not use its argument.
                        checkCondition = actionCondition.test(null);
                    }
                }
                if (actionIsContextual) {
                    if (actionIsMultiple) {
                        actionButton.setEnabled(checkCondition && !isEditable && (multiSelection || monoSelection));
                    } else {
                        actionButton.setEnabled(checkCondition && !isEditable && monoSelection);
                    }
                } else {
                    actionButton.setEnabled(checkCondition);
                }
            }
        }
    }

    public void addAction(StdUIActionDescriptor<T, StdUITablePanel<T>> actionDescriptor) {
        // The component is placed only by setupActions, which runs once during init. An action
        // added after the first refreshUI is never shown, and updateActions skips it.
        actions.put(actionDescriptor, null);
    }

    public void addTopComponent(StdUIComponent topComponent, boolean expand, StdUIAlignment alignment) {
        // Adding a component that is already present overwrites its settings but keeps its first
        // position in the map.
        topComponents.put(topComponent, new StdPair<>(expand, alignment));
    }

    public void addFooterComponent(StdUIComponent footerComponent, boolean expand, StdUIAlignment alignment) {
        footerComponents.put(footerComponent, new StdPair<>(expand, alignment));
    }

    public List<T> getSelectedItems() {
        // Needs the table, so this works only after the first refreshUI.
        return table.getSelectedItems();
    }

    public void setSelectedItems(List<T> selectedItems) {
        table.setSelectedItems(selectedItems);
    }

    /**
     * Before init, the listener is only stored and gets attached in setupPanelContent. The
     * returned handle removes the table registration when one exists; otherwise it drops the
     * pending entry so the listener is never attached.
     */
    public StdListenerRegistration addTableSelectionListener(StdUITableSelectionListener<T> listener) {
        StdListenerRegistration listenerRegistration = null;
        if (table != null) {
            listenerRegistration = table.addTableSelectionListener(listener);
        }
        tableSelectionListeners.put(listener, listenerRegistration);

        return () -> {
            StdListenerRegistration registration = tableSelectionListeners.get(listener);
            if (registration != null) {
                registration.remove();
            } else {
                tableSelectionListeners.remove(listener);
            }
        };
    }

    @Override
    public StdJEntityTable<T> getTable() {
        return table;
    }

    public void setRows(int rows) {
        // Height grows by 20 per row above a 700 base; for example, 5 rows give 800.
        StdSwingUtil.setComponentHeight(this, 700 + 20 * rows);
    }

    /**
     * Before init this does nothing. After init it toggles the four child panels, not this panel's
     * own visibility.
     */
    @Override
    public void setVisible(boolean visible) {
        if (isInitialized) {
            topPanel.setVisible(visible);
            mainLayout.setVisible(visible);
            actionLayout.setVisible(visible);
            footerPanel.setVisible(visible);
        }
    }

    /**
     * If the table does not exist yet, only the flags change, and setupPanelContent applies them
     * when it creates the table.
     */
    public void startEdition(boolean withDoubleClick) {
        isEditable = true;
        isEditableWithDoubleClick = withDoubleClick;
        if (table != null) {
            table.setEditable(true, isEditableWithDoubleClick);
            updateActions();
        }
    }

    /**
     * Edited items are cleared and the buttons updated before any open cell editor is stopped by
     * flushEdition.
     */
    public void endEdition() {
        isEditable = false;
        if (table != null) {
            table.setEditable(false, isEditableWithDoubleClick);
            table.clearEditedItems();
            updateActions();
        }
        flushEdition();
    }

    public void flushEdition() {
        if (table != null) {
            TableCellEditor currentEditor = table.getCellEditor();
            if (currentEditor != null) {
                currentEditor.stopCellEditing(); // Forces the editor to apply its value
            }
        }
    }

    public void clearColumns() {
        if (table != null) {
            table.resetColumns();
            //We need to reset the panel as the table has been cleared
            super.refreshUI();
        }
    }

    public List<T> getEditedItems() {
        if (table != null) {
            return table.getEditedItems();
        }
        // Before init there is no table, so an empty list is returned.
        return new ArrayList<>();
    }

    public void clearEditedItems() {
        if (table != null) {
            table.clearEditedItems();
        }
    }

    /**
     * Every failure is caught here rather than thrown. It is logged, reported to the progress
     * listener as a final message with 0.0 progress and an "[ERROR]" prefix, and stored in
     * error[0] for the caller to read.
     */
    public void exportInternal(File targetFile, String exportTitleInfo, StdProgressListener progressListener, Exception[] error) {
        try {
            StdJTableExcelWriter<T> excelWriter = new StdJTableExcelWriter<>();
            // The sheet title comes from the target file name through StdFileUtil.getFileName.
            excelWriter.export(targetFile.getAbsolutePath(), StdFileUtil.getFileName(targetFile.getName()), exportTitleInfo, table, progressListener);
        } catch (Exception ex) {
            String errorMessage = "Unable to export grid : " + targetFile.getName();
            logger.error(errorMessage, ex);
            if (progressListener != null) {
                try {
                    progressListener.addProgression(0.0, "[ERROR] " + errorMessage, true);
                } catch (Exception ex2) {
                    logger.error("Error while setting progression", ex2);
                }
            }
            error[0] = ex;
        }
    }

    public void export(String defaultFileName, String exportTitleInfo) {
        // A null result means the user cancelled the chooser, and nothing is exported.
        File targetFile = StdJFileChooser.chooserSaveAsFile(this, "xlsx", (String) null, new File(defaultFileName));
        if (targetFile != null) {
            // This one-element array carries the exception from the export lambda to the
            // completion callback, because a captured local variable cannot be reassigned.
            Exception[] error = {null};
            StdUIUtil.execAsynchronouslyAndWait(
                    progressListener -> exportInternal(targetFile, exportTitleInfo, progressListener, error),
                    () -> {
                        var ex = error[0];
                        if (ex != null) {
                            // An interrupted progress is shown as an info notice, not as an error.
                            if (ex instanceof StdProgressInterruptedException) {
                                StdUINotificationManager.showInfo(logger, ex.getMessage());
                            } else {
                                StdUINotificationManager.showError(logger, ex.getMessage(), ex);
                            }
                        } else {
                            StdUINotificationManager.showSuccessNotification(StdSpringUtil.getMessage("EXPORT_SUCCESS"));
                        }
                    }
            );

        }
    }

    public List<T> commit() throws StdUIFormValidationException {
        // Delegates to the table, so this needs the first refreshUI to have run.
        return table.commit();
    }
}
