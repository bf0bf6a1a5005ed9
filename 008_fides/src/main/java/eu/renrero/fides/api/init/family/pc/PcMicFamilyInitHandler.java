/*
 * Defines the pc_mic family's reliability inputs. It registers the hermeticity and NP parameters
 * and fills five lookup tables; each table row pairs a condition string on those parameters with a
 * numeric value. The factor getters then return expressions built from constants, from IS_ON, or
 * from those table codes. A table code returned by a getter such as getDeltaT is the same code
 * filled in setupTables, so renaming a table means changing both places.
 */
package eu.renrero.fides.api.init.family.pc;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.constants.FidesParamCode;
import eu.renrero.fides.constants.FidesParamListItemCode;
import eu.renrero.fides.item.FidesExpression;

public class PcMicFamilyInitHandler extends AbstractPcFamilyInitHandler
{
	public PcMicFamilyInitHandler(StandardFamilyDBInitializer familyDBInitializer)
	{
		super(familyDBInitializer);
	}

	@Override
	protected void setupParams()
	{
		registerParam(FidesParamCode.PC_HERME);
		registerParam(FidesParamCode.PC_NP);
	}

	@Override
	protected void setupTables()
	{
		// Each condition is the parameter code, then ==, then the numeric value of one list item,
		// so a row matches one hermeticity or NP choice. For example, NP holding the value of
		// PC_NP_03 selects the third row of every NP-keyed table.
		String conditionHermeticity1 = FidesParamCode.PC_HERME + " == " + FidesParamListItemCode.PC_HERME_01.getNumValue();	
		String conditionHermeticity2 = FidesParamCode.PC_HERME + " == " + FidesParamListItemCode.PC_HERME_02.getNumValue();	
		String conditionNp1 = FidesParamCode.PC_NP + " ==  " + FidesParamListItemCode.PC_NP_01.getNumValue();
		String conditionNp2 = FidesParamCode.PC_NP + " ==  " + FidesParamListItemCode.PC_NP_02.getNumValue();
		String conditionNp3 = FidesParamCode.PC_NP + " ==  " + FidesParamListItemCode.PC_NP_03.getNumValue();
		String conditionNp4 = FidesParamCode.PC_NP + " ==  " + FidesParamListItemCode.PC_NP_04.getNumValue();
		String conditionNp5 = FidesParamCode.PC_NP + " ==  " + FidesParamListItemCode.PC_NP_05.getNumValue();
		
		// PC_MIC_TABLE_DELTA_T
		registerTableRow(FidesParamCode.PC_MIC_TABLE_DELTA_T, conditionNp1, "6");
		// One row per NP item; for NP item 04 the delta-T table yields 17.
		registerTableRow(FidesParamCode.PC_MIC_TABLE_DELTA_T, conditionNp2, "8");
		registerTableRow(FidesParamCode.PC_MIC_TABLE_DELTA_T, conditionNp3, "12");
		registerTableRow(FidesParamCode.PC_MIC_TABLE_DELTA_T, conditionNp4, "17");
		registerTableRow(FidesParamCode.PC_MIC_TABLE_DELTA_T, conditionNp5, "24");

		// PC_MIC_TABLE_L0_RH
		registerTableRow(FidesParamCode.PC_MIC_TABLE_L0_RH, conditionHermeticity1, "0");
		// Hermeticity 01 gives 0 whatever NP is, while hermeticity 02 is split further by NP. The
		// two conditions are joined with &&, so both must hold for a row to match; for example,
		// hermeticity 02 with NP 03 yields 0.072.
		registerTableRow(FidesParamCode.PC_MIC_TABLE_L0_RH, conditionHermeticity2 + " && " + conditionNp1, "0.011");
		registerTableRow(FidesParamCode.PC_MIC_TABLE_L0_RH, conditionHermeticity2 + " && " + conditionNp2, "0.031");
		registerTableRow(FidesParamCode.PC_MIC_TABLE_L0_RH, conditionHermeticity2 + " && " + conditionNp3, "0.072");
		registerTableRow(FidesParamCode.PC_MIC_TABLE_L0_RH, conditionHermeticity2 + " && " + conditionNp4, "0.17");	
		registerTableRow(FidesParamCode.PC_MIC_TABLE_L0_RH, conditionHermeticity2 + " && " + conditionNp5, "0.45");
		
		// PC_MIC_TABLE_L0_TCYCASE
		registerTableRow(FidesParamCode.PC_MIC_TABLE_L0_TCYCASE, conditionNp1, "0.002");
		// Case cycling values are keyed by NP alone and grow from 0.002 for NP 01 to 0.034 for NP
		// 05.
		registerTableRow(FidesParamCode.PC_MIC_TABLE_L0_TCYCASE, conditionNp2, "0.0044");
		registerTableRow(FidesParamCode.PC_MIC_TABLE_L0_TCYCASE, conditionNp3, "0.0084");
		registerTableRow(FidesParamCode.PC_MIC_TABLE_L0_TCYCASE, conditionNp4, "0.016");
		registerTableRow(FidesParamCode.PC_MIC_TABLE_L0_TCYCASE, conditionNp5, "0.034");

		// PC_MIC_TABLE_L0_TCYSOLJOINT
		registerTableRow(FidesParamCode.PC_MIC_TABLE_L0_TCYSOLJOINT, conditionNp1, "0.012");
		// Solder-joint cycling rows are keyed by NP alone; NP 05 yields 0.96.
		registerTableRow(FidesParamCode.PC_MIC_TABLE_L0_TCYSOLJOINT, conditionNp2, "0.041");
		registerTableRow(FidesParamCode.PC_MIC_TABLE_L0_TCYSOLJOINT, conditionNp3, "0.11");
		registerTableRow(FidesParamCode.PC_MIC_TABLE_L0_TCYSOLJOINT, conditionNp4, "0.30");
		registerTableRow(FidesParamCode.PC_MIC_TABLE_L0_TCYSOLJOINT, conditionNp5, "0.96");

		// PC_MIC_TABLE_L0_MECH
		registerTableRow(FidesParamCode.PC_MIC_TABLE_L0_MECH, conditionNp1, "0.00028");
		// Mechanical rows are keyed by NP alone and run from 0.00028 for NP 01 to 0.043 for NP 05.
		registerTableRow(FidesParamCode.PC_MIC_TABLE_L0_MECH, conditionNp2, "0.0012");
		registerTableRow(FidesParamCode.PC_MIC_TABLE_L0_MECH, conditionNp3, "0.0036");
		registerTableRow(FidesParamCode.PC_MIC_TABLE_L0_MECH, conditionNp4, "0.011");
		registerTableRow(FidesParamCode.PC_MIC_TABLE_L0_MECH, conditionNp5, "0.043");
	}

	@Override
	protected String getFamilyCode()
	{
		return "pc_mic";
	}

	@Override
	protected FidesExpression getCSensitivity()
	{
		return FidesExpression.of("6.3");
	}

	@Override
	protected FidesExpression getLambda0Th()
	{
		// IS_ON scales the thermal base rate: with IS_ON at 1 the result is 0.054, and at 0 the
		// term drops to 0.
		return FidesExpression.of("%s * 0.054", FidesParamCode.IS_ON);
	}

	@Override
	protected FidesExpression getLambdaEcw()
	{
		return FidesExpression.of("0");
	}

	@Override
	protected FidesExpression getEaTh()
	{
		return FidesExpression.of("0.7");
	}

	@Override
	protected FidesExpression getTO()
	{
		return FidesExpression.of("20");
	}

	@Override
	protected FidesExpression getDeltaT()
	{
		// Reads the NP-keyed delta-T table instead of a constant, so NP 01 gives 6.
		return FidesExpression.of(FidesParamCode.PC_MIC_TABLE_DELTA_T);
	}

	@Override
	protected FidesExpression getAlpha()
	{
		return FidesExpression.of("0");
	}

	@Override
	protected FidesExpression getLambda0Rh()
	{
		// This is the complement of getLambda0Th: (1-IS_ON) keeps the humidity table value when
		// IS_ON is 0 and zeroes it when IS_ON is 1. For IS_ON of 0 or 1, only one of the two terms
		// is nonzero.
		return FidesExpression.of("(1-%s) * %s", FidesParamCode.IS_ON, FidesParamCode.PC_MIC_TABLE_L0_RH);
	}

	@Override
	protected FidesExpression getEaRh()
	{
		return FidesExpression.of("0.9");
	}

	@Override
	protected FidesExpression getLambda0TCyB()
	{
		// Reads the case-cycling table filled in setupTables, so the value follows NP.
		return FidesExpression.of(FidesParamCode.PC_MIC_TABLE_L0_TCYCASE);
	}

	@Override
	protected FidesExpression getMB()
	{
		return FidesExpression.of("4");
	}

	@Override
	protected FidesExpression getLambda0TCyJB()
	{
		// Reads the solder-joint table, so NP 02 gives 0.041.
		return FidesExpression.of(FidesParamCode.PC_MIC_TABLE_L0_TCYSOLJOINT);
	}

	@Override
	protected FidesExpression getMJB()
	{
		return FidesExpression.of("1.9");
	}

	@Override
	protected FidesExpression getLambda0Mech()
	{
		// Reads the mechanical table, so NP 03 gives 0.0036.
		return FidesExpression.of(FidesParamCode.PC_MIC_TABLE_L0_MECH);
	}

	@Override
	protected FidesExpression getN()
	{
		return FidesExpression.of("1.5");
	}

}
