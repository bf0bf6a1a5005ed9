/*
 * Declares the keys for localized text as string constants, adding them to those of StdI18nKeys;
 * each value is a literal spelled exactly like its field name. The class keeps no state and has no
 * methods, so the order of the fields and their grouping into blank-line-separated blocks have no
 * effect at runtime. Every initializer is a string literal, so each field is a compile-time
 * constant that Java copies into any class referring to it. A changed value therefore reaches that
 * class only after it is recompiled.
 */
package eu.renrero.fides.ui.constants;

import com.obtabex.spring.i18n.StdI18nKeys;

/**
 * The I18N keys.
 *
 */
public class FidesI18NKeys extends StdI18nKeys {

	/**
	 * File-menu keys, grouped with the two part export and import keys. Value and name are kept
	 * identical throughout the class, so a key string seen at runtime, such as MENU_FILE_SAVE_AS,
	 * leads back to its field by name alone. No two fields share a value, so each string
	 * identifies exactly one constant; a new key whose value copies an existing one would silently
	 * merge two entries.
	 */
	public final static String MENU_FILE = "MENU_FILE";
	public final static String MENU_FILE_NEW = "MENU_FILE_NEW";
	public final static String MENU_FILE_OPEN = "MENU_FILE_OPEN";
	public final static String MENU_FILE_OPEN_RECENT = "MENU_FILE_OPEN_RECENT";
	public final static String MENU_FILE_SAVE = "MENU_FILE_SAVE";
	public final static String MENU_FILE_SAVE_CONFIRM = "MENU_FILE_SAVE_CONFIRM";
	public final static String MENU_FILE_SAVE_AS = "MENU_FILE_SAVE_AS";
	public final static String MENU_FILE_EXPORT_REPORTING = "MENU_FILE_EXPORT_REPORTING";
	public final static String MENU_FILE_EXCEL_IMPORT = "MENU_FILE_EXCEL_IMPORT";
	public final static String EXPORT_PART_OPENFIDES = "EXPORT_PART_OPENFIDES";
	public final static String IMPORT_PART_OPENFIDES = "IMPORT_PART_OPENFIDES";

	/**
	 * These six command keys share no common prefix. A search for a prefix such as MENU_ finds
	 * MENU_NOTICE here but not UNDO, REDO, HELP or ABOUT, so look up keys by their full name.
	 */
	public final static String MENU_NOTICE = "MENU_NOTICE";
	public final static String RESULTS = "RESULTS";
	public final static String UNDO = "UNDO";
	public final static String REDO = "REDO";
	public final static String HELP = "HELP";
	public final static String ABOUT = "ABOUT";

	/**
	 * Four PAGE_ keys, one per name. This class only declares the strings; nothing here links a
	 * key to a page or fixes how many pages exist.
	 */
	public final static String PAGE_BOM = "PAGE_BOM";
	public final static String PAGE_MISSION_PROFILE = "PAGE_MISSION_PROFILE";
	public final static String PAGE_CUSTOM_FAMILY = "PAGE_CUSTOM_FAMILY";
	public final static String PAGE_PROPERTIES = "PAGE_PROPERTIES";

	/**
	 * Five REPORTING_ keys: building, exporting, success, a no-result error and a token. The
	 * values contain no placeholders or formatting characters; they are bare identifiers.
	 */
	public final static String REPORTING_BUILDING = "REPORTING_BUILDING";
	public final static String REPORTING_EXPORTING = "REPORTING_EXPORTING";
	public final static String REPORTING_SUCCESS = "REPORTING_SUCCESS";
	public final static String REPORTING_ERROR_NO_RESULT = "REPORTING_ERROR_NO_RESULT";
	public final static String REPORTING_TOKEN = "REPORTING_TOKEN";

	/**
	 * Three BOM tab keys, plus BOM_INHERITED, which has the same prefix but no _TAB suffix.
	 * Filtering on the suffix therefore returns exactly three keys.
	 */
	public final static String BOM_LIST_TAB = "BOM_LIST_TAB";
	public final static String BOM_DETAIL_TAB = "BOM_DETAIL_TAB";
	public final static String BOM_FORM_TAB = "BOM_FORM_TAB";
	public final static String BOM_INHERITED = "BOM_INHERITED";

	/**
	 * Product keys. PRODUCT_FORM stands beside the field keys PRODUCT_NAME and
	 * PRODUCT_DESCRIPTION, the same form-plus-fields layout used by the SYSTEM_, SUBASSEMBLY_ and
	 * DOCUMENT_ blocks further down.
	 */
	public final static String PRODUCT_FORM = "PRODUCT_FORM";
	public final static String PRODUCT_NAME = "PRODUCT_NAME";
	public final static String PRODUCT_DESCRIPTION = "PRODUCT_DESCRIPTION";

	/**
	 * The largest block: forty keys, all starting with BOM_FIDES_ITEM_, from the form key through
	 * the two NO_..._PARAM keys. The four CATEGORY_ keys share one sub-prefix, as do the six PI_
	 * keys.
	 */
	public final static String BOM_FIDES_ITEM_FORM = "BOM_FIDES_ITEM_FORM";
	public final static String BOM_FIDES_ITEM_CATEGORY_GENERAL = "BOM_FIDES_ITEM_CATEGORY_GENERAL";
	public final static String BOM_FIDES_ITEM_CATEGORY_COMPUTATION = "BOM_FIDES_ITEM_CATEGORY_COMPUTATION";
	public final static String BOM_FIDES_ITEM_CATEGORY_FAMILY_PARAMS = "BOM_FIDES_ITEM_CATEGORY_FAMILY_PARAMS";
	public final static String BOM_FIDES_ITEM_CATEGORY_APPL_STRESS = "BOM_FIDES_ITEM_CATEGORY_APPL_STRESS";
	public final static String BOM_FIDES_ITEM_ADD = "BOM_FIDES_ITEM_ADD";
	public final static String BOM_FIDES_ITEM_DELETE_CONFIRM = "BOM_FIDES_ITEM_DELETE_CONFIRM";
	public final static String BOM_FIDES_ITEM_ID = "BOM_FIDES_ITEM_ID";
	public final static String BOM_FIDES_ITEM_TYPE = "BOM_FIDES_ITEM_TYPE";
	public final static String BOM_FIDES_ITEM_PARENT = "BOM_FIDES_ITEM_PARENT";
	public final static String BOM_FIDES_ITEM_MISSION_PROFILE = "BOM_FIDES_ITEM_MISSION_PROFILE";
	/**
	 * The PI_ keys are names taken as they stand. BOM_FIDES_ITEM_PI_PROCESS and
	 * BOM_FIDES_ITEM_PI_PROCESS_HMC are two separate keys even though one name extends the other,
	 * so a prefix match on the shorter name also catches the longer one.
	 */
	public final static String BOM_FIDES_ITEM_PI_PROCESS = "BOM_FIDES_ITEM_PI_PROCESS";
	public final static String BOM_FIDES_ITEM_PI_PROCESS_HMC = "BOM_FIDES_ITEM_PI_PROCESS_HMC";
	public final static String BOM_FIDES_ITEM_PI_RUGGEDISING = "BOM_FIDES_ITEM_PI_RUGGEDISING";
	public final static String BOM_FIDES_ITEM_PI_LF = "BOM_FIDES_ITEM_PI_LF";
	public final static String BOM_FIDES_ITEM_PI_PLACEMENT = "BOM_FIDES_ITEM_PI_PLACEMENT";
	public final static String BOM_FIDES_ITEM_PI_PM = "BOM_FIDES_ITEM_PI_PM";
	public final static String BOM_FIDES_ITEM_PI_ITEM = "BOM_FIDES_ITEM_PI_ITEM";
	public final static String BOM_FIDES_ITEM_NAME = "BOM_FIDES_ITEM_NAME";
	public final static String BOM_FIDES_ITEM_DESCRIPTION = "BOM_FIDES_ITEM_DESCRIPTION";
	public final static String BOM_FIDES_ITEM_QUANTITY = "BOM_FIDES_ITEM_QUANTITY";
	public final static String BOM_FIDES_ITEM_REF_DES = "BOM_FIDES_ITEM_REF_DES";
	public final static String BOM_FIDES_ITEM_DESIGNATION = "BOM_FIDES_ITEM_DESIGNATION";
	public final static String BOM_FIDES_ITEM_FUNCTION = "BOM_FIDES_ITEM_FUNCTION";
	public final static String BOM_FIDES_ITEM_MISCELLANEOUS = "BOM_FIDES_ITEM_MISCELLANEOUS";
	/**
	 * Five display-mode keys: one for the container, and two pairs where each key has a _DISABLED
	 * twin. A pair differs only by that suffix, for example
	 * BOM_FIDES_ITEM_DISPLAY_MODE_COMPUTED_LAMBDA and
	 * BOM_FIDES_ITEM_DISPLAY_MODE_COMPUTED_LAMBDA_DISABLED. Adding another mode with a disabled
	 * state takes two constants.
	 */
	public final static String BOM_FIDES_ITEM_DISPLAY_MODE_CONTAINER = "BOM_FIDES_ITEM_DISPLAY_MODE_CONTAINER";
	public final static String BOM_FIDES_ITEM_DISPLAY_MODE_COMPUTED_LAMBDA = "BOM_FIDES_ITEM_DISPLAY_MODE_COMPUTED_LAMBDA";
	public final static String BOM_FIDES_ITEM_DISPLAY_MODE_COMPUTED_LAMBDA_DISABLED = "BOM_FIDES_ITEM_DISPLAY_MODE_COMPUTED_LAMBDA_DISABLED";
	public final static String BOM_FIDES_ITEM_DISPLAY_MODE_PROVIDED_LAMBDA = "BOM_FIDES_ITEM_DISPLAY_MODE_PROVIDED_LAMBDA";
	public final static String BOM_FIDES_ITEM_DISPLAY_MODE_PROVIDED_LAMBDA_DISABLED = "BOM_FIDES_ITEM_DISPLAY_MODE_PROVIDED_LAMBDA_DISABLED";
	public final static String BOM_FIDES_ITEM_PROVIDED_LAMBDA = "BOM_FIDES_ITEM_PROVIDED_LAMBDA";
	/**
	 * Numbered info keys running from 1 to 3, the same pattern as MISSION_PROFILE_INFO1 to INFO3.
	 * The numbers are part of the literal text, so a fourth slot needs its own constant in each
	 * block that has one.
	 */
	public final static String BOM_FIDES_ITEM_INFO1 = "BOM_FIDES_ITEM_INFO1";
	public final static String BOM_FIDES_ITEM_INFO2 = "BOM_FIDES_ITEM_INFO2";
	public final static String BOM_FIDES_ITEM_INFO3 = "BOM_FIDES_ITEM_INFO3";
	public final static String BOM_FIDES_ITEM_MACRO_FAMILY = "BOM_FIDES_ITEM_MACRO_FAMILY";
	public final static String BOM_FIDES_ITEM_FAMILY = "BOM_FIDES_ITEM_FAMILY";
	public final static String BOM_FIDES_ITEM_FAMILY_DESCRIPTION = "BOM_FIDES_ITEM_FAMILY_DESCRIPTION";
	public final static String BOM_FIDES_ITEM_S_CAVITY = "BOM_FIDES_ITEM_S_CAVITY";
	public final static String BOM_FIDES_ITEM_NO_FAMILY_PARAM = "BOM_FIDES_ITEM_NO_FAMILY_PARAM";
	public final static String BOM_FIDES_ITEM_NO_STRESS_PARAM = "BOM_FIDES_ITEM_NO_STRESS_PARAM";

	/**
	 * System, subassembly and document keys. APPL_STRESS_PHASE sits here without a prefix of its
	 * own, although the BOM item block holds the related BOM_FIDES_ITEM_CATEGORY_APPL_STRESS and
	 * BOM_FIDES_ITEM_NO_STRESS_PARAM keys.
	 */
	public final static String SYSTEM_FORM = "SYSTEM_FORM";
	public final static String SUBASSEMBLY_FORM = "SUBASSEMBLY_FORM";
	public final static String SUBASSEMBLY_EQUIPMENT = "SUBASSEMBLY_EQUIPMENT";
	public final static String SUBASSEMBLY_PARENT = "SUBASSEMBLY_PARENT";
	public final static String APPL_STRESS_PHASE = "APPL_STRESS_PHASE";
	/**
	 * Ten DOCUMENT_ keys. DOCUMENT_FIDES_VERSION and DOCUMENT_OPEN_FIDES_VERSION are distinct
	 * constants with distinct values, even though one name contains the other's ending.
	 */
	public final static String DOCUMENT_FORM = "DOCUMENT_FORM";
	public final static String DOCUMENT_AUTHOR = "DOCUMENT_AUTHOR";
	public final static String DOCUMENT_NAME = "DOCUMENT_NAME";
	public final static String DOCUMENT_CREATION_DATE = "DOCUMENT_CREATION_DATE";
	public final static String DOCUMENT_MODIFICATION_DATE = "DOCUMENT_MODIFICATION_DATE";
	public final static String DOCUMENT_SOFTWARE = "DOCUMENT_SOFTWARE";
	public final static String DOCUMENT_FIDES_VERSION = "DOCUMENT_FIDES_VERSION";
	public final static String DOCUMENT_OPEN_FIDES_VERSION = "DOCUMENT_OPEN_FIDES_VERSION";
	public final static String DOCUMENT_SAVE_DETAILS = "DOCUMENT_SAVE_DETAILS";
	public final static String DOCUMENT_INCLUDE_CUSTOM_FAMILIES = "DOCUMENT_INCLUDE_CUSTOM_FAMILIES";

	/**
	 * Twelve MISSION_PROFILE_ keys, from TITLE through INFO3. Keys for imported mission profiles
	 * live apart under the IMPORT_MISSION_PROFILE_ prefix near the end of the class.
	 */
	public final static String MISSION_PROFILE_TITLE = "MISSION_PROFILE_TITLE";
	public final static String MISSION_PROFILE_GOTO = "MISSION_PROFILE_GOTO";
	public final static String MISSION_PROFILE_CLEAR = "MISSION_PROFILE_CLEAR";
	public final static String MISSION_PROFILE_ADD = "MISSION_PROFILE_ADD";
	public final static String MISSION_PROFILE_EDIT = "MISSION_PROFILE_EDIT";
	public final static String MISSION_PROFILE_ID = "MISSION_PROFILE_ID";
	public final static String MISSION_PROFILE_EXTERNAL_ID = "MISSION_PROFILE_EXTERNAL_ID";
	public final static String MISSION_PROFILE_NAME = "MISSION_PROFILE_NAME";
	public final static String MISSION_PROFILE_DESCRIPTION = "MISSION_PROFILE_DESCRIPTION";
	public final static String MISSION_PROFILE_INFO1 = "MISSION_PROFILE_INFO1";
	public final static String MISSION_PROFILE_INFO2 = "MISSION_PROFILE_INFO2";
	public final static String MISSION_PROFILE_INFO3 = "MISSION_PROFILE_INFO3";

	/**
	 * Twenty-three MP_PHASE_ keys: title, table, add and edit actions, identifiers, and per-phase
	 * values. The MP_ prefix keeps them apart from the MISSION_PROFILE_ block above, so a search
	 * on MISSION_PROFILE_ finds MP_PHASE_MISSION_PROFILE only by its ending.
	 */
	public final static String MP_PHASE_TITLE = "MP_PHASE_TITLE";
	public final static String MP_PHASE_TABLE = "MP_PHASE_TABLE";
	public final static String MP_PHASE_ADD = "MP_PHASE_ADD";
	public final static String MP_PHASE_EDIT = "MP_PHASE_EDIT";
	public final static String MP_PHASE_ID = "MP_PHASE_ID";
	public final static String MP_PHASE_EXTERNAL_ID = "MP_PHASE_EXTERNAL_ID";
	public final static String MP_PHASE_MISSION_PROFILE = "MP_PHASE_MISSION_PROFILE";
	public final static String MP_PHASE_NAME = "MP_PHASE_NAME";
	public final static String MP_PHASE_ON_OFF = "MP_PHASE_ON_OFF";
	public final static String MP_PHASE_CALENDAR_TIME = "MP_PHASE_CALENDAR_TIME";
	public final static String MP_PHASE_PI_APPLICATION = "MP_PHASE_PI_APPLICATION";
	public final static String MP_PHASE_T_AMBIENT = "MP_PHASE_T_AMBIENT";
	public final static String MP_PHASE_DELTA_T_CYCLING = "MP_PHASE_DELTA_T_CYCLING";
	public final static String MP_PHASE_THETA_CYCLING = "MP_PHASE_THETA_CYCLING";
	public final static String MP_PHASE_N_CYCLING = "MP_PHASE_N_CYCLING";
	public final static String MP_PHASE_T_MAX_CYCLING = "MP_PHASE_T_MAX_CYCLING";
	public final static String MP_PHASE_RH_AMBIENT = "MP_PHASE_RH_AMBIENT";
	public final static String MP_PHASE_G_RMS = "MP_PHASE_G_RMS";
	public final static String MP_PHASE_SALINE_POLLUTION = "MP_PHASE_SALINE_POLLUTION";
	public final static String MP_PHASE_ENV_POLLUTION = "MP_PHASE_ENV_POLLUTION";
	public final static String MP_PHASE_ZONE_POLLUTION = "MP_PHASE_ZONE_POLLUTION";
	public final static String MP_PHASE_PROTECTION_LEVEL = "MP_PHASE_PROTECTION_LEVEL";
	public final static String MP_PHASE_T_MAX_INFO = "MP_PHASE_T_MAX_INFO";
	
	/**
	 * Five CUSTOM_FAMILY_ keys. A sixth key with this prefix, CUSTOM_FAMILY_STANDARD_FAMILY_CODE,
	 * is declared at the end of the FAMILY_ block, and a seventh,
	 * CUSTOM_FAMILY_AUTHENTICATION_FAILED, sits with the authentication keys. Grouping by position
	 * alone misses both.
	 */
	public final static String CUSTOM_FAMILY_TITLE = "CUSTOM_FAMILY_TITLE";
	public final static String CUSTOM_FAMILY_DISCLAIMER = "CUSTOM_FAMILY_DISCLAIMER";
	public final static String CUSTOM_FAMILY_TABLE = "CUSTOM_FAMILY_TABLE";
	public final static String CUSTOM_FAMILY_FORM = "CUSTOM_FAMILY_FORM";
	public final static String CUSTOM_FAMILY_ADD = "CUSTOM_FAMILY_ADD";
	
	/**
	 * FAMILY_ keys, plus the trailing CUSTOM_FAMILY_ key. Every name here is used as it stands,
	 * including FAMILY_C_SENSIBILITY and the PI_ sub-prefixed form keys.
	 */
	public final static String FAMILY_IMG_TITLE = "FAMILY_IMG_TITLE";
	public final static String FAMILY_NAME = "FAMILY_NAME";
	public final static String FAMILY_DESCRIPTION = "FAMILY_DESCRIPTION";
	public final static String FAMILY_MACRO_FAMILY = "FAMILY_MACRO_FAMILY";
	public final static String FAMILY_C_SENSIBILITY = "FAMILY_C_SENSIBILITY";
	public final static String FAMILY_PI_PM_FORM = "FAMILY_PI_PM_FORM";
	public final static String FAMILY_PI_ITEM_FORM = "FAMILY_PI_ITEM_FORM";
	public final static String FAMILY_PI_ITEM_TYPE = "FAMILY_PI_ITEM_TYPE";
	public final static String FAMILY_PI_PLACEMENT_FORM = "FAMILY_PI_PLACEMENT_FORM";
	public final static String FAMILY_PI_PLACEMENT = "FAMILY_PI_PLACEMENT";
	public final static String FAMILY_LAMBDA_WEAROUT = "FAMILY_LAMBDA_WEAROUT";
	public final static String FAMILY_LAMBDA_FAMILY = "FAMILY_LAMBDA_FAMILY";
	public final static String FAMILY_PARAMS = "FAMILY_PARAMS";
	public final static String FAMILY_PARAM_SELECT = "FAMILY_PARAM_SELECT";
	public final static String FAMILY_PARAM_UNSELECT = "FAMILY_PARAM_UNSELECT";
	public final static String CUSTOM_FAMILY_STANDARD_FAMILY_CODE = "CUSTOM_FAMILY_STANDARD_FAMILY_CODE";
	
	/**
	 * First of two FIDES_PARAM_ blocks: six keys, from the popup through FIDES_PARAM_IN_HMC. The
	 * second block, FIDES_PARAM_CODE and its AVAILABLE and SELECTED variants, appears after the
	 * law keys, so the full set of this prefix spans both blocks.
	 */
	public final static String FIDES_PARAM_POPUP = "FIDES_PARAM_POPUP";
	public final static String FIDES_PARAM_COL_SPAN = "FIDES_PARAM_COL_SPAN";
	public final static String FIDES_PARAM_IS_OPTIONAL = "FIDES_PARAM_IS_OPTIONAL";
	public final static String FIDES_PARAM_PARAM_INDEX = "FIDES_PARAM_PARAM_INDEX";
	public final static String FIDES_PARAM_DEFAULT_VALUE = "FIDES_PARAM_DEFAULT_VALUE";
	public final static String FIDES_PARAM_IN_HMC = "FIDES_PARAM_IN_HMC";
	
	/**
	 * Nine LAW_ keys covering the table, the add action and the law's own fields. The C_ keys form
	 * a sub-group of three.
	 */
	public final static String LAW_TABLE = "LAW_TABLE";
	public final static String LAW_ADD = "LAW_ADD";
	public final static String LAW_NAME = "LAW_NAME";
	public final static String LAW_TYPE = "LAW_TYPE";
	public final static String LAW_LAMBDA_0 = "LAW_LAMBDA_0";
	public final static String LAW_CLASS = "LAW_CLASS";
	public final static String LAW_C_AMPLITUDE = "LAW_C_AMPLITUDE";
	public final static String LAW_C_GAMMA = "LAW_C_GAMMA";
	public final static String LAW_C_SCALE = "LAW_C_SCALE";
	
	/**
	 * LAW_EA, then the formula keys, each named by a letter or by a letter-and-zero ending such as
	 * LAW_FORMULA_T0. Each is a separate constant with a literal equal to its name, so they are
	 * used exactly as written.
	 */
	public final static String LAW_EA = "LAW_EA";
	public final static String LAW_FORMULA_A = "LAW_FORMULA_A";
	public final static String LAW_FORMULA_B = "LAW_FORMULA_B";
	public final static String LAW_FORMULA_C = "LAW_FORMULA_C";
	public final static String LAW_FORMULA_D = "LAW_FORMULA_D";
	public final static String LAW_FORMULA_E = "LAW_FORMULA_E";
	public final static String LAW_FORMULA_F = "LAW_FORMULA_F";
	public final static String LAW_FORMULA_G = "LAW_FORMULA_G";
	public final static String LAW_FORMULA_H = "LAW_FORMULA_H";
	public final static String LAW_FORMULA_I = "LAW_FORMULA_I";
	public final static String LAW_FORMULA_J = "LAW_FORMULA_J";
	public final static String LAW_FORMULA_K = "LAW_FORMULA_K";
	public final static String LAW_FORMULA_L = "LAW_FORMULA_L";
	public final static String LAW_FORMULA_M = "LAW_FORMULA_M";
	public final static String LAW_FORMULA_P = "LAW_FORMULA_P";
	public final static String LAW_FORMULA_N0 = "LAW_FORMULA_N0";
	public final static String LAW_FORMULA_T0 = "LAW_FORMULA_T0";
	public final static String LAW_FORMULA_THETA0 = "LAW_FORMULA_THETA0";

	
	/**
	 * Second FIDES_PARAM_ block. The CODE_AVAILABLE and CODE_SELECTED keys extend
	 * FIDES_PARAM_CODE, so a prefix match on the base key returns all three.
	 */
	public final static String FIDES_PARAM_CODE = "FIDES_PARAM_CODE";
	public final static String FIDES_PARAM_CODE_AVAILABLE = "FIDES_PARAM_CODE_AVAILABLE";
	public final static String FIDES_PARAM_CODE_SELECTED = "FIDES_PARAM_CODE_SELECTED";
	
	/**
	 * Two keys tied by the PI part of their names; ERROR_PI_BOUNDS is the only key in the class
	 * that starts with ERROR_.
	 */
	public final static String PI_FORM_OPEN = "PI_FORM_OPEN";
	public final static String ERROR_PI_BOUNDS = "ERROR_PI_BOUNDS";
	
	/**
	 * Result keys: four RESULT_TAB_ keys, then computation actions and states. RESULT_COMPUTE,
	 * RESULT_COMPUTE_DATE and RESULT_COMPUTE_LAMBDA share a prefix, and RESULT_COMPUTING is a
	 * separate spelling.
	 */
	public final static String RESULT_TAB_LOG = "RESULT_TAB_LOG";
	public final static String RESULT_TAB_LIST_VALUES = "RESULT_TAB_LIST_VALUES";
	public final static String RESULT_TAB_DETAIL_VALUES = "RESULT_TAB_DETAIL_VALUES";
	public final static String RESULT_TAB_COMPLIANCE = "RESULT_TAB_COMPLIANCE";
	public final static String RESULT_COMPUTE = "RESULT_COMPUTE";
	public final static String RESULT_COMPUTING = "RESULT_COMPUTING";
	public final static String RESULT_CLEAR = "RESULT_CLEAR";
	public final static String RESULT_COMPUTE_DATE = "RESULT_COMPUTE_DATE";
	public final static String RESULT_UP_TO_DATE = "RESULT_UP_TO_DATE";
	public final static String RESULT_CHECK_SUM = "RESULT_CHECK_SUM";
	public final static String RESULT_HAS_DEVIATION = "RESULT_HAS_DEVIATION";
	public final static String RESULT_COMPUTE_LAMBDA = "RESULT_COMPUTE_LAMBDA";
	public final static String RESULT_COMPUTATION_FINISHED = "RESULT_COMPUTATION_FINISHED";
	public final static String RESULT_CLEARED = "RESULT_CLEARED";
	
	/**
	 * Twenty-three result-value keys: two titles, then twenty-one RESULT_VALUE_ keys for columns.
	 * The LAMBDA ones come in _UNIT and _TOTAL pairs for wear-out and constant parts, plus a lone
	 * LAMBDA_TOTAL and LAMBDA_UNIT. The seven stress keys end the block.
	 */
	public final static String RESULT_ITEM_TITLE = "RESULT_ITEM_TITLE";
	public final static String RESULT_VALUE_TITLE = "RESULT_VALUE_TITLE";
	public final static String RESULT_VALUE_ID = "RESULT_VALUE_ID";
	public final static String RESULT_VALUE_TYPE = "RESULT_VALUE_TYPE";
	public final static String RESULT_VALUE_FAMILY = "RESULT_VALUE_FAMILY";
	public final static String RESULT_VALUE_PARENT_PATH = "RESULT_VALUE_PARENT_PATH";
	public final static String RESULT_VALUE_NAME = "RESULT_VALUE_NAME";
	public final static String RESULT_VALUE_QUANTITY = "RESULT_VALUE_QUANTITY";
	public final static String RESULT_VALUE_MISSION_PROFILE = "RESULT_VALUE_MISSION_PROFILE";
	public final static String RESULT_VALUE_PHASE = "RESULT_VALUE_PHASE";
	public final static String RESULT_VALUE_LAMBDA_TOTAL = "RESULT_VALUE_LAMBDA_TOTAL";
	public final static String RESULT_VALUE_LAMBDA_WEAR_OUT_UNIT = "RESULT_VALUE_LAMBDA_WEAR_OUT_UNIT";
	public final static String RESULT_VALUE_LAMBDA_WEAR_OUT_TOTAL = "RESULT_VALUE_LAMBDA_WEAR_OUT_TOTAL";
	public final static String RESULT_VALUE_LAMBDA_CST_UNIT = "RESULT_VALUE_LAMBDA_CST_UNIT";
	public final static String RESULT_VALUE_LAMBDA_CST_TOTAL = "RESULT_VALUE_LAMBDA_CST_TOTAL";
	public final static String RESULT_VALUE_LAMBDA_UNIT = "RESULT_VALUE_LAMBDA_UNIT";
	public final static String RESULT_VALUE_THERMAL_STRESS = "RESULT_VALUE_THERMAL_STRESS";
	public final static String RESULT_VALUE_THERMAL_CYCLING_STRESS = "RESULT_VALUE_THERMAL_CYCLING_STRESS";
	public final static String RESULT_VALUE_MECHANICAL_STRESS = "RESULT_VALUE_MECHANICAL_STRESS";
	public final static String RESULT_VALUE_HUMIDITY_STRESS = "RESULT_VALUE_HUMIDITY_STRESS";
	public final static String RESULT_VALUE_THERMO_ELEC_STRESS = "RESULT_VALUE_THERMO_ELEC_STRESS";
	public final static String RESULT_VALUE_CHEMICAL_STRESS = "RESULT_VALUE_CHEMICAL_STRESS";
	public final static String RESULT_VALUE_ELECTRICAL_STRESS = "RESULT_VALUE_ELECTRICAL_STRESS";
	
	/**
	 * Five RESULT_COMPLIANCE_ keys. Their PARENT_PATH and FAMILY entries mirror
	 * RESULT_VALUE_PARENT_PATH and RESULT_VALUE_FAMILY, but they are distinct strings, so the two
	 * sets never collide.
	 */
	public final static String RESULT_COMPLIANCE_TYPE = "RESULT_COMPLIANCE_TYPE";
	public final static String RESULT_COMPLIANCE_FAMILY = "RESULT_COMPLIANCE_FAMILY";
	public final static String RESULT_COMPLIANCE_PARENT_PATH = "RESULT_COMPLIANCE_PARENT_PATH";
	public final static String RESULT_COMPLIANCE_ITEM_NAME = "RESULT_COMPLIANCE_ITEM_NAME";
	public final static String RESULT_COMPLIANCE_REASON = "RESULT_COMPLIANCE_REASON";
	
	/**
	 * Eight keys: seven FIDES_QUESTION_ keys followed by FIDES_EXPRESSION_INFO, which shares only
	 * the FIDES_ part of the prefix.
	 */
	public final static String FIDES_QUESTION_INDEX = "FIDES_QUESTION_INDEX";
	public final static String FIDES_QUESTION_TITLE = "FIDES_QUESTION_TITLE";
	public final static String FIDES_QUESTION_INFO = "FIDES_QUESTION_INFO";
	public final static String FIDES_QUESTION_DESCRIPTION = "FIDES_QUESTION_DESCRIPTION";
	public final static String FIDES_QUESTION_WEIGHT = "FIDES_QUESTION_WEIGHT";
	public final static String FIDES_QUESTION_VALUE = "FIDES_QUESTION_VALUE";
	public final static String FIDES_QUESTION_CLEAR = "FIDES_QUESTION_CLEAR";
	public final static String FIDES_EXPRESSION_INFO = "FIDES_EXPRESSION_INFO";
	
	/**
	 * A single key, YEAR, with no prefix.
	 */
	public final static String YEAR = "YEAR";
	
	/**
	 * Deviation outcome keys, then the version and about-box keys. ABOUT_TITLE is a separate
	 * constant from the ABOUT key in the command block.
	 */
	public final static String DEVIATION_SUCCESS = "DEVIATION_SUCCESS";
	public final static String DEVIATION_ERROR = "DEVIATION_ERROR";
	public final static String VERSION = "VERSION";
	public final static String PID = "PID";
	public final static String RELEASE = "RELEASE";
	public final static String COPYRIGHT = "COPYRIGHT";
	public final static String ABOUT_TITLE = "ABOUT_TITLE";
	
	/**
	 * Two authentication-failure keys: one for whole files and one for custom families. Both end
	 * in _AUTHENTICATION_FAILED, so a suffix search returns exactly these two.
	 */
	public final static String FILE_AUTHENTICATION_FAILED = "FILE_AUTHENTICATION_FAILED";
	public final static String CUSTOM_FAMILY_AUTHENTICATION_FAILED = "CUSTOM_FAMILY_AUTHENTICATION_FAILED";
	
	/**
	 * Import keys, grouped by target: Excel, mission profile, phase and BOM item. Each target has
	 * a _TITLE key and, except for Excel, a _SAVE key; the BOM item target also has a PARAM_ pair.
	 * The Excel block has three titles and no save key.
	 */
	public final static String IMPORT_EXCEL_TITLE = "IMPORT_EXCEL_TITLE";
	public final static String IMPORT_EXCEL_BOM_TITLE = "IMPORT_EXCEL_BOM_TITLE";
	public final static String IMPORT_EXCEL_MP_TITLE = "IMPORT_EXCEL_MP_TITLE";
	
	public final static String IMPORT_MISSION_PROFILE_TITLE = "IMPORT_MISSION_PROFILE_TITLE";
	public final static String IMPORT_MISSION_PROFILE_SAVE = "IMPORT_MISSION_PROFILE_SAVE";
	
	public final static String IMPORT_MP_PHASE_TITLE = "IMPORT_MP_PHASE_TITLE";
	public final static String IMPORT_MP_PHASE_SAVE = "IMPORT_MP_PHASE_SAVE";
	
	public final static String IMPORT_BOM_ITEM_TITLE = "IMPORT_BOM_ITEM_TITLE";
	public final static String IMPORT_BOM_ITEM_SAVE = "IMPORT_BOM_ITEM_SAVE";
	public final static String IMPORT_BOM_ITEM_PARAM_TITLE = "IMPORT_BOM_ITEM_PARAM_TITLE";
	public final static String IMPORT_BOM_ITEM_PARAM_SAVE = "IMPORT_BOM_ITEM_PARAM_SAVE";
	
	/**
	 * The class holds only static constants, so an instance carries nothing. Because the
	 * constructor is protected rather than private, it can be called from this package and from a
	 * subclass constructor through super(), which keeps the class open to a subclass that adds its
	 * own keys.
	 */
	protected FidesI18NKeys() {
		//do nothing
	}

}
