package com.obtabex.spring.excel;

import com.obtabex.spring.StdSpringUtil;
import com.obtabex.utils.excel.StdExcelReader;
import com.obtabex.utils.excel.StdExcelReaderStructure;
import com.obtabex.utils.message.StdApplMessages;
import com.obtabex.utils.progression.StdProgressListener;

import java.io.InputStream;

/**
 * Excel reader whose i18n messages come from StdSpringUtil. All reading is left to StdExcelReader.
 */
public class StdSpringExcelReader extends StdExcelReader {
    /**
     * Constructor for excel {@link StdExcelReader}. Apply StdExcelReaderStructure configuration
     *
     * @param filename        name of the input file (only used for output messages)
     * @param inputStream     Input stream in xls or xlsx format
     * @param fileStructure   Input file structure configuration
     * @param log             to write error logs
     * @param applMessages    internal application logs
     * @param progressListener optional, to notify the row processing progression
     * @throws Exception if the parent reader fails to initialize
     */
    public StdSpringExcelReader(String filename, InputStream inputStream, StdExcelReaderStructure fileStructure, StringBuilder log, StdApplMessages applMessages, StdProgressListener progressListener) throws Exception {
        // All arguments pass through unchanged. progressListener is documented as optional.
        super(filename, inputStream, fileStructure, log, applMessages, progressListener);
    }

    /**
     * @param messageKey i18n message key
     * @param args       optional i18n args
     * @return the i18n value for the given key
     */
    @Override
    public String getI18nMessage(String messageKey, Object... args) {
        // Calls made inside StdExcelReader also resolve here, by dynamic dispatch, so every
        // message key and its args reach StdSpringUtil.getMessage unchanged.
        return StdSpringUtil.getMessage(messageKey, args);
    }
}
