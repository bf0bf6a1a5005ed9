/*
 * Registers the PC_DI family's data: three parameters, list items for two of them, and six lookup
 * tables whose rows are selected by combined conditions on those parameters. The getter overrides
 * read five of the tables (the delta table included) and return constants for the remaining terms.
 * Of the table-based terms, only the thermal base is multiplied by IS_ON, and only the humidity
 * base is multiplied by (1 - IS_ON). The delta, cycling and mechanical table values are used
 * directly.
 */
package eu.renrero.fides.api.init.family.pc;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.constants.FidesParamCode;
import eu.renrero.fides.constants.FidesParamListItemCode;
import eu.renrero.fides.item.FidesExpression;

/**
 * Handler for family PC_DI initialization
 */
public class PcDiFamilyInitHandler extends AbstractPcFamilyInitHandler {

    /**
     * Constructor of family PC_DI initialization handler.
     *
     * @param familyDBInitializer Family DB initializer
     */
    public PcDiFamilyInitHandler(final StandardFamilyDBInitializer familyDBInitializer) {
        super(familyDBInitializer);
    }

    @Override
    protected void setupParams() {
        // All three parameters are combined in the table row conditions in setupTables.
        registerParam(FidesParamCode.PC_HERME);
        registerParam(FidesParamCode.PC_SMD_THL);
        registerParam(FidesParamCode.PC_DT_PWR);
        registerParamListItems(FidesParamCode.PC_SMD_THL, FidesParamListItemCode.PC_SMD_THL_01, FidesParamListItemCode.PC_SMD_THL_02);
        registerParamListItems(FidesParamCode.PC_DT_PWR, FidesParamListItemCode.PC_DT_PWR_01, FidesParamListItemCode.PC_DT_PWR_02);
    }

    @Override
    protected void setupTables() {
        // Each pair of conditions tests one parameter against the numeric values of its items 01
        // and 02. Row conditions join two or three of these with "&&".
        String conditionHermeticity1 = FidesParamCode.PC_HERME + " == " + FidesParamListItemCode.PC_HERME_01.getNumValue();
        String conditionHermeticity2 = FidesParamCode.PC_HERME + " == " + FidesParamListItemCode.PC_HERME_02.getNumValue();
        String conditionTypeSmd = FidesParamCode.PC_SMD_THL + " == " + FidesParamListItemCode.PC_SMD_THL_01.getNumValue();
        String conditionTypeThl = FidesParamCode.PC_SMD_THL + " == " + FidesParamListItemCode.PC_SMD_THL_02.getNumValue();
        String conditionPwrLow = FidesParamCode.PC_DT_PWR + " == " + FidesParamListItemCode.PC_DT_PWR_01.getNumValue();
        String conditionPwr = FidesParamCode.PC_DT_PWR + " == " + FidesParamListItemCode.PC_DT_PWR_02.getNumValue();
        // Every table follows the same six-row pattern. Four conditionHermeticity1 rows cover both
        // types with both power items, then two conditionHermeticity2 rows test only the type, so
        // under item 02 the power value does not change the result. Together the six rows cover
        // all eight combinations of the three two-valued parameters, each exactly once.
        registerTableRow(FidesParamCode.PC_DI_TABLE_L0_TH, conditionHermeticity1 + "&&" + conditionTypeSmd + "&&" + conditionPwrLow, "0.0075");
        registerTableRow(FidesParamCode.PC_DI_TABLE_L0_TH, conditionHermeticity1 + "&&" + conditionTypeSmd + "&&" + conditionPwr, "0.15");
        registerTableRow(FidesParamCode.PC_DI_TABLE_L0_TH, conditionHermeticity1 + "&&" + conditionTypeThl + "&&" + conditionPwrLow, "0.0075");
        registerTableRow(FidesParamCode.PC_DI_TABLE_L0_TH, conditionHermeticity1 + "&&" + conditionTypeThl + "&&" + conditionPwr, "0.15");
        // In this table and in PC_DI_TABLE_DELTA_T, the SMD and THL rows hold equal values in
        // every case. Only PC_HERME and, under conditionHermeticity1, PC_DT_PWR affect these two
        // tables.
        registerTableRow(FidesParamCode.PC_DI_TABLE_L0_TH, conditionHermeticity2 + "&&" + conditionTypeSmd, "0.079");
        registerTableRow(FidesParamCode.PC_DI_TABLE_L0_TH, conditionHermeticity2 + "&&" + conditionTypeThl, "0.079");
        // Worked example: take conditionHermeticity1, type THL and PC_DT_PWR item 02. The rows
        // give L0_TH 0.15, DELTA_T 43, L0_RH 0.59, L0_TCYCASE 0.003, L0_TCYSOLJOINT 0.015 and
        // L0_MECH 0.00030.
        registerTableRow(FidesParamCode.PC_DI_TABLE_DELTA_T, conditionHermeticity1 + "&&" + conditionTypeSmd + "&&" + conditionPwrLow, "10");
        registerTableRow(FidesParamCode.PC_DI_TABLE_DELTA_T, conditionHermeticity1 + "&&" + conditionTypeSmd + "&&" + conditionPwr, "43");
        registerTableRow(FidesParamCode.PC_DI_TABLE_DELTA_T, conditionHermeticity1 + "&&" + conditionTypeThl + "&&" + conditionPwrLow, "10");
        registerTableRow(FidesParamCode.PC_DI_TABLE_DELTA_T, conditionHermeticity1 + "&&" + conditionTypeThl + "&&" + conditionPwr, "43");
        registerTableRow(FidesParamCode.PC_DI_TABLE_DELTA_T, conditionHermeticity2 + "&&" + conditionTypeSmd, "0.27");
        registerTableRow(FidesParamCode.PC_DI_TABLE_DELTA_T, conditionHermeticity2 + "&&" + conditionTypeThl, "0.27");
        registerTableRow(FidesParamCode.PC_DI_TABLE_L0_RH, conditionHermeticity1 + "&&" + conditionTypeSmd + "&&" + conditionPwrLow, "0.01");
        registerTableRow(FidesParamCode.PC_DI_TABLE_L0_RH, conditionHermeticity1 + "&&" + conditionTypeSmd + "&&" + conditionPwr, "0.034");
        registerTableRow(FidesParamCode.PC_DI_TABLE_L0_RH, conditionHermeticity1 + "&&" + conditionTypeThl + "&&" + conditionPwrLow, "0.031");
        registerTableRow(FidesParamCode.PC_DI_TABLE_L0_RH, conditionHermeticity1 + "&&" + conditionTypeThl + "&&" + conditionPwr, "0.59");
        // Both conditionHermeticity2 rows are zero, so in that case getLambda0Rh is 0 whatever
        // IS_ON is.
        registerTableRow(FidesParamCode.PC_DI_TABLE_L0_RH, conditionHermeticity2 + "&&" + conditionTypeSmd, "0");
        registerTableRow(FidesParamCode.PC_DI_TABLE_L0_RH, conditionHermeticity2 + "&&" + conditionTypeThl, "0");
        registerTableRow(FidesParamCode.PC_DI_TABLE_L0_TCYCASE, conditionHermeticity1 + "&&" + conditionTypeSmd + "&&" + conditionPwrLow, "0.0008");
        registerTableRow(FidesParamCode.PC_DI_TABLE_L0_TCYCASE, conditionHermeticity1 + "&&" + conditionTypeSmd + "&&" + conditionPwr, "0.0041");
        registerTableRow(FidesParamCode.PC_DI_TABLE_L0_TCYCASE, conditionHermeticity1 + "&&" + conditionTypeThl + "&&" + conditionPwrLow, "0.0011");
        registerTableRow(FidesParamCode.PC_DI_TABLE_L0_TCYCASE, conditionHermeticity1 + "&&" + conditionTypeThl + "&&" + conditionPwr, "0.003");
        registerTableRow(FidesParamCode.PC_DI_TABLE_L0_TCYCASE, conditionHermeticity2 + "&&" + conditionTypeSmd, "0.0078");
        registerTableRow(FidesParamCode.PC_DI_TABLE_L0_TCYCASE, conditionHermeticity2 + "&&" + conditionTypeThl, "0.01");
        // Unlike L0_TH and DELTA_T, the cycling and mechanical tables hold different values for
        // SMD and THL, so the type matters here under both PC_HERME items.
        registerTableRow(FidesParamCode.PC_DI_TABLE_L0_TCYSOLJOINT, conditionHermeticity1 + "&&" + conditionTypeSmd + "&&" + conditionPwrLow, "0.0040");
        registerTableRow(FidesParamCode.PC_DI_TABLE_L0_TCYSOLJOINT, conditionHermeticity1 + "&&" + conditionTypeSmd + "&&" + conditionPwr, "0.021");
        registerTableRow(FidesParamCode.PC_DI_TABLE_L0_TCYSOLJOINT, conditionHermeticity1 + "&&" + conditionTypeThl + "&&" + conditionPwrLow, "0.0055");
        registerTableRow(FidesParamCode.PC_DI_TABLE_L0_TCYSOLJOINT, conditionHermeticity1 + "&&" + conditionTypeThl + "&&" + conditionPwr, "0.015");
        registerTableRow(FidesParamCode.PC_DI_TABLE_L0_TCYSOLJOINT, conditionHermeticity2 + "&&" + conditionTypeSmd, "0.039");
        registerTableRow(FidesParamCode.PC_DI_TABLE_L0_TCYSOLJOINT, conditionHermeticity2 + "&&" + conditionTypeThl, "0.051");
        registerTableRow(FidesParamCode.PC_DI_TABLE_L0_MECH, conditionHermeticity1 + "&&" + conditionTypeSmd + "&&" + conditionPwrLow, "0.000080");
        registerTableRow(FidesParamCode.PC_DI_TABLE_L0_MECH, conditionHermeticity1 + "&&" + conditionTypeSmd + "&&" + conditionPwr, "0.00041");
        registerTableRow(FidesParamCode.PC_DI_TABLE_L0_MECH, conditionHermeticity1 + "&&" + conditionTypeThl + "&&" + conditionPwrLow, "0.00011");
        registerTableRow(FidesParamCode.PC_DI_TABLE_L0_MECH, conditionHermeticity1 + "&&" + conditionTypeThl + "&&" + conditionPwr, "0.00030");
        registerTableRow(FidesParamCode.PC_DI_TABLE_L0_MECH, conditionHermeticity2 + "&&" + conditionTypeSmd, "0.00078");
        registerTableRow(FidesParamCode.PC_DI_TABLE_L0_MECH, conditionHermeticity2 + "&&" + conditionTypeThl, "0.0010");
    }


    @Override
    protected String getFamilyCode() {
        return "pc_di";
    }

    @Override
    protected FidesExpression getCSensitivity() {
        return FidesExpression.of("5.2");
    }

    @Override
    protected FidesExpression getLambda0Th() {
        // With the example row and IS_ON 1 this gives 1 * 0.15 = 0.15, while getLambda0Rh gives
        // (1-1) * 0.59 = 0. With IS_ON 0 the two become 0 and 0.59.
        return FidesExpression.of("%s * %s", FidesParamCode.IS_ON, FidesParamCode.PC_DI_TABLE_L0_TH);
    }

    @Override
    protected FidesExpression getLambdaEcw() {
        return FidesExpression.of("0");
    }

    @Override
    protected FidesExpression getEaTh() {
        return FidesExpression.of("0.7");
    }

    @Override
    protected FidesExpression getTO() {
        return FidesExpression.of("20");
    }

    @Override
    protected FidesExpression getDeltaT() {
        // The table value is used without IS_ON, so 43 in the example applies in both states.
        // getTO and getEaTh are plain constants in this family.
        return FidesExpression.of(FidesParamCode.PC_DI_TABLE_DELTA_T);
    }

    @Override
    protected FidesExpression getAlpha() {
        return FidesExpression.of("0");
    }

    @Override
    protected FidesExpression getLambda0Rh() {
        return FidesExpression.of("(1-%s) * %s", FidesParamCode.IS_ON, FidesParamCode.PC_DI_TABLE_L0_RH);
    }

    @Override
    protected FidesExpression getEaRh() {
        return FidesExpression.of("0.9");
    }

    @Override
    protected FidesExpression getLambda0TCyB() {
        // Both cycling tables and the mechanical table are read directly, not gated by IS_ON.
        // getMB returns a constant 4 and getMJB a constant 1.9.
        return FidesExpression.of(FidesParamCode.PC_DI_TABLE_L0_TCYCASE);
    }

    @Override
    protected FidesExpression getMB() {
        return FidesExpression.of("4");
    }

    @Override
    protected FidesExpression getLambda0TCyJB() {
        return FidesExpression.of(FidesParamCode.PC_DI_TABLE_L0_TCYSOLJOINT);
    }

    @Override
    protected FidesExpression getMJB() {
        return FidesExpression.of("1.9");
    }

    @Override
    protected FidesExpression getLambda0Mech() {
        return FidesExpression.of(FidesParamCode.PC_DI_TABLE_L0_MECH);
    }

    @Override
    protected FidesExpression getN() {
        // N is 1.5, the same value the PC_DC and PC_DE handlers return.
        return FidesExpression.of("1.5");
    }
}
