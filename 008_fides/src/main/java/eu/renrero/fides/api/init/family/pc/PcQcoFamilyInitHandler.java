/*
 * Supplies the model data for the "pc_qco" family through overrides of
 * AbstractPcFamilyInitHandler. It registers one input parameter, PC_SMD_THL, and fills three
 * two-row lookup tables keyed on that parameter. It also returns a FidesExpression for each model
 * term, either a fixed number, a table code or a template mixing IS_ON with a number or table.
 * Expressions that name a table code pick up the rows registered in setupTables, so a table's code
 * and its rows must stay in step.
 */
package eu.renrero.fides.api.init.family.pc;

import static eu.renrero.fides.constants.FidesParamCode.*;
import static eu.renrero.fides.constants.FidesParamListItemCode.*;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.item.FidesExpression;

public class PcQcoFamilyInitHandler extends AbstractPcFamilyInitHandler {

  public PcQcoFamilyInitHandler(StandardFamilyDBInitializer familyDBInitializer) {
    super(familyDBInitializer);
  }

  @Override
  protected void setupParams() {
    registerParam(PC_SMD_THL);
  }

  @Override
  protected void setupTables() {
    // Rows are chosen by comparing PC_SMD_THL with a list item's numeric value: the _02 value
    // selects the first number of each table below, the _01 value the second. A PC_SMD_THL value
    // matching neither condition has no row in these tables.
    String conditionThl = PC_SMD_THL + " == " + PC_SMD_THL_02.getNumValue();
    String conditionSmd = PC_SMD_THL + " == " + PC_SMD_THL_01.getNumValue();

    // PC_QCO_TABLE_L0_RH
    registerTableRow(PC_QCO_TABLE_L0_RH, conditionThl, "0.19");
    registerTableRow(PC_QCO_TABLE_L0_RH, conditionSmd, "0.15");

    // PC_QCO_TABLE_L0_TCYSOLJOINT
    registerTableRow(PC_QCO_TABLE_L0_TCYSOLJOINT, conditionThl, "0.68");
    registerTableRow(PC_QCO_TABLE_L0_TCYSOLJOINT, conditionSmd, "0.94");

    // PC_QCO_TABLE_L0_MECH
    registerTableRow(PC_QCO_TABLE_L0_MECH, conditionThl, "0.22");
    registerTableRow(PC_QCO_TABLE_L0_MECH, conditionSmd, "0.12");
  }

  @Override
  protected String getFamilyCode() { return "pc_qco"; }

  @Override
  protected FidesExpression getCSensitivity() {
    return FidesExpression.of("8.1");
  }

  @Override
  protected FidesExpression getLambda0Th() {
    // IS_ON multiplies this thermal term while (1 - IS_ON) multiplies the humidity term in
    // getLambda0Rh. With IS_ON = 1 this gives 1.65 and the humidity term 0. With IS_ON = 0 this
    // gives 0 and the humidity term takes the table value, 0.19 or 0.15.
    return FidesExpression.of("%s * 1.65", IS_ON);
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
    return FidesExpression.of("(1-%s) * %s", IS_ON, PC_QCO_TABLE_L0_RH);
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
    // The solder-joint cycling rate is the plain table value, 0.68 or 0.94 by PC_SMD_THL, not
    // weighted by IS_ON.
    return FidesExpression.of(PC_QCO_TABLE_L0_TCYSOLJOINT);
  }

  @Override
  protected FidesExpression getMJB() {
    return FidesExpression.of("1.9");
  }

  @Override
  protected FidesExpression getLambda0Mech() {
    return FidesExpression.of(PC_QCO_TABLE_L0_MECH);
  }

  @Override
  protected FidesExpression getN() {
    return FidesExpression.of("1.5");
  }
}
