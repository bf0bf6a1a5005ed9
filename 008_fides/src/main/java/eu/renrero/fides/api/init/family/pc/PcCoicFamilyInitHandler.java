/*
 * Configures the pc_coic family for the database initializer. It registers two selector
 * parameters, PC_CONTACT and PC_CO_TECH, with their list items, and fills five lookup tables whose
 * rows are keyed on both selectors. The inherited getters then return fixed model expressions.
 * Several of those expressions name a table code, so their values come from the rows registered in
 * setupTables. The L0_TH, EaTh, TO and DeltaT expressions are multiplied by IS_ON, so an IS_ON of
 * 0 sets them to 0, while the RH, TCyJB and Mech terms are not scaled by IS_ON.
 */
package eu.renrero.fides.api.init.family.pc;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.constants.FidesParamCode;
import eu.renrero.fides.constants.FidesParamListItemCode;
import eu.renrero.fides.item.FidesExpression;

public class PcCoicFamilyInitHandler extends AbstractPcFamilyInitHandler {
    /**
     * Passes the initializer to the base class; this handler declares no fields of its own.
     */
    public PcCoicFamilyInitHandler(StandardFamilyDBInitializer familyDBInitializer) {
        super(familyDBInitializer);
    }

    @Override
    protected void setupParams() {
        // Both selectors are registered because every table row condition below tests them.
        registerParam(FidesParamCode.PC_CONTACT);
        registerParam(FidesParamCode.PC_CO_TECH);

        // PC_CONTACT gets three items, one per contact band used in setupTables, and PC_CO_TECH
        // gets two; the table conditions compare against the numeric values of these items.
        registerParamListItems(FidesParamCode.PC_CONTACT,
                FidesParamListItemCode.PC_CONTACT_01, FidesParamListItemCode.PC_CONTACT_02, FidesParamListItemCode.PC_CONTACT_03);
        registerParamListItems(FidesParamCode.PC_CO_TECH, FidesParamListItemCode.PC_CO_TECH_01, FidesParamListItemCode.PC_CO_TECH_02);
    }

    @Override
    protected void setupTables() {
        // Each condition joins a parameter code, " == " and one item's numeric value. The
        // conditions are then paired with " && ", so each table gets one row per technology and
        // contact band: 2 × 3 = 6 rows.
        String conditionSoldered = FidesParamCode.PC_CO_TECH + " == " + FidesParamListItemCode.PC_CO_TECH_01.getNumValue();
        String conditionInserted = FidesParamCode.PC_CO_TECH + " == " + FidesParamListItemCode.PC_CO_TECH_02.getNumValue();
        String conditionInf20 = FidesParamCode.PC_CONTACT + " == " + FidesParamListItemCode.PC_CONTACT_01.getNumValue();
        String conditionUp20Inf200 = FidesParamCode.PC_CONTACT + " == " + FidesParamListItemCode.PC_CONTACT_02.getNumValue();
        String conditionUp200 = FidesParamCode.PC_CONTACT + " == " + FidesParamListItemCode.PC_CONTACT_03.getNumValue();

        // The two technology conditions exclude each other, and so do the three contact
        // conditions, so any valid pair of selections matches exactly one row per table. For
        // example, soldered with conditionInf20 selects 0.29, and getLambda0Th then yields IS_ON *
        // 0.29.
        registerTableRow(FidesParamCode.PC_COIC_TABLE_L0_TH, conditionSoldered + " && " + conditionInf20, "0.29");
        registerTableRow(FidesParamCode.PC_COIC_TABLE_L0_TH, conditionSoldered + " && " + conditionUp20Inf200, "0.93");
        registerTableRow(FidesParamCode.PC_COIC_TABLE_L0_TH, conditionSoldered + " && " + conditionUp200, "2.1");
        registerTableRow(FidesParamCode.PC_COIC_TABLE_L0_TH, conditionInserted + " && " + conditionInf20, "0.073");
        registerTableRow(FidesParamCode.PC_COIC_TABLE_L0_TH, conditionInserted + " && " + conditionUp20Inf200, "0.23");
        registerTableRow(FidesParamCode.PC_COIC_TABLE_L0_TH, conditionInserted + " && " + conditionUp200, "0.52");

        // Same six-row layout for the RH table, which getLambda0Rh returns without any IS_ON
        // factor.
        registerTableRow(FidesParamCode.PC_COIC_TABLE_L0_RH, conditionSoldered + " && " + conditionInf20, "0.066");
        registerTableRow(FidesParamCode.PC_COIC_TABLE_L0_RH, conditionSoldered + " && " + conditionUp20Inf200, "0.21");
        registerTableRow(FidesParamCode.PC_COIC_TABLE_L0_RH, conditionSoldered + " && " + conditionUp200, "0.47");
        registerTableRow(FidesParamCode.PC_COIC_TABLE_L0_RH, conditionInserted + " && " + conditionInf20, "0.016");
        registerTableRow(FidesParamCode.PC_COIC_TABLE_L0_RH, conditionInserted + " && " + conditionUp20Inf200, "0.052");
        registerTableRow(FidesParamCode.PC_COIC_TABLE_L0_RH, conditionInserted + " && " + conditionUp200, "0.12");

        // TCYSOLJOINT rows back getLambda0TCyJB; within each technology the value rises from the
        // lowest to the highest contact band, for example 0.020, 0.064, 0.14 for soldered.
        registerTableRow(FidesParamCode.PC_COIC_TABLE_L0_TCYSOLJOINT, conditionSoldered + " && " + conditionInf20, "0.020");
        registerTableRow(FidesParamCode.PC_COIC_TABLE_L0_TCYSOLJOINT, conditionSoldered + " && " + conditionUp20Inf200, "0.064");
        registerTableRow(FidesParamCode.PC_COIC_TABLE_L0_TCYSOLJOINT, conditionSoldered + " && " + conditionUp200, "0.14");
        registerTableRow(FidesParamCode.PC_COIC_TABLE_L0_TCYSOLJOINT, conditionInserted + " && " + conditionInf20, "0.0051");
        registerTableRow(FidesParamCode.PC_COIC_TABLE_L0_TCYSOLJOINT, conditionInserted + " && " + conditionUp20Inf200, "0.016");
        registerTableRow(FidesParamCode.PC_COIC_TABLE_L0_TCYSOLJOINT, conditionInserted + " && " + conditionUp200, "0.036");

        // MECH rows are what getLambda0Mech refers to.
        registerTableRow(FidesParamCode.PC_COIC_TABLE_L0_MECH, conditionSoldered + " && " + conditionInf20, "0.02");
        registerTableRow(FidesParamCode.PC_COIC_TABLE_L0_MECH, conditionSoldered + " && " + conditionUp20Inf200, "0.08");
        registerTableRow(FidesParamCode.PC_COIC_TABLE_L0_MECH, conditionSoldered + " && " + conditionUp200, "0.18");
        registerTableRow(FidesParamCode.PC_COIC_TABLE_L0_MECH, conditionInserted + " && " + conditionInf20, "0.0063");
        registerTableRow(FidesParamCode.PC_COIC_TABLE_L0_MECH, conditionInserted + " && " + conditionUp20Inf200, "0.02");
        registerTableRow(FidesParamCode.PC_COIC_TABLE_L0_MECH, conditionInserted + " && " + conditionUp200, "0.045");

        // LECW rows back getLambdaEcw, which, unlike L0_TH, is not scaled by IS_ON.
        registerTableRow(FidesParamCode.PC_COIC_TABLE_LECW, conditionSoldered + " && " + conditionInf20, "0.2");
        registerTableRow(FidesParamCode.PC_COIC_TABLE_LECW, conditionSoldered + " && " + conditionUp20Inf200, "0.69");
        registerTableRow(FidesParamCode.PC_COIC_TABLE_LECW, conditionSoldered + " && " + conditionUp200, "1.5");
        registerTableRow(FidesParamCode.PC_COIC_TABLE_LECW, conditionInserted + " && " + conditionInf20, "0.055");
        registerTableRow(FidesParamCode.PC_COIC_TABLE_LECW, conditionInserted + " && " + conditionUp20Inf200, "0.17");
        registerTableRow(FidesParamCode.PC_COIC_TABLE_LECW, conditionInserted + " && " + conditionUp200, "0.39");
    }

    @Override
    protected String getFamilyCode() {
        // Family identifier for this handler; the sibling handlers return pc_coo and pc_crtm.
        return "pc_coic";
    }


    @Override
    protected FidesExpression getCSensitivity() {
        // Constant sensitivity of 4.4, not tied to any selector or to IS_ON.
        return FidesExpression.of("4.4");
    }

    @Override
    protected FidesExpression getLambda0Th() {
        // IS_ON and the L0_TH table code fill the two %s placeholders, so the lookup is scaled by
        // IS_ON; with IS_ON at 1, inserted technology in the top contact band gives 1 * 0.52.
        return FidesExpression.of("%s * %s", FidesParamCode.IS_ON, FidesParamCode.PC_COIC_TABLE_L0_TH);
    }

    @Override
    protected FidesExpression getLambdaEcw() {
        return FidesExpression.of(FidesParamCode.PC_COIC_TABLE_LECW);
    }

    @Override
    protected FidesExpression getEaTh() {
        // Constant gated by IS_ON: it is 0.1 when IS_ON is 1 and 0 when IS_ON is 0. TO and DeltaT
        // below follow the same pattern with 20 and 5.
        return FidesExpression.of("%s * 0.1", FidesParamCode.IS_ON);
    }

    @Override
    protected FidesExpression getTO() {
        return FidesExpression.of("%s * 20", FidesParamCode.IS_ON);
    }

    @Override
    protected FidesExpression getDeltaT() {
        return FidesExpression.of("%s * 5", FidesParamCode.IS_ON);
    }

    @Override
    protected FidesExpression getAlpha() {
        // Alpha is a plain 0 with no IS_ON factor.
        return FidesExpression.of("0");
    }

    @Override
    protected FidesExpression getLambda0Rh() {
        return FidesExpression.of(FidesParamCode.PC_COIC_TABLE_L0_RH);
    }

    @Override
    protected FidesExpression getEaRh() {
        // EaRh is a fixed 0.8, independent of IS_ON and of both selectors.
        return FidesExpression.of("0.8");
    }

    @Override
    protected FidesExpression getLambda0TCyB() {
        // Lambda0TCyB is 0, while Lambda0TCyJB reads the TCYSOLJOINT table, so only the JB cycling
        // term carries a table value.
        return FidesExpression.of("0");
    }

    @Override
    protected FidesExpression getMB() {
        return FidesExpression.of("1");
    }

    @Override
    protected FidesExpression getLambda0TCyJB() {
        return FidesExpression.of(FidesParamCode.PC_COIC_TABLE_L0_TCYSOLJOINT);
    }

    @Override
    protected FidesExpression getMJB() {
        // MJB is fixed at 1.9, next to an MB of 1.
        return FidesExpression.of("1.9");
    }

    @Override
    protected FidesExpression getLambda0Mech() {
        return FidesExpression.of(FidesParamCode.PC_COIC_TABLE_L0_MECH);
    }

    @Override
    protected FidesExpression getN() {
        // N is a fixed 1.5, the same value the other two pc handlers return.
        return FidesExpression.of("1.5");
    }
}
