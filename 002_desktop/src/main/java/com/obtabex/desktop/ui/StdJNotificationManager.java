/*
 * Swing dialogs for the notification operations: confirm, success, error and application messages.
 * A confirm dialog is parented on the frame manager's current window, but only when that bean
 * exists and the window is a StdUIComponent. The messages dialog is kept in a field and reused
 * while it exists. Its close listener clears the field, so the next call builds a new dialog.
 */
package com.obtabex.desktop.ui;

import com.obtabex.desktop.ui.dialog.StdJApplMessageDialog;
import com.obtabex.desktop.ui.dialog.StdJConfirmDialog;
import com.obtabex.desktop.ui.dialog.StdJErrorNotificationDialog;
import com.obtabex.desktop.ui.dialog.StdJSuccessNotificationDialog;
import com.obtabex.oneui.StdUINotificationManager;
import com.obtabex.oneui.component.StdUIComponent;
import com.obtabex.oneui.dialog.StdUIDialogMode;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.util.StdSerializeUtil;
import com.obtabex.utils.log.StdLogger;
import com.obtabex.utils.message.StdApplMessages;

import java.awt.Component;
import java.awt.EventQueue;

public class StdJNotificationManager implements StdUINotificationManager {

    private static final StdLogger logger = StdLogger.get(StdJNotificationManager.class);

    private StdJApplMessageDialog applMessageDialog;

    /**
     * The result is the dialog's isCanceled() value, read after open() returns.
     */
    public boolean showConfirmInternal(String messageKey, Runnable okAction, Runnable nokAction, StdUIDialogMode dialogMode) {
        StdUIComponent parentWindow = null;
        var frameManager = (StdJFrameManager) StdSpringUtil.getBeanIfExists(StdJFrameManager.BEAN_NAME);

        if (frameManager != null) {
            Component parent = frameManager.getCurrentWindow();
            // With no manager, no window, or a window that is not a StdUIComponent, the dialog
            // gets a null parent.
            if (parent instanceof StdUIComponent uiComponent) {
                parentWindow = uiComponent;
            }
        }

        final var confirmDialog = new StdJConfirmDialog(parentWindow, "CONFIRM_TITLE", StdSpringUtil.getMessage(messageKey), okAction, nokAction, dialogMode);
        confirmDialog.open();
        return confirmDialog.isCanceled();
    }

    public void showSuccessNotificationInternal(String message) {
        // Success dialogs appear only when the property std.notification.success.show converts to
        // true through StdSerializeUtil.stringToBoolean. Error dialogs have no such switch.
        String showSuccessNotificationString = StdSpringUtil.getProperty("std.notification.success.show");
        boolean showSuccessNotification = StdSerializeUtil.stringToBoolean(showSuccessNotificationString);

        if (showSuccessNotification) {
            var successDialog = new StdJSuccessNotificationDialog(message);
            successDialog.open();
        }
    }

    public void showErrorNotificationInternal(String message){
        final var errorDialog = new StdJErrorNotificationDialog(message);
        errorDialog.open();
    }

    public void showMessagesInternal(StdApplMessages msgs) {
        var dialog = applMessageDialog;
        // The first call creates the dialog with these messages. Later calls, while it is still
        // open, add their messages to it through putMessages.
        if (dialog == null) {
            dialog = new StdJApplMessageDialog(msgs);
            dialog.addCloseListener(e -> applMessageDialog = null);
            applMessageDialog = dialog;
        } else {
            dialog.putMessages(msgs);
        }

        if (!dialog.isOpened()) {
            // Opening is deferred to the event queue, while refreshUI runs right away, so a dialog
            // that is already open redraws with the added messages.
            EventQueue.invokeLater(dialog::open);
        }

        dialog.refreshUI();
    }


}
