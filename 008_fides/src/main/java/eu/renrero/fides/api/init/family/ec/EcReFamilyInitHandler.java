/*
 * Configures the ec_re reliability family. It registers the family and its input parameters, then
 * fills per-type lookup tables keyed by condition strings on EC_RE_TYPE (and, for type 08, on
 * mounting value and resistance band). It builds four laws (Eyring, Norris-Landzberg, Basquin,
 * Peck) whose lambda0 and cGamma are table lookups. setupHMCModifications fetches the registered
 * laws back by class and type and attaches conditional overrides, mostly for types 06 and 07.
 * Tables and laws are linked only through shared FidesParamCode names, so a renamed table code
 * must change in both places.
 */
package eu.renrero.fides.api.init.family.ec;

import static eu.renrero.fides.constants.FidesParamCode.EC_P_APPLIED;
import static eu.renrero.fides.constants.FidesParamCode.EC_P_RATED;
import static eu.renrero.fides.constants.FidesParamCode.EC_RE_TABLE_A;
import static eu.renrero.fides.constants.FidesParamCode.EC_RE_TYPE;
import static eu.renrero.fides.constants.FidesParamCode.HMC_MOUNT_TYPE;
import static eu.renrero.fides.constants.FidesParamCode.HMC_TABLE_C_MOULDING;
import static eu.renrero.fides.constants.FidesParamCode.T_AMBIENT;
import static eu.renrero.fides.constants.FidesParamListItemCode.EC_RE_TYPE_01;
import static eu.renrero.fides.constants.FidesParamListItemCode.EC_RE_TYPE_02;
import static eu.renrero.fides.constants.FidesParamListItemCode.EC_RE_TYPE_03;
import static eu.renrero.fides.constants.FidesParamListItemCode.EC_RE_TYPE_04;
import static eu.renrero.fides.constants.FidesParamListItemCode.EC_RE_TYPE_05;
import static eu.renrero.fides.constants.FidesParamListItemCode.EC_RE_TYPE_06;
import static eu.renrero.fides.constants.FidesParamListItemCode.EC_RE_TYPE_07;
import static eu.renrero.fides.constants.FidesParamListItemCode.EC_RE_TYPE_08;
import static eu.renrero.fides.constants.FidesParamListItemCode.EC_SMD_THL_01;
import static eu.renrero.fides.constants.FidesParamListItemCode.EC_SMD_THL_02;
import static eu.renrero.fides.constants.FidesParamListItemCode.HMC_MOUNT_TYPE_01;
import static eu.renrero.fides.constants.LawClass.EYRING;
import static eu.renrero.fides.constants.LawClass.NORRIS_LANDZBERG;
import static eu.renrero.fides.constants.LawClass.PECK;
import static eu.renrero.fides.constants.LawType.HUMIDITY;
import static eu.renrero.fides.constants.LawType.MECHANICAL;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.constants.FidesParamCode;
import eu.renrero.fides.constants.LawClass;
import eu.renrero.fides.constants.LawType;
import eu.renrero.fides.constants.MacroFamily;
import eu.renrero.fides.item.FidesExpression;
import eu.renrero.fides.persistence.model.law.LawBasquin;
import eu.renrero.fides.persistence.model.law.LawEyring;
import eu.renrero.fides.persistence.model.law.LawNorrisLandzberg;
import eu.renrero.fides.persistence.model.law.LawPeck;

public class EcReFamilyInitHandler extends AbstractEcFamilyInitHandler
{
	/**
	 * Kept on the instance; setupLaws creates it only while it is still null, so a second call
	 * reconfigures and re-registers the same object instead of building a new one.
	 */
	protected LawEyring thermoElecLaw;
	
	public EcReFamilyInitHandler(StandardFamilyDBInitializer familyDBInitializer)
	{
		super(familyDBInitializer);
	}

	@Override
	protected void setupFamily()
	{
		// Sensitivity is read from EC_RE_TABLE_C_SENSITIVITY for the current type. The
		// thermal-cycling and thermal-aging slots take named expressions as plain strings, and the
		// null slots leave packaging, humidity, mechanical and chemical unset here.
		registerFamily(MacroFamily.ELEC, "ec_re", 
				//cSensitivity
				FidesExpression.of(FidesParamCode.EC_RE_TABLE_C_SENSITIVITY), 
				//cPackaging
				null,
				//cEnvTemperatureCycling
				"pi_plac",
				//cEnvThermalAging
				"pi_pm_ec_re", 
				//cEnvHumidity 
				null,
				//cEnvMechanical 
				null,
				//cEnvChemical 
				null
				);

	}
	
	@Override
	protected void setupParams()
	{
		registerParam(FidesParamCode.EC_RE_TYPE, 2);

		registerParam(FidesParamCode.EC_SMD_OR_THROUGH_HOLE, true);

		registerParam(FidesParamCode.EC_OHM, true);

		registerParam(FidesParamCode.EC_NUMBER_OF_ELEMENTS, 2, true);

		registerParam(FidesParamCode.EC_P_RATED, 2);
		registerParam(FidesParamCode.EC_P_APPLIED);


		//Add the reference to the list of the values of the variable
		registerParamListItems(FidesParamCode.EC_RE_TYPE, EC_RE_TYPE_01, EC_RE_TYPE_02, EC_RE_TYPE_03, EC_RE_TYPE_04, EC_RE_TYPE_05,
				EC_RE_TYPE_06,EC_RE_TYPE_07,EC_RE_TYPE_08);

		// Only two values; the type 08 rows in setupTables test for each of them, so a third value
		// would match no type 08 row.
		registerParamListItems(FidesParamCode.EC_SMD_OR_THROUGH_HOLE, EC_SMD_THL_01, EC_SMD_THL_02);
	}

	/**
	 * Writes one row into each of six parallel tables under the same condition, so a type's
	 * lambda0, A and four cGamma values are always selected together. Argument order follows the
	 * column comment in setupTables.
	 */
	private void registerRowTable1(String condition, String l0Res, String A, String gTh, String gTC, String gMech, String gRH)
	{
		registerTableRow(FidesParamCode.EC_RE_TABLE_L0_RES, condition, l0Res);
		registerTableRow(FidesParamCode.EC_RE_TABLE_A, condition, A);
		registerTableRow(FidesParamCode.EC_RE_TABLE_G_THEL, condition, gTh);
		registerTableRow(FidesParamCode.EC_RE_TABLE_G_TCY, condition, gTC);
		registerTableRow(FidesParamCode.EC_RE_TABLE_G_MECH, condition, gMech);
		registerTableRow(FidesParamCode.EC_RE_TABLE_G_RH, condition, gRH);

	}

	@Override
	protected void setupTables()
	{
		// C sensitivity per resistor type
		registerTableRow(FidesParamCode.EC_RE_TABLE_C_SENSITIVITY,FidesParamCode.EC_RE_TYPE +" == "+ EC_RE_TYPE_01.getNumValue(), "3.55");	
		registerTableRow(FidesParamCode.EC_RE_TABLE_C_SENSITIVITY,FidesParamCode.EC_RE_TYPE +" == "+ EC_RE_TYPE_02.getNumValue(), "2.40");	
		registerTableRow(FidesParamCode.EC_RE_TABLE_C_SENSITIVITY,FidesParamCode.EC_RE_TYPE +" == "+ EC_RE_TYPE_03.getNumValue(), "1.83");	
		registerTableRow(FidesParamCode.EC_RE_TABLE_C_SENSITIVITY,FidesParamCode.EC_RE_TYPE +" == "+ EC_RE_TYPE_04.getNumValue(), "2.40");	
		registerTableRow(FidesParamCode.EC_RE_TABLE_C_SENSITIVITY,FidesParamCode.EC_RE_TYPE +" == "+ EC_RE_TYPE_05.getNumValue(), "1.95");	
		registerTableRow(FidesParamCode.EC_RE_TABLE_C_SENSITIVITY,FidesParamCode.EC_RE_TYPE +" == "+ EC_RE_TYPE_06.getNumValue(), "3.83");
		registerTableRow(FidesParamCode.EC_RE_TABLE_C_SENSITIVITY,FidesParamCode.EC_RE_TYPE +" == "+ EC_RE_TYPE_07.getNumValue(), "3.45");
		registerTableRow(FidesParamCode.EC_RE_TABLE_C_SENSITIVITY,FidesParamCode.EC_RE_TYPE +" == "+ EC_RE_TYPE_08.getNumValue(), "4.95");

		// RE Characteristic Values 
		/*0.Resistance Type 
		  1.Lambda0_Res
		  2.A
		  3.C_Gamma 				Thermal Electrical
		  4.G_Thermal_Cycling 		Thermal Cycling
		  5.G_Mechanical 			Mechanical
		  6.G_Humidity 				Humidity
		*/
		
		String condition = FidesParamCode.EC_RE_TYPE + " == " + EC_RE_TYPE_01.getNumValue();
		// Values are strings so they can also hold expressions, as the type 07 row does.
		registerRowTable1(condition, "0.1", "85", "0.04", "0.89", "0.01", "0.06");
		
		condition = FidesParamCode.EC_RE_TYPE + " == " + EC_RE_TYPE_02.getNumValue();
		registerRowTable1(condition, "0.4", "130", "0.04", "0.89", "0.01", "0.06");
		
		condition = FidesParamCode.EC_RE_TYPE + " == " + EC_RE_TYPE_03.getNumValue();
		registerRowTable1(condition, "0.3", "30", "0.02", "0.96", "0.01", "0.01");
		
		condition = FidesParamCode.EC_RE_TYPE + " == " + EC_RE_TYPE_04.getNumValue();
		registerRowTable1(condition, "0.4", "130", "0.01", "0.97", "0.01", "0.01");
		
		condition = FidesParamCode.EC_RE_TYPE + " == " + EC_RE_TYPE_05.getNumValue();
		registerRowTable1(condition, "0.3", "65", "0.42", "0.35", "0.22", "0.01");
		
		condition = FidesParamCode.EC_RE_TYPE + " == " + EC_RE_TYPE_06.getNumValue();
		registerRowTable1(condition, "0.01", "70", "0.01", "0.97", "0.01", "0.01");
		
		condition = FidesParamCode.EC_RE_TYPE + " == " + EC_RE_TYPE_07.getNumValue();
		// Lambda0 scales with the element count: with EC_NUMBER_OF_ELEMENTS = 4 it evaluates to
		// 0.01*2 = 0.02.
		registerRowTable1(condition, "0.01*sqrt("+FidesParamCode.EC_NUMBER_OF_ELEMENTS+")", "70", "0.01", "0.97", "0.01", "0.01");		
		
		// Type 08 splits into six rows by mounting value and resistance band: below 10, from 10 up
		// to but not including 100, and 100 or more. For example, EC_OHM = 50 with EC_SMD_THL_01
		// matches only the second of these rows and gives lambda0 0.21. EC_OHM = 10 falls in the
		// middle band and 100 in the top band.
		condition = FidesParamCode.EC_RE_TYPE+" == "+EC_RE_TYPE_08.getNumValue()+" && "+
				FidesParamCode.EC_SMD_OR_THROUGH_HOLE+" == "+EC_SMD_THL_01.getNumValue()+" && "+
				FidesParamCode.EC_OHM + " < 10";
		registerRowTable1(condition, "0.18", "85", "0.14", "0.53", "0.07", "0.26");
		
		condition = FidesParamCode.EC_RE_TYPE+" == "+EC_RE_TYPE_08.getNumValue()+" && "+
				FidesParamCode.EC_SMD_OR_THROUGH_HOLE+" == "+EC_SMD_THL_01.getNumValue()+" && "+
				FidesParamCode.EC_OHM + " < 100 && "+
				FidesParamCode.EC_OHM + " >= 10";
		registerRowTable1(condition, "0.21", "85", "0.10", "0.54", "0.06", "0.30");
		
		condition = FidesParamCode.EC_RE_TYPE+" == "+EC_RE_TYPE_08.getNumValue()+" && "+
				FidesParamCode.EC_SMD_OR_THROUGH_HOLE+" == "+EC_SMD_THL_01.getNumValue()+" && "+
				FidesParamCode.EC_OHM + " >= 100";
		registerRowTable1(condition, "0.25", "85", "0.07", "0.55", "0.05", "0.33");
		
		// Same three bands for the second mounting value; the bands do not overlap and together
		// cover every resistance value.
		condition = FidesParamCode.EC_RE_TYPE+" == "+EC_RE_TYPE_08.getNumValue()+" && "+
				FidesParamCode.EC_SMD_OR_THROUGH_HOLE+" == "+EC_SMD_THL_02.getNumValue()+" && "+
				FidesParamCode.EC_OHM + " < 10";
		registerRowTable1(condition, "0.14", "85", "0.18", "0.43", "0.08", "0.31");
		
		condition = FidesParamCode.EC_RE_TYPE+" == "+EC_RE_TYPE_08.getNumValue()+" && "+
				FidesParamCode.EC_SMD_OR_THROUGH_HOLE+" == "+EC_SMD_THL_02.getNumValue()+" && "+
				FidesParamCode.EC_OHM + " < 100 && "+
				FidesParamCode.EC_OHM + " >= 10";
		registerRowTable1(condition, "0.18", "85", "0.12", "0.44", "0.07", "0.37");
		
		condition = FidesParamCode.EC_RE_TYPE+" == "+EC_RE_TYPE_08.getNumValue()+" && "+
				FidesParamCode.EC_SMD_OR_THROUGH_HOLE+" == "+EC_SMD_THL_02.getNumValue()+" && "+
				FidesParamCode.EC_OHM + " >= 100";
		registerRowTable1(condition, "0.21", "85", "0.08", "0.45", "0.06", "0.41");
	}
	
	@Override
	protected void setupLaws()
	{
		if(thermoElecLaw == null)
			thermoElecLaw = new LawEyring();
		thermoElecLaw.setLambda0(FidesExpression.of(FidesParamCode.EC_RE_TABLE_L0_RES));
		thermoElecLaw.setCGamma(FidesExpression.of(FidesParamCode.EC_RE_TABLE_G_THEL));
		
		// Amplitude is IS_ON itself, while the humidity law uses 1 - IS_ON: with IS_ON = 1 this
		// law gets amplitude 1 and humidity 0, and with IS_ON = 0 the reverse.
		thermoElecLaw.setCAmplitude(FidesExpression.of(FidesParamCode.IS_ON));
		
		thermoElecLaw.setEa(FidesExpression.of("0.15"));
		
		
		thermoElecLaw.setFormulaD(FidesExpression.of("1/293"));
		// Adds the self-heating term A*Papplied/Prated to T_AMBIENT + 273. For example, type 01 (A
		// = 85) at ambient 40 with Papplied/Prated = 0.5 gives 1/(40+273+42.5) = 1/355.5. An
		// EC_P_RATED of zero would divide by zero in this expression.
		thermoElecLaw.setFormulaE(FidesExpression.of("1/(%s+273+(%s*%s/%s))",T_AMBIENT,EC_RE_TABLE_A,EC_P_APPLIED,EC_P_RATED));

		registerLaw(thermoElecLaw, LawType.THERMO_ELEC, null);
		
		// The three laws below are new objects on every call. All four laws read lambda0 from the
		// same EC_RE_TABLE_L0_RES row and differ in which cGamma column they use.
		LawNorrisLandzberg tCyclingLaw = new LawNorrisLandzberg();
		
		tCyclingLaw.setLambda0(FidesExpression.of(FidesParamCode.EC_RE_TABLE_L0_RES));
		tCyclingLaw.setCGamma(FidesExpression.of(FidesParamCode.EC_RE_TABLE_G_TCY));
		tCyclingLaw.setN0(FidesExpression.of("2"));
		tCyclingLaw.setTheta0(FidesExpression.of("2"));
		tCyclingLaw.setP(FidesExpression.of("1/3"));
		tCyclingLaw.setDeltaT0(FidesExpression.of("20"));
		tCyclingLaw.setM(FidesExpression.of("1.9"));
		tCyclingLaw.setEa(FidesExpression.of("0.122"));
		tCyclingLaw.setT0(FidesExpression.of("20"));
		
		registerLaw(tCyclingLaw, LawType.THERMAL_CYCLING, null);
		
		LawBasquin mechaLaw = new LawBasquin();
		mechaLaw.setLambda0(FidesExpression.of(FidesParamCode.EC_RE_TABLE_L0_RES));
		mechaLaw.setCGamma(FidesExpression.of(FidesParamCode.EC_RE_TABLE_G_MECH));
		mechaLaw.setGrms0(FidesExpression.of("0.5"));
		mechaLaw.setP(FidesExpression.of("1.5"));
		
		registerLaw(mechaLaw, LawType.MECHANICAL, null);
	
		LawPeck rhLaw = new LawPeck();
		rhLaw.setLambda0(FidesExpression.of(FidesParamCode.EC_RE_TABLE_L0_RES));
		rhLaw.setCGamma(FidesExpression.of(FidesParamCode.EC_RE_TABLE_G_RH));
		rhLaw.setCAmplitude(FidesExpression.of("(1-%s)",FidesParamCode.IS_ON));
		rhLaw.setRh0(FidesExpression.of("70"));
		rhLaw.setP(FidesExpression.of("4.4"));
		rhLaw.setEa(FidesExpression.of("0.9"));
		rhLaw.setT0(FidesExpression.of("20"));
		
		registerLaw(rhLaw, LawType.HUMIDITY, null);
	}
	
	@Override
	protected void setupHMCModifications()
	{
		// The base class's modifiers are registered first, and the ones below are added after
		// them.
		super.setupHMCModifications();
		
		FidesExpression resistorChipCondition = FidesExpression.of(EC_RE_TYPE+" == "+EC_RE_TYPE_06.getNumValue());
		FidesExpression resistorNetworkCondition = FidesExpression.of(EC_RE_TYPE+" == "+EC_RE_TYPE_07.getNumValue());
		
		// Looked up from the registry by class and type rather than taken from the field. The null
		// check skips these modifiers when nothing is registered under that key.
		LawEyring thermoElecLaw = (LawEyring) getRegisteredLaw(EYRING, LawType.THERMO_ELEC, null);
		
		if(thermoElecLaw != null)
		{
			// Sets the amplitude to 0 for types 06 and 07 in place of IS_ON. The property name is
			// a plain string, so it must match the law's property with no compiler check.
			registerLawModifier(thermoElecLaw, "cAmplitude", resistorChipCondition, FidesExpression.of("0"));
			registerLawModifier(thermoElecLaw, "cAmplitude", resistorNetworkCondition, FidesExpression.of("0"));
		}
		
		LawNorrisLandzberg tCyclingLaw = (LawNorrisLandzberg) getRegisteredLaw(NORRIS_LANDZBERG, LawType.THERMAL_CYCLING, null);
		
		if(tCyclingLaw != null)
		{
			// Shared by both type conditions below; p and m change only when the mount type equals
			// the first list item.
			FidesExpression changeTcyLawCondition = FidesExpression.of(HMC_MOUNT_TYPE+" == "+HMC_MOUNT_TYPE_01.getNumValue());
			
			// The condition is the constant expression 1, so the moulding factor from
			// HMC_TABLE_C_MOULDING is set for every type.
			registerLawModifier(tCyclingLaw, "cMoulding", 
					FidesExpression.of("1"), FidesExpression.of(HMC_TABLE_C_MOULDING));
			
			//Resistor chip overrides; p and m also change for the first mount type
			registerLawModifier(tCyclingLaw, "lambda0", resistorChipCondition, FidesExpression.of("0.01"));
			// For type 06 the table gives cGamma 0.97, which is replaced here by 1; the lambda0 of
			// 0.01 above equals the table value.
			registerLawModifier(tCyclingLaw, "cGamma", resistorChipCondition, FidesExpression.of("1"));
			// Both conditions are joined with &&, so p becomes 0 (and m becomes 4 below) only for
			// type 06 on the first mount type. Other mounts keep p = 1/3 and m = 1.9 from
			// setupLaws.
			registerLawModifier(tCyclingLaw, "p", 
					FidesExpression.concat("&&", resistorChipCondition, changeTcyLawCondition), 
					FidesExpression.of("0"));
			registerLawModifier(tCyclingLaw, "m",
					FidesExpression.concat("&&", resistorChipCondition, changeTcyLawCondition), 
					FidesExpression.of("4"));
			
			//Resistor network overrides; p and m also change for the first mount type
			registerLawModifier(tCyclingLaw, "lambda0", resistorNetworkCondition, FidesExpression.of("0.059"));
			// Under this condition the lambda0 above replaces the table's 0.01*sqrt(n) with the
			// constant 0.059, so the element count no longer affects the cycling law for type 07.
			registerLawModifier(tCyclingLaw, "cGamma", resistorNetworkCondition, FidesExpression.of("1"));
			registerLawModifier(tCyclingLaw, "p", 
					FidesExpression.concat("&&", resistorNetworkCondition, changeTcyLawCondition), 
					FidesExpression.of("0"));
			registerLawModifier(tCyclingLaw, "m", 
					FidesExpression.concat("&&", resistorNetworkCondition, changeTcyLawCondition), 
					FidesExpression.of("4"));

		}
		
		// Fetched the same way for the mechanical type; its two modifiers set cAmplitude to 0 for
		// types 06 and 07.
		LawBasquin mechaLaw = (LawBasquin) getRegisteredLaw(LawClass.BASQUIN, MECHANICAL, null);
				
		if(thermoElecLaw != null) 
		{
			registerLawModifier(mechaLaw, "cAmplitude", resistorChipCondition, FidesExpression.of("0"));
			registerLawModifier(mechaLaw, "cAmplitude", resistorNetworkCondition, FidesExpression.of("0"));
		}
		
		// Together with the thermo-electrical modifier above, this zeroes both IS_ON-dependent
		// amplitudes for types 06 and 07, whatever IS_ON is.
		LawPeck peckLaw = (LawPeck) getRegisteredLaw(PECK, HUMIDITY, null);
		
		if(peckLaw != null)
		{
			registerLawModifier(peckLaw, "cAmplitude", resistorChipCondition, FidesExpression.of("0"));
			registerLawModifier(peckLaw, "cAmplitude", resistorNetworkCondition, FidesExpression.of("0"));
		}
	}
}
