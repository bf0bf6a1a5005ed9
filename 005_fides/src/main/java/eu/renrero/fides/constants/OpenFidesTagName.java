/*
 * Element and attribute names for the Open Fides GUI export XML, kept as public static final
 * strings in an abstract class with no members beyond them. The constants are grouped by the part
 * of the document they name: header attributes of the root element, mission profiles and their
 * phases, the product tree with its families and pi factors, and computed results with law
 * parameters. The only contract is the literal string. Changing a value makes files that use the
 * old name stop matching, while renaming a constant leaves the XML unchanged.
 */
package eu.renrero.fides.constants;

/**
 *
 * Global class for the definition of String constants for the Open Fides GUI export XML
 *
 */
public abstract class OpenFidesTagName {
    
    // Tags for reading Open Fides file

    /**
     * Root element incl. application specific information
     */
    public static final String TAG_OPEN_FIDES = "open-fides";
    
    public static final String TAG_FIDES_VERSION = "fides-version";
    
    /**
     * Holds the same string as OpenFidesNoticeTagName.ATTR_OPEN_FIDES_VERSION, so both formats
     * name their version attribute identically.
     */
    public static final String ATTR_OPEN_FIDES_VERSION = "open-fides-version";
    
    public static final String ATTR_DOCUMENT_NAME = "document-name";
    
    public static final String ATTR_RESULT_DETAILS = "result-details";
    
    public static final String ATTR_CUSTOM_FAMILIES = "custom-families";
    
    public static final String ATTR_AUTHOR = "author";
    
    public static final String ATTR_CREATION_DATE = "creation-date";
    
    public static final String ATTR_MODIF_DATE = "modification-date";
    
    public static final String ATTR_SOFTWARE = "software";

    public static final String TAG_TOKEN = "token";
    
    /**
     * The short forms "mps" and "mp" are the literal names in the file, not abbreviations expanded
     * anywhere in this class.
     */
    public static final String TAG_MISSION_PROFILES = "mps";
    
    public static final String TAG_MISSION_PROFILE = "mp";
    
    public static final String TAG_MP_PHASE = "mp-phase";
    
    public static final String TAG_MP_STRESS = "mp-stress";
    
    /**
     * The attributes from here down to protection-level all describe the conditions of a mission
     * profile phase (on/off state, calendar time, temperatures, cycling, humidity, vibration,
     * pollution and protection). Each is spelled in full except a few, such as "theta-cy" and
     * "n-cy".
     */
    public static final String ATTR_ON_OFF = "on-off";
    
    public static final String ATTR_CALENDAR_TIME = "calendar-time";
    
    public static final String ATTR_T_AMBIENT = "t-ambient";
    
    public static final String ATTR_DELTA_T_CY = "delta-t-cycling";
    
    public static final String ATTR_THETA_CY = "theta-cy";
    
    public static final String ATTR_N_CY = "n-cy";
    
    public static final String ATTR_T_MAX_CY = "t-max-cycling";
    
    public static final String ATTR_RH_AMBIENT = "rh-ambient";
    
    public static final String ATTR_G_RMS = "g-rms";
    
    public static final String ATTR_SALINE_POLLUTION = "saline-pollution";
    
    public static final String ATTR_ZONE_POLLUTION = "zone-pollution";
    
    public static final String ATTR_ENV_POLLUTION = "env-pollution";
    
    public static final String ATTR_PROTECTION_LEVEL = "protection-level";
    

    // Model elements
    
    public static final String TAG_INFO = "info";
    
    public static final String TAG_DESCRIPTION = "description";
    
    public static final String ATTR_ID = "id";

    public static final String ATTR_NAME = "name";
    
    public static final String ATTR_INFO1 = "info1";
    
    public static final String ATTR_INFO2 = "info2";
    
    public static final String ATTR_INFO3 = "info3";
    
    public static final String ATTR_VALUE = "value";
    
    public static final String ATTR_CODE = "code";
    
    public static final String ATTR_INDEX = "index";
    
    /**
     * "val" and "value" are two distinct attribute names, so ATTR_VAL and ATTR_VALUE must not be
     * used interchangeably.
     */
    public static final String ATTR_VAL = "val";
    
    /**
     * These reference attributes sit next to ATTR_ID. Their names pair them with the mission
     * profile and phase elements above.
     */
    public static final String ATTR_MP_REFID = "mp-refid";
    
    public static final String ATTR_MP_PHASE_REFID = "mp-phase-refid";
    

    
    
    /**
     * The product, system, subsystem, equipment and subassembly names form a breakdown of the
     * analysed item, followed by the kinds of leaf or grouping elements (cots, part-count, hmc,
     * cavity).
     */
    public static final String TAG_PRODUCT = "product";
    
    public static final String TAG_SYSTEM = "system";
    
    public static final String TAG_SUBSYSTEM = "subsystem";
    
    public static final String TAG_EQUIPMENT = "equipment";
    
    public static final String TAG_SUBASSEMBLY = "subassembly";
    
    public static final String TAG_COTS = "cots";
    
    public static final String TAG_PART_COUNT = "part-count";
    
    public static final String TAG_HMC = "hmc";
    
    public static final String TAG_CAVITY = "cavity";
    
    
    public static final String TAG_COMPONENT = "component";
    
    public static final String TAG_KEYBOARD = "keyboard";
    
    /**
     * The string is "component-kbd", not "keyboard-component". Anything that matches on the
     * literal must use this exact spelling.
     */
    public static final String TAG_KEYBOARD_COMPONENT = "component-kbd";
    
    public static final String TAG_FUNCTION = "function";
    
    
    public static final String TAG_PART = "part";
    
    
    public static final String TAG_ITEM_INFO = "item-info";
    
    public static final String TAG_BOM_INFO = "bom-info";
    
    public static final String TAG_FAMILY = "family";
    
    public static final String TAG_FAMILY_PARAMS = "family-params";
    
    public static final String TAG_FAMILY_PARAM = "family-param";
    
    public static final String TAG_APP_STRESS = "app-stress";
    
    public static final String TAG_APP_STRESSES = "app-stresses";
    
    public static final String TAG_BUILT_IN_FAMILY = "built-in-family";
    
    public static final String TAG_CUSTOM_FAMILY = "custom-family";
    
    /**
     * Despite the constant name, the written attribute is plain "refid", without a "cm-" prefix.
     */
    public static final String ATTR_CM_REFID = "refid";
    
    public static final String ATTR_S_CAVITY = "s-cavity";
    
    public static final String ATTR_PROVIDED_LAMBDA = "provided-lambda";
    
    public static final String ATTR_MACRO_FAMILY = "macro-family";
    
    public static final String ATTR_QUANTITY = "quantity";
    
    public static final String ATTR_REF_DES = "ref-des";
    
    public static final String ATTR_DESIGNATION = "designation";
    
    /**
     * ATTR_FUNCTION and TAG_FUNCTION share the string "function". XML allows an element and an
     * attribute to have the same name, so only the context of a lookup tells them apart.
     */
    public static final String ATTR_FUNCTION = "function";
    
    public static final String ATTR_MISCELLANEOUS = "miscellaneous";
    
    public static final String ATTR_TO_COMPLETE = "to-complete";
    
    
    
    /**
     * The pi element names from here to "pi-item" are the same strings PiType stores as tagName.
     * The five PiType constants for ASIC, power, film and microwave share "pi-item". A change on
     * either side must be made on both.
     */
    public static final String TAG_PI_PROCESS = "pi-process";
    
    public static final String TAG_PI_PROCESS_HMC = "pi-process-hmc";
    
    public static final String TAG_PI_RUGGEDISING = "pi-ruggedising";
    
    public static final String TAG_PI_LF = "pi-lf";
    
    public static final String TAG_PI_APPLICATION = "pi-application";
    
    public static final String TAG_PI_PLACEMENT = "pi-placement";
    
    public static final String TAG_PI_PM = "pi-pm";
    
    public static final String TAG_PI_ITEM = "pi-item";
    
    public static final String TAG_PI_VALUE = "pi-value";
    
    public static final String TAG_PI_FORM = "pi-form";
    
    public static final String TAG_QUESTION = "question";
    
    /**
     * TAG_PI_PM_FORM and ATTR_PI_PM_FORM hold the same string "pi-pm-form".
     */
    public static final String TAG_PI_PM_FORM = "pi-pm-form";
    
    public static final String ATTR_QA_MANUF = "qa-manuf";
    
    public static final String ATTR_QA_COMPONENT = "qa-component";
    
    public static final String ATTR_RA_COMPONENT = "ra-component";
    
    public static final String ATTR_EPSILON = "epsilon";
    
    public static final String ATTR_FIXED = "fixed";
    
    
    
    /**
     * These three constants carry no TAG_ or ATTR_ prefix, so the name alone does not say whether
     * each is an element or an attribute.
     */
    public static final String ITEM_REFID = "item-refid";
    
    public static final String COMPUTED_LAMBDA = "computed-lambda";
    
    public static final String CHECKSUM = "checksum";
    
    
    // Results
    
    public static final String TAG_RESULT = "result";
    
    /**
     * All the reliability law element names share the "law-" prefix, followed by the law's name.
     */
    public static final String TAG_ARRHENIUS_LAW = "law-arrhenius";
    
    public static final String TAG_NORRIS_LANDZBERG_LAW = "law-norris-landzberg";
    
    public static final String TAG_COFFIN_MANSON_LAW = "law-coffin-manson";

    public static final String TAG_EYRING_LAW = "law-eyring";
    
    public static final String TAG_PECK_LAW = "law-peck";
    
    public static final String TAG_BASQUIN_LAW = "law-basquin";
    
    public static final String TAG_ELECTRICAL_LAW = "law-electrical";
    
    public static final String TAG_CHEMICAL_LAW = "law-chemical";
    
    public static final String TAG_LAW_INFO = "law-info";
    
    public static final String ATTR_LAW_NAME = "law-name";

    public static final String ATTR_LAW_TYPE = "law-type";
    
    public static final String ATTR_LAW_CLASS = "law-class";
    
    /**
     * The parameters from lambda0 to pi-zone are attribute names for law elements. Reference
     * values such as t0, rh0, n0 and grms0 end in a zero, and single-letter exponents appear as
     * "m" and "p".
     */
    public static final String ATTR_LAMBDA0 = "lambda0";
    
    public static final String ATTR_C_AMPL = "c-amplitude";
    
    public static final String ATTR_C_GAMMA = "c-gamma";
    
    public static final String ATTR_C_SCALE = "c-scale";
    
    public static final String ATTR_EA = "e-a";
    
    /**
     * The form coefficients run through eleven consecutive letters, "form-a" to "form-k", with one
     * constant per letter.
     */
    public static final String ATTR_FORM_A = "form-a";
    
    public static final String ATTR_FORM_B = "form-b";
    
    public static final String ATTR_FORM_C = "form-c";
    
    public static final String ATTR_FORM_D = "form-d";
    
    public static final String ATTR_FORM_E = "form-e";
    
    public static final String ATTR_FORM_F = "form-f";
    
    public static final String ATTR_FORM_G = "form-g";
    
    public static final String ATTR_FORM_H = "form-h";
    
    public static final String ATTR_FORM_I = "form-i";
    
    public static final String ATTR_FORM_J = "form-j";
    
    public static final String ATTR_FORM_K = "form-k";

    public static final String ATTR_GRMS0 = "grms0";
    
    public static final String ATTR_RH0 = "rh0";
    
    public static final String ATTR_N0 = "n0";
    
    public static final String ATTR_THETA0 = "theta0";
    
    public static final String ATTR_DELTA_T0 = "delta-t0";
    
    public static final String ATTR_T0 = "t0";
    
    public static final String ATTR_M = "m";
    
    public static final String ATTR_P = "p";
    
    public static final String ATTR_PI_PROT = "pi-prot";
    
    public static final String ATTR_PI_ENV = "pi-env";
    
    public static final String ATTR_PI_SAL = "pi-sal";
    
    public static final String ATTR_PI_ZONE = "pi-zone";
    
    /**
     * Each failure-rate kind (constant, wear-out and overall) comes as a pair: a "-total" and a
     * "-unit" attribute.
     */
    public static final String ATTR_LAMBDA_CST_TOTAL = "lambda-cst-total";
    
    public static final String ATTR_LAMBDA_CST_UNIT = "lambda-cst-unit";
    
    public static final String ATTR_LAMBDA_WEAROUT_TOTAL = "lambda-wearout-total";
    
    public static final String ATTR_LAMBDA_WEAROUT_UNIT = "lambda-wearout-unit";
    
    public static final String ATTR_LAMBDA_TOTAL = "lambda-total";
    
    public static final String ATTR_LAMBDA_UNIT = "lambda-unit";
    
    /**
     * The attribute shares its string with TAG_DESCRIPTION, as with the function pair above.
     */
    public static final String ATTR_DESCRIPTION = "description";
    
    public static final String ATTR_STANDARD_FAMILY = "standard-family";
    
    public static final String ATTR_C_SENSIBILITY = "c-sensibility";
 
    public static final String ATTR_PI_PM_FORM = "pi-pm-form";
    
    /**
     * ATTR_PI_PLACEMENT has the same value as TAG_PI_PLACEMENT. ATTR_PI_PLACEMENT_FORM and
     * ATTR_PI_ITEM_FORM add a "-form" suffix to the pi element names.
     */
    public static final String ATTR_PI_PLACEMENT = "pi-placement";
    
    public static final String ATTR_PI_PLACEMENT_FORM = "pi-placement-form";
    
    public static final String ATTR_PI_ITEM_FORM = "pi-item-form";
    
    public static final String ATTR_PI_ITEM_TYPE = "pi-item-type";
    
    public static final String ATTR_LAMBDA_WEAROUT = "lambda-wearout";
    
    public static final String ATTR_LAMBDA_FAMILY = "lambda-family";
    
    public static final String ATTR_CF_REFID = "cf-refid";
    
    public static final String TAG_CUSTOM_FAMILY_DEFS = "custom-family-defs";
    
    public static final String TAG_CUSTOM_FAMILY_DEF = "custom-family-def";
    
    public static final String TAG_RESULT_ITEM = "result-item";
    
    public static final String TAG_RESULT_PHASE = "result-phase";
    
    public static final String TAG_RESULT_STRESS = "result-stress";
    
    public static final String ATTR_STRESS_VALUE = "stress-value";
    
    public static final String ATTR_COMPUTATION_DATE = "computation-date";
    
    public static final String TAG_CUSTOM_FAMILY_PARAMS = "custom-family-params";
    
    public static final String TAG_CUSTOM_FAMILY_PARAM = "custom-family-param";
    
    public static final String ATTR_COLSPAN = "colspan";
    
    public static final String ATTR_OPTIONAL = "optional";
    
    /**
     * The value "hmc" equals TAG_HMC and differs from OpenFidesNoticeTagName.ATTR_IN_HMC, which is
     * "in-hmc".
     */
    public static final String ATTR_IN_HMC = "hmc";
    
    /**
     * This export writes "default-value", while the notice format uses "default-val" for the same
     * idea.
     */
    public static final String ATTR_DEFAULT_VALUE = "default-value";
}
