/*
 * Supplies constant formula terms for the family keyed "pc_po" through AbstractPcFamilyInitHandler
 * hooks. No parameters or tables are registered, so no getter depends on a table lookup; only
 * IS_ON varies the result.
 */
package eu.renrero.fides.api.init.family.pc;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.constants.FidesParamCode;
import eu.renrero.fides.item.FidesExpression;

public class PcPoFamilyInitHandler extends AbstractPcFamilyInitHandler {
    public PcPoFamilyInitHandler(StandardFamilyDBInitializer familyDBInitializer) {
        super(familyDBInitializer);
    }

    /**
     * Left empty because no expression in this class refers to a list parameter.
     */
    @Override
    protected void setupParams() {}

    /**
     * No rows are needed: delta T and the other terms below are fixed numbers.
     */
    @Override
    protected void setupTables() {}

    @Override
    protected String getFamilyCode() {
        return "pc_po";
    }

    @Override
    protected FidesExpression getCSensitivity() {
        return FidesExpression.of("2.5");
    }

    @Override
    protected FidesExpression getLambda0Th() {
        // IS_ON 1 gives 0.13 and IS_ON 0 gives 0.
        return FidesExpression.of("%s * 0.13", FidesParamCode.IS_ON);
    }

    @Override
    protected FidesExpression getLambdaEcw() {
        return FidesExpression.of("0");
    }

    @Override
    protected FidesExpression getEaTh() {
        return FidesExpression.of("0.15");
    }

    @Override
    protected FidesExpression getTO() {
        return FidesExpression.of("20");
    }

    @Override
    protected FidesExpression getDeltaT() {
        // A fixed 33, where the other pc handlers look delta T up in a table.
        return FidesExpression.of("33");
    }

    @Override
    protected FidesExpression getAlpha() {
        return FidesExpression.of("0");
    }

    @Override
    protected FidesExpression getLambda0Rh() {
        // Complements getLambda0Th: IS_ON 0 gives 0.03, IS_ON 1 gives 0.
        return FidesExpression.of("(1-%s) * 0.03", FidesParamCode.IS_ON);
    }

    @Override
    protected FidesExpression getEaRh() {
        return FidesExpression.of("0.9");
    }

    @Override
    protected FidesExpression getLambda0TCyB() {
        // Set to 0, so the term tied to getMB contributes a zero base.
        return FidesExpression.of("0");
    }

    @Override
    protected FidesExpression getMB() {
        return FidesExpression.of("1");
    }

    @Override
    protected FidesExpression getLambda0TCyJB() {
        return FidesExpression.of("0.11");
    }

    @Override
    protected FidesExpression getMJB() {
        return FidesExpression.of("1.9");
    }

    @Override
    protected FidesExpression getLambda0Mech() {
        return FidesExpression.of("0.066");
    }

    @Override
    protected FidesExpression getN() {
        return FidesExpression.of("1.5");
    }
}
