package com.obtabex.utils.excel.helper;

import java.io.InputStream;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class StdXlsExcelReaderHelper extends StdExcelReaderHelper {

	@Override
	public void initWorkBook(final InputStream inputStream, String fileName) throws Exception {
		// Reads the whole stream into an in-memory HSSF (.xls) workbook; fileName is not used here.
		this.workBook = new HSSFWorkbook(inputStream);
	}

	@Override
	public void closeManager() throws Exception {
		if (workBook != null) {
			workBook.close();
		}
	}
}
