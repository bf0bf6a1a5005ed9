package com.obtabex.spring.model.constants;

/**
 * Steps of a data import, in the order the import panel walks through them.
 */
public enum DataImportStatus {
	READY_TO_UPLOAD,
	READY_TO_CHECK,
	CHECKING,
	READY_TO_PROCESS,
	PROCESSING,
	DONE,
	ERROR,
	CANCEL
}
