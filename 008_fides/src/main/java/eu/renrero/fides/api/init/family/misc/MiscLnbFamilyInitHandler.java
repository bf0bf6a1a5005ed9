/*
 * Registers the misc_lnb family. setupFamily builds a wear-out expression from the two OL
 * parameters, MISC_BETA and MISC_PR_PM. setupParams declares those inputs together with the type
 * list (seven items) and the cell count. setupTables maps each type to a base rate,
 * MISC_LNB_L0_BAT. setupLaws multiplies that rate by MISC_LNB_NCELL to give the lambda0 of a
 * thermal, a thermal-cycling and a mechanical law. The methods are linked only through the
 * parameter and table codes written into expression strings.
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
import eu.renrero.fides.persistence.model.law.LawCoffinManson;

/**
 * Handles initialization of the <b>misc_lnb</b> family.
 */
public class MiscLnbFamilyInitHandler extends StandardFamilyInitHandler {

    public MiscLnbFamilyInitHandler(StandardFamilyDBInitializer familyDBInitializer) {
        super(familyDBInitializer);
    }

    @Override
    protected void setupFamily() {


        // Despite its name, this is just the lower of the two OL values, with no division by a use
        // time; misc_ls uses a ratio at this point instead.
        FidesExpression opLifeOnTUse = FidesExpression.of("min(%s , %s)", FidesParamCode.MISC_LNB_OL1, FidesParamCode.MISC_LNB_OL2);
        // beta is the exponent in both cm and the wear-out formula. cm scales the same minimum by
        // 6.579^(1/beta): OL1=10, OL2=8 and beta=2 give 8*2.565, about 20.5.
        FidesExpression beta = FidesExpression.of(FidesParamCode.MISC_BETA);

        // Cm expression
        FidesExpression cm = FidesExpression.of("min(%s , %s)*(6.579^(1/%s))", FidesParamCode.MISC_LNB_OL1, FidesParamCode.MISC_LNB_OL2, FidesParamCode.MISC_BETA);

        // Lambda wearout expression
        FidesExpression lambdaWearout = FidesExpression.of("0.105*(10^9)* (min(%s, " + cm + ")^(" + beta + "-1)) / (" + opLifeOnTUse + "^" + beta + ")", FidesParamCode.MISC_PR_PM);


        // The last argument is the wear-out expression. It is built by pasting the text of cm,
        // beta and opLifeOnTUse into a format whose only %s is MISC_PR_PM. With the numbers above
        // and PR_PM=5, min(5,20.5)^1 / 8^2 = 5/64, and 0.105e9 * 5/64 is about 8.2e6. A PR_PM
        // larger than cm is capped at cm.
        registerFamily(
                MacroFamily.MISC,
                "misc_lnb",
                FidesExpression.of("6.4"),
                FidesExpression.of("1.3"),
                null,
                "pi_pm_cots",
                null,
                null,
                lambdaWearout
        );
    }

    @Override
    protected void setupParams() {

        registerParam(FidesParamCode.MISC_LNB_OL1);
        registerParam(FidesParamCode.MISC_LNB_OL2);
        registerParam(FidesParamCode.MISC_PR_PM);
        registerParam(FidesParamCode.MISC_BETA);

        // The type list and cell count feed the tables and laws; both are registered with an extra
        // argument of 2, unlike the four inputs above.
        registerParam(FidesParamCode.MISC_LNB_TYPE, 2);
        registerParam(FidesParamCode.MISC_LNB_NCELL, 2);

        // items of "family type selection" param list
        registerParamListItems(FidesParamCode.MISC_LNB_TYPE,
                FidesParamListItemCode.MISC_LNB_TYPE_01,
                FidesParamListItemCode.MISC_LNB_TYPE_02,
                FidesParamListItemCode.MISC_LNB_TYPE_03,
                FidesParamListItemCode.MISC_LNB_TYPE_04,
                FidesParamListItemCode.MISC_LNB_TYPE_05,
                FidesParamListItemCode.MISC_LNB_TYPE_06,
                FidesParamListItemCode.MISC_LNB_TYPE_07);


    }

    @Override
    protected void setupTables() {

        // Each row's condition string compares MISC_LNB_TYPE with one list item's numeric value;
        // type 01 maps to 0.29.
        registerTableRow(FidesParamCode.MISC_LNB_L0_BAT,
                FidesParamCode.MISC_LNB_TYPE + " == " + FidesParamListItemCode.MISC_LNB_TYPE_01.getNumValue(),
                "0.29");

        registerTableRow(FidesParamCode.MISC_LNB_L0_BAT,
                FidesParamCode.MISC_LNB_TYPE + " == " + FidesParamListItemCode.MISC_LNB_TYPE_03.getNumValue(),
                "0.40");

        // The five remaining types share one rate, joined with ||. Together with the rows for 01
        // and 03, each of the seven registered items matches exactly one row. An item added to the
        // list would match none of these rows.
        registerTableRow(FidesParamCode.MISC_LNB_L0_BAT,
                FidesParamCode.MISC_LNB_TYPE + " == " + FidesParamListItemCode.MISC_LNB_TYPE_02.getNumValue() + "||" +
                        FidesParamCode.MISC_LNB_TYPE + " == " + FidesParamListItemCode.MISC_LNB_TYPE_04.getNumValue() + "||" +
                        FidesParamCode.MISC_LNB_TYPE + " == " + FidesParamListItemCode.MISC_LNB_TYPE_05.getNumValue() + "||" +
                        FidesParamCode.MISC_LNB_TYPE + " == " + FidesParamListItemCode.MISC_LNB_TYPE_06.getNumValue() + "||" +
                        FidesParamCode.MISC_LNB_TYPE + " == " + FidesParamListItemCode.MISC_LNB_TYPE_07.getNumValue(),
                "0.21");

    }

    @Override
    protected void setupLaws() {

        // Thermal law
        // Simple Arrhenius with ambient temperature
        LawArrhenius thermalLaw = new LawArrhenius();
        // All three laws use the same lambda0, the table rate times the cell count; for example,
        // type 03 with 4 cells gives 0.40*4 = 1.6.
        thermalLaw.setLambda0(FidesExpression.of("%s*%s", FidesParamCode.MISC_LNB_L0_BAT, FidesParamCode.MISC_LNB_NCELL));
        thermalLaw.setCAmplitude(FidesExpression.of(FidesParamCode.IS_ON));
        thermalLaw.setFormulaA(FidesExpression.of("0.85"));
        thermalLaw.setEa(FidesExpression.of("0.4"));
        thermalLaw.setFormulaC(FidesExpression.of("1/293"));
        thermalLaw.setFormulaD(FidesExpression.of("1/(%s+273)", FidesParamCode.T_AMBIENT));

        registerLaw(thermalLaw, LawType.THERMAL, null);

        // TCycling Case law
        // Coffin Manson Case law
        LawCoffinManson tCyclingCaseLaw = new LawCoffinManson();
        // The cycling law sets no amplitude, unlike the thermal law above.
        tCyclingCaseLaw.setLambda0(FidesExpression.of("%s*%s", FidesParamCode.MISC_LNB_L0_BAT, FidesParamCode.MISC_LNB_NCELL));
        tCyclingCaseLaw.setFormulaA(FidesExpression.of("0.14"));
        tCyclingCaseLaw.setN0(FidesExpression.of("2"));
        tCyclingCaseLaw.setDeltaT0(FidesExpression.of("20"));
        tCyclingCaseLaw.setT0(FidesExpression.of("20"));
        tCyclingCaseLaw.setM(FidesExpression.of("1.9"));
        tCyclingCaseLaw.setEa(FidesExpression.of("0.122"));

        registerLaw(tCyclingCaseLaw, LawType.THERMAL_CYCLING, null);

        // Mechanical Law
        // Basquin Law
        LawBasquin mechaLaw = new LawBasquin();
        mechaLaw.setLambda0(FidesExpression.of("%s*%s", FidesParamCode.MISC_LNB_L0_BAT, FidesParamCode.MISC_LNB_NCELL));
        mechaLaw.setFormulaA(FidesExpression.of("0.01"));
        mechaLaw.setGrms0(FidesExpression.of("0.5"));
        mechaLaw.setP(FidesExpression.of("1.5"));



        registerLaw(mechaLaw, LawType.MECHANICAL, null);
    }
}
