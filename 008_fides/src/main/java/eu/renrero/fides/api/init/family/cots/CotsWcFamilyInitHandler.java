/*
 * Registers the "cots_wc" family on the peripheral digital function handler base with a constant
 * base rate of 11 and no parameters.
 */
package eu.renrero.fides.api.init.family.cots;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.item.FidesExpression;

public class CotsWcFamilyInitHandler
extends AbstractPeripheralDigitalFunctionFamilyHandler {

    public CotsWcFamilyInitHandler(StandardFamilyDBInitializer familyDBInitializer) {
        super(familyDBInitializer);
    }

    protected String getFamilyCode() {
        return "cots_wc";
    }

    protected FidesExpression getLambda0() {
        // No placeholder appears in the expression, so setupParams has nothing to register.
        return FidesExpression.of("11");
    }

    protected void setupParams() { }

}
