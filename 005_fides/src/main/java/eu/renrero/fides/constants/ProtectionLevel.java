/*
 * Maps the two protection levels to a rank (1 for hermetic, 2 for non-hermetic) and an XML name.
 * The rank is exposed as a BigDecimal through FidesEnum, and of() parses the name back into a
 * constant.
 */
package eu.renrero.fides.constants;

import java.math.BigDecimal;

/**
 *
 * List of possible levels of protection
 *
 */
public enum ProtectionLevel implements FidesEnum {
    HERMETIC(1, "hermetic"),
    NON_HERMETIC(2, "non-hermetic");

    private final int value;
    
    private final String tagName;
    
    @Override
    public BigDecimal getNumValue() {
        // Wraps the integer rank, so NON_HERMETIC gives a BigDecimal of 2.
        return BigDecimal.valueOf(this.value);
    }
    
    /**
     * Starts from null and only runs the switch for a non-null argument. A null or unknown name,
     * or one differing in case such as "Hermetic", yields null rather than an exception.
     */
    public static ProtectionLevel of(final String elt) {
        ProtectionLevel retVal = null;
        if (elt != null) {
            switch (elt) {
                case "hermetic":
                    retVal = HERMETIC;
                    break;

                case "non-hermetic":
                    retVal = NON_HERMETIC;
                    break;

                    default:
                        retVal = null;
                        break;
                }
            }
        return retVal;
    }
    
    
    public int getValue() {
        return value;
    }

    
    public String getTagName() {
        return tagName;
    }
    
    private ProtectionLevel(final int val, final String tagName) {
        this.value = val;
        this.tagName = tagName;
    }
}
