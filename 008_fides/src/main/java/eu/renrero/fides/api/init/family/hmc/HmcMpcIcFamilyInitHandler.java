/*
 * Seeds the reference data for the hmc_mpc_ic family of the HB_MC macro family through
 * registration helpers inherited from StandardFamilyInitHandler. setupParams declares the inputs,
 * including the HMC_ICDS_PACKAGE selector and its 45 list items. setupTables builds one equality
 * condition per package item and uses it to fill the L0TCY_CASE, L0TCY_SOLDER_JOINT and L0RH
 * tables with expression strings over `_hmc_np`. setupLaws then wires table codes and constant
 * expressions into Arrhenius, Coffin-Manson, Norris-Landzberg and Peck laws. Every value is handed
 * over as expression text, so no number is computed in this class.
 */
package eu.renrero.fides.api.init.family.hmc;

import static eu.renrero.fides.item.FidesExpression.of;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.api.init.family.StandardFamilyInitHandler;
import eu.renrero.fides.constants.FidesParamCode;
import eu.renrero.fides.constants.FidesParamListItemCode;
import eu.renrero.fides.constants.LawType;
import eu.renrero.fides.constants.MacroFamily;
import eu.renrero.fides.persistence.model.law.LawArrhenius;
import eu.renrero.fides.persistence.model.law.LawCoffinManson;
import eu.renrero.fides.persistence.model.law.LawNorrisLandzberg;
import eu.renrero.fides.persistence.model.law.LawPeck;

/**
 * Init handler class for the hmc_mpc_ic family.
 */
public class HmcMpcIcFamilyInitHandler extends StandardFamilyInitHandler {

    /**
     * Takes the shared DB initializer that every register* helper of the base class writes
     * through; this handler keeps no state of its own.
     */
    public HmcMpcIcFamilyInitHandler(StandardFamilyDBInitializer familyDBInitializer) {
        // The initializer must reach the base class before any setup method runs, because all
        // registration calls below go through the base class.
        super(familyDBInitializer);
    }

    /**
     * Declares the family entry itself. The tables and laws registered by the other setup methods
     * belong to the family named here.
     */
    @Override
    protected void setupFamily() {
        // Registers the key "hmc_mpc_ic" under MacroFamily.HB_MC, with the constant expression "1"
        // and the string "pi_pm_ec_ic" in their fixed argument positions. The remaining slots are
        // passed as null. Changing the key string would detach this family from anything that
        // looks it up by that key.
        registerFamily(MacroFamily.HB_MC, "hmc_mpc_ic", of("1"), null, null, "pi_pm_ec_ic", null, null, null);
    }

    /**
     * Declares the user inputs the tables and laws of this family read. The parameter codes
     * declared here reappear as variables inside the condition and formula strings of setupTables.
     */
    @Override
    protected void setupParams() {
        //Parametres
        registerParam(FidesParamCode.HMC_ICDS_CHIP, 2);
        // HMC_ICDS_PACKAGE is the selector that every table row in setupTables tests with `==`.
        // Its allowed values are exactly the 45 list items registered just below, so adding a
        // package needs a new list item here and new rows in each of the three tables.
        registerParam(FidesParamCode.HMC_ICDS_PACKAGE);
        // HMC_NP is the input that the formula strings read as `_hmc_np`. The L0TCY_CASE and L0RH
        // rows raise it to a power, and the solder-joint rows also compare it against band limits.
        registerParam(FidesParamCode.HMC_NP);
        // HMC_ICDS_CHIP, HMC_C_MOULDING and HMC_V_RATED are the only parameters here that pass the
        // extra argument 2; the other four use the single-argument overload.
        registerParam(FidesParamCode.HMC_C_MOULDING, 2);
        registerParam(FidesParamCode.HMC_V_RATED, 2);
        registerParam(FidesParamCode.HMC_V_APPLIED);
        // HMC_DELTA_T is added to T_AMBIENT and HMC_DELTA_T_HM inside the temperature term of the
        // thermal law in setupLaws.
        registerParam(FidesParamCode.HMC_DELTA_T);
        //Liste des choix possibles des indicamètres
        registerParamListItems(FidesParamCode.HMC_ICDS_PACKAGE,
                FidesParamListItemCode.HMC_ICDS_PACKAGE_01,
                FidesParamListItemCode.HMC_ICDS_PACKAGE_02,
                FidesParamListItemCode.HMC_ICDS_PACKAGE_03,
                FidesParamListItemCode.HMC_ICDS_PACKAGE_04,
                FidesParamListItemCode.HMC_ICDS_PACKAGE_05,
                FidesParamListItemCode.HMC_ICDS_PACKAGE_06,
                FidesParamListItemCode.HMC_ICDS_PACKAGE_07,
                FidesParamListItemCode.HMC_ICDS_PACKAGE_08,
                FidesParamListItemCode.HMC_ICDS_PACKAGE_09,
                FidesParamListItemCode.HMC_ICDS_PACKAGE_10,
                FidesParamListItemCode.HMC_ICDS_PACKAGE_11,
                FidesParamListItemCode.HMC_ICDS_PACKAGE_12,
                FidesParamListItemCode.HMC_ICDS_PACKAGE_13,
                FidesParamListItemCode.HMC_ICDS_PACKAGE_14,
                FidesParamListItemCode.HMC_ICDS_PACKAGE_15,
                FidesParamListItemCode.HMC_ICDS_PACKAGE_16,
                FidesParamListItemCode.HMC_ICDS_PACKAGE_17,
                FidesParamListItemCode.HMC_ICDS_PACKAGE_18,
                FidesParamListItemCode.HMC_ICDS_PACKAGE_19,
                FidesParamListItemCode.HMC_ICDS_PACKAGE_20,
                FidesParamListItemCode.HMC_ICDS_PACKAGE_21,
                FidesParamListItemCode.HMC_ICDS_PACKAGE_22,
                FidesParamListItemCode.HMC_ICDS_PACKAGE_23,
                FidesParamListItemCode.HMC_ICDS_PACKAGE_24,
                FidesParamListItemCode.HMC_ICDS_PACKAGE_25,
                FidesParamListItemCode.HMC_ICDS_PACKAGE_26,
                FidesParamListItemCode.HMC_ICDS_PACKAGE_27,
                FidesParamListItemCode.HMC_ICDS_PACKAGE_28,
                FidesParamListItemCode.HMC_ICDS_PACKAGE_29,
                FidesParamListItemCode.HMC_ICDS_PACKAGE_30,
                FidesParamListItemCode.HMC_ICDS_PACKAGE_31,
                FidesParamListItemCode.HMC_ICDS_PACKAGE_32,
                FidesParamListItemCode.HMC_ICDS_PACKAGE_33,
                FidesParamListItemCode.HMC_ICDS_PACKAGE_34,
                FidesParamListItemCode.HMC_ICDS_PACKAGE_35,
                FidesParamListItemCode.HMC_ICDS_PACKAGE_36,
                FidesParamListItemCode.HMC_ICDS_PACKAGE_37,
                FidesParamListItemCode.HMC_ICDS_PACKAGE_38,
                FidesParamListItemCode.HMC_ICDS_PACKAGE_39,
                FidesParamListItemCode.HMC_ICDS_PACKAGE_40,
                FidesParamListItemCode.HMC_ICDS_PACKAGE_41,
                FidesParamListItemCode.HMC_ICDS_PACKAGE_42,
                FidesParamListItemCode.HMC_ICDS_PACKAGE_43,
                FidesParamListItemCode.HMC_ICDS_PACKAGE_44,
                FidesParamListItemCode.HMC_ICDS_PACKAGE_45);
    }

    /**
     * Registers the lookup tables and fills three of them row by row. Each row pairs a condition
     * string with a value expression; at most one condition per table should hold for a given
     * input, so the conditions for one package must not overlap.
     */
    @Override
    protected void setupTables() {
        // These five registrations pass no rows; none of these tables gets a row anywhere in this
        // class. Four of them (L0TH, PI_EL, C_MOULDING, C_HERMETICITY) are read by the laws in
        // setupLaws.
        registerTable(FidesParamCode.HMC_TABLE_CSENS);
        registerTable(FidesParamCode.HMC_TABLE_C_MOULDING);
        registerTable(FidesParamCode.HMC_ICDS_TABLE_L0TH);
        registerTable(FidesParamCode.HMC_TABLE_C_HERMETICITY);
        // HMC_ICDS_TABLE_PI_EL is used as formulaF of the thermal Arrhenius law, so its
        // registration and that law reference must stay in step.
        registerTable(FidesParamCode.HMC_ICDS_TABLE_PI_EL);
        // Choix de l'ensemble des conditions associé au choix du package du chip
        String cond01 = FidesParamCode.HMC_ICDS_PACKAGE + " == " + FidesParamListItemCode.HMC_ICDS_PACKAGE_01.getNumValue();
        // Each condN is the text "<HMC_ICDS_PACKAGE> == <numValue of item N>". The parameter code
        // is rendered through string concatenation, and the item's numeric value is the one the
        // user's choice is compared against. As an example, if item 02 had numValue 2, cond02
        // would read as the package code followed by " == 2".
        String cond02 = FidesParamCode.HMC_ICDS_PACKAGE + " == " + FidesParamListItemCode.HMC_ICDS_PACKAGE_02.getNumValue();
        String cond03 = FidesParamCode.HMC_ICDS_PACKAGE + " == " + FidesParamListItemCode.HMC_ICDS_PACKAGE_03.getNumValue();
        String cond04 = FidesParamCode.HMC_ICDS_PACKAGE + " == " + FidesParamListItemCode.HMC_ICDS_PACKAGE_04.getNumValue();
        String cond05 = FidesParamCode.HMC_ICDS_PACKAGE + " == " + FidesParamListItemCode.HMC_ICDS_PACKAGE_05.getNumValue();
        String cond06 = FidesParamCode.HMC_ICDS_PACKAGE + " == " + FidesParamListItemCode.HMC_ICDS_PACKAGE_06.getNumValue();
        String cond07 = FidesParamCode.HMC_ICDS_PACKAGE + " == " + FidesParamListItemCode.HMC_ICDS_PACKAGE_07.getNumValue();
        String cond08 = FidesParamCode.HMC_ICDS_PACKAGE + " == " + FidesParamListItemCode.HMC_ICDS_PACKAGE_08.getNumValue();
        String cond09 = FidesParamCode.HMC_ICDS_PACKAGE + " == " + FidesParamListItemCode.HMC_ICDS_PACKAGE_09.getNumValue();
        String cond10 = FidesParamCode.HMC_ICDS_PACKAGE + " == " + FidesParamListItemCode.HMC_ICDS_PACKAGE_10.getNumValue();
        String cond11 = FidesParamCode.HMC_ICDS_PACKAGE + " == " + FidesParamListItemCode.HMC_ICDS_PACKAGE_11.getNumValue();
        String cond12 = FidesParamCode.HMC_ICDS_PACKAGE + " == " + FidesParamListItemCode.HMC_ICDS_PACKAGE_12.getNumValue();
        String cond13 = FidesParamCode.HMC_ICDS_PACKAGE + " == " + FidesParamListItemCode.HMC_ICDS_PACKAGE_13.getNumValue();
        String cond14 = FidesParamCode.HMC_ICDS_PACKAGE + " == " + FidesParamListItemCode.HMC_ICDS_PACKAGE_14.getNumValue();
        String cond15 = FidesParamCode.HMC_ICDS_PACKAGE + " == " + FidesParamListItemCode.HMC_ICDS_PACKAGE_15.getNumValue();
        String cond16 = FidesParamCode.HMC_ICDS_PACKAGE + " == " + FidesParamListItemCode.HMC_ICDS_PACKAGE_16.getNumValue();
        String cond17 = FidesParamCode.HMC_ICDS_PACKAGE + " == " + FidesParamListItemCode.HMC_ICDS_PACKAGE_17.getNumValue();
        String cond18 = FidesParamCode.HMC_ICDS_PACKAGE + " == " + FidesParamListItemCode.HMC_ICDS_PACKAGE_18.getNumValue();
        String cond19 = FidesParamCode.HMC_ICDS_PACKAGE + " == " + FidesParamListItemCode.HMC_ICDS_PACKAGE_19.getNumValue();
        String cond20 = FidesParamCode.HMC_ICDS_PACKAGE + " == " + FidesParamListItemCode.HMC_ICDS_PACKAGE_20.getNumValue();
        String cond21 = FidesParamCode.HMC_ICDS_PACKAGE + " == " + FidesParamListItemCode.HMC_ICDS_PACKAGE_21.getNumValue();
        String cond22 = FidesParamCode.HMC_ICDS_PACKAGE + " == " + FidesParamListItemCode.HMC_ICDS_PACKAGE_22.getNumValue();
        String cond23 = FidesParamCode.HMC_ICDS_PACKAGE + " == " + FidesParamListItemCode.HMC_ICDS_PACKAGE_23.getNumValue();
        String cond24 = FidesParamCode.HMC_ICDS_PACKAGE + " == " + FidesParamListItemCode.HMC_ICDS_PACKAGE_24.getNumValue();
        String cond25 = FidesParamCode.HMC_ICDS_PACKAGE + " == " + FidesParamListItemCode.HMC_ICDS_PACKAGE_25.getNumValue();
        String cond26 = FidesParamCode.HMC_ICDS_PACKAGE + " == " + FidesParamListItemCode.HMC_ICDS_PACKAGE_26.getNumValue();
        String cond27 = FidesParamCode.HMC_ICDS_PACKAGE + " == " + FidesParamListItemCode.HMC_ICDS_PACKAGE_27.getNumValue();
        String cond28 = FidesParamCode.HMC_ICDS_PACKAGE + " == " + FidesParamListItemCode.HMC_ICDS_PACKAGE_28.getNumValue();
        String cond29 = FidesParamCode.HMC_ICDS_PACKAGE + " == " + FidesParamListItemCode.HMC_ICDS_PACKAGE_29.getNumValue();
        String cond30 = FidesParamCode.HMC_ICDS_PACKAGE + " == " + FidesParamListItemCode.HMC_ICDS_PACKAGE_30.getNumValue();
        String cond31 = FidesParamCode.HMC_ICDS_PACKAGE + " == " + FidesParamListItemCode.HMC_ICDS_PACKAGE_31.getNumValue();
        String cond32 = FidesParamCode.HMC_ICDS_PACKAGE + " == " + FidesParamListItemCode.HMC_ICDS_PACKAGE_32.getNumValue();
        String cond33 = FidesParamCode.HMC_ICDS_PACKAGE + " == " + FidesParamListItemCode.HMC_ICDS_PACKAGE_33.getNumValue();
        String cond34 = FidesParamCode.HMC_ICDS_PACKAGE + " == " + FidesParamListItemCode.HMC_ICDS_PACKAGE_34.getNumValue();
        String cond35 = FidesParamCode.HMC_ICDS_PACKAGE + " == " + FidesParamListItemCode.HMC_ICDS_PACKAGE_35.getNumValue();
        String cond36 = FidesParamCode.HMC_ICDS_PACKAGE + " == " + FidesParamListItemCode.HMC_ICDS_PACKAGE_36.getNumValue();
        String cond37 = FidesParamCode.HMC_ICDS_PACKAGE + " == " + FidesParamListItemCode.HMC_ICDS_PACKAGE_37.getNumValue();
        String cond38 = FidesParamCode.HMC_ICDS_PACKAGE + " == " + FidesParamListItemCode.HMC_ICDS_PACKAGE_38.getNumValue();
        String cond39 = FidesParamCode.HMC_ICDS_PACKAGE + " == " + FidesParamListItemCode.HMC_ICDS_PACKAGE_39.getNumValue();
        String cond40 = FidesParamCode.HMC_ICDS_PACKAGE + " == " + FidesParamListItemCode.HMC_ICDS_PACKAGE_40.getNumValue();
        String cond41 = FidesParamCode.HMC_ICDS_PACKAGE + " == " + FidesParamListItemCode.HMC_ICDS_PACKAGE_41.getNumValue();
        String cond42 = FidesParamCode.HMC_ICDS_PACKAGE + " == " + FidesParamListItemCode.HMC_ICDS_PACKAGE_42.getNumValue();
        String cond43 = FidesParamCode.HMC_ICDS_PACKAGE + " == " + FidesParamListItemCode.HMC_ICDS_PACKAGE_43.getNumValue();
        String cond44 = FidesParamCode.HMC_ICDS_PACKAGE + " == " + FidesParamListItemCode.HMC_ICDS_PACKAGE_44.getNumValue();
        // All 45 conditions test the same parameter against different item values. Only one of
        // them can be true for a given choice, provided the list items carry distinct numeric
        // values.
        String cond45 = FidesParamCode.HMC_ICDS_PACKAGE + " == " + FidesParamListItemCode.HMC_ICDS_PACKAGE_45.getNumValue();

        // Remplissage des colonnes de la table des L0TCY_CASE ( valeur pour chaque condition)
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_CASE, cond01, "exp(-12.41) * _hmc_np^1.46");
        // L0TCY_CASE rows take one of two shapes: packages 01 to 21 use exp(a) * _hmc_np^b, and
        // packages 22 to 45 use a constant that ignores _hmc_np. As a worked case, package 01 with
        // _hmc_np = 100 gives exp(-12.41) * 100^1.46 ≈ 4.08e-6 * 831.8 ≈ 3.39e-3.
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_CASE, cond02, "exp(-8.57) * _hmc_np^0.73");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_CASE, cond03, "exp(-15.11) * _hmc_np^1.96");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_CASE, cond04, "exp(-12.41) * _hmc_np^1.46");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_CASE, cond05, "exp(-12.41) * _hmc_np^1.46");
        // Package 06 has the steepest exponent in this table, 3.15. For _hmc_np = 20 this gives
        // exp(-18.52) * 20^3.15 ≈ 9.05e-9 * 12555 ≈ 0.114, and doubling _hmc_np multiplies the
        // value by 2^3.15, about 8.9.
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_CASE, cond06, "exp(-18.52) * _hmc_np^3.15");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_CASE, cond07, "exp(-8.07) * _hmc_np^0.93");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_CASE, cond08, "exp(-8.07) * _hmc_np^0.93");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_CASE, cond09, "exp(-8.36) * _hmc_np^1.39");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_CASE, cond10, "exp(-13.36) * _hmc_np^2.18");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_CASE, cond11, "exp(-9.05) * _hmc_np^0.76");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_CASE, cond12, "exp(-16.28) * _hmc_np^2.6");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_CASE, cond13, "exp(-15.56) * _hmc_np^2.66");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_CASE, cond14, "exp(-12.13) * _hmc_np^1.49");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_CASE, cond15, "exp(-12.13) * _hmc_np^1.49");
        // Package 16 uses exponent 1.00, so its value grows linearly with _hmc_np. At 100 it is
        // exp(-10.89) * 100 ≈ 1.86e-3.
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_CASE, cond16, "exp(-10.89) * _hmc_np^1.00");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_CASE, cond17, "exp(-10.36) * _hmc_np^0.93");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_CASE, cond18, "exp(-15.73) * _hmc_np^1.68");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_CASE, cond19, "exp(-15.37) * _hmc_np^1.87");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_CASE, cond20, "exp(-15.37) * _hmc_np^1.87");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_CASE, cond21, "exp(-15.37) * _hmc_np^1.87");
        // From package 22 on, rows are plain constants, so _hmc_np has no effect on L0TCY_CASE for
        // these packages. Packages 22 to 32 all share 0.00057.
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_CASE, cond22, "0.00057");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_CASE, cond23, "0.00057");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_CASE, cond24, "0.00057");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_CASE, cond25, "0.00057");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_CASE, cond26, "0.00057");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_CASE, cond27, "0.00057");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_CASE, cond28, "0.00057");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_CASE, cond29, "0.00057");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_CASE, cond30, "0.00057");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_CASE, cond31, "0.00057");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_CASE, cond32, "0.00057");
        // Packages 33 to 39 share 0.00091. Packages 40 to 42 share 0.00413, package 43 has
        // 0.03333, and packages 44 and 45 share 0.00781.
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_CASE, cond33, "0.00091");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_CASE, cond34, "0.00091");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_CASE, cond35, "0.00091");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_CASE, cond36, "0.00091");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_CASE, cond37, "0.00091");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_CASE, cond38, "0.00091");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_CASE, cond39, "0.00091");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_CASE, cond40, "0.00413");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_CASE, cond41, "0.00413");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_CASE, cond42, "0.00413");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_CASE, cond43, "0.03333");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_CASE, cond44, "0.00781");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_CASE, cond45, "0.00781");
        // Remplissage des colonnes de la table des L0TCY_SOLDER_JOINT ( valeur pour chaque condition)
        //Définition des conditions/critères propres à chaque ligne de la table des L0TCY_SOLDER JOINT
        String mset = "(" + FidesParamCode.HMC_CS_TYPE + " == "
                + FidesParamListItemCode.HMC_CS_TYPE_02.getNumValue() + " || "
                + FidesParamCode.HMC_CS_TYPE + " == "
                + FidesParamListItemCode.HMC_CS_TYPE_03.getNumValue() + " || "
                + FidesParamCode.HMC_CS_TYPE + " == "
                + FidesParamListItemCode.HMC_CS_TYPE_04.getNumValue() + " || "
                + FidesParamCode.HMC_CS_TYPE + " == "
                + FidesParamListItemCode.HMC_CS_TYPE_05.getNumValue() + ")";//correspond à (_hmc_cs_type == 02 || _hmc_cs_type == 03 || _hmc_cs_type == 04 || _hmc_cs_type == 05)
        // mset (HMC_CS_TYPE items 02 to 05) and mset2 (item 01) split the allowed HMC_CS_TYPE
        // choices into two groups. Every solder-joint row ANDs exactly one of them, so each
        // package has a twin row per band, one for each group. A HMC_CS_TYPE value outside items
        // 01 to 05 matches no solder-joint row.
        String mset2 = FidesParamCode.HMC_CS_TYPE + " == "
                + FidesParamListItemCode.HMC_CS_TYPE_01.getNumValue();//correspond à _hmc_cs_type == 01
        //Remplissage des colonnes de la table des L0TCY_SOLDER JOINT

        //************** Package 01
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond01 + "&&" + mset + "&& _hmc_np < 44", "exp(-10.80) * _hmc_np^1.46", true);
        // For package 01 the bands are <44, 44..240, 240<x..304 and >304; they cover every value
        // of _hmc_np with no overlap. Rows passing true are the open-ended bands below the lowest
        // limit and above the highest one. Worked case: _hmc_np = 100 with mset falls in 44..240,
        // giving exp(-10.80) * 100^1.46 ≈ 2.04e-5 * 831.8 ≈ 0.0170.
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond01 + "&&" + mset2 + "&& _hmc_np < 44", "exp(-9.41) * _hmc_np^1.46", true);
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond01 + "&&" + mset + "&& _hmc_np >= 44" + " && _hmc_np <= 240", "exp(-10.80) * _hmc_np^1.46");
        // Because the limit uses `<=`, _hmc_np = 240 still lands in this band and 241 moves to the
        // next. In the two lower bands the mset2 coefficient is 1.39 higher than mset, so item 01
        // gives exp(1.39), about 4.0 times, the mset value.
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond01 + "&&" + mset2 + "&& _hmc_np >= 44" + " && _hmc_np <= 240", "exp(-9.41) * _hmc_np^1.46");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond01 + "&&" + mset + "&& _hmc_np > 240" + " && _hmc_np <= 304", "exp(-10.11) * _hmc_np^1.46");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond01 + "&&" + mset2 + "&& _hmc_np > 240" + " && _hmc_np <= 304", "exp(-8.61) * _hmc_np^1.46");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond01 + "&&" + mset + "&& _hmc_np > 304", "exp(-10.11) * _hmc_np^1.46", true);
        // The band above 304 repeats the coefficients of the 240..304 band, so the value keeps
        // following the same curve past the last limit instead of stepping.
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond01 + "&&" + mset2 + "&& _hmc_np > 304", "exp(-8.61) * _hmc_np^1.46", true);
        //************Package 02
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond02 + "&&" + mset + "&& _hmc_np < 32", "exp(-6.96) * _hmc_np^0.73", true);
        // Package 02 uses the same four-band layout with limits 32, 120 and 208. The mset2
        // coefficient stays 1.39 above mset in the lower bands and 0.92 above it from 120 on.
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond02 + "&&" + mset2 + "&& _hmc_np < 32", "exp(-5.57) * _hmc_np^0.73", true);
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond02 + "&&" + mset + "&& _hmc_np >= 32"+ " && _hmc_np <= 120", "exp(-6.96) * _hmc_np^0.73");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond02 + "&&" + mset2 + "&& _hmc_np >= 32"+ " && _hmc_np <= 120", "exp(-5.57) * _hmc_np^0.73");
        // At _hmc_np above 120 the mset coefficient rises to -5.57, the value mset2 had below that
        // limit.
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond02 + "&&" + mset + "&& _hmc_np > 120" + " && _hmc_np <= 208", "exp(-5.57) * _hmc_np^0.73");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond02 + "&&" + mset2 + "&& _hmc_np > 120" + " && _hmc_np <= 208", "exp(-4.65) * _hmc_np^0.73");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond02 + "&&" + mset + "&& _hmc_np > 208", "exp(-5.57) * _hmc_np^0.73", true);
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond02 + "&&" + mset2 + "&& _hmc_np > 208", "exp(-4.65) * _hmc_np^0.73", true);
        //************Package 03
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond03 + "&&" + mset + "&& _hmc_np < 160", "exp(-13.50) * _hmc_np^1.96", true);
        // Package 03 repeats the package 01 layout with limits 160, 240 and 304 and exponent 1.96.
        // The coefficient steps up at 240 for both groups.
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond03 + "&&" + mset2 + "&& _hmc_np < 160", "exp(-12.11) * _hmc_np^1.96", true);
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond03 + "&&" + mset + "&& _hmc_np >= 160"+ " && _hmc_np <= 240", "exp(-13.50) * _hmc_np^1.96");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond03 + "&&" + mset2 + "&& _hmc_np >= 160"+ " && _hmc_np <= 240", "exp(-12.11) * _hmc_np^1.96");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond03 + "&&" + mset + "&& _hmc_np > 240" + " && _hmc_np <= 304", "exp(-12.81) * _hmc_np^1.96");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond03 + "&&" + mset2 + "&& _hmc_np > 240" + " && _hmc_np <= 304", "exp(-11.31) * _hmc_np^1.96");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond03 + "&&" + mset + "&& _hmc_np > 304", "exp(-12.81) * _hmc_np^1.96", true);
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond03 + "&&" + mset2 + "&& _hmc_np > 304", "exp(-11.31) * _hmc_np^1.96", true);
        //************Package 04
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond04 + "&&" + mset + "&& _hmc_np < 20", "exp(-10.8) * _hmc_np^1.46", true);
        // For package 04 all six rows carry the same formula, so neither HMC_CS_TYPE nor the band
        // changes the value. The rows still exist so that every combination matches some row.
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond04 + "&&" + mset2 + "&& _hmc_np < 20", "exp(-10.8) * _hmc_np^1.46", true);
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond04 + "&&" + mset + "&& _hmc_np >= 20"+ " && _hmc_np <= 56", "exp(-10.8) * _hmc_np^1.46");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond04 + "&&" + mset2 + "&& _hmc_np >= 20"+ " && _hmc_np <= 56", "exp(-10.8) * _hmc_np^1.46");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond04 + "&&" + mset + "&& _hmc_np > 56", "exp(-10.8) * _hmc_np^1.46", true);
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond04 + "&&" + mset2 + "&& _hmc_np > 56", "exp(-10.8) * _hmc_np^1.46", true);
        //************Package 05
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond05 + "&&" + mset + "&& _hmc_np < 64", "exp(-10.8) * _hmc_np^1.46", true);
        // For package 05 the two groups agree up to 132. Above that only the mset rows switch to
        // -9.19, while mset2 keeps -10.8 across every band.
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond05 + "&&" + mset2 + "&& _hmc_np < 64", "exp(-10.8) * _hmc_np^1.46", true);
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond05 + "&&" + mset + "&& _hmc_np >= 64"+ " && _hmc_np <= 132", "exp(-10.8) * _hmc_np^1.46");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond05 + "&&" + mset2 + "&& _hmc_np >= 64"+ " && _hmc_np <= 132", "exp(-10.8) * _hmc_np^1.46");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond05 + "&&" + mset + "&& _hmc_np > 132" + " && _hmc_np <= 256", "exp(-9.19) * _hmc_np^1.46");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond05 + "&&" + mset2 + "&& _hmc_np > 132" + " && _hmc_np <= 256", "exp(-10.8) * _hmc_np^1.46");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond05 + "&&" + mset + "&& _hmc_np > 256", "exp(-9.19) * _hmc_np^1.46", true);
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond05 + "&&" + mset2 + "&& _hmc_np > 256", "exp(-10.8) * _hmc_np^1.46", true);
        //************Package 06
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond06 + "&&" + mset + "&& _hmc_np < 20", "exp(-16.91) * _hmc_np^3.15", true);
        // Package 06 gives both HMC_CS_TYPE groups identical rows and has one step, from -16.91 to
        // -15.52, once _hmc_np exceeds 52.
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond06 + "&&" + mset2 + "&& _hmc_np < 20", "exp(-16.91) * _hmc_np^3.15", true);
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond06 + "&&" + mset + "&& _hmc_np >= 20"+ " && _hmc_np <= 52", "exp(-16.91) * _hmc_np^3.15");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond06 + "&&" + mset2 + "&& _hmc_np >= 20"+ " && _hmc_np <= 52", "exp(-16.91) * _hmc_np^3.15");
        // The two spaces before `+` change nothing: the condition string is still "... && _hmc_np
        // > 52 && _hmc_np <= 84".
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond06 + "&&" + mset + "&& _hmc_np > 52"  + " && _hmc_np <= 84", "exp(-15.52) * _hmc_np^3.15");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond06 + "&&" + mset2 + "&& _hmc_np > 52"  + " && _hmc_np <= 84", "exp(-15.52) * _hmc_np^3.15");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond06 + "&&" + mset + "&& _hmc_np > 84", "exp(-15.52) * _hmc_np^3.15", true);
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond06 + "&&" + mset2 + "&& _hmc_np > 84", "exp(-15.52) * _hmc_np^3.15", true);
        //***********Package 07
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond07 + "&&" + mset + "&& _hmc_np < 4", "exp(-6.46) * _hmc_np^0.93", true);
        // Package 07 lists point rows at 4, 20, 32, 44, 52 and 68 with no flag, and open intervals
        // between and beyond them passing true. Together they cover every value of _hmc_np exactly
        // once. Up to 32 every row gives exp(-6.46) * _hmc_np^0.93.
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond07 + "&&" + mset2 + "&& _hmc_np < 4", "exp(-6.46) * _hmc_np^0.93", true);
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond07 + "&&" + mset + "&& _hmc_np == 4", "exp(-6.46) * _hmc_np^0.93");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond07 + "&&" + mset2 + "&& _hmc_np == 4", "exp(-6.46) * _hmc_np^0.93");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond07 + "&&" + mset + "&& _hmc_np > 4 && _hmc_np < 20", "exp(-6.46) * _hmc_np^0.93", true);
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond07 + "&&" + mset2 + "&& _hmc_np > 4 && _hmc_np < 20", "exp(-6.46) * _hmc_np^0.93", true);
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond07 + "&&" + mset + "&& _hmc_np == 20", "exp(-6.46) * _hmc_np^0.93");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond07 + "&&" + mset2 + "&& _hmc_np == 20", "exp(-6.46) * _hmc_np^0.93");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond07 + "&&" + mset + "&& _hmc_np > 20 && _hmc_np < 32", "exp(-6.46) * _hmc_np^0.93", true);
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond07 + "&&" + mset2 + "&& _hmc_np > 20 && _hmc_np < 32", "exp(-6.46) * _hmc_np^0.93", true);
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond07 + "&&" + mset + "&& _hmc_np == 32", "exp(-6.46) * _hmc_np^0.93");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond07 + "&&" + mset2 + "&& _hmc_np == 32", "exp(-6.46) * _hmc_np^0.93");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond07 + "&&" + mset + "&& _hmc_np > 32 && _hmc_np < 44", "exp(-6.46) * _hmc_np^0.93", true);
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond07 + "&&" + mset2 + "&& _hmc_np > 32 && _hmc_np < 44", "exp(-6.46) * _hmc_np^0.93", true);
        // At exactly 44 the mset coefficient first changes to -5.77, while mset2 keeps -6.46.
        // Worked case: mset gives exp(-5.77) * 44^0.93 ≈ 3.12e-3 * 33.76 ≈ 0.105, and mset2 gives
        // about 0.0528.
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond07 + "&&" + mset + "&& _hmc_np == 44", "exp(-5.77) * _hmc_np^0.93");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond07 + "&&" + mset2 + "&& _hmc_np == 44", "exp(-6.46) * _hmc_np^0.93");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond07 + "&&" + mset + "&& _hmc_np > 44 && _hmc_np < 52", "exp(-5.77) * _hmc_np^0.93", true);
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond07 + "&&" + mset2 + "&& _hmc_np > 44 && _hmc_np < 52", "exp(-6.46) * _hmc_np^0.93", true);
        // mset steps again at 52 (to -5.36) and at 68 (to -4.85). Each new coefficient starts at
        // the point row and carries through the open interval that follows it.
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond07 + "&&" + mset + "&& _hmc_np == 52", "exp(-5.36) * _hmc_np^0.93");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond07 + "&&" + mset2 + "&& _hmc_np == 52", "exp(-6.46) * _hmc_np^0.93");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond07 + "&&" + mset + "&& _hmc_np > 52 && _hmc_np < 68", "exp(-5.36) * _hmc_np^0.93", true);
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond07 + "&&" + mset2 + "&& _hmc_np > 52 && _hmc_np < 68", "exp(-6.46) * _hmc_np^0.93", true);
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond07 + "&&" + mset + "&& _hmc_np == 68", "exp(-4.85) * _hmc_np^0.93");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond07 + "&&" + mset2 + "&& _hmc_np == 68", "exp(-6.46) * _hmc_np^0.93");
        // Above 68 the last coefficients (-4.85 for mset, -6.46 for mset2) apply without upper
        // limit.
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond07 + "&&" + mset + "&& _hmc_np > 68", "exp(-4.85) * _hmc_np^0.93", true);
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond07 + "&&" + mset2 + "&& _hmc_np > 68", "exp(-6.46) * _hmc_np^0.93", true);
        //***********Package 08
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond08 + "&&" + mset + "&& _hmc_np < 4", "exp(-5.07) * _hmc_np^0.93", true);
        // Package 08 uses the same point and interval layout as package 07, with one more point at
        // 84. Its mset coefficient steps from -5.07 through -4.51, -4.38, -4.26 to -4.16 as
        // _hmc_np crosses 20, 32, 44 and 68.
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond08 + "&&" + mset2 + "&& _hmc_np < 4", "exp(-6.46) * _hmc_np^0.93", true);
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond08 + "&&" + mset + "&& _hmc_np == 4", "exp(-5.07) * _hmc_np^0.93");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond08 + "&&" + mset2 + "&& _hmc_np == 4", "exp(-6.46) * _hmc_np^0.93");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond08 + "&&" + mset + "&& _hmc_np > 4 && _hmc_np < 20", "exp(-5.07) * _hmc_np^0.93", true);
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond08 + "&&" + mset2 + "&& _hmc_np > 4 && _hmc_np < 20", "exp(-6.46) * _hmc_np^0.93", true);
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond08 + "&&" + mset + "&& _hmc_np == 20", "exp(-4.51) * _hmc_np^0.93");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond08 + "&&" + mset2 + "&& _hmc_np == 20", "exp(-6.46) * _hmc_np^0.93");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond08 + "&&" + mset + "&& _hmc_np > 20 && _hmc_np < 32", "exp(-4.51) * _hmc_np^0.93", true);
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond08 + "&&" + mset2 + "&& _hmc_np > 20 && _hmc_np < 32", "exp(-6.46) * _hmc_np^0.93", true);
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond08 + "&&" + mset + "&& _hmc_np == 32", "exp(-4.38) * _hmc_np^0.93");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond08 + "&&" + mset2 + "&& _hmc_np == 32", "exp(-6.46) * _hmc_np^0.93");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond08 + "&&" + mset + "&& _hmc_np > 32 && _hmc_np < 44", "exp(-4.38) * _hmc_np^0.93", true);
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond08 + "&&" + mset2 + "&& _hmc_np > 32 && _hmc_np < 44", "exp(-6.46) * _hmc_np^0.93", true);
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond08 + "&&" + mset + "&& _hmc_np == 44", "exp(-4.26) * _hmc_np^0.93");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond08 + "&&" + mset2 + "&& _hmc_np == 44", "exp(-6.46) * _hmc_np^0.93");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond08 + "&&" + mset + "&& _hmc_np > 44 && _hmc_np < 52", "exp(-4.26) * _hmc_np^0.93", true);
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond08 + "&&" + mset2 + "&& _hmc_np > 44 && _hmc_np < 52", "exp(-6.46) * _hmc_np^0.93", true);
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond08 + "&&" + mset + "&& _hmc_np == 52", "exp(-4.26) * _hmc_np^0.93");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond08 + "&&" + mset2 + "&& _hmc_np == 52", "exp(-6.46) * _hmc_np^0.93");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond08 + "&&" + mset + "&& _hmc_np > 52 && _hmc_np < 68", "exp(-4.26) * _hmc_np^0.93", true);
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond08 + "&&" + mset2 + "&& _hmc_np > 52 && _hmc_np < 68", "exp(-6.46) * _hmc_np^0.93", true);
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond08 + "&&" + mset + "&& _hmc_np == 68", "exp(-4.16) * _hmc_np^0.93");
        // mset2 for package 08 changes only once, from -6.46 to -5.77 at _hmc_np = 68, and keeps
        // that value for all larger counts.
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond08 + "&&" + mset2 + "&& _hmc_np == 68", "exp(-5.77) * _hmc_np^0.93");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond08 + "&&" + mset + "&& _hmc_np > 68 && _hmc_np < 84", "exp(-4.16) * _hmc_np^0.93", true);
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond08 + "&&" + mset2 + "&& _hmc_np > 68 && _hmc_np < 84", "exp(-5.77) * _hmc_np^0.93", true);
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond08 + "&&" + mset + "&& _hmc_np == 84", "exp(-4.16) * _hmc_np^0.93");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond08 + "&&" + mset2 + "&& _hmc_np == 84", "exp(-5.77) * _hmc_np^0.93");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond08 + "&&" + mset + "&& _hmc_np > 84", "exp(-4.16) * _hmc_np^0.93", true);
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond08 + "&&" + mset2 + "&& _hmc_np > 84", "exp(-5.77) * _hmc_np^0.93", true);
        //***********************Package 09
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond09 + "&&" + mset + "&& _hmc_np < 24", "exp(-6.75) * _hmc_np^1.39", true);
        // Package 09 has one closed band, 24..44. The same formula applies below and above it, so
        // for each HMC_CS_TYPE group the value follows a single curve; mset2 uses -4.96 against
        // -6.75 for mset.
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond09 + "&&" + mset2 + "&& _hmc_np < 24", "exp(-4.96) * _hmc_np^1.39", true);
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond09 + "&&" + mset + "&& _hmc_np >= 24"  + " && _hmc_np <= 44", "exp(-6.75) * _hmc_np^1.39");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond09 + "&&" + mset2 + "&& _hmc_np >= 24"  + " && _hmc_np <= 44", "exp(-4.96) * _hmc_np^1.39");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond09 + "&&" + mset + "&& _hmc_np > 44", "exp(-6.75) * _hmc_np^1.39", true);
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond09 + "&&" + mset2 + "&& _hmc_np > 44", "exp(-4.96) * _hmc_np^1.39", true);
        //***********************Package 10
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond10 + "&&" + mset + "&& _hmc_np < 8", "exp(-11.75) * _hmc_np^2.18", true);
        // Package 10 mixes closed bands (8..14, 16..18, 20..28) with flagged single points (15,
        // 19) and flagged open stretches. Every integer _hmc_np matches exactly one row; a
        // fractional value strictly between 14 and 15, or 18 and 19, matches none.
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond10 + "&&" + mset2 + "&& _hmc_np < 8", "exp(-9.67) * _hmc_np^2.18", true);
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond10 + "&&" + mset + "&& _hmc_np >= 8" + " && _hmc_np <= 14", "exp(-11.75) * _hmc_np^2.18");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond10 + "&&" + mset2 + "&& _hmc_np >= 8" + " && _hmc_np <= 14", "exp(-9.67) * _hmc_np^2.18");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond10 + "&&" + mset + "&& _hmc_np == 15", "exp(-11.75) * _hmc_np^2.18", true);
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond10 + "&&" + mset2 + "&& _hmc_np == 15", "exp(-9.67) * _hmc_np^2.18", true);
        // Worked case: _hmc_np = 18 with mset gives exp(-11.06) * 18^2.18 ≈ 1.57e-5 * 545.1 ≈
        // 8.6e-3. At 19 the flagged row keeps the same coefficients, so 18 and 19 lie on one
        // curve.
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond10 + "&&" + mset + "&& _hmc_np >= 16 && _hmc_np <= 18", "exp(-11.06) * _hmc_np^2.18");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond10 + "&&" + mset2 + "&& _hmc_np >= 16 && _hmc_np <= 18", "exp(-9.45) * _hmc_np^2.18");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond10 + "&&" + mset + "&& _hmc_np == 19", "exp(-11.06) * _hmc_np^2.18", true);
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond10 + "&&" + mset2 + "&& _hmc_np == 19", "exp(-9.45) * _hmc_np^2.18", true);
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond10 + "&&" + mset + "&& _hmc_np >= 20 && _hmc_np <= 28", "exp(-10.36) * _hmc_np^2.18");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond10 + "&&" + mset2 + "&& _hmc_np >= 20 && _hmc_np <= 28", "exp(-9.16) * _hmc_np^2.18");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond10 + "&&" + mset + "&& _hmc_np > 28 && _hmc_np < 32", "exp(-10.36) * _hmc_np^2.18", true);
        // Builds the same band as the previous row for the mset2 group. The "&&" and the
        // comparison are joined as separate literals, which leaves no space before `_hmc_np` in
        // the resulting text.
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond10 + "&&" + mset2 + "&&" +  "_hmc_np > 28 && _hmc_np < 32","exp(-9.16) * _hmc_np^2.18", true);
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond10 + "&&" + mset + "&& _hmc_np == 32", "exp(-10.14) * _hmc_np^2.18");
        // At 32 the mset2 coefficient moves from -9.16 back to -9.45, the value used in 16..19. So
        // for mset2 the value is not monotone in the coefficient as _hmc_np crosses 32.
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond10 + "&&" + mset2 + "&& _hmc_np == 32", "exp(-9.45) * _hmc_np^2.18");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond10 + "&&" + mset + "&& _hmc_np > 32", "exp(-10.14) * _hmc_np^2.18", true);
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond10 + "&&" + mset2 + "&& _hmc_np > 32", "exp(-9.45) * _hmc_np^2.18", true);
        //****************Package 11
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond11 + "&&" + mset + "&& _hmc_np < 5", "exp(-7.44) * _hmc_np^0.76", true);
        // Package 11 flags only the open ends (<5 and >56); its interior bands are half-open
        // (lower `>`, upper `<=`) and chain without gaps from 6 to 56.
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond11 + "&&" + mset2 + "&& _hmc_np < 5", "exp(-7.44) * _hmc_np^0.76", true);
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond11 + "&&" + mset + "&& _hmc_np >= 5" + " && _hmc_np <= 6", "exp(-7.44) * _hmc_np^0.76");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond11 + "&&" + mset2 + "&& _hmc_np >= 5" + " && _hmc_np <= 6", "exp(-7.44) * _hmc_np^0.76");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond11 + "&&" + mset + "&& _hmc_np > 6 && _hmc_np <= 16", "exp(-7.44) * _hmc_np^0.76");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond11 + "&&" + mset2 + "&& _hmc_np > 6 && _hmc_np <= 16", "exp(-6.34) * _hmc_np^0.76");
        // From 16 upward both groups step to higher coefficients. mset2 settles at -5.14 from 32
        // on, while mset moves on through -5.83 to -5.36.
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond11 + "&&" + mset + "&& _hmc_np > 16 && _hmc_np <= 32", "exp(-6.05) * _hmc_np^0.76");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond11 + "&&" + mset2 + "&& _hmc_np > 16 && _hmc_np <= 32", "exp(-5.13) * _hmc_np^0.76");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond11 + "&&" + mset + "&& _hmc_np > 32 && _hmc_np <= 44", "exp(-5.83) * _hmc_np^0.76");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond11 + "&&" + mset2 + "&& _hmc_np > 32 && _hmc_np <= 44", "exp(-5.14) * _hmc_np^0.76");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond11 + "&&" + mset + "&& _hmc_np > 44 && _hmc_np <= 56", "exp(-5.36) * _hmc_np^0.76");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond11 + "&&" + mset2 + "&& _hmc_np > 44 && _hmc_np <= 56", "exp(-5.14) * _hmc_np^0.76");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond11 + "&&" + mset + "&& _hmc_np > 56", "exp(-5.36) * _hmc_np^0.76", true);
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond11 + "&&" + mset2 + "&& _hmc_np > 56", "exp(-5.14) * _hmc_np^0.76", true);
        //*****************Package 12
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond12 + "&&" + mset + "&& _hmc_np < 16", "exp(-14.67) * _hmc_np^2.60", true);
        // Package 12 has one closed band, 16..64, and the same coefficients throughout, so only
        // the HMC_CS_TYPE group changes the value: mset2 is exp(1.39), about 4.0 times, mset.
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond12 + "&&" + mset2 + "&& _hmc_np < 16", "exp(-13.28) * _hmc_np^2.60", true);
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond12 + "&&" + mset + "&& _hmc_np >= 16"  + " && _hmc_np <= 64", "exp(-14.67) * _hmc_np^2.60");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond12 + "&&" + mset2 + "&& _hmc_np >= 16"  + " && _hmc_np <= 64", "exp(-13.28) * _hmc_np^2.60");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond12 + "&&" + mset + "&& _hmc_np > 64", "exp(-14.67) * _hmc_np^2.60", true);
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond12 + "&&" + mset2 + "&& _hmc_np > 64", "exp(-13.28) * _hmc_np^2.60", true);
        //******************Package 13
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond13 + "&&" + mset + "&& _hmc_np < 8", "exp(-13.95) * _hmc_np^2.66", true);
        // Package 13 combines a closed band 8..28, a half-open band 28<x..48, flagged open
        // stretches and unflagged points at 56 and 64. Each point starts the coefficient used by
        // the flagged stretch after it.
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond13 + "&&" + mset2 + "&& _hmc_np < 8", "exp(-12) * _hmc_np^2.66", true);
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond13 + "&&" + mset + "&& _hmc_np >= 8"  + " && _hmc_np <= 28", "exp(-13.95) * _hmc_np^2.66");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond13 + "&&" + mset2 + "&& _hmc_np >= 8"  + " && _hmc_np <= 28", "exp(-12) * _hmc_np^2.66");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond13 + "&&" + mset + "&& _hmc_np > 28 && _hmc_np <= 48", "exp(-13.21) * _hmc_np^2.66");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond13 + "&&" + mset2 + "&& _hmc_np > 28 && _hmc_np <= 48", "exp(-11.71) * _hmc_np^2.66");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond13 + "&&" + mset + "&& _hmc_np > 48 && _hmc_np < 56", "exp(-13.21) * _hmc_np^2.66", true);
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond13 + "&&" + mset2 + "&& _hmc_np > 48 && _hmc_np < 56", "exp(-11.71) * _hmc_np^2.66", true);
        // At 56 both groups step up (mset to -12.56, mset2 to -11.64). At 64 mset steps again to
        // -12.16, while mset2 barely moves to -11.65.
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond13 + "&&" + mset + "&& _hmc_np == 56", "exp(-12.56) * _hmc_np^2.66");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond13 + "&&" + mset2 + "&& _hmc_np == 56", "exp(-11.64) * _hmc_np^2.66");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond13 + "&&" + mset + "&& _hmc_np > 56 && _hmc_np < 64", "exp(-12.56) * _hmc_np^2.66", true);
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond13 + "&&" + mset2 + "&& _hmc_np > 56 && _hmc_np < 64", "exp(-11.64) * _hmc_np^2.66", true);
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond13 + "&&" + mset + "&& _hmc_np == 64", "exp(-12.16) * _hmc_np^2.66");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond13 + "&&" + mset2 + "&& _hmc_np == 64", "exp(-11.65) * _hmc_np^2.66");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond13 + "&&" + mset + "&& _hmc_np > 64", "exp(-12.16) * _hmc_np^2.66", true);
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond13 + "&&" + mset2 + "&& _hmc_np > 64", "exp(-11.65) * _hmc_np^2.66", true);
        //*****************Package 14
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond14 + "&&" + mset + "&& _hmc_np < 48", "exp(-9.13) * _hmc_np^1.49", true);
        // Unlike packages 01 to 03, package 14 gives mset2 the lower coefficient (-10.52 against
        // -9.13). A HMC_CS_TYPE item 01 choice therefore gives exp(-1.39), about 0.25 times, the
        // mset value.
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond14 + "&&" + mset2 + "&& _hmc_np < 48", "exp(-10.52) * _hmc_np^1.49", true);
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond14 + "&&" + mset + "&& _hmc_np >= 48"  + " && _hmc_np <= 384", "exp(-9.13) * _hmc_np^1.49");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond14 + "&&" + mset2 + "&& _hmc_np >= 48"  + " && _hmc_np <= 384", "exp(-10.52) * _hmc_np^1.49");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond14 + "&&" + mset + "&& _hmc_np > 384", "exp(-9.13) * _hmc_np^1.49", true);
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond14 + "&&" + mset2 + "&& _hmc_np > 384", "exp(-10.52) * _hmc_np^1.49", true);
        //****************Package 15
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond15 + "&&" + mset + "&& _hmc_np < 48", "exp(-8.57) * _hmc_np^1.49", true);
        // Package 15 follows the package 14 layout with limit 288 instead of 384, again with mset2
        // below mset.
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond15 + "&&" + mset2 + "&& _hmc_np < 48", "exp(-9.82) * _hmc_np^1.49", true);
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond15 + "&&" + mset + "&& _hmc_np >= 48"  + " && _hmc_np <= 288", "exp(-8.57) * _hmc_np^1.49");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond15 + "&&" + mset2 + "&& _hmc_np >= 48"  + " && _hmc_np <= 288", "exp(-9.82) * _hmc_np^1.49");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond15 + "&&" + mset + "&& _hmc_np > 288", "exp(-8.57) * _hmc_np^1.49", true);
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond15 + "&&" + mset2 + "&& _hmc_np > 288", "exp(-9.82) * _hmc_np^1.49", true);
        //****************Package 16
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond16 + "&&" + mset + "&& _hmc_np < 64", "exp(-7.67) * _hmc_np^1", true);
        // Package 16 uses exponent 1, so the value is linear in _hmc_np and identical for both
        // groups and every band. Worked case: 100 gives exp(-7.67) * 100 ≈ 4.67e-4 * 100 ≈ 0.0467.
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond16 + "&&" + mset2 + "&& _hmc_np < 64", "exp(-7.67) * _hmc_np^1", true);
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond16 + "&&" + mset + "&& _hmc_np >= 64"  + " && _hmc_np <= 1156", "exp(-7.67) * _hmc_np^1");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond16 + "&&" + mset2 + "&& _hmc_np >= 64"  + " && _hmc_np <= 1156", "exp(-7.67) * _hmc_np^1");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond16 + "&&" + mset + "&& _hmc_np > 1156", "exp(-7.67) * _hmc_np^1", true);
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond16 + "&&" + mset2 + "&& _hmc_np > 1156", "exp(-7.67) * _hmc_np^1", true);
        //****************Package 17
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond17 + "&&" + mset + "&& _hmc_np < 119", "exp(-7.36) * _hmc_np^0.93", true);
        // Package 17 gives both groups identical rows, stepping from -7.36 to -7.14 above 352 and
        // to -6.67 above 432.
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond17 + "&&" + mset2 + "&& _hmc_np < 119", "exp(-7.36) * _hmc_np^0.93", true);
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond17 + "&&" + mset + "&& _hmc_np >= 119"  + " && _hmc_np <= 352", "exp(-7.36) * _hmc_np^0.93");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond17 + "&&" + mset2 + "&& _hmc_np >= 119"  + " && _hmc_np <= 352", "exp(-7.36) * _hmc_np^0.93");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond17 + "&&" + mset + "&& _hmc_np > 352 && _hmc_np <= 432", "exp(-7.14) * _hmc_np^0.93");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond17 + "&&" + mset2 + "&& _hmc_np > 352 && _hmc_np <= 432", "exp(-7.14) * _hmc_np^0.93");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond17 + "&&" + mset + "&& _hmc_np > 432 && _hmc_np <= 729", "exp(-6.67) * _hmc_np^0.93");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond17 + "&&" + mset2 + "&& _hmc_np > 432 && _hmc_np <= 729", "exp(-6.67) * _hmc_np^0.93");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond17 + "&&" + mset + "&& _hmc_np > 729", "exp(-6.67) * _hmc_np^0.93", true);
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond17 + "&&" + mset2 + "&& _hmc_np > 729", "exp(-6.67) * _hmc_np^0.93", true);
        //****************Package 18
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond18 + "&&" + mset + "&& _hmc_np < 256", "exp(-12.73) * _hmc_np^1.68", true);
        // Package 18 keeps mset and mset2 close (a difference of 0.22, then 0.15) and steps both
        // groups up once _hmc_np exceeds 352.
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond18 + "&&" + mset2 + "&& _hmc_np < 256", "exp(-12.51) * _hmc_np^1.68", true);
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond18 + "&&" + mset + "&& _hmc_np >= 256 && _hmc_np <= 352", "exp(-12.73) * _hmc_np^1.68");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond18 + "&&" + mset2 + "&& _hmc_np >= 256 && _hmc_np <= 352", "exp(-12.51) * _hmc_np^1.68");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond18 + "&&" + mset + "&& _hmc_np > 352 && _hmc_np <= 956", "exp(-12.33) * _hmc_np^1.68");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond18 + "&&" + mset2 + "&& _hmc_np > 352 && _hmc_np <= 956", "exp(-12.18) * _hmc_np^1.68");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond18 + "&&" + mset + "&& _hmc_np > 956", "exp(-12.33) * _hmc_np^1.68", true);
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond18 + "&&" + mset2 + "&& _hmc_np > 956", "exp(-12.18) * _hmc_np^1.68", true);
        //****************Package 19
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond19 + "&&" + mset + "&& _hmc_np < 255", "exp(-11.56) * _hmc_np^1.87", true);
        // Packages 19, 20 and 21 share the bands 255..1156 and the mset2 coefficient -13.76; they
        // differ only in the mset coefficient (-11.56, -12.15 and -11.81).
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond19 + "&&" + mset2 + "&& _hmc_np < 255", "exp(-13.76) * _hmc_np^1.87", true);
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond19 + "&&" + mset + "&& _hmc_np >= 255 && _hmc_np <= 1156", "exp(-11.56) * _hmc_np^1.87");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond19 + "&&" + mset2 + "&& _hmc_np >= 255 && _hmc_np <= 1156", "exp(-13.76) * _hmc_np^1.87");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond19 + "&&" + mset + "&& _hmc_np > 1156", "exp(-11.56) * _hmc_np^1.87", true);
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond19 + "&&" + mset2 + "&& _hmc_np > 1156", "exp(-13.76) * _hmc_np^1.87", true);
        //****************Package 20
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond20 + "&&" + mset + "&& _hmc_np < 255", "exp(-12.15) * _hmc_np^1.87", true);
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond20 + "&&" + mset2 + "&& _hmc_np < 255", "exp(-13.76) * _hmc_np^1.87", true);
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond20 + "&&" + mset + "&& _hmc_np >= 255 && _hmc_np <= 1156", "exp(-12.15) * _hmc_np^1.87");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond20 + "&&" + mset2 + "&& _hmc_np >= 255 && _hmc_np <= 1156", "exp(-13.76) * _hmc_np^1.87");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond20 + "&&" + mset + "&& _hmc_np > 1156", "exp(-12.15) * _hmc_np^1.87", true);
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond20 + "&&" + mset2 + "&& _hmc_np > 1156", "exp(-13.76) * _hmc_np^1.87", true);
        //****************Package 21
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond21 + "&&" + mset + "&& _hmc_np < 255", "exp(-11.81) * _hmc_np^1.87", true);
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond21 + "&&" + mset2 + "&& _hmc_np < 255", "exp(-13.76) * _hmc_np^1.87", true);
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond21 + "&&" + mset + "&& _hmc_np >= 255 && _hmc_np <= 1156", "exp(-11.81) * _hmc_np^1.87");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond21 + "&&" + mset2 + "&& _hmc_np >= 255 && _hmc_np <= 1156", "exp(-13.76) * _hmc_np^1.87");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond21 + "&&" + mset + "&& _hmc_np > 1156", "exp(-11.81) * _hmc_np^1.87", true);
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, cond21 + "&&" + mset2 + "&& _hmc_np > 1156", "exp(-13.76) * _hmc_np^1.87", true);
        //****************Package 22
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT,cond22 + "&&" + mset, "0.00285");
        // From package 22 on, solder-joint rows have no _hmc_np band and no flag: the condition is
        // only package plus group. Packages 22 to 32 give 0.00285 to both groups.
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT,cond22 + "&&" + mset2, "0.00285");
        //****************Package 23
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT,cond23 + "&&" + mset, "0.00285");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT,cond23 + "&&" + mset2, "0.00285");
        //*****************Package 24
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT,cond24 + "&&" + mset, "0.00285");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT,cond24 + "&&" + mset2, "0.00285");
        //*******************Package 25
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT,cond25 + "&&" + mset, "0.00285");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT,cond25 + "&&" + mset2, "0.00285");
        //********************Package 26
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT,cond26 + "&&" + mset, "0.00285");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT,cond26 + "&&" + mset2, "0.00285");
        //*********************Package 27
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT,cond27 + "&&" + mset, "0.00285");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT,cond27 + "&&" + mset2, "0.00285");
        //*********************Package 28
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT,cond28 + "&&" + mset, "0.00285");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT,cond28 + "&&" + mset2, "0.00285");
        //*********************Package 29
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT,cond29 + "&&" + mset, "0.00285");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT,cond29 + "&&" + mset2, "0.00285");
        //*********************Package 30
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT,cond30 + "&&" + mset, "0.00285");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT,cond30 + "&&" + mset2, "0.00285");
        //**********************Package 31
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT,cond31 + "&&" + mset, "0.00285");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT,cond31 + "&&" + mset2, "0.00285");
        //*********************Package 32
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT,cond32 + "&&" + mset, "0.00285");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT,cond32 + "&&" + mset2, "0.00285");
        //*********************Package 33
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT,cond33 + "&&" + mset, "0.00455");
        // For packages 33 to 39 the mset value 0.00455 is exactly half of the mset2 value 0.0091;
        // packages 40 to 42 keep that ratio with 0.02065 and 0.0413.
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT,cond33 + "&&" + mset2, "0.0091");
        //*********************Package 34
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT,cond34 + "&&" + mset, "0.00455");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT,cond34 + "&&" + mset2, "0.0091");
        //***********************Package 35
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT,cond35 + "&&" + mset, "0.00455");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT,cond35 + "&&" + mset2, "0.0091");
        //***********************Package 36
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT,cond36 + "&&" + mset, "0.00455");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT,cond36 + "&&" + mset2, "0.0091");
        //***********************Package 37
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT,cond37 + "&&" + mset, "0.00455");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT,cond37 + "&&" + mset2, "0.0091");
        //***********************Package 38
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT,cond38 + "&&" + mset, "0.00455");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT,cond38 + "&&" + mset2, "0.0091");
        //***********************Package 39
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT,cond39 + "&&" + mset, "0.00455");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT,cond39 + "&&" + mset2, "0.0091");
        //**********************Package 40
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT,cond40 + "&&" + mset, "0.02065");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT,cond40 + "&&" + mset2, "0.0413");
        //***********************Package 41
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT,cond41 + "&&" + mset, "0.02065");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT,cond41 + "&&" + mset2, "0.0413");
        //***********************Package 42
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT,cond42 + "&&" + mset, "0.02065");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT,cond42 + "&&" + mset2, "0.0413");
        //***********************Package 43
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT,cond43 + "&&" + mset, "0.16665");
        // Package 43 breaks the halving pattern: 0.16665 for mset against 0.199 for mset2.
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT,cond43 + "&&" + mset2, "0.199");
        //***********************Package 44
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT,cond44 + "&&" + mset, "0.03905");
        // For packages 44 and 45 the order reverses: mset gets 0.03905, five times the mset2 value
        // 0.00781.
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT,cond44 + "&&" + mset2, "0.00781");
        //***********************Package 45
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT,cond45 + "&&" + mset, "0.03905");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT,cond45 + "&&" + mset2, "0.00781");
        //Remplissage des colonnes de la table des L0RH ( valeur pour chaque condition)
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0RH, cond01, "exp(-10.94) * _hmc_np^1.57");
        // L0RH rows reuse the package conditions with no HMC_CS_TYPE group and no _hmc_np band.
        // Packages 01 to 21 use exp(a) * _hmc_np^b unless the row is 0, and packages 22 to 45 use
        // constants.
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0RH, cond02, "exp(-6.62) * _hmc_np^0.52");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0RH, cond03, "exp(-14.17) * _hmc_np^2.41");
        // The constant "0" is the row value for packages 04, 05, 07, 08, 44 and 45. Whatever reads
        // HMC_ICDS_TABLE_L0RH receives zero for those choices regardless of _hmc_np.
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0RH, cond04, "0");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0RH, cond05, "0");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0RH, cond06, "exp(-10.50) * _hmc_np^1.92");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0RH, cond07, "0");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0RH, cond08, "0");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0RH, cond09, "exp(-4.33) * _hmc_np^0.83");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0RH, cond10, "exp(-11.45) * _hmc_np^1.95");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0RH, cond11, "exp(-6.87) * _hmc_np^1.10");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0RH, cond12, "exp(-17.70) * _hmc_np^3.35");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0RH, cond13, "exp(-11.25) * _hmc_np^1.57");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0RH, cond14, "exp(-4.99) * _hmc_np^0.34");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0RH, cond15, "exp(-9.70) * _hmc_np^1.50");
        // Package 16 has a small exponent here, 0.4. Worked case: _hmc_np = 100 gives exp(-4.77) *
        // 100^0.4 ≈ 8.48e-3 * 6.31 ≈ 0.0535.
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0RH, cond16, "exp(-4.77) * _hmc_np^0.4");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0RH, cond17, "exp(-6.85) * _hmc_np^0.8");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0RH, cond18, "exp(-5.59) * _hmc_np^0.61");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0RH, cond19, "exp(-4.41) * _hmc_np^0.63");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0RH, cond20, "exp(-4.41) * _hmc_np^0.63");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0RH, cond21, "exp(-4.41) * _hmc_np^0.63");
        // Constant groups: packages 22 to 32 share 0.002467, 33 to 37 share 0.003009, 38 and 39
        // share 0.010994, 40 to 42 share 0.027131, and 43 has 0.487813.
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0RH, cond22, "0.002467");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0RH, cond23, "0.002467");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0RH, cond24, "0.002467");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0RH, cond25, "0.002467");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0RH, cond26, "0.002467");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0RH, cond27, "0.002467");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0RH, cond28, "0.002467");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0RH, cond29, "0.002467");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0RH, cond30, "0.002467");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0RH, cond31, "0.002467");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0RH, cond32, "0.002467");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0RH, cond33, "0.003009");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0RH, cond34, "0.003009");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0RH, cond35, "0.003009");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0RH, cond36, "0.003009");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0RH, cond37, "0.003009");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0RH, cond38, "0.010994");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0RH, cond39, "0.010994");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0RH, cond40, "0.027131");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0RH, cond41, "0.027131");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0RH, cond42, "0.027131");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0RH, cond43, "0.487813");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0RH, cond44, "0");
        registerTableRow(FidesParamCode.HMC_ICDS_TABLE_L0RH, cond45, "0");
    }

    /**
     * Builds one law object per stress type and registers it. Each law pulls its lambda0 from one
     * of the tables above, named by the table's parameter code. Other coefficients are constant or
     * composed expression strings.
     */
    @Override
    protected void setupLaws() {
        //LAW_THERMAL
        LawArrhenius thermalLawArrhenius = new LawArrhenius();
        // Passing a table code through of() makes lambda0 an expression naming
        // HMC_ICDS_TABLE_L0TH, so its value depends on whatever rows that table holds at
        // evaluation time.
        thermalLawArrhenius.setLambda0(of(FidesParamCode.HMC_ICDS_TABLE_L0TH));
        // The amplitude is IS_ON itself. The Peck law below uses (1 - IS_ON) in its amplitude, so
        // with IS_ON at 0 or 1 exactly one of the two amplitudes keeps its other factor.
        thermalLawArrhenius.setCAmplitude(of(FidesParamCode.IS_ON));
        thermalLawArrhenius.setFormulaF(of(FidesParamCode.HMC_ICDS_TABLE_PI_EL));
        thermalLawArrhenius.setEa(of("0.7")); // Ea
        // The 293 here matches the formulaD form with a temperature sum of 20, since formulaD adds
        // 273 to its sum before inverting.
        thermalLawArrhenius.setFormulaC(of("1/293")); // Tref
        // The three %s slots receive the parameter codes, giving 1/(T_AMBIENT + HMC_DELTA_T +
        // HMC_DELTA_T_HM + 273). Worked case: 40, 10 and 5 give 1/328 ≈ 0.003049, against formulaC
        // 1/293 ≈ 0.003413.
        thermalLawArrhenius.setFormulaD(of("1/(%s+%s+%s+273)",
                FidesParamCode.T_AMBIENT, FidesParamCode.HMC_DELTA_T, FidesParamCode.HMC_DELTA_T_HM)); // Ttot 
        // The thermal law is the only law of LawType.THERMAL here, and it passes null as its name.
        registerLaw(thermalLawArrhenius, LawType.THERMAL, null);
        //LAW_TCY_CASE
        LawCoffinManson tcyCaseLawCoffinManson = new LawCoffinManson();
        // lambda0 reads HMC_ICDS_TABLE_L0TCY_CASE, so the per-package values filled in setupTables
        // feed this law.
        tcyCaseLawCoffinManson.setLambda0(of(FidesParamCode.HMC_ICDS_TABLE_L0TCY_CASE));
        tcyCaseLawCoffinManson.setN0(of("2")); //N0
        tcyCaseLawCoffinManson.setDeltaT0(of("20")); // DeltaT0
        tcyCaseLawCoffinManson.setT0(of("20")); // T0
        tcyCaseLawCoffinManson.setM(of("4")); // m
        tcyCaseLawCoffinManson.setEa(of("0.122")); // Ea
        // Both thermal-cycling laws share LawType.THERMAL_CYCLING, so they differ in registration
        // only by these name strings, "LAW_TCY_CASE" and "LAW_TCY_SOLJOINT".
        registerLaw(tcyCaseLawCoffinManson, LawType.THERMAL_CYCLING, "LAW_TCY_CASE");
		//LAW_TCY_SOLDER JOINT
		LawNorrisLandzberg tcySolJointLawNorrisLandzberg = new LawNorrisLandzberg();
		// lambda0 reads HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, whose rows depend on package,
		// HMC_CS_TYPE group and _hmc_np band.
		tcySolJointLawNorrisLandzberg.setLambda0(of(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT));
        // The amplitude comes from HMC_TABLE_C_MOULDING, one of the tables registered without rows
        // in setupTables.
        tcySolJointLawNorrisLandzberg.setCAmplitude(of(FidesParamCode.HMC_TABLE_C_MOULDING));
        tcySolJointLawNorrisLandzberg.setN0(of("2")); //N0
        tcySolJointLawNorrisLandzberg.setTheta0(of("2")); // Theta0
        // "1/3" is passed as expression text, so Java integer division does not apply here; the
        // quotient is left to the expression evaluator.
        tcySolJointLawNorrisLandzberg.setP(of("1/3")); // f
        tcySolJointLawNorrisLandzberg.setDeltaT0(of("20")); // DeltaT0
        // m is 1.9 here against 4 in the case law. The N0, DeltaT0, T0 and Ea strings match those
        // of the case law.
        tcySolJointLawNorrisLandzberg.setM(of("1.9")); // m
        tcySolJointLawNorrisLandzberg.setEa(of("0.122")); // Ea
        tcySolJointLawNorrisLandzberg.setT0(of("20")); // T0	
        // Registered under "LAW_TCY_SOLJOINT"; its type is the same as the case law above.
        registerLaw(tcySolJointLawNorrisLandzberg, LawType.THERMAL_CYCLING, "LAW_TCY_SOLJOINT");
		//LAW_Humidity
        LawPeck rhLawPeck = new LawPeck();
        // lambda0 reads HMC_ICDS_TABLE_L0RH, which is the constant 0 for six of the package
        // choices.
        rhLawPeck.setLambda0(of(FidesParamCode.HMC_ICDS_TABLE_L0RH));
        // Builds ((1-IS_ON)*HMC_TABLE_C_HERMETICITY). With IS_ON at 1 the amplitude is 0, and at 0
        // it equals the hermeticity table value, the reverse of the thermal law's IS_ON amplitude.
        rhLawPeck.setCAmplitude(of("((1-%s)*%s)", FidesParamCode.IS_ON, FidesParamCode.HMC_TABLE_C_HERMETICITY));
        // RH0 70, p 4.4, Ea 0.9 and T0 20 are all constants given as expression strings, like the
        // coefficients of the other laws.
        rhLawPeck.setRh0(of("70")); // RH0
        rhLawPeck.setP(of("4.4")); // p
        rhLawPeck.setEa(of("0.9")); // Ea
        rhLawPeck.setT0(of("20")); // T0
        // The humidity law is the only law of LawType.HUMIDITY here, and it passes null as its
        // name.
        registerLaw(rhLawPeck, LawType.HUMIDITY, null);
    }
}
