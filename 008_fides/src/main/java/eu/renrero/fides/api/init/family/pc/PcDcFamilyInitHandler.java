/*
 * Registers the PC_DC family's data with the family DB initializer: one list parameter with two
 * items, four lookup tables whose rows are picked by that parameter, and the formulas the base
 * handler asks for through the getter overrides. Getters that name a table code rely on the rows
 * registered for that code in setupTables. Thermal terms are multiplied by IS_ON and humidity
 * terms by (1 - IS_ON), so when IS_ON is 1 or 0 only one of the two sides keeps a non-zero value.
 */
package eu.renrero.fides.api.init.family.pc;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.constants.FidesParamCode;
import eu.renrero.fides.constants.FidesParamListItemCode;
import eu.renrero.fides.item.FidesExpression;

/**
 * Handler for family PC_DC initialization
 */
public class PcDcFamilyInitHandler extends AbstractPcFamilyInitHandler {

    /**
     * Constructor of family PC_DC initialization handler.
     *
     * @param familyDBInitializer Family DB initializer
     */
    public PcDcFamilyInitHandler(final StandardFamilyDBInitializer familyDBInitializer) {
        super(familyDBInitializer);
    }

    @Override
    protected void setupParams() {
        registerParam(FidesParamCode.PC_DC_PWR);
        // These two items are the values that the table conditions in setupTables test for.
        registerParamListItems(FidesParamCode.PC_DC_PWR, FidesParamListItemCode.PC_DC_PWR_01, FidesParamListItemCode.PC_DC_PWR_02);
    }

    @Override
    protected void setupTables() {
        // Each condition joins the parameter code, " == " and the item's numeric value into one
        // expression string. Each of the four tables gets one row per item, so either value of
        // PC_DC_PWR selects a value in all four tables.
        String conditionInf = FidesParamCode.PC_DC_PWR + " == " + FidesParamListItemCode.PC_DC_PWR_01.getNumValue();
        String conditionSupp = FidesParamCode.PC_DC_PWR + " == " + FidesParamListItemCode.PC_DC_PWR_02.getNumValue();
        registerTableRow(FidesParamCode.PC_DC_TABLE_L0_TH, conditionInf, "19");
        registerTableRow(FidesParamCode.PC_DC_TABLE_L0_TH, conditionSupp, "47");
        registerTableRow(FidesParamCode.PC_DC_TABLE_L0_RH, conditionInf, "2.0");
        registerTableRow(FidesParamCode.PC_DC_TABLE_L0_RH, conditionSupp, "3.7");
        registerTableRow(FidesParamCode.PC_DC_TABLE_L0_TCYSOLJOINT, conditionInf, "27");
        registerTableRow(FidesParamCode.PC_DC_TABLE_L0_TCYSOLJOINT, conditionSupp, "68");
        registerTableRow(FidesParamCode.PC_DC_TABLE_L0_MECH, conditionInf, "6.4");
        registerTableRow(FidesParamCode.PC_DC_TABLE_L0_MECH, conditionSupp, "12");
    }


    @Override
    protected String getFamilyCode() {
        return "pc_dc";
    }

    @Override
    protected FidesExpression getCSensitivity() {
        return FidesExpression.of("5.9");
    }

    @Override
    protected FidesExpression getLambda0Th() {
        // With IS_ON at 1 and PC_DC_PWR on item 02 this gives 1 * 47 = 47. With IS_ON at 0 it
        // gives 0.
        return FidesExpression.of("%s * %s", FidesParamCode.IS_ON, FidesParamCode.PC_DC_TABLE_L0_TH);
    }

    @Override
    protected FidesExpression getLambdaEcw() {
        return FidesExpression.of("0");
    }

    @Override
    protected FidesExpression getEaTh() {
        return FidesExpression.of("%s * 0.44", FidesParamCode.IS_ON);
    }

    @Override
    protected FidesExpression getTO() {
        return FidesExpression.of("%s * 20", FidesParamCode.IS_ON);
    }

    @Override
    protected FidesExpression getDeltaT() {
        return FidesExpression.of("0");
    }

    @Override
    protected FidesExpression getAlpha() {
        return FidesExpression.of("0");
    }

    @Override
    protected FidesExpression getLambda0Rh() {
        // This is the complement of the thermal gating. For item 01 with IS_ON 0 it yields (1 - 0)
        // * 2.0 = 2.0, and with IS_ON 1 it yields 0.
        return FidesExpression.of("(1 - %s) * %s", FidesParamCode.IS_ON, FidesParamCode.PC_DC_TABLE_L0_RH);
    }

    @Override
    protected FidesExpression getEaRh() {
        // The activation value follows the same gating: 0.6 when IS_ON is 0 and 0 when IS_ON is 1,
        // the reverse of getEaTh's 0.44.
        return FidesExpression.of("(1 - %s) * 0.6", FidesParamCode.IS_ON);
    }

    @Override
    protected FidesExpression getLambda0TCyB() {
        return FidesExpression.of("0");
    }

    @Override
    protected FidesExpression getMB() {
        return FidesExpression.of("1");
    }

    @Override
    protected FidesExpression getLambda0TCyJB() {
        // This table value is not multiplied by IS_ON, so it applies whatever IS_ON is; the same
        // holds for the mechanical table in getLambda0Mech.
        return FidesExpression.of(FidesParamCode.PC_DC_TABLE_L0_TCYSOLJOINT);
    }

    @Override
    protected FidesExpression getMJB() {
        return FidesExpression.of("2.5");
    }

    @Override
    protected FidesExpression getLambda0Mech() {
        return FidesExpression.of(FidesParamCode.PC_DC_TABLE_L0_MECH);
    }

    @Override
    protected FidesExpression getN() {
        return FidesExpression.of("1.5");
    }
}
