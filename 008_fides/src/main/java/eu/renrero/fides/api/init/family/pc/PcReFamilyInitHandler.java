/*
 * Supplies the model data for the "pc_re" family through overrides of AbstractPcFamilyInitHandler.
 * It registers one list parameter, PC_RE_PWR, with two items, low and high power, and fills seven
 * tables that each hold one row per item. Most model terms here resolve through those tables,
 * including the sensitivity and the temperature rise, while the rest are fixed constants. Changing
 * PC_RE_PWR therefore shifts several terms at once, and each table code returned by a getter must
 * have its rows registered in setupTables.
 */
package eu.renrero.fides.api.init.family.pc;

import static eu.renrero.fides.constants.FidesParamCode.*;
import static eu.renrero.fides.constants.FidesParamListItemCode.*;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.item.FidesExpression;

public class PcReFamilyInitHandler extends AbstractPcFamilyInitHandler {

  public PcReFamilyInitHandler(StandardFamilyDBInitializer familyDBInitializer) {
    super(familyDBInitializer);
  }

  @Override
  protected void setupParams() {
    registerParam(PC_RE_PWR);
    // These two items are the values PC_RE_PWR may take, and setupTables builds its conditions
    // from their numeric values.
    registerParamListItems(
      PC_RE_PWR, PC_RE_PWR_01, PC_RE_PWR_02
    );
  }

  @Override
  protected void setupTables() {
    // Item _01 is treated as the low-power case and _02 as the high-power case, giving every table
    // exactly two rows.
    String conditionLowPower = PC_RE_PWR + " == " + PC_RE_PWR_01.getNumValue();
    String conditionHighPower = PC_RE_PWR + " == " + PC_RE_PWR_02.getNumValue();

    // PC_RE_TABLE_C_SENSITIVIY
    registerTableRow(PC_RE_TABLE_C_SENSITIVIY, conditionLowPower, "2.8");
    registerTableRow(PC_RE_TABLE_C_SENSITIVIY, conditionHighPower, "2.3");

    // PC_RE_TABLE_L0_TH
    registerTableRow(PC_RE_TABLE_L0_TH, conditionLowPower, "0.0050");
    registerTableRow(PC_RE_TABLE_L0_TH, conditionHighPower, "0.010");

    // PC_RE_TABLE_DELTA_T
    registerTableRow(PC_RE_TABLE_DELTA_T, conditionLowPower, "12");
    registerTableRow(PC_RE_TABLE_DELTA_T, conditionHighPower, "78");

    // PC_RE_TABLE_L0_RH
    registerTableRow(PC_RE_TABLE_L0_RH, conditionLowPower, "0.0045");
    registerTableRow(PC_RE_TABLE_L0_RH, conditionHighPower, "0.014");

    // PC_RE_TABLE_L0_TCYCASE
    registerTableRow(PC_RE_TABLE_L0_TCYCASE, conditionLowPower, "0.0");
    // Both case-cycling rows are 0.0, so getLambda0TCyB resolves to 0 for either power class, the
    // same result the other pc families give with a fixed "0".
    registerTableRow(PC_RE_TABLE_L0_TCYCASE, conditionHighPower, "0.0");

    // PC_RE_TABLE_L0_TCYSOLJOINT
    registerTableRow(PC_RE_TABLE_L0_TCYSOLJOINT, conditionLowPower, "0.19");
    registerTableRow(PC_RE_TABLE_L0_TCYSOLJOINT, conditionHighPower, "0.37");

    // PC_RE_TABLE_L0_MECH
    registerTableRow(PC_RE_TABLE_L0_MECH, conditionLowPower, "0.0020");
    registerTableRow(PC_RE_TABLE_L0_MECH, conditionHighPower, "0.0040");
  }

  @Override
  protected String getFamilyCode() { return "pc_re"; }

  @Override
  protected FidesExpression getCSensitivity() {
    // The sensitivity depends on the power class: 2.8 for low power, 2.3 for high power.
    return FidesExpression.of(PC_RE_TABLE_C_SENSITIVIY);
  }

  @Override
  protected FidesExpression getLambda0Th() {
    // For high power with IS_ON = 1 this gives 1 × 0.010 = 0.010, and getLambda0Rh gives (1 - 1) ×
    // 0.014 = 0. With IS_ON = 0 the roles swap: 0 here and 0.014 for humidity.
    return FidesExpression.of("%s * %s", IS_ON, PC_RE_TABLE_L0_TH);
  }

  @Override
  protected FidesExpression getLambdaEcw() {
    return FidesExpression.of("0");
  }

  @Override
  protected FidesExpression getEaTh() {
    return FidesExpression.of("0.15");
  }

  @Override
  protected FidesExpression getTO() {
    return FidesExpression.of("20");
  }

  @Override
  protected FidesExpression getDeltaT() {
    // The temperature rise comes from the table, 12 for low power and 78 for high power, instead
    // of a fixed number.
    return FidesExpression.of(PC_RE_TABLE_DELTA_T);
  }

  @Override
  protected FidesExpression getAlpha() {
    return FidesExpression.of("0");
  }

  @Override
  protected FidesExpression getLambda0Rh() {
    return FidesExpression.of("(1-%s) * %s", IS_ON, PC_RE_TABLE_L0_RH);
  }

  @Override
  protected FidesExpression getEaRh() {
    return FidesExpression.of("0.9");
  }

  @Override
  protected FidesExpression getLambda0TCyB() {
    return FidesExpression.of(PC_RE_TABLE_L0_TCYCASE);
  }

  @Override
  protected FidesExpression getMB() {
    return FidesExpression.of("1");
  }

  @Override
  protected FidesExpression getLambda0TCyJB() {
    return FidesExpression.of(PC_RE_TABLE_L0_TCYSOLJOINT);
  }

  @Override
  protected FidesExpression getMJB() {
    return FidesExpression.of("1.9");
  }

  @Override
  protected FidesExpression getLambda0Mech() {
    return FidesExpression.of(PC_RE_TABLE_L0_MECH);
  }

  @Override
  protected FidesExpression getN() {
    return FidesExpression.of("1.5");
  }
}
