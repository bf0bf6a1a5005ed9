/*
 * An abstract table panel that forwards most panel calls to a delegate, obtained from the Spring
 * bean uiTablePanel typed by the entity class. Subclasses supply columns through setupColumns,
 * which the delegate receives as a callback, and rows through setupDataProvider; both are
 * installed when the delegate is set up. The protected activate methods build button descriptors
 * with click handlers and wrap them in global or contextual action descriptors. These can be
 * restricted by an access code or gated by a predicate, and are registered through addAction.
 * Saving, pasting and confirmed per-item actions run between StdUndoRedoManager start and end
 * calls, and their outcomes are reported through StdUINotificationManager.
 */
package com.obtabex.oneui.table;

import com.obtabex.oneui.StdUINotificationManager;
import com.obtabex.oneui.StdUIProxy;
import com.obtabex.oneui.action.StdAction;
import com.obtabex.oneui.action.StdCopyAction;
import com.obtabex.oneui.action.StdPasteAction;
import com.obtabex.oneui.action.StdUIActionDescriptor;
import com.obtabex.oneui.button.StdUIButtonDescriptor;
import com.obtabex.oneui.button.StdUIButtonShortcut;
import com.obtabex.oneui.component.StdUICheckButton;
import com.obtabex.oneui.component.StdUIComponent;
import com.obtabex.oneui.constants.StdUIAlignment;
import com.obtabex.oneui.dataprovider.StdUIDataProvider;
import com.obtabex.oneui.dialog.StdUIDialogMode;
import com.obtabex.oneui.dialog.StdUIEntityDialog;
import com.obtabex.oneui.form.validation.StdUIFormValidationException;
import com.obtabex.oneui.table.descriptor.StdUITableColumnDescriptor;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.undoredo.StdUndoRedoManager;
import com.obtabex.spring.util.StdListenerRegistration;
import com.obtabex.utils.log.StdLogger;
import com.obtabex.utils.message.StdApplMessages;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

public abstract class StdUITablePanelProxy<T extends Serializable> extends StdUIProxy<StdUITablePanel<T>> implements StdUITablePanel<T> {

	/**
	 * Receives the errors reported by the save, copy and paste handlers and the per-item failures
	 * logged in showActionConfirmDialog.
	 */
	private static final StdLogger logger = StdLogger.get(StdUITablePanelProxy.class);

	/**
	 * Passed to the bean lookup in newInstance so that the delegate panel is built for this entity
	 * type.
	 */
	private final Class<T> entityClass;

	protected StdUITablePanelProxy(Class<T> entityClass) {
		// The uiTablePanel name goes to the superclass; entityClass is kept for the typed lookup
		// in newInstance.
		super("uiTablePanel");
		this.entityClass = entityClass;
	}

	@Override
	protected StdUITablePanel<T> newInstance(String beanName) {
		// The delegate always comes from the uiTablePanel bean, with entityClass as the bean
		// argument.
		return StdSpringUtil.getBeanInstance("uiTablePanel", entityClass);
	}

	@Override
	protected void setupInstance(StdUITablePanel<T> newInstance) {

		// setupColumns is passed as a callback that fills the list it is given, so the subclass
		// adds columns whenever the delegate invokes the supplier.
		setColumnDescriptorsSupplier(this::setupColumns);

		// setupDataProvider is called here once per setup and its result is handed straight to the
		// delegate.
		setDataProvider(setupDataProvider());
	}

	@Override
	public StdListenerRegistration addTableSelectionListener(StdUITableSelectionListener<T> listener) {
		// This and the following overrides pass the call and its arguments to getInstance()
		// unchanged and return its result.
		return getInstance().addTableSelectionListener(listener);
	}

	@Override
	public void setRows(int rows) {
		getInstance().setRows(rows);
	}

	@Override
	public void setColumnDescriptorsSupplier(final Consumer<List<StdUITableColumnDescriptor<T, ?>>> columnDescriptorsSupplier) {
		getInstance().setColumnDescriptorsSupplier(columnDescriptorsSupplier);
	}

	@Override
	public void setDataProvider(StdUIDataProvider<T> dataProvider) {
		getInstance().setDataProvider(dataProvider);
	}

	@Override
	public StdUIDataProvider<T> getDataProvider() {
		return getInstance().getDataProvider();
	}

	@Override
	public void addAction(StdUIActionDescriptor<T, StdUITablePanel<T>> actionDescriptor) {
		getInstance().addAction(actionDescriptor);
	}

	@Override
	public void addTopComponent(StdUIComponent topComponent, boolean expand, StdUIAlignment alignment) {
		getInstance().addTopComponent(topComponent, expand, alignment);
	}

	@Override
	public void addFooterComponent(StdUIComponent footerComponent, boolean expand, StdUIAlignment alignment) {
		getInstance().addFooterComponent(footerComponent, expand, alignment);
	}

	@Override
	public List<T> getSelectedItems() {
		return getInstance().getSelectedItems();
	}

	@Override
	public void setSelectedItems(List<T> selectedItems) {
		getInstance().setSelectedItems(selectedItems);
	}

	@Override
	public StdUIComponent getTable() {
		return getInstance().getTable();
	}

	/**
	 * Start the edition mode. Check all columns descriptor to determine to which
	 * column edition must be activated
	 */
	@Override
	public void startEdition(final boolean withDoubleClick) {
		getInstance().startEdition(withDoubleClick);
	}

	@Override
	public void endEdition() {
		getInstance().endEdition();
	}

	@Override
	public void flushEdition() {
		getInstance().flushEdition();
	}

	@Override
	public void clearColumns() {
		getInstance().clearColumns();
	}

	@Override
	public List<T> getEditedItems() {
		return getInstance().getEditedItems();
	}

	@Override
	public void clearEditedItems() {
		getInstance().clearEditedItems();
	}

	@Override
	public void export(String defaultFileName, String exportTitleInfo) {
		getInstance().export(defaultFileName, exportTitleInfo);
	}

	/**
	 * Add a component to this container Must only be managed by implementations
	 */
	@Override
	public final void add(StdUIComponent component) {

	}

	/**
	 * Remove all components fro this container Must only be managed by
	 * implementations
	 */
	@Override
	public final void removeAll() {

	}

	/**
	 * Remove a component from this container Must only be managed by implementations
	 * 
	 * @param component
	 *            The component to remove
	 */
	@Override
	public final boolean remove(StdUIComponent component) {
		// Always false, because the proxy's add and removeAll do nothing and it keeps no children
		// of its own.
		return false;
	}

	@Override
	public void setWidthFull() {
		getInstance().setWidthFull();
	}

	@Override
	public void setWidth(Integer width) {
		getInstance().setWidth(width);
	}

	@Override
	public void setHeightFull() {
		getInstance().setHeightFull();
	}

	@Override
	public void setHeight(Integer height) {
		getInstance().setHeight(height);
	}

	@Override
	public List<T> commit() throws StdUIFormValidationException {
		return getInstance().commit();
	}

	protected abstract void setupColumns(List<StdUITableColumnDescriptor<T, ?>> columnDescriptors);

	protected abstract StdUIDataProvider<T> setupDataProvider();

	protected void addActionSeparator() {
		// Registers a separator descriptor in the same action list as the buttons, so it sits in
		// the order in which addAction is called.
		addAction(StdUIActionDescriptor.newSeparator());
	}

	/**
	 * Adds a Ctrl+E toggle that switches the table into and out of inline editing, plus a save
	 * button that stays available only while edited items exist. Both are registered under
	 * editAccessCode when it is non-null.
	 */
	protected void activateExcelEditFeature(String editAccessCode, String readOnlyIcon, String editIcon, StdAction<T, T> saveAction) {
		StdUICheckButton checkButton = StdSpringUtil.getBeanInstance("uiCheckButton");

		checkButton.setShortcut(StdUIButtonShortcut.CTRL_E);
		// b is the toggle's current state: TRUE gives the end-editing tooltip, and anything else,
		// null included, gives the start tooltip.
		checkButton.setTooltipProvider(b -> {
			if (Boolean.TRUE.equals(b)) {
				return StdSpringUtil.getMessage("EDIT_EXCEL_END");
			}
			return StdSpringUtil.getMessage("EDIT_EXCEL_START");

		});

		checkButton.setIconProvider(b -> {
			if (Boolean.TRUE.equals(b)) {
				return editIcon;
			}
			return readOnlyIcon;
		});

		checkButton.addValueChangeListener(e -> {
			// Checking the toggle starts editing with double-click activation; unchecking it
			// either leaves edit mode directly or first offers to save pending edits.
			if (Boolean.TRUE.equals(e.getValue())) {
				startEdition(true);
			} else {
				// The flush comes before the getEditedItems check, so the check sees whatever the
				// flush records.
				flushEdition();

				if (!getEditedItems().isEmpty()) {
					// The supplier returns the committed items, or null after showing a validation
					// or save error. showActionConfirmDialog turns a null list into a call to the
					// error handler, which re-checks the toggle so the user stays in edit mode. On
					// success the items are saved one by one with saveAction, then editing ends
					// and the UI refreshes.
					boolean isCanceled = showSaveConfirmDialog(getInstance(), () -> {
						try {
							return commit();
						} catch (StdUIFormValidationException formValidationException) {
							StdUINotificationManager.showErrorNotification(StdSpringUtil.getMessage("FORM_VALIDATION_ERROR"));
						} catch (Exception ex) {
							StdUINotificationManager.showError(logger, StdSpringUtil.getMessage("SAVE_ERROR"), ex);
						}
						return null;
					}, saveAction, () -> {
						endEdition();
						refreshUI();
					}, () -> checkButton.setValue(true));
					// When showConfirm returns true, the toggle is set back to checked, so the
					// table stays in edit mode with its edits kept.
					if (isCanceled) {
						checkButton.setValue(true);
					}
				} else {
					// No pending edits means there is nothing to confirm, so edit mode ends
					// without a dialog.
					endEdition();
				}

			}
		});

		// Start edit button
		StdUIActionDescriptor<T, StdUITablePanel<T>> startEditActionDescriptor = StdUIActionDescriptor.newGlobal(checkButton, StdUIActionDescriptor.StdUIActionType.COMPONENT);

		// A null access code leaves the action unrestricted; the same rule holds for every
		// activate method.
		if (editAccessCode != null) {
			startEditActionDescriptor.restrict(editAccessCode);
		}

		addAction(startEditActionDescriptor);

		// Save button: commits the edited items and saves each of them
		StdUIButtonDescriptor saveButtonDescriptor = StdUIButtonDescriptor.fromIcon(StdSpringUtil.getMessage("SAVE"), "SAVE");
		// Each click commits every edited row and saves them as one undo-redo bracket. The finally
		// block closes the bracket even on the early returns after an error.
		saveButtonDescriptor.onCLick(button -> {

			// Action
			StdUndoRedoManager.startUndoRedoAction();
			try {

				// A validation failure throws here before anything is saved, and the edited items
				// stay pending so the user can correct them.
				List<T> editedItems = commit();

				for (T editedItem : editedItems) {
					// If saveAction throws partway, the earlier items are already performed,
					// clearEditedItems is skipped, and every edited row stays pending.
					saveAction.perform(editedItem);
				}

				clearEditedItems();
				StdUINotificationManager.showSuccessNotification(StdSpringUtil.getMessage("SAVE_SUCCEED"));
			} catch (StdUIFormValidationException formValidationException) {
				StdUINotificationManager.showErrorNotification(StdSpringUtil.getMessage("FORM_VALIDATION_ERROR"));
				return;
			} catch (Exception ex) {
				// catch other error for logging and ui alert
				StdUINotificationManager.showError(logger, StdSpringUtil.getMessage("SAVE_ERROR"), ex);
				return;
			} finally {
				StdUndoRedoManager.endUndoRedoAction();
			}

		});

		// Saved action descriptor. This descriptor is only available if some items are
		// edited
		StdUIActionDescriptor<T, StdUITablePanel<T>> saveActionDescriptor = StdUIActionDescriptor.newGlobal(saveButtonDescriptor);
		if (editAccessCode != null) {
			saveActionDescriptor.restrict(editAccessCode);
		}
		// The predicate ignores its item and looks only at the edited list, so the save button
		// appears once any row has been changed.
		saveActionDescriptor.condition(item -> !getEditedItems().isEmpty());

		addAction(saveActionDescriptor);

	}

	/**
	 * Adds a contextual edit button that opens an entity dialog on the first selected row.
	 * Double-click activation and a per-item condition are optional.
	 */
	protected void activateEditButton(String editAccessCode, String buttonLabelKey, Function<StdUIComponent, StdUIEntityDialog<T>> entityDialogProvider, boolean editOnDoubleClick, Predicate<T> editCondition) {

		// UI Button descriptor bean
		StdUIButtonDescriptor buttonDescriptor = StdUIButtonDescriptor.fromIcon(StdSpringUtil.getMessage(buttonLabelKey), "EDIT");

		buttonDescriptor.onCLick(button -> {

			// Gets entity dialog
			StdUIEntityDialog<T> formDialog = entityDialogProvider.apply(getInstance());

			// Gets selected entity
			List<T> selectedItems = getSelectedItems();
			// Only the first selected row is edited: a selection of [a, b] opens the dialog on a,
			// and an empty selection does nothing, although the dialog has already been obtained.
			T editEntity = selectedItems.isEmpty() ? null : selectedItems.get(0);

			if (editEntity != null) {
				// Sets entity on dialog form
				formDialog.setEntity(editEntity);

				// UI open form
				formDialog.open();
				// The refresh runs right after open returns, only when a row was selected.
				refreshUI();
			}
		});

		// Action descriptor
		StdUIActionDescriptor<T, StdUITablePanel<T>> actionDescriptor = StdUIActionDescriptor.newContextual(buttonDescriptor);
		if (editAccessCode != null) {
			actionDescriptor.restrict(editAccessCode);
		}		

		if (editOnDoubleClick) {
			// Double-clicking a row then triggers this same action.
			actionDescriptor.activateOnDoubleClick();
		}

		// A null predicate leaves the action without a condition.
		if (editCondition != null) {
			actionDescriptor.condition(editCondition);
		}

		addAction(actionDescriptor);
	}

	/**
	 * Adds a global add button that opens the entity dialog on a fresh entity from
	 * entityConstructor. Each click gets a new instance.
	 */
	protected void activateAddButton(String addAccessCode, String buttonLabelKey, Function<StdUIComponent, StdUIEntityDialog<T>> entityDialogProvider, Supplier<T> entityConstructor, Predicate<T> addCondition) {

		// Button descriptor
		StdUIButtonDescriptor buttonDescriptor = StdUIButtonDescriptor.fromIcon(StdSpringUtil.getMessage(buttonLabelKey), "ADD");

		buttonDescriptor.onCLick(button -> {

			// Entity Dialog
			StdUIEntityDialog<T> formDialog = entityDialogProvider.apply(getInstance());

			// entity
			T newEntity = entityConstructor.get();

			// Sets entity to dialog and opens it
			formDialog.setEntity(newEntity);
			formDialog.open();
			refreshUI();

		});

		// Action Descriptor
		StdUIActionDescriptor<T, StdUITablePanel<T>> actionDescriptor = StdUIActionDescriptor.newGlobal(buttonDescriptor);
		if (addAccessCode != null) {
			actionDescriptor.restrict(addAccessCode);
		}
		
		if (addCondition != null) {
			actionDescriptor.condition(addCondition);
		}
		

		addAction(actionDescriptor);
	}

	protected void activateExportButton(String exportAccessCode, String exportTitle) {
		// Delegates with a null title info, which is passed on to export unchanged.
		activateExportButton(exportAccessCode, exportTitle, null);
	}

	protected void activateExportButton(String exportAccessCode, String exportTitle, String exportTitleInfo) {
		// The tooltip joins the EXPORT message, " : " and exportTitle. On click, exportTitle
		// becomes the default file name of the export.
		StdUIButtonDescriptor buttonDescriptor = StdUIButtonDescriptor.fromIcon(StdSpringUtil.getMessage("EXPORT"), "EXPORT_EXCEL").withTooltip(StdSpringUtil.getMessage("EXPORT") + " : " + exportTitle).onCLick(button -> {
			export(exportTitle, exportTitleInfo);
		});

		StdUIActionDescriptor<T, StdUITablePanel<T>> actionDescriptor = StdUIActionDescriptor.newGlobal(buttonDescriptor);
		if (exportAccessCode != null) {
			actionDescriptor.restrict(exportAccessCode);
		}
		
		addAction(actionDescriptor);
	}

	protected void activateDeleteButton(String deleteAccessCode, boolean isMultiple, StdAction<T,?> deleteAction, Predicate<T> deleteCondition) {
		// Uses DELETE_CONFIRM as the confirmation message key.
		activateDeleteButton(deleteAccessCode, "DELETE_CONFIRM", isMultiple, deleteAction, deleteCondition);
	}

	protected void activateDeleteButton(String deleteAccessCode, String confirmMessageKey, boolean isMultiple, StdAction<T,?> deleteAction, Predicate<T> deleteCondition) {
		
		// Bean descriptor
		StdUIButtonDescriptor buttonDescriptor = StdUIButtonDescriptor.fromIcon(StdSpringUtil.getMessage("DELETE"), "DELETE");
		buttonDescriptor.onCLick(button -> {
			// The items are gathered inside the confirm callback, so the selection is read only
			// when that callback runs, not when the button is clicked.
			showDeleteConfirmDialog(getInstance(), confirmMessageKey, () -> {
				List<T> itemsToDelete = new ArrayList<>();
				List<T> selectedItems = getSelectedItems();
				// With isMultiple, the whole selection is deleted; otherwise only the first row
				// is. An empty selection yields an empty list, so no item is deleted, yet the
				// refresh and the success notification still follow.
				if (isMultiple) {
					itemsToDelete.addAll(selectedItems);
				} else if (!selectedItems.isEmpty()) {
					itemsToDelete.add(selectedItems.get(0));
				}
				return itemsToDelete;
			}, deleteAction, this::refreshUI);
		});

		// Action bean descriptor
		StdUIActionDescriptor<T, StdUITablePanel<T>> actionDescriptor = StdUIActionDescriptor.newContextual(buttonDescriptor);
		if (deleteAccessCode != null) {
			actionDescriptor.restrict(deleteAccessCode);
		}
		
		if (deleteCondition != null) {
			actionDescriptor.condition(deleteCondition);
		}
		
		if (isMultiple) {
			// Marks the action as applying to several selected rows, matching the multi-row
			// deletion above.
			actionDescriptor.multiple();
		}
		addAction(actionDescriptor);
	}

	protected void activateCopyPasteButton(String cpAccessCode, StdCopyAction copyAction, StdPasteAction pasteAction, boolean isMultiple) {
		activateCopyPasteButton(cpAccessCode, copyAction, pasteAction, isMultiple, null, null);
	}

	/**
	 * Registers copy as a contextual action gated by copyPredicate and paste as a global action
	 * gated by pastePredicate. Both share the access code.
	 */
	protected void activateCopyPasteButton(String cpAccessCode, StdCopyAction copyAction, StdPasteAction pasteAction, boolean isMultiple, Predicate<T> copyPredicate, Predicate<T> pastePredicate) {
		// Copy button
		StdUIButtonDescriptor copyButtonDescriptor = StdUIButtonDescriptor.fromIcon(StdSpringUtil.getMessage("COPY"), "COPY");
		copyButtonDescriptor.onCLick(button -> {
			try {
				// A failing copy is logged and shown to the user; the UI is not
				// refreshed.
				copyAction.copy();

				refreshUI();
				StdUINotificationManager.showSuccessNotification(StdSpringUtil.getMessage("COPY_SUCCESS"));
			} catch (Exception e) {
				StdUINotificationManager.showError(logger, "An error occured during copy process", e);
			}
		});

		// Copy action
		StdUIActionDescriptor<T, StdUITablePanel<T>> copyActionDescriptor = StdUIActionDescriptor.newContextual(copyButtonDescriptor);		
		// Only the copy action follows isMultiple; paste is registered as global either way.
		if (isMultiple) {
			copyActionDescriptor.multiple();
		}
		if (copyPredicate != null) {
			copyActionDescriptor.condition(copyPredicate);
		}
		if (cpAccessCode != null) {
			copyActionDescriptor.restrict(cpAccessCode);
		}
		addAction(copyActionDescriptor);

		// Paste Button
		StdUIButtonDescriptor pasteButtonDescriptor = StdUIButtonDescriptor.fromIcon(StdSpringUtil.getMessage("PASTE"), "PASTE");
		pasteButtonDescriptor.onCLick(button -> {
			// Start undo redo action to enable redo operation
			StdUndoRedoManager.startUndoRedoAction();
			try {

				boolean isOk = pasteAction.paste();
				// A false result from paste shows an error notification and skips the refresh.
				if (isOk) {

					refreshUI();
					StdUINotificationManager.showSuccessNotification(StdSpringUtil.getMessage("PASTE_SUCCEED"));

				} else {
					StdUINotificationManager.showErrorNotification(StdSpringUtil.getMessage("PASTE_ERROR"));
				}

			} catch (Exception e) {
				StdUINotificationManager.showError(logger, "An error occured during paste process", e);
				// The finally block still closes the undo-redo bracket after this return.
				return;
			} finally {
				// End undo redo action to enable redo operation
				StdUndoRedoManager.endUndoRedoAction();
			}
		});

		// Paste action
		StdUIActionDescriptor<T, StdUITablePanel<T>> pasteActionDescriptor = StdUIActionDescriptor.newGlobal(pasteButtonDescriptor);
		if (pastePredicate != null) {
			pasteActionDescriptor.condition(pastePredicate);
		}
		if (cpAccessCode != null) {
			pasteActionDescriptor.restrict(cpAccessCode);
		}
		addAction(pasteActionDescriptor);

	}

	/**
	 * Uses a yes/no/cancel dialog and returns the result of showConfirm, which
	 * activateExcelEditFeature uses to decide whether to re-check its toggle.
	 */
	protected boolean showSaveConfirmDialog(StdUITablePanel<T> tablePanel, Supplier<List<T>> itemsSupplier, StdAction<T,?> action, Runnable actionCallback, Runnable actionErrorHandler) {
		return showActionConfirmDialog("SAVE_CONFIRM", "SAVE_SUCCEED", "SAVE_ERROR", tablePanel, itemsSupplier, action, actionCallback, actionErrorHandler, StdUIDialogMode.MODE_YES_NO_CANCEL);
	}

	protected void showDeleteConfirmDialog(StdUITablePanel<T> tablePanel, String confirmMessageKey, Supplier<List<T>> itemsSupplier, StdAction<T,?> action, Runnable actionCallback) {
		// Uses an OK/cancel dialog with no error handler; the boolean returned by showConfirm is
		// discarded.
		showActionConfirmDialog(confirmMessageKey, "DELETE_SUCCEED", "DELETE_ERROR", tablePanel, itemsSupplier, action, actionCallback, null, StdUIDialogMode.MODE_OK_CANCEL);
	}

	protected boolean showActionConfirmDialog(String confirmMessageKey, String successMessageKey, String errorMessageKey, StdUITablePanel<T> tablePanel, Supplier<List<T>> itemsSupplier, StdAction<T,?> action, Runnable actionCallback, Runnable actionErrorHandler, StdUIDialogMode dialogMode) {

		// The callback performs the action on each supplied item. actionCallback is also handed to
		// showConfirm as a separate argument.
		return StdUINotificationManager.showConfirm(confirmMessageKey, () -> {

			// A null list runs only actionErrorHandler, with no action and no notification; an
			// empty list goes through the success path.
			List<T> items = itemsSupplier.get();

			if (items != null) {

				StdApplMessages msgs = new StdApplMessages();

				// All items are performed between one start and one end call, and the finally
				// block closes the bracket even if the loop is left early.
				StdUndoRedoManager.startUndoRedoAction();

				try {

					for (T item : items) {

						// Each item has its own try, so one failure does not stop the rest. With
						// items [a, b, c] where b throws, a and c are still performed, one error
						// message is collected, and the error handler runs instead of the
						// callback.
						try {

							action.perform(item);

						} catch (Exception ex) {
							String message = StdSpringUtil.getMessage(errorMessageKey);
							logger.error(message, ex);
							msgs.addError(message);
						}
					}
				} finally {
					StdUndoRedoManager.endUndoRedoAction();
				}

				// Any collected error means the callback and the success notification are both
				// skipped.
				if (msgs.containsErrors()) {

					StdUINotificationManager.showMessages(msgs);

					if (actionErrorHandler != null) {
						actionErrorHandler.run();
					}

				} else {

					if (actionCallback != null) {
						actionCallback.run();
					}

					StdUINotificationManager.showSuccessNotification(StdSpringUtil.getMessage(successMessageKey));
				}

			} else {
				if (actionErrorHandler != null) {
					actionErrorHandler.run();
				}
			}

		}, actionCallback, dialogMode);
	}

}
