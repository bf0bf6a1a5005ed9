/*
 * Registers the pc_tc family for database initialization: one two-item list parameter, three
 * lookup tables whose rows are chosen by that parameter's value, and the model expressions
 * returned through the hooks declared by AbstractPcFamilyInitHandler. Three hooks return only a
 * table code, so their rows must be registered in setupTables under that same code. The other
 * hooks return fixed numbers.
 */
package eu.renrero.fides.api.init.family.pc;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.constants.FidesParamCode;
import eu.renrero.fides.constants.FidesParamListItemCode;
import eu.renrero.fides.item.FidesExpression;

 /**
  * This class allows to initialize the pc_tc family in the database.
  */
public class PcTcFamilyInitHandler extends AbstractPcFamilyInitHandler {

   /**
    * Instantiates a new pc tc family init handler.
    *
    * @param familyDBInitializer the {@link StandardFamilyDBInitializer family database initializer}
    */
   public PcTcFamilyInitHandler(final StandardFamilyDBInitializer familyDBInitializer) {
      super(familyDBInitializer);
   }

   @Override
   protected void setupParams() {
      // The parameter is registered before its two list items, because the table conditions in
      // setupTables compare against those items' numeric values.
      registerParam(FidesParamCode.PC_TC_TECH);
      this.registerParamListItems(FidesParamCode.PC_TC_TECH,
            FidesParamListItemCode.PC_TC_TECH_01,
            FidesParamListItemCode.PC_TC_TECH_02);
   }


   @Override
   protected void setupTables() {
      // Each condition is the parameter code, then " == ", then an item's numeric value, so
      // setupTables writes one row per item for every table.
      final String condGel = FidesParamCode.PC_TC_TECH + " == " + FidesParamListItemCode.PC_TC_TECH_01.getNumValue();
      final String condSolid = FidesParamCode.PC_TC_TECH + " == " + FidesParamListItemCode.PC_TC_TECH_02.getNumValue();
      // A table code's rows are grouped by condition. For L0_TH, the first item gives 0.33 and the
      // second gives 0.54.
      this.registerTableRow(FidesParamCode.PC_TC_TABLE_L0_TH, condGel, "0.33");
      this.registerTableRow(FidesParamCode.PC_TC_TABLE_L0_TH, condSolid, "0.54");
      this.registerTableRow(FidesParamCode.PC_TC_TABLE_L0_TCYSOLJOINT, condGel, "0.0043");
      this.registerTableRow(FidesParamCode.PC_TC_TABLE_L0_TCYSOLJOINT, condSolid, "0.072");
      this.registerTableRow(FidesParamCode.PC_TC_TABLE_L0_MECH, condGel, "0.052");
      this.registerTableRow(FidesParamCode.PC_TC_TABLE_L0_MECH, condSolid, "0.013");


   }


   @Override
   protected String getFamilyCode() {
      return "pc_tc";
   }


   @Override
   protected FidesExpression getCSensitivity() {
      return FidesExpression.of("7");
   }


   @Override
   protected FidesExpression getLambda0Th() {
      // Multiplying by IS_ON scales the looked-up value. With IS_ON at 1 and the first item
      // chosen, the term is 1 * 0.33 = 0.33. With IS_ON at 0, it is 0.
      return FidesExpression.of("%s * %s", FidesParamCode.IS_ON, FidesParamCode.PC_TC_TABLE_L0_TH);
   }


   @Override
   protected FidesExpression getLambdaEcw() {
      // This hook, and each later hook that returns "0", removes its term for this family with a
      // constant rather than a table.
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
      return FidesExpression.of("0");
   }


   @Override
   protected FidesExpression getAlpha() {
      return FidesExpression.of("0");
   }


   @Override
   protected FidesExpression getLambda0Rh() {
      return FidesExpression.of("0");
   }


   @Override
   protected FidesExpression getEaRh() {
      return FidesExpression.of("0");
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
      // This returns the table code itself, so the result is the row matched by the chosen item:
      // 0.0043 or 0.072.
      return FidesExpression.of(FidesParamCode.PC_TC_TABLE_L0_TCYSOLJOINT);
   }


   @Override
   protected FidesExpression getMJB() {
      return FidesExpression.of("1.9");
   }


   @Override
   protected FidesExpression getLambda0Mech() {
      return FidesExpression.of(FidesParamCode.PC_TC_TABLE_L0_MECH);
   }


   @Override
   protected FidesExpression getN() {
      return FidesExpression.of("1.5");
   }

}
