/*
 * Supplies the model data for the "pc_rnc" family through overrides of
 * AbstractPcFamilyInitHandler. It registers no parameters and no tables. Every term is either a
 * constant or a constant weighted by IS_ON. The value 0.00021 serves as the thermal, humidity and
 * mechanical base rate.
 */
package eu.renrero.fides.api.init.family.pc;

import static eu.renrero.fides.constants.FidesParamCode.*;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.item.FidesExpression;

public class PcRncFamilyInitHandler extends AbstractPcFamilyInitHandler {

  public PcRncFamilyInitHandler(StandardFamilyDBInitializer familyDBInitializer) {
    super(familyDBInitializer);
  }

  @Override
  protected void setupParams() { }

  @Override
  protected void setupTables() { }

  @Override
  protected String getFamilyCode() { return "pc_rnc"; }

  @Override
  protected FidesExpression getCSensitivity() {
    return FidesExpression.of("4.5");
  }

  @Override
  protected FidesExpression getLambda0Th() {
    // With IS_ON = 1 this gives 0.00021 and getLambda0Rh gives (1 - 1) × 0.00021 = 0. With IS_ON =
    // 0 the thermal term is 0 and the humidity term is 0.00021.
    return FidesExpression.of("%s * 0.00021", IS_ON);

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
    return FidesExpression.of("26");
  }

  @Override
  protected FidesExpression getAlpha() {
    return FidesExpression.of("0");
  }

  @Override
  protected FidesExpression getLambda0Rh() {
    return FidesExpression.of("(1-%s) * 0.00021", IS_ON);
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
    return FidesExpression.of("0.020");
  }

  @Override
  protected FidesExpression getMJB() {
    return FidesExpression.of("1.9");
  }

  @Override
  protected FidesExpression getLambda0Mech() {
    // The mechanical rate uses the same 0.00021 constant but is not weighted by IS_ON.
    return FidesExpression.of("0.00021");
  }

  @Override
  protected FidesExpression getN() {
    return FidesExpression.of("1.5");
  }
}
