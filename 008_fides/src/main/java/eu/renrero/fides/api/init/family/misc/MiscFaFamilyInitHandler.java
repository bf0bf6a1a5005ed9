/*
 * Registers the misc_fa family with a wear-out expression over MISC_FA_OL, MISC_PR_PM and
 * MISC_BETA. It also registers four parameters, no tables, and thermo-electric, thermal-cycling,
 * humidity and mechanical laws. All four laws share one constant base lambda of 0.17 and are told
 * apart by their CGamma values (0.51, 0.31, 0.11, 0.08) and their law-specific constants. The only
 * registered parameter that any law reads is MISC_FA_BEAR_T, which the Eyring law converts to
 * kelvin.
 */
package eu.renrero.fides.api.init.family.misc;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.api.init.family.StandardFamilyInitHandler;
import eu.renrero.fides.constants.FidesParamCode;
import eu.renrero.fides.constants.LawType;
import eu.renrero.fides.constants.MacroFamily;
import eu.renrero.fides.item.FidesExpression;
import eu.renrero.fides.persistence.model.law.LawBasquin;
import eu.renrero.fides.persistence.model.law.LawCoffinManson;
import eu.renrero.fides.persistence.model.law.LawEyring;
import eu.renrero.fides.persistence.model.law.LawPeck;

/**
 * Initialization handler for the MISC FA family.
 */
public class MiscFaFamilyInitHandler extends StandardFamilyInitHandler {

    /**
     * Creates an instance of a handler that will populate the database with the MISC FA family.
     * @param familyDBInitializer The object used to populate families in DB.
     */
    public MiscFaFamilyInitHandler(StandardFamilyDBInitializer familyDBInitializer) {
        super(familyDBInitializer);
    }

    /** @see eu.renrero.fides.api.init.family.StandardFamilyInitHandler#setupFamily() */
    @Override
    protected void setupFamily() {

        FidesExpression beta = FidesExpression.of(FidesParamCode.MISC_BETA);
        // Unlike misc_cm, the operating life enters directly rather than divided by a use time,
        // giving cm = OL * 6.579^(1/beta).
        FidesExpression cm = FidesExpression.of("%s * (6.579^(1/" + beta + "))", FidesParamCode.MISC_FA_OL);
        // The denominator is OL raised to beta. Example: beta = 2, OL = 4 and PR_PM = 3 give cm ≈
        // 10.26 and min = 3, so the result is 1.05e8 * 3 / 16 ≈ 1.97e7.
        FidesExpression lambdaWearout = FidesExpression.of(
            "0.105*(10^9)* (min(%s, " + cm + ")^(" + beta + "-1)) / ("
                + " + %s ^" + beta + ")",
            FidesParamCode.MISC_PR_PM, FidesParamCode.MISC_FA_OL
        );

        registerFamily(MacroFamily.MISC, "misc_fa", FidesExpression.of("5.5"), FidesExpression.of("1.6"), null, "pi_pm_cots", null, null, lambdaWearout);
    }

    /** @see eu.renrero.fides.api.init.family.StandardFamilyInitHandler#setupParams() */
    @Override
    protected void setupParams() {
        registerParam(FidesParamCode.MISC_FA_OL);
        registerParam(FidesParamCode.MISC_PR_PM);
        registerParam(FidesParamCode.MISC_BETA, 2);
        registerParam(FidesParamCode.MISC_FA_BEAR_T);
    }

    /** @see eu.renrero.fides.api.init.family.StandardFamilyInitHandler#setupTables() */
    @Override
    protected void setupTables() {
        // This family has no tables.
    }

    /** @see eu.renrero.fides.api.init.family.StandardFamilyInitHandler#setupLaws() */
    @Override
    protected void setupLaws() {

        // -- Thermoélectrique ---
        FidesExpression l0 = FidesExpression.of("0.17");
        // The same l0 object is set as lambda0 on all four laws below.
        LawEyring thermoElecLaw = new LawEyring();
        thermoElecLaw.setLambda0(l0);
        thermoElecLaw.setCAmplitude(FidesExpression.of(FidesParamCode.IS_ON));
        thermoElecLaw.setCGamma(FidesExpression.of("0.51"));
        thermoElecLaw.setEa(FidesExpression.of("0.15"));
        thermoElecLaw.setFormulaD(FidesExpression.of("1/293"));
        // 1/293 is 20 degrees Celsius in kelvin; MISC_FA_BEAR_T = 60 gives 1/333.
        thermoElecLaw.setFormulaE(FidesExpression.of("1/(%s+273)", FidesParamCode.MISC_FA_BEAR_T));
        registerLaw(thermoElecLaw, LawType.THERMO_ELEC, null);

        // -- Thermal Cycling ---
        LawCoffinManson tCyclingCaseLaw = new LawCoffinManson();
        tCyclingCaseLaw.setLambda0(l0);
        // No CAmplitude is set on this law or the two after it; only the Eyring law gets IS_ON.
        tCyclingCaseLaw.setCGamma(FidesExpression.of("0.31"));
        tCyclingCaseLaw.setN0(FidesExpression.of("2"));
        tCyclingCaseLaw.setDeltaT0(FidesExpression.of("20"));
        tCyclingCaseLaw.setT0(FidesExpression.of("20"));
        tCyclingCaseLaw.setM(FidesExpression.of("1.9"));
        tCyclingCaseLaw.setEa(FidesExpression.of("0.122"));
        registerLaw(tCyclingCaseLaw, LawType.THERMAL_CYCLING, null);

        // -- Loi d'humidité ---
        LawPeck rhLaw = new LawPeck();
        rhLaw.setLambda0(l0);
        rhLaw.setCGamma(FidesExpression.of("0.11"));
        rhLaw.setRh0(FidesExpression.of("70"));
        rhLaw.setP(FidesExpression.of("4.4"));
        rhLaw.setEa(FidesExpression.of("0.8"));
        rhLaw.setT0(FidesExpression.of("20"));
        registerLaw(rhLaw, LawType.HUMIDITY, null);

        // -- Loi Mécanique ---
        LawBasquin mechaLaw = new LawBasquin();
        mechaLaw.setLambda0(l0);
        mechaLaw.setCGamma(FidesExpression.of("0.08"));
        mechaLaw.setGrms0(FidesExpression.of("0.5"));
        mechaLaw.setP(FidesExpression.of("1.5"));
        registerLaw(mechaLaw, LawType.MECHANICAL, null);

    }
}
