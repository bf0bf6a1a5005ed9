/*
 * Registers the misc_ls family. Its wear-out rate depends on the ratio MISC_OP_LIFE / MISC_T_USE.
 * Its two family-level factors and both law base rates come from tables keyed by the type,
 * mobility and class selections. setupTables chains lookups: the thermal and mechanical base-rate
 * rows multiply the class factor MISC_LS_TABLE_PI_C by a formula in MISC_LS_PWR or
 * MISC_LS_DIAGONAL. setupLaws then reads those rows together with the type-dependent activation
 * energy. Only a thermal and a mechanical law are registered.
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

public class MiscLsFamilyInitHandler extends StandardFamilyInitHandler {

    public MiscLsFamilyInitHandler(StandardFamilyDBInitializer familyDBInitializer) {
        super(familyDBInitializer);
    }

    @Override
    protected void setupFamily() {

        // The parentheses keep the ratio a single operand when it is pasted into cm and raised to
        // beta below; T_USE is the divisor.
        final FidesExpression opLifeOnTUse = FidesExpression.of("(%s/%s)", FidesParamCode.MISC_OP_LIFE, FidesParamCode.MISC_T_USE);
        final FidesExpression beta = FidesExpression.of(FidesParamCode.MISC_BETA);

        // Cm expression
        final FidesExpression cm = FidesExpression.of(opLifeOnTUse + "* (6.579^(1/" + beta + "))");

        // Lambda wearout expression
        final FidesExpression lambdaWearout = FidesExpression.of("0.105*(10^9)* (min(%s, " + cm + ")^(" + beta + "-1)) / (" + opLifeOnTUse + "^" + beta + ")", FidesParamCode.MISC_PR_PM);

        // Worked wear-out: OP_LIFE=10, T_USE=2 and beta=2 give a ratio of 5 and a cm of
        // 5*6.579^0.5, about 12.8. With PR_PM=3, min(3,12.8)^1 / 5^2 = 0.12, and 0.12 * 0.105e9 =
        // 1.26e7. The two factor arguments are table codes whose values are chosen by the
        // selection rows in setupTables.
        registerFamily(
                MacroFamily.MISC,
                "misc_ls",
                FidesExpression.of(FidesParamCode.MISC_LS_TABLE_C_SENSITIVITY),
                FidesExpression.of(FidesParamCode.MISC_LS_TABLE_PI_PLACEMENT),
                null,
                "pi_pm_cots",
                null,
                null,
                lambdaWearout
        );
    }

    @Override
    protected void setupParams() {

        // These are the inputs of the wear-out expression; the ratio uses the first two.
        registerParam(FidesParamCode.MISC_OP_LIFE);
        registerParam(FidesParamCode.MISC_T_USE);
        registerParam(FidesParamCode.MISC_PR_PM);
        registerParam(FidesParamCode.MISC_BETA);

        // The selections and numeric inputs here are read by the tables; only the class is
        // registered with the extra argument 2.
        registerParam(FidesParamCode.MISC_LS_TYPE);
        registerParam(FidesParamCode.MISC_LS_MOBILITY);
        registerParam(FidesParamCode.MISC_LS_CLASS, 2);
        registerParam(FidesParamCode.MISC_LS_DIAGONAL);
        registerParam(FidesParamCode.MISC_LS_PWR);


        // items of "family type selection" param list
        registerParamListItems(FidesParamCode.MISC_LS_TYPE,
                FidesParamListItemCode.MISC_LS_TYPE_01,
                FidesParamListItemCode.MISC_LS_TYPE_02);

        registerParamListItems(FidesParamCode.MISC_LS_MOBILITY,
                FidesParamListItemCode.MISC_LS_MOBILITY_01,
                FidesParamListItemCode.MISC_LS_MOBILITY_02);

        registerParamListItems(FidesParamCode.MISC_LS_CLASS,
                FidesParamListItemCode.MISC_LS_CLASS_01,
                FidesParamListItemCode.MISC_LS_CLASS_02,
                FidesParamListItemCode.MISC_LS_CLASS_03,
                FidesParamListItemCode.MISC_LS_CLASS_04);
    }

    @Override
    protected void setupTables() {
        // These conditions are reused. Each compares MISC_LS_TYPE with one item's numeric value,
        // and the thermal-rate, mechanical-rate, sensitivity and activation-energy tables all
        // split on them.
        final String conditionType1 = FidesParamCode.MISC_LS_TYPE.toString() + " == " + FidesParamListItemCode.MISC_LS_TYPE_01.getNumValue();
        final String conditionType2 = FidesParamCode.MISC_LS_TYPE.toString() + " == " + FidesParamListItemCode.MISC_LS_TYPE_02.getNumValue();

        registerTableRow(FidesParamCode.MISC_LS_TABLE_C_SENSITIVITY, conditionType1, "2.4");
        registerTableRow(FidesParamCode.MISC_LS_TABLE_C_SENSITIVITY, conditionType2, "1.8");

        // Mobility 01 gives 1.6 and mobility 02 gives 1.0, matching the two items registered for
        // this list.
        registerTableRow(FidesParamCode.MISC_LS_TABLE_PI_PLACEMENT,
                FidesParamCode.MISC_LS_MOBILITY.toString() + " == " + FidesParamListItemCode.MISC_LS_MOBILITY_01.getNumValue(), "1.6");
        registerTableRow(FidesParamCode.MISC_LS_TABLE_PI_PLACEMENT,
                FidesParamCode.MISC_LS_MOBILITY.toString() + " == " + FidesParamListItemCode.MISC_LS_MOBILITY_02.getNumValue(), "1.0");

        // The class factor for the four class items is used by the base-rate formulas below, not
        // by a law directly.
        registerTableRow(FidesParamCode.MISC_LS_TABLE_PI_C,
                FidesParamCode.MISC_LS_CLASS.toString() + " == " + FidesParamListItemCode.MISC_LS_CLASS_01.getNumValue(), "2.48");
        registerTableRow(FidesParamCode.MISC_LS_TABLE_PI_C,
                FidesParamCode.MISC_LS_CLASS.toString() + " == " + FidesParamListItemCode.MISC_LS_CLASS_02.getNumValue(), "1");
        registerTableRow(FidesParamCode.MISC_LS_TABLE_PI_C,
                FidesParamCode.MISC_LS_CLASS.toString() + " == " + FidesParamListItemCode.MISC_LS_CLASS_03.getNumValue(), "0.46");
        registerTableRow(FidesParamCode.MISC_LS_TABLE_PI_C,
                FidesParamCode.MISC_LS_CLASS.toString() + " == " + FidesParamListItemCode.MISC_LS_CLASS_04.getNumValue(), "0.28");

        // The thermal base rate grows exponentially with power. Class 02 (factor 1) at MISC_LS_PWR
        // 0 gives 193 for type 01. Type 02 at power 10.8 gives 96.5*e, about 262.
        registerTableRow(FidesParamCode.MISC_LS_TABLE_L0_TH,
                conditionType1,
                FidesParamCode.MISC_LS_TABLE_PI_C.toString() + " * 193 * exp(" + FidesParamCode.MISC_LS_PWR.toString() + "/115)");
        registerTableRow(FidesParamCode.MISC_LS_TABLE_L0_TH,
                conditionType2,
                FidesParamCode.MISC_LS_TABLE_PI_C.toString() + " * 96.5 * exp(" + FidesParamCode.MISC_LS_PWR.toString() + "/10.8)");

        // The mechanical base rate is a power of the diagonal. With diagonal 1 and class 02 it is
        // 126 for type 01 and 11 for type 02. Because type 02 has the steeper exponent, its rate
        // overtakes type 01's once the diagonal exceeds about 5.9.
        registerTableRow(FidesParamCode.MISC_LS_TABLE_L0_MECHA,
                conditionType1,
                FidesParamCode.MISC_LS_TABLE_PI_C.toString() + " * 126 * (" + FidesParamCode.MISC_LS_DIAGONAL.toString() + "^1.11)");
        registerTableRow(FidesParamCode.MISC_LS_TABLE_L0_MECHA,
                conditionType2,
                FidesParamCode.MISC_LS_TABLE_PI_C.toString() + " * 11 * (" + FidesParamCode.MISC_LS_DIAGONAL.toString() + "^2.48)");

        // The activation energy per type is read by the thermal law's Ea.
        registerTableRow(FidesParamCode.MISC_LS_TABLE_EA, conditionType1, "0.6");
        registerTableRow(FidesParamCode.MISC_LS_TABLE_EA, conditionType2, "0.5");

    }

    @Override
    protected void setupLaws() {
        // Thermal law
        // Arrhénius law
        final LawArrhenius thermalLaw = new LawArrhenius();
        // Unlike misc_lnb, both lambda0 and Ea come from type-keyed tables, and no FormulaA is
        // set.
        thermalLaw.setLambda0(FidesExpression.of(FidesParamCode.MISC_LS_TABLE_L0_TH));
        thermalLaw.setCAmplitude(FidesExpression.of(FidesParamCode.IS_ON));
        thermalLaw.setEa(FidesExpression.of(FidesParamCode.MISC_LS_TABLE_EA));
        thermalLaw.setFormulaC(FidesExpression.of("1/293"));
        thermalLaw.setFormulaD(FidesExpression.of("1/(%s+273)", FidesParamCode.T_AMBIENT));

        registerLaw(thermalLaw, LawType.THERMAL, null);

        // Mechanical Law
        // Basquin Law
        final LawBasquin mechaLaw = new LawBasquin();
        // The base rate comes from the diagonal-based table; no FormulaA is set here either.
        mechaLaw.setLambda0(FidesExpression.of(FidesParamCode.MISC_LS_TABLE_L0_MECHA));
        mechaLaw.setGrms0(FidesExpression.of("0.5"));
        mechaLaw.setP(FidesExpression.of("1.5"));

        registerLaw(mechaLaw, LawType.MECHANICAL, null);
    }
}
