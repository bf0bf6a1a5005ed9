/*
 * Supplies the model data for the "pc_qcr" family through overrides of
 * AbstractPcFamilyInitHandler, in the same shape as pc_qco. It registers PC_SMD_THL, fills four
 * two-row tables keyed on it and returns a FidesExpression per model term. Unlike pc_qco, the
 * thermal base rate also comes from a table here, so only the sensitivity and the fixed exponents
 * and factors are plain constants. Each table code used in an expression must have rows registered
 * in setupTables.
 */
package eu.renrero.fides.api.init.family.pc;

import static eu.renrero.fides.constants.FidesParamCode.*;
import static eu.renrero.fides.constants.FidesParamListItemCode.*;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.item.FidesExpression;

public class PcQcrFamilyInitHandler extends AbstractPcFamilyInitHandler {

  public PcQcrFamilyInitHandler(StandardFamilyDBInitializer familyDBInitializer) {
    super(familyDBInitializer);
  }

  @Override
  protected void setupParams() {
    registerParam(PC_SMD_THL);
  }

  @Override
  protected void setupTables() {
    // The _02 item selects the first value in each pair below and the _01 item the second. Any
    // other PC_SMD_THL value leaves these tables without a matching row.
    String conditionThl = PC_SMD_THL + " == " + PC_SMD_THL_02.getNumValue();
    String conditionSmd = PC_SMD_THL + " == " + PC_SMD_THL_01.getNumValue();

    // PC_QCR_TABLE_L0_TH
    registerTableRow(PC_QCR_TABLE_L0_TH, conditionThl, "0.23");
    registerTableRow(PC_QCR_TABLE_L0_TH, conditionSmd, "0.13");

    // PC_QCR_TABLE_L0_RH
    registerTableRow(PC_QCR_TABLE_L0_RH, conditionThl, "0.094");
    registerTableRow(PC_QCR_TABLE_L0_RH, conditionSmd, "0.077");

    // PC_QCR_TABLE_L0_TCYSOLJOINT
    registerTableRow(PC_QCR_TABLE_L0_TCYSOLJOINT, conditionThl, "0.37");
    registerTableRow(PC_QCR_TABLE_L0_TCYSOLJOINT, conditionSmd, "0.47");

    // PC_QCR_TABLE_L0_MECH
    registerTableRow(PC_QCR_TABLE_L0_MECH, conditionThl, "0.22");
    registerTableRow(PC_QCR_TABLE_L0_MECH, conditionSmd, "0.12");
  }

  @Override
  protected String getFamilyCode() { return "pc_qcr"; }

  @Override
  protected FidesExpression getCSensitivity() {
    return FidesExpression.of("4.6");
  }

  @Override
  protected FidesExpression getLambda0Th() {
    // The template slots take IS_ON and the table code in order. With IS_ON = 1 and the _02 row
    // this gives 1 × 0.23 = 0.23, while getLambda0Rh gives (1 - 1) × 0.094 = 0. With IS_ON = 0 the
    // thermal term drops to 0 and the humidity term becomes 0.094.
    return FidesExpression.of("%s * %s", IS_ON, PC_QCR_TABLE_L0_TH);
  }

  @Override
  protected FidesExpression getLambdaEcw() {
    return FidesExpression.of("0");
  }

  @Override
  protected FidesExpression getEaTh() {
    return FidesExpression.of("0");
  }

  @Override
  protected FidesExpression getTO() {
    return FidesExpression.of("20");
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
    return FidesExpression.of("(1-%s) * %s", IS_ON, PC_QCR_TABLE_L0_RH);
  }

  @Override
  protected FidesExpression getEaRh() {
    return FidesExpression.of("0.9");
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
    return FidesExpression.of(PC_QCR_TABLE_L0_TCYSOLJOINT);
  }

  @Override
  protected FidesExpression getMJB() {
    return FidesExpression.of("1.9");
  }

  @Override
  protected FidesExpression getLambda0Mech() {
    // The mechanical rows, 0.22 and 0.12, are the same numbers pc_qco registers for its own
    // mechanical table.
    return FidesExpression.of(PC_QCR_TABLE_L0_MECH);
  }

  @Override
  protected FidesExpression getN() {
    return FidesExpression.of("1.5");
  }
}
