/*
 * Supplies the parameters, lookup tables and formula terms for the family keyed "pc_pht" by
 * overriding AbstractPcFamilyInitHandler hooks. Its three list parameters are registered in
 * setupParams, and setupTables attaches each table value to a condition over them. Getters either
 * return constants or name one of the PC_PHT tables, which ties each getter to the table code
 * registered below. The delta T, humidity, case and mechanical values match the pc_phd handler;
 * the solder-joint values and the getLambda0Th coefficient differ.
 */
package eu.renrero.fides.api.init.family.pc;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.constants.FidesParamCode;
import eu.renrero.fides.constants.FidesParamListItemCode;
import eu.renrero.fides.item.FidesExpression;

public class PcPhtFamilyInitHandler extends AbstractPcFamilyInitHandler {
    /**
     * Passes the initializer to the superclass without keeping it here.
     */
    public PcPhtFamilyInitHandler(StandardFamilyDBInitializer familyDBInitializer) {
        super(familyDBInitializer);
    }

    @Override
    protected void setupParams() {
        // Every table condition in setupTables compares only these three codes.
        registerParam(FidesParamCode.PC_HERME);
        registerParam(FidesParamCode.PC_SMD_THL);
        registerParam(FidesParamCode.PC_DT_PWR);
    }

    @Override
    protected void setupTables() {
        // Conditions are strings "<param code> == <number>" built from each list item's numeric
        // value, and each row below joins two or three of them with "&&".
        String conditionHermeticity1 = FidesParamCode.PC_HERME + " == " + FidesParamListItemCode.PC_HERME_01.getNumValue();
        String conditionHermeticity2 = FidesParamCode.PC_HERME + " == " + FidesParamListItemCode.PC_HERME_02.getNumValue();
        String conditionTypeSmd = FidesParamCode.PC_SMD_THL + " == " + FidesParamListItemCode.PC_SMD_THL_01.getNumValue();
        String conditionTypeThl = FidesParamCode.PC_SMD_THL + " == " + FidesParamListItemCode.PC_SMD_THL_02.getNumValue();
        String conditionPwrLow = FidesParamCode.PC_DT_PWR + " == " + FidesParamListItemCode.PC_DT_PWR_01.getNumValue();
        String conditionPwr = FidesParamCode.PC_DT_PWR + " == " + FidesParamListItemCode.PC_DT_PWR_02.getNumValue();

        // Six rows per table: four cover hermeticity item 01 with each SMD/THL and power
        // combination, and two cover item 02 by type alone. Example: item 01, THL, power item 01
        // matches the third row, giving 7.
        registerTableRow(FidesParamCode.PC_PHT_TABLE_DELTA_T, conditionHermeticity1 + "&&" + conditionTypeSmd + "&&" + conditionPwrLow, "7");
        registerTableRow(FidesParamCode.PC_PHT_TABLE_DELTA_T, conditionHermeticity1 + "&&" + conditionTypeSmd + "&&" + conditionPwr, "29");
        registerTableRow(FidesParamCode.PC_PHT_TABLE_DELTA_T, conditionHermeticity1 + "&&" + conditionTypeThl + "&&" + conditionPwrLow, "7");
        registerTableRow(FidesParamCode.PC_PHT_TABLE_DELTA_T, conditionHermeticity1 + "&&" + conditionTypeThl + "&&" + conditionPwr, "29");
        // With no power condition, these rows apply to item 02 under either power item.
        registerTableRow(FidesParamCode.PC_PHT_TABLE_DELTA_T, conditionHermeticity2 + "&&" + conditionTypeSmd, "18");
        registerTableRow(FidesParamCode.PC_PHT_TABLE_DELTA_T, conditionHermeticity2 + "&&" + conditionTypeThl, "18");
        // Item-02 rows are 0, so getLambda0Rh yields 0 for that hermeticity regardless of IS_ON.
        registerTableRow(FidesParamCode.PC_PHT_TABLE_L0_RH, conditionHermeticity1 + "&&" + conditionTypeSmd + "&&" + conditionPwrLow, "0.01");
        registerTableRow(FidesParamCode.PC_PHT_TABLE_L0_RH, conditionHermeticity1 + "&&" + conditionTypeSmd + "&&" + conditionPwr, "0.034");
        registerTableRow(FidesParamCode.PC_PHT_TABLE_L0_RH, conditionHermeticity1 + "&&" + conditionTypeThl + "&&" + conditionPwrLow, "0.031");
        registerTableRow(FidesParamCode.PC_PHT_TABLE_L0_RH, conditionHermeticity1 + "&&" + conditionTypeThl + "&&" + conditionPwr, "0.59");
        registerTableRow(FidesParamCode.PC_PHT_TABLE_L0_RH, conditionHermeticity2 + "&&" + conditionTypeSmd, "0");
        registerTableRow(FidesParamCode.PC_PHT_TABLE_L0_RH, conditionHermeticity2 + "&&" + conditionTypeThl, "0");
        // Item 01 with SMD ranges from 0.0008 at power item 01 to 0.0041 at power item 02.
        registerTableRow(FidesParamCode.PC_PHT_TABLE_L0_TCYCASE, conditionHermeticity1 + "&&" + conditionTypeSmd + "&&" + conditionPwrLow, "0.0008");
        registerTableRow(FidesParamCode.PC_PHT_TABLE_L0_TCYCASE, conditionHermeticity1 + "&&" + conditionTypeSmd + "&&" + conditionPwr, "0.0041");
        registerTableRow(FidesParamCode.PC_PHT_TABLE_L0_TCYCASE, conditionHermeticity1 + "&&" + conditionTypeThl + "&&" + conditionPwrLow, "0.0011");
        registerTableRow(FidesParamCode.PC_PHT_TABLE_L0_TCYCASE, conditionHermeticity1 + "&&" + conditionTypeThl + "&&" + conditionPwr, "0.003");
        registerTableRow(FidesParamCode.PC_PHT_TABLE_L0_TCYCASE, conditionHermeticity2 + "&&" + conditionTypeSmd, "0.0078");
        registerTableRow(FidesParamCode.PC_PHT_TABLE_L0_TCYCASE, conditionHermeticity2 + "&&" + conditionTypeThl, "0.01");
        // Solder-joint values for this family, read through getLambda0TCyJB; e.g. item 02 with THL
        // gives 0.072.
        registerTableRow(FidesParamCode.PC_PHT_TABLE_L0_TCYSOLJOINT, conditionHermeticity1 + "&&" + conditionTypeSmd + "&&" + conditionPwrLow, "0.025");
        registerTableRow(FidesParamCode.PC_PHT_TABLE_L0_TCYSOLJOINT, conditionHermeticity1 + "&&" + conditionTypeSmd + "&&" + conditionPwr, "0.042");
        registerTableRow(FidesParamCode.PC_PHT_TABLE_L0_TCYSOLJOINT, conditionHermeticity1 + "&&" + conditionTypeThl + "&&" + conditionPwrLow, "0.027");
        registerTableRow(FidesParamCode.PC_PHT_TABLE_L0_TCYSOLJOINT, conditionHermeticity1 + "&&" + conditionTypeThl + "&&" + conditionPwr, "0.036");
        registerTableRow(FidesParamCode.PC_PHT_TABLE_L0_TCYSOLJOINT, conditionHermeticity2 + "&&" + conditionTypeSmd, "0.060");
        registerTableRow(FidesParamCode.PC_PHT_TABLE_L0_TCYSOLJOINT, conditionHermeticity2 + "&&" + conditionTypeThl, "0.072");
        // Mechanical values per condition, read through getLambda0Mech.
        registerTableRow(FidesParamCode.PC_PHT_TABLE_L0_MECH, conditionHermeticity1 + "&&" + conditionTypeSmd + "&&" + conditionPwrLow, "0.0051");
        registerTableRow(FidesParamCode.PC_PHT_TABLE_L0_MECH, conditionHermeticity1 + "&&" + conditionTypeSmd + "&&" + conditionPwr, "0.0054");
        registerTableRow(FidesParamCode.PC_PHT_TABLE_L0_MECH, conditionHermeticity1 + "&&" + conditionTypeThl + "&&" + conditionPwrLow, "0.0051");
        registerTableRow(FidesParamCode.PC_PHT_TABLE_L0_MECH, conditionHermeticity1 + "&&" + conditionTypeThl + "&&" + conditionPwr, "0.0053");
        registerTableRow(FidesParamCode.PC_PHT_TABLE_L0_MECH, conditionHermeticity2 + "&&" + conditionTypeSmd, "0.0058");
        registerTableRow(FidesParamCode.PC_PHT_TABLE_L0_MECH, conditionHermeticity2 + "&&" + conditionTypeThl, "0.0060");
    }

    @Override
    protected String getFamilyCode() {
        // Key under which this family's parameters, tables and expressions are registered.
        return "pc_pht";
    }

    @Override
    protected FidesExpression getCSensitivity() {
        return FidesExpression.of("5.2");
    }

    @Override
    protected FidesExpression getLambda0Th() {
        // Scales with IS_ON: 1 gives 0.11, 0 gives 0, opposite to the (1-IS_ON) factor in
        // getLambda0Rh.
        return FidesExpression.of("%s * 0.11", FidesParamCode.IS_ON);
    }

    @Override
    protected FidesExpression getLambdaEcw() {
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
        // Names the delta T table, so the result is the matched row's value, e.g. 29 for item 01,
        // SMD, power item 02.
        return FidesExpression.of(FidesParamCode.PC_PHT_TABLE_DELTA_T);
    }

    @Override
    protected FidesExpression getAlpha() {
        return FidesExpression.of("0");
    }

    @Override
    protected FidesExpression getLambda0Rh() {
        // Example: IS_ON 0, item 01, SMD, power item 01 gives (1-0) * 0.01 = 0.01; IS_ON 1 makes
        // the term 0.
        return FidesExpression.of("(1-%s) * %s", FidesParamCode.IS_ON, FidesParamCode.PC_PHT_TABLE_L0_RH);
    }

    @Override
    protected FidesExpression getEaRh() {
        return FidesExpression.of("0.9");
    }

    @Override
    protected FidesExpression getLambda0TCyB() {
        // Value comes from the case table row matching the parameters.
        return FidesExpression.of(FidesParamCode.PC_PHT_TABLE_L0_TCYCASE);
    }

    @Override
    protected FidesExpression getMB() {
        // Fixed at 4 regardless of the table rows.
        return FidesExpression.of("4");
    }

    @Override
    protected FidesExpression getLambda0TCyJB() {
        // Value comes from the solder-joint table row matching the parameters.
        return FidesExpression.of(FidesParamCode.PC_PHT_TABLE_L0_TCYSOLJOINT);
    }

    @Override
    protected FidesExpression getMJB() {
        return FidesExpression.of("1.9");
    }

    @Override
    protected FidesExpression getLambda0Mech() {
        // Value comes from the mechanical table row matching the parameters.
        return FidesExpression.of(FidesParamCode.PC_PHT_TABLE_L0_MECH);
    }

    @Override
    protected FidesExpression getN() {
        return FidesExpression.of("1.5");
    }
}
