/*
 * Configures the "cots_ioier" family on the input/output lines handler base. It overrides six
 * gamma weights with fixed decimal strings, builds the base rate from a quantity parameter, and
 * registers that parameter so the rate expression can name it.
 */
package eu.renrero.fides.api.init.family.cots;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.constants.FidesParamCode;
import eu.renrero.fides.item.FidesExpression;

public class CotsIoierFamilyInitHandler
extends AbstractInputOutputLinesFamilyHandler {

    public CotsIoierFamilyInitHandler(StandardFamilyDBInitializer familyDBInitializer) {
        super(familyDBInitializer);
    }

    /**
     * Each gamma getter returns its weight as a string, which is the return type these overrides
     * declare.
     */
    protected String getGammaTh() {
        return "0.60";
    }
    protected String getGammaTCySolJoint() {
        return "0.23";
    }
    protected String getGammaTCyCase() {
        return "0.02";
    }
    protected String getGammaMecha() {
        return "0.05";
    }
    protected String getGammaRh() {
        return "0.10";
    }
    protected String getGammaChemical() {
        return "0.01";
    }

    protected String getFamilyCode() {
        return "cots_ioier";
    }

    /**
     * Scales the quantity by 3, so a COTS_IO_QUANTITY of 4 gives a base rate of 12.
     */
    protected FidesExpression getLambda0() {
        return FidesExpression.of("3*%s", FidesParamCode.COTS_IO_QUANTITY);
    }

    /**
     * getLambda0 reads COTS_IO_QUANTITY, so it is the one parameter registered here.
     */
    @Override
    protected void setupParams() {
        this.registerParam(FidesParamCode.COTS_IO_QUANTITY);
    }

}
