package eu.renrero.fides.constants;

/**
 * The enum carries no data, so the two kinds are told apart by the constant alone.
 */
public enum ResultFidesDeviationType {
    /**
     * A deviation in a custom family has been detected
     */
    CUSTOM_FAMILY,
    
    /**
     * The component temperature exceeds the ranges provided in the tables
     */
    TABLE_OUT_OF_BOUNDS;
}
