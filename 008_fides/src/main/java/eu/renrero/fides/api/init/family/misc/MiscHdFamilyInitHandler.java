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

/**
 * Handles initialization of the misc_hd family (hard disk). The base values come from tables keyed
 * by the disk family and the mobility; the values follow the part count hard disk (pc_hd).
 */
public class MiscHdFamilyInitHandler extends StandardFamilyInitHandler {

    public MiscHdFamilyInitHandler(StandardFamilyDBInitializer familyDBInitializer) {
        super(familyDBInitializer);
    }

    @Override
    protected void setupFamily() {

        // Same wearout as misc_ls: OP_LIFE/T_USE is kept in parentheses so that it stays a single
        // operand when it is spliced into Cm and raised to beta.
        final FidesExpression opLifeOnTUse = FidesExpression.of("(%s/%s)", FidesParamCode.MISC_OP_LIFE, FidesParamCode.MISC_T_USE);
        final FidesExpression beta = FidesExpression.of(FidesParamCode.MISC_BETA);

        // Cm expression
        final FidesExpression cm = FidesExpression.of(opLifeOnTUse + "* (6.579^(1/" + beta + "))");

        // Lambda wearout expression
        final FidesExpression lambdaWearout = FidesExpression.of("0.105*(10^9)* (min(%s, " + cm + ")^(" + beta + "-1)) / (" + opLifeOnTUse + "^" + beta + ")", FidesParamCode.MISC_PR_PM);

        // The first two expressions read table params, so they resolve only through the rows
        // registered in setupTables for MISC_HD_FAMILY and MISC_HD_MOB.
        registerFamily(
                MacroFamily.MISC,
                "misc_hd",
                FidesExpression.of(FidesParamCode.MISC_HD_TABLE_C_SENSITIVITY),
                FidesExpression.of(FidesParamCode.MISC_HD_TABLE_PI_PLACEMENT),
                null,
                "pi_pm_cots",
                null,
                null,
                lambdaWearout
        );
    }

    @Override
    protected void setupParams() {

        registerParam(FidesParamCode.MISC_OP_LIFE);
        registerParam(FidesParamCode.MISC_T_USE);
        registerParam(FidesParamCode.MISC_PR_PM);
        registerParam(FidesParamCode.MISC_BETA);

        registerParam(FidesParamCode.MISC_HD_FAMILY);
        registerParam(FidesParamCode.MISC_HD_MOB);

        // items of "family type selection" param list
        registerParamListItems(FidesParamCode.MISC_HD_FAMILY,
                FidesParamListItemCode.MISC_HD_FAMILY_01,
                FidesParamListItemCode.MISC_HD_FAMILY_02);

        registerParamListItems(FidesParamCode.MISC_HD_MOB,
                FidesParamListItemCode.MISC_HD_MOBILITY_01,
                FidesParamListItemCode.MISC_HD_MOBILITY_02);
    }

    @Override
    protected void setupTables() {
        // These conditions are shared by the three family-keyed tables. Each covers one of the two
        // MISC_HD_FAMILY items, so every family hits exactly one row per table.
        final String conditionFamily1 = FidesParamCode.MISC_HD_FAMILY.toString() + " == " + FidesParamListItemCode.MISC_HD_FAMILY_01.getNumValue();
        final String conditionFamily2 = FidesParamCode.MISC_HD_FAMILY.toString() + " == " + FidesParamListItemCode.MISC_HD_FAMILY_02.getNumValue();

        registerTableRow(FidesParamCode.MISC_HD_TABLE_C_SENSITIVITY, conditionFamily1, "5.0");
        registerTableRow(FidesParamCode.MISC_HD_TABLE_C_SENSITIVITY, conditionFamily2, "5.0");

        // Same placement values as misc_ls: 1.6 for a mobile disk, 1.0 for a fixed one.
        registerTableRow(FidesParamCode.MISC_HD_TABLE_PI_PLACEMENT,
                FidesParamCode.MISC_HD_MOB.toString() + " == " + FidesParamListItemCode.MISC_HD_MOBILITY_01.getNumValue(), "1.6");
        registerTableRow(FidesParamCode.MISC_HD_TABLE_PI_PLACEMENT,
                FidesParamCode.MISC_HD_MOB.toString() + " == " + FidesParamListItemCode.MISC_HD_MOBILITY_02.getNumValue(), "1.0");

        // Thermal and mechanical lambda0 of the two disk families, as in pc_hd (EIDE, SCSI).
        registerTableRow(FidesParamCode.MISC_HD_TABLE_L0_THERMAL, conditionFamily1, "8.2");
        registerTableRow(FidesParamCode.MISC_HD_TABLE_L0_THERMAL, conditionFamily2, "2.9");

        registerTableRow(FidesParamCode.MISC_HD_TABLE_L0_MECHA, conditionFamily1, "230");
        registerTableRow(FidesParamCode.MISC_HD_TABLE_L0_MECHA, conditionFamily2, "110");
    }

    @Override
    protected void setupLaws() {
        // Thermal law
        // Arrhénius law
        final LawArrhenius thermalLaw = new LawArrhenius();
        thermalLaw.setLambda0(FidesExpression.of(FidesParamCode.MISC_HD_TABLE_L0_THERMAL));
        thermalLaw.setCAmplitude(FidesExpression.of(FidesParamCode.IS_ON));
        thermalLaw.setEa(FidesExpression.of("0.785"));
        thermalLaw.setFormulaC(FidesExpression.of("1/293"));
        thermalLaw.setFormulaD(FidesExpression.of("1/(%s+273)", FidesParamCode.T_AMBIENT));

        registerLaw(thermalLaw, LawType.THERMAL, null);

        // Mechanical Law
        // Basquin Law
        final LawBasquin mechaLaw = new LawBasquin();
        mechaLaw.setLambda0(FidesExpression.of(FidesParamCode.MISC_HD_TABLE_L0_MECHA));
        mechaLaw.setGrms0(FidesExpression.of("0.5"));
        mechaLaw.setP(FidesExpression.of("1.5"));

        registerLaw(mechaLaw, LawType.MECHANICAL, null);
    }
}
