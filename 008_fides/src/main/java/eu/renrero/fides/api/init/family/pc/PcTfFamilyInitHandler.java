/*
 * Registers the pc_tf family for database initialization: one two-item list parameter, five lookup
 * tables keyed on that parameter, and the model expressions returned through the hooks of
 * AbstractPcFamilyInitHandler. Unlike pc_tc, the sensitivity and delta-T terms here also come from
 * tables, so five hooks name a table code. The rest return constants. The codes named by those
 * hooks and the codes filled in setupTables must stay in step, or a hook points at a table with no
 * rows.
 */
package eu.renrero.fides.api.init.family.pc;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.constants.FidesParamCode;
import eu.renrero.fides.constants.FidesParamListItemCode;
import eu.renrero.fides.item.FidesExpression;

 /**
  * This class allows to initialize the pc_tf family in the database.
  */
public class PcTfFamilyInitHandler  extends AbstractPcFamilyInitHandler {

   /**
    * Instantiates a new pc tf family init handler.
    *
    * @param familyDBInitializer the {@link StandardFamilyDBInitializer family database initializer}
    */
   public PcTfFamilyInitHandler(final StandardFamilyDBInitializer familyDBInitializer) {
      super(familyDBInitializer);
   }


   @Override
   protected void setupParams() {
      // The parameter is registered first and its two items next. Their numeric values are what
      // the low and high conditions below test.
      registerParam(FidesParamCode.PC_TF_PWR);
      this.registerParamListItems(FidesParamCode.PC_TF_PWR,
            FidesParamListItemCode.PC_TF_PWR_01,
            FidesParamListItemCode.PC_TF_PWR_02);

   }


   @Override
   protected void setupTables() {
      // The conditions are built as the parameter code, " == " and the item's numeric value. The
      // first item is used for every low row and the second for every high row.
      final String low = FidesParamCode.PC_TF_PWR + " == " + FidesParamListItemCode.PC_TF_PWR_01.getNumValue();
      final String high = FidesParamCode.PC_TF_PWR + " == " + FidesParamListItemCode.PC_TF_PWR_02.getNumValue();
      // getCSensitivity reads this table, so the sensitivity is 6.9 for the first item and 6.8 for
      // the second.
      this.registerTableRow(FidesParamCode.PC_TF_TABLE_C_SENSITIVITY, low, "6.9");
      this.registerTableRow(FidesParamCode.PC_TF_TABLE_C_SENSITIVITY, high, "6.8");
      this.registerTableRow(FidesParamCode.PC_TF_TABLE_L0_TH, low, "0.0013");
      this.registerTableRow(FidesParamCode.PC_TF_TABLE_L0_TH, high, "0.038");
      // getDeltaT returns this table's code, so the delta-T term is 10 with the first item and 30
      // with the second.
      this.registerTableRow(FidesParamCode.PC_TF_TABLE_DELTA_T, low, "10");
      this.registerTableRow(FidesParamCode.PC_TF_TABLE_DELTA_T, high, "30");
      this.registerTableRow(FidesParamCode.PC_TF_TABLE_L0_TCYSOLJOINT, low, "0.091");
      this.registerTableRow(FidesParamCode.PC_TF_TABLE_L0_TCYSOLJOINT, high, "0.17");
      this.registerTableRow(FidesParamCode.PC_TF_TABLE_L0_MECH, low, "0.033");
      this.registerTableRow(FidesParamCode.PC_TF_TABLE_L0_MECH, high, "0.040");
   }


   @Override
   protected String getFamilyCode() {
      return "pc_tf";
   }

   @Override
   protected FidesExpression getCSensitivity() {
      return FidesExpression.of(FidesParamCode.PC_TF_TABLE_C_SENSITIVITY);
   }


   @Override
   protected FidesExpression getLambda0Th() {
      // The thermal term is IS_ON times the table value. With IS_ON at 1 and the second item
      // chosen, it is 1 * 0.038 = 0.038. With IS_ON at 0, it is 0.
      return FidesExpression.of("%s * %s", FidesParamCode.IS_ON, FidesParamCode.PC_TF_TABLE_L0_TH);
   }


   @Override
   protected FidesExpression getLambdaEcw() {
      // Here and in each hook below that returns "0", the term is removed with a constant.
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
      return FidesExpression.of(FidesParamCode.PC_TF_TABLE_DELTA_T);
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
      // The solder-joint table gives 0.091 or 0.17, depending on the item.
      return FidesExpression.of(FidesParamCode.PC_TF_TABLE_L0_TCYSOLJOINT);
   }


   @Override
   protected FidesExpression getMJB() {
      return FidesExpression.of("1.9");
   }


   @Override
   protected FidesExpression getLambda0Mech() {
      return FidesExpression.of(FidesParamCode.PC_TF_TABLE_L0_MECH);
   }


   @Override
   protected FidesExpression getN() {
      return FidesExpression.of("1.5");
   }

}
