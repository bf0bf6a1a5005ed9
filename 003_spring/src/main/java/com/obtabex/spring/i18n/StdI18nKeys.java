/*
 * Collects string constants used as i18n message keys, each holding text spelled exactly like its
 * field name, so callers can pass a checked field instead of a bare literal to a lookup such as
 * StdSpringUtil.getMessage(key, args) or a Spring MessageSource. The class has no state and no
 * behaviour: a key only becomes user text once a message source finds an entry under that same
 * string for the current locale. The constants are grouped under section comments, and the
 * protected constructor blocks instances while still allowing a subclass that adds its own keys
 * beside these.
 */
package com.obtabex.spring.i18n;

/**
 * Every field is a public static final String set from a literal, so each is a compile-time
 * constant whose text is copied into every class that reads it; after changing a value, those
 * classes must be recompiled or they keep looking up the old key. Changing a value also means
 * renaming the matching entry in every resource bundle, while renaming only the field leaves
 * lookups working.
 */
public class StdI18nKeys {

    // ################## Action buttons ##################
    public static final String CLOSE = "CLOSE";
    /**
     * Resolution depends on the message source, not on this class. Through
     * StdCustomI18nProvider.getCustomMessage, a missing LOGOUT entry comes back as "LOGOUT" when
     * the source was built with useCodeAsDefaultMessage true, and as null when it was built with
     * false. Null also comes back when no custom source is set.
     */
    public static final String LOGOUT = "LOGOUT";
    public static final String LOGOUT_PROGRESS = "LOGOUT_PROGRESS";
    public static final String PROGRESSION = "PROGRESSION";

    public static final String REFRESH = "REFRESH";
    public static final String CONTINUE = "CONTINUE";

    /**
     * These general dialog keys are distinct strings from the area-specific ones further down,
     * such as IMPORT_CANCEL or DELETE_CONFIRM. Each can therefore carry its own translation, and a
     * bundle missing one of them affects only that label.
     */
    public static final String OK = "OK";
    public static final String CANCEL = "CANCEL";
    public static final String YES = "YES";
    public static final String NO = "NO";

    public static final String VIEW_FORBIDDEN = "VIEW_FORBIDDEN";
    public static final String VIEW_FORBIDDEN_BACK = "VIEW_FORBIDDEN_BACK";

    public static final String REDIRECT_WAITING = "REDIRECT_WAITING";

    public static final String RESET = "RESET";

    public static final String BUG = "BUG";
    public static final String HELP = "HELP";
    public static final String USER_MENU = "USER_MENU";
    public static final String STATUS_MENU = "STATUS_MENU";

    // ################## Grid actions ##################
    public static final String SAVE = "SAVE";
    /**
     * A bundle text for keys like SAVE_ERROR may contain MessageFormat placeholders such as {0}.
     * The varargs given with the key to StdSpringUtil.getMessage or getCustomMessage fill them by
     * position, so args[0] replaces {0}; the constant itself carries only the name.
     */
    public static final String SAVE_CONFIRM = "SAVE_CONFIRM";
    public static final String SAVE_SUCCEED = "SAVE_SUCCEED";
    public static final String SAVE_AS = "SAVE_AS";
    public static final String SAVE_ERROR = "SAVE_ERROR";
    public static final String FORM_VALIDATION_ERROR = "FORM_VALIDATION_ERROR";

    public static final String CLEAR = "CLEAR";
    public static final String CLEAR_SUCCEED = "CLEAR_SUCCEED";

    public static final String REMOVE = "REMOVE";
    public static final String DELETE = "DELETE";
    public static final String DELETE_SUCCEED = "DELETE_SUCCEED";
    public static final String DELETE_CONFIRM = "DELETE_CONFIRM";
    public static final String DELETE_ERROR = "DELETE_ERROR";

    public static final String UPDATE_SUCCEED = "UPDATE_SUCCEED";
    public static final String FORM_ERROR = "FORM_ERROR";

    public static final String CONFIRM_TITLE = "CONFIRM_TITLE";
    public static final String SESSION_EXPIRED_TITLE = "SESSION_EXPIRED_TITLE";
    public static final String SESSION_EXPIRED_DESCRIPTION = "SESSION_EXPIRED_DESCRIPTION";

    public static final String COPY = "COPY";
    public static final String PASTE = "PASTE";
    public static final String COPY_SUCCESS = "COPY_SUCCESS";
    public static final String PASTE_ERROR = "PASTE_ERROR";
    public static final String PASTE_SUCCEED = "PASTE_SUCCEED";


    /**
     * TRUE and FALSE are bundle key names, not boolean values. A caller picks one itself, for
     * example flag ? TRUE : FALSE, and then resolves it to get the label shown for that state. ON
     * and OFF below work the same way.
     */
    public static final String TRUE = "TRUE";
    public static final String FALSE = "FALSE";

    public static final String EDIT = "EDIT";
    public static final String FORCE_EDIT = "FORCE_EDIT";
    public static final String CREATE = "CREATE";

    public static final String SEARCH = "SEARCH";

    public static final String REFRESH_ACCESS_RIGHTS = "REFRESH_ACCESS_RIGHTS";



    public static final String WARNING = "WARNING";
    public static final String ERROR = "ERROR";

    // ################## Status ##################
    public static final String TIME = "TIME";
    public static final String WAITING = "WAITING";
    public static final String AUTHENTICATING = "AUTHENTICATING";
    public static final String FINISHED = "FINISHED";

    public static final String EXPAND_ALL = "EXPAND_ALL";
    public static final String COLLAPSE_ALL = "COLLAPSE_ALL";

    // ################## Misc ##################
    public static final String ON = "ON";
    public static final String OFF = "OFF";

    public static final String ALL = "ALL";

    public static final String OPEN = "OPEN";

    public static final String FILE_EXISTS_SAVE = "FILE_EXISTS_SAVE";

    // ################## Undo / Redo ##################
    public static final String UNDO_SUCEED = "UNDO_SUCEED";
    public static final String REDO_SUCEED = "REDO_SUCEED";

    // ################## Total ##################
    public static final String TOTAL = "TOTAL";

    // ################## Upload ##################
    public static final String UPLOAD = "UPLOAD";

    // ################## Log ##################
    public static final String LOG = "LOG";
    public static final String LOG_PLAIN_TEXT = "LOG_PLAIN_TEXT";
    public static final String LOG_SECTION = "LOG_SECTION";

    // ################## Notifications ##################
    public static final String NOTIFICATION_MENU = "NOTIFICATION_MENU";
    public static final String NOTIFICATION_EMPTY = "NOTIFICATION_EMPTY";

    // ################## Export ##################
    public static final String EXPORT = "EXPORT";

    /**
     * StdSpringExcelWriter exposes getMessage(key, args), which hands the key straight to
     * StdSpringUtil.getMessage. Export code in a writer subclass can pass these constants there,
     * and each still needs a matching bundle entry for the active locale to produce text.
     */
    public static final String EXPORT_INIT = "EXPORT_INIT";
    public static final String EXPORT_FINISHED = "EXPORT_FINISHED";
    public static final String EXPORT_CANCELED = "EXPORT_CANCELED";
    public static final String EXPORT_SUCCESS = "EXPORT_SUCCESS";

    // ################## Import ##################
    public static final String IMPORT = "IMPORT";

    public static final String IMPORT_FILE_TEMPLATE = "IMPORT_FILE_TEMPLATE";

    // ################## Appl Msg ##################
    public static final String APPL_MESSAGES_SYNTHESIS_NONE = "APPL_MESSAGES_SYNTHESIS_NONE";
    public static final String APPL_MESSAGES_SYNTHESIS_INFO = "APPL_MESSAGES_SYNTHESIS_INFO";
    public static final String APPL_MESSAGES_SYNTHESIS_WARNING = "APPL_MESSAGES_SYNTHESIS_WARNING";
    public static final String APPL_MESSAGES_SYNTHESIS_ERROR = "APPL_MESSAGES_SYNTHESIS_ERROR";

    public static final String APPL_MESSAGES_COLUMN_TYPE = "APPL_MESSAGES_COLUMN_TYPE";
    public static final String APPL_MESSAGES_COLUMN_MESSAGE = "APPL_MESSAGES_COLUMN_MESSAGE";
    public static final String APPL_MESSAGES_MESSAGE = "APPL_MESSAGES_MESSAGE";
    public static final String APPL_MESSAGES_COPY = "APPL_MESSAGES_COPY";
    public static final String APPL_MESSAGES_PASTE = "APPL_MESSAGES_PASTE";

    // ################## Login ##################
    public static final String LOGIN_TITLE = "LOGIN_TITLE";
    public static final String LOGIN_ERROR = "LOGIN_ERROR";
    public static final String LOGIN_IDP_TITLE = "LOGIN_IDP_TITLE";
    public static final String LOGIN_IDP_DESCRIPTION = "LOGIN_IDP_DESCRIPTION";
    public static final String LOGIN_FORM_TITLE = "LOGIN_FORM_TITLE";
    public static final String LOGIN_FORM_BUTTON = "LOGIN_FORM_BUTTON";
    public static final String LOGIN_FORM_PASSWORD = "LOGIN_FORM_PASSWORD";
    public static final String LOGIN_FORM_EMAIL = "LOGIN_FORM_EMAIL";
    public static final String LOGIN_FORM_ERROR_TITLE = "LOGIN_FORM_ERROR_TITLE";
    public static final String LOGIN_FORM_ERROR_MESSAGE = "LOGIN_FORM_ERROR_MESSAGE";

    // ################## Excel ##################
    public static final String EXCEL_HANDLER_PROGRESSION_INIT = "EXCEL_HANDLER_PROGRESSION_INIT";
    public static final String EXCEL_HANDLER_ERROR_GENERIC = "EXCEL_HANDLER_ERROR_GENERIC";
    public static final String EXCEL_HANDLER_ERROR_INVALID_STRUCTURE = "EXCEL_HANDLER_ERROR_INVALID_STRUCTURE";
    public static final String EXCEL_HANDLER_ERROR_INVALID_COLUMN = "EXCEL_HANDLER_ERROR_INVALID_COLUMN";
    public static final String EXCEL_HANDLER_ERROR_NOT_FOUND_SHEET = "EXCEL_HANDLER_ERROR_NOT_FOUND_SHEET";
    public static final String EXCEL_HANDLER_ERROR_NO_HEADER_ROW_FOUND = "EXCEL_HANDLER_ERROR_NO_HEADER_ROW_FOUND";
    public static final String EXCEL_HANDLER_ERROR_NO_MANDATORY_COLUMN = "EXCEL_HANDLER_ERROR_NO_MANDATORY_COLUMN";
    public static final String EXCEL_HANDLER_ERROR_NOT_FOUND_COLUMN = "EXCEL_HANDLER_ERROR_NOT_FOUND_COLUMN";
    public static final String EXCEL_HANDLER_ERROR_NOT_FOUND_REQUIRED = "EXCEL_HANDLER_ERROR_NOT_FOUND_REQUIRED";
    public static final String EXCEL_HANDLER_ERROR_NOT_FOUND_VALUE = "EXCEL_HANDLER_ERROR_NOT_FOUND_VALUE";
    public static final String EXCEL_HANDLER_ERROR_FORMAT_STRING = "EXCEL_HANDLER_ERROR_FORMAT_STRING";
    public static final String EXCEL_HANDLER_ERROR_FORMAT_INT = "EXCEL_HANDLER_ERROR_FORMAT_INT";
    public static final String EXCEL_HANDLER_ERROR_FORMAT_LONG = "EXCEL_HANDLER_ERROR_FORMAT_LONG";
    public static final String EXCEL_HANDLER_ERROR_FORMAT_FLOAT = "EXCEL_HANDLER_ERROR_FORMAT_FLOAT";
    public static final String EXCEL_HANDLER_ERROR_FORMAT_DOUBLE = "EXCEL_HANDLER_ERROR_FORMAT_DOUBLE";
    public static final String EXCEL_HANDLER_ERROR_FORMAT_DATE = "EXCEL_HANDLER_ERROR_FORMAT_DATE";

    /**
     * The created, updated and error statistics keys are separate entries. Counts shown with them
     * can only come from arguments supplied at lookup time, since the key holds no numbers.
     */
    public static final String EXCEL_HANDLER_STATS_CREATED = "EXCEL_HANDLER_STATS_CREATED";
    public static final String EXCEL_HANDLER_STATS_UPDATED = "EXCEL_HANDLER_STATS_UPDATED";
    public static final String EXCEL_HANDLER_STATS_ERROR = "EXCEL_HANDLER_STATS_ERROR";

    /**
     * The format keys name entries that describe an expected sheet layout, such as tab, header
     * line, start line, optional and column. Like the other keys here they hold no layout values
     * themselves, so any numbers shown alongside them must come from lookup arguments.
     */
    public static final String EXCEL_FORMAT_TAB = "EXCEL_FORMAT_TAB";
    public static final String EXCEL_FORMAT_HEADER_LINE = "EXCEL_FORMAT_HEADER_LINE";
    public static final String EXCEL_FORMAT_START_LINE = "EXCEL_FORMAT_START_LINE";
    public static final String EXCEL_FORMAT_OPTIONAL = "EXCEL_FORMAT_OPTIONAL";
    public static final String EXCEL_FORMAT_COLUMN = "EXCEL_FORMAT_COLUMN";

    // ################## Grid footer ##################
    public static final String GRID_COUNT = "GRID_COUNT";
    public static final String GRID_FILTER = "GRID_FILTER";

    // ################## Excel edition ##################
    public static final String EDIT_EXCEL_START = "EDIT_EXCEL_START";
    public static final String EDIT_EXCEL_END = "EDIT_EXCEL_END";

    // ################## Fields ##################
    public static final String FIELD_NAME = "FIELD_NAME";
    public static final String FIELD_VALUE = "FIELD_VALUE";
    /**
     * Field validation keys are resolved per message, and no key is built by joining strings. A
     * caller wanting the required-field text must pass ERROR_FIELD_REQUIRED itself rather than
     * deriving it from FIELD_NAME or another key.
     */
    public static final String ERROR_FIELD_REQUIRED = "ERROR_FIELD_REQUIRED";
    public static final String ERROR_FIELD_INVALID = "ERROR_FIELD_INVALID";
    public static final String ERROR_FIELD_MIN_VALUE = "ERROR_FIELD_MIN_VALUE";
    public static final String ERROR_FIELD_MAX_VALUE = "ERROR_FIELD_MAX_VALUE";
    public static final String FIELD_VARIOUS_VALUES = "FIELD_VARIOUS_VALUES";
    public static final String FIELD_VARIOUS_VALUES_CLEAR = "FIELD_VARIOUS_VALUES_CLEAR";

    // ################## Multi create ##################
    public static final String MULTI_CREATE_COUNT = "MULTI_CREATE_COUNT";

    // ################## Data import ##################
    public static final String IMPORT_TITLE = "IMPORT_TITLE";
    public static final String VIEW_DATA_IMPORT = "VIEW_DATA_IMPORT";
    public static final String IMPORT_UPLOAD_TAB = "IMPORT_UPLOAD_TAB";
    public static final String IMPORT_HISTORY_TAB = "IMPORT_HISTORY_TAB";
    public static final String IMPORT_CHECK = "IMPORT_CHECK";
    public static final String IMPORT_PROCESS = "IMPORT_PROCESS";
    public static final String IMPORT_CANCEL = "IMPORT_CANCEL";
    public static final String IMPORT_CANCELED = "IMPORT_CANCELED";

    /**
     * The data import keys share the DATA_IMPORT_ prefix only by convention; nothing here reads
     * the prefix. A bundle must list each of these keys on its own for every supported locale, or
     * that entry falls back as the message source is configured.
     */
    public static final String DATA_IMPORT_NAME = "DATA_IMPORT_NAME";
    public static final String DATA_IMPORT_AUTHOR = "DATA_IMPORT_AUTHOR";
    public static final String DATA_IMPORT_START_DATE = "DATA_IMPORT_START_DATE";
    public static final String DATA_IMPORT_END_DATE = "DATA_IMPORT_END_DATE";
    public static final String DATA_IMPORT_STATUS = "DATA_IMPORT_STATUS";
    public static final String DATA_IMPORT_CONFIG = "DATA_IMPORT_CONFIG";
    public static final String DATA_IMPORT_CLEAN = "DATA_IMPORT_CLEAN";
    public static final String DATA_IMPORT_CLEAN_SUCCESS = "DATA_IMPORT_CLEAN_SUCCESS";
    public static final String DATA_IMPORT_ERROR_CONFIG = "DATA_IMPORT_ERROR_CONFIG";
    public static final String DATA_IMPORT_DOWNLOAD = "DATA_IMPORT_DOWNLOAD";
    public static final String DATA_IMPORT_SCHEMA_NAME = "DATA_IMPORT_SCHEMA_NAME";
    public static final String DATA_IMPORT_MODEL_TYPES = "DATA_IMPORT_MODEL_TYPES";
    public static final String DATA_IMPORT_ERROR_FIELD_UPDATE = "DATA_IMPORT_ERROR_FIELD_UPDATE";

    /**
     * Prevent instantiation
     */
    protected StdI18nKeys() {
    }
}
