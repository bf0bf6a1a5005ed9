package com.obtabex.spring.excel;

import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.service.StdDTO;
import com.obtabex.utils.date.StdDate;
import com.obtabex.utils.excel.StdExcelWriteStyle;
import com.obtabex.utils.excel.StdExcelWriter;
import com.obtabex.utils.excel.StdExcelWriterStructure;
import com.obtabex.utils.progression.StdProgressListener;

import java.io.File;

import org.apache.poi.ss.usermodel.Cell;

/**
 * Excel writer that adds export into a new TMP directory and writes StdDTO cells as text.
 */
public class StdSpringExcelWriter<T> extends StdExcelWriter<T> {

    /**
     * Generate an Excel in a new TMP directory
     *
     * @param title the title of the generated Excel file
     * @param structure configure the file content
     * @param progressListener the progression listener
     * @return the generated file path relative to the TMP root ("directory/file"), or null if the directory could not be set up
     */
    public String exportToTmp(String title, StdExcelWriterStructure<T> structure, StdProgressListener progressListener) throws Exception {
        // setup the directory
        final File destDir = StdSpringUtil.setupNewTmpDirectory();
        // When no directory is available, callers get null instead of an exception, so they must
        // check the returned path.
        if (destDir == null) {
            return null;
        }
        // setup the file name
        String fileName = title.toLowerCase().replace(" ", "_");
        // Only spaces are replaced. "Sales Report" becomes "sales_report_" plus the
        // yyyy-MM-dd_HH-mm-ss timestamp, then ".xlsx".
        fileName += "_" + StdDate.now().format("yyyy-MM-dd_HH-mm-ss", false);
        fileName += ".xlsx";
        final File destFile = new File(destDir, fileName);
        String destPath = destFile.getAbsolutePath();
        // write the excel file
        exportToFile(destPath, title, structure, progressListener);
        // The result uses "/" on every platform and holds only the directory name, not the
        // absolute path.
        return destDir.getName() + "/" + fileName;
    }

    @Override
    protected int setupCellValue(StdExcelWriterStructure<T> structure, Cell poiCell, Object cellValue, StdExcelWriteStyle cellStyle) {
        int lineNbr = super.setupCellValue(structure, poiCell, cellValue, cellStyle);
        // DTO values are written with their string representation
        if (cellValue instanceof StdDTO) {
            // A String is never a StdDTO, so this call goes only one level deep. Its line number
            // is discarded in favour of the first call's.
            setupCellValue(structure, poiCell, cellValue.toString(), cellStyle);
        }
        return lineNbr;
    }

    /**
     * Get the UI i18n message for the given key, call {@link StdSpringUtil#getMessage(String, Object...)}
     *
     * @param key  i18n key
     * @param args i18n message arguments
     * @return the fetched i18n message
     */
    protected String getMessage(String key, Object... args) {
        return StdSpringUtil.getMessage(key, args);
    }
}
