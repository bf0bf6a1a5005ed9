/*
 * Defines one ELEC component family: a six-valued technology parameter plus rated and applied
 * voltage parameters, per-technology lookup tables, three failure laws and conditional law
 * overrides. Each technology value keys one row in each of six tables, and the laws name those
 * tables by parameter code, so choosing a technology picks the law inputs. The override step
 * fetches the laws by class, type and a null third key, so it only has an effect if the laws were
 * registered first. Every modifier pairs a condition expression with a replacement expression for
 * one named law field.
 */
package eu.renrero.fides.api.init.family.ec;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.constants.FidesParamCode;
import eu.renrero.fides.constants.FidesParamListItemCode;
import eu.renrero.fides.constants.LawClass;
import eu.renrero.fides.constants.LawType;
import eu.renrero.fides.constants.MacroFamily;
import eu.renrero.fides.item.FidesExpression;
import eu.renrero.fides.persistence.model.law.LawBasquin;
import eu.renrero.fides.persistence.model.law.LawEyring;
import eu.renrero.fides.persistence.model.law.LawNorrisLandzberg;

public class EcTcFamilyInitHandler extends AbstractEcFamilyInitHandler {

	public EcTcFamilyInitHandler(StandardFamilyDBInitializer familyDBInitializer) {
		super(familyDBInitializer);
	}

	@Override
	protected void setupFamily() {
		// The base rate is the literal expression "7.43", and two further names are passed as
		// plain strings. All other slots are null.
		registerFamily(MacroFamily.ELEC, "ec_tc", FidesExpression.of("7.43"), null, "pi_plac", "pi_pm_ec_tc", null,
				null, null);
	}

	@Override
	protected void setupParams() {
		registerParam(FidesParamCode.EC_TC_TECHNOLOGY);
		registerParam(FidesParamCode.EC_V_RATED);
		registerParam(FidesParamCode.EC_V_APPLIED);

		// Six list items are registered here, and setupTables writes exactly one row per table for
		// each of them. Adding an item without adding its table rows leaves no matching row for
		// that technology.
		registerParamListItems(FidesParamCode.EC_TC_TECHNOLOGY, FidesParamListItemCode.EC_TC_TECH_01,
				FidesParamListItemCode.EC_TC_TECH_02, FidesParamListItemCode.EC_TC_TECH_03,
				FidesParamListItemCode.EC_TC_TECH_04, FidesParamListItemCode.EC_TC_TECH_05,
				FidesParamListItemCode.EC_TC_TECH_06);
	}

	@Override
	protected void setupTables() {
		String conditionExpr;

		// Each condition is the parameter code, " == " and the item's numeric value, so a row
		// applies when the chosen technology equals that number. Six tables times six technologies
		// gives 36 rows. EA is 0.15 throughout, while S_REF is 0.6 for items 01 to 03 and 0.4 for
		// items 04 to 06.
		conditionExpr = FidesParamCode.EC_TC_TECHNOLOGY + " == " + FidesParamListItemCode.EC_TC_TECH_01.getNumValue();
		registerTableRow(FidesParamCode.EC_TC_TABLE_L0_CAP, conditionExpr, "0.77");
		registerTableRow(FidesParamCode.EC_TC_TABLE_EA, conditionExpr, "0.15");
		registerTableRow(FidesParamCode.EC_TC_TABLE_S_REF, conditionExpr, "0.6");
		registerTableRow(FidesParamCode.EC_TC_TABLE_G_THEL, conditionExpr, "0.87");
		registerTableRow(FidesParamCode.EC_TC_TABLE_G_TCY, conditionExpr, "0.01");
		registerTableRow(FidesParamCode.EC_TC_TABLE_G_MECH, conditionExpr, "0.12");

		conditionExpr = FidesParamCode.EC_TC_TECHNOLOGY + " == " + FidesParamListItemCode.EC_TC_TECH_02.getNumValue();
		registerTableRow(FidesParamCode.EC_TC_TABLE_L0_CAP, conditionExpr, "0.33");
		registerTableRow(FidesParamCode.EC_TC_TABLE_EA, conditionExpr, "0.15");
		registerTableRow(FidesParamCode.EC_TC_TABLE_S_REF, conditionExpr, "0.6");
		registerTableRow(FidesParamCode.EC_TC_TABLE_G_THEL, conditionExpr, "0.81");
		registerTableRow(FidesParamCode.EC_TC_TABLE_G_TCY, conditionExpr, "0.01");
		registerTableRow(FidesParamCode.EC_TC_TABLE_G_MECH, conditionExpr, "0.18");

		conditionExpr = FidesParamCode.EC_TC_TECHNOLOGY + " == " + FidesParamListItemCode.EC_TC_TECH_03.getNumValue();
		registerTableRow(FidesParamCode.EC_TC_TABLE_L0_CAP, conditionExpr, "0.05");
		registerTableRow(FidesParamCode.EC_TC_TABLE_EA, conditionExpr, "0.15");
		registerTableRow(FidesParamCode.EC_TC_TABLE_S_REF, conditionExpr, "0.6");
		registerTableRow(FidesParamCode.EC_TC_TABLE_G_THEL, conditionExpr, "0.88");
		registerTableRow(FidesParamCode.EC_TC_TABLE_G_TCY, conditionExpr, "0.04");
		registerTableRow(FidesParamCode.EC_TC_TABLE_G_MECH, conditionExpr, "0.08");

		conditionExpr = FidesParamCode.EC_TC_TECHNOLOGY + " == " + FidesParamListItemCode.EC_TC_TECH_04.getNumValue();
		registerTableRow(FidesParamCode.EC_TC_TABLE_L0_CAP, conditionExpr, "1.09");
		registerTableRow(FidesParamCode.EC_TC_TABLE_EA, conditionExpr, "0.15");
		registerTableRow(FidesParamCode.EC_TC_TABLE_S_REF, conditionExpr, "0.4");
		registerTableRow(FidesParamCode.EC_TC_TABLE_G_THEL, conditionExpr, "0.86");
		registerTableRow(FidesParamCode.EC_TC_TABLE_G_TCY, conditionExpr, "0.12");
		registerTableRow(FidesParamCode.EC_TC_TABLE_G_MECH, conditionExpr, "0.02");

		conditionExpr = FidesParamCode.EC_TC_TECHNOLOGY + " == " + FidesParamListItemCode.EC_TC_TECH_05.getNumValue();
		registerTableRow(FidesParamCode.EC_TC_TABLE_L0_CAP, conditionExpr, "0.54");
		registerTableRow(FidesParamCode.EC_TC_TABLE_EA, conditionExpr, "0.15");
		registerTableRow(FidesParamCode.EC_TC_TABLE_S_REF, conditionExpr, "0.4");
		registerTableRow(FidesParamCode.EC_TC_TABLE_G_THEL, conditionExpr, "0.84");
		registerTableRow(FidesParamCode.EC_TC_TABLE_G_TCY, conditionExpr, "0.14");
		registerTableRow(FidesParamCode.EC_TC_TABLE_G_MECH, conditionExpr, "0.02");

		conditionExpr = FidesParamCode.EC_TC_TECHNOLOGY + " == " + FidesParamListItemCode.EC_TC_TECH_06.getNumValue();
		registerTableRow(FidesParamCode.EC_TC_TABLE_L0_CAP, conditionExpr, "0.25");
		registerTableRow(FidesParamCode.EC_TC_TABLE_EA, conditionExpr, "0.15");
		registerTableRow(FidesParamCode.EC_TC_TABLE_S_REF, conditionExpr, "0.4");
		registerTableRow(FidesParamCode.EC_TC_TABLE_G_THEL, conditionExpr, "0.94");
		registerTableRow(FidesParamCode.EC_TC_TABLE_G_TCY, conditionExpr, "0.04");
		registerTableRow(FidesParamCode.EC_TC_TABLE_G_MECH, conditionExpr, "0.02");

	}

	@Override
	protected void setupLaws() {
		// Law 1: Thermo-electric (Eyring)
		LawEyring thermoElecLaw = new LawEyring();
		// lambda0 and cGamma point at table codes rather than numbers, so their values follow from
		// the technology row. For example, TECH_02 gives 0.33 and 0.81.
		thermoElecLaw.setLambda0(FidesExpression.of(FidesParamCode.EC_TC_TABLE_L0_CAP));
		// The amplitude is the IS_ON parameter itself rather than a constant.
		thermoElecLaw.setCAmplitude(FidesExpression.of(FidesParamCode.IS_ON));
		thermoElecLaw.setCGamma(FidesExpression.of(FidesParamCode.EC_TC_TABLE_G_THEL));

		// Formula: ((1/S_REF) * (V_APPLIED / V_RATED))^3
		thermoElecLaw.setFormulaG(FidesExpression.of("((1/%s)*(%s/%s))^3", FidesParamCode.EC_TC_TABLE_S_REF,
				FidesParamCode.EC_V_APPLIED, FidesParamCode.EC_V_RATED));

		// G cubes the voltage ratio scaled by 1/S_REF. With S_REF 0.6, 6 V applied and 10 V rated,
		// the ratio term is (1/0.6)*(0.6) = 1, so G = 1.
		thermoElecLaw.setEa(FidesExpression.of(FidesParamCode.EC_TC_TABLE_EA));
		// D is fixed at 1/293, which is 20 plus the 273 offset. E applies the same offset to
		// T_AMBIENT, so 40 gives 1/313.
		thermoElecLaw.setFormulaD(FidesExpression.of("1/293"));
		thermoElecLaw.setFormulaE(FidesExpression.of("1/(%s+273)", FidesParamCode.T_AMBIENT));

		// setupHMCModifications finds this law again by EYRING, THERMO_ELEC and null, so a change
		// to the type or key here must be made there as well.
		registerLaw(thermoElecLaw, LawType.THERMO_ELEC, null);

		// Law 2: Thermal cycling to solder joint (Norris-Landzberg)
		LawNorrisLandzberg tCyclingSolJointLaw = new LawNorrisLandzberg();
		// Only lambda0 and cGamma depend on the technology. The remaining Norris-Landzberg inputs
		// are literal constants shared by every technology.
		tCyclingSolJointLaw.setLambda0(FidesExpression.of(FidesParamCode.EC_TC_TABLE_L0_CAP));
		tCyclingSolJointLaw.setCGamma(FidesExpression.of(FidesParamCode.EC_TC_TABLE_G_TCY));
		tCyclingSolJointLaw.setN0(FidesExpression.of("2"));
		tCyclingSolJointLaw.setTheta0(FidesExpression.of("2"));
		tCyclingSolJointLaw.setP(FidesExpression.of("1/3"));
		tCyclingSolJointLaw.setDeltaT0(FidesExpression.of("20"));
		tCyclingSolJointLaw.setM(FidesExpression.of("1.9"));
		tCyclingSolJointLaw.setEa(FidesExpression.of("0.122"));
		tCyclingSolJointLaw.setT0(FidesExpression.of("20"));

		registerLaw(tCyclingSolJointLaw, LawType.THERMAL_CYCLING, null);

		// Law 3: Mechanical stress (Basquin)
		LawBasquin mechaLaw = new LawBasquin();
		// The reference Grms of 0.5 and exponent 1.5 are constants. lambda0 and cGamma come from
		// the technology tables.
		mechaLaw.setLambda0(FidesExpression.of(FidesParamCode.EC_TC_TABLE_L0_CAP));
		mechaLaw.setGrms0(FidesExpression.of("0.5"));
		mechaLaw.setP(FidesExpression.of("1.5"));
		mechaLaw.setCGamma(FidesExpression.of(FidesParamCode.EC_TC_TABLE_G_MECH));

		registerLaw(mechaLaw, LawType.MECHANICAL, null);
	}

	@Override
	protected void setupHMCModifications() {
		// The base class modifiers are registered before the technology-specific ones added below.
		super.setupHMCModifications();

		// Thermo-electric law
		FidesExpression solidTCCondition = FidesExpression.of(FidesParamCode.EC_TC_TECHNOLOGY + " == "
				+ FidesParamListItemCode.EC_TC_TECH_05.getNumValue());

		// A null result means no matching law was registered, and every thermo-electric override
		// is then skipped without error.
		LawEyring thermoElecLaw = (LawEyring) getRegisteredLaw(LawClass.EYRING, LawType.THERMO_ELEC, null);
		if (thermoElecLaw != null) {
			// All three overrides apply only when TECH_05 is chosen. The lambda0 of 0.54 matches
			// TECH_05's table value, cGamma becomes 0.85 where the table gives 0.84, and formulaG
			// hard-codes the 0.4 that TECH_05 also has as S_REF.
			registerLawModifier(thermoElecLaw, "lambda0", solidTCCondition, FidesExpression.of("0.54"));
			registerLawModifier(thermoElecLaw, "cGamma", solidTCCondition, FidesExpression.of("0.85"));
			registerLawModifier(thermoElecLaw, "formulaG", solidTCCondition,
					FidesExpression.of("((1/0.4)*(%s/%s))^3", FidesParamCode.EC_V_APPLIED, FidesParamCode.EC_V_RATED));
		}

		// Thermal cycling law
		LawNorrisLandzberg tCyclingLaw = (LawNorrisLandzberg) getRegisteredLaw(LawClass.NORRIS_LANDZBERG,
				LawType.THERMAL_CYCLING, null);

		// cMoulding uses the constant condition "1" rather than a technology test, while
		// lambda0 becomes 0.54 only for TECH_05. p and m change only when TECH_05 and mount
		// type 01 both hold.
		if (tCyclingLaw != null) {
			// Condition on mount type 01
			FidesExpression changeTcyLawCondition = FidesExpression
					.of(FidesParamCode.HMC_MOUNT_TYPE + " == " + FidesParamListItemCode.HMC_MOUNT_TYPE_01.getNumValue());

			// cMoulding modifications
			registerLawModifier(tCyclingLaw, "cMoulding", FidesExpression.of("1"),
					FidesExpression.of(FidesParamCode.HMC_TABLE_C_MOULDING));
			// lambda0 modifications
			registerLawModifier(tCyclingLaw, "lambda0", solidTCCondition, FidesExpression.of("0.54"));
			// cGamma modifications
			registerLawModifier(tCyclingLaw, "cGamma", solidTCCondition, FidesExpression.of("0.15"));

			// p modifications
			registerLawModifier(tCyclingLaw, "p",
					FidesExpression.concat("&&", solidTCCondition, changeTcyLawCondition),
					FidesExpression.of("0"));
			// m modifications
			registerLawModifier(tCyclingLaw, "m", 
					FidesExpression.concat("&&", solidTCCondition, changeTcyLawCondition),
					FidesExpression.of("4"));
		}

		// Mechanical law
		LawBasquin mechaLaw = (LawBasquin) getRegisteredLaw(LawClass.BASQUIN, LawType.MECHANICAL, null);
		// The Basquin law is fetched with the same class, type and null key used in setupLaws.
		if (mechaLaw != null) {
			// For TECH_05 the mechanical amplitude is replaced by 0, while every other technology
			// keeps the law's own amplitude.
			registerLawModifier(mechaLaw, "cAmplitude", solidTCCondition, FidesExpression.of("0"));
		}
	}

}
