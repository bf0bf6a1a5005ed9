/*
 * Defines the pc_pbsi family. One load-type parameter drives a two-row table read by getLambdaEcw.
 * The thermal factors are multiplied by IS_ON, so they fall to 0 when IS_ON is 0. The humidity,
 * cycling and mechanical factors are fixed constants that do not depend on IS_ON.
 */
package eu.renrero.fides.api.init.family.pc;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.constants.FidesParamCode;
import eu.renrero.fides.constants.FidesParamListItemCode;
import eu.renrero.fides.item.FidesExpression;

public class PcPbsiFamilyInitHandler extends AbstractPcFamilyInitHandler
{
	public PcPbsiFamilyInitHandler(StandardFamilyDBInitializer familyDBInitializer)
	{
		super(familyDBInitializer);
	}

	@Override
	protected void setupParams()
	{
		registerParam(FidesParamCode.PC_LOAD_TYPE);
	}

	@Override
	protected void setupTables()
	{
		// Both conditions compare the load-type code with the numeric value of list item 01 or 02;
		// each table row below matches one of them.
		String conditionResistive = FidesParamCode.PC_LOAD_TYPE + " == " + FidesParamListItemCode.PC_LOAD_TYPE_01.getNumValue();	
		String conditionNonResistive = FidesParamCode.PC_LOAD_TYPE + " == " + FidesParamListItemCode.PC_LOAD_TYPE_02.getNumValue();	
		
		// PC_PBSI_TABLE_LECW
		registerTableRow(FidesParamCode.PC_PBSI_TABLE_LECW, conditionResistive, "0.030");
		registerTableRow(FidesParamCode.PC_PBSI_TABLE_LECW, conditionNonResistive, "0.59");
	}

	@Override
	protected String getFamilyCode()
	{
		return "pc_pbsi";
	}

	@Override
	protected FidesExpression getCSensitivity()
	{
		return FidesExpression.of("7.45");
	}

	@Override
	protected FidesExpression getLambda0Th()
	{
		return FidesExpression.of("%s * 0.45", FidesParamCode.IS_ON);
	}

	@Override
	protected FidesExpression getLambdaEcw()
	{
		// Both inputs apply here. With IS_ON at 1 and load type 02 this evaluates to 1 * 0.59 =
		// 0.59; with IS_ON at 0 it is 0 for either load type.
		return FidesExpression.of("%s * %s", FidesParamCode.IS_ON, FidesParamCode.PC_PBSI_TABLE_LECW);
	}

	@Override
	protected FidesExpression getEaTh()
	{
		return FidesExpression.of("%s * 0.25", FidesParamCode.IS_ON);
	}

	@Override
	protected FidesExpression getTO()
	{
		// With IS_ON at 1 the value is 40, and at 0 it is 0; getEaTh, getDeltaT and getAlpha
		// follow the same pattern.
		return FidesExpression.of("%s * 40", FidesParamCode.IS_ON);
	}

	@Override
	protected FidesExpression getDeltaT()
	{
		return FidesExpression.of("%s * 52", FidesParamCode.IS_ON);
	}

	@Override
	protected FidesExpression getAlpha()
	{
		return FidesExpression.of("%s * 0.024", FidesParamCode.IS_ON);
	}

	@Override
	protected FidesExpression getLambda0Rh()
	{
		// Not multiplied by IS_ON, so 0.070 applies whatever that parameter holds.
		return FidesExpression.of("0.070");
	}

	@Override
	protected FidesExpression getEaRh()
	{
		return FidesExpression.of("0.9");
	}

	@Override
	protected FidesExpression getLambda0TCyB()
	{
		return FidesExpression.of("0");
	}

	@Override
	protected FidesExpression getMB()
	{
		return FidesExpression.of("1");
	}

	@Override
	protected FidesExpression getLambda0TCyJB()
	{
		return FidesExpression.of("0.041");
	}

	@Override
	protected FidesExpression getMJB()
	{
		return FidesExpression.of("1.9");
	}

	@Override
	protected FidesExpression getLambda0Mech()
	{
		return FidesExpression.of("0.32");
	}

	@Override
	protected FidesExpression getN()
	{
		return FidesExpression.of("1.5");
	}

}
