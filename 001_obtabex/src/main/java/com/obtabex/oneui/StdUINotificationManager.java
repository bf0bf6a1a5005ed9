/*
 * Static facade for user notifications that looks up the "uiNotificationManager" Spring bean and
 * hands each request to that bean's Internal methods. Confirm dialogs, success and error
 * notifications and message lists go straight to the bean. showInfo, showWarning and showError
 * first write to the given logger. They then gather the text and any exception into a
 * StdApplMessages and display it through showMessages only if something was added.
 */
package com.obtabex.oneui;

import com.obtabex.oneui.dialog.StdUIDialogMode;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.utils.log.StdLogger;
import com.obtabex.utils.message.StdApplMessages;

public interface StdUINotificationManager {

	static final String BEAN_NAME = "uiNotificationManager";

	static StdUINotificationManager getInstance() {
		// The bean is fetched again on every call and is not cached here.
		return (StdUINotificationManager) StdSpringUtil.getBean(BEAN_NAME);
	}

	static boolean showConfirm(String messageKey, Runnable okAction, Runnable nokAction, StdUIDialogMode dialogMode) {
		return getInstance().showConfirmInternal(messageKey, okAction, nokAction, dialogMode);
	}

	static void showInfo(StdLogger logger, String infoMessage) {
		// Logging happens before the null check, so a null message is still passed to the logger.
		logger.info(infoMessage);
		StdApplMessages msgs = new StdApplMessages();
		if (infoMessage != null) {
			msgs.addInfo(infoMessage);
		}

		// With a null infoMessage nothing is added, so showMessages is only called when msgs
		// reports content.
		if (!msgs.isEmpty()) {
			showMessages(msgs);
		}
	}

	static void showWarning(StdLogger logger, String warningMessage, Exception exception) {
		if (exception == null) {
			logger.warn(warningMessage);
		} else {
			logger.warn(warningMessage, exception);
		}
		StdApplMessages msgs = new StdApplMessages();
		if (warningMessage != null) {
			msgs.addWarning(warningMessage);
		}

		if (exception != null) {
			// Only the exception's message is added, as a second warning entry, so a warning text
			// plus an exception gives two entries.
			msgs.addWarning(exception.getMessage());
		}

		if (!msgs.isEmpty()) {
			showMessages(msgs);
		}
	}

	static void showError(StdLogger logger, String errorMessage, Exception exception) {
		if (exception == null) {
			logger.error(errorMessage);
		} else {
			logger.error(errorMessage, exception);
		}

		StdApplMessages msgs = new StdApplMessages();
		if (errorMessage != null) {
			msgs.addError(errorMessage);
		}

		if (exception != null) {
			// Unlike showWarning, the whole exception object is handed to the messages rather than
			// just its message text.
			msgs.addException(exception);
		}

		if (!msgs.isEmpty()) {
			showMessages(msgs);
		}
	}

	static void showSuccessNotification(String message) {
		getInstance().showSuccessNotificationInternal(message);
	}

	static void showErrorNotification(String message) {
		getInstance().showErrorNotificationInternal(message);
	}

	static void showMessages(StdApplMessages msgs) {
		getInstance().showMessagesInternal(msgs);
	}

	/**
	 * Implemented by the bean; the static showConfirm returns this method's boolean unchanged.
	 */
	boolean showConfirmInternal(String messageKey, Runnable okAction, Runnable nokAction,
			StdUIDialogMode dialogMode);

	void showSuccessNotificationInternal(String message);

	void showErrorNotificationInternal(String message);

	void showMessagesInternal(StdApplMessages msgs);
}
