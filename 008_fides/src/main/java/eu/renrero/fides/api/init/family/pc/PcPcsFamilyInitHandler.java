/*
 * Defines the pc_pcs family with the same shape as pc_pcp but larger table values. PC_MOUNT_PT
 * picks one of two rows in each of the humidity, solder-joint cycling, mechanical and ECW tables.
 * The remaining factors are constants, and getTO alone is scaled by IS_ON. setupParams registers
 * only the parameter itself; the table conditions refer to its list items by numeric value.
 */
package eu.renrero.fides.api.init.family.pc;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.constants.FidesParamCode;
import eu.renrero.fides.constants.FidesParamListItemCode;
import eu.renrero.fides.item.FidesExpression;

public class PcPcsFamilyInitHandler extends AbstractPcFamilyInitHandler
{
	public PcPcsFamilyInitHandler(StandardFamilyDBInitializer familyDBInitializer)
	{
		super(familyDBInitializer);
	}

	@Override
	protected void setupParams()
	{
		registerParam(FidesParamCode.PC_MOUNT_PT);
	}

	@Override
	protected void setupTables()
	{
		// Each condition compares the mount code with the numeric value of item 01 or 02, so a
		// mount value equal to neither matches no row.
		String conditionInf = FidesParamCode.PC_MOUNT_PT + " == " + FidesParamListItemCode.PC_MOUNT_PT_01.getNumValue();
		String conditionSupp = FidesParamCode.PC_MOUNT_PT + " == " + FidesParamListItemCode.PC_MOUNT_PT_02.getNumValue();

		// PC_PCS_TABLE_L0_RH
		registerTableRow(FidesParamCode.PC_PCS_TABLE_L0_RH, conditionInf, "1.2");
		// For mount item 02 the humidity table yields 4.9, against 1.2 for item 01.
		registerTableRow(FidesParamCode.PC_PCS_TABLE_L0_RH, conditionSupp, "4.9");

		// PC_PCS_TABLE_L0_TCYSOLJOINT
		registerTableRow(FidesParamCode.PC_PCS_TABLE_L0_TCYSOLJOINT, conditionInf, "4.1");
		// Solder-joint cycling rises from 4.1 to 16 between the two mount items.
		registerTableRow(FidesParamCode.PC_PCS_TABLE_L0_TCYSOLJOINT, conditionSupp, "16");

		// PC_PCS_TABLE_L0_MECH
		registerTableRow(FidesParamCode.PC_PCS_TABLE_L0_MECH, conditionInf, "1.4");
		registerTableRow(FidesParamCode.PC_PCS_TABLE_L0_MECH, conditionSupp, "5.5");

		// PC_PCS_TABLE_LECW
		registerTableRow(FidesParamCode.PC_PCS_TABLE_LECW, conditionInf, "0.30");
		registerTableRow(FidesParamCode.PC_PCS_TABLE_LECW, conditionSupp, "1.2");
	}

	@Override
	protected String getFamilyCode()
	{
		return "pc_pcs";
	}

	@Override
	protected FidesExpression getCSensitivity()
	{
		return FidesExpression.of("6.5");
	}

	@Override
	protected FidesExpression getLambda0Th()
	{
		return FidesExpression.of("0");
	}

	@Override
	protected FidesExpression getLambdaEcw()
	{
		// Reads the ECW table directly without an IS_ON factor, so it gives 0.30 or 1.2 by mount
		// whatever IS_ON holds.
		return FidesExpression.of(FidesParamCode.PC_PCS_TABLE_LECW);
	}

	@Override
	protected FidesExpression getEaTh()
	{
		return FidesExpression.of("0");
	}

	@Override
	protected FidesExpression getTO()
	{
		// Gives 40 when IS_ON is 1 and 0 when it is 0.
		return FidesExpression.of("%s * 40", FidesParamCode.IS_ON);
	}

	@Override
	protected FidesExpression getDeltaT()
	{
		return FidesExpression.of("0");
	}

	@Override
	protected FidesExpression getAlpha()
	{
		return FidesExpression.of("0");
	}

	@Override
	protected FidesExpression getLambda0Rh()
	{
		// Returns the humidity table code, so mount item 01 yields 1.2.
		return FidesExpression.of(FidesParamCode.PC_PCS_TABLE_L0_RH);
	}

	@Override
	protected FidesExpression getEaRh()
	{
		return FidesExpression.of("0.8");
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
		return FidesExpression.of(FidesParamCode.PC_PCS_TABLE_L0_TCYSOLJOINT);
	}

	@Override
	protected FidesExpression getMJB()
	{
		return FidesExpression.of("1.9");
	}

	@Override
	protected FidesExpression getLambda0Mech()
	{
		// Reads the mechanical table, so mount item 02 yields 5.5.
		return FidesExpression.of(FidesParamCode.PC_PCS_TABLE_L0_MECH);
	}

	@Override
	protected FidesExpression getN()
	{
		return FidesExpression.of("1.5");
	}

}
