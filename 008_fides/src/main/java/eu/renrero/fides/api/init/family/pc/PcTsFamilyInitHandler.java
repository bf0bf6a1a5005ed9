/*
 * Registers the pc_ts family for database initialization: three list parameters, and six lookup
 * tables whose rows are picked by combinations of those parameters' values. Model expressions are
 * returned through the hooks of AbstractPcFamilyInitHandler. Five hooks return a table code, and
 * each needs rows registered under that code in setupTables. The rest return constants. Unlike the
 * other pc handlers, this one also has a humidity term, which is active only when IS_ON is 0. Its
 * thermal term, by contrast, is active only when IS_ON is 1.
 */
package eu.renrero.fides.api.init.family.pc;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.constants.FidesParamCode;
import eu.renrero.fides.constants.FidesParamListItemCode;
import eu.renrero.fides.item.FidesExpression;

 /**
  * This class allows to initialize the pc_ts family in the database.
  */
public class PcTsFamilyInitHandler extends AbstractPcFamilyInitHandler {

   /**
    * Instantiates a new pc ts family init handler.
    *
    * @param familyDBInitializer the {@link StandardFamilyDBInitializer family database initializer}
    */
   public PcTsFamilyInitHandler(final StandardFamilyDBInitializer familyDBInitializer) {
      super(familyDBInitializer);
   }


   @Override
   protected void setupParams() {
      // Only the three parameters are registered here. No list items are registered alongside
      // them, although setupTables still reads the numeric values of their items.
      registerParam(FidesParamCode.PC_HERME);
      registerParam(FidesParamCode.PC_SMD_THL);
      registerParam(FidesParamCode.PC_DT_PWR);

   }


   @Override
   protected void setupTables() {

      // Each condition is a parameter code, then " == ", then an item's numeric value. The rows
      // below join two or three of these with "&&".
      final String her1 = FidesParamCode.PC_HERME + " == " + FidesParamListItemCode.PC_HERME_01.getNumValue();
      final String her2 = FidesParamCode.PC_HERME + " == " + FidesParamListItemCode.PC_HERME_02.getNumValue();
      final String typeSMD = FidesParamCode.PC_SMD_THL + " == " + FidesParamListItemCode.PC_SMD_THL_01.getNumValue();
      final String typeTHL = FidesParamCode.PC_SMD_THL + " == " + FidesParamListItemCode.PC_SMD_THL_02.getNumValue();
      final String powlow = FidesParamCode.PC_DT_PWR + " == " + FidesParamListItemCode.PC_DT_PWR_01.getNumValue();
      final String powhi = FidesParamCode.PC_DT_PWR + " == " + FidesParamListItemCode.PC_DT_PWR_02.getNumValue();

      // Each table has six rows. Four cover the first PC_HERME item across both SMD/THL items and
      // both power items. Two cover the second PC_HERME item for each SMD/THL item. The conditions
      // must stay the same across all six tables so that every table returns a value for the same
      // selections.
      this.registerTableRow(FidesParamCode.PC_TS_TABLE_L0_TH, her1 + "&&" + typeSMD + "&&" + powlow, "0.014");
      this.registerTableRow(FidesParamCode.PC_TS_TABLE_L0_TH, her1 + "&&" + typeSMD + "&&" + powhi, "0.034");
      this.registerTableRow(FidesParamCode.PC_TS_TABLE_L0_TH, her1 + "&&" + typeTHL + "&&" + powlow, "0.014");
      this.registerTableRow(FidesParamCode.PC_TS_TABLE_L0_TH, her1 + "&&" + typeTHL + "&&" + powhi, "0.034");
      // The rows for the second PC_HERME item do not test the power parameter, so either power
      // item gives the same value. Here that value is 0.024.
      this.registerTableRow(FidesParamCode.PC_TS_TABLE_L0_TH, her2 + "&&" + typeSMD, "0.024");
      this.registerTableRow(FidesParamCode.PC_TS_TABLE_L0_TH, her2 + "&&" + typeTHL, "0.024");

      // For the first PC_HERME item, the thermal and delta-T values depend only on power, not on
      // SMD/THL. For example, the low power item gives 10 for both.
      this.registerTableRow(FidesParamCode.PC_TS_TABLE_DELTA_T, her1 + "&&" + typeSMD + "&&" + powlow, "10");
      this.registerTableRow(FidesParamCode.PC_TS_TABLE_DELTA_T, her1 + "&&" + typeSMD + "&&" + powhi, "43");
      this.registerTableRow(FidesParamCode.PC_TS_TABLE_DELTA_T, her1 + "&&" + typeTHL + "&&" + powlow, "10");
      this.registerTableRow(FidesParamCode.PC_TS_TABLE_DELTA_T, her1 + "&&" + typeTHL + "&&" + powhi, "43");
      this.registerTableRow(FidesParamCode.PC_TS_TABLE_DELTA_T, her2 + "&&" + typeSMD, "0.27");
      this.registerTableRow(FidesParamCode.PC_TS_TABLE_DELTA_T, her2 + "&&" + typeTHL, "0.27");

      // These rows feed getLambda0Rh. Only this table and the cycling tables below differ between
      // SMD and THL under the first PC_HERME item. For example, at high power SMD gives 0.034 and
      // THL gives 0.59.
      this.registerTableRow(FidesParamCode.PC_TS_TABLE_L0_RH, her1 + "&&" + typeSMD + "&&" + powlow, "0.01");
      this.registerTableRow(FidesParamCode.PC_TS_TABLE_L0_RH, her1 + "&&" + typeSMD + "&&" + powhi, "0.034");
      this.registerTableRow(FidesParamCode.PC_TS_TABLE_L0_RH, her1 + "&&" + typeTHL + "&&" + powlow, "0.031");
      this.registerTableRow(FidesParamCode.PC_TS_TABLE_L0_RH, her1 + "&&" + typeTHL + "&&" + powhi, "0.59");
      // With the second PC_HERME item, the humidity table holds 0, so the humidity term is 0
      // whatever IS_ON is.
      this.registerTableRow(FidesParamCode.PC_TS_TABLE_L0_RH, her2 + "&&" + typeSMD, "0");
      this.registerTableRow(FidesParamCode.PC_TS_TABLE_L0_RH, her2 + "&&" + typeTHL, "0");

      this.registerTableRow(FidesParamCode.PC_TS_TABLE_L0_TCYCASE, her1 + "&&" + typeSMD + "&&" + powlow, "0.0008");
      this.registerTableRow(FidesParamCode.PC_TS_TABLE_L0_TCYCASE, her1 + "&&" + typeSMD + "&&" + powhi, "0.0041");
      this.registerTableRow(FidesParamCode.PC_TS_TABLE_L0_TCYCASE, her1 + "&&" + typeTHL + "&&" + powlow, "0.0011");
      this.registerTableRow(FidesParamCode.PC_TS_TABLE_L0_TCYCASE, her1 + "&&" + typeTHL + "&&" + powhi, "0.003");
      this.registerTableRow(FidesParamCode.PC_TS_TABLE_L0_TCYCASE, her2 + "&&" + typeSMD, "0.0078");
      this.registerTableRow(FidesParamCode.PC_TS_TABLE_L0_TCYCASE, her2 + "&&" + typeTHL, "0.01");

      this.registerTableRow(FidesParamCode.PC_TS_TABLE_L0_TCYSOLJOINT, her1 + "&&" + typeSMD + "&&" + powlow, "0.0040");
      this.registerTableRow(FidesParamCode.PC_TS_TABLE_L0_TCYSOLJOINT, her1 + "&&" + typeSMD + "&&" + powhi, "0.021");
      this.registerTableRow(FidesParamCode.PC_TS_TABLE_L0_TCYSOLJOINT, her1 + "&&" + typeTHL + "&&" + powlow, "0.0055");
      this.registerTableRow(FidesParamCode.PC_TS_TABLE_L0_TCYSOLJOINT, her1 + "&&" + typeTHL + "&&" + powhi, "0.015");
      this.registerTableRow(FidesParamCode.PC_TS_TABLE_L0_TCYSOLJOINT, her2 + "&&" + typeSMD, "0.039");
      this.registerTableRow(FidesParamCode.PC_TS_TABLE_L0_TCYSOLJOINT, her2 + "&&" + typeTHL, "0.051");

      this.registerTableRow(FidesParamCode.PC_TS_TABLE_L0_MECH, her1 + "&&" + typeSMD + "&&" + powlow, "0.000080");
      this.registerTableRow(FidesParamCode.PC_TS_TABLE_L0_MECH, her1 + "&&" + typeSMD + "&&" + powhi, "0.00041");
      this.registerTableRow(FidesParamCode.PC_TS_TABLE_L0_MECH, her1 + "&&" + typeTHL + "&&" + powlow, "0.00011");
      this.registerTableRow(FidesParamCode.PC_TS_TABLE_L0_MECH, her1 + "&&" + typeTHL + "&&" + powhi, "0.00030");
      this.registerTableRow(FidesParamCode.PC_TS_TABLE_L0_MECH, her2 + "&&" + typeSMD, "0.00078");
      this.registerTableRow(FidesParamCode.PC_TS_TABLE_L0_MECH, her2 + "&&" + typeTHL, "0.0010");

   }


   @Override
   protected String getFamilyCode() {
      return "pc_ts";
   }


   @Override
   protected FidesExpression getCSensitivity() {
      return FidesExpression.of("5.2");
   }


   @Override
   protected FidesExpression getLambda0Th() {
      // The thermal term is IS_ON times the table value. For the second PC_HERME item with IS_ON
      // at 1, it is 1 * 0.024 = 0.024.
      return FidesExpression.of("%s * %s", FidesParamCode.IS_ON, FidesParamCode.PC_TS_TABLE_L0_TH);
   }


   @Override
   protected FidesExpression getLambdaEcw() {
      return FidesExpression.of("0");
   }


   @Override
   protected FidesExpression getEaTh() {
      return FidesExpression.of("0.7");
   }


   @Override
   protected FidesExpression getTO() {
      return FidesExpression.of("20");
   }


   @Override
   protected FidesExpression getDeltaT() {
      return FidesExpression.of(FidesParamCode.PC_TS_TABLE_DELTA_T);
   }


   @Override
   protected FidesExpression getAlpha() {
      return FidesExpression.of("0");
   }


   @Override
   protected FidesExpression getLambda0Rh() {
      // The humidity term uses the complement of IS_ON, so it takes the opposite case to
      // getLambda0Th. With IS_ON at 0, the first PC_HERME item, THL and high power, the term is
      // (1-0) * 0.59 = 0.59. With IS_ON at 1, it is 0.
      return FidesExpression.of("(1-%s) * %s", FidesParamCode.IS_ON, FidesParamCode.PC_TS_TABLE_L0_RH);
   }


   @Override
   protected FidesExpression getEaRh() {
      return FidesExpression.of("0.9");
   }


   @Override
   protected FidesExpression getLambda0TCyB() {
      // The case-cycling term comes from its own table here, for example 0.0078 for the second
      // PC_HERME item with SMD. The other pc handlers set this term to 0.
      return FidesExpression.of(FidesParamCode.PC_TS_TABLE_L0_TCYCASE);
   }


   @Override
   protected FidesExpression getMB() {
      // This value of 4 pairs with the case-cycling table above. The other pc handlers return 1
      // here and 0 for that term.
      return FidesExpression.of("4");
   }


   @Override
   protected FidesExpression getLambda0TCyJB() {
      // The solder-joint value ranges from 0.0040 for the first PC_HERME item with SMD and low
      // power, up to 0.051 for the second PC_HERME item with THL.
      return FidesExpression.of(FidesParamCode.PC_TS_TABLE_L0_TCYSOLJOINT);
   }


   @Override
   protected FidesExpression getMJB() {
      return FidesExpression.of("1.9");
   }


   @Override
   protected FidesExpression getLambda0Mech() {
      return FidesExpression.of(FidesParamCode.PC_TS_TABLE_L0_MECH);
   }


   @Override
   protected FidesExpression getN() {
      return FidesExpression.of("1.5");
   }

}
