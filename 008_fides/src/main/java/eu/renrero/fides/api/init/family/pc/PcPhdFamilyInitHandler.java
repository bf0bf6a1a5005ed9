/*
 * Supplies the parameters, lookup tables and formula terms for the family keyed "pc_phd" by
 * overriding the hooks of AbstractPcFamilyInitHandler. setupParams registers three list
 * parameters, and setupTables pairs conditions over those parameters with values for five tables.
 * Most getters return fixed numeric expressions, but getDeltaT, getLambda0Rh, getLambda0TCyB,
 * getLambda0TCyJB and getLambda0Mech name those tables by their FidesParamCode constants, so the
 * table codes used here and in the getters must stay identical. IS_ON appears in getLambda0Th and
 * getLambda0Rh, which weight the thermal and humidity terms in opposite directions.
 */
package eu.renrero.fides.api.init.family.pc;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.constants.FidesParamCode;
import eu.renrero.fides.constants.FidesParamListItemCode;
import eu.renrero.fides.item.FidesExpression;

public class PcPhdFamilyInitHandler extends AbstractPcFamilyInitHandler {
    /**
     * Hands the initializer to the superclass; this class keeps no state of its own.
     */
    public PcPhdFamilyInitHandler(StandardFamilyDBInitializer familyDBInitializer) {
        super(familyDBInitializer);
    }

    @Override
    protected void setupParams() {
        // These three codes are exactly the parameters that every condition in setupTables tests.
        registerParam(FidesParamCode.PC_HERME);
        registerParam(FidesParamCode.PC_SMD_THL);
        registerParam(FidesParamCode.PC_DT_PWR);
    }

    @Override
    protected void setupTables() {
        // Each condition is text of the form "<param code> == <number>", using the list item's
        // numeric value, and the rows below join them with "&&" into one boolean expression per
        // row.
        String conditionHermeticity1 = FidesParamCode.PC_HERME + " == " + FidesParamListItemCode.PC_HERME_01.getNumValue();
        String conditionHermeticity2 = FidesParamCode.PC_HERME + " == " + FidesParamListItemCode.PC_HERME_02.getNumValue();
        String conditionTypeSmd = FidesParamCode.PC_SMD_THL + " == " + FidesParamListItemCode.PC_SMD_THL_01.getNumValue();
        String conditionTypeThl = FidesParamCode.PC_SMD_THL + " == " + FidesParamListItemCode.PC_SMD_THL_02.getNumValue();
        String conditionPwrLow = FidesParamCode.PC_DT_PWR + " == " + FidesParamListItemCode.PC_DT_PWR_01.getNumValue();
        String conditionPwr = FidesParamCode.PC_DT_PWR + " == " + FidesParamListItemCode.PC_DT_PWR_02.getNumValue();

        // Every table gets six rows: four for hermeticity item 01, covering each SMD/THL and power
        // pair, and two for item 02 that test only the type. Example: item 01, SMD, power item 02
        // matches the next row and gives 29.
        registerTableRow(FidesParamCode.PC_PHD_TABLE_DELTA_T, conditionHermeticity1 + "&&" + conditionTypeSmd + "&&" + conditionPwrLow, "7");
        registerTableRow(FidesParamCode.PC_PHD_TABLE_DELTA_T, conditionHermeticity1 + "&&" + conditionTypeSmd + "&&" + conditionPwr, "29");
        registerTableRow(FidesParamCode.PC_PHD_TABLE_DELTA_T, conditionHermeticity1 + "&&" + conditionTypeThl + "&&" + conditionPwrLow, "7");
        registerTableRow(FidesParamCode.PC_PHD_TABLE_DELTA_T, conditionHermeticity1 + "&&" + conditionTypeThl + "&&" + conditionPwr, "29");
        // The item-02 rows omit the power condition, so they match for either power item; both
        // types give 18 here.
        registerTableRow(FidesParamCode.PC_PHD_TABLE_DELTA_T, conditionHermeticity2 + "&&" + conditionTypeSmd, "18");
        registerTableRow(FidesParamCode.PC_PHD_TABLE_DELTA_T, conditionHermeticity2 + "&&" + conditionTypeThl, "18");
        // For hermeticity item 02 this table holds 0, so getLambda0Rh evaluates to 0 for that case
        // whatever IS_ON is.
        registerTableRow(FidesParamCode.PC_PHD_TABLE_L0_RH, conditionHermeticity1 + "&&" + conditionTypeSmd + "&&" + conditionPwrLow, "0.01");
        registerTableRow(FidesParamCode.PC_PHD_TABLE_L0_RH, conditionHermeticity1 + "&&" + conditionTypeSmd + "&&" + conditionPwr, "0.034");
        registerTableRow(FidesParamCode.PC_PHD_TABLE_L0_RH, conditionHermeticity1 + "&&" + conditionTypeThl + "&&" + conditionPwrLow, "0.031");
        registerTableRow(FidesParamCode.PC_PHD_TABLE_L0_RH, conditionHermeticity1 + "&&" + conditionTypeThl + "&&" + conditionPwr, "0.59");
        registerTableRow(FidesParamCode.PC_PHD_TABLE_L0_RH, conditionHermeticity2 + "&&" + conditionTypeSmd, "0");
        registerTableRow(FidesParamCode.PC_PHD_TABLE_L0_RH, conditionHermeticity2 + "&&" + conditionTypeThl, "0");
        // The values depend on all three parameters, e.g. item 02 gives 0.0078 for SMD but 0.01
        // for THL.
        registerTableRow(FidesParamCode.PC_PHD_TABLE_L0_TCYCASE, conditionHermeticity1 + "&&" + conditionTypeSmd + "&&" + conditionPwrLow, "0.0008");
        registerTableRow(FidesParamCode.PC_PHD_TABLE_L0_TCYCASE, conditionHermeticity1 + "&&" + conditionTypeSmd + "&&" + conditionPwr, "0.0041");
        registerTableRow(FidesParamCode.PC_PHD_TABLE_L0_TCYCASE, conditionHermeticity1 + "&&" + conditionTypeThl + "&&" + conditionPwrLow, "0.0011");
        registerTableRow(FidesParamCode.PC_PHD_TABLE_L0_TCYCASE, conditionHermeticity1 + "&&" + conditionTypeThl + "&&" + conditionPwr, "0.003");
        registerTableRow(FidesParamCode.PC_PHD_TABLE_L0_TCYCASE, conditionHermeticity2 + "&&" + conditionTypeSmd, "0.0078");
        registerTableRow(FidesParamCode.PC_PHD_TABLE_L0_TCYCASE, conditionHermeticity2 + "&&" + conditionTypeThl, "0.01");
        // Solder-joint values for this family; they are read through getLambda0TCyJB.
        registerTableRow(FidesParamCode.PC_PHD_TABLE_L0_TCYSOLJOINT, conditionHermeticity1 + "&&" + conditionTypeSmd + "&&" + conditionPwrLow, "0.014");
        registerTableRow(FidesParamCode.PC_PHD_TABLE_L0_TCYSOLJOINT, conditionHermeticity1 + "&&" + conditionTypeSmd + "&&" + conditionPwr, "0.031");
        registerTableRow(FidesParamCode.PC_PHD_TABLE_L0_TCYSOLJOINT, conditionHermeticity1 + "&&" + conditionTypeThl + "&&" + conditionPwrLow, "0.016");
        registerTableRow(FidesParamCode.PC_PHD_TABLE_L0_TCYSOLJOINT, conditionHermeticity1 + "&&" + conditionTypeThl + "&&" + conditionPwr, "0.025");
        registerTableRow(FidesParamCode.PC_PHD_TABLE_L0_TCYSOLJOINT, conditionHermeticity2 + "&&" + conditionTypeSmd, "0.049");
        registerTableRow(FidesParamCode.PC_PHD_TABLE_L0_TCYSOLJOINT, conditionHermeticity2 + "&&" + conditionTypeThl, "0.061");
        // Mechanical values vary only slightly across rows, from 0.0051 to 0.0060.
        registerTableRow(FidesParamCode.PC_PHD_TABLE_L0_MECH, conditionHermeticity1 + "&&" + conditionTypeSmd + "&&" + conditionPwrLow, "0.0051");
        registerTableRow(FidesParamCode.PC_PHD_TABLE_L0_MECH, conditionHermeticity1 + "&&" + conditionTypeSmd + "&&" + conditionPwr, "0.0054");
        registerTableRow(FidesParamCode.PC_PHD_TABLE_L0_MECH, conditionHermeticity1 + "&&" + conditionTypeThl + "&&" + conditionPwrLow, "0.0051");
        registerTableRow(FidesParamCode.PC_PHD_TABLE_L0_MECH, conditionHermeticity1 + "&&" + conditionTypeThl + "&&" + conditionPwr, "0.0053");
        registerTableRow(FidesParamCode.PC_PHD_TABLE_L0_MECH, conditionHermeticity2 + "&&" + conditionTypeSmd, "0.0058");
        registerTableRow(FidesParamCode.PC_PHD_TABLE_L0_MECH, conditionHermeticity2 + "&&" + conditionTypeThl, "0.0060");
    }

    @Override
    protected String getFamilyCode() {
        // The key under which these parameters, tables and expressions are stored for this family.
        return "pc_phd";
    }

    @Override
    protected FidesExpression getCSensitivity() {
        return FidesExpression.of("5.2");
    }

    @Override
    protected FidesExpression getLambda0Th() {
        // IS_ON 1 gives 0.05 and IS_ON 0 gives 0, the reverse of the (1-IS_ON) weighting in
        // getLambda0Rh.
        return FidesExpression.of("%s * 0.05", FidesParamCode.IS_ON);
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
        // Refers to the delta T table rather than a number, so the value follows the matched row,
        // e.g. 7 for item 01 with power item 01.
        return FidesExpression.of(FidesParamCode.PC_PHD_TABLE_DELTA_T);
    }

    @Override
    protected FidesExpression getAlpha() {
        return FidesExpression.of("0");
    }

    @Override
    protected FidesExpression getLambda0Rh() {
        // Example: IS_ON 0, item 01, THL, power item 02 gives (1-0) * 0.59 = 0.59; with IS_ON 1
        // the term becomes 0.
        return FidesExpression.of("(1-%s) * %s", FidesParamCode.IS_ON, FidesParamCode.PC_PHD_TABLE_L0_RH);
    }

    @Override
    protected FidesExpression getEaRh() {
        return FidesExpression.of("0.9");
    }

    @Override
    protected FidesExpression getLambda0TCyB() {
        // Taken from the case table row that matches the three parameters.
        return FidesExpression.of(FidesParamCode.PC_PHD_TABLE_L0_TCYCASE);
    }

    @Override
    protected FidesExpression getMB() {
        // A fixed 4, with no dependence on the tables.
        return FidesExpression.of("4");
    }

    @Override
    protected FidesExpression getLambda0TCyJB() {
        // Taken from the solder-joint table row that matches the three parameters.
        return FidesExpression.of(FidesParamCode.PC_PHD_TABLE_L0_TCYSOLJOINT);
    }

    @Override
    protected FidesExpression getMJB() {
        return FidesExpression.of("1.9");
    }

    @Override
    protected FidesExpression getLambda0Mech() {
        // Taken from the mechanical table row that matches the three parameters.
        return FidesExpression.of(FidesParamCode.PC_PHD_TABLE_L0_MECH);
    }

    @Override
    protected FidesExpression getN() {
        return FidesExpression.of("1.5");
    }
}
