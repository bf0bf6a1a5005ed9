/*
 * Describes the sheets and columns a workbook is expected to have. Sheet structures are registered
 * by name and kept in registration order. Each concrete sheet structure fills its column map from
 * setupSheetColumns, which its constructor calls, recording for each column whether it is
 * mandatory.
 */
package com.obtabex.utils.excel;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import lombok.Getter;

public class StdExcelReaderStructure implements Serializable {

    /**
     * The map is declared as HashMap but built as LinkedHashMap, so getSheetMap returns sheets in
     * registration order; registering the same name again replaces the earlier structure.
     */
    private final HashMap<String, StdExcelSheetStructure> sheetMap = new LinkedHashMap<>();

    public void registerSheetStructure(String sheetName, StdExcelSheetStructure sheetStructure) {
        sheetMap.put(sheetName, sheetStructure);
    }

    @Getter
    public abstract static class StdExcelSheetStructure implements Serializable {

        // column name -> whether the column is mandatory
        private final Map<String, Boolean> columnMap;

        protected StdExcelSheetStructure () {
            this.columnMap = new LinkedHashMap<>();
            // This runs inside the base constructor, before any subclass field initializers, so
            // overrides must not depend on their own instance fields.
            setupSheetColumns();
        }

        protected void addMandatoryColumn(String column) {
            getColumnMap().put(column, true);
        }

        protected void addOptionalColumn(String column) {
            getColumnMap().put(column, false);
        }

        protected abstract void setupSheetColumns();
    }

    public Map<String, StdExcelSheetStructure> getSheetMap() {
        return sheetMap;
    }
}
