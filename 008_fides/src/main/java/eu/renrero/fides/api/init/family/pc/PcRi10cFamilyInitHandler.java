/*
 * Supplies the model data for the "pc_ri10c" family through overrides of
 * AbstractPcFamilyInitHandler. It registers two list parameters, PC_LOAD_TYPE and PC_ACT_RATE,
 * each with two items. It fills three tables whose rows are keyed on both parameters joined with
 * "&&", giving four rows per table. Several thermal and temperature terms are scaled by IS_ON,
 * while the humidity and solder-joint rates are fixed constants not weighted by IS_ON.
 */
package eu.renrero.fides.api.init.family.pc;

import static eu.renrero.fides.constants.FidesParamCode.*;
import static eu.renrero.fides.constants.FidesParamListItemCode.*;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.item.FidesExpression;

public class PcRi10cFamilyInitHandler extends AbstractPcFamilyInitHandler {

  public PcRi10cFamilyInitHandler(StandardFamilyDBInitializer familyDBInitializer) {
    super(familyDBInitializer);
  }

  @Override
  protected void setupParams() {
    registerParam(PC_LOAD_TYPE);
    registerParam(PC_ACT_RATE);

    // Each parameter gets two allowed items, and setupTables uses their numeric values to build
    // its four combined conditions.
    registerParamListItems(
      PC_LOAD_TYPE, PC_LOAD_TYPE_01, PC_LOAD_TYPE_02
    );
    registerParamListItems(
      PC_ACT_RATE, PC_ACT_RATE_01, PC_ACT_RATE_02
    );
  }

  @Override
  protected void setupTables() {
    // Load item _01 is named resistive and _02 non-resistive. Rate item _01 is named "Inf3" and
    // _02 "Up3". Each table row joins one of each with " && ".
    String conditionResistive = PC_LOAD_TYPE + " == " + PC_LOAD_TYPE_01.getNumValue();
    String conditionNonResistive = PC_LOAD_TYPE + " == " + PC_LOAD_TYPE_02.getNumValue();

    String conditionInf3 = PC_ACT_RATE + " == " + PC_ACT_RATE_01.getNumValue();
    String conditionUp3 = PC_ACT_RATE + " == " + PC_ACT_RATE_02.getNumValue();

    // PC_RI10C_TABLE_L0_TH
    registerTableRow(PC_RI10C_TABLE_L0_TH, conditionResistive + " && " + conditionInf3, "2.6");
    registerTableRow(PC_RI10C_TABLE_L0_TH, conditionResistive + " && " + conditionUp3, "26");

    // The non-resistive rows repeat 2.6 and 26, so the thermal base rate depends only on
    // PC_ACT_RATE, not on the load type.
    registerTableRow(PC_RI10C_TABLE_L0_TH, conditionNonResistive + " && " + conditionInf3, "2.6");
    registerTableRow(PC_RI10C_TABLE_L0_TH, conditionNonResistive + " && " + conditionUp3, "26");

    // PC_RI10C_TABLE_L0_MECH
    registerTableRow(PC_RI10C_TABLE_L0_MECH, conditionResistive + " && " + conditionInf3, "0.76");
    // Here too the step is tenfold (0.76 to 7.6), as in the other two tables.
    registerTableRow(PC_RI10C_TABLE_L0_MECH, conditionResistive + " && " + conditionUp3, "7.6");

    registerTableRow(PC_RI10C_TABLE_L0_MECH, conditionNonResistive + " && " + conditionInf3, "0.76");
    registerTableRow(PC_RI10C_TABLE_L0_MECH, conditionNonResistive + " && " + conditionUp3, "7.6");

    // PC_RI10C_TABLE_LECW
    registerTableRow(PC_RI10C_TABLE_LECW, conditionResistive + " && " + conditionInf3, "0.12");
    registerTableRow(PC_RI10C_TABLE_LECW, conditionResistive + " && " + conditionUp3, "1.2");

    // The load type matters only in this table: non-resistive rows are twenty times the resistive
    // ones (2.4 against 0.12, 24 against 1.2).
    registerTableRow(PC_RI10C_TABLE_LECW, conditionNonResistive + " && " + conditionInf3, "2.4");
    registerTableRow(PC_RI10C_TABLE_LECW, conditionNonResistive + " && " + conditionUp3, "24");
  }

  @Override
  protected String getFamilyCode() { return "pc_ri10c"; }

  @Override
  protected FidesExpression getCSensitivity() {
    return FidesExpression.of("7.55");
  }

  @Override
  protected FidesExpression getLambda0Th() {
    return FidesExpression.of("%s * %s", IS_ON, PC_RI10C_TABLE_L0_TH);
  }

  @Override
  protected FidesExpression getLambdaEcw() {
    // The template slots take IS_ON and the table code in order. For a non-resistive load at rate
    // _02 with IS_ON = 1 this gives 1 × 24 = 24; with IS_ON = 0 it gives 0 whatever the table row.
    return FidesExpression.of("%s * %s", IS_ON, PC_RI10C_TABLE_LECW);
  }

  @Override
  protected FidesExpression getEaTh() {
    // getEaTh, getTO and getDeltaT all scale by IS_ON. With IS_ON = 1 they give 0.25, 40 and 57;
    // with IS_ON = 0 all three give 0.
    return FidesExpression.of("%s * 0.25", IS_ON);
  }

  @Override
  protected FidesExpression getTO() {
    return FidesExpression.of("%s * 40", IS_ON);
  }

  @Override
  protected FidesExpression getDeltaT() {
    return FidesExpression.of("%s * 57", IS_ON);
  }

  @Override
  protected FidesExpression getAlpha() {
    return FidesExpression.of("0");
  }

  @Override
  protected FidesExpression getLambda0Rh() {
    // The humidity base rate is a fixed 0.13 and is not multiplied by (1 - IS_ON), so it stays in
    // force whatever IS_ON is.
    return FidesExpression.of("0.13");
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
    return FidesExpression.of("0.10");
  }

  @Override
  protected FidesExpression getMJB() {
    return FidesExpression.of("1.9");
  }

  @Override
  protected FidesExpression getLambda0Mech() {
    return FidesExpression.of(PC_RI10C_TABLE_L0_MECH);
  }

  @Override
  protected FidesExpression getN() {
    return FidesExpression.of("1.5");
  }
}
