/*
 * Defines the pc_pcp family. The mount parameter PC_MOUNT_PT, together with its two list items,
 * selects one row in each of four tables. The humidity, solder-joint cycling, mechanical and ECW
 * factors read those tables. The thermal base rate, thermal activation energy, delta-T and alpha
 * are fixed at 0, and getTO is the only factor scaled by IS_ON.
 */
package eu.renrero.fides.api.init.family.pc;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.constants.FidesParamCode;
import eu.renrero.fides.constants.FidesParamListItemCode;
import eu.renrero.fides.item.FidesExpression;

public class PcPcpFamilyInitHandler extends AbstractPcFamilyInitHandler
{
	public PcPcpFamilyInitHandler(StandardFamilyDBInitializer familyDBInitializer)
	{
		super(familyDBInitializer);
	}

	@Override
	protected void setupParams()
	{
		registerParam(FidesParamCode.PC_MOUNT_PT);
		// Registers list items 01 and 02 for the mount parameter; the conditions in setupTables
		// compare against their numeric values.
		registerParamListItems(FidesParamCode.PC_MOUNT_PT, FidesParamListItemCode.PC_MOUNT_PT_01, FidesParamListItemCode.PC_MOUNT_PT_02);
	}

	@Override
	protected void setupTables()
	{
		// conditionInf matches item 01 and conditionSupp matches item 02, so every table here has
		// exactly two rows.
		String conditionInf = FidesParamCode.PC_MOUNT_PT + " == " + FidesParamListItemCode.PC_MOUNT_PT_01.getNumValue();
		String conditionSupp = FidesParamCode.PC_MOUNT_PT + " == " + FidesParamListItemCode.PC_MOUNT_PT_02.getNumValue();

		// PC_PCP_TABLE_L0_RH
		registerTableRow(FidesParamCode.PC_PCP_TABLE_L0_RH, conditionInf, "0.09");
		// Item 02 values are about four times the item 01 values in each table, for example 0.36
		// against 0.09 here.
		registerTableRow(FidesParamCode.PC_PCP_TABLE_L0_RH, conditionSupp, "0.36");

		// PC_PCP_TABLE_L0_TCYSOLJOINT
		registerTableRow(FidesParamCode.PC_PCP_TABLE_L0_TCYSOLJOINT, conditionInf, "0.30");
		registerTableRow(FidesParamCode.PC_PCP_TABLE_L0_TCYSOLJOINT, conditionSupp, "1.2");

		// PC_PCP_TABLE_L0_MECH
		registerTableRow(FidesParamCode.PC_PCP_TABLE_L0_MECH, conditionInf, "0.10");
		registerTableRow(FidesParamCode.PC_PCP_TABLE_L0_MECH, conditionSupp, "0.40");

		// PC_PCP_TABLE_LECW
		registerTableRow(FidesParamCode.PC_PCP_TABLE_LECW, conditionInf, "0.022");
		registerTableRow(FidesParamCode.PC_PCP_TABLE_LECW, conditionSupp, "0.087");
	}

	@Override
	protected String getFamilyCode()
	{
		return "pc_pcp";
	}

	@Override
	protected FidesExpression getCSensitivity()
	{
		return FidesExpression.of("6.5");
	}

	@Override
	protected FidesExpression getLambda0Th()
	{
		// The thermal base rate is 0 here, as are getEaTh, getDeltaT and getAlpha; only the
		// table-driven factors change with the mount choice.
		return FidesExpression.of("0");
	}

	@Override
	protected FidesExpression getLambdaEcw()
	{
		// Reads the ECW table directly without an IS_ON factor, so it gives 0.022 or 0.087 by
		// mount.
		return FidesExpression.of(FidesParamCode.PC_PCP_TABLE_LECW);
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
		// Mount item 01 yields 0.09 and item 02 yields 0.36.
		return FidesExpression.of(FidesParamCode.PC_PCP_TABLE_L0_RH);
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
		// Reads the solder-joint table, so the value is 0.30 or 1.2 depending on the mount item.
		return FidesExpression.of(FidesParamCode.PC_PCP_TABLE_L0_TCYSOLJOINT);
	}

	@Override
	protected FidesExpression getMJB()
	{
		return FidesExpression.of("1.9");
	}

	@Override
	protected FidesExpression getLambda0Mech()
	{
		return FidesExpression.of(FidesParamCode.PC_PCP_TABLE_L0_MECH);
	}

	@Override
	protected FidesExpression getN()
	{
		return FidesExpression.of("1.5");
	}

}
