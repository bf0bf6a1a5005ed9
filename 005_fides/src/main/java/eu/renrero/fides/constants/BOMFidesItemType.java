/*
 * Lists the BOM item levels, each carrying seven boolean flags that Lombok exposes through
 * getters. @RequiredArgsConstructor takes the final fields in declaration order, so the seven
 * booleans in each constant bind by position to the fields. HYBRID_MCM and CAVITY are the only
 * levels with definePiProcessHMC set. SYSTEM is the only level with defineProvidedLambda unset.
 * KEYBOARD_COMPONENT, COMPONENT, FUNCTION and PART are the only levels that forbid children.
 */
package eu.renrero.fides.constants;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
@Getter
public enum BOMFidesItemType {

    /**
     * System level
     */
    SYSTEM(
            true,
            false,
            false,
            true,
            false,
            false,
            true
    ),

    /**
     * Subsystem level
     */
    SUB_SYSTEM(
            true,
            false,
            false,
            true,
            false,
            true,
            true
    ),

    /**
     * Equipment level
     */
    EQUIPMENT(
            true,
            false,
            false,
            true,
            false,
            true,
            true
    ),

    /**
     * Subassembly level
     */
    SUB_ASSEMBLY(
            true,
            false,
            true,
            true,
            true,
            true,
            true
    ),

    /**
     * COTS level
     */
    COTS(
            true,
            false,
            true,
            true,
            false,
            true,
            true
    ),

    /**
     * Parts count level
     */
    PART_COUNT(
            true,
            false,
            true,
            true,
            false,
            true,
            true
    ),

    /**
     * Keyboard level
     */
    KEYBOARD(
            false,
            false,
            true,
            false,
            true,
            true,
            true
    ),

    /**
     * Keyboard component level
     */
    KEYBOARD_COMPONENT(
            false,
            false,
            true,
            false,
            true,
            true,
            false
    ),

    /**
     * Component level
     */
    COMPONENT(
            false,
            false,
            true,
            false,
            true,
            true,
            false
    ),

    /**
     * Functional level
     */
    FUNCTION(
            false,
            false,
            true,
            false,
            true,
            true,
            false
    ),

    /**
     * Part level
     */
    PART(
            false,
            false,
            true,
            false,
            true,
            true,
            false
    ),

    /**
     * Hybrid MCM level
     */
    HYBRID_MCM(
            true,
            true,
            false,
            false,
            true,
            true,
            true
    ),

    /**
     * Cavity level
     */
    CAVITY(
            true,
            true,
            false,
            false,
            true,
            true,
            true
    );

    /**
     * Reordering these fields silently remaps every constant's flags. For example, SUB_ASSEMBLY's
     * third value feeds defineItemPi only while this order holds.
     */
    private final boolean defineHierarchicalPi;
    private final boolean definePiProcessHMC;
    private final boolean defineItemPi;
    private final boolean defineContainer;
    private final boolean defineComputedLambda;
    private final boolean defineProvidedLambda;
    private final boolean isChildrenAllowed;
}
