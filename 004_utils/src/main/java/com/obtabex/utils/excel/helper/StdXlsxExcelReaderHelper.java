/*
 * Opens an xlsx stream as an XSSFWorkbook for the inherited sheet and cell readers to use, and
 * closes it through closeManager.
 */
package com.obtabex.utils.excel.helper;

import java.io.InputStream;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class StdXlsxExcelReaderHelper extends StdExcelReaderHelper {

	@Override
	public void initWorkBook(final InputStream inputStream, String fileName) throws Exception {
		this.workBook = new XSSFWorkbook(inputStream);
	}

	@Override
	public void closeManager() throws Exception {
		// workBook stays null when initWorkBook was never called.
		if (workBook != null) {
			workBook.close();
		}
	}
}
