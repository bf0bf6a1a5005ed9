/*
 * Swing side of the shared UI utility operations: it copies to and reads from the system
 * clipboard, runs work on a new thread and then a callback on the event dispatch thread, and
 * reports the current view route. execAsynchronouslyAndWaitInternal builds on
 * execAsynchronouslyInternal. It starts the worker, then opens a waiting dialog whose progress
 * listener the work reports to, and the UI callback closes that dialog. Before the work runs, the
 * caller's StdContext is backed up and restored on the worker thread.
 */
package com.obtabex.desktop.ui;

import com.obtabex.desktop.ui.dialog.StdJWaitingDialog;
import com.obtabex.desktop.ui.util.StdJTransferable;
import com.obtabex.desktop.ui.view.StdJApplicationViewRouter;
import com.obtabex.oneui.StdUI;
import com.obtabex.oneui.StdUINotificationManager;
import com.obtabex.oneui.StdUIUtil;
import com.obtabex.spring.context.StdContext;
import com.obtabex.spring.context.StdContextHolder;
import com.obtabex.utils.log.StdLogger;
import com.obtabex.utils.progression.StdProgressListener;
import com.obtabex.utils.util.StdMimeType;

import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.util.function.Consumer;

import javax.swing.SwingUtilities;

public class StdDesktopUIUtil implements StdUIUtil {

    private static final StdLogger logger = StdLogger.get(StdDesktopUIUtil.class);

    public void copyToClipboardInternal(String content) {
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        // Internal copies put the same content under the JSON, HTML and TEXT MIME types, so a
        // later paste can ask for any one of them.
        var data = new StdJTransferable().withContent(content, StdMimeType.JSON, StdMimeType.HTML, StdMimeType.TEXT);
        clipboard.setContents(data, null);
    }

    public void copyToClipboardExternal(String content, StdMimeType... mimeTypes) {
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        var data = new StdJTransferable().withContent(content, mimeTypes);
        clipboard.setContents(data, null);
    }

    /**
     * Builds a DataFlavor from the MIME type's value and content info and returns the data's
     * toString(). Any exception, such as an unsupported flavor or a null clipboard content, is
     * logged, and the method returns null.
     */
    public String getFromClipboardInternal(StdMimeType flavor) {
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        try {
            Transferable dataTransferable = clipboard.getContents(null);
            var transferData = dataTransferable.getTransferData(new DataFlavor(flavor.getValue(), flavor.getContentInfo()));
            return transferData.toString();
        } catch (Exception e) {
            logger.error("Invalid clipboard data, cannot perform paste", e);
            return null;
        }
    }

    public void execAsynchronouslyAndWaitInternal(Consumer<StdProgressListener> processAction, Runnable uiCallback) {
        var waitingDialog = new StdJWaitingDialog();

        // Failures of the work are only logged, so the worker thread still goes on to queue the UI
        // callback that closes the dialog.
        Runnable processRunnable = () -> {
            try {
                processAction.accept(waitingDialog.getProgressComponent().getProgressionListener());
            } catch (Exception e) {
                logger.error(e.getMessage(), e);
            }
        };

        // Runs later on the event dispatch thread. The finally block closes the waiting dialog
        // even when the callback throws, and that error is shown to the user.
        Runnable uiCallbackRunnable = () -> {
            try {
                uiCallback.run();
            } catch (Exception e) {
                StdUINotificationManager.showError(logger, e.getMessage(), e);
            } finally {
                waitingDialog.close();
            }
        };

        execAsynchronouslyInternal(processRunnable, uiCallbackRunnable);
        waitingDialog.open();
    }

    public void execAsynchronouslyInternal(Runnable processRunnable, Runnable uiCallback) {
        // Hand the caller's context over to the worker thread
        StdContextHolder<StdContext> contextRefresher = StdContextHolder.get();
        // The context is taken on the calling thread. It is null when no holder exists, and then
        // nothing is restored in the worker.
        StdContext context = contextRefresher != null ? contextRefresher.backupContext() : null;

        Thread thread = new Thread(){
            @Override
            public void run() {
                if (contextRefresher != null && context != null) {
                    contextRefresher.restoreContext(context);
                }

                processRunnable.run();

                // A null callback means only the work runs. If processRunnable throws here, the
                // thread ends before this point and no callback is queued.
                if (uiCallback != null) {
                    SwingUtilities.invokeLater(uiCallback);
                }
            }
        };

        thread.start();
    }

    public String getCurrentViewRouteInternal() {
        return StdJApplicationViewRouter.getCurrentViewRoute();
    }

    /**
     * This implementation always returns null.
     */
    public StdUI getCurrentUIInternal() {
        return null;
    }

    /**
     * currentUi is ignored, and the runnable is simply queued on the AWT event queue.
     */
    public void executeOnUIInternal(StdUI currentUi, Runnable runnable) {
        EventQueue.invokeLater(runnable);
    }
}
