package com.obtabex.utils.excel.helper;

import com.obtabex.utils.date.StdDate;
import com.obtabex.utils.math.StdDigitsFormater;

import java.io.InputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import lombok.Generated;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

public abstract class StdExcelReaderHelper {

	protected Workbook workBook;

	/** current sheet */
	protected Sheet workSheet;

	/** current row index */
	protected int currentRow = 0;

	/** last row index */
	protected int lastRowIndex = -1;

	/** Cleaning formatter for numeric cell */
	private final StdDigitsFormater cleaningFormatter;

	protected StdExcelReaderHelper() {
		cleaningFormatter = new StdDigitsFormater(0.1, 1E11);
		cleaningFormatter.setDigitsAfterSeparator(15);
		cleaningFormatter.reconstructDF();
	}

	/**
	 * Initialize workbook
	 *
	 * @param inputStream
	 * @param fileName
	 */
	public abstract void initWorkBook(InputStream inputStream, String fileName) throws Exception;

	/**
	 * Close manager
	 * 
	 * @throws Exception
	 */
	public abstract void closeManager() throws Exception;

	/**
	 * Initialize work sheet
	 *
	 */
	public Sheet initWorkSheet(String sheetName) {
		this.workSheet = getSheet(sheetName);
		currentRow = 0;
		lastRowIndex = -1;
		return this.workSheet;
	}

	/**
	 * Get sheet by name
	 *
	 * @param sheetName
	 * @return Sheet
	 */
	public Sheet getSheet(String sheetName) {
		if (workBook != null) {
			return workBook.getSheet(sheetName);
		}
		return null;
	}

	/**
	 * Get last row index, starts from 0 ends at getLastRowIndex
	 *
	 * @return
	 */
	public int getLastRowIndex() {
		Sheet currentSheet = getWorkSheet();

		if (lastRowIndex == -1) {
			lastRowIndex = currentSheet.getLastRowNum();
			// skip empty rows
			for (int i = lastRowIndex; i >= 0; i--) {
				if (!isRowEmpty(currentSheet.getRow(i))) {
					lastRowIndex = i;
					break;
				}
			}
		}

		return lastRowIndex;
	}

	/**
	 * Return true if row is empty (every cell contains empty string or cell is null
	 * or blank)
	 *
	 * @param row
	 * @return true if row is empty
	 */
	private boolean isRowEmpty(final Row row) {
		boolean isRowEmpty = true;

		if (row != null) {
			for (int c = row.getFirstCellNum(); c < row.getLastCellNum(); c++) {
				Cell cell = row.getCell(c);
				if (cell != null && !cell.getCellType().equals(CellType.BLANK) && getStringValue(cell) != null) {
					isRowEmpty = false;
					break;
				}
			}
		}

		return isRowEmpty;
	}

	/**
	 * Get cell
	 *
	 * @param columnNumber
	 * @param rowNumber
	 *
	 * @return cell
	 */
	public Cell getCellBy(Integer columnNumber, Integer rowNumber) {
		Cell cell = null;
		if (columnNumber != null) {
			Row row = getWorkSheet().getRow(rowNumber);
			if (row != null) {
				cell = row.getCell(columnNumber);
			}
		}
		return cell;
	}

	/**
	 * Get String value from Cell.
	 *
	 * Only Numeric and String cell values are returned. Null is returned for any
	 * other type of cell.
	 *
	 * @param cell
	 *
	 * @return formatted String value of Cell
	 */
	public String getStringValue(final Cell cell) {
		String value = null;

		if (cell != null) {
			switch (cell.getCellType()) {
				case NUMERIC:
					value = cleaningFormatter.formatValue(cell.getNumericCellValue());
					break;
				case FORMULA:
					if (cell.getCachedFormulaResultType() == CellType.STRING) {
						value = cell.getStringCellValue();
					} else {
						value = cleaningFormatter.formatValue(cell.getNumericCellValue());
					}
					break;
				case STRING:
					value = cell.getStringCellValue();
					break;
				default:
			}
		}

		if (value != null) {
			value = value.trim();
			if (value.isEmpty()) {
				value = null;
			}
		}

		return value;
	}

	/**
	 * Get Int value from Cell.
	 *
	 * Only Numeric and String cell values are returned. Null is returned for any
	 * other type of cell.
	 *
	 * @param cell
	 *
	 * @return Int value of Cell
	 */
	public Integer getIntValue(final Cell cell) {
		Integer value = null;

		if (cell != null) {
			switch (cell.getCellType()) {
				case NUMERIC:
				case FORMULA:
					value = Integer.valueOf(String.valueOf(Math.round(cell.getNumericCellValue())));
					break;
				case STRING:
					String stringValue = cell.getStringCellValue();
					if (stringValue == null || stringValue.isBlank()) {
						break;
					}
					stringValue = stringValue.trim();
					value = Integer.valueOf(stringValue);
					break;
				default:
			}
		}

		return value;
	}

	/**
	 * Get Long value from Cell.
	 *
	 * Only Numeric and String cell values are returned. Null is returned for any
	 * other type of cell.
	 *
	 * @param cell
	 *
	 * @return Long value of Cell
	 */
	public Long getLongValue(final Cell cell) {
		Long value = null;

		if (cell != null) {
			switch (cell.getCellType()) {
				case NUMERIC:
				case FORMULA:
					value = Long.valueOf(Math.round(cell.getNumericCellValue()));
					break;
				case STRING:
					String stringValue = cell.getStringCellValue();
					if (stringValue == null || stringValue.isBlank()) {
						break;
					}
					stringValue = stringValue.trim();
					value = Long.valueOf(stringValue);
					break;
				default:
			}
		}

		return value;
	}

	/**
	 * Get Float value from Cell.
	 *
	 * Only Numeric and String cell values are returned. Null is returned for any
	 * other type of cell.
	 *
	 * @param cell
	 *
	 * @return Float value of Cell
	 */
	public Float getFloatValue(final Cell cell) {
		Float value = null;

		if (cell != null) {
			switch (cell.getCellType()) {
				case NUMERIC:
				case FORMULA:
					value = Float.valueOf(String.valueOf(cell.getNumericCellValue()));
					break;
				case STRING:
					String stringValue = cell.getStringCellValue();
					if (stringValue == null || stringValue.isBlank()) {
						break;
					}
					stringValue = stringValue.trim().replace(",", ".");
					value = Float.valueOf(stringValue);
					break;
				default:
			}
		}

		return value;
	}

	/**
	 * Get Double value from Cell.
	 *
	 * Only Numeric and String cell values are returned. Null is returned for any
	 * other type of cell.
	 *
	 * @param cell
	 *
	 * @return Double value of Cell
	 */
	public Double getDoubleValue(final Cell cell) {
		Double value = null;

		if (cell != null) {
			switch (cell.getCellType()) {
				case NUMERIC:
				case FORMULA:
					value = cell.getNumericCellValue();
					break;
				case STRING:
					String stringValue = cell.getStringCellValue();
					if (stringValue == null || stringValue.isBlank()) {
						break;
					}
					stringValue = stringValue.trim().replace(",", ".");
					value = Double.valueOf(stringValue);
					break;
				default:
			}
		}

		return value;
	}

	/**
	 * Get BigDecimal value from Cell.
	 *
	 * @param cell
	 *
	 * @return BigDecimal value of Cell
	 */
	public BigDecimal getBigDecimalValue(final Cell cell) {
		Double doubleValue = getDoubleValue(cell);
		if (doubleValue != null) {
			return BigDecimal.valueOf(doubleValue);
		}
		return null;
	}

	public StdDate getDateValue(final Cell cell, String dateFormatPattern) {
		StdDate value = null;

		if (cell != null) {
			switch (cell.getCellType()) {
				case NUMERIC:
					Date date = cell.getDateCellValue();
					String dateValue = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
					value = StdDate.from(dateValue, "yyyy-MM-dd HH:mm:ss");
					break;
				case STRING:
					String stringValue = cell.getStringCellValue();
					if (stringValue == null || stringValue.isBlank()) {
						break;
					}
					stringValue = stringValue.trim();
					value = StdDate.from(stringValue, dateFormatPattern);
					break;
				default:
			}
		}
		return value;
	}

	@Generated
	public Workbook getWorkBook() {
		return workBook;
	}

	@Generated
	public Sheet getWorkSheet() {
		return workSheet;
	}

	@Generated
	public int getCurrentRow() {
		return currentRow;
	}

	@Generated
	public void setCurrentRow(int currentRow) {
		this.currentRow = currentRow;
	}
}
