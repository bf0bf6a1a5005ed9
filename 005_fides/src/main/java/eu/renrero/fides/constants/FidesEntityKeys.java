/*
 * Adds the application's entity key strings to the inherited ones. They are grouped into access
 * and profiles, documents and BOM items, mission profiles, pi values, results, families, laws,
 * forms, parameters and tables. Each value is the camelCase form of its constant name, for example
 * MP_PHASE becomes "mpPhase" and FAMILY_HMC_LAW_MODIFIER becomes "familyHmcLawModifier". The
 * private constructor blocks instantiation.
 */
package eu.renrero.fides.constants;

import com.obtabex.spring.model.constants.StdEntityKeys;

public class FidesEntityKeys extends StdEntityKeys {

    public static final String ACCESS = "access";
    public static final String PROFILE = "profile";
    public static final String PROFILE_ACCESS = "profileAccess";

    public static final String DOCUMENT = "document";
    public static final String BOM_FIDES_ITEM = "bomFidesItem";
    public static final String PRODUCT = "product";
    public static final String ITEM_PARAM_ASSOC = "itemParamAssoc";
    public static final String ITEM_PARAM_VALUE = "itemParamValue";

    public static final String MISSION_PROFILE = "missionProfile";
    public static final String MP_PHASE = "mpPhase";

    public static final String PI = "pi";
    public static final String PI_FIDES_RESPONSE_VALUE = "piFidesResponseValue";

    public static final String RESULT = "result";
    public static final String RESULT_LOG = "resultLog";
    public static final String RESULT_ITEM_VALUE = "resultItemValue";
    public static final String RESULT_PHASE_VALUE = "resultPhaseValue";
    /**
     * This value puts its words in a different order from the constant name, so a search for
     * "resultStressValue" will not find it; search for "stressResultValue" instead.
     */
    public static final String RESULT_STRESS_VALUE = "stressResultValue";
    public static final String RESULT_FIDES_DEVIATION = "resultFidesDeviation";

    public static final String FAMILY = "family";
    public static final String FAMILY_CUSTOM = "familyCustom";
    public static final String FAMILY_STANDARD = "familyStandard";
    public static final String FAMILY_HMC_LAW_MODIFIER = "familyHmcLawModifier";

    /**
     * Each law kind below gets its own key, formed as "law" followed by the law's name.
     */
    public static final String LAW = "law";
    public static final String LAW_ARRHENIUS = "lawArrhenius";
    public static final String LAW_NORRIS_LANDZBERG = "lawNorrisLandzberg";
    public static final String LAW_COFFIN_MANSON = "lawCoffinManson";
    public static final String LAW_BASQUIN = "lawBasquin";
    public static final String LAW_PECK = "lawPeck";
    public static final String LAW_EYRING = "lawEyring";
    public static final String LAW_ELECTRICAL = "lawElectrical";
    public static final String LAW_CHEMICAL = "lawChemical";

    public static final String FIDES_FORM = "fidesForm";
    public static final String FIDES_QUESTION = "fidesQuestion";
    public static final String FIDES_RESPONSE = "fidesResponse";

    public static final String FIDES_PARAM = "fidesParam";
    public static final String FIDES_PARAM_LIST_ITEM = "fidesParamListItem";

    public static final String FIDES_TABLE = "fidesTable";
    public static final String FIDES_TABLE_ROW = "fidesTableRow";
    public static final String FIDES_TABLE_FAMILY_ASSOC = "fidesTableFamilyAssoc";

    /**
     * Being private, this constructor also stops any class from extending this one.
     */
    private FidesEntityKeys() {
        // DO NOT CALL
    }
}
