/*
 * Configures the "cots_sbl" family on the input/output lines base, with a base rate of three per
 * unit of COTS_M_SERIAL, the only parameter it registers.
 */
package eu.renrero.fides.api.init.family.cots;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.constants.FidesParamCode;
import eu.renrero.fides.item.FidesExpression;

public class CotsSblFamilyInitHandler
extends AbstractInputOutputLinesFamilyHandler {

    public CotsSblFamilyInitHandler(StandardFamilyDBInitializer familyDBInitializer) {
        super(familyDBInitializer);
    }

    protected String getFamilyCode() {
        return "cots_sbl";
    }

    protected FidesExpression getLambda0() {
        // For a COTS_M_SERIAL of 2 the rate is 3*2 = 6.
        return FidesExpression.of("3*%s", FidesParamCode.COTS_M_SERIAL);
    }

    @Override
    protected void setupParams() {
        this.registerParam(FidesParamCode.COTS_M_SERIAL);
    }

}
