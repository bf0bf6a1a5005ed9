package eu.renrero.fides.api.init.family.ec;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.constants.FidesParamCode;
import eu.renrero.fides.constants.FidesParamListItemCode;
import eu.renrero.fides.constants.LawType;
import eu.renrero.fides.constants.MacroFamily;
import eu.renrero.fides.constants.PiType;
import eu.renrero.fides.item.FidesExpression;
import eu.renrero.fides.persistence.model.law.LawBasquin;
import eu.renrero.fides.persistence.model.law.LawEyring;
import eu.renrero.fides.persistence.model.law.LawNorrisLandzberg;
import eu.renrero.fides.persistence.model.law.LawPeck;

/**
 * Registers the "ec_pfc" family (plastic film capacitors): three parameters, a five-item type
 * list, one row per type in each of seven tables, four failure laws and the film grade Pi item.
 */
public class EcPfcFamilyInitHandler extends AbstractEcFamilyInitHandler {

	public EcPfcFamilyInitHandler(StandardFamilyDBInitializer familyDBInitializer) {
		super(familyDBInitializer);
	}

	@Override
	protected void setupFamily() {
		registerFamily(MacroFamily.ELEC, "ec_pfc", FidesExpression.of("6.0"), null, "pi_plac", "pi_pm_ec_pfc",
				"pi_item_ec_pfc", PiType.PI_FILM, null);
	}

	@Override
	protected void setupParams() {
		registerParam(FidesParamCode.EC_PFC_TYPE, 2);
		registerParam(FidesParamCode.EC_V_RATED, 2);
		registerParam(FidesParamCode.EC_V_APPLIED);

		// The table conditions in setupTables compare EC_PFC_TYPE with each item's getNumValue().
		// An item added here needs its own block of seven rows there.
		registerParamListItems(FidesParamCode.EC_PFC_TYPE, FidesParamListItemCode.EC_PFC_TYPE_01,
				FidesParamListItemCode.EC_PFC_TYPE_02, FidesParamListItemCode.EC_PFC_TYPE_03,
				FidesParamListItemCode.EC_PFC_TYPE_04, FidesParamListItemCode.EC_PFC_TYPE_05);
	}

	/**
	 * The same condition is registered in all seven tables, so one film type reads one aligned row
	 * across them. The four gamma values of a row add up to 1.
	 */
	private void registerTypeRows(FidesParamListItemCode type, String l0Cap, String ea, String sRef, String gThEl,
			String gTCy, String gRh, String gMech) {
		String conditionExpr = FidesParamCode.EC_PFC_TYPE + " == " + type.getNumValue();
		registerTableRow(FidesParamCode.EC_PFC_TABLE_L0_CAP, conditionExpr, l0Cap);
		registerTableRow(FidesParamCode.EC_PFC_TABLE_EA, conditionExpr, ea);
		registerTableRow(FidesParamCode.EC_PFC_TABLE_S_REF, conditionExpr, sRef);
		registerTableRow(FidesParamCode.EC_PFC_TABLE_G_THEL, conditionExpr, gThEl);
		registerTableRow(FidesParamCode.EC_PFC_TABLE_G_TCY, conditionExpr, gTCy);
		registerTableRow(FidesParamCode.EC_PFC_TABLE_G_RH, conditionExpr, gRh);
		registerTableRow(FidesParamCode.EC_PFC_TABLE_G_MECH, conditionExpr, gMech);
	}

	@Override
	protected void setupTables() {
		// Columns: L0_CAP, EA, S_REF, G_THEL, G_TCY, G_RH, G_MECH
		registerTypeRows(FidesParamListItemCode.EC_PFC_TYPE_01, "0.15", "0.15", "0.5", "0.60", "0.20", "0.15", "0.05");
		registerTypeRows(FidesParamListItemCode.EC_PFC_TYPE_02, "0.10", "0.15", "0.5", "0.60", "0.20", "0.15", "0.05");
		registerTypeRows(FidesParamListItemCode.EC_PFC_TYPE_03, "0.10", "0.15", "0.5", "0.60", "0.20", "0.15", "0.05");
		registerTypeRows(FidesParamListItemCode.EC_PFC_TYPE_04, "0.15", "0.15", "0.5", "0.60", "0.20", "0.15", "0.05");
		registerTypeRows(FidesParamListItemCode.EC_PFC_TYPE_05, "0.30", "0.15", "0.5", "0.60", "0.20", "0.15", "0.05");
	}

	@Override
	protected void setupLaws() {
		// Law 1: Thermo-electric (Eyring)
		LawEyring thermoElecLaw = new LawEyring();
		thermoElecLaw.setLambda0(FidesExpression.of(FidesParamCode.EC_PFC_TABLE_L0_CAP));
		// IS_ON here and (1-IS_ON) in the humidity law, so one of the two counts in each phase.
		thermoElecLaw.setCAmplitude(FidesExpression.of(FidesParamCode.IS_ON));
		thermoElecLaw.setCGamma(FidesExpression.of(FidesParamCode.EC_PFC_TABLE_G_THEL));

		// Formula: ((1/S_REF) * (V_APPLIED / V_RATED))^3
		thermoElecLaw.setFormulaG(FidesExpression.of("((1/%s)*(%s/%s))^3", FidesParamCode.EC_PFC_TABLE_S_REF,
				FidesParamCode.EC_V_APPLIED, FidesParamCode.EC_V_RATED));

		thermoElecLaw.setEa(FidesExpression.of(FidesParamCode.EC_PFC_TABLE_EA));
		thermoElecLaw.setFormulaD(FidesExpression.of("1/293"));
		thermoElecLaw.setFormulaE(FidesExpression.of("1/(%s+273)", FidesParamCode.T_AMBIENT));

		registerLaw(thermoElecLaw, LawType.THERMO_ELEC, null);

		// Law 2: Thermal cycling to solder joint (Norris-Landzberg)
		LawNorrisLandzberg tCyclingSolJointLaw = new LawNorrisLandzberg();
		tCyclingSolJointLaw.setLambda0(FidesExpression.of(FidesParamCode.EC_PFC_TABLE_L0_CAP));
		tCyclingSolJointLaw.setCGamma(FidesExpression.of(FidesParamCode.EC_PFC_TABLE_G_TCY));
		tCyclingSolJointLaw.setN0(FidesExpression.of("2"));
		tCyclingSolJointLaw.setTheta0(FidesExpression.of("2"));
		tCyclingSolJointLaw.setP(FidesExpression.of("1/3"));
		tCyclingSolJointLaw.setDeltaT0(FidesExpression.of("20"));
		tCyclingSolJointLaw.setM(FidesExpression.of("1.9"));
		tCyclingSolJointLaw.setEa(FidesExpression.of("0.122"));
		tCyclingSolJointLaw.setT0(FidesExpression.of("20"));

		registerLaw(tCyclingSolJointLaw, LawType.THERMAL_CYCLING, null);

		// Law 3: Humidity (Peck)
		LawPeck rhLaw = new LawPeck();
		rhLaw.setLambda0(FidesExpression.of(FidesParamCode.EC_PFC_TABLE_L0_CAP));
		rhLaw.setCGamma(FidesExpression.of(FidesParamCode.EC_PFC_TABLE_G_RH));
		rhLaw.setCAmplitude(FidesExpression.of("(1-%s)", FidesParamCode.IS_ON));
		rhLaw.setRh0(FidesExpression.of("70"));
		rhLaw.setP(FidesExpression.of("4.4"));
		rhLaw.setEa(FidesExpression.of("0.9"));
		rhLaw.setT0(FidesExpression.of("20"));

		registerLaw(rhLaw, LawType.HUMIDITY, null);

		// Law 4: Mechanical stress (Basquin)
		LawBasquin mechaLaw = new LawBasquin();
		mechaLaw.setLambda0(FidesExpression.of(FidesParamCode.EC_PFC_TABLE_L0_CAP));
		mechaLaw.setGrms0(FidesExpression.of("0.5"));
		mechaLaw.setP(FidesExpression.of("1.5"));
		mechaLaw.setCGamma(FidesExpression.of(FidesParamCode.EC_PFC_TABLE_G_MECH));

		registerLaw(mechaLaw, LawType.MECHANICAL, null);
	}

}
