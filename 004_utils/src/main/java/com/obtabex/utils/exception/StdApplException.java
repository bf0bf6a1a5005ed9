package com.obtabex.utils.exception;

import com.obtabex.utils.message.StdApplMessage;
import com.obtabex.utils.message.StdApplMessages;

/**
 * Applicative exception.
 * 
 */
public class StdApplException extends Exception {

	protected final transient StdApplMessages msgs;

	/**
	 * Constructor, specifying StdApplMessages container.
	 * 
	 * @param messages
	 *            Container for messages.
	 */
	public StdApplException(StdApplMessages messages) {
		// A null container yields an empty detail message and a fresh empty container, so msgs is
		// never null.
		super(messages == null ? "" : messages.toString());
		msgs = messages == null ? new StdApplMessages() : messages;
	}

	/**
	 * Constructor, specifying StdApplMessages container and cause.
	 * 
	 * @param messages
	 *            Container for messages.
	 * @param cause
	 *            Cause throwable.
	 */
	public StdApplException(StdApplMessages messages, final Throwable cause) {
		super(messages == null ? "" : messages.toString(), cause);
		msgs = messages == null ? new StdApplMessages() : messages;
	}

	/**
	 * Constructor, specifying initial AppMessage to be added.
	 * 
	 * @param msg
	 *            Message to be added.
	 */
	public StdApplException(final StdApplMessage msg) {
		// No text is passed to the superclass here, so getMessage() returns null, unlike the other
		// constructors.
		msgs = new StdApplMessages();
		msgs.addMessage(msg);
	}

	/**
	 * Constructor, specifying initial message text.
	 * 
	 * @param message
	 *            Initial message text.
	 */
	public StdApplException(final String message) {
		super(message);
		msgs = new StdApplMessages();
		msgs.addError(message);
	}

	/**
	 * Constructor, specifying initial message text and cause.
	 * 
	 * @param message
	 *            Initial message text.
	 * @param cause
	 *            Java exception.
	 */
	public StdApplException(final String message, final Throwable cause) {
		super(message, cause);
		msgs = new StdApplMessages();
		msgs.addError(message);
	}

	/**
	 * Constructor, specifying cause.
	 * 
	 * @param cause
	 *            Java exception.
	 */
	public StdApplException(final Throwable cause) {
		super(cause);
		msgs = new StdApplMessages();
		// The cause must not be null, since its message is read directly.
		msgs.addError(cause.getLocalizedMessage());
	}

	/**
	 * Add specific app messages which will be spread along process.
	 * 
	 * @param msgs
	 *            Messages to be merged with your messages.
	 */
	public void addYourMessages(final StdApplMessages msgs) {
		// Merging a container into itself is skipped; otherwise this exception's messages are
		// copied into the caller's container, not the reverse.
		if (this.msgs == msgs) {
			return;
		}
		// The argument must not be null unless it is this exception's own container.
		msgs.addMessages(this.msgs);
	}

	/**
	 * Is messages container empty?
	 * 
	 * @return True if empty, else false.
	 */
	public boolean isEmpty() {
		return msgs.isEmpty();
	}

	/**
	 * Returns true if message container contains errors.
	 * 
	 * @return True or false.
	 */
	public boolean containsErrors() {
		return msgs.containsErrors();
	}

	/**
	 * Returns true if message container contains warnings.
	 * 
	 * @return True or false.
	 */
	public boolean containsWarnings() {
		return msgs.containsWarnings();
	}

	/**
	 * Add specific error message to container.
	 * 
	 * @param error
	 *            Error message to be added.
	 */
	public void addError(String error) {
		this.msgs.addError(error);
	}
}
