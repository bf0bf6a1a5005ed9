/*
 * Holds icon key strings, such as those passed as iconKey to the button descriptors. Every value
 * equals its constant's name, so a key and its name can be used interchangeably. The class only
 * groups constants and holds no state.
 */
package com.obtabex.oneui.constants;

public class StdIconKeys {

    /**
     * Protected rather than private, so a subclass can add more keys. Code outside the package and
     * its subclasses still cannot create instances.
     */
    protected StdIconKeys() {
        // To avoid direct instantiation
    }

    /**
     * The key is the same text as the constant name, so it stays readable wherever it is stored or
     * logged.
     */
    public static final String REFRESH = "REFRESH";
    public static final String EDIT = "EDIT";
    public static final String ADD = "ADD";
    public static final String DELETE = "DELETE";
    public static final String REMOVE = "REMOVE";
    public static final String EXPORT_EXCEL = "EXPORT_EXCEL";
    public static final String EXPORT_TXT = "EXPORT_TXT";
    public static final String CANCEL = "CANCEL";
    public static final String EXPAND = "EXPAND";
    public static final String COLLAPSE = "COLLAPSE";
    public static final String COPY = "COPY";
    public static final String PASTE = "PASTE";
    public static final String SEARCH = "SEARCH";
    public static final String SAVE = "SAVE";
    public static final String IMPORT = "IMPORT";
    public static final String INFO = "INFO";
    public static final String WARNING = "WARNING";
    public static final String ERROR = "ERROR";
    public static final String FAILED = "FAILED";
    public static final String SUCCESS = "SUCCESS";
    public static final String CLOSE = "CLOSE";
    public static final String QUESTION = "QUESTION";
    public static final String DETAIL = "DETAIL";
    public static final String DESCRIPTION = "DESCRIPTION";
    public static final String QUESTION_MARK = "QUESTION_MARK";
    public static final String LOCK = "LOCK";
    public static final String UNLOCK = "UNLOCK";
    public static final String CHECK = "CHECK";
    public static final String DATAIMPORT_CHECK = "DATAIMPORT_CHECK";
    public static final String DATAIMPORT_PROCESS = "DATAIMPORT_PROCESS";
    public static final String DATAIMPORT_RESET = "DATAIMPORT_RESET";
    public static final String RIGHT_CHEVRON = "RIGHT_CHEVRON";
    public static final String CLEAN = "CLEAN";
    public static final String UPLOAD = "UPLOAD";
}
