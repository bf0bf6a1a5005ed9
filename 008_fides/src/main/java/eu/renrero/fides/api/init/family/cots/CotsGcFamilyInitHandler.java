/*
 * Registers the "cots_gc" family on the peripheral digital function handler base, with a constant
 * base rate of 24 and no parameters of its own.
 */
package eu.renrero.fides.api.init.family.cots;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.item.FidesExpression;

public class CotsGcFamilyInitHandler
extends AbstractPeripheralDigitalFunctionFamilyHandler {

    public CotsGcFamilyInitHandler(StandardFamilyDBInitializer familyDBInitializer) {
        super(familyDBInitializer);
    }

    protected String getFamilyCode() {
        return "cots_gc";
    }

    /**
     * The rate is a plain number with no placeholder, so setupParams has nothing to register.
     */
    protected FidesExpression getLambda0() {
        return FidesExpression.of("24");
    }

    protected void setupParams() { }

}
