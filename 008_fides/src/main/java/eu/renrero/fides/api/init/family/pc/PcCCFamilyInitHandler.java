/*
 * Configures the "pc_cc" PC family, whose thermal, solder-joint cycling and vibration base rates
 * depend on the category parameter PC_CC_CV_CAT. setupParams registers that parameter with its two
 * list items, and setupTables registers one row per item in each of three lookup tables. The
 * getters refer to those tables by code, so the shared laws take the value from the row whose
 * condition holds.
 */
package eu.renrero.fides.api.init.family.pc;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.constants.FidesParamCode;
import eu.renrero.fides.constants.FidesParamListItemCode;
import eu.renrero.fides.item.FidesExpression;

public class PcCCFamilyInitHandler extends AbstractPcFamilyInitHandler  {
    public PcCCFamilyInitHandler(StandardFamilyDBInitializer familyDBInitializer) {
        super(familyDBInitializer);
    }

    @Override
    protected void setupParams() {
        // The parameter must exist with these items because every table condition below compares
        // against it.
        registerParam(FidesParamCode.PC_CC_CV_CAT);
        registerParamListItems(FidesParamCode.PC_CC_CV_CAT, FidesParamListItemCode.PC_CC_CV_CAT_01, FidesParamListItemCode.PC_CC_CV_CAT_02);
    }

    @Override
    protected void setupTables() {
        // Each condition is expression text comparing the parameter with the numeric value of one
        // list item; only the two items registered above have rows.
        String conditionModerate = FidesParamCode.PC_CC_CV_CAT + " == " +
                FidesParamListItemCode.PC_CC_CV_CAT_01.getNumValue();
        String conditionHigh = FidesParamCode.PC_CC_CV_CAT + " == " +
                FidesParamListItemCode.PC_CC_CV_CAT_02.getNumValue();

        // Each table holds one value per category; for example, PC_CC_TABLE_L0_TH resolves to
        // 0.048 for item 01 and 0.12 for item 02.
        registerTableRow(FidesParamCode.PC_CC_TABLE_L0_TH, conditionModerate, "0.048");
        registerTableRow(FidesParamCode.PC_CC_TABLE_L0_TH, conditionHigh, "0.12");

        registerTableRow(FidesParamCode.PC_CC_TABLE_L0_TCYSOLJOINT, conditionModerate, "0.019");
        registerTableRow(FidesParamCode.PC_CC_TABLE_L0_TCYSOLJOINT, conditionHigh, "0.075");

        registerTableRow(FidesParamCode.PC_CC_TABLE_L0_MECH, conditionModerate, "0.0014");
        registerTableRow(FidesParamCode.PC_CC_TABLE_L0_MECH, conditionHigh, "0.0074");
    }

    @Override
    protected String getFamilyCode() {
        return "pc_cc";
    }

    @Override
    protected FidesExpression getCSensitivity() {
        return FidesExpression.of("6.1");
    }

    @Override
    protected FidesExpression getLambda0Th() {
        // The thermal base rate is IS_ON times the table value: IS_ON 1 with item 02 gives 0.12,
        // while IS_ON 0 gives 0 in either category.
        return FidesExpression.of("%s * %s",FidesParamCode.IS_ON, FidesParamCode.PC_CC_TABLE_L0_TH);
    }

    @Override
    protected FidesExpression getLambdaEcw() {
        return FidesExpression.of("0");
    }

    @Override
    protected FidesExpression getEaTh() {
        return FidesExpression.of("0.1");
    }

    @Override
    protected FidesExpression getTO() {
        return FidesExpression.of("20");
    }

    @Override
    protected FidesExpression getDeltaT() {
        // ΔT and α of 0 reduce the thermal formulaD to 1/(T_AMBIENT+273).
        return FidesExpression.of("0");
    }

    @Override
    protected FidesExpression getAlpha() {
        return FidesExpression.of("0");
    }

    @Override
    protected FidesExpression getLambda0Rh() {
        return FidesExpression.of("0");
    }

    @Override
    protected FidesExpression getEaRh() {
        return FidesExpression.of("0");
    }

    @Override
    protected FidesExpression getLambda0TCyB() {
        // The case cycling law gets a zero base rate, so no table is kept for it.
        return FidesExpression.of("0");
    }

    @Override
    protected FidesExpression getMB() {
        return FidesExpression.of("1");
    }

    @Override
    protected FidesExpression getLambda0TCyJB() {
        // The solder-joint and vibration base rates read their tables directly, without the IS_ON
        // factor.
        return FidesExpression.of(FidesParamCode.PC_CC_TABLE_L0_TCYSOLJOINT);
    }

    @Override
    protected FidesExpression getMJB() {
        return FidesExpression.of("1.9");
    }

    @Override
    protected FidesExpression getLambda0Mech() {
        return FidesExpression.of(FidesParamCode.PC_CC_TABLE_L0_MECH);
    }

    @Override
    protected FidesExpression getN() {
        return FidesExpression.of("1.5");
    }
}
