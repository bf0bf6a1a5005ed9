/*
 * Configures the pc_crtm family. A single selector, PC_CRTM_DIAG, with two list items, picks one
 * row in each of four two-row tables, and the getters combine those tables with constants. Unlike
 * the pc_coic and pc_coo handlers, it fills no LECW table, returns 0 for LambdaEcw and DeltaT, and
 * applies IS_ON only to L0_TH, EaTh and TO.
 */
package eu.renrero.fides.api.init.family.pc;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.constants.FidesParamCode;
import eu.renrero.fides.constants.FidesParamListItemCode;
import eu.renrero.fides.item.FidesExpression;

public class PcCrtmFamilyInitHandler extends AbstractPcFamilyInitHandler {
    public PcCrtmFamilyInitHandler(StandardFamilyDBInitializer familyDBInitializer) {
        super(familyDBInitializer);
    }

    @Override
    protected void setupParams() {
        registerParam(FidesParamCode.PC_CRTM_DIAG);
        // Both list items are registered because each table has one row per item value.
        registerParamListItems(FidesParamCode.PC_CRTM_DIAG, FidesParamListItemCode.PC_CRTM_DIAG_01, FidesParamListItemCode.PC_CRTM_DIAG_02);
    }

    @Override
    protected void setupTables() {
        // Each condition compares PC_CRTM_DIAG with one item's numeric value; since they exclude
        // each other, a valid selection matches exactly one row of every table.
        String conditionEIDE = FidesParamCode.PC_CRTM_DIAG + " == " + FidesParamListItemCode.PC_CRTM_DIAG_01.getNumValue();
        String conditionSCSI = FidesParamCode.PC_CRTM_DIAG + " == " + FidesParamListItemCode.PC_CRTM_DIAG_02.getNumValue();

        // Example: with conditionEIDE and IS_ON at 1, getLambda0Th yields 1 * 42 = 42;
        // conditionSCSI would give 89.
        registerTableRow(FidesParamCode.PC_CRTM_TABLE_L0_TH, conditionEIDE, "42");
        registerTableRow(FidesParamCode.PC_CRTM_TABLE_L0_TH, conditionSCSI, "89");

        registerTableRow(FidesParamCode.PC_CRTM_TABLE_L0_RH, conditionEIDE, "64");
        registerTableRow(FidesParamCode.PC_CRTM_TABLE_L0_RH, conditionSCSI, "269");

        registerTableRow(FidesParamCode.PC_CRTM_TABLE_L0_TCYSOLJOINT, conditionEIDE, "526");
        registerTableRow(FidesParamCode.PC_CRTM_TABLE_L0_TCYSOLJOINT, conditionSCSI, "796");

        registerTableRow(FidesParamCode.PC_CRTM_TABLE_L0_MECH, conditionEIDE, "263");
        registerTableRow(FidesParamCode.PC_CRTM_TABLE_L0_MECH, conditionSCSI, "401");
    }

    @Override
    protected String getFamilyCode() {
        return "pc_crtm";
    }


    @Override
    protected FidesExpression getCSensitivity() {
        // Sensitivity is 3.2 here, against 4.4 in the other two pc handlers.
        return FidesExpression.of("3.2");
    }

    @Override
    protected FidesExpression getLambda0Th() {
        return FidesExpression.of("%s * %s", FidesParamCode.IS_ON, FidesParamCode.PC_CRTM_TABLE_L0_TH);
    }

    @Override
    protected FidesExpression getLambdaEcw() {
        // This family registers no ECW table, so LambdaEcw is the constant 0.
        return FidesExpression.of("0");
    }

    @Override
    protected FidesExpression getEaTh() {
        // EaTh is 0.35 when IS_ON is 1, against 0.1 in the sibling handlers, and 0 when IS_ON is
        // 0.
        return FidesExpression.of("%s * 0.35", FidesParamCode.IS_ON);
    }

    @Override
    protected FidesExpression getTO() {
        return FidesExpression.of("%s * 20", FidesParamCode.IS_ON);
    }

    @Override
    protected FidesExpression getDeltaT() {
        // DeltaT is 0 with no IS_ON factor.
        return FidesExpression.of("0");
    }

    @Override
    protected FidesExpression getAlpha() {
        return FidesExpression.of("0");
    }

    @Override
    protected FidesExpression getLambda0Rh() {
        // The RH, TCYSOLJOINT and MECH lookups are returned without any IS_ON factor.
        return FidesExpression.of(FidesParamCode.PC_CRTM_TABLE_L0_RH);
    }

    @Override
    protected FidesExpression getEaRh() {
        return FidesExpression.of("0.8");
    }

    @Override
    protected FidesExpression getLambda0TCyB() {
        // Lambda0TCyB is 0, so only the JB cycling term uses a table.
        return FidesExpression.of("0");
    }

    @Override
    protected FidesExpression getMB() {
        return FidesExpression.of("1");
    }

    @Override
    protected FidesExpression getLambda0TCyJB() {
        return FidesExpression.of(FidesParamCode.PC_CRTM_TABLE_L0_TCYSOLJOINT);
    }

    @Override
    protected FidesExpression getMJB() {
        // MJB of 1.9 and N of 1.5 match the other pc handlers.
        return FidesExpression.of("1.9");
    }

    @Override
    protected FidesExpression getLambda0Mech() {
        return FidesExpression.of(FidesParamCode.PC_CRTM_TABLE_L0_MECH);
    }

    @Override
    protected FidesExpression getN() {
        return FidesExpression.of("1.5");
    }
}
