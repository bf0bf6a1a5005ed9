/*
 * Maps the three pollution levels to a rank (1 to 3) and a lowercase XML name. The rank is exposed
 * through FidesEnum as a BigDecimal, and the static parser turns the XML name back into a
 * constant.
 */
package eu.renrero.fides.constants;

import java.math.BigDecimal;

/**
 *
 * List of possible levels of pollution
 *
 */
public enum PollutionLevel implements FidesEnum {
    LOW(1, "low"),
    MODERATE(2, "moderate"),
    HIGH(3, "high");

    private final int value;
    
    private final String tagName;
    
    @Override
    public BigDecimal getNumValue() {
        // Wraps the integer rank, so HIGH gives a BigDecimal of 3.
        return BigDecimal.valueOf(this.value);
    }
    
    /**
     * Matching is exact and case-sensitive, and an unrecognised string returns null. There is no
     * null guard, so a null argument makes the String switch throw NullPointerException.
     * ProtectionLevel.of returns null in that case instead.
     */
    public static PollutionLevel of(final String elt) {
        PollutionLevel retVal;
        switch (elt) {
            case "low":
                retVal = LOW;
                break;

            case "moderate":
                retVal = MODERATE;
                break;
                
            case "high":
                retVal = HIGH;
                break;
                
            default:
                retVal = null;
                break;
        }
        return retVal;
    }
    
    
    public int getValue() {
        return value;
    }

    
    public String getTagName() {
        return tagName;
    }
    
    private PollutionLevel(final int value, final String tagName) {
        this.value = value;
        this.tagName = tagName;
    }
}
