package eu.renrero.fides.constants;

/**
 * States how an item's λ is obtained: not at all, computed, or provided.
 */
public enum BOMFidesItemDisplayMode {
    /**
     * No computation, just a container for other items or mission profile definition
     */
    CONTAINER(),

    /**
     * Computation of item parameters to get the item's λ
     */
    COMPUTED_LAMBDA(),

    /**
     * User provided λ
     */
    PROVIDED_LAMBDA()

}
