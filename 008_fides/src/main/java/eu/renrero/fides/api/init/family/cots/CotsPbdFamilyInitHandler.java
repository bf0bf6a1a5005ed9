/*
 * Configures the "cots_pbd" family on the input/output lines base, with a placement factor of 1.6
 * and a base rate proportional to COTS_M_PARALLEL, the one parameter it registers.
 */
package eu.renrero.fides.api.init.family.cots;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.constants.FidesParamCode;
import eu.renrero.fides.item.FidesExpression;

public class CotsPbdFamilyInitHandler
extends AbstractInputOutputLinesFamilyHandler {

    public CotsPbdFamilyInitHandler(StandardFamilyDBInitializer familyDBInitializer) {
        super(familyDBInitializer);
    }

    protected String getPiPlacement() {
        return "1.6";
    }

    protected String getFamilyCode() {
        return "cots_pbd";
    }

    protected FidesExpression getLambda0() {
        // The factor 1.0 keeps the rate equal to the parameter, so a COTS_M_PARALLEL of 8 gives
        // 8.0.
        return FidesExpression.of("1.0*%s", FidesParamCode.COTS_M_PARALLEL);
    }

    @Override
    protected void setupParams() {
        this.registerParam(FidesParamCode.COTS_M_PARALLEL);
    }

}
