/*
 * Supplies the model data for the hmc_mpc_ds family to the StandardFamilyInitHandler base. The
 * constructor hands the DB initializer to the base class, and four overridden setup hooks register
 * the family record, its input parameters, its lookup tables and its four laws. The laws mostly
 * hold parameter and table codes rather than numbers, so each law's values come from the entries
 * registered in setupParams and setupTables. The class declares no fields; everything goes through
 * the base class's register methods.
 */
package eu.renrero.fides.api.init.family.hmc;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.api.init.family.StandardFamilyInitHandler;
import eu.renrero.fides.constants.FidesParamCode;
import eu.renrero.fides.constants.LawType;
import eu.renrero.fides.constants.MacroFamily;
import eu.renrero.fides.item.FidesExpression;
import eu.renrero.fides.persistence.model.law.LawArrhenius;
import eu.renrero.fides.persistence.model.law.LawCoffinManson;
import eu.renrero.fides.persistence.model.law.LawNorrisLandzberg;
import eu.renrero.fides.persistence.model.law.LawPeck;

/**
 * Initialization handler for the HMC MPC family.
 */
public class HmcMpcDsFamilyInitHandler extends StandardFamilyInitHandler {

    /**
     * Creates an instance of a handler that will populate the database with the HMC MPC family.
     * @param familyDBInitializer The object used to populate families in DB.
     */
    public HmcMpcDsFamilyInitHandler(StandardFamilyDBInitializer familyDBInitializer) {
        super(familyDBInitializer);
    }

    /** @see eu.renrero.fides.api.init.family.StandardFamilyInitHandler#setupFamily() */
    @Override
    protected void setupFamily() {
        registerFamily(MacroFamily.HB_MC, "hmc_mpc_ds", FidesExpression.of("1"), null, null, "pi_pm_ec_ds", null, null, null);
    }

    /** @see eu.renrero.fides.api.init.family.StandardFamilyInitHandler#setupParams() */
    @Override
    protected void setupParams() {
        registerParam(FidesParamCode.HMC_ICDS_CHIP, 2);
        registerParam(FidesParamCode.HMC_ICDS_PACKAGE);
        registerParam(FidesParamCode.HMC_NP);
        registerParam(FidesParamCode.HMC_C_MOULDING, 2);
        registerParam(FidesParamCode.HMC_V_RATED, 2);
        registerParam(FidesParamCode.HMC_V_APPLIED);
        registerParam(FidesParamCode.HMC_DELTA_T);
    }

    /** @see eu.renrero.fides.api.init.family.StandardFamilyInitHandler#setupTables() */
    @Override
    protected void setupTables() {
        registerTable(FidesParamCode.HMC_TABLE_CSENS);
        registerTable(FidesParamCode.HMC_TABLE_C_MOULDING);
        registerTable(FidesParamCode.HMC_TABLE_C_HERMETICITY);
        registerTable(FidesParamCode.HMC_ICDS_TABLE_L0TH);
        registerTable(FidesParamCode.HMC_ICDS_TABLE_L0TCY_CASE);
        registerTable(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT);
        registerTable(FidesParamCode.HMC_ICDS_TABLE_L0RH);
        registerTable(FidesParamCode.HMC_ICDS_TABLE_PI_EL);
    }

    /** @see eu.renrero.fides.api.init.family.StandardFamilyInitHandler#setupLaws() */
    @Override
    protected void setupLaws() {

        // -- Thermal
        LawArrhenius thermalLaw = new LawArrhenius();
        // Lambda0 and the F factor are table codes rather than constants, so their values come
        // from the HMC_ICDS tables registered in setupTables. CAmplitude is IS_ON, so this law's
        // amplitude follows the on-state parameter.
        thermalLaw.setLambda0(FidesExpression.of(FidesParamCode.HMC_ICDS_TABLE_L0TH));
        thermalLaw.setCAmplitude(FidesExpression.of(FidesParamCode.IS_ON));
        thermalLaw.setFormulaF(FidesExpression.of(FidesParamCode.HMC_ICDS_TABLE_PI_EL));
        thermalLaw.setEa(FidesExpression.of("0.7"));
        thermalLaw.setFormulaC(FidesExpression.of("1/293"));
        // The +273 turns the summed temperatures into kelvin, matching the 1/293 reference, which
        // is 20 + 273. Example: T_AMBIENT 40, HMC_DELTA_T 15 and HMC_DELTA_T_HM 10 give 1/338.
        thermalLaw.setFormulaD(FidesExpression.of("1/(%s+%s+%s+273)", FidesParamCode.T_AMBIENT, FidesParamCode.HMC_DELTA_T, FidesParamCode.HMC_DELTA_T_HM));
        registerLaw(thermalLaw, LawType.THERMAL, null);

        // -- Thermal cycling / package
        LawCoffinManson tCyclingCaseLaw = new LawCoffinManson();
        tCyclingCaseLaw.setLambda0(FidesExpression.of(FidesParamCode.HMC_ICDS_TABLE_L0TCY_CASE));
        tCyclingCaseLaw.setN0(FidesExpression.of("2"));
        tCyclingCaseLaw.setDeltaT0(FidesExpression.of("20"));
        tCyclingCaseLaw.setT0(FidesExpression.of("20"));
        tCyclingCaseLaw.setM(FidesExpression.of("4"));
        tCyclingCaseLaw.setEa(FidesExpression.of("0.122"));
        // Both thermal-cycling laws share LawType.THERMAL_CYCLING, and each is registered under
        // its own name: LAW_TCY_CASE here and LAW_TCY_SOLJOINT below. The thermal and humidity
        // laws pass null instead.
        registerLaw(tCyclingCaseLaw, LawType.THERMAL_CYCLING, "LAW_TCY_CASE");

        // -- Thermal cycling / solder joint
        LawNorrisLandzberg tCyclingSolJointLaw = new LawNorrisLandzberg();
        tCyclingSolJointLaw.setLambda0(FidesExpression.of(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT));
        // The solder-joint amplitude reads the moulding table, whereas the case law above sets no
        // CAmplitude at all.
        tCyclingSolJointLaw.setCAmplitude(FidesExpression.of(FidesParamCode.HMC_TABLE_C_MOULDING));
        tCyclingSolJointLaw.setN0(FidesExpression.of("2"));
        tCyclingSolJointLaw.setTheta0(FidesExpression.of("2"));
        tCyclingSolJointLaw.setP(FidesExpression.of("1/3"));
        tCyclingSolJointLaw.setDeltaT0(FidesExpression.of("20"));
        tCyclingSolJointLaw.setM(FidesExpression.of("1.9"));
        tCyclingSolJointLaw.setEa(FidesExpression.of("0.122"));
        tCyclingSolJointLaw.setT0(FidesExpression.of("20"));
        registerLaw(tCyclingSolJointLaw, LawType.THERMAL_CYCLING, "LAW_TCY_SOLJOINT");

        // -- Humidity
        LawPeck rhLaw = new LawPeck();
        rhLaw.setLambda0(FidesExpression.of(FidesParamCode.HMC_ICDS_TABLE_L0RH));
        // This is the complement of the thermal amplitude. With IS_ON = 1 the expression is
        // (1-1)*C = 0, and with IS_ON = 0 it equals the HMC_TABLE_C_HERMETICITY value. The thermal
        // and humidity laws are therefore weighted by opposite values of the same parameter.
        rhLaw.setCAmplitude(FidesExpression.of("((1-%s)*%s)", FidesParamCode.IS_ON, FidesParamCode.HMC_TABLE_C_HERMETICITY));
        rhLaw.setRh0(FidesExpression.of("70"));
        rhLaw.setP(FidesExpression.of("4.4"));
        rhLaw.setEa(FidesExpression.of("0.9"));
        rhLaw.setT0(FidesExpression.of("20"));
        registerLaw(rhLaw, LawType.HUMIDITY, null);
    }
}
