/*
 * Configures the "cots_spl" family on the input/output lines base, with a base rate of two per
 * unit of COTS_M_SERIAL, the only parameter it registers.
 */
package eu.renrero.fides.api.init.family.cots;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.constants.FidesParamCode;
import eu.renrero.fides.item.FidesExpression;

public class CotsSplFamilyInitHandler
extends AbstractInputOutputLinesFamilyHandler {

    public CotsSplFamilyInitHandler(StandardFamilyDBInitializer familyDBInitializer) {
        super(familyDBInitializer);
    }

    protected String getFamilyCode() {
        return "cots_spl";
    }

    protected FidesExpression getLambda0() {
        // For a COTS_M_SERIAL of 5 the rate is 2*5 = 10.
        return FidesExpression.of("2*%s", FidesParamCode.COTS_M_SERIAL);
    }

    @Override
    protected void setupParams() {
        this.registerParam(FidesParamCode.COTS_M_SERIAL);
    }

}
