/*
 * Registers the misc_cm family with the StandardFamilyInitHandler base. It supplies a wear-out
 * expression, nine parameters (hermeticity among them, with its two list items), a two-row
 * protection table, and thermal, thermal-cycling, humidity and mechanical laws. Parameters and
 * tables feed the laws by code: the hermeticity choice selects a MISC_CM_TABLE_PI_PROT row, and
 * that row's value becomes the humidity law's amplitude. The laws' base lambdas are closed-form
 * expressions over the MISC_CM_* parameters rather than table lookups.
 */
package eu.renrero.fides.api.init.family.misc;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.api.init.family.StandardFamilyInitHandler;
import eu.renrero.fides.constants.FidesParamCode;
import eu.renrero.fides.constants.FidesParamListItemCode;
import eu.renrero.fides.constants.LawType;
import eu.renrero.fides.constants.MacroFamily;
import eu.renrero.fides.item.FidesExpression;
import eu.renrero.fides.persistence.model.law.LawArrhenius;
import eu.renrero.fides.persistence.model.law.LawBasquin;
import eu.renrero.fides.persistence.model.law.LawNorrisLandzberg;
import eu.renrero.fides.persistence.model.law.LawPeck;

/**
 * Initialization handler for the MISC CM family.
 */
public class MiscCmFamilyInitHandler extends StandardFamilyInitHandler {

    /**
     * Creates an instance of a handler that will populate the database with the MISC CM family.
     * @param familyDBInitializer The object used to populate families in DB.
     */
    public MiscCmFamilyInitHandler(StandardFamilyDBInitializer familyDBInitializer) {
        super(familyDBInitializer);
    }

    /** @see eu.renrero.fides.api.init.family.StandardFamilyInitHandler#setupFamily() */
    @Override
    protected void setupFamily() {

        FidesExpression opLifeOnTUse = FidesExpression.of("(%s/%s)", FidesParamCode.MISC_OP_LIFE, FidesParamCode.MISC_T_USE);
        FidesExpression beta = FidesExpression.of(FidesParamCode.MISC_BETA);
        // String concatenation splices each FidesExpression's toString text into the formula, so
        // cm reads (OP_LIFE/T_USE)*6.579^(1/beta). With beta = 2, that is the ratio times about
        // 2.565.
        FidesExpression cm = FidesExpression.of(opLifeOnTUse + "* (6.579^(1/" + beta + "))");
        // min caps PR_PM at cm before raising it to beta-1. Example with beta = 1: the power is 0,
        // so the numerator is 0.105e9, and OP_LIFE = 10 with T_USE = 2 gives 1.05e8 / 5 = 2.1e7.
        FidesExpression lambdaWearout = FidesExpression.of(
            "0.105*(10^9)* (min(%s, " + cm + ")^(" + beta + "-1)) / ("
            + opLifeOnTUse + "^" + beta + ")",
            FidesParamCode.MISC_PR_PM
        );

        // The wear-out expression goes in as the last argument; the other slots get constants, the
        // pi_pm_cots code or null.
        registerFamily(MacroFamily.MISC, "misc_cm", FidesExpression.of("3.15"), FidesExpression.of("1.4"), null, "pi_pm_cots", null, null, lambdaWearout);
    }

    /** @see eu.renrero.fides.api.init.family.StandardFamilyInitHandler#setupParams() */
    @Override
    protected void setupParams() {
        registerParam(FidesParamCode.MISC_OP_LIFE);
        registerParam(FidesParamCode.MISC_T_USE);
        registerParam(FidesParamCode.MISC_PR_PM);
        registerParam(FidesParamCode.MISC_BETA);
        registerParam(FidesParamCode.MISC_CM_WT);
        registerParam(FidesParamCode.MISC_CM_DIAGONAL);
        registerParam(FidesParamCode.MISC_CM_FH);
        registerParam(FidesParamCode.MISC_CM_PWR);
        registerParam(FidesParamCode.SA_HERMETICITY, 2);
        // Only these two list items are registered, and setupTables gives one PI_PROT row for each
        // of them.
        registerParamListItems(FidesParamCode.SA_HERMETICITY, FidesParamListItemCode.SA_HERMETICITY_TYPE_01, FidesParamListItemCode.SA_HERMETICITY_TYPE_02);
    }

    /** @see eu.renrero.fides.api.init.family.StandardFamilyInitHandler#setupTables() */
    @Override
    protected void setupTables() {
        // Each row pairs a condition on SA_HERMETICITY with a value: TYPE_01 maps to 0 and TYPE_02
        // maps to 1. Because the humidity law uses this table as its CAmplitude, TYPE_01 zeroes
        // that law's amplitude.
        registerTableRow(
            FidesParamCode.MISC_CM_TABLE_PI_PROT,
            FidesParamCode.SA_HERMETICITY + " == " + FidesParamListItemCode.SA_HERMETICITY_TYPE_01.getNumValue(),
            "0"
        );
        registerTableRow(
            FidesParamCode.MISC_CM_TABLE_PI_PROT,
            FidesParamCode.SA_HERMETICITY + " == " + FidesParamListItemCode.SA_HERMETICITY_TYPE_02.getNumValue(),
            "1"
        );

    }

    /** @see eu.renrero.fides.api.init.family.StandardFamilyInitHandler#setupLaws() */
    @Override
    protected void setupLaws() {

        // -- Loi de Thermique ---
        FidesExpression l0Th = FidesExpression.of("13.6+((%s/40.7)^2.5)+(215/(sqrt(%s)))", FidesParamCode.MISC_CM_PWR, FidesParamCode.MISC_CM_FH);
        // Example for l0Th: MISC_CM_PWR = 40.7 and MISC_CM_FH = 100 give 13.6 + 1 + 21.5 = 36.1.
        LawArrhenius thermalLaw = new LawArrhenius();
        thermalLaw.setLambda0(l0Th);
        thermalLaw.setCAmplitude(FidesExpression.of(FidesParamCode.IS_ON));
        thermalLaw.setEa(FidesExpression.of("0.35"));
        thermalLaw.setFormulaC(FidesExpression.of("1/293"));
        // Only the ambient temperature enters here, against the same 293 K reference used in C.
        thermalLaw.setFormulaD(FidesExpression.of("1/(%s+273)", FidesParamCode.T_AMBIENT));
        registerLaw(thermalLaw, LawType.THERMAL, null);

        // -- Loi de Thermal Cycling ---
        FidesExpression l0tcy = FidesExpression.of("524+exp((%s - 11.7)/3.97)", FidesParamCode.MISC_CM_WT);
        // l0tcy is 525 when MISC_CM_WT = 11.7, since exp(0) = 1, and it grows exponentially as
        // MISC_CM_WT rises.
        LawNorrisLandzberg tCyclingLaw = new LawNorrisLandzberg();
        tCyclingLaw.setLambda0(l0tcy);
        tCyclingLaw.setN0(FidesExpression.of("2"));
        tCyclingLaw.setP(FidesExpression.of("1/3"));
        tCyclingLaw.setTheta0(FidesExpression.of("2"));
        tCyclingLaw.setDeltaT0(FidesExpression.of("20"));
        tCyclingLaw.setT0(FidesExpression.of("20"));
        tCyclingLaw.setM(FidesExpression.of("1.9"));
        tCyclingLaw.setEa(FidesExpression.of("0.122"));
        registerLaw(tCyclingLaw, LawType.THERMAL_CYCLING, null);

        // -- Loi d'humidité ---
        FidesExpression l0Rh = FidesExpression.of("128+exp((%s - 16.9)/1.18)", FidesParamCode.MISC_CM_DIAGONAL);
        // l0Rh likewise equals 129 at MISC_CM_DIAGONAL = 16.9. Its divisor of 1.18 makes it rise
        // much faster per unit than the thermal-cycling base.
        LawPeck rhLaw = new LawPeck();
        rhLaw.setLambda0(l0Rh);
        rhLaw.setCAmplitude(FidesExpression.of(FidesParamCode.MISC_CM_TABLE_PI_PROT));
        rhLaw.setRh0(FidesExpression.of("70"));
        rhLaw.setP(FidesExpression.of("4.4"));
        rhLaw.setEa(FidesExpression.of("0.8"));
        rhLaw.setT0(FidesExpression.of("20"));
        registerLaw(rhLaw, LawType.HUMIDITY, null);

        // -- Loi Mécanique ---
        FidesExpression l0Mech = FidesExpression.of("262+exp((%s - 14.4)/3.97)", FidesParamCode.MISC_CM_WT);
        // l0Mech reuses MISC_CM_WT with the same 3.97 divisor as l0tcy, but with a 262 offset and
        // a 14.4 centre, so it gives 263 at WT = 14.4.
        LawBasquin mechaLaw = new LawBasquin();
        mechaLaw.setLambda0(l0Mech);
        mechaLaw.setGrms0(FidesExpression.of("0.5"));
        mechaLaw.setP(FidesExpression.of("1.5"));
        registerLaw(mechaLaw, LawType.MECHANICAL, null);

    }
}
