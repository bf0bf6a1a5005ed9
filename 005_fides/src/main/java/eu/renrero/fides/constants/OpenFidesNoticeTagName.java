/*
 * String constants naming the elements and attributes of the Open Fides notice XML. Nothing in the
 * class computes anything. Several values repeat strings from OpenFidesTagName, but the two
 * classes are independent, so a change to one string is not mirrored in the other.
 */
package eu.renrero.fides.constants;

/**
 *
 * Global class for the definition of String constants for the Open Fides notice XML
 *
 */
public abstract class OpenFidesNoticeTagName {
    
    // Tags for reading notice file

    public static final String ATTR_NAME = "name";
    
    public static final String ATTR_VALUE = "value";
    
    public static final String ATTR_CODE = "code";
    
    public static final String TAG_FAMILY = "family";
    
    public static final String TAG_FAMILY_PARAM = "family-param";
    
    public static final String TAG_APP_STRESS = "app-stress";

    public static final String ATTR_MACRO_FAMILY = "macro-family";
    
    public static final String ATTR_OPTIONAL = "optional";
    
    /**
     * The notice uses "in-hmc" here, while OpenFidesTagName.ATTR_IN_HMC is just "hmc".
     */
    public static final String ATTR_IN_HMC = "in-hmc";
    
    /**
     * The notice spells this attribute "default-val", while OpenFidesTagName.ATTR_DEFAULT_VALUE is
     * "default-value". The two constants cannot be swapped.
     */
    public static final String ATTR_DEFAULT_VALUE = "default-val";
    
    public static final String TAG_OPEN_FIDES_NOTICE = "open-fides-notice";
    
    public static final String ATTR_UNIT = "unit";
    
    public static final String ATTR_VALUE_TYPE = "value-type";
    
    public static final String TAG_LIST_PARAM_ITEM = "list-param-item";
    
    public static final String ATTR_OPEN_FIDES_VERSION = "open-fides-version";
    
}
