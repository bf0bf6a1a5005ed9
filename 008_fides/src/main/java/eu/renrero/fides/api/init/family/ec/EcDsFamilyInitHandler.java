/*
 * Seeds the "ec_ds" component family: it registers the family, its input parameters and their pick
 * lists, a set of lookup tables whose rows are keyed on condition expressions, and five failure
 * laws (Arrhenius, Coffin-Manson, Norris-Landzberg, Basquin, Peck). The data form a chain.
 * setupParams declares the package and chip lists. setupTables keys its rows on expressions that
 * compare those parameters with a list item's numeric value. setupLaws then builds each law's base
 * rate from one of those table codes. The class only fills hooks of AbstractEcFamilyInitHandler
 * and holds no state of its own.
 */
package eu.renrero.fides.api.init.family.ec;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.constants.FidesParamCode;
import eu.renrero.fides.constants.FidesParamListItemCode;
import eu.renrero.fides.constants.LawType;
import eu.renrero.fides.constants.MacroFamily;
import eu.renrero.fides.item.FidesExpression;
import eu.renrero.fides.persistence.model.law.LawArrhenius;
import eu.renrero.fides.persistence.model.law.LawBasquin;
import eu.renrero.fides.persistence.model.law.LawCoffinManson;
import eu.renrero.fides.persistence.model.law.LawNorrisLandzberg;
import eu.renrero.fides.persistence.model.law.LawPeck;

import java.util.ArrayList;
import java.util.List;

/**
 * Every overridden method registers one kind of data through the inherited register methods; the
 * constructor only hands the initializer to the base class.
 */
public class EcDsFamilyInitHandler extends AbstractEcFamilyInitHandler {

    public EcDsFamilyInitHandler(final StandardFamilyDBInitializer familyDBInitializer) {
        super(familyDBInitializer);
    }

    /**
     * The family and its cross-references are given as plain strings such as "ec_ds", "pi_plac"
     * and "pi_pm_ec_ds", so nothing ties them to FidesParamCode at compile time and a renamed code
     * would not update them.
     */
    @Override
    protected void setupFamily() {
        // main definition
        registerFamily(MacroFamily.ELEC, "ec_ds", FidesExpression.of("6.3"), null, "pi_plac",
                "pi_pm_ec_ds", null, null, null);
    }

    @Override
    protected void setupParams() {

        // Parameters are registered in three forms here: with the int 2, with true, or bare. Only
        // EC_ICDS_PACKAGE and EC_DS_CHIP get pick lists below, and EC_NUMBER_OF_ELEMENTS and
        // EC_DELTA_T are read by code in setupLaws.
        registerParam(FidesParamCode.EC_ICDS_PACKAGE, 2);
        registerParam(FidesParamCode.EC_NP, true);
        registerParam(FidesParamCode.EC_UNDERFILL, true);
        registerParam(FidesParamCode.EC_DS_CHIP, 2);
        registerParam(FidesParamCode.EC_NUMBER_OF_ELEMENTS, 2);
        registerParam(FidesParamCode.EC_V_RATED, 2);
        registerParam(FidesParamCode.EC_V_APPLIED);
        registerParam(FidesParamCode.EC_DELTA_T);

        // lists
        registerParamListItems(FidesParamCode.EC_ICDS_PACKAGE,
                FidesParamListItemCode.EC_DS_PKG_01,
                FidesParamListItemCode.EC_DS_PKG_02,
                FidesParamListItemCode.EC_DS_PKG_03,
                FidesParamListItemCode.EC_DS_PKG_04,
                FidesParamListItemCode.EC_DS_PKG_05,
                FidesParamListItemCode.EC_DS_PKG_06,
                FidesParamListItemCode.EC_DS_PKG_07,
                FidesParamListItemCode.EC_DS_PKG_08,
                FidesParamListItemCode.EC_DS_PKG_09,
                FidesParamListItemCode.EC_DS_PKG_10,
                FidesParamListItemCode.EC_DS_PKG_11,
                FidesParamListItemCode.EC_DS_PKG_12,
                FidesParamListItemCode.EC_DS_PKG_13,
                FidesParamListItemCode.EC_DS_PKG_14,
                FidesParamListItemCode.EC_DS_PKG_15,
                FidesParamListItemCode.EC_DS_PKG_16,
                FidesParamListItemCode.EC_DS_PKG_17,
                FidesParamListItemCode.EC_DS_PKG_18,
                FidesParamListItemCode.EC_DS_PKG_19,
                FidesParamListItemCode.EC_DS_PKG_20,
                FidesParamListItemCode.EC_DS_PKG_21,
                FidesParamListItemCode.EC_DS_PKG_22,
                FidesParamListItemCode.EC_DS_PKG_23,
                FidesParamListItemCode.EC_DS_PKG_24,
                FidesParamListItemCode.EC_DS_PKG_25,
                FidesParamListItemCode.EC_DS_PKG_26,
                FidesParamListItemCode.EC_DS_PKG_27,
                FidesParamListItemCode.EC_DS_PKG_28,
                FidesParamListItemCode.EC_DS_PKG_29,
                FidesParamListItemCode.EC_DS_PKG_30,
                FidesParamListItemCode.EC_DS_PKG_31,
                FidesParamListItemCode.EC_DS_PKG_32,
                FidesParamListItemCode.EC_DS_PKG_33,
                FidesParamListItemCode.EC_DS_PKG_34,
                FidesParamListItemCode.EC_DS_PKG_35,
                FidesParamListItemCode.EC_DS_PKG_36,
                FidesParamListItemCode.EC_DS_PKG_37,
                FidesParamListItemCode.EC_DS_PKG_38,
                FidesParamListItemCode.EC_DS_PKG_39,
                FidesParamListItemCode.EC_DS_PKG_40,
                FidesParamListItemCode.EC_DS_PKG_41,
                FidesParamListItemCode.EC_DS_PKG_42,
                FidesParamListItemCode.EC_DS_PKG_43,
                FidesParamListItemCode.EC_DS_PKG_44,
                FidesParamListItemCode.EC_DS_PKG_45,
                FidesParamListItemCode.EC_DS_PKG_46,
                FidesParamListItemCode.EC_DS_PKG_47,
                FidesParamListItemCode.EC_DS_PKG_48,
                FidesParamListItemCode.EC_DS_PKG_49,
                FidesParamListItemCode.EC_DS_PKG_50,
                FidesParamListItemCode.EC_DS_PKG_51,
                FidesParamListItemCode.EC_DS_PKG_52,
                FidesParamListItemCode.EC_DS_PKG_53,
                FidesParamListItemCode.EC_DS_PKG_54,
                FidesParamListItemCode.EC_DS_PKG_55);
        // The package list holds 55 items and the chip list 12. setupTables writes one row per
        // package item in each of four tables and one thermal row per chip item, so an item added
        // to a list has no table row until one is added there.
        registerParamListItems(FidesParamCode.EC_DS_CHIP,
                FidesParamListItemCode.EC_DS_CHIP_01,
                FidesParamListItemCode.EC_DS_CHIP_02,
                FidesParamListItemCode.EC_DS_CHIP_03,
                FidesParamListItemCode.EC_DS_CHIP_04,
                FidesParamListItemCode.EC_DS_CHIP_05,
                FidesParamListItemCode.EC_DS_CHIP_06,
                FidesParamListItemCode.EC_DS_CHIP_07,
                FidesParamListItemCode.EC_DS_CHIP_08,
                FidesParamListItemCode.EC_DS_CHIP_09,
                FidesParamListItemCode.EC_DS_CHIP_10,
                FidesParamListItemCode.EC_DS_CHIP_11,
                FidesParamListItemCode.EC_DS_CHIP_12);
    }

    @Override
    protected void setupTables() {
        // This variable is reused for each single-package block and each voltage condition below,
        // while the grouped packages use the prebuilt lists instead.
        String condition;

        // Each helper returns a new list of condition strings, each the package code's string form
        // followed by " == " and an item's numeric value. The lists cover contiguous runs of
        // package items: 01–13, 14–24, 25–29, 30–36 and 48–55. Items 37–47 are written one by one
        // further down, so together all 55 items are covered once each.
        List<String> packagesCB417_TO202 = getPackagesCB417_TO202();

        List<String> packagesSOT23_3_SOD523 = getPackagesSOT23_3_SOD523();

        List<String> packagesSOT223_SOT194 = getPackagesSOT223_SOT194();

        List<String> packagesTO218_SOT82 = getPackagesTO218_SOT82();

        List<String> packagesSOT553_SOT490 = getPackagesSOT553_sot490();

        // Every condition in a group gets the same four rows, one per stress table read by
        // setupLaws: humidity, case cycling, solder-joint cycling and mechanical. In every group
        // the solder-joint value is about five times the case value and the mechanical value about
        // a tenth of it. For example, 0.000298 × 5 ≈ 0.001491 and 0.000298 / 10 ≈ 0.000030.
        for (String condition1 : packagesCB417_TO202) {
            registerTableRow(FidesParamCode.EC_ICDS_TABLE_L0_RH, condition1, "0.005713");
            registerTableRow(FidesParamCode.EC_ICDS_TABLE_L0_TCYCASE, condition1, "0.000298");
            registerTableRow(FidesParamCode.EC_ICDS_TABLE_L0_TCYSOLJOINT, condition1, "0.001491");
            registerTableRow(FidesParamCode.EC_ICDS_TABLE_L0_MECH, condition1, "0.000030");
        }
        // Items 14–24 get the lowest case-cycling value used anywhere in these tables, 0.000048.
        for (String s : packagesSOT23_3_SOD523) {
            registerTableRow(FidesParamCode.EC_ICDS_TABLE_L0_RH, s, "0.002467");
            registerTableRow(FidesParamCode.EC_ICDS_TABLE_L0_TCYCASE, s, "0.000048");
            registerTableRow(FidesParamCode.EC_ICDS_TABLE_L0_TCYSOLJOINT, s, "0.000242");
            registerTableRow(FidesParamCode.EC_ICDS_TABLE_L0_MECH, s, "0.000005");
        }
        // Items 25–29.
        for (String s : packagesSOT223_SOT194) {
            registerTableRow(FidesParamCode.EC_ICDS_TABLE_L0_RH, s, "0.003009");
            registerTableRow(FidesParamCode.EC_ICDS_TABLE_L0_TCYCASE, s, "0.000747");
            registerTableRow(FidesParamCode.EC_ICDS_TABLE_L0_TCYSOLJOINT, s, "0.003734");
            registerTableRow(FidesParamCode.EC_ICDS_TABLE_L0_MECH, s, "0.000075");
        }
        // Items 30–36; their humidity value, 0.039622, is the highest of the grouped packages.
        for (String s : packagesTO218_SOT82) {
            registerTableRow(FidesParamCode.EC_ICDS_TABLE_L0_RH, s, "0.039622");
            registerTableRow(FidesParamCode.EC_ICDS_TABLE_L0_TCYCASE, s, "0.001553");
            registerTableRow(FidesParamCode.EC_ICDS_TABLE_L0_TCYSOLJOINT, s, "0.007764");
            registerTableRow(FidesParamCode.EC_ICDS_TABLE_L0_MECH, s, "0.000155");
        }


        // Items 37–47 each build their own condition string, although several of them share
        // values. Items 37–38, 39–41, 43–44 and 45–47 carry identical rows, so changing a shared
        // value means editing every block in its set.
        condition = FidesParamCode.EC_ICDS_PACKAGE + " == " + FidesParamListItemCode.EC_DS_PKG_37.getNumValue();
        registerTableRow(FidesParamCode.EC_ICDS_TABLE_L0_RH, condition, "0.010994");
        registerTableRow(FidesParamCode.EC_ICDS_TABLE_L0_TCYCASE, condition, "0.000590");
        registerTableRow(FidesParamCode.EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "0.002949");
        registerTableRow(FidesParamCode.EC_ICDS_TABLE_L0_MECH, condition, "0.000059");


        condition = FidesParamCode.EC_ICDS_PACKAGE + " == " + FidesParamListItemCode.EC_DS_PKG_38.getNumValue();
        registerTableRow(FidesParamCode.EC_ICDS_TABLE_L0_RH, condition, "0.010994");
        registerTableRow(FidesParamCode.EC_ICDS_TABLE_L0_TCYCASE, condition, "0.000590");
        registerTableRow(FidesParamCode.EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "0.002949");
        registerTableRow(FidesParamCode.EC_ICDS_TABLE_L0_MECH, condition, "0.000059");

        // Items 39–41 share one set of four values.
        condition = FidesParamCode.EC_ICDS_PACKAGE + " == " + FidesParamListItemCode.EC_DS_PKG_39.getNumValue();
        registerTableRow(FidesParamCode.EC_ICDS_TABLE_L0_RH, condition, "0.027131");
        registerTableRow(FidesParamCode.EC_ICDS_TABLE_L0_TCYCASE, condition, "0.001296");
        registerTableRow(FidesParamCode.EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "0.006479");
        registerTableRow(FidesParamCode.EC_ICDS_TABLE_L0_MECH, condition, "0.000130");

        condition = FidesParamCode.EC_ICDS_PACKAGE + " == " + FidesParamListItemCode.EC_DS_PKG_40.getNumValue();
        registerTableRow(FidesParamCode.EC_ICDS_TABLE_L0_RH, condition, "0.027131");
        registerTableRow(FidesParamCode.EC_ICDS_TABLE_L0_TCYCASE, condition, "0.001296");
        registerTableRow(FidesParamCode.EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "0.006479");
        registerTableRow(FidesParamCode.EC_ICDS_TABLE_L0_MECH, condition, "0.000130");

        condition = FidesParamCode.EC_ICDS_PACKAGE + " == " + FidesParamListItemCode.EC_DS_PKG_41.getNumValue();
        registerTableRow(FidesParamCode.EC_ICDS_TABLE_L0_RH, condition, "0.027131");
        registerTableRow(FidesParamCode.EC_ICDS_TABLE_L0_TCYCASE, condition, "0.001296");
        registerTableRow(FidesParamCode.EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "0.006479");
        registerTableRow(FidesParamCode.EC_ICDS_TABLE_L0_MECH, condition, "0.000130");


        // Item 42 has the largest value in all four tables. Its humidity value of about 0.49 is
        // over twelve times the highest grouped value, 0.039622.
        condition = FidesParamCode.EC_ICDS_PACKAGE + " == " + FidesParamListItemCode.EC_DS_PKG_42.getNumValue();
        registerTableRow(FidesParamCode.EC_ICDS_TABLE_L0_RH, condition, "0.487813");
        registerTableRow(FidesParamCode.EC_ICDS_TABLE_L0_TCYCASE, condition, "0.013371");
        registerTableRow(FidesParamCode.EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "0.066853");
        registerTableRow(FidesParamCode.EC_ICDS_TABLE_L0_MECH, condition, "0.001337");

        // For items 43–47 the humidity row is the literal "0", while the other three rows stay
        // non-zero. These packages therefore still have a row in every table.
        condition = FidesParamCode.EC_ICDS_PACKAGE + " == " + FidesParamListItemCode.EC_DS_PKG_43.getNumValue();
        registerTableRow(FidesParamCode.EC_ICDS_TABLE_L0_RH, condition, "0");
        registerTableRow(FidesParamCode.EC_ICDS_TABLE_L0_TCYCASE, condition, "0.004788");
        registerTableRow(FidesParamCode.EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "0.023938");
        registerTableRow(FidesParamCode.EC_ICDS_TABLE_L0_MECH, condition, "0.000479");


        condition = FidesParamCode.EC_ICDS_PACKAGE + " == " + FidesParamListItemCode.EC_DS_PKG_44.getNumValue();
        registerTableRow(FidesParamCode.EC_ICDS_TABLE_L0_RH, condition, "0");
        registerTableRow(FidesParamCode.EC_ICDS_TABLE_L0_TCYCASE, condition, "0.004788");
        registerTableRow(FidesParamCode.EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "0.023938");
        registerTableRow(FidesParamCode.EC_ICDS_TABLE_L0_MECH, condition, "0.000479");


        // Items 45–47 share one set of values, slightly below those of 43–44.
        condition = FidesParamCode.EC_ICDS_PACKAGE + " == " + FidesParamListItemCode.EC_DS_PKG_45.getNumValue();
        registerTableRow(FidesParamCode.EC_ICDS_TABLE_L0_RH, condition, "0");
        registerTableRow(FidesParamCode.EC_ICDS_TABLE_L0_TCYCASE, condition, "0.004247");
        registerTableRow(FidesParamCode.EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "0.021234");
        registerTableRow(FidesParamCode.EC_ICDS_TABLE_L0_MECH, condition, "0.000425");


        condition = FidesParamCode.EC_ICDS_PACKAGE + " == " + FidesParamListItemCode.EC_DS_PKG_46.getNumValue();
        registerTableRow(FidesParamCode.EC_ICDS_TABLE_L0_RH, condition, "0");
        registerTableRow(FidesParamCode.EC_ICDS_TABLE_L0_TCYCASE, condition, "0.004247");
        registerTableRow(FidesParamCode.EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "0.021234");
        registerTableRow(FidesParamCode.EC_ICDS_TABLE_L0_MECH, condition, "0.000425");


        condition = FidesParamCode.EC_ICDS_PACKAGE + " == " + FidesParamListItemCode.EC_DS_PKG_47.getNumValue();
        registerTableRow(FidesParamCode.EC_ICDS_TABLE_L0_RH, condition, "0");
        registerTableRow(FidesParamCode.EC_ICDS_TABLE_L0_TCYCASE, condition, "0.004247");
        registerTableRow(FidesParamCode.EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "0.021234");
        registerTableRow(FidesParamCode.EC_ICDS_TABLE_L0_MECH, condition, "0.000425");


        // Items 48–55 come from the last helper list. After this loop, every package item has one
        // row keyed on its own condition in each of the four tables.
        for (String s : packagesSOT553_SOT490) {
            registerTableRow(FidesParamCode.EC_ICDS_TABLE_L0_RH, s, "0.033236");
            registerTableRow(FidesParamCode.EC_ICDS_TABLE_L0_TCYCASE, s, "0.003246");
            registerTableRow(FidesParamCode.EC_ICDS_TABLE_L0_TCYSOLJOINT, s, "0.016230");
            registerTableRow(FidesParamCode.EC_ICDS_TABLE_L0_MECH, s, "0.000325");
        }

        // Thermal
        registerTableRow(FidesParamCode.EC_DS_TABLE_L0_TH, FidesParamCode.EC_DS_CHIP + " == " + FidesParamListItemCode.EC_DS_CHIP_01.getNumValue(), "0.0044");
        // There is one base thermal rate per chip item 01–12 (item 01's row is just above), keyed
        // like the package rows but on EC_DS_CHIP. Values range from 0.0044 for item 01 to 1.498
        // for item 11. setupLaws multiplies the chosen value by the square root of
        // EC_NUMBER_OF_ELEMENTS.
        registerTableRow(FidesParamCode.EC_DS_TABLE_L0_TH, FidesParamCode.EC_DS_CHIP + " == " + FidesParamListItemCode.EC_DS_CHIP_02.getNumValue(), "0.01");
        registerTableRow(FidesParamCode.EC_DS_TABLE_L0_TH, FidesParamCode.EC_DS_CHIP + " == " + FidesParamListItemCode.EC_DS_CHIP_03.getNumValue(), "0.008");
        registerTableRow(FidesParamCode.EC_DS_TABLE_L0_TH, FidesParamCode.EC_DS_CHIP + " == " + FidesParamListItemCode.EC_DS_CHIP_04.getNumValue(), "0.0210");
        registerTableRow(FidesParamCode.EC_DS_TABLE_L0_TH, FidesParamCode.EC_DS_CHIP + " == " + FidesParamListItemCode.EC_DS_CHIP_05.getNumValue(), "0.0138");
        registerTableRow(FidesParamCode.EC_DS_TABLE_L0_TH, FidesParamCode.EC_DS_CHIP + " == " + FidesParamListItemCode.EC_DS_CHIP_06.getNumValue(), "0.0145");
        registerTableRow(FidesParamCode.EC_DS_TABLE_L0_TH, FidesParamCode.EC_DS_CHIP + " == " + FidesParamListItemCode.EC_DS_CHIP_07.getNumValue(), "0.0143");
        registerTableRow(FidesParamCode.EC_DS_TABLE_L0_TH, FidesParamCode.EC_DS_CHIP + " == " + FidesParamListItemCode.EC_DS_CHIP_08.getNumValue(), "0.1976");
        registerTableRow(FidesParamCode.EC_DS_TABLE_L0_TH, FidesParamCode.EC_DS_CHIP + " == " + FidesParamListItemCode.EC_DS_CHIP_09.getNumValue(), "0.1574");
        registerTableRow(FidesParamCode.EC_DS_TABLE_L0_TH, FidesParamCode.EC_DS_CHIP + " == " + FidesParamListItemCode.EC_DS_CHIP_10.getNumValue(), "0.0954");
        registerTableRow(FidesParamCode.EC_DS_TABLE_L0_TH, FidesParamCode.EC_DS_CHIP + " == " + FidesParamListItemCode.EC_DS_CHIP_11.getNumValue(), "1.498");
        registerTableRow(FidesParamCode.EC_DS_TABLE_L0_TH, FidesParamCode.EC_DS_CHIP + " == " + FidesParamListItemCode.EC_DS_CHIP_12.getNumValue(), "0.0478");

        // Thermal Electrical
        condition = FidesParamCode.EC_DS_CHIP + " == " + FidesParamListItemCode.EC_DS_CHIP_01.getNumValue() + " && (_ec_v_appl/_ec_v_rated) > 0.3";
        // For chip item 01 the electrical factor depends on the ratio of applied to rated voltage.
        // Above 0.3 the factor is the ratio raised to 2.4. At or below 0.3 it is the constant
        // 0.056, which is about 0.3^2.4 ≈ 0.0556, so the two pieces meet at the cut-off. Example:
        // a ratio of 0.5 gives 0.5^2.4 ≈ 0.19. The voltage variables are the literals _ec_v_appl
        // and _ec_v_rated, not built from FidesParamCode.
        registerTableRow(FidesParamCode.EC_DS_TABLE_PI_EL, condition, "(_ec_v_appl/_ec_v_rated)^2.4");
        condition = FidesParamCode.EC_DS_CHIP + " == " + FidesParamListItemCode.EC_DS_CHIP_01.getNumValue() + " && (_ec_v_appl/_ec_v_rated) <= 0.3";
        registerTableRow(FidesParamCode.EC_DS_TABLE_PI_EL, condition, "0.056");
        // Every other chip item gets a factor of 1. With the two rows above, exactly one of the
        // three conditions holds for any chip value whenever the ratio is a number.
        condition = FidesParamCode.EC_DS_CHIP + " != " + FidesParamListItemCode.EC_DS_CHIP_01.getNumValue();
        registerTableRow(FidesParamCode.EC_DS_TABLE_PI_EL, condition, "1");
    }

    /**
     * Builds the eight conditions for package items 48–55. Like the other helpers it is static,
     * takes no input and returns a fresh list on each call, so the loops in setupTables may
     * consume it freely.
     */
    private static List<String> getPackagesSOT553_sot490() {
        List<String> packagesSOT553_SOT490 = new ArrayList<>();

        packagesSOT553_SOT490.add(FidesParamCode.EC_ICDS_PACKAGE + " == " + FidesParamListItemCode.EC_DS_PKG_48.getNumValue());
        packagesSOT553_SOT490.add(FidesParamCode.EC_ICDS_PACKAGE + " == " + FidesParamListItemCode.EC_DS_PKG_49.getNumValue());
        packagesSOT553_SOT490.add(FidesParamCode.EC_ICDS_PACKAGE + " == " + FidesParamListItemCode.EC_DS_PKG_50.getNumValue());
        packagesSOT553_SOT490.add(FidesParamCode.EC_ICDS_PACKAGE + " == " + FidesParamListItemCode.EC_DS_PKG_51.getNumValue());
        packagesSOT553_SOT490.add(FidesParamCode.EC_ICDS_PACKAGE + " == " + FidesParamListItemCode.EC_DS_PKG_52.getNumValue());
        packagesSOT553_SOT490.add(FidesParamCode.EC_ICDS_PACKAGE + " == " + FidesParamListItemCode.EC_DS_PKG_53.getNumValue());
        packagesSOT553_SOT490.add(FidesParamCode.EC_ICDS_PACKAGE + " == " + FidesParamListItemCode.EC_DS_PKG_54.getNumValue());
        packagesSOT553_SOT490.add(FidesParamCode.EC_ICDS_PACKAGE + " == " + FidesParamListItemCode.EC_DS_PKG_55.getNumValue());
        return packagesSOT553_SOT490;
    }

    /**
     * Builds the seven conditions for package items 30–36.
     */
    private static List<String> getPackagesTO218_SOT82() {
        List<String> packagesTO218_SOT82 = new ArrayList<>();

        packagesTO218_SOT82.add(FidesParamCode.EC_ICDS_PACKAGE + " == " + FidesParamListItemCode.EC_DS_PKG_30.getNumValue());
        packagesTO218_SOT82.add(FidesParamCode.EC_ICDS_PACKAGE + " == " + FidesParamListItemCode.EC_DS_PKG_31.getNumValue());
        packagesTO218_SOT82.add(FidesParamCode.EC_ICDS_PACKAGE + " == " + FidesParamListItemCode.EC_DS_PKG_32.getNumValue());
        packagesTO218_SOT82.add(FidesParamCode.EC_ICDS_PACKAGE + " == " + FidesParamListItemCode.EC_DS_PKG_33.getNumValue());
        packagesTO218_SOT82.add(FidesParamCode.EC_ICDS_PACKAGE + " == " + FidesParamListItemCode.EC_DS_PKG_34.getNumValue());
        packagesTO218_SOT82.add(FidesParamCode.EC_ICDS_PACKAGE + " == " + FidesParamListItemCode.EC_DS_PKG_35.getNumValue());
        packagesTO218_SOT82.add(FidesParamCode.EC_ICDS_PACKAGE + " == " + FidesParamListItemCode.EC_DS_PKG_36.getNumValue());
        return packagesTO218_SOT82;
    }

    /**
     * Builds the five conditions for package items 25–29.
     */
    private static List<String> getPackagesSOT223_SOT194() {
        List<String> packagesSOT223_SOT194 = new ArrayList<>();

        packagesSOT223_SOT194.add(FidesParamCode.EC_ICDS_PACKAGE + " == " + FidesParamListItemCode.EC_DS_PKG_25.getNumValue());
        packagesSOT223_SOT194.add(FidesParamCode.EC_ICDS_PACKAGE + " == " + FidesParamListItemCode.EC_DS_PKG_26.getNumValue());
        packagesSOT223_SOT194.add(FidesParamCode.EC_ICDS_PACKAGE + " == " + FidesParamListItemCode.EC_DS_PKG_27.getNumValue());
        packagesSOT223_SOT194.add(FidesParamCode.EC_ICDS_PACKAGE + " == " + FidesParamListItemCode.EC_DS_PKG_28.getNumValue());
        packagesSOT223_SOT194.add(FidesParamCode.EC_ICDS_PACKAGE + " == " + FidesParamListItemCode.EC_DS_PKG_29.getNumValue());
        return packagesSOT223_SOT194;
    }

    /**
     * Builds the eleven conditions for package items 14–24.
     */
    private static List<String> getPackagesSOT23_3_SOD523() {
        List<String> packagesSOT23_3_SOD523 = new ArrayList<>();

        packagesSOT23_3_SOD523.add(FidesParamCode.EC_ICDS_PACKAGE + " == " + FidesParamListItemCode.EC_DS_PKG_14.getNumValue());
        packagesSOT23_3_SOD523.add(FidesParamCode.EC_ICDS_PACKAGE + " == " + FidesParamListItemCode.EC_DS_PKG_15.getNumValue());
        packagesSOT23_3_SOD523.add(FidesParamCode.EC_ICDS_PACKAGE + " == " + FidesParamListItemCode.EC_DS_PKG_16.getNumValue());
        packagesSOT23_3_SOD523.add(FidesParamCode.EC_ICDS_PACKAGE + " == " + FidesParamListItemCode.EC_DS_PKG_17.getNumValue());
        packagesSOT23_3_SOD523.add(FidesParamCode.EC_ICDS_PACKAGE + " == " + FidesParamListItemCode.EC_DS_PKG_18.getNumValue());
        packagesSOT23_3_SOD523.add(FidesParamCode.EC_ICDS_PACKAGE + " == " + FidesParamListItemCode.EC_DS_PKG_19.getNumValue());
        packagesSOT23_3_SOD523.add(FidesParamCode.EC_ICDS_PACKAGE + " == " + FidesParamListItemCode.EC_DS_PKG_20.getNumValue());
        packagesSOT23_3_SOD523.add(FidesParamCode.EC_ICDS_PACKAGE + " == " + FidesParamListItemCode.EC_DS_PKG_21.getNumValue());
        packagesSOT23_3_SOD523.add(FidesParamCode.EC_ICDS_PACKAGE + " == " + FidesParamListItemCode.EC_DS_PKG_22.getNumValue());
        packagesSOT23_3_SOD523.add(FidesParamCode.EC_ICDS_PACKAGE + " == " + FidesParamListItemCode.EC_DS_PKG_23.getNumValue());
        packagesSOT23_3_SOD523.add(FidesParamCode.EC_ICDS_PACKAGE + " == " + FidesParamListItemCode.EC_DS_PKG_24.getNumValue());
        return packagesSOT23_3_SOD523;
    }

    /**
     * Builds the thirteen conditions for package items 01–13, the first run of the package list.
     */
    private static List<String> getPackagesCB417_TO202() {
        List<String> packagesCB417_TO202 = new ArrayList<>();

        packagesCB417_TO202.add(FidesParamCode.EC_ICDS_PACKAGE + " == " + FidesParamListItemCode.EC_DS_PKG_01.getNumValue());
        packagesCB417_TO202.add(FidesParamCode.EC_ICDS_PACKAGE + " == " + FidesParamListItemCode.EC_DS_PKG_02.getNumValue());
        packagesCB417_TO202.add(FidesParamCode.EC_ICDS_PACKAGE + " == " + FidesParamListItemCode.EC_DS_PKG_03.getNumValue());
        packagesCB417_TO202.add(FidesParamCode.EC_ICDS_PACKAGE + " == " + FidesParamListItemCode.EC_DS_PKG_04.getNumValue());
        packagesCB417_TO202.add(FidesParamCode.EC_ICDS_PACKAGE + " == " + FidesParamListItemCode.EC_DS_PKG_05.getNumValue());
        packagesCB417_TO202.add(FidesParamCode.EC_ICDS_PACKAGE + " == " + FidesParamListItemCode.EC_DS_PKG_06.getNumValue());
        packagesCB417_TO202.add(FidesParamCode.EC_ICDS_PACKAGE + " == " + FidesParamListItemCode.EC_DS_PKG_07.getNumValue());
        packagesCB417_TO202.add(FidesParamCode.EC_ICDS_PACKAGE + " == " + FidesParamListItemCode.EC_DS_PKG_08.getNumValue());
        packagesCB417_TO202.add(FidesParamCode.EC_ICDS_PACKAGE + " == " + FidesParamListItemCode.EC_DS_PKG_09.getNumValue());
        packagesCB417_TO202.add(FidesParamCode.EC_ICDS_PACKAGE + " == " + FidesParamListItemCode.EC_DS_PKG_10.getNumValue());
        packagesCB417_TO202.add(FidesParamCode.EC_ICDS_PACKAGE + " == " + FidesParamListItemCode.EC_DS_PKG_11.getNumValue());
        packagesCB417_TO202.add(FidesParamCode.EC_ICDS_PACKAGE + " == " + FidesParamListItemCode.EC_DS_PKG_12.getNumValue());
        packagesCB417_TO202.add(FidesParamCode.EC_ICDS_PACKAGE + " == " + FidesParamListItemCode.EC_DS_PKG_13.getNumValue());
        return packagesCB417_TO202;
    }

    /**
     * Builds five law objects, each taking its base rate lambda0 from a table registered in
     * setupTables, and registers each with its LawType. Only the two thermal-cycling laws pass a
     * name, and that name is what tells them apart, since both use THERMAL_CYCLING.
     */
    @Override
    protected void setupLaws() {
        // Thermal
        LawArrhenius thermicalLaw = new LawArrhenius();
        // The base thermal rate is the chip's table value times sqrt(number of elements). For
        // example, chip item 02 (0.01) with 4 elements gives 0.01 × 2 = 0.02. The %s slots take
        // the parameter codes in argument order.
        thermicalLaw.setLambda0(FidesExpression.of("%s * sqrt(%s)", FidesParamCode.EC_DS_TABLE_L0_TH, FidesParamCode.EC_NUMBER_OF_ELEMENTS));
        // Factor F is the whole EC_DS_TABLE_PI_EL lookup, which is how the voltage rule for chip
        // item 01 enters the thermal law.
        thermicalLaw.setFormulaF(FidesExpression.of(FidesParamCode.EC_DS_TABLE_PI_EL));
        // The amplitude is IS_ON here and (1 - IS_ON) in the Peck law below, so the two always sum
        // to 1. With IS_ON at 1 the thermal law gets full weight and humidity gets 0; with IS_ON
        // at 0 it is the reverse.
        thermicalLaw.setCAmplitude(FidesExpression.of(FidesParamCode.IS_ON));
        thermicalLaw.setEa(FidesExpression.of("0.7"));
        // C is 1/293, that is 1/(20 + 273), and D is 1/(ambient + delta + 273). They are equal
        // when ambient plus delta is 20, the same 20 used as T0 in the other laws. Example:
        // ambient 40 and delta 15 give D = 1/328.
        thermicalLaw.setFormulaC(FidesExpression.of("1/293"));
        thermicalLaw.setFormulaD(FidesExpression.of("1/(%s+%s+273)", FidesParamCode.T_AMBIENT, FidesParamCode.EC_DELTA_T));
        registerLaw(thermicalLaw, LawType.THERMAL, null);
        // Thermal cycling case
        LawCoffinManson tCyclingCaseLaw = new LawCoffinManson();
        // Case cycling reads the case table. Its N0, DeltaT0, T0 and Ea match the solder-joint law
        // below, while its exponent M is 4 against 1.9 there.
        tCyclingCaseLaw.setLambda0(FidesExpression.of(FidesParamCode.EC_ICDS_TABLE_L0_TCYCASE));
        tCyclingCaseLaw.setN0(FidesExpression.of("2"));
        tCyclingCaseLaw.setDeltaT0(FidesExpression.of("20"));
        tCyclingCaseLaw.setT0(FidesExpression.of("20"));
        tCyclingCaseLaw.setM(FidesExpression.of("4"));
        tCyclingCaseLaw.setEa(FidesExpression.of("0.122"));
        registerLaw(tCyclingCaseLaw, LawType.THERMAL_CYCLING, "LAW_TCY_CASE");
        // Thermal cycling solder joint
        LawNorrisLandzberg tCyclingSolJointLaw = new LawNorrisLandzberg();
        // Solder-joint cycling adds Theta0 = 2 and P = 1/3. Because P is an expression string, 1/3
        // is left to the expression evaluator instead of being computed as Java integer division.
        tCyclingSolJointLaw.setLambda0(FidesExpression.of(FidesParamCode.EC_ICDS_TABLE_L0_TCYSOLJOINT));
        tCyclingSolJointLaw.setN0(FidesExpression.of("2"));
        tCyclingSolJointLaw.setTheta0(FidesExpression.of("2"));
        tCyclingSolJointLaw.setP(FidesExpression.of("1/3"));
        tCyclingSolJointLaw.setDeltaT0(FidesExpression.of("20"));
        tCyclingSolJointLaw.setM(FidesExpression.of("1.9"));
        tCyclingSolJointLaw.setEa(FidesExpression.of("0.122"));
        tCyclingSolJointLaw.setT0(FidesExpression.of("20"));
        registerLaw(tCyclingSolJointLaw, LawType.THERMAL_CYCLING, "LAW_TCY_SOLJOINT");
        // Mechanical
        LawBasquin mechaLaw = new LawBasquin();
        // The mechanical rate comes from the mechanical table, with Grms0 of 0.5 and exponent P of
        // 1.5. This law is registered with a null name, like the thermal and humidity laws.
        mechaLaw.setLambda0(FidesExpression.of(FidesParamCode.EC_ICDS_TABLE_L0_MECH));
        mechaLaw.setGrms0(FidesExpression.of("0.5"));
        mechaLaw.setP(FidesExpression.of("1.5"));
        registerLaw(mechaLaw, LawType.MECHANICAL, null);
        // Relative Humidity
        LawPeck rhLaw = new LawPeck();
        // The humidity rate comes from the humidity table, which is 0 for package items 43–47. Rh0
        // is 70, P is 4.4, Ea is 0.9 and T0 is 20, matching the T0 of both cycling laws.
        rhLaw.setLambda0(FidesExpression.of(FidesParamCode.EC_ICDS_TABLE_L0_RH));
        rhLaw.setCAmplitude(FidesExpression.of("(1-%s)", FidesParamCode.IS_ON));
        rhLaw.setRh0(FidesExpression.of("70"));
        rhLaw.setP(FidesExpression.of("4.4"));
        rhLaw.setEa(FidesExpression.of("0.9"));
        rhLaw.setT0(FidesExpression.of("20"));
        registerLaw(rhLaw, LawType.HUMIDITY, null);
    }

}
