/*
 * Holds string constants used as message keys for i18n lookups, with each value identical to its
 * field name. They are grouped as Excel handler progress, error, statistics and format labels,
 * then export progress and XML check errors. When looked up through StdUtilResources.getMessage, a
 * key missing from every loaded bundle comes back unchanged, so the raw constant text is shown as
 * the message.
 */
package com.obtabex.utils.util;

/**
 * Constant holder only: it has no state or methods, so fields are read statically.
 */
public class StdUtilI18nKeys {

   public static final String EXCEL_HANDLER_PROGRESSION_INIT = "EXCEL_HANDLER_PROGRESSION_INIT";
   /**
    * ResourceBundle keys are case-sensitive, so changing any value here requires the same change
    * to the matching properties entries.
    */
   public static final String EXCEL_HANDLER_ERROR_GENERIC = "EXCEL_HANDLER_ERROR_GENERIC";
   public static final String EXCEL_HANDLER_ERROR_INVALID_STRUCTURE = "EXCEL_HANDLER_ERROR_INVALID_STRUCTURE";
   public static final String EXCEL_HANDLER_ERROR_INVALID_COLUMN = "EXCEL_HANDLER_ERROR_INVALID_COLUMN";
   public static final String EXCEL_HANDLER_ERROR_NOT_FOUND_SHEET = "EXCEL_HANDLER_ERROR_NOT_FOUND_SHEET";
   public static final String EXCEL_HANDLER_ERROR_REQUIRED_NOT_FOUND_COLUMN = "EXCEL_HANDLER_ERROR_REQUIRED_NOT_FOUND_COLUMN";
   /**
    * Separate keys for required and optional missing columns let the two cases carry different
    * message texts.
    */
   public static final String EXCEL_HANDLER_ERROR_OPTIONAL_NOT_FOUND_COLUMN = "EXCEL_HANDLER_ERROR_OPTIONAL_NOT_FOUND_COLUMN";
   public static final String EXCEL_HANDLER_ERROR_NO_MANDATORY_COLUMN = "EXCEL_HANDLER_ERROR_NO_MANDATORY_COLUMN";
   public static final String EXCEL_HANDLER_ERROR_NO_HEADER_ROW_FOUND = "EXCEL_HANDLER_ERROR_NO_HEADER_ROW_FOUND";
   public static final String EXCEL_HANDLER_ERROR_NOT_FOUND_REQUIRED = "EXCEL_HANDLER_ERROR_NOT_FOUND_REQUIRED";
   public static final String EXCEL_HANDLER_ERROR_NOT_FOUND_VALUE = "EXCEL_HANDLER_ERROR_NOT_FOUND_VALUE";
   /**
    * One format error key per target value type: string, int, long, float, double and date.
    */
   public static final String EXCEL_HANDLER_ERROR_FORMAT_STRING = "EXCEL_HANDLER_ERROR_FORMAT_STRING";
   public static final String EXCEL_HANDLER_ERROR_FORMAT_INT = "EXCEL_HANDLER_ERROR_FORMAT_INT";
   public static final String EXCEL_HANDLER_ERROR_FORMAT_LONG = "EXCEL_HANDLER_ERROR_FORMAT_LONG";
   public static final String EXCEL_HANDLER_ERROR_FORMAT_FLOAT = "EXCEL_HANDLER_ERROR_FORMAT_FLOAT";
   public static final String EXCEL_HANDLER_ERROR_FORMAT_DOUBLE = "EXCEL_HANDLER_ERROR_FORMAT_DOUBLE";
   public static final String EXCEL_HANDLER_ERROR_FORMAT_DATE = "EXCEL_HANDLER_ERROR_FORMAT_DATE";
   /**
    * Statistics keys for created, updated and errored counts.
    */
   public static final String EXCEL_HANDLER_STATS_CREATED = "EXCEL_HANDLER_STATS_CREATED";
   public static final String EXCEL_HANDLER_STATS_UPDATED = "EXCEL_HANDLER_STATS_UPDATED";
   public static final String EXCEL_HANDLER_STATS_ERROR = "EXCEL_HANDLER_STATS_ERROR";
   public static final String EXCEL_FORMAT_TAB = "EXCEL_FORMAT_TAB";
   public static final String EXCEL_FORMAT_HEADER_LINE = "EXCEL_FORMAT_HEADER_LINE";
   public static final String EXCEL_FORMAT_START_LINE = "EXCEL_FORMAT_START_LINE";
   public static final String EXCEL_FORMAT_OPTIONAL = "EXCEL_FORMAT_OPTIONAL";
   public static final String EXCEL_FORMAT_COLUMN = "EXCEL_FORMAT_COLUMN";

   // Export i18n
    public static final String EXPORT = "EXPORT";

    /**
     * Export lifecycle keys: init, finished and canceled.
     */
    public static final String EXPORT_INIT = "EXPORT_INIT";
    public static final String EXPORT_FINISHED = "EXPORT_FINISHED";
    public static final String EXPORT_CANCELED = "EXPORT_CANCELED";

    public static final String CHECK_XML_WRONG_ROOT_ENTITY = "CHECK_XML_WRONG_ROOT_ENTITY";
    /**
     * The spelling ATTRIBUT is part of the key and must match the bundle entry exactly.
     */
    public static final String CHECK_XML_MISSING_ATTRIBUT = "CHECK_XML_MISSING_ATTRIBUT";
    public static final String CHECK_XML_WRONG_ATTRIBUT_VALUE = "CHECK_XML_WRONG_ATTRIBUT_VALUE";

}
