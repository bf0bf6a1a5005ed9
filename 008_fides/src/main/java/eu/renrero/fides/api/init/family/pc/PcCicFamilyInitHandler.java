/*
 * Configures the "pc_cic" PC family, whose values depend on two parameters: PC_HERME, with two
 * hermeticity items, and PC_NP, with five levels. setupTables turns these into condition strings
 * and registers five lookup tables: ΔT and the humidity, case cycling, solder-joint cycling and
 * vibration base rates. The getters refer to those tables by code, so the shared laws in the
 * abstract parent read the matching row. The thermal and humidity base rates are gated by IS_ON in
 * opposite directions.
 */
package eu.renrero.fides.api.init.family.pc;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.constants.FidesParamCode;
import eu.renrero.fides.constants.FidesParamListItemCode;
import eu.renrero.fides.item.FidesExpression;

public class PcCicFamilyInitHandler extends AbstractPcFamilyInitHandler {
    public PcCicFamilyInitHandler(StandardFamilyDBInitializer familyDBInitializer) {
        super(familyDBInitializer);
    }

    @Override
    protected void setupParams() {
        // Both parameters are registered here because every table condition in setupTables
        // compares against one or both of them.
        registerParam(FidesParamCode.PC_HERME);
        registerParam(FidesParamCode.PC_NP);
    }

    @Override
    protected void setupTables() {
        // Each condition is expression text comparing a parameter with the numeric value of one of
        // its list items.
        String conditionHermeticity1 = FidesParamCode.PC_HERME + " == " +
                FidesParamListItemCode.PC_HERME_01.getNumValue();
        String conditionHermeticity2 = FidesParamCode.PC_HERME + " == " +
                FidesParamListItemCode.PC_HERME_02.getNumValue();

        String conditionNp1 = FidesParamCode.PC_NP + " ==  " +
                FidesParamListItemCode.PC_NP_01.getNumValue();
        String conditionNp2 = FidesParamCode.PC_NP + " ==  " +
                FidesParamListItemCode.PC_NP_02.getNumValue();
        String conditionNp3 = FidesParamCode.PC_NP + " ==  " +
                FidesParamListItemCode.PC_NP_03.getNumValue();
        String conditionNp4 = FidesParamCode.PC_NP + " ==  " +
                FidesParamListItemCode.PC_NP_04.getNumValue();
        String conditionNp5 = FidesParamCode.PC_NP + " ==  " +
                FidesParamListItemCode.PC_NP_05.getNumValue();

        // Delta_T
        registerTableRow(FidesParamCode.PC_CIC_TABLE_DELTA_T, conditionNp1, "10");
        // ΔT rises with the PC_NP level, from 10 at item 01 to 43 at item 05; getDeltaT() feeds
        // this table into the thermal formulaD.
        registerTableRow(FidesParamCode.PC_CIC_TABLE_DELTA_T, conditionNp2, "15");
        registerTableRow(FidesParamCode.PC_CIC_TABLE_DELTA_T, conditionNp3, "22");
        registerTableRow(FidesParamCode.PC_CIC_TABLE_DELTA_T, conditionNp4, "30");
        registerTableRow(FidesParamCode.PC_CIC_TABLE_DELTA_T, conditionNp5, "43");

        // Lambda0RH
        registerTableRow(FidesParamCode.PC_CIC_TABLE_L0_RH, conditionHermeticity1, "0");
        // Hermeticity item 01 has a single row with no PC_NP test, so it gives 0 at every level.
        // Item 02 needs one row per level, joined with &&; for example, item 02 with NP 03 gives
        // 0.072.
        registerTableRow(FidesParamCode.PC_CIC_TABLE_L0_RH, conditionHermeticity2 + " && " + conditionNp1, "0.011");
        registerTableRow(FidesParamCode.PC_CIC_TABLE_L0_RH, conditionHermeticity2 + " && " + conditionNp2, "0.031");
        registerTableRow(FidesParamCode.PC_CIC_TABLE_L0_RH, conditionHermeticity2 + " && " + conditionNp3, "0.072");
        registerTableRow(FidesParamCode.PC_CIC_TABLE_L0_RH, conditionHermeticity2 + " && " + conditionNp4, "0.17");
        registerTableRow(FidesParamCode.PC_CIC_TABLE_L0_RH, conditionHermeticity2 + " && " + conditionNp5, "0.45");

        // Lambda0 thermal cycling (case)
        registerTableRow(FidesParamCode.PC_CIC_TABLE_L0_TCYCASE, conditionNp1, "0.002");
        // The case, solder-joint and vibration base rates each depend on PC_NP only, with one row
        // per level and values that rise with the level.
        registerTableRow(FidesParamCode.PC_CIC_TABLE_L0_TCYCASE, conditionNp2, "0.0044");
        registerTableRow(FidesParamCode.PC_CIC_TABLE_L0_TCYCASE, conditionNp3, "0.0084");
        registerTableRow(FidesParamCode.PC_CIC_TABLE_L0_TCYCASE, conditionNp4, "0.016");
        registerTableRow(FidesParamCode.PC_CIC_TABLE_L0_TCYCASE, conditionNp5, "0.034");

        // Lambda0 thermal cycling (solder joint)
        registerTableRow(FidesParamCode.PC_CIC_TABLE_L0_TCYSOLJOINT, conditionNp1, "0.012");
        registerTableRow(FidesParamCode.PC_CIC_TABLE_L0_TCYSOLJOINT, conditionNp2, "0.041");
        registerTableRow(FidesParamCode.PC_CIC_TABLE_L0_TCYSOLJOINT, conditionNp3, "0.11");
        registerTableRow(FidesParamCode.PC_CIC_TABLE_L0_TCYSOLJOINT, conditionNp4, "0.30");
        registerTableRow(FidesParamCode.PC_CIC_TABLE_L0_TCYSOLJOINT, conditionNp5, "0.96");

        // Lambda0 mechanical
        registerTableRow(FidesParamCode.PC_CIC_TABLE_L0_MECH, conditionNp1, "0.00028");
        registerTableRow(FidesParamCode.PC_CIC_TABLE_L0_MECH, conditionNp2, "0.0012");
        registerTableRow(FidesParamCode.PC_CIC_TABLE_L0_MECH, conditionNp3, "0.0036");
        registerTableRow(FidesParamCode.PC_CIC_TABLE_L0_MECH, conditionNp4, "0.011");
        registerTableRow(FidesParamCode.PC_CIC_TABLE_L0_MECH, conditionNp5, "0.043");
    }

    @Override
    protected String getFamilyCode() {
        return "pc_cic";
    }

    /*Sensitivity coefficient*/
    @Override
    protected FidesExpression getCSensitivity() {
        return FidesExpression.of("6.3");
    }

    /*Thermal Law Lambda0*/
    @Override
    protected FidesExpression getLambda0Th() {
        // The thermal base rate is 0.14 when IS_ON is 1 and 0 when IS_ON is 0.
        return FidesExpression.of("%s * 0.14",FidesParamCode.IS_ON);
    }

    /* Constant Failure Rate*/
    @Override
    protected FidesExpression getLambdaEcw() {
        return FidesExpression.of("0");
    }

    /*Thermal Law Ea*/
    @Override
    protected FidesExpression getEaTh() {
        // The thermal activation energy is 0.7, while the humidity law uses its own Ea of 0.9 from
        // getEaRh().
        return FidesExpression.of("0.7");
    }

    /*Thermal Law To*/
    @Override
    protected FidesExpression getTO() {
        return FidesExpression.of("20");
    }

    /*Thermal Law ΔT*/
    @Override
    protected FidesExpression getDeltaT() {
        // With α 0 the factor exp(-(0)*T_AMBIENT) is 1, so NP 04 (ΔT 30) at T_AMBIENT 25 gives
        // formulaD 1/(25+30+273) = 1/328.
        return FidesExpression.of(FidesParamCode.PC_CIC_TABLE_DELTA_T);
    }

    /*Thermal Law α*/
    @Override
    protected FidesExpression getAlpha() {
        return FidesExpression.of("0");
    }

    /*RH_Law Lambda0*/
    @Override
    protected FidesExpression getLambda0Rh() {
        // This rate is gated by (1-IS_ON), the reverse of the thermal rate: IS_ON 0 with
        // hermeticity 02 and NP 03 gives 0.072, and IS_ON 1 gives 0.
        return FidesExpression.of("(1-%s) * %s",FidesParamCode.IS_ON, FidesParamCode.PC_CIC_TABLE_L0_RH);
    }

    /*RH_Law Ea*/
    @Override
    protected FidesExpression getEaRh() {
        return FidesExpression.of("0.9");
    }

    /*Cycling temperature (case) Law Lambda0*/
    @Override
    protected  FidesExpression getLambda0TCyB() {
        return FidesExpression.of(FidesParamCode.PC_CIC_TABLE_L0_TCYCASE);
    }

    /*Cycling temperature (case) Law m*/
    @Override
    protected FidesExpression getMB() {
        // Case cycling uses m 4 here, whereas pc_ac and pc_cc pair m 1 with a zero case base rate.
        return FidesExpression.of("4");
    }

    /*Cycling temperature (solder joint) Law Lambda0*/
    @Override
    protected  FidesExpression getLambda0TCyJB() {
        return FidesExpression.of(FidesParamCode.PC_CIC_TABLE_L0_TCYSOLJOINT);
    }

    /*Cycling temperature (solder joint) Law m*/
    @Override
    protected FidesExpression getMJB() {
        return FidesExpression.of("1.9");
    }

    /*Mechanical vibration Law Lambda0*/
    @Override
    protected FidesExpression getLambda0Mech() {
        return FidesExpression.of(FidesParamCode.PC_CIC_TABLE_L0_MECH);
    }

    /*Mechanical vibration Law n*/
    @Override
    protected FidesExpression getN() {
        return FidesExpression.of("1.5");
    }
}
