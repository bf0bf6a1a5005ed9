/*
 * Configures the "cots_ioio" family on the input/output lines base, with a base rate of one per
 * unit of COTS_IO_QUANTITY and a humidity amplitude driven by IS_ON.
 */
package eu.renrero.fides.api.init.family.cots;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.constants.FidesParamCode;
import eu.renrero.fides.item.FidesExpression;

public class CotsIoioFamilyInitHandler
extends AbstractInputOutputLinesFamilyHandler {

    public CotsIoioFamilyInitHandler(StandardFamilyDBInitializer familyDBInitializer) {
        super(familyDBInitializer);
    }

    protected String getFamilyCode() {
        return "cots_ioio";
    }

    protected FidesExpression getLambda0() {
        // The factor is 1, so a quantity of 5 gives a rate of 5.
        return FidesExpression.of("1*%s", FidesParamCode.COTS_IO_QUANTITY);
    }

    /**
     * The amplitude is 1 minus IS_ON, so an IS_ON of 1 yields 0 and an IS_ON of 0 yields 1.
     */
    protected FidesExpression getGammaRHCAmplitude() {
        return FidesExpression.of("(1-%s)", FidesParamCode.IS_ON);
    }

    @Override
    protected void setupParams() {
        this.registerParam(FidesParamCode.COTS_IO_QUANTITY);
    }

}
