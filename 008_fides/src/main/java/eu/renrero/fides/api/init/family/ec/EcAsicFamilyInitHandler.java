/*
 * Defines the "ec_asic" electrical family. It has a constant family value of 7.75 with an ASIC pi
 * type, and inputs for package, chip type, two boolean flags and a temperature rise. A thermal
 * base-rate table is keyed on chip type, and five laws are registered. Only the thermal law reads
 * that chip table; the thermal cycling, humidity and mechanical laws read four table codes this
 * handler registers without rows. The thermal and humidity amplitudes are IS_ON and 1 minus IS_ON,
 * so for IS_ON of 0 or 1 exactly one of them is non-zero.
 */
package eu.renrero.fides.api.init.family.ec;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.constants.FidesParamCode;
import eu.renrero.fides.constants.FidesParamListItemCode;
import eu.renrero.fides.constants.LawType;
import eu.renrero.fides.constants.MacroFamily;
import eu.renrero.fides.constants.PiType;
import eu.renrero.fides.item.FidesExpression;
import eu.renrero.fides.persistence.model.law.LawArrhenius;
import eu.renrero.fides.persistence.model.law.LawBasquin;
import eu.renrero.fides.persistence.model.law.LawCoffinManson;
import eu.renrero.fides.persistence.model.law.LawNorrisLandzberg;
import eu.renrero.fides.persistence.model.law.LawPeck;

public class EcAsicFamilyInitHandler
extends AbstractEcFamilyInitHandler {

    public EcAsicFamilyInitHandler(StandardFamilyDBInitializer familyDBInitializer) {
        super(familyDBInitializer);
    }

    @Override
    protected void setupFamily() {
        // The family value is the fixed 7.75 rather than a table code. PiType.PI_ASIC and
        // "pi_item_ec_asic" fill the slots the AC family leaves null.
        this.registerFamily(
                MacroFamily.ELEC,
                "ec_asic",
                FidesExpression.of("7.75"),
                null,
                "pi_plac",
                "pi_pm_ec_asic",
                "pi_item_ec_asic",
                PiType.PI_ASIC, null);
    }

    @Override
    protected void setupParams() {
        this.registerParam(FidesParamCode.EC_ICDS_PACKAGE, 2);
        this.registerParam(FidesParamCode.EC_ASIC_CHIP, 2);
        // Boolean.TRUE.booleanValue() hands over a primitive true for these two flags, where the
        // package and chip codes above get the int 2.
        this.registerParam(FidesParamCode.EC_NP, Boolean.TRUE.booleanValue());
        this.registerParam(FidesParamCode.EC_UNDERFILL, Boolean.TRUE.booleanValue());
        // EC_DELTA_T is added to the ambient temperature in the thermal law's D term.
        this.registerParam(FidesParamCode.EC_DELTA_T);

        // Only the chip code gets list items here. Its five values match the five filtered rows of
        // the thermal table in setupTables.
        this.registerParamListItems(
                FidesParamCode.EC_ASIC_CHIP,
                FidesParamListItemCode.EC_ASIC_CHIP_01,
                FidesParamListItemCode.EC_ASIC_CHIP_02,
                FidesParamListItemCode.EC_ASIC_CHIP_03,
                FidesParamListItemCode.EC_ASIC_CHIP_04,
                FidesParamListItemCode.EC_ASIC_CHIP_05
        );
    }

    @Override
    protected void setupTables() {
        // ICs Sub-Families Lookup Tables
        this.registerTable(FidesParamCode.EC_ICDS_TABLE_L0_RH);
        // These four tables are registered by code alone, and this handler adds no rows to them.
        // The thermal cycling, humidity and mechanical laws take their base rates from them.
        this.registerTable(FidesParamCode.EC_ICDS_TABLE_L0_MECH);
        this.registerTable(FidesParamCode.EC_ICDS_TABLE_L0_TCYCASE);
        this.registerTable(FidesParamCode.EC_ICDS_TABLE_L0_TCYSOLJOINT);
        // Each filter is "EC_ASIC_CHIP == n" for one chip item. Chips 01 and 04 share 0.021, chips
        // 03 and 05 share 0.123, and chip 02 gets 0.075.
        String filter = FidesParamCode.EC_ASIC_CHIP + " == "
                + FidesParamListItemCode.EC_ASIC_CHIP_01.getNumValue();
        this.registerTableRow(FidesParamCode.EC_ASIC_TABLE_L0_TH, filter, "0.021");
        filter = FidesParamCode.EC_ASIC_CHIP + " == "
                + FidesParamListItemCode.EC_ASIC_CHIP_02.getNumValue();
        this.registerTableRow(FidesParamCode.EC_ASIC_TABLE_L0_TH, filter, "0.075");
        filter = FidesParamCode.EC_ASIC_CHIP + " == "
                + FidesParamListItemCode.EC_ASIC_CHIP_03.getNumValue();
        this.registerTableRow(FidesParamCode.EC_ASIC_TABLE_L0_TH, filter, "0.123");
        filter = FidesParamCode.EC_ASIC_CHIP + " == "
                + FidesParamListItemCode.EC_ASIC_CHIP_04.getNumValue();
        this.registerTableRow(FidesParamCode.EC_ASIC_TABLE_L0_TH, filter, "0.021");
        filter = FidesParamCode.EC_ASIC_CHIP + " == "
                + FidesParamListItemCode.EC_ASIC_CHIP_05.getNumValue();
        this.registerTableRow(FidesParamCode.EC_ASIC_TABLE_L0_TH, filter, "0.123");
    }

    @Override
    protected void setupLaws() {
        // Thermal Laws
        LawArrhenius thermicalLaw = new LawArrhenius();
        // The base rate follows the matching chip row; for example, chip 02 selects 0.075.
        thermicalLaw.setLambda0(FidesExpression.of(FidesParamCode.EC_ASIC_TABLE_L0_TH));
        thermicalLaw.setCAmplitude(FidesExpression.of(FidesParamCode.IS_ON));
        thermicalLaw.setEa(FidesExpression.of("0.7"));
        thermicalLaw.setFormulaC(FidesExpression.of("1/293"));
        // D adds EC_DELTA_T to ambient before the 273 offset. An ambient of 40 with a rise of 30
        // gives 1/343, against the fixed C of 1/293.
        thermicalLaw.setFormulaD(FidesExpression.of("1/(%s+%s+273)",
                FidesParamCode.T_AMBIENT,
                FidesParamCode.EC_DELTA_T));
        this.registerLaw(thermicalLaw, LawType.THERMAL, null);

        // Thermal Cycling - Case law
        LawCoffinManson tCyclingCaseLaw = new LawCoffinManson();
        // Both thermal cycling laws use the same law type, so the last argument, "LAW_TCY_CASE"
        // here and "LAW_TCY_SOLJOINT" below, tells them apart.
        tCyclingCaseLaw.setLambda0(FidesExpression.of(
                FidesParamCode.EC_ICDS_TABLE_L0_TCYCASE));
        tCyclingCaseLaw.setN0(FidesExpression.of("2"));
        tCyclingCaseLaw.setDeltaT0(FidesExpression.of("20"));
        tCyclingCaseLaw.setT0(FidesExpression.of("20"));
        // Compared with the solder joint law below, this one uses m = 4 instead of 1.9 and sets no
        // theta0 or p.
        tCyclingCaseLaw.setM(FidesExpression.of("4"));
        tCyclingCaseLaw.setEa(FidesExpression.of("0.122"));
        this.registerLaw(tCyclingCaseLaw, LawType.THERMAL_CYCLING, "LAW_TCY_CASE");

        // Thermal Cycling - Solder Joint law
        LawNorrisLandzberg tCyclingSolJointLaw = new LawNorrisLandzberg();
        tCyclingSolJointLaw.setLambda0(
            FidesExpression.of(FidesParamCode.EC_ICDS_TABLE_L0_TCYSOLJOINT)
        );
        tCyclingSolJointLaw.setN0(FidesExpression.of("2"));
        tCyclingSolJointLaw.setTheta0(FidesExpression.of("2"));
        tCyclingSolJointLaw.setP(FidesExpression.of("1/3"));
        tCyclingSolJointLaw.setDeltaT0(FidesExpression.of("20"));
        tCyclingSolJointLaw.setM(FidesExpression.of("1.9"));
        tCyclingSolJointLaw.setEa(FidesExpression.of("0.122"));
        tCyclingSolJointLaw.setT0(FidesExpression.of("20"));
        this.registerLaw(tCyclingSolJointLaw, LawType.THERMAL_CYCLING, "LAW_TCY_SOLJOINT");

        // Humidity
        LawPeck rhLaw = new LawPeck();
        rhLaw.setLambda0(FidesExpression.of(FidesParamCode.EC_ICDS_TABLE_L0_RH));
        // The humidity amplitude is 1 minus IS_ON, the mirror of the thermal law's IS_ON: at IS_ON
        // 1 it is 0, and at 0 it is 1.
        rhLaw.setCAmplitude(FidesExpression.of("(1-%s)", FidesParamCode.IS_ON));
        // The reference humidity, exponent, activation energy and T0 are constants, so the chip
        // choice does not change this law.
        rhLaw.setRh0(FidesExpression.of("70"));
        rhLaw.setP(FidesExpression.of("4.4"));
        rhLaw.setEa(FidesExpression.of("0.9"));
        rhLaw.setT0(FidesExpression.of("20"));
        this.registerLaw(rhLaw, LawType.HUMIDITY, null);

        // Mechanical Law
        LawBasquin mechaLaw = new LawBasquin();
        // The base rate comes from the L0_MECH table, and Grms0 and p are constants, so no
        // chip-specific value enters this law.
        mechaLaw.setLambda0(FidesExpression.of(FidesParamCode.EC_ICDS_TABLE_L0_MECH));
        mechaLaw.setGrms0(FidesExpression.of("0.5"));
        mechaLaw.setP(FidesExpression.of("1.5"));
        this.registerLaw(mechaLaw, LawType.MECHANICAL, null);
    }

}
