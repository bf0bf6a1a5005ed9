/*
 * Registers the "cots_sc" family on the central digital function handler base with a fixed base
 * rate of 6 and no parameters.
 */
package eu.renrero.fides.api.init.family.cots;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.item.FidesExpression;

public class CotsScFamilyInitHandler
extends AbstractCentralDigitalFunctionFamilyHandler {

    public CotsScFamilyInitHandler(StandardFamilyDBInitializer familyDBInitializer) {
        super(familyDBInitializer);
    }

    protected String getFamilyCode() {
        return "cots_sc";
    }

    protected FidesExpression getLambda0() {
        // The rate is a constant and reads no parameter, which is why setupParams stays empty.
        return FidesExpression.of("6");
    }

    protected void setupParams() { }

}
