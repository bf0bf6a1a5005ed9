/*
 * Configures the pc_coo family with the same structure as pc_coic but with its own table values.
 * Two selectors, PC_CONTACT and PC_CO_TECH, are registered. Five tables each get six rows, one for
 * every pairing of a technology condition with a contact condition. The getters return expressions
 * that either name one of these tables or give a constant. The L0_TH, EaTh, TO and DeltaT
 * expressions carry an IS_ON factor, so they drop to 0 when IS_ON is 0.
 */
package eu.renrero.fides.api.init.family.pc;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.constants.FidesParamCode;
import eu.renrero.fides.constants.FidesParamListItemCode;
import eu.renrero.fides.item.FidesExpression;

public class PcCooFamilyInitHandler extends AbstractPcFamilyInitHandler {
    /**
     * Hands the initializer to the base class; no other state is kept here.
     */
    public PcCooFamilyInitHandler(StandardFamilyDBInitializer familyDBInitializer) {
        super(familyDBInitializer);
    }

    @Override
    protected void setupParams() {
        // Registers the two selectors that every row condition in setupTables compares against.
        registerParam(FidesParamCode.PC_CONTACT);
        registerParam(FidesParamCode.PC_CO_TECH);
    }

    @Override
    protected void setupTables() {
        // Each condition is the parameter code, " == " and one list item's numeric value; the two
        // technology conditions and three contact conditions are combined pairwise with " && ".
        String conditionSoldered = FidesParamCode.PC_CO_TECH + " == " + FidesParamListItemCode.PC_CO_TECH_01.getNumValue();
        String conditionInserted = FidesParamCode.PC_CO_TECH + " == " + FidesParamListItemCode.PC_CO_TECH_02.getNumValue();
        String conditionInf20 = FidesParamCode.PC_CONTACT + " == " + FidesParamListItemCode.PC_CONTACT_01.getNumValue();
        String conditionUp20Inf200 = FidesParamCode.PC_CONTACT + " == " + FidesParamListItemCode.PC_CONTACT_02.getNumValue();
        String conditionUp200 = FidesParamCode.PC_CONTACT + " == " + FidesParamListItemCode.PC_CONTACT_03.getNumValue();

        // Within one table exactly one of the six conditions holds for any valid selector pair.
        // For example, soldered with conditionUp20Inf200 selects 0.56, so getLambda0Th gives IS_ON
        // * 0.56.
        registerTableRow(FidesParamCode.PC_COO_TABLE_L0_TH, conditionSoldered + " && " + conditionInf20, "0.18");
        registerTableRow(FidesParamCode.PC_COO_TABLE_L0_TH, conditionSoldered + " && " + conditionUp20Inf200, "0.56");
        registerTableRow(FidesParamCode.PC_COO_TABLE_L0_TH, conditionSoldered + " && " + conditionUp200, "1.2");
        registerTableRow(FidesParamCode.PC_COO_TABLE_L0_TH, conditionInserted + " && " + conditionInf20, "0.044");
        registerTableRow(FidesParamCode.PC_COO_TABLE_L0_TH, conditionInserted + " && " + conditionUp20Inf200, "0.14");
        registerTableRow(FidesParamCode.PC_COO_TABLE_L0_TH, conditionInserted + " && " + conditionUp200, "0.31");

        // RH rows, read by getLambda0Rh with no IS_ON factor.
        registerTableRow(FidesParamCode.PC_COO_TABLE_L0_RH, conditionSoldered + " && " + conditionInf20, "0.039");
        registerTableRow(FidesParamCode.PC_COO_TABLE_L0_RH, conditionSoldered + " && " + conditionUp20Inf200, "0.12");
        registerTableRow(FidesParamCode.PC_COO_TABLE_L0_RH, conditionSoldered + " && " + conditionUp200, "0.28");
        registerTableRow(FidesParamCode.PC_COO_TABLE_L0_RH, conditionInserted + " && " + conditionInf20, "0.010");
        registerTableRow(FidesParamCode.PC_COO_TABLE_L0_RH, conditionInserted + " && " + conditionUp20Inf200, "0.031");
        registerTableRow(FidesParamCode.PC_COO_TABLE_L0_RH, conditionInserted + " && " + conditionUp200, "0.070");

        // TCYSOLJOINT rows, read by getLambda0TCyJB; for each contact band the inserted value is
        // below the soldered one, for example 0.0030 against 0.012.
        registerTableRow(FidesParamCode.PC_COO_TABLE_L0_TCYSOLJOINT, conditionSoldered + " && " + conditionInf20, "0.012");
        registerTableRow(FidesParamCode.PC_COO_TABLE_L0_TCYSOLJOINT, conditionSoldered + " && " + conditionUp20Inf200, "0.038");
        registerTableRow(FidesParamCode.PC_COO_TABLE_L0_TCYSOLJOINT, conditionSoldered + " && " + conditionUp200, "0.086");
        registerTableRow(FidesParamCode.PC_COO_TABLE_L0_TCYSOLJOINT, conditionInserted + " && " + conditionInf20, "0.0030");
        registerTableRow(FidesParamCode.PC_COO_TABLE_L0_TCYSOLJOINT, conditionInserted + " && " + conditionUp20Inf200, "0.010");
        registerTableRow(FidesParamCode.PC_COO_TABLE_L0_TCYSOLJOINT, conditionInserted + " && " + conditionUp200, "0.021");

        // MECH rows, returned as-is by getLambda0Mech.
        registerTableRow(FidesParamCode.PC_COO_TABLE_L0_MECH, conditionSoldered + " && " + conditionInf20, "0.015");
        registerTableRow(FidesParamCode.PC_COO_TABLE_L0_MECH, conditionSoldered + " && " + conditionUp20Inf200, "0.048");
        registerTableRow(FidesParamCode.PC_COO_TABLE_L0_MECH, conditionSoldered + " && " + conditionUp200, "0.11");
        registerTableRow(FidesParamCode.PC_COO_TABLE_L0_MECH, conditionInserted + " && " + conditionInf20, "0.0038");
        registerTableRow(FidesParamCode.PC_COO_TABLE_L0_MECH, conditionInserted + " && " + conditionUp20Inf200, "0.012");
        registerTableRow(FidesParamCode.PC_COO_TABLE_L0_MECH, conditionInserted + " && " + conditionUp200, "0.027");

        // LECW rows back getLambdaEcw; this is the one table this family has that the crtm family
        // lacks.
        registerTableRow(FidesParamCode.PC_COO_TABLE_LECW, conditionSoldered + " && " + conditionInf20, "0.13");
        registerTableRow(FidesParamCode.PC_COO_TABLE_LECW, conditionSoldered + " && " + conditionUp20Inf200, "0.42");
        registerTableRow(FidesParamCode.PC_COO_TABLE_LECW, conditionSoldered + " && " + conditionUp200, "0.93");
        registerTableRow(FidesParamCode.PC_COO_TABLE_LECW, conditionInserted + " && " + conditionInf20, "0.033");
        registerTableRow(FidesParamCode.PC_COO_TABLE_LECW, conditionInserted + " && " + conditionUp20Inf200, "0.10");
        registerTableRow(FidesParamCode.PC_COO_TABLE_LECW, conditionInserted + " && " + conditionUp200, "0.23");
    }

    @Override
    protected String getFamilyCode() {
        // Identifier for this family, distinct from pc_coic and pc_crtm.
        return "pc_coo";
    }


    @Override
    protected FidesExpression getCSensitivity() {
        // Sensitivity of 4.4, the same constant as pc_coic.
        return FidesExpression.of("4.4");
    }

    @Override
    protected FidesExpression getLambda0Th() {
        // The table lookup is multiplied by IS_ON; with IS_ON at 1, inserted technology and
        // conditionUp200 give 0.31, and with IS_ON at 0 the result is 0 whatever row matches.
        return FidesExpression.of("%s * %s", FidesParamCode.IS_ON, FidesParamCode.PC_COO_TABLE_L0_TH);
    }

    @Override
    protected FidesExpression getLambdaEcw() {
        return FidesExpression.of(FidesParamCode.PC_COO_TABLE_LECW);
    }

    @Override
    protected FidesExpression getEaTh() {
        // EaTh, TO and DeltaT are 0.1, 20 and 5 when IS_ON is 1, and all 0 when IS_ON is 0.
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
        return FidesExpression.of(FidesParamCode.PC_COO_TABLE_L0_RH);
    }

    @Override
    protected FidesExpression getEaRh() {
        // EaRh is a fixed 0.8, unaffected by IS_ON.
        return FidesExpression.of("0.8");
    }

    @Override
    protected FidesExpression getLambda0TCyB() {
        // Lambda0TCyB is fixed at 0, leaving the TCYSOLJOINT table to feed only the JB term.
        return FidesExpression.of("0");
    }

    @Override
    protected FidesExpression getMB() {
        return FidesExpression.of("1");
    }

    @Override
    protected FidesExpression getLambda0TCyJB() {
        return FidesExpression.of(FidesParamCode.PC_COO_TABLE_L0_TCYSOLJOINT);
    }

    @Override
    protected FidesExpression getMJB() {
        // MB is 1 and MJB is 1.9, both constants.
        return FidesExpression.of("1.9");
    }

    @Override
    protected FidesExpression getLambda0Mech() {
        return FidesExpression.of(FidesParamCode.PC_COO_TABLE_L0_MECH);
    }

    @Override
    protected FidesExpression getN() {
        // N is a fixed 1.5, shared with the other pc handlers.
        return FidesExpression.of("1.5");
    }
}
