/*
 * Configures the mwrf_pa component family under MW_RF: it registers the family, its input
 * parameters, the per-type lookup tables and four stress laws. Each setup method overrides a hook
 * of AbstractMwrfFamilyInitHandler and passes its data to that class's register helpers. Parameter
 * codes tie the parts together. The family sensitivity and each law's lambda0 and gamma are
 * expressions that name a table. Each of those tables is resolved by the row whose condition
 * matches the chosen MWRF_PA_TYPE.
 */
package eu.renrero.fides.api.init.family.mwrf;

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

public class MwrfPaFamilyInitHandler extends AbstractMwrfFamilyInitHandler {
	
	public MwrfPaFamilyInitHandler(StandardFamilyDBInitializer familyDBInitializer) {
		super(familyDBInitializer);
	}

	@Override
	protected void setupFamily() {
        // The sensitivity is an expression naming the C-sensitivity table rather than a number, so
        // it resolves per type: 2.4 for types 01 to 03 and 6.2 for type 04.
        registerFamily(MacroFamily.MW_RF, "mwrf_pa", FidesExpression.of(FidesParamCode.MWRF_PA_TABLE_C_SENSITIVITY), null, "pi_plac", "pi_pm_ec_ds", "pi_item_mwrf_pa", PiType.PI_MWRF_PA, null);
	}

    @Override
    protected void setupParams() {
		// MWRF_PA_TYPE is the selector tested by every table row below, so the items registered
		// for it must match the types those rows name.
		registerParam(FidesParamCode.MWRF_PA_TYPE, 2);
		// MWRF_DELTA_T and MWRF_ETA are read only by the Eyring law: DELTA_T is added to the
		// ambient temperature in formula E, and ETA is used as formula F.
		registerParam(FidesParamCode.MWRF_DELTA_T);
		registerParam(FidesParamCode.MWRF_ETA);
        // Four items, matching the four rows that each table defines. An item added here without
        // new rows would match no row in any table.
        registerParamListItems(FidesParamCode.MWRF_PA_TYPE, 
        		FidesParamListItemCode.MWRF_PA_TYPE_01,
        		FidesParamListItemCode.MWRF_PA_TYPE_02,
        		FidesParamListItemCode.MWRF_PA_TYPE_03,
        		FidesParamListItemCode.MWRF_PA_TYPE_04);
    }
    
    @Override
    protected void setupTables() {
        // Each condition is the string "<MWRF_PA_TYPE code> == <item numeric value>", and each
        // value is stored as a string expression.
        registerTableRow(FidesParamCode.MWRF_PA_TABLE_C_SENSITIVITY, FidesParamCode.MWRF_PA_TYPE + " == " + FidesParamListItemCode.MWRF_PA_TYPE_01.getNumValue(), "2.4");
        registerTableRow(FidesParamCode.MWRF_PA_TABLE_C_SENSITIVITY, FidesParamCode.MWRF_PA_TYPE + " == " + FidesParamListItemCode.MWRF_PA_TYPE_02.getNumValue(), "2.4");
        registerTableRow(FidesParamCode.MWRF_PA_TABLE_C_SENSITIVITY, FidesParamCode.MWRF_PA_TYPE + " == " + FidesParamListItemCode.MWRF_PA_TYPE_03.getNumValue(), "2.4");
        registerTableRow(FidesParamCode.MWRF_PA_TABLE_C_SENSITIVITY, FidesParamCode.MWRF_PA_TYPE + " == " + FidesParamListItemCode.MWRF_PA_TYPE_04.getNumValue(), "6.2");
        // L0_P supplies the lambda0 shared by all four laws: 0.5, 1, 1 and 3.75 for types 01 to
        // 04.
        registerTableRow(FidesParamCode.MWRF_PA_TABLE_L0_P, FidesParamCode.MWRF_PA_TYPE + " == " + FidesParamListItemCode.MWRF_PA_TYPE_01.getNumValue(), "0.5");
        registerTableRow(FidesParamCode.MWRF_PA_TABLE_L0_P, FidesParamCode.MWRF_PA_TYPE + " == " + FidesParamListItemCode.MWRF_PA_TYPE_02.getNumValue(), "1");
        registerTableRow(FidesParamCode.MWRF_PA_TABLE_L0_P, FidesParamCode.MWRF_PA_TYPE + " == " + FidesParamListItemCode.MWRF_PA_TYPE_03.getNumValue(), "1");
        registerTableRow(FidesParamCode.MWRF_PA_TABLE_L0_P, FidesParamCode.MWRF_PA_TYPE + " == " + FidesParamListItemCode.MWRF_PA_TYPE_04.getNumValue(), "3.75");
        // For every type, the four gamma tables (TH, TCY, MECH, RH) add up to 1.00. For example,
        // type 03 gives 0.01 + 0.69 + 0.30 + 0 = 1.00.
        registerTableRow(FidesParamCode.MWRF_PA_TABLE_G_TH, FidesParamCode.MWRF_PA_TYPE + " == " + FidesParamListItemCode.MWRF_PA_TYPE_01.getNumValue(), "0.01");
        registerTableRow(FidesParamCode.MWRF_PA_TABLE_G_TH, FidesParamCode.MWRF_PA_TYPE + " == " + FidesParamListItemCode.MWRF_PA_TYPE_02.getNumValue(), "0.01");
        registerTableRow(FidesParamCode.MWRF_PA_TABLE_G_TH, FidesParamCode.MWRF_PA_TYPE + " == " + FidesParamListItemCode.MWRF_PA_TYPE_03.getNumValue(), "0.01");
        registerTableRow(FidesParamCode.MWRF_PA_TABLE_G_TH, FidesParamCode.MWRF_PA_TYPE + " == " + FidesParamListItemCode.MWRF_PA_TYPE_04.getNumValue(), "0.01");
        registerTableRow(FidesParamCode.MWRF_PA_TABLE_G_TCY, FidesParamCode.MWRF_PA_TYPE + " == " + FidesParamListItemCode.MWRF_PA_TYPE_01.getNumValue(), "0.67");
        registerTableRow(FidesParamCode.MWRF_PA_TABLE_G_TCY, FidesParamCode.MWRF_PA_TYPE + " == " + FidesParamListItemCode.MWRF_PA_TYPE_02.getNumValue(), "0.67");
        registerTableRow(FidesParamCode.MWRF_PA_TABLE_G_TCY, FidesParamCode.MWRF_PA_TYPE + " == " + FidesParamListItemCode.MWRF_PA_TYPE_03.getNumValue(), "0.69");
        registerTableRow(FidesParamCode.MWRF_PA_TABLE_G_TCY, FidesParamCode.MWRF_PA_TYPE + " == " + FidesParamListItemCode.MWRF_PA_TYPE_04.getNumValue(), "0.67");
        registerTableRow(FidesParamCode.MWRF_PA_TABLE_G_MECH, FidesParamCode.MWRF_PA_TYPE + " == " + FidesParamListItemCode.MWRF_PA_TYPE_01.getNumValue(), "0.30");
        registerTableRow(FidesParamCode.MWRF_PA_TABLE_G_MECH, FidesParamCode.MWRF_PA_TYPE + " == " + FidesParamListItemCode.MWRF_PA_TYPE_02.getNumValue(), "0.30");
        registerTableRow(FidesParamCode.MWRF_PA_TABLE_G_MECH, FidesParamCode.MWRF_PA_TYPE + " == " + FidesParamListItemCode.MWRF_PA_TYPE_03.getNumValue(), "0.30");
        registerTableRow(FidesParamCode.MWRF_PA_TABLE_G_MECH, FidesParamCode.MWRF_PA_TYPE + " == " + FidesParamListItemCode.MWRF_PA_TYPE_04.getNumValue(), "0.30");
        registerTableRow(FidesParamCode.MWRF_PA_TABLE_G_RH, FidesParamCode.MWRF_PA_TYPE + " == " + FidesParamListItemCode.MWRF_PA_TYPE_01.getNumValue(), "0.02");
        registerTableRow(FidesParamCode.MWRF_PA_TABLE_G_RH, FidesParamCode.MWRF_PA_TYPE + " == " + FidesParamListItemCode.MWRF_PA_TYPE_02.getNumValue(), "0.02");
        // Type 03 is the only type with a zero humidity gamma, and its thermal-cycling gamma is
        // 0.69 instead of 0.67.
        registerTableRow(FidesParamCode.MWRF_PA_TABLE_G_RH, FidesParamCode.MWRF_PA_TYPE + " == " + FidesParamListItemCode.MWRF_PA_TYPE_03.getNumValue(), "0");
        registerTableRow(FidesParamCode.MWRF_PA_TABLE_G_RH, FidesParamCode.MWRF_PA_TYPE + " == " + FidesParamListItemCode.MWRF_PA_TYPE_04.getNumValue(), "0.02");
    }

    @Override
    protected void setupLaws() {

    	final LawEyring thermoElecLaw = new LawEyring();
        thermoElecLaw.setLambda0(FidesExpression.of(FidesParamCode.MWRF_PA_TABLE_L0_P));
        // This amplitude and the Peck law's (1 - IS_ON) complement each other: IS_ON = 1 gives 1
        // here and 0 for humidity, and IS_ON = 0 gives the reverse.
        thermoElecLaw.setCAmplitude(FidesExpression.of(FidesParamCode.IS_ON));
        thermoElecLaw.setCGamma(FidesExpression.of(FidesParamCode.MWRF_PA_TABLE_G_TH));
        thermoElecLaw.setFormulaF(FidesExpression.of(FidesParamCode.MWRF_ETA));
		thermoElecLaw.setEa(FidesExpression.of("0.15"));
		// 293 is 20 + 273, the same +273 offset formula E applies. So E equals D exactly when
		// T_AMBIENT + MWRF_DELTA_T is 20, for example 15 + 5.
		thermoElecLaw.setFormulaD(FidesExpression.of("1/293"));
		// The %s placeholders are filled in order with the two parameter codes.
		thermoElecLaw.setFormulaE(FidesExpression.of("1/(%s+%s+273)", FidesParamCode.T_AMBIENT, FidesParamCode.MWRF_DELTA_T));
        registerLaw(thermoElecLaw, LawType.THERMO_ELEC, null);
                
        // All exponents and reference values of the thermal-cycling law are fixed constants. Only
        // lambda0 and gamma change with the type, through the L0_P and G_TCY tables.
        final LawNorrisLandzberg tCyclingSolJointLaw = new LawNorrisLandzberg();
        tCyclingSolJointLaw.setLambda0(FidesExpression.of(FidesParamCode.MWRF_PA_TABLE_L0_P));
        tCyclingSolJointLaw.setCGamma(FidesExpression.of(FidesParamCode.MWRF_PA_TABLE_G_TCY));
        tCyclingSolJointLaw.setN0(FidesExpression.of("2"));
        tCyclingSolJointLaw.setTheta0(FidesExpression.of("2"));
        tCyclingSolJointLaw.setP(FidesExpression.of("1/3"));
        tCyclingSolJointLaw.setDeltaT0(FidesExpression.of("20"));
        tCyclingSolJointLaw.setM(FidesExpression.of("1.9"));
        tCyclingSolJointLaw.setEa(FidesExpression.of("0.122"));
        tCyclingSolJointLaw.setT0(FidesExpression.of("20"));
        registerLaw(tCyclingSolJointLaw, LawType.THERMAL_CYCLING, null);
        
        final LawPeck rhLaw = new LawPeck();
        rhLaw.setLambda0(FidesExpression.of(FidesParamCode.MWRF_PA_TABLE_L0_P));
        // The amplitude is built from a template, so the humidity law uses the complement of
        // IS_ON.
        rhLaw.setCAmplitude(FidesExpression.of("(1-%s)", FidesParamCode.IS_ON));
        rhLaw.setCGamma(FidesExpression.of(FidesParamCode.MWRF_PA_TABLE_G_RH));
        rhLaw.setRh0(FidesExpression.of("70"));
        rhLaw.setP(FidesExpression.of("4.4"));
        rhLaw.setEa(FidesExpression.of("0.9"));
        rhLaw.setT0(FidesExpression.of("20"));
        registerLaw(rhLaw, LawType.HUMIDITY, null);
        
        // The mechanical law sets no amplitude, only a reference Grms0 of 0.5 and an exponent of
        // 1.5, plus the per-type lambda0 and gamma.
        final LawBasquin mechaLaw = new LawBasquin();
        mechaLaw.setLambda0(FidesExpression.of(FidesParamCode.MWRF_PA_TABLE_L0_P));
		mechaLaw.setCGamma(FidesExpression.of(FidesParamCode.MWRF_PA_TABLE_G_MECH));
		mechaLaw.setGrms0(FidesExpression.of("0.5"));
		mechaLaw.setP(FidesExpression.of("1.5"));
        registerLaw(mechaLaw, LawType.MECHANICAL, null);
    }
    
}
