/*
 * Supplies fixed expressions for the "pc_ac" PC family. It registers no parameters or tables, so
 * every value the shared laws use is either a constant or scaled by the IS_ON flag.
 */
package eu.renrero.fides.api.init.family.pc;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.constants.FidesParamCode;
import eu.renrero.fides.item.FidesExpression;

public class PcAcFamilyInitHandler extends AbstractPcFamilyInitHandler {
    public PcAcFamilyInitHandler(StandardFamilyDBInitializer familyDBInitializer) {
        super(familyDBInitializer);
    }

    @Override
    protected void setupParams() {
        //NO PARAMS FOR THIS FAMILY
    }

    @Override
    protected void setupTables() {
        //NO TABLES FOR THIS FAMILY
    }

    @Override
    protected String getFamilyCode() {
        return "pc_ac";
    }

    @Override
    protected FidesExpression getCSensitivity() {
        return FidesExpression.of("6.4");
    }

    @Override
    protected FidesExpression getLambda0Th() {
        // The thermal base rate is multiplied by IS_ON, so it is 0.26 when IS_ON is 1 and 0 when
        // IS_ON is 0.
        return FidesExpression.of("%s * 0.26",FidesParamCode.IS_ON);
    }

    @Override
    protected FidesExpression getLambdaEcw() {
        // No constant failure rate is added for this family.
        return FidesExpression.of("0");
    }

    @Override
    protected FidesExpression getEaTh() {
        return FidesExpression.of("0.4");
    }

    @Override
    protected FidesExpression getTO() {
        return FidesExpression.of("20");
    }

    @Override
    protected FidesExpression getDeltaT() {
        // With ΔT 0 and α 0, the thermal formulaD reduces to 1/(T_AMBIENT+273), and the HMC
        // variant to 1/(T_AMBIENT+0+HMC_DELTA_T_HM+273).
        return FidesExpression.of("0");
    }

    @Override
    protected FidesExpression getAlpha() {
        return FidesExpression.of("0");
    }

    @Override
    protected FidesExpression getLambda0Rh() {
        // The humidity law gets a zero base rate for this family, and its Ea is also 0.
        return FidesExpression.of("0");
    }

    @Override
    protected FidesExpression getEaRh() {
        return FidesExpression.of("0");
    }

    @Override
    protected FidesExpression getLambda0TCyB() {
        // The case cycling law gets a zero base rate; of the two cycling laws, only the
        // solder-joint one carries a non-zero rate (0.043).
        return FidesExpression.of("0");
    }

    @Override
    protected FidesExpression getMB() {
        return FidesExpression.of("1");
    }

    @Override
    protected FidesExpression getLambda0TCyJB() {
        return FidesExpression.of("0.043");
    }

    @Override
    protected FidesExpression getMJB() {
        return FidesExpression.of("1.9");
    }

    @Override
    protected FidesExpression getLambda0Mech() {
        return FidesExpression.of("0.0031");
    }

    @Override
    protected FidesExpression getN() {
        return FidesExpression.of("1.5");
    }
}
