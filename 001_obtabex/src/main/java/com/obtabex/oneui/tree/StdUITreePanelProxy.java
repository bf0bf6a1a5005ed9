package com.obtabex.oneui.tree;

import com.obtabex.oneui.StdUINotificationManager;
import com.obtabex.oneui.StdUIProxy;
import com.obtabex.oneui.StdUIUtil;
import com.obtabex.oneui.action.StdAction;
import com.obtabex.oneui.action.StdCopyAction;
import com.obtabex.oneui.action.StdPasteAction;
import com.obtabex.oneui.action.StdUIActionDescriptor;
import com.obtabex.oneui.button.StdUIButtonDescriptor;
import com.obtabex.oneui.component.StdUIComponent;
import com.obtabex.oneui.constants.StdUIAlignment;
import com.obtabex.oneui.dataprovider.StdUIHierarchicalDataProvider;
import com.obtabex.oneui.dialog.StdUIDialogMode;
import com.obtabex.oneui.dialog.StdUIEntityDialog;
import com.obtabex.oneui.tree.descriptor.StdUITreeColumnDescriptor;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.undoredo.StdUndoRedoManager;
import com.obtabex.spring.util.StdListenerRegistration;
import com.obtabex.utils.log.StdLogger;
import com.obtabex.utils.message.StdApplMessages;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Predicate;
import java.util.function.Supplier;

/**
 * Proxy implementation of StdUITreePanel using Template Method pattern.
 * Subclasses must implement abstract setup methods to configure the tree panel.
 */
@SuppressWarnings("unchecked")
public abstract class StdUITreePanelProxy<T extends Serializable> extends StdUIProxy<StdUITreePanel<T>> implements StdUITreePanel<T> {

    private static final StdLogger logger = StdLogger.get(StdUITreePanelProxy.class);

    /**
     * This is passed with the bean name when the wrapped panel is created, so the instance is
     * built for this entity type.
     */
    private final Class<T> entityClass;

    /**
     * Create an instance of StdUITreePanel proxy using class generics type for entity class.
     * Instance Type is "uiTreePanel".
     *
     * @param entityClass The entity type class
     */
    protected StdUITreePanelProxy(Class<T> entityClass) {
        // Every proxy of this kind wraps the bean registered as uiTreePanel.
        super(StdUITreePanel.BEAN_NAME);
        this.entityClass = entityClass;
    }

    @Override
    protected StdUITreePanel<T> newInstance(String beanName) {
        // This cast is unchecked and is why the class suppresses unchecked warnings. A bean of
        // another type fails here with a ClassCastException.
        return (StdUITreePanel<T>) StdSpringUtil.getBeanInstance(beanName, this.entityClass);
    }

    @Override
    protected void setupInstance(StdUITreePanel<T> newInstance) {
        // The column descriptor is set before the data provider. Both setters go through
        // getInstance() rather than the newInstance argument.
        setColumnDescriptor(setupHierachicalColumn());
        setDataProvider(setupDataProvider());
    }

    @Override
    public void setColumnDescriptor(StdUITreeColumnDescriptor<T> columnDescriptor) {
        this.getInstance().setColumnDescriptor(columnDescriptor);
    }

    @Override
    public void setDataProvider(StdUIHierarchicalDataProvider<T> dataProvider) {
        this.getInstance().setDataProvider(dataProvider);
    }

    @Override
    public void addAction(StdUIActionDescriptor<T, StdUITreePanel<T>> actionDescriptor) {
        this.getInstance().addAction(actionDescriptor);
    }

    @Override
    public void addTopComponent(StdUIComponent topComponent, boolean expand, StdUIAlignment alignment) {
        this.getInstance().addTopComponent(topComponent, expand, alignment);
    }

    @Override
    public List<T> getSelectedItems() {
        return this.getInstance().getSelectedItems();
    }

    @Override
    public void setSelectedItems(List<T> selectedItems) {
        this.getInstance().setSelectedItems(selectedItems);
    }

    @Override
    public List<T> getExpandedItems() {
        return this.getInstance().getExpandedItems();
    }

    @Override
    public void setExpandedItems(List<T> expandedItems) {
        this.getInstance().setExpandedItems(expandedItems);
    }

    @Override
    public StdListenerRegistration addTreeSelectionListener(StdUITreeSelectionListener<T> listener) {
        return this.getInstance().addTreeSelectionListener(listener);
    }

    @Override
    public StdUIComponent getTree() {
        return this.getInstance().getTree();
    }

    @Override
    public void expand(T parentItem) {
        this.getInstance().expand(parentItem);
    }

    @Override
    public void expandAll() {
        this.getInstance().expandAll();
    }

    @Override
    public void collapse(T parentItem) {
        this.getInstance().collapse(parentItem);
    }

    @Override
    public void collapseAll() {
        this.getInstance().collapseAll();
    }

    // Disabled methods - StdUITreePanel doesn't support direct component management
    @Override
    public final void add(StdUIComponent stdUIComponent) {
        // Not supported in tree panel
    }

    /**
     * This is final and does nothing, so subclasses cannot enable removing children. Callers get
     * no error.
     */
    @Override
    public final void removeAll() {
        // Not supported in tree panel
    }

    /**
     * This always returns false and removes nothing.
     */
    @Override
    public final boolean remove(StdUIComponent stdUIComponent) {
        // Not supported in tree panel
        return false;
    }

    // Delegated size methods
    @Override
    public void setWidthFull() {
        // Size calls go to the wrapped panel, not to the proxy.
        this.getInstance().setWidthFull();
    }

    @Override
    public void setWidth(Integer width) {
        this.getInstance().setWidth(width);
    }

    @Override
    public void setHeightFull() {
        this.getInstance().setHeightFull();
    }

    @Override
    public void setHeight(Integer height) {
        this.getInstance().setHeight(height);
    }

    /**
     * Setup hierarchical column.
     *
     * @return The column definition descriptor
     */
    protected abstract StdUITreeColumnDescriptor<T> setupHierachicalColumn();

    /**
     * Setup hierarchical data provider
     *
     * @return The created data provider
     */
    protected abstract StdUIHierarchicalDataProvider<T> setupDataProvider();

    /**
     * Add action toolbar separator
     */
    protected void addActionSeparator() {
        // The separator goes in the action order at the point this is called.
        this.addAction(StdUIActionDescriptor.newSeparator());
    }

    /**
     * Add an Expand All button using EXPAND Imagecode
     */
    protected void addExpandAllButton() {
        // The label comes from the EXPAND_ALL message key and the icon is the EXPAND image code.
        // The action is global.
        StdUIButtonDescriptor buttonDescriptor = StdUIButtonDescriptor.fromIcon(StdSpringUtil.getMessage("EXPAND_ALL"), "EXPAND");
        // The click goes through this proxy's expandAll, which forwards to the wrapped panel.
        buttonDescriptor.onCLick(button -> expandAll());
        StdUIActionDescriptor<T, StdUITreePanel<T>> actionDescriptor = StdUIActionDescriptor.newGlobal(buttonDescriptor);
        this.addAction(actionDescriptor);
    }

    /**
     * Add a Collapse All button using COLLAPSE Imagecode
     */
    protected void addCollapseAllButton() {
        // The label comes from the COLLAPSE_ALL message key and the icon is the COLLAPSE image
        // code. The action is global.
        StdUIButtonDescriptor buttonDescriptor = StdUIButtonDescriptor.fromIcon(StdSpringUtil.getMessage("COLLAPSE_ALL"), "COLLAPSE");
        buttonDescriptor.onCLick(button -> collapseAll());
        StdUIActionDescriptor<T, StdUITreePanel<T>> actionDescriptor = StdUIActionDescriptor.newGlobal(buttonDescriptor);
        this.addAction(actionDescriptor);
    }

    /**
     * Activate Edit Button using EDIT Image code
     *
     * @param editAccessCode       The access code : if user doesn't have this right on the instanced StdUITreePanel Tree, the
     *                             button is disabled
     * @param buttonLabelKey       The Message Key to the Edit button
     * @param entityDialogProvider the entity dialog factory (parameters are (parentComponent,editedValue))
     * @param isEditOnDoubleClic   true if the Edit button is binded to tree double click event
     * @param conditionSupplier    The condition to instanciate button
     */
    protected void activateEditButton(String editAccessCode, String buttonLabelKey, BiFunction<StdUIComponent, T, StdUIEntityDialog<T>> entityDialogProvider, boolean isEditOnDoubleClic,
                                      Predicate<T> conditionSupplier) {
        StdUIButtonDescriptor buttonDescriptor = StdUIButtonDescriptor.fromIcon(StdSpringUtil.getMessage(buttonLabelKey), "EDIT");
        buttonDescriptor.onCLick(button -> {
            List<T> selectedItems = this.getSelectedItems();
            // Only the first selected item is edited. With an empty selection, both the dialog
            // factory and setEntity receive null.
            T editEntity = selectedItems.isEmpty() ? null : selectedItems.get(0);
            // The dialog's parent is the wrapped panel, not this proxy.
            StdUIEntityDialog<T> formDialog = entityDialogProvider.apply(this.getInstance(), editEntity);
            formDialog.setEntity(editEntity);
            formDialog.open();
        });
        StdUIActionDescriptor<T, StdUITreePanel<T>> actionDescriptor = StdUIActionDescriptor.newContextual(buttonDescriptor);
        // With a null access code the action is added unrestricted. A null condition likewise adds
        // no condition.
        if (editAccessCode != null) {
            actionDescriptor.restrict(editAccessCode);
        }
        // Double-click is bound only on request. The button itself is added either way.
        if (isEditOnDoubleClic) {
            actionDescriptor.activateOnDoubleClick();
        }
        if (conditionSupplier != null) {
            actionDescriptor.condition(conditionSupplier);
        }
        this.addAction(actionDescriptor);
    }

    /**
     * Activate Add Button using ADD Image code
     *
     * @param addAccessCode        The access code : if user doesn't have this right on the instanced StdUITreePanel Tree, the
     *                             button is disabled
     * @param buttonLabelKey       The Message Key to the Add button
     * @param entityDialogProvider the entity dialog factory (parameters are (parentComponent,editedValue))
     * @param entityConstructor    The constructor of the entity added
     * @param conditionSupplier    The condition to instanciate button
     */
    protected void activateAddButton(String addAccessCode, String buttonLabelKey, BiFunction<StdUIComponent, T, StdUIEntityDialog<T>> entityDialogProvider, Supplier<T> entityConstructor,
                                     Predicate<T> conditionSupplier) {
        StdUIButtonDescriptor buttonDescriptor = StdUIButtonDescriptor.fromIcon(StdSpringUtil.getMessage(buttonLabelKey), "ADD");
        buttonDescriptor.onCLick(button -> {
            // A new entity is built on every click, so each dialog gets its own object.
            T newEntity = entityConstructor.get();
            StdUIEntityDialog<T> formDialog = entityDialogProvider.apply(this.getInstance(), newEntity);
            formDialog.setEntity(newEntity);
            formDialog.open();
        });
        StdUIActionDescriptor<T, StdUITreePanel<T>> actionDescriptor = StdUIActionDescriptor.newContextual(buttonDescriptor);
        if (addAccessCode != null) {
            actionDescriptor.restrict(addAccessCode);
        }
        if (conditionSupplier != null) {
            actionDescriptor.condition(conditionSupplier);
        }
        this.addAction(actionDescriptor);
    }

    /**
     * Activate Copy Paste Button using COPY and PASTE image codes For more details about StdCopyAction and Std
     * PasteAction, look at the respective class definitions<br>
     * SubType should override it to customize copy paste behaviour
     *
     * @param accessCode      The access code : if user doesn't have this right on the instanced StdUITreePanel Tree, the
     *                        button is disabled
     * @param copyAction      The action done by copy button
     * @param pasteAction     The action done by paste button
     * @param isMultiSelectOK a boolean that defines if the copy button can have multiple
     */

    protected void activateCopyPasteButton(String accessCode, StdCopyAction copyAction, StdPasteAction pasteAction, boolean isMultiSelectOK) {
        activateCopyPasteButton(accessCode, copyAction, pasteAction, isMultiSelectOK, null, null);
    }

    /**
     * Activate Copy Paste Button using COPY and PASTE image codes For more details about StdCopyAction and Std
     * PasteAction, look at the respective class definitions<br>
     * SubType should override it to customize copy|paste behaviour
     *
     * @param accessCode          The access code : if user doesn't have this right on the instanced StdUITreePanel Tree, the
     *                            button is disabled
     * @param copyAction          The action done by copy button
     * @param pasteAction         The action done by paste button
     * @param isMultiSelectOK     a boolean that defines if the copy button can have multiple
     * @param copyConditionalUse  Condition on items to use copy button
     * @param pasteConditionalUse Condition on items to use paste button
     */
    protected void activateCopyPasteButton(String accessCode, StdCopyAction copyAction, StdPasteAction pasteAction,
                                           boolean isMultiSelectOK, Predicate<List<T>> copyConditionalUse, Predicate<T> pasteConditionalUse) {

        StdUIButtonDescriptor copyButtonDescriptor = StdUIButtonDescriptor.fromIcon(StdSpringUtil.getMessage("COPY"), "COPY");
        copyButtonDescriptor.onCLick(button -> {
            try {
                copyAction.copy();
                // The refresh and success notification happen only if copy() does not throw. A
                // failure is logged and shown to the user as an error.
                refreshUI();
                StdUINotificationManager.showSuccessNotification(StdSpringUtil.getMessage("COPY_SUCCESS"));
            } catch (Exception e) {
                StdUINotificationManager.showError(logger, "An error occured during copy process", e);
            }

        });
        StdUIActionDescriptor<T, StdUITreePanel<T>> copyActionDescriptor = StdUIActionDescriptor.newContextual(copyButtonDescriptor);
        // Multiple selection is allowed only when isMultiSelectOK is true. The list condition
        // below is still attached if it is given.
        if (isMultiSelectOK) {
            copyActionDescriptor.multiple();
        }
        if (copyConditionalUse != null) {
            copyActionDescriptor.multipleCondition(copyConditionalUse);
        }
        if (accessCode != null) {
            copyActionDescriptor.restrict(accessCode);
        }
        this.addAction(copyActionDescriptor);

        StdUIButtonDescriptor pasteButtonDescriptor = StdUIButtonDescriptor.fromIcon(StdSpringUtil.getMessage("PASTE"), "PASTE");
        // The paste runs through execAsynchronouslyAndWait, wrapped in one undo/redo bracket.
        pasteButtonDescriptor.onCLick(button -> StdUIUtil.execAsynchronouslyAndWait(() -> {
            // The finally block below always closes this bracket, even when paste() throws, so
            // start and end stay paired.
            StdUndoRedoManager.startUndoRedoAction();
            try {
                boolean isOk = pasteAction.paste();
                // When paste() returns false, an error notification is shown and the tree is not
                // refreshed.
                if (isOk) {
                    refreshUI();
                    StdUINotificationManager.showSuccessNotification(StdSpringUtil.getMessage("PASTE_SUCCEED"));
                } else {
                    StdUINotificationManager.showErrorNotification(StdSpringUtil.getMessage("PASTE_ERROR"));
                }
            } catch (Exception e) {
                StdUINotificationManager.showError(logger, "An error occured during paste process", e);
            } finally {
                StdUndoRedoManager.endUndoRedoAction();
            }
        }));
        // Paste is global with a per-item condition, while copy is contextual with a condition on
        // the whole selected list.
        StdUIActionDescriptor<T, StdUITreePanel<T>> pasteActionDescriptor = StdUIActionDescriptor.newGlobal(pasteButtonDescriptor);
        if (pasteConditionalUse != null) {
            pasteActionDescriptor.condition(pasteConditionalUse);
        }
        if (accessCode != null) {
            pasteActionDescriptor.restrict(accessCode);
        }
        this.addAction(pasteActionDescriptor);
    }

    /**
     * Activate Export Button using EXPORT_EXCEL image code
     *
     * @param accessCode  The access code : if user doesn't have this right on the instanced StdUITreePanel Tree, the
     *                    button is disabled
     * @param exportTitle The export Title
     */
    protected void activateExportButton(String accessCode, String exportTitle) {

        StdUIButtonDescriptor buttonDescriptor = StdUIButtonDescriptor.fromIcon(StdSpringUtil.getMessage("EXPORT"), "EXPORT_EXCEL");
        StdUIActionDescriptor<T, StdUITreePanel<T>> actionDescriptor = StdUIActionDescriptor.newGlobal(buttonDescriptor);
        if (accessCode != null) {
            actionDescriptor.restrict(accessCode);
        }
        this.addAction(actionDescriptor);
    }

    /**
     * Activate Delete Button using DELETE image code
     *
     * @param deleteAccessCode  The access code : if user doesn't have this right on the instanced StdUITreePanel
     *                          Tree, the button is disabled
     * @param isDeleteMultiple  The multiple delete (true) or single delete (false)
     * @param deleteAction      the delete action
     * @param deleteConditional The Delete Button and Action Condition
     */
    protected void activateDeleteButton(String deleteAccessCode, boolean isDeleteMultiple, StdAction<T, ?> deleteAction,
                                        Predicate<T> deleteConditional) {
        // This uses DELETE_CONFIRM as the confirm message key.
        activateDeleteButton(deleteAccessCode, "DELETE_CONFIRM", isDeleteMultiple, deleteAction, deleteConditional);
    }

    /**
     * Activate Delete Button using DELETE image code
     *
     * @param deleteAccessCode  The access code : if user doesn't have this right on the instanced StdUITreePanel
     *                          Tree, the button is disabled
     * @param confirmMessageKey The key of the confirm dialog message
     * @param isDeleteMultiple  The multiple delete (true) or single delete (false)
     * @param deleteAction      the delete action
     * @param deleteConditional The Delete Button and Action Condition
     */
    protected void activateDeleteButton(String deleteAccessCode, String confirmMessageKey, boolean isDeleteMultiple,
                                        StdAction<T, ?> deleteAction, Predicate<T> deleteConditional) {
        StdUIButtonDescriptor buttonDescriptor = StdUIButtonDescriptor.fromIcon(StdSpringUtil.getMessage("DELETE"), "DELETE");
        // The item supplier is called only after the user confirms, so the selection at confirm
        // time is what gets deleted.
        buttonDescriptor.onCLick(button -> showDeleteConfirmDialog(this.getInstance(), confirmMessageKey, () -> {
            List<T> itemsToDelete = new ArrayList<>();
            List<T> selectedItems = this.getSelectedItems();
            // Multiple mode deletes the whole selection, and single mode deletes only the first
            // item. An empty selection gives an empty list, so nothing is deleted yet the success
            // path still runs.
            if (isDeleteMultiple) {
                itemsToDelete.addAll(selectedItems);
            } else {
                if (!selectedItems.isEmpty()) {
                    itemsToDelete.add(selectedItems.get(0));
                }
            }
            return itemsToDelete;
        }, deleteAction, this::refreshUI));
        StdUIActionDescriptor<T, StdUITreePanel<T>> actionDescriptor = StdUIActionDescriptor.newContextual(buttonDescriptor);
        if (deleteAccessCode != null) {
            actionDescriptor.restrict(deleteAccessCode);
        }
        if (deleteConditional != null) {
            actionDescriptor.condition(deleteConditional);
        }
        // Multiple selection is enabled only in multi-delete mode.
        if (isDeleteMultiple) {
            actionDescriptor.multiple();
        }
        this.addAction(actionDescriptor);
    }

    /**
     * Show delete confirmation dialog.
     *
     * @param treePanel       The Tree Panel
     * @param titleKey        the Message key of the confirm message
     * @param itemToGet       An Item supplier
     * @param deleteItem      A delete function
     * @param successCallback the callback after delete completed
     */
    protected void showDeleteConfirmDialog(StdUITreePanel<T> treePanel, String titleKey, Supplier<List<T>> itemToGet,
                                           StdAction<T, ?> deleteItem, Runnable successCallback) {
        // The success and error message keys are fixed to DELETE_SUCCEED and DELETE_ERROR.
        showActionConfirmDialog(titleKey, "DELETE_SUCCEED", "DELETE_ERROR", treePanel, itemToGet, deleteItem, successCallback);
    }

    /**
     * Show Action Confirmation Dialog
     *
     * @param confirmMessageKey The means that will be given to the user
     * @param successKey        success message key
     * @param errorKey          error message key
     * @param panel             A StdUITreePanel
     * @param itemListSupplier  The Entities list supplier
     * @param action            A StdAction
     * @param actionCallBack    the callback after action completed
     */
    protected void showActionConfirmDialog(String confirmMessageKey, String successKey, String errorKey,
                                           StdUITreePanel<T> panel, Supplier<List<T>> itemListSupplier, StdAction<T, ?> action, Runnable actionCallBack) {
        // The item list is fetched inside the confirm callback, not when the dialog opens.
        // refreshUI is also passed as the second callback.
        StdUINotificationManager.showConfirm(confirmMessageKey, () -> {
            List<T> items = itemListSupplier.get();
            StdApplMessages msgs = new StdApplMessages();
            // The whole batch of items runs inside a single undo/redo bracket.
            StdUndoRedoManager.startUndoRedoAction();
            try {
                for (T item : items) {
                    // A failing item does not stop the loop. For example, with 5 items and 2
                    // failures, 3 are performed and 2 identical error messages are collected.
                    try {
                        action.perform(item);

                    } catch (Exception ex) {
                        String message = StdSpringUtil.getMessage(errorKey);
                        logger.error(message, ex);
                        msgs.addError(message);
                    }
                }
            } finally {
                // This closes the bracket even if something outside the per-item catch throws.
                StdUndoRedoManager.endUndoRedoAction();
            }
            // If any item fails, only the collected messages are shown. There is no callback,
            // refresh or success notification.
            if (msgs.containsErrors()) {
                StdUINotificationManager.showMessages(msgs);
            } else {
                // The callback runs before refreshUI. For deletes the callback is refreshUI
                // itself, so the tree refreshes twice.
                if (actionCallBack != null) {
                    actionCallBack.run();
                }

                refreshUI();
                StdUINotificationManager.showSuccessNotification(StdSpringUtil.getMessage(successKey));
            }
        }, this::refreshUI, StdUIDialogMode.MODE_OK_CANCEL);

    }

}
