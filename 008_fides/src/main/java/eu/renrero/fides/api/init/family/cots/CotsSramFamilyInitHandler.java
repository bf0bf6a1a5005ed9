/*
 * Registers family code "cots_llcs" on the central digital function handler base, with a base rate
 * of eleven per unit of COTS_D_SRAM, the only parameter it registers.
 */
package eu.renrero.fides.api.init.family.cots;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.constants.FidesParamCode;
import eu.renrero.fides.item.FidesExpression;

public class CotsSramFamilyInitHandler
extends AbstractCentralDigitalFunctionFamilyHandler {

    public CotsSramFamilyInitHandler(StandardFamilyDBInitializer familyDBInitializer) {
        super(familyDBInitializer);
    }

    protected String getFamilyCode() {
        return "cots_llcs";
    }

    protected FidesExpression getLambda0() {
        // A COTS_D_SRAM of 3 gives 11*3 = 33.
        return FidesExpression.of("11*%s", FidesParamCode.COTS_D_SRAM);
    }

    @Override
    protected void setupParams() {
        this.registerParam(FidesParamCode.COTS_D_SRAM);
    }

}
