package com.obtabex.spring.model.dto;

import com.obtabex.spring.model.constants.DataImportStatus;
import com.obtabex.spring.service.StdEntityDTO;
import com.obtabex.utils.date.StdDate;

import lombok.Getter;
import lombok.Setter;

/**
 * Record of one data import run. importLog and importConfig are carried by the DTO only: the log
 * lives in the file at logFilePath.
 */
@Getter
@Setter
public class DataImportDTO extends StdEntityDTO<Long> {

	public static final String ENTITY_KEY = "dataImport";

	private Long id;

	private UserDTO author;

	private StdDate startDate;

	private StdDate endDate;

	private String importName;

	private String schemaName;

	private DataImportStatus importStatus;

	private String importType;

	private String importFilePath;

	private String logFilePath;

	private String importConfig;

	private String importLog;

	/**
	 * Appends to the log; a null log starts with the given text.
	 */
	public void appendImportLog(String text) {
		this.importLog = importLog == null ? text : importLog + text;
	}

	@Override
	public String getEntityKey() {
		return ENTITY_KEY;
	}
}
