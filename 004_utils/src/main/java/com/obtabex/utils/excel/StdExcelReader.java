/*
 * Reads rows from an Excel workbook against an expected structure of sheets and their required or
 * optional column headers, delegating format-specific work to a helper picked from the .xls or
 * .xlsx file name suffix. The constructor opens the workbook; callers then typically run
 * validateStructure and call readDatas once per sheet, passing a line function that pulls typed
 * values by column name for the current row. The header row is found by scanning the first ten
 * rows for the first required column, and header texts are mapped to cell indexes. Messages go
 * both to processLog and msgs, with error and warning counters reset per sheet, while progress
 * goes to the listener capped at 0.95.
 */
package com.obtabex.utils.excel;

import com.obtabex.utils.date.StdDate;
import com.obtabex.utils.excel.helper.StdExcelReaderHelper;
import com.obtabex.utils.excel.helper.StdXlsExcelReaderHelper;
import com.obtabex.utils.excel.helper.StdXlsxExcelReaderHelper;
import com.obtabex.utils.exception.StdApplException;
import com.obtabex.utils.message.StdApplMessages;
import com.obtabex.utils.progression.StdProgressInterruptedException;
import com.obtabex.utils.progression.StdProgressListener;
import com.obtabex.utils.util.StdUtilResources;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

/**
 * Closeable so the helper's workbook can be released through close, for example in
 * try-with-resources.
 */
public class StdExcelReader implements Closeable  {

	private static final String XLSX_EXTENSION = ".xlsx";
	private static final String XLS_EXTENSION = ".xls";

	private final String fileName;
	private final InputStream inputStream;
	private final StdProgressListener progressListener;
	@Getter(AccessLevel.PRIVATE)
	private final StdApplMessages msgs;
	private final StdExcelReaderStructure fileStructure;
	/**
	 * A null pattern means the getter's default "yyyy-MM-dd"; it is passed to the helper for every
	 * date cell read.
	 */
	@Setter
	private String dateFormatPattern;

	/**
	 * Created once by initHandler during construction; it holds the workbook, the current
	 * worksheet and the current row that the single-argument value getters use.
	 */
	private StdExcelReaderHelper excelHelper;

	/**
	 * Maps header text to the zero-based cell index in the header row; it is rebuilt for each
	 * sheet, and a configured column that was not found has no entry.
	 */
	protected Map<String, Integer> headerIndexes;

	/**
	 * The current sheet's column map from the structure, where true marks a required column;
	 * assigned by initHeaderIndexes.
	 */
	private Map<String, Boolean> requiredColumns;

	/**
	 * Cumulative progress fraction in the range 0 to 0.95; initWorkSheet does not reset it, so it
	 * keeps growing across successive sheets.
	 */
	protected double progressionValue = 0d;
	@Getter(AccessLevel.PROTECTED)
	@Setter(AccessLevel.PROTECTED)
	protected int foundedLinesNbr = 0;
	@Getter(AccessLevel.PROTECTED)
	@Setter(AccessLevel.PROTECTED)
	protected int createdLinesNbr = 0;
	@Getter(AccessLevel.PROTECTED)
	@Setter(AccessLevel.PROTECTED)
	protected int updatedLinesNbr = 0;
	@Getter(AccessLevel.PROTECTED)
	protected int nbError = 0;
	/**
	 * Error count at the end of the previous line, so hasLineError can tell whether the line being
	 * read added errors.
	 */
	protected int lastNbError = 0;
	@Setter(AccessLevel.PROTECTED)
	@Getter(AccessLevel.PROTECTED)
	protected int nbWarning = 0;

	/**
	 * May be the caller's own builder, in which case the caller sees the log grow as reading
	 * proceeds.
	 */
	@Getter
	protected StringBuilder processLog;

	/**
	 * Opens the workbook at once, so an unsupported suffix or an unreadable stream fails here.
	 * Null log or messages are replaced by new instances, but progressListener is used without a
	 * null check by validateStructure, readDatas and addProgressionStep.
	 */
	public StdExcelReader(String fileName, InputStream inputStream, StdExcelReaderStructure fileStructure, StringBuilder processLog, StdApplMessages msgs, StdProgressListener progressListener) throws Exception {
		this.fileName = fileName;
		this.inputStream = inputStream;
		this.fileStructure = fileStructure;
		this.processLog = (processLog != null) ? processLog : new StringBuilder();
		this.msgs = (msgs != null) ? msgs : new StdApplMessages();
		this.progressListener = progressListener;
		this.initHandler();
	}

	protected StdProgressListener getProgressListener(){
		return progressListener;
	}

	protected String getFileName(){
		return fileName;
	}

	protected InputStream getInputStream() {
		return inputStream;
	}

	protected StdExcelReaderStructure getFileStructure() {
		return fileStructure;
	}
	protected Sheet getCurrentWorksheet(){
		return this.excelHelper.getWorkSheet();
	}

	protected Map<String, Boolean> getRequiredColumns(){
		return requiredColumns;
	}

	/**
	 * Does nothing when no helper exists; the row set here is the one read by
	 * getStringValue(column) and the other single-argument getters.
	 */
	protected void setCurrentRow(int currentRow) {
		if(this.excelHelper != null) {
			this.excelHelper.setCurrentRow(currentRow);
		}
	}

	/**
	 * Lazily stores the default, so later calls return the same pattern unless the setter changes
	 * it.
	 */
	public String getDateFormatPattern(){
		if(dateFormatPattern == null){
			dateFormatPattern = "yyyy-MM-dd";
		}
		return dateFormatPattern;
	}

	/**
	 * Get passed message translated from i18n resources.
	 *
	 * @param messageKey Message identifier.
	 * @param args Optional arguments for message.
	 *
	 * @return Formatted message
	 */
	public String getI18nMessage(String messageKey, Object... args) {
		return StdUtilResources.getMessage(messageKey, args);
	}

	public String getResultLog(){
		return this.getProcessLog().toString();
	}

	public void writeInfoLog(String message){
		String info = "[INFO] : ";
		this.getProcessLog().append(info).append(message).append("\n");
		this.getMsgs().addInfo(message);
	}

	public void writeWarningLog(String message){
		String warning = "[WARNING] : ";
		this.getProcessLog().append(warning).append(message).append("\n");
		this.getMsgs().addWarning(message);
		this.addNbWarning();
	}

	public void writeErrorLog(String message){
		String error = "[ERROR] : ";
		this.getProcessLog().append(error).append(message).append("\n");
		this.getMsgs().addError(message);
		this.addNbError();
	}

	/**
	 * A null or blank exception message is replaced by e.toString() in the overload below.
	 */
	public void writeErrorLog(Throwable e){
		String message = e.getMessage();
		this.writeErrorLog(message, e);
	}

	/**
	 * The full stack trace goes only into processLog; msgs receives just the message text.
	 */
	public void writeErrorLog(String message, Throwable e){
		String error = "[ERROR] : ";
		if(message == null || message.isBlank()){
			message = e.toString();
		}
		this.getProcessLog().append(error).append(message).append("\n");
		final StringWriter stackTrace = new StringWriter();
		e.printStackTrace(new PrintWriter(stackTrace));
		this.getProcessLog().append(stackTrace).append("\n");
		this.getMsgs().addError(message);
		this.addNbError();
	}

	public void writeNewLineLog(){
		this.getProcessLog().append("\n");
	}

	/**
	 * Appends the text as-is with no level prefix or newline, so callers add line breaks with
	 * writeNewLineLog.
	 */
	public void writeMessageLog(String messageHTMLToAdd) {
		this.getProcessLog().append(messageHTMLToAdd);
		this.getMsgs().addInfo(messageHTMLToAdd);
	}

	protected void writeGenericErrorLog(int lineNumber, Exception e){
		String exceptionMessage = "unknown";
		if(e != null){
			exceptionMessage = e.getMessage();
		}
		this.writeErrorLog(this.getI18nMessage("EXCEL_HANDLER_ERROR_GENERIC", String.valueOf(lineNumber + 1)) + "  -> " + exceptionMessage);
	}

	protected void writeInvalidColumnErrorLog(String column, int lineNumber){
		this.writeErrorLog(this.getI18nMessage("EXCEL_HANDLER_ERROR_INVALID_COLUMN", String.valueOf(lineNumber + 1), column));
	}

	protected void writeRequiredColumnErrorLog(String column, int lineNumber){
		this.writeErrorLog(this.getI18nMessage("EXCEL_HANDLER_ERROR_NOT_FOUND_REQUIRED", String.valueOf(lineNumber + 1), column));
	}

	public void writeNotFoundEntityErrorLog(String column, int lineNumber, Object columnValue){
		this.writeErrorLog(this.getI18nMessage("EXCEL_HANDLER_ERROR_NOT_FOUND_VALUE", String.valueOf(lineNumber + 1), column, (columnValue != null) ? columnValue.toString() : "null"));
	}

	protected void writeSheetTitleLog(String message, String fileName, String sheetName) {
		this.getProcessLog().append("\n--------------------------------------------------------------\n");
		this.getProcessLog().append("-- ").append(message).append(" (");
		this.getProcessLog().append("File: ").append(fileName).append(" / ");
		this.getProcessLog().append("Sheet: ").append(sheetName).append(") --");
		this.getProcessLog().append("\n--------------------------------------------------------------\n");
	}

	/**
	 * Created and updated counts are reported against found lines, and all counters cover only the
	 * current sheet because initWorkSheet resets them.
	 */
	protected void writeStatisticsLog() {
		this.writeMessageLog(this.getI18nMessage("EXCEL_HANDLER_STATS_CREATED", String.valueOf(this.getCreatedLinesNbr()), String.valueOf(this.getFoundedLinesNbr())));
		this.writeNewLineLog();
		this.writeMessageLog(this.getI18nMessage("EXCEL_HANDLER_STATS_UPDATED", String.valueOf(this.getUpdatedLinesNbr()), String.valueOf(this.getFoundedLinesNbr())));
		this.writeNewLineLog();
		this.writeMessageLog(this.getI18nMessage("EXCEL_HANDLER_STATS_ERROR", String.valueOf(this.getNbError()), String.valueOf(this.getNbWarning())));
	}

	public void addProgressionStep(double step, String message) throws Exception{
		this.addProgressionStep(step, message, null, null);
	}

	/**
	 * Adds step to the running value, but once the sum would pass 0.95 the value is pinned there;
	 * for example, 0.90 plus 0.10 gives 0.95, not 1.0. With i=3 and total=10 a message "Import"
	 * becomes "Import (3/10)"; the suffix needs both numbers.
	 */
	public void addProgressionStep(double step, String message, Integer i, Integer total) throws Exception{
		double newValue = progressionValue + step;
		if(newValue <= 0.95f){
			progressionValue += step;
		}else{
			progressionValue = 0.95f;
		}
		String progressionMessage = "";
		if(message != null){
			progressionMessage += message;
		}
		if(i != null && total != null){
			progressionMessage += " ("+i+"/"+total+")";
		}
		this.getProgressListener().putProgression(progressionValue, progressionMessage);
	}

	public void addFoundedLine(){
		this.foundedLinesNbr++;
	}

	public void addCreatedLine(){
		this.createdLinesNbr++;
	}

	public void addUpdatedLine(){
		this.updatedLinesNbr++;
	}

	public boolean hasError(){
		return this.nbError > 0;
	}

	/**
	 * True when errors were logged since readDatas last stored lastNbError, that is, during the
	 * current line.
	 */
	public boolean hasLineError(){
		return this.nbError > lastNbError;
	}

	public void addNbError(){
		this.nbError++;
	}

	/**
	 * Also syncs lastNbError, so hasLineError is false right after a reset.
	 */
	protected void setNbError(int nbError){
		this.nbError = nbError;
		this.lastNbError = nbError;
	}

	public void addNbWarning(){
		this.nbWarning++;
	}

	/**
	 * Returns false when progress was canceled, when the helper or structure is absent, when any
	 * required column is missing from a found header row, or when an exception occurs. A missing
	 * sheet or a missing optional column only adds a warning.
	 */
	public boolean validateStructure() {
		if (!this.getProgressListener().isCanceled()) {
			try {
				this.getProgressListener().putProgression(progressionValue, this.getI18nMessage("EXCEL_HANDLER_PROGRESSION_INIT"), true);
				boolean isOK = true;
				if (excelHelper == null || fileStructure == null) {
					isOK = false;
				} else {
					for (String sheetName : this.fileStructure.getSheetMap().keySet()) {
						Sheet tmpSheet = this.excelHelper.getSheet(sheetName);
						if (tmpSheet == null) {
							this.writeWarningLog(this.getI18nMessage("EXCEL_HANDLER_ERROR_NOT_FOUND_SHEET", sheetName));
						}
						if (tmpSheet != null) {
							StdExcelReaderStructure.StdExcelSheetStructure sheetStructure = this.fileStructure.getSheetMap().get(sheetName);
							// Find header row
							Integer headerRowIndex = this.findHeaderRowIndex(sheetStructure, tmpSheet);
							// When no header row is found the sheet's columns are not checked and
							// isOK is unchanged; findHeaderRowIndex has already logged the reason.
							if (headerRowIndex != null) {
								Row headerRow = tmpSheet.getRow(headerRowIndex);
								for (String column : sheetStructure.getColumnMap().keySet()) {
									boolean isRequired = sheetStructure.getColumnMap().get(column);
									boolean isColumnFound = false;
									// POI's getLastCellNum is one past the last cell index and
									// negative for a row without cells, so the loop covers every
									// cell and skips empty rows. contentEquals makes the match
									// exact, case and spaces included.
									for (int k = 0; k < headerRow.getLastCellNum(); k++) {
										Cell cellHeader = headerRow.getCell(k);
										if (cellHeader != null) {
											String header = getHeaderText(cellHeader);
											if (header != null) {
												if (header.contentEquals(column)) {
													isColumnFound = true;
													break;
												}
											}
										}
									}
									if (!isColumnFound) {
										if (isRequired) {
											this.writeErrorLog(this.getI18nMessage("EXCEL_HANDLER_ERROR_REQUIRED_NOT_FOUND_COLUMN", sheetName + "/" + column));
											isOK = false;
										} else {
											this.writeWarningLog(this.getI18nMessage("EXCEL_HANDLER_ERROR_OPTIONAL_NOT_FOUND_COLUMN", sheetName + "/" + column));
										}
									}
								}
							}
						}
					}
				}
				return isOK;
			} catch (Exception e) {
				this.writeErrorLog(e);
			}
		}
		return false;
	}

	public void readDatas(String sheetName, String title, float progressionRange, ReadExcelLineFunction readFunction){
		this.readDatas(sheetName, title, progressionRange, readFunction, null);
	}

	/**
	 * Reads every row from the line after the header to the last row inclusive. The progress range
	 * is split evenly: range 0.5 with startLine 3 and endLine 102 gives n=100 and a step of 0.005
	 * per line. When n is zero or less, no line is read and the step stays 0. The callback runs
	 * after the loop even if cancellation stopped it early; cancellation is checked here only on
	 * entry.
	 */
	public void readDatas(String sheetName, String title, float progressionRange, ReadExcelLineFunction readFunction, Runnable callbackFunction) {
		if (!this.getProgressListener().isCanceled()) {
			try {
				this.initWorkSheet(sheetName, title);
				if (this.getCurrentWorksheet() != null) {
					boolean isColumnsOk = this.initHeaderIndexes();
					if (isColumnsOk) {
						int startLine = this.getStartLine();
						int endLine = this.getEndLine();
						int count= 0;
						int n = (endLine - startLine) + 1;
						float progressionStep = 0f;
						if(n > 0){
							progressionStep = progressionRange / n;
						}
						// endLine is the helper's last row index, which is inclusive, hence the +
						// 1 in the bound.
						for (int i = startLine; i < (endLine + 1); i++) {
							count++;
							boolean isCanceled = this.readLine(title, readFunction, i, count, n, progressionStep);
							if(isCanceled){
								break;
							}
							// Updated after each line so hasLineError, called inside the line
							// function, sees only that line's errors.
							lastNbError = this.getNbError();
						}
						if(callbackFunction != null){
							callbackFunction.run();
						}
						this.writeNewLineLog();
						this.writeStatisticsLog();
						this.writeNewLineLog();
					} else {
						// The title is logged as an error too, so it counts toward nbError
						// alongside the structure message.
						this.writeErrorLog(title);
						this.writeErrorLog(this.getI18nMessage("EXCEL_HANDLER_ERROR_INVALID_STRUCTURE"));
					}
				} else {
					this.writeErrorLog(this.getI18nMessage("EXCEL_HANDLER_ERROR_INVALID_STRUCTURE"));
				}
			} catch (Exception e) {
				this.writeErrorLog(e);
			}
		}
	}

	/**
	 * Returns true only for StdProgressInterruptedException, thrown here by addProgressionStep or
	 * the line function, which stops readDatas. Any other exception is logged against the line and
	 * reading continues. The current row is set before the line function runs so the
	 * single-argument getters read this row, and a line counts as found even if it then fails.
	 */
	protected boolean readLine(String title, ReadExcelLineFunction readFunction, int lineNumber, int rowCount, int totalRowCount, float progressionStep) {
		try {
			this.setCurrentRow(lineNumber);
			this.addProgressionStep(progressionStep, title, rowCount, totalRowCount);
			this.addFoundedLine();
			readFunction.readLine(lineNumber);
		}catch (StdProgressInterruptedException e) {
			return true;
		} catch (Exception e) {
			this.writeGenericErrorLog(lineNumber, e);
		}
		return false;
	}

	/**
	 * A failure while closing the helper is written to the process log instead of being thrown.
	 */
	@Override
	public void close() throws IOException {
		try {
			if (this.excelHelper != null) this.excelHelper.closeManager();
		} catch (Exception e) {
			this.writeErrorLog(e);
		}
	}

	/**
	 * The suffix test is case-sensitive, so "DATA.XLSX" is rejected with StdApplException.
	 * initWorkBook consumes the stream given to the constructor.
	 */
	private void initHandler() throws Exception {
		if(fileName.endsWith(XLSX_EXTENSION)){
			this.excelHelper = new StdXlsxExcelReaderHelper();
		}else if(fileName.endsWith(XLS_EXTENSION)){
			this.excelHelper = new StdXlsExcelReaderHelper();
		}else {
			throw new StdApplException("Unsupported file extension : "+fileName);
		}
		this.excelHelper.initWorkBook(this.getInputStream(), this.getFileName());
	}

	/**
	 * Logs a banner, tells the listener about the new step, selects the sheet and resets the
	 * per-sheet map and counters. A missing sheet only logs an error here; readDatas checks the
	 * current worksheet right afterwards.
	 */
	private void initWorkSheet(String sheetName, String title) throws Exception {
		if(this.excelHelper != null) {
			this.writeSheetTitleLog(title, getFileName(), sheetName);
			this.getProgressListener().putProgression(progressionValue, title, true);
			Sheet workSheet = this.excelHelper.initWorkSheet(sheetName);
			if (workSheet == null) {
				this.writeErrorLog(this.getI18nMessage("EXCEL_HANDLER_ERROR_NOT_FOUND_SHEET", sheetName));
			}
			this.headerIndexes = new HashMap<>();
			this.setFoundedLinesNbr(0);
			this.setCreatedLinesNbr(0);
			this.setUpdatedLinesNbr(0);
			this.setNbError(0);
			this.setNbWarning(0);
		}
	}

	/**
	 * Maps each configured column to the index of the first header cell whose text matches
	 * exactly, so the earliest of duplicate headers wins. Unlike validateStructure, a missing
	 * optional column is skipped silently. Returns false when the sheet has no structure entry, no
	 * header row is found or a required column is missing.
	 */
	private boolean initHeaderIndexes() {
		StdExcelReaderStructure.StdExcelSheetStructure sheetStructure = this.getCurrentSheetStructure();
		if (sheetStructure != null) {
			boolean isOK = true;
			headerIndexes = new HashMap<>();
			requiredColumns = sheetStructure.getColumnMap();

			Sheet currentSheet = this.excelHelper.getWorkSheet();
			Integer headerRowIndex = this.findHeaderRowIndex(sheetStructure, currentSheet);
			if (headerRowIndex != null) {
				Row headerRow = currentSheet.getRow(headerRowIndex);
				for (Entry<String, Boolean> columnEntry : requiredColumns.entrySet()) {
					String column = columnEntry.getKey();
					boolean isRequired = columnEntry.getValue();
					boolean isColumnFound = false;
					for (int k = 0; k < headerRow.getLastCellNum(); k++) {
						Cell cellHeader = headerRow.getCell(k);
						if (cellHeader != null) {
							String header = getHeaderText(cellHeader);
							if (header != null && header.contentEquals(column)) {
								this.headerIndexes.put(column, k);
								isColumnFound = true;
								break;
							}
						}
					}
					if (isRequired && !isColumnFound) {
						this.writeErrorLog(this.getI18nMessage("EXCEL_HANDLER_ERROR_REQUIRED_NOT_FOUND_COLUMN", column));
						isOK = false;
					}
				}
			} else {
				isOK = false;
			}
			return isOK;
		} else {
			return false;
		}
	}

	/**
	 * A formula cell is judged by its cached result type, and only string values count as header
	 * text, so a numeric header cell never matches a column name.
	 */
	private static String getHeaderText(Cell cell) {
		CellType type = (cell.getCellType() == CellType.FORMULA) ? cell.getCachedFormulaResultType() : cell.getCellType();
		return (type == CellType.STRING) ? cell.getStringCellValue() : null;
	}

	/**
	 * Looks up the structure by the worksheet's actual name; returns null when no helper, no
	 * current sheet or no matching entry exists.
	 */
	private StdExcelReaderStructure.StdExcelSheetStructure getCurrentSheetStructure() {
		if (this.excelHelper != null) {
			Sheet currentSheet = this.excelHelper.getWorkSheet();
			if (currentSheet != null) {
				return this.fileStructure.getSheetMap().get(currentSheet.getSheetName());
			}
		}
		return null;
	}

	/**
	 * Takes the first required column that the column map yields and returns the index of the
	 * first row among rows 0 to 9 containing a string cell equal to it; a header in row index 2
	 * returns 2. It returns null and logs an error when no column is required, or a warning when
	 * none of the ten rows matches.
	 */
	private Integer findHeaderRowIndex(StdExcelReaderStructure.StdExcelSheetStructure sheetStructure, Sheet sheet) {
		String firstMandatoryColumn = null;
		int headerRowIndex = 0;
		Row headerRow = null;
		for (String column: sheetStructure.getColumnMap().keySet()) {
			boolean isRequired = sheetStructure.getColumnMap().get(column);
			if (isRequired) {
				firstMandatoryColumn = column;
				break;
			}
		}
		if (firstMandatoryColumn == null) {
			this.writeErrorLog(this.getI18nMessage("EXCEL_HANDLER_ERROR_NO_MANDATORY_COLUMN", sheet.getSheetName()));
		} else {
			for (; headerRowIndex < 10; headerRowIndex++) {
				headerRow = sheet.getRow(headerRowIndex);
				if (headerRow != null) {
					for (int k = 0; k < headerRow.getLastCellNum(); k++) {
						Cell cellHeader = headerRow.getCell(k);
						if (cellHeader != null) {
							String header = getHeaderText(cellHeader);
							if (header != null && header.contentEquals(firstMandatoryColumn)) {
								return headerRowIndex;
							}
						}
					}
				}
			}
			this.writeWarningLog(this.getI18nMessage("EXCEL_HANDLER_ERROR_NO_HEADER_ROW_FOUND", sheet.getSheetName(), 10));
		}
		return null;
	}

	/**
	 * Row after the header, for example 3 when the header is at index 2, or 0 without a structure
	 * or header. It re-runs the header search on every call, including each required-cell check in
	 * getCellBy.
	 */
	public int getStartLine() {
		StdExcelReaderStructure.StdExcelSheetStructure sheetStructure = this.getCurrentSheetStructure();
		if(sheetStructure != null){
			Integer headerRowIndex = this.findHeaderRowIndex(sheetStructure, this.getCurrentWorksheet());
			if(headerRowIndex != null){
				return headerRowIndex + 1;
			}
		}
		return 0;
	}

	/**
	 * Inclusive last row index from the helper, or -1 when there is none, which with start 0 gives
	 * readDatas zero lines.
	 */
	public int getEndLine() {
		if(this.excelHelper != null) {
			return this.excelHelper.getLastRowIndex();
		}
		return -1;
	}

	/**
	 * Reads from the row last set by setCurrentRow, normally the line readLine is processing.
	 */
	public String getStringValue(String columnName){
		if(this.excelHelper != null){
			return this.getStringValue(columnName, this.excelHelper.getCurrentRow());
		}
		return null;
	}

	public String getStringValue(String columnName, int rowNumber){
		if(this.excelHelper != null){
			Cell cell = this.getCellBy(columnName, rowNumber);
			return getStringValue(cell, rowNumber);
		}
		return null;
	}

	/**
	 * A conversion failure is logged with the column name found by reverse lookup of
	 * headerIndexes, or "???" if no header maps to that cell index, and null is returned. A null
	 * cell also gives null, without logging here.
	 */
	private String getStringValue(Cell cell, int rowNumber) {
		String value = null;
		if(this.excelHelper != null && cell != null) {
			try {
				value = this.excelHelper.getStringValue(cell);
			} catch (Exception e) {
				String columnName = "???";
				for(Entry<String, Integer> headerEntry : headerIndexes.entrySet()) {
					if(headerEntry.getValue() == cell.getColumnIndex()) {
						columnName = headerEntry.getKey();
						break;
					}
				}
				this.writeErrorLog(this.getI18nMessage("EXCEL_HANDLER_ERROR_FORMAT_STRING", columnName, String.valueOf(rowNumber + 1)) + "->" + e.getMessage());
			}
		}
		return value;
	}

	public Integer getIntValue(String columnName){
		if(this.excelHelper != null){
			return this.getIntValue(columnName, this.excelHelper.getCurrentRow());
		}
		return null;
	}

	/**
	 * Like the string variant, this can log a required-column error in getCellBy before
	 * converting.
	 */
	public Integer getIntValue(String columnName, int rowNumber){
		if(this.excelHelper != null){
			Cell cell = this.getCellBy(columnName, rowNumber);
			return getIntValue(cell, rowNumber);
		}
		return null;
	}

	/**
	 * Same pattern as the string reader: helper conversion, and on failure an error with the
	 * column name and the 1-based line, then null.
	 */
	private Integer getIntValue(Cell cell, int rowNumber) {
		Integer value = null;
		if(this.excelHelper != null && cell != null) {
			try {
				value = this.excelHelper.getIntValue(cell);
			} catch (Exception e) {
				String columnName = "???";
				for(Entry<String, Integer> headerEntry : headerIndexes.entrySet()) {
					if(headerEntry.getValue() == cell.getColumnIndex()) {
						columnName = headerEntry.getKey();
						break;
					}
				}
				this.writeErrorLog(this.getI18nMessage("EXCEL_HANDLER_ERROR_FORMAT_INT", columnName, String.valueOf(rowNumber + 1)) + "->" + e.getMessage());
			}
		}
		return value;
	}

	public Long getLongValue(String columnName){
		if(this.excelHelper != null){
			return this.getLongValue(columnName, this.excelHelper.getCurrentRow());
		}
		return null;
	}

	public Long getLongValue(String columnName, int rowNumber){
		if(this.excelHelper != null){
			Cell cell = this.getCellBy(columnName, rowNumber);
			return getLongValue(cell, rowNumber);
		}
		return null;
	}

	/**
	 * Same failure handling as getIntValue, reported with the long format message key.
	 */
	private Long getLongValue(Cell cell, int rowNumber) {
		Long value = null;
		if(this.excelHelper != null && cell != null) {
			try {
				value = this.excelHelper.getLongValue(cell);
			} catch (Exception e) {
				String columnName = "???";
				for(Entry<String, Integer> headerEntry : headerIndexes.entrySet()) {
					if(headerEntry.getValue() == cell.getColumnIndex()) {
						columnName = headerEntry.getKey();
						break;
					}
				}
				this.writeErrorLog(this.getI18nMessage("EXCEL_HANDLER_ERROR_FORMAT_LONG", columnName, String.valueOf(rowNumber + 1)) + "->" + e.getMessage());
			}
		}
		return value;
	}

	public Float getFloatValue(String columnName){
		if(this.excelHelper != null){
			return this.getFloatValue(columnName, this.excelHelper.getCurrentRow());
		}
		return null;
	}

	public Float getFloatValue(String columnName, int rowNumber){
		if(this.excelHelper != null){
			Cell cell = this.getCellBy(columnName, rowNumber);
			return getFloatValue(cell, rowNumber);
		}
		return null;
	}

	/**
	 * Same failure handling as getIntValue, reported with the float format message key.
	 */
	private Float getFloatValue(Cell cell, int rowNumber) {
		Float value = null;
		if(this.excelHelper != null && cell != null) {
			try {
				value = this.excelHelper.getFloatValue(cell);
			} catch (Exception e) {
				String columnName = "???";
				for(Entry<String, Integer> headerEntry : headerIndexes.entrySet()) {
					if(headerEntry.getValue() == cell.getColumnIndex()) {
						columnName = headerEntry.getKey();
						break;
					}
				}
				this.writeErrorLog(this.getI18nMessage("EXCEL_HANDLER_ERROR_FORMAT_FLOAT", columnName, String.valueOf(rowNumber + 1)) + "->" + e.getMessage());
			}
		}
		return value;
	}

	public Double getDoubleValue(String columnName){
		if(this.excelHelper != null){
			return this.getDoubleValue(columnName, this.excelHelper.getCurrentRow());
		}
		return null;
	}

	public Double getDoubleValue(String columnName, int rowNumber){
		if(this.excelHelper != null){
			Cell cell = this.getCellBy(columnName, rowNumber);
			return getDoubleValue(cell, rowNumber);
		}
		return null;
	}

	/**
	 * Same failure handling as getIntValue, reported with the double format message key.
	 */
	private Double getDoubleValue(Cell cell, int rowNumber) {
		Double value = null;
		if(this.excelHelper != null && cell != null) {
			try {
				value = this.excelHelper.getDoubleValue(cell);
			} catch (Exception e) {
				String columnName = "???";
				for(Entry<String, Integer> headerEntry : headerIndexes.entrySet()) {
					if(headerEntry.getValue() == cell.getColumnIndex()) {
						columnName = headerEntry.getKey();
						break;
					}
				}
				this.writeErrorLog(this.getI18nMessage("EXCEL_HANDLER_ERROR_FORMAT_DOUBLE", columnName, String.valueOf(rowNumber + 1)) + "->" + e.getMessage());
			}
		}
		return value;
	}

	public BigDecimal getBigDecimalValue(String columnName){
		if(this.excelHelper != null){
			return this.getBigDecimalValue(columnName, this.excelHelper.getCurrentRow());
		}
		return null;
	}

	public BigDecimal getBigDecimalValue(String columnName, int rowNumber){
		if(this.excelHelper != null){
			Cell cell = this.getCellBy(columnName, rowNumber);
			return getBigDecimalValue(cell, rowNumber);
		}
		return null;
	}

	/**
	 * Same failure handling as getIntValue; failures are reported with the double format message
	 * key.
	 */
	private BigDecimal getBigDecimalValue(Cell cell, int rowNumber) {
		BigDecimal value = null;
		if(this.excelHelper != null && cell != null) {
			try {
				value = this.excelHelper.getBigDecimalValue(cell);
			} catch (Exception e) {
				String columnName = "???";
				for(Entry<String, Integer> headerEntry : headerIndexes.entrySet()) {
					if(headerEntry.getValue() == cell.getColumnIndex()) {
						columnName = headerEntry.getKey();
						break;
					}
				}
				this.writeErrorLog(this.getI18nMessage("EXCEL_HANDLER_ERROR_FORMAT_DOUBLE", columnName, String.valueOf(rowNumber + 1)) + "->" + e.getMessage());
			}
		}
		return value;
	}

	public StdDate getDateValue(String columnName){
		if(this.excelHelper != null){
			return this.getDateValue(columnName, this.excelHelper.getCurrentRow());
		}
		return null;
	}

	public StdDate getDateValue(String columnName, int rowNumber){
		if(this.excelHelper != null){
			Cell cell = this.getCellBy(columnName, rowNumber);
			return getDateValue(cell, rowNumber);
		}
		return null;
	}

	/**
	 * Uses getDateFormatPattern, so the "yyyy-MM-dd" default applies when no pattern was set.
	 */
	private StdDate getDateValue(Cell cell, int rowNumber) {
		StdDate value = null;
		if(this.excelHelper != null && cell != null) {
			try {
				value = this.excelHelper.getDateValue(cell, this.getDateFormatPattern());
			} catch (Exception e) {
				String columnName = "???";
				for(Entry<String, Integer> headerEntry : headerIndexes.entrySet()) {
					if(headerEntry.getValue() == cell.getColumnIndex()) {
						columnName = headerEntry.getKey();
						break;
					}
				}
				this.writeErrorLog(this.getI18nMessage("EXCEL_HANDLER_ERROR_FORMAT_DATE", columnName, String.valueOf(rowNumber + 1)) + "->" + e.getMessage());
			}
		}
		return value;
	}

	/**
	 * Resolves the column through headerIndexes, so a column not found in the header passes a null
	 * index to the helper. For a required column on a row inside the data range, an empty string
	 * value logs a required-column error; reading the same required column twice on one row logs
	 * it twice.
	 */
	private Cell getCellBy(String columnName, Integer rowNumber) {
		Cell cell = null;
		if(this.excelHelper != null) {
			cell = excelHelper.getCellBy(headerIndexes.get(columnName), rowNumber);
			if (rowNumber >= this.getStartLine() && rowNumber <= this.getEndLine() && Boolean.TRUE.equals(this.getRequiredColumns().get(columnName))) {
				if(excelHelper.getStringValue(cell) == null) {
					this.writeRequiredColumnErrorLog(columnName, rowNumber);
				}
			}
		}
		return cell;
	}


	// ----------------------------------------------------------------------------------------------------
	// Functional Inner Classes
	// ----------------------------------------------------------------------------------------------------

	/**
	 * Read excel line interface.
	 */
	public interface ReadExcelLineFunction {
		/**
		 * Receives the zero-based row index; any exception it throws is logged against that line
		 * by readLine, while StdProgressInterruptedException stops the sheet.
		 */
		void readLine(int lineNumber) throws Exception;
	}
}
