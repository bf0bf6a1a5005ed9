/*
 * Registers the family coded "ec_ic" under MacroFamily.ELEC: the family record, its input params
 * and their list items, the rows of five lookup tables, and five laws that read those tables.
 * setupTables fills four tables whose rows depend on the package item and on the numeric value
 * _ec_np, each row a power-law expression exp(a) * _ec_np^b. A fifth table holds one constant per
 * chip item. setupLaws builds Arrhenius, Coffin-Manson, Norris-Landzberg, Peck and Basquin laws,
 * and each law's lambda0 names one of these tables by its code. The class holds no fields, so the
 * four overridden methods link only through shared param and table codes, and a code renamed in
 * one method must be renamed in the others.
 */
package eu.renrero.fides.api.init.family.ec;

import static eu.renrero.fides.constants.FidesParamCode.*;
import static eu.renrero.fides.constants.FidesParamListItemCode.*;
import static eu.renrero.fides.item.FidesExpression.of;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.constants.LawType;
import eu.renrero.fides.constants.MacroFamily;
import eu.renrero.fides.persistence.model.law.LawArrhenius;
import eu.renrero.fides.persistence.model.law.LawBasquin;
import eu.renrero.fides.persistence.model.law.LawCoffinManson;
import eu.renrero.fides.persistence.model.law.LawNorrisLandzberg;
import eu.renrero.fides.persistence.model.law.LawPeck;

/**
 * DB initializer of the EC IC module family.
 *
 */
public class EcIcFamilyInitHandler extends AbstractEcFamilyInitHandler {

  /**
   * Create the initialize handler.
   *
   * @param familyDBInitializer family db initializer to use.
   */
  public EcIcFamilyInitHandler(final StandardFamilyDBInitializer familyDBInitializer) {
    // The initializer goes straight to the base class. This class keeps no reference of its own,
    // and every register call below is inherited.
    super(familyDBInitializer);
  }

  @Override
  protected void setupFamily() {
    // The family record gets MacroFamily.ELEC, the code "ec_ic" and the fixed value 7.75 in its
    // first three positions. The fifth and sixth positions carry the text codes "pi_plac" and
    // "pi_pm_ec_ic", and the other four positions are passed null.
    this.registerFamily(
        MacroFamily.ELEC,
        "ec_ic",
        of("7.75"),
        null,
        "pi_plac",
        "pi_pm_ec_ic",
        null,
        null,
        null);
  }

  /**
   * Declares the five inputs that the tables and laws read. Two are list params whose item values
   * the table conditions compare against, two are values named inside the row formulas, and
   * EC_DELTA_T is read only by the thermal law.
   */
  @Override
  protected void setupParams() {

    // EC_ICDS_PACKAGE and EC_IC_CHIP are registered with the extra argument 2 and receive their
    // list items further down in this method. The params are registered here before the item calls
    // that name them.
    this.registerParam(EC_ICDS_PACKAGE, 2);
    this.registerParam(EC_IC_CHIP, 2);
    // EC_NP and EC_UNDERFILL are registered with true. The row formulas in setupTables write
    // _ec_np and _ec_underfill as literal text instead of going through constants, so a renamed
    // param would not be caught at compile time.
    this.registerParam(EC_NP, true);
    this.registerParam(EC_UNDERFILL, true);
    // EC_DELTA_T takes no extra argument. Its only reader in this class is the thermal law's
    // FormulaD, where it is added to T_AMBIENT and 273.
    this.registerParam(EC_DELTA_T);

    // Each of these 35 package items has its own group of rows in setupTables, and each condition
    // there compares EC_ICDS_PACKAGE with that item's getNumValue(). An item added here therefore
    // needs its own rows there, in all four tables.
    this.registerParamListItems(EC_ICDS_PACKAGE,
        EC_IC_PKG_01,
        EC_IC_PKG_02,
        EC_IC_PKG_03,
        EC_IC_PKG_04,
        EC_IC_PKG_05,
        EC_IC_PKG_06,
        EC_IC_PKG_07,
        EC_IC_PKG_08,
        EC_IC_PKG_09,
        EC_IC_PKG_10,
        EC_IC_PKG_11,
        EC_IC_PKG_12,
        EC_IC_PKG_13,
        EC_IC_PKG_14,
        EC_IC_PKG_15,
        EC_IC_PKG_16,
        EC_IC_PKG_17,
        EC_IC_PKG_18,
        EC_IC_PKG_19,
        EC_IC_PKG_20,
        EC_IC_PKG_21,
        EC_IC_PKG_22,
        EC_IC_PKG_23,
        EC_IC_PKG_24,
        EC_IC_PKG_25,
        EC_IC_PKG_26,
        EC_IC_PKG_27,
        EC_IC_PKG_28,
        EC_IC_PKG_29,
        EC_IC_PKG_30,
        EC_IC_PKG_31,
        EC_IC_PKG_32,
        EC_IC_PKG_33,
        EC_IC_PKG_34,
        EC_IC_PKG_35);

    // The seven chip items map one-to-one onto the seven constant rows of EC_IC_TABLE_L0_TH at the
    // end of setupTables.
    this.registerParamListItems(EC_IC_CHIP,
        EC_IC_CHIP_01,
        EC_IC_CHIP_02,
        EC_IC_CHIP_03,
        EC_IC_CHIP_04,
        EC_IC_CHIP_05,
        EC_IC_CHIP_06,
        EC_IC_CHIP_07);
  }

  @Override
  @SuppressWarnings("checkstyle:MethodLength")
  protected void setupTables() {
    // condition is one reused local. Each block reassigns it, and the four rows after the
    // assignment read the current text, so a row moved above its block's assignment would silently
    // take the previous band. For whole-number _ec_np, the bands of one package neither overlap
    // nor leave gaps: for item 01 they are below 8, 8 to 68, and above 68.
    var condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_01.getNumValue() + " && _ec_np < 8";

    // In most packages, the trailing true appears on rows whose band lies below the lowest closed
    // range, above the highest, or in a short gap between closed ranges. What the flag does is
    // decided inside registerTableRow. For item 01 with _ec_np 20, the middle band matches, and RH
    // evaluates to exp(-6.27 + 0.69 * ln 20) = exp(-4.203), about 0.0150.
    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-6.27) * _ec_np^0.69", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-10.23) * _ec_np^0.95", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-8.29) * _ec_np^0.92", true);
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-12.9) * _ec_np^0.92", true);

    // Item 01's three bands carry identical formulas, so crossing 8 or 68 changes only whether the
    // flag is passed, never the computed value. The four exponents are 0.69, 0.95, 0.92 and 0.92.
    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_01.getNumValue() + " && _ec_np >= 8 && _ec_np <= 68";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-6.27) * _ec_np^0.69");
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-10.23) * _ec_np^0.95");
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-8.29) * _ec_np^0.92");
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-12.9) * _ec_np^0.92");

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_01.getNumValue() + " && _ec_np > 68";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-6.27) * _ec_np^0.69", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-10.23) * _ec_np^0.95", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-8.29) * _ec_np^0.92", true);
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-12.9) * _ec_np^0.92", true);

    // Item 02 writes the constant "0" in its RH row for every band, so the RH table yields 0 for
    // this package whatever _ec_np is. Its TCYCASE row grows steeply with exponent 2.27: _ec_np 48
    // gives exp(-12.68 + 2.27 * 3.871) = exp(-3.89), about 0.0204.
    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_02.getNumValue() + " && _ec_np < 8";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "0", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-12.68) * _ec_np^2.27", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-8.29) * _ec_np^0.92", true);
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-11.51) * _ec_np^0.92", true);

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_02.getNumValue() + " && _ec_np >= 8 && _ec_np <= 20";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "0");
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-12.68) * _ec_np^2.27");
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-8.29) * _ec_np^0.92");
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-11.51) * _ec_np^0.92");

    // From _ec_np 21 upward, the solder-joint and MECH constants both rise by 0.33, from -8.29 to
    // -7.96 and from -11.51 to -11.18. Both values therefore step up by a factor of exp(0.33),
    // about 1.39, at this boundary, while the exponent 0.92 stays the same.
    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_02.getNumValue() + " && _ec_np > 20 && _ec_np <= 48";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "0");
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-12.68) * _ec_np^2.27");
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-7.96) * _ec_np^0.92");
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-11.18) * _ec_np^0.92");

    // Above 48, the flagged top band keeps the constants of the 21 to 48 band, so values beyond
    // the closed ranges simply extend the last formula.
    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_02.getNumValue() + " && _ec_np > 48";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "0", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-12.68) * _ec_np^2.27", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-7.96) * _ec_np^0.92", true);
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-11.18) * _ec_np^0.92", true);

    // Item 03's lowest closed band starts at 44, so every value below 44 falls into the flagged
    // first band, which uses the same formulas. Its RH and TCYCASE exponents, 1.57 and 1.62, stay
    // fixed across all four bands.
    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_03.getNumValue() + " && _ec_np < 44";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-10.94) * _ec_np^1.57", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-13.72) * _ec_np^1.62", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-8.29) * _ec_np^0.92", true);
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-12.21) * _ec_np^0.92", true);

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_03.getNumValue() + " && _ec_np >= 44 && _ec_np <= 240";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-10.94) * _ec_np^1.57");
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-13.72) * _ec_np^1.62");
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-8.29) * _ec_np^0.92");
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-12.21) * _ec_np^0.92");

    // Above 240, the solder-joint constant moves from -8.29 to -7.96 and the MECH constant from
    // -12.21 to -11.87, a rise of 0.33 and 0.34 respectively.
    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_03.getNumValue() + " && _ec_np > 240 && _ec_np <= 304";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-10.94) * _ec_np^1.57");
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-13.72) * _ec_np^1.62");
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-7.96) * _ec_np^0.92");
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-11.87) * _ec_np^0.92");

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_03.getNumValue() + " && _ec_np > 304";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-10.94) * _ec_np^1.57", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-13.72) * _ec_np^1.62", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-7.96) * _ec_np^0.92", true);
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-11.87) * _ec_np^0.92", true);

    // Item 04 keeps RH exponent 0.52 and TCYCASE exponent 1.30 in all four bands. Only the
    // solder-joint and MECH constants change with _ec_np, once, above 120.
    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_04.getNumValue() + " && _ec_np < 32";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-6.62) * _ec_np^0.52", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-13.05) * _ec_np^1.30", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-8.29) * _ec_np^0.92", true);
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-12.90) * _ec_np^0.92", true);

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_04.getNumValue() + " && _ec_np >= 32 && _ec_np <= 120";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-6.62) * _ec_np^0.52");
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-13.05) * _ec_np^1.30");
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-8.29) * _ec_np^0.92");
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-12.90) * _ec_np^0.92");

    // Tracing _ec_np 150: it fails <= 120 and > 208 and matches this band, so the solder-joint row
    // gives exp(-7.20 + 0.92 * ln 150) = exp(-2.590), about 0.0750. Below 121, the same value
    // would use -8.29 instead.
    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_04.getNumValue() + " && _ec_np > 120 && _ec_np <= 208";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-6.62) * _ec_np^0.52");
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-13.05) * _ec_np^1.30");
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-7.20) * _ec_np^0.92");
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-11.80) * _ec_np^0.92");

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_04.getNumValue() + " && _ec_np > 208";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-6.62) * _ec_np^0.52", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-13.05) * _ec_np^1.30", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-7.20) * _ec_np^0.92", true);
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-11.80) * _ec_np^0.92", true);

    // Item 05 has the steepest RH exponent among the first five items, 2.41. For example, _ec_np
    // 200 gives exp(-14.17 + 2.41 * 5.298) = exp(-1.40), about 0.246. The flagged first band
    // covers every value below 160.
    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_05.getNumValue() + " && _ec_np < 160";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-14.17) * _ec_np^2.41", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-11.80) * _ec_np^1.36", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-8.29) * _ec_np^0.92", true);
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-12.21) * _ec_np^0.92", true);

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_05.getNumValue() + " && _ec_np >= 160 && _ec_np <= 240";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-14.17) * _ec_np^2.41");
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-11.80) * _ec_np^1.36");
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-8.29) * _ec_np^0.92");
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-12.21) * _ec_np^0.92");

    // Item 05's boundaries at 240 and 304, and its solder-joint and MECH constants above 240
    // (-7.96 and -11.87), are the same as item 03's.
    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_05.getNumValue() + " && _ec_np > 240 && _ec_np <= 304";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-14.17) * _ec_np^2.41");
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-11.80) * _ec_np^1.36");
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-7.96) * _ec_np^0.92");
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-11.87) * _ec_np^0.92");

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_05.getNumValue() + " && _ec_np > 304";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-14.17) * _ec_np^2.41", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-11.80) * _ec_np^1.36", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-7.96) * _ec_np^0.92", true);
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-11.87) * _ec_np^0.92", true);

    // Items 06 and 07 share RH 0 and the TCYCASE formula exp(-8.14) * _ec_np^1.01. For item 06,
    // all three bands carry the same four formulas.
    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_06.getNumValue() + " && _ec_np < 20";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "0", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-8.14) * _ec_np^1.01", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-8.29) * _ec_np^0.92", true);
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-11.51) * _ec_np^0.92", true);

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_06.getNumValue() + " && _ec_np >= 20 && _ec_np <= 56";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "0");
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-8.14) * _ec_np^1.01");
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-8.29) * _ec_np^0.92");
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-11.51) * _ec_np^0.92");

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_06.getNumValue() + " && _ec_np > 56";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "0", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-8.14) * _ec_np^1.01", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-8.29) * _ec_np^0.92", true);
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-11.51) * _ec_np^0.92", true);

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_07.getNumValue() + " && _ec_np < 20";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "0", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-8.14) * _ec_np^1.01", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-8.29) * _ec_np^0.92", true);
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-11.51) * _ec_np^0.92", true);

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_07.getNumValue() + " && _ec_np >= 20 && _ec_np <= 132";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "0");
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-8.14) * _ec_np^1.01");
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-8.29) * _ec_np^0.92");
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-11.51) * _ec_np^0.92");

    // Item 07's step above 132 lifts both the solder-joint and MECH constants by 1.61, from -8.29
    // to -6.68 and from -11.51 to -9.90. That is a factor of exp(1.61), about 5.0, at this one
    // boundary.
    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_07.getNumValue() + " && _ec_np > 132 && _ec_np <= 256";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "0");
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-8.14) * _ec_np^1.01");
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-6.68) * _ec_np^0.92");
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-9.90) * _ec_np^0.92");

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_07.getNumValue() + " && _ec_np > 256";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "0", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-8.14) * _ec_np^1.01", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-6.68) * _ec_np^0.92", true);
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-9.90) * _ec_np^0.92", true);

    // Item 08's TCYCASE exponent of 3.29 makes it very sensitive to _ec_np. A value of 20 gives
    // exp(-19.45 + 3.29 * 2.996) = exp(-9.59), about 0.000068, while 52 gives exp(-6.45), about
    // 0.00158, roughly 23 times more.
    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_08.getNumValue() + " && _ec_np < 20";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-10.50) * _ec_np^1.92", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-19.45) * _ec_np^3.29", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-8.29) * _ec_np^0.92", true);
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-12.43) * _ec_np^0.92", true);

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_08.getNumValue() + " && _ec_np >= 20 && _ec_np <= 52";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-10.50) * _ec_np^1.92");
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-19.45) * _ec_np^3.29");
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-8.29) * _ec_np^0.92");
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-12.43) * _ec_np^0.92");

    // Above 52, the solder-joint constant moves from -8.29 to -7.2 and MECH from -12.43 to -11.29.
    // The flagged band above 84 keeps both.
    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_08.getNumValue() + " && _ec_np > 52 && _ec_np <= 84";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-10.50) * _ec_np^1.92");
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-19.45) * _ec_np^3.29");
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-7.2) * _ec_np^0.92");
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-11.29) * _ec_np^0.92");

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_08.getNumValue() + " && _ec_np > 84";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-10.50) * _ec_np^1.92", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-19.45) * _ec_np^3.29", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-7.2) * _ec_np^0.92", true);
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-11.29) * _ec_np^0.92", true);

    // Item 09 splits _ec_np finely. Its closed rows are 4 to 32 and the single values 44, 52, 68
    // and 84, with flagged bands filling the gaps between them. TCYCASE stays exp(-8.07) *
    // _ec_np^0.93 and RH stays 0 throughout.
    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_09.getNumValue() + " && _ec_np < 4";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "0", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-8.07) * _ec_np^0.93", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-8.29) * _ec_np^0.92", true);
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-11.51) * _ec_np^0.92", true);

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_09.getNumValue() + " && _ec_np >= 4 && _ec_np <= 32";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "0");
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-8.07) * _ec_np^0.93");
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-8.29) * _ec_np^0.92");
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-11.51) * _ec_np^0.92");

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_09.getNumValue() + " && _ec_np > 32 && _ec_np < 44";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "0", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-8.07) * _ec_np^0.93", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-8.29) * _ec_np^0.92", true);
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-11.51) * _ec_np^0.92", true);

    // At each single value, the solder-joint constant takes a new level: -7.95 at 44, -7.19 at 52,
    // -6.21 at 68 and -5.58 at 84. The flagged band just above each point reuses that level. In
    // every item 09 row, the MECH constant is exactly 3.22 lower, so MECH equals solder joint
    // times exp(-3.22), about 0.040.
    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_09.getNumValue() + " && _ec_np == 44";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "0");
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-8.07) * _ec_np^0.93");
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-7.95) * _ec_np^0.92");
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-11.17) * _ec_np^0.92");

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_09.getNumValue() + " && _ec_np > 44 && _ec_np < 52";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "0", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-8.07) * _ec_np^0.93", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-7.95) * _ec_np^0.92", true);
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-11.17) * _ec_np^0.92", true);

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_09.getNumValue() + " && _ec_np == 52";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "0");
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-8.07) * _ec_np^0.93");
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-7.19) * _ec_np^0.92");
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-10.41) * _ec_np^0.92");

    // Tracing _ec_np 60: it satisfies > 52 && < 68, so this flagged row applies, and solder joint
    // is exp(-7.19 + 0.92 * ln 60) = exp(-3.423), about 0.0326.
    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_09.getNumValue() + " && _ec_np > 52 && _ec_np < 68";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "0", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-8.07) * _ec_np^0.93", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-7.19) * _ec_np^0.92", true);
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-10.41) * _ec_np^0.92", true);

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_09.getNumValue() + " && _ec_np == 68";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "0");
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-8.07) * _ec_np^0.93");
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-6.21) * _ec_np^0.92");
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-9.43) * _ec_np^0.92");

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_09.getNumValue() + " && _ec_np > 68 && _ec_np < 84";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "0", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-8.07) * _ec_np^0.93", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-6.21) * _ec_np^0.92", true);
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-9.43) * _ec_np^0.92", true);

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_09.getNumValue() + " && _ec_np == 84";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "0");
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-8.07) * _ec_np^0.93");
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-5.58) * _ec_np^0.92");
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-8.80) * _ec_np^0.92");

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_09.getNumValue() + " && _ec_np > 84";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "0", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-8.07) * _ec_np^0.93", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-5.58) * _ec_np^0.92", true);
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-8.80) * _ec_np^0.92", true);

    // Item 10 starts from the constants item 09 uses from 52 on: solder joint -7.19 and MECH
    // -10.41 below 20. It then climbs through -5.89, -5.58, -5.07 and -4.36 at 20, 32, 44 and 68.
    // As in item 09, MECH stays 3.22 below solder joint in every band.
    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_10.getNumValue() + " && _ec_np < 4";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "0", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-8.07) * _ec_np^0.93", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-7.19) * _ec_np^0.92", true);
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-10.41) * _ec_np^0.92", true);

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_10.getNumValue() + " && _ec_np >= 4 && _ec_np <= 10";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "0");
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-8.07) * _ec_np^0.93");
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-7.19) * _ec_np^0.92");
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-10.41) * _ec_np^0.92");

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_10.getNumValue() + " && _ec_np > 10 && _ec_np < 20";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "0", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-8.07) * _ec_np^0.93", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-7.19) * _ec_np^0.92", true);
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-10.41) * _ec_np^0.92", true);

    // In item 10, 20 and 32 are single-value closed rows, while 4 to 10, 44 to 52 and 68 to 84 are
    // closed ranges. The open bands between them, such as 11 to 19 or 21 to 31, carry the flag.
    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_10.getNumValue() + " && _ec_np == 20";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "0");
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-8.07) * _ec_np^0.93");
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-5.89) * _ec_np^0.92");
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-9.11) * _ec_np^0.92");

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_10.getNumValue() + " && _ec_np > 20 && _ec_np < 32 ";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "0", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-8.07) * _ec_np^0.93", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-5.89) * _ec_np^0.92", true);
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-9.11) * _ec_np^0.92", true);

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_10.getNumValue() + " && _ec_np == 32";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "0");
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-8.07) * _ec_np^0.93");
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-5.58) * _ec_np^0.92");
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-8.80) * _ec_np^0.92");

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_10.getNumValue() + " && _ec_np > 32 && _ec_np < 44";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "0", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-8.07) * _ec_np^0.93", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-5.58) * _ec_np^0.92", true);
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-8.80) * _ec_np^0.92", true);

    // From 44 up to 67, solder joint is -5.07 and MECH -8.29. At _ec_np 48, solder joint gives
    // exp(-5.07 + 0.92 * 3.871) = exp(-1.509), about 0.221.
    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_10.getNumValue() + " && _ec_np >= 44 && _ec_np <= 52";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "0");
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-8.07) * _ec_np^0.93");
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-5.07) * _ec_np^0.92");
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-8.29) * _ec_np^0.92");

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_10.getNumValue() + " && _ec_np > 52 && _ec_np < 68";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "0", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-8.07) * _ec_np^0.93", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-5.07) * _ec_np^0.92", true);
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-8.29) * _ec_np^0.92", true);

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_10.getNumValue() + " && _ec_np >= 68 && _ec_np <= 84";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "0");
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-8.07) * _ec_np^0.93");
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-4.36) * _ec_np^0.92");
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-7.58) * _ec_np^0.92");

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_10.getNumValue() + " && _ec_np > 84";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "0", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-8.07) * _ec_np^0.93", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-4.36) * _ec_np^0.92", true);
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-7.58) * _ec_np^0.92", true);

    // Item 11 keeps all four formulas the same across its three bands. At _ec_np 24, RH is
    // exp(-4.33 + 0.83 * 3.178) = exp(-1.692), about 0.184.
    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_11.getNumValue() + " && _ec_np < 24";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-4.33) * _ec_np^0.83", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-8.76) * _ec_np^1.49", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-8.29) * _ec_np^0.92", true);
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-12.90) * _ec_np^0.92", true);

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_11.getNumValue() + " && _ec_np >= 24 && _ec_np <= 44";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-4.33) * _ec_np^0.83");
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-8.76) * _ec_np^1.49");
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-8.29) * _ec_np^0.92");
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-12.90) * _ec_np^0.92");

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_11.getNumValue() + " && _ec_np > 44";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-4.33) * _ec_np^0.83", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-8.76) * _ec_np^1.49", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-8.29) * _ec_np^0.92", true);
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-12.90) * _ec_np^0.92", true);

    // Item 12 has closed ranges 8 to 14, 16 to 18 and 20 to 28, plus the single value 32. It flags
    // the values between them, including exactly 15 and 19, which are matched with ==. Its RH and
    // TCYCASE formulas, with exponents 1.95 and 2.94, hold in every band.
    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_12.getNumValue() + " && _ec_np < 8";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-11.45) * _ec_np^1.95", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-16.80) * _ec_np^2.94", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-8.29) * _ec_np^0.92", true);
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-12.90) * _ec_np^0.92", true);

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_12.getNumValue() + " && _ec_np >= 8 && _ec_np <= 14";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-11.45) * _ec_np^1.95");
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-16.80) * _ec_np^2.94");
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-8.29) * _ec_np^0.92");
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-12.90) * _ec_np^0.92");

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_12.getNumValue() + " && _ec_np ==15";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-11.45) * _ec_np^1.95", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-16.80) * _ec_np^2.94", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-8.29) * _ec_np^0.92", true);
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-12.90) * _ec_np^0.92", true);

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_12.getNumValue() + " && _ec_np >= 16 && _ec_np <= 18";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-11.45) * _ec_np^1.95");
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-16.80) * _ec_np^2.94");
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-8.29) * _ec_np^0.92");
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-12.90) * _ec_np^0.92");

    // At exactly 19, solder joint switches from -8.29 to -7.96 and MECH from -12.90 to -12.56.
    // Every later item 12 band keeps these two constants.
    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_12.getNumValue() + " && _ec_np == 19";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-11.45) * _ec_np^1.95", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-16.80) * _ec_np^2.94", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-7.96) * _ec_np^0.92", true);
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-12.56) * _ec_np^0.92", true);

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_12.getNumValue() + " && _ec_np >= 20 && _ec_np <= 28";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-11.45) * _ec_np^1.95");
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-16.80) * _ec_np^2.94");
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-7.96) * _ec_np^0.92");
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-12.56) * _ec_np^0.92");

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_12.getNumValue() + " && _ec_np > 28 && _ec_np <32 ";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-11.45) * _ec_np^1.95", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-16.80) * _ec_np^2.94", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-7.96) * _ec_np^0.92", true);
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-12.56) * _ec_np^0.92", true);

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_12.getNumValue() + " && _ec_np == 32";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-11.45) * _ec_np^1.95");
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-16.80) * _ec_np^2.94");
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-7.96) * _ec_np^0.92");
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-12.56) * _ec_np^0.92");

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_12.getNumValue() + " && _ec_np > 32";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-11.45) * _ec_np^1.95", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-16.80) * _ec_np^2.94", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-7.96) * _ec_np^0.92", true);
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-12.56) * _ec_np^0.92", true);

    // Item 13 has six bands. Its solder-joint constant rises above 16, 32 and 44 (-8.29, -7.20,
    // -6.68, -6.17), and MECH follows 4.60 to 4.61 lower each time. Only the first and last bands
    // carry the flag.
    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_13.getNumValue() + " && _ec_np < 5";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-6.87) * _ec_np^1.10", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-9.60) * _ec_np^0.83", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-8.29) * _ec_np^0.92", true);
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-12.90) * _ec_np^0.92", true);

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_13.getNumValue() + " && _ec_np >= 5 && _ec_np <= 16";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-6.87) * _ec_np^1.10");
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-9.60) * _ec_np^0.83");
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-8.29) * _ec_np^0.92");
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-12.90) * _ec_np^0.92");

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_13.getNumValue() + " && _ec_np > 16 && _ec_np <= 32";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-6.87) * _ec_np^1.10");
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-9.60) * _ec_np^0.83");
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-7.20) * _ec_np^0.92");
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-11.80) * _ec_np^0.92");

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_13.getNumValue() + " && _ec_np > 32 && _ec_np <= 44";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-6.87) * _ec_np^1.10");
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-9.60) * _ec_np^0.83");
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-6.68) * _ec_np^0.92");
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-11.29) * _ec_np^0.92");

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_13.getNumValue() + " && _ec_np > 44 && _ec_np <= 56";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-6.87) * _ec_np^1.10");
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-9.60) * _ec_np^0.83");
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-6.17) * _ec_np^0.92");
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-10.77) * _ec_np^0.92");

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_13.getNumValue() + " && _ec_np > 56";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-6.87) * _ec_np^1.10", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-9.60) * _ec_np^0.83", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-6.17) * _ec_np^0.92", true);
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-10.77) * _ec_np^0.92", true);

    // Item 14 uses the steepest exponents in this method: 3.35 for RH and 3.38 for TCYCASE. At
    // _ec_np 64, RH is exp(-17.70 + 3.35 * 4.159) = exp(-3.768), about 0.0231. At 16, it is
    // exp(-8.41), about 0.00022.
    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_14.getNumValue() + " && _ec_np < 16";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-17.70) * _ec_np^3.35", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-20.88) * _ec_np^3.38", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-7.96) * _ec_np^0.92", true);
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-12.56) * _ec_np^0.92", true);

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_14.getNumValue() + " && _ec_np >= 16 && _ec_np <= 64";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-17.70) * _ec_np^3.35");
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-20.88) * _ec_np^3.38");
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-7.96) * _ec_np^0.92");
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-12.56) * _ec_np^0.92");

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_14.getNumValue() + " && _ec_np > 64";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-17.70) * _ec_np^3.35", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-20.88) * _ec_np^3.38", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-7.96) * _ec_np^0.92", true);
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-12.56) * _ec_np^0.92", true);

    // Item 15 has closed rows for 8 to 28, 29 to 48 and the single values 56 and 64, with flagged
    // bands for 49 to 55, 57 to 63 and above 64. Solder joint moves -8.29, -7.96, -7.20, -6.17 at
    // 29, 49 and 57, and MECH moves -12.90, -12.56, -11.80, -10.77 at the same points.
    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_15.getNumValue() + " && _ec_np < 8";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-11.25) * _ec_np^1.57", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-14.93) * _ec_np^1.87", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-8.29) * _ec_np^0.92", true);
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-12.90) * _ec_np^0.92", true);

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_15.getNumValue() + " && _ec_np >= 8 && _ec_np <= 28";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-11.25) * _ec_np^1.57");
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-14.93) * _ec_np^1.87");
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-8.29) * _ec_np^0.92");
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-12.90) * _ec_np^0.92");

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_15.getNumValue() + " && _ec_np > 28 && _ec_np <= 48";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-11.25) * _ec_np^1.57");
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-14.93) * _ec_np^1.87");
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-7.96) * _ec_np^0.92");
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-12.56) * _ec_np^0.92");

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_15.getNumValue() + " && _ec_np > 48 && _ec_np < 56";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-11.25) * _ec_np^1.57", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-14.93) * _ec_np^1.87", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-7.20) * _ec_np^0.92", true);
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-11.80) * _ec_np^0.92", true);

    // At exactly 56, the row reuses the -7.20 and -11.80 constants of the flagged band below it.
    // The new level -6.17 only starts above 56.
    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_15.getNumValue() + " && _ec_np == 56";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-11.25) * _ec_np^1.57");
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-14.93) * _ec_np^1.87");
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-7.20) * _ec_np^0.92");
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-11.80) * _ec_np^0.92");

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_15.getNumValue() + "&& _ec_np > 56 && _ec_np < 64";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-11.25) * _ec_np^1.57", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-14.93) * _ec_np^1.87", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-6.17) * _ec_np^0.92", true);
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-10.77) * _ec_np^0.92", true);

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_15.getNumValue() + " && _ec_np == 64";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-11.25) * _ec_np^1.57");
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-14.93) * _ec_np^1.87");
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-6.17) * _ec_np^0.92");
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-10.77) * _ec_np^0.92");

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_15.getNumValue() + "&& _ec_np > 64";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-11.25) * _ec_np^1.57", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-14.93) * _ec_np^1.87", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-6.17) * _ec_np^0.92", true);
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-10.77) * _ec_np^0.92", true);

    // Item 16's closed ranges are 8 to 24, 28 to 56 and 64 to 80, with flagged gaps for 25 to 27
    // and 57 to 63. Solder joint takes -6.68, -6.17 and -5.95 across these steps, and MECH takes
    // -9.90, -9.38 and -9.64.
    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_16.getNumValue() + " && _ec_np < 8";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-8.84) * _ec_np^0.77", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-12.03) * _ec_np^0.94", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-6.68) * _ec_np^0.92", true);
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-9.90) * _ec_np^0.92", true);

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_16.getNumValue() + " && _ec_np >= 8 && _ec_np <= 24";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-8.84) * _ec_np^0.77");
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-12.03) * _ec_np^0.94");
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-6.68) * _ec_np^0.92");
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-9.90) * _ec_np^0.92");

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_16.getNumValue() + " && _ec_np > 24 && _ec_np < 28";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-8.84) * _ec_np^0.77", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-12.03) * _ec_np^0.94", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-6.17) * _ec_np^0.92", true);
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-9.38) * _ec_np^0.92", true);

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_16.getNumValue() + " && _ec_np >= 28 && _ec_np <= 56";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-8.84) * _ec_np^0.77");
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-12.03) * _ec_np^0.94");
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-6.17) * _ec_np^0.92");
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-9.38) * _ec_np^0.92");

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_16.getNumValue() + " && _ec_np > 56 && _ec_np < 64";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-8.84) * _ec_np^0.77", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-12.03) * _ec_np^0.94", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-5.95) * _ec_np^0.92", true);
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-9.64) * _ec_np^0.92", true);

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_16.getNumValue() + " && _ec_np >= 64 && _ec_np <= 80";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-8.84) * _ec_np^0.77");
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-12.03) * _ec_np^0.94");
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-5.95) * _ec_np^0.92");
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-9.64) * _ec_np^0.92");

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_16.getNumValue() + " && _ec_np > 80";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-8.84) * _ec_np^0.77", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-12.03) * _ec_np^0.94", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-5.95) * _ec_np^0.92", true);
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-9.64) * _ec_np^0.92", true);

    // Item 17 steps once, above 40: solder joint goes from -6.17 to -5.95 and MECH from -9.38 to
    // -9.17. The values 41 to 43 form a flagged gap between the closed ranges 8 to 40 and 44 to
    // 80.
    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_17.getNumValue() + " && _ec_np < 8";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-6.22) * _ec_np^0.78", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-9.65) * _ec_np^0.91", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-6.17) * _ec_np^0.92", true);
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-9.38) * _ec_np^0.92", true);

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_17.getNumValue() + " && _ec_np >= 8 && _ec_np <= 40";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-6.22) * _ec_np^0.78");
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-9.65) * _ec_np^0.91");
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-6.17) * _ec_np^0.92");
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-9.38) * _ec_np^0.92");

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_17.getNumValue() + " && _ec_np > 40 && _ec_np < 44";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-6.22) * _ec_np^0.78", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-9.65) * _ec_np^0.91", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-5.95) * _ec_np^0.92", true);
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-9.17) * _ec_np^0.92", true);

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_17.getNumValue() + " && _ec_np >= 44 && _ec_np <= 80";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-6.22) * _ec_np^0.78");
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-9.65) * _ec_np^0.91");
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-5.95) * _ec_np^0.92");
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-9.17) * _ec_np^0.92");

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_17.getNumValue() + " && _ec_np > 80";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-6.22) * _ec_np^0.78", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-9.65) * _ec_np^0.91", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-5.95) * _ec_np^0.92", true);
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-9.17) * _ec_np^0.92", true);

    // Item 18 has three bands with one step above 20, where solder joint moves from -6.68 to -6.17
    // and MECH from -9.90 to -9.38. Its band above 20 is registered without the trailing true.
    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_18.getNumValue() + " && _ec_np < 6";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-5.3) * _ec_np^0.84", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-9.02) * _ec_np^1.02", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-6.68) * _ec_np^0.92", true);
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-9.90) * _ec_np^0.92", true);

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_18.getNumValue() + " && _ec_np >= 6 && _ec_np <= 20";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-5.3) * _ec_np^0.84");
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-9.02) * _ec_np^1.02");
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-6.68) * _ec_np^0.92");
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-9.90) * _ec_np^0.92");

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_18.getNumValue() + " && _ec_np > 20";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-5.3) * _ec_np^0.84");
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-9.02) * _ec_np^1.02");
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-6.17) * _ec_np^0.92");
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-9.38) * _ec_np^0.92");

    // Items 19 to 24 and 28 to 30 divide their solder-joint and MECH values by
    // ifelse(_ec_underfill, 3, 1): by 3 when _ec_underfill is set, and by 1 otherwise. Item 19 has
    // two bands split at 290 with identical formulas, and only the upper band is flagged.
    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_19.getNumValue() + " && _ec_np < 290";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-4.25) * _ec_np^0.14");
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-5.61) * _ec_np^0.34");
    // Tracing item 19 at _ec_np 100: solder joint is exp(-5.64 + 0.92 * 4.605) = exp(-1.403),
    // about 0.246, which drops to about 0.082 when _ec_underfill is set. The RH exponent 0.14 is
    // nearly flat: 100^0.14 is only about 1.9.
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-5.64) * _ec_np^0.92 / ifelse(_ec_underfill, 3, 1)");
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-9.33) * _ec_np^0.92 / ifelse(_ec_underfill, 3, 1)");

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_19.getNumValue() + " && _ec_np >= 290";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-4.25) * _ec_np^0.14", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-5.61) * _ec_np^0.34", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition,
        "exp(-5.64) * _ec_np^0.92 / ifelse(_ec_underfill, 3, 1)",
        true);
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition,
        "exp(-9.33) * _ec_np^0.92 / ifelse(_ec_underfill, 3, 1)",
        true);

    // Item 20 shares item 19's RH formula but has its own TCYCASE exponent, 0.53. At 100, solder
    // joint moves from -5.95 to -5.64 and MECH from -9.64 to -9.33, both still divided by the
    // underfill factor.
    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_20.getNumValue() + " && _ec_np < 100";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-4.25) * _ec_np^0.14");
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-8.78) * _ec_np^0.53");
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition,
        "exp(-5.95) * _ec_np^0.92 / ifelse(_ec_underfill, 3, 1)");
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition,
        "exp(-9.64) * _ec_np^0.92 / ifelse(_ec_underfill, 3, 1)");

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_20.getNumValue() + " && _ec_np >= 100 && _ec_np <= 400";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-4.25) * _ec_np^0.14");
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-8.78) * _ec_np^0.53");
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition,
        "exp(-5.64) * _ec_np^0.92 / ifelse(_ec_underfill, 3, 1)");
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition,
        "exp(-9.33) * _ec_np^0.92 / ifelse(_ec_underfill, 3, 1)");

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_20.getNumValue() + " && _ec_np > 400";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-4.25) * _ec_np^0.14", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-8.78) * _ec_np^0.53", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition,
        "exp(-5.64) * _ec_np^0.92 / ifelse(_ec_underfill, 3, 1)",
        true);
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition,
        "exp(-9.33) * _ec_np^0.92 / ifelse(_ec_underfill, 3, 1)",
        true);

    // Item 21 keeps RH exp(-5.59) * _ec_np^0.40 and TCYCASE exp(-14.15) * _ec_np^1.57 in every
    // band, and item 24 reuses both formulas. At 400, solder joint steps from -6.17 to -5.95 and
    // MECH from -9.85 to -9.64.
    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_21.getNumValue() + " && _ec_np < 400";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-5.59) * _ec_np^0.40");
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-14.15) * _ec_np^1.57");
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition,
        "exp(-6.17) * _ec_np^0.92 / ifelse(_ec_underfill, 3, 1)");
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition,
        "exp(-9.85) * _ec_np^0.92 / ifelse(_ec_underfill, 3, 1)");

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_21.getNumValue() + " && _ec_np >= 400 && _ec_np <= 625";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-5.59) * _ec_np^0.40");
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-14.15) * _ec_np^1.57");
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition,
        "exp(-5.95) * _ec_np^0.92 / ifelse(_ec_underfill, 3, 1)");
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition,
        "exp(-9.64) * _ec_np^0.92 / ifelse(_ec_underfill, 3, 1)");

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_21.getNumValue() + " && _ec_np > 625";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-5.59) * _ec_np^0.40", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-14.15) * _ec_np^1.57", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition,
        "exp(-5.95) * _ec_np^0.92 / ifelse(_ec_underfill, 3, 1)",
        true);
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition,
        "exp(-9.64) * _ec_np^0.92 / ifelse(_ec_underfill, 3, 1)",
        true);

    // Item 22 has five bands, with a flagged gap from 97 to 99 between the closed ranges 48 to 96
    // and 100 to 384. The step to solder joint -6.17 and MECH -9.85 happens at 97, inside the gap,
    // rather than at 100.
    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_22.getNumValue() + " && _ec_np < 48";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-4.99) * _ec_np^0.34", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-7.31) * _ec_np^0.22", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition,
        "exp(-6.68) * _ec_np^0.92 / ifelse(_ec_underfill, 3, 1)",
        true);
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition,
        "exp(-10.37) * _ec_np^0.92 / ifelse(_ec_underfill, 3, 1)",
        true);

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_22.getNumValue() + " && _ec_np >= 48 && _ec_np <= 96";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-4.99) * _ec_np^0.34");
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-7.31) * _ec_np^0.22");
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition,
        "exp(-6.68) * _ec_np^0.92 / ifelse(_ec_underfill, 3, 1)");
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition,
        "exp(-10.37) * _ec_np^0.92 / ifelse(_ec_underfill, 3, 1)");

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_22.getNumValue() + " && _ec_np > 96 && _ec_np < 100";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-4.99) * _ec_np^0.34", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-7.31) * _ec_np^0.22", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition,
        "exp(-6.17) * _ec_np^0.92 / ifelse(_ec_underfill, 3, 1)",
        true);
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition,
        "exp(-9.85) * _ec_np^0.92 / ifelse(_ec_underfill, 3, 1)",
        true);

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_22.getNumValue() + " && _ec_np >= 100 && _ec_np <= 384";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-4.99) * _ec_np^0.34");
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-7.31) * _ec_np^0.22");
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition,
        "exp(-6.17) * _ec_np^0.92 / ifelse(_ec_underfill, 3, 1)");
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition,
        "exp(-9.85) * _ec_np^0.92 / ifelse(_ec_underfill, 3, 1)");

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_22.getNumValue() + " && _ec_np > 384";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-4.99) * _ec_np^0.34", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-7.31) * _ec_np^0.22", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition,
        "exp(-6.17) * _ec_np^0.92 / ifelse(_ec_underfill, 3, 1)",
        true);
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition,
        "exp(-9.85) * _ec_np^0.92 / ifelse(_ec_underfill, 3, 1)",
        true);

    // Item 23 keeps solder joint -5.95 and MECH -9.64 in all three bands, both divided by the
    // underfill factor. Its RH exponent is 1.50 against a TCYCASE exponent of 0.29.
    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_23.getNumValue() + " && _ec_np < 48";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-9.70) * _ec_np^1.50", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-8.03) * _ec_np^0.29", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition,
        "exp(-5.95) * _ec_np^0.92 / ifelse(_ec_underfill, 3, 1)",
        true);
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition,
        "exp(-9.64) * _ec_np^0.92 / ifelse(_ec_underfill, 3, 1)",
        true);

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_23.getNumValue() + " && _ec_np >= 48 && _ec_np <= 288";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-9.70) * _ec_np^1.50");
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-8.03) * _ec_np^0.29");
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition,
        "exp(-5.95) * _ec_np^0.92 / ifelse(_ec_underfill, 3, 1)");
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition,
        "exp(-9.64) * _ec_np^0.92 / ifelse(_ec_underfill, 3, 1)");

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_23.getNumValue() + " && _ec_np > 288";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-9.70) * _ec_np^1.50", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-8.03) * _ec_np^0.29", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition,
        "exp(-5.95) * _ec_np^0.92 / ifelse(_ec_underfill, 3, 1)",
        true);
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition,
        "exp(-9.64) * _ec_np^0.92 / ifelse(_ec_underfill, 3, 1)",
        true);

    // Item 24 repeats item 21's RH and TCYCASE formulas but splits its bands at 48 and 96. It
    // keeps a single solder-joint constant, -5.95, under the underfill divisor.
    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_24.getNumValue() + " && _ec_np < 48";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-5.59) * _ec_np^0.40", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-14.15) * _ec_np^1.57", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition,
        "exp(-5.95) * _ec_np^0.92 / ifelse(_ec_underfill, 3, 1)",
        true);
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition,
        "exp(-9.64) * _ec_np^0.92 / ifelse(_ec_underfill, 3, 1)",
        true);

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_24.getNumValue() + " && _ec_np >= 48 && _ec_np <= 96";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-5.59) * _ec_np^0.40");
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-14.15) * _ec_np^1.57");
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition,
        "exp(-5.95) * _ec_np^0.92 / ifelse(_ec_underfill, 3, 1)");
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition,
        "exp(-9.64) * _ec_np^0.92 / ifelse(_ec_underfill, 3, 1)");

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_24.getNumValue() + " && _ec_np > 96";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-5.59) * _ec_np^0.40", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-14.15) * _ec_np^1.57", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition,
        "exp(-5.95) * _ec_np^0.92 / ifelse(_ec_underfill, 3, 1)",
        true);
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition,
        "exp(-9.64) * _ec_np^0.92 / ifelse(_ec_underfill, 3, 1)",
        true);

    // Item 25 has no underfill divisor, and its closed bands run from 64 to 1156. Above 484,
    // solder joint steps from -6.68 to -6.17 and MECH from -10.37 to -9.85.
    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_25.getNumValue() + " && _ec_np < 64";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-4.77) * _ec_np^0.40", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-10.46) * _ec_np^0.76", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-6.68) * _ec_np^0.92", true);
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-10.37) * _ec_np^0.92", true);

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_25.getNumValue() + " && _ec_np >= 64 && _ec_np <= 484";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-4.77) * _ec_np^0.40");
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-10.46) * _ec_np^0.76");
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-6.68) * _ec_np^0.92");
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-10.37) * _ec_np^0.92");

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_25.getNumValue() + " && _ec_np > 484 && _ec_np <= 1156";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-4.77) * _ec_np^0.40");
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-10.46) * _ec_np^0.76");
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-6.17) * _ec_np^0.92");
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-9.85) * _ec_np^0.92");

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_25.getNumValue() + " && _ec_np > 1156";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-4.77) * _ec_np^0.40", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-10.46) * _ec_np^0.76", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-6.17) * _ec_np^0.92", true);
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-9.85) * _ec_np^0.92", true);

    // Item 26 has three closed ranges: 119 to 352, 353 to 432 and 433 to 729. Across them, solder
    // joint goes -7.20, -6.68, -6.17 and MECH goes -10.87, -10.37, -9.85, each pair 3.67 to 3.69
    // apart.
    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_26.getNumValue() + " && _ec_np < 119";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-6.85) * _ec_np^0.80", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-10.29) * _ec_np^0.86", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-7.20) * _ec_np^0.92", true);
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-10.87) * _ec_np^0.92", true);

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_26.getNumValue() + " && _ec_np >= 119 && _ec_np <= 352";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-6.85) * _ec_np^0.80");
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-10.29) * _ec_np^0.86");
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-7.20) * _ec_np^0.92");
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-10.87) * _ec_np^0.92");

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_26.getNumValue() + " && _ec_np > 352 && _ec_np <= 432";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-6.85) * _ec_np^0.80");
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-10.29) * _ec_np^0.86");
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-6.68) * _ec_np^0.92");
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-10.37) * _ec_np^0.92");

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_26.getNumValue() + " && _ec_np > 432 && _ec_np <= 729";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-6.85) * _ec_np^0.80");
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-10.29) * _ec_np^0.86");
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-6.17) * _ec_np^0.92");
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-9.85) * _ec_np^0.92");

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_26.getNumValue() + " && _ec_np > 729";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-6.85) * _ec_np^0.80", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-10.29) * _ec_np^0.86", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-6.17) * _ec_np^0.92", true);
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-9.85) * _ec_np^0.92", true);

    // Item 27 steps above 352, from solder joint -7.20 to -6.68 and from MECH -10.87 to -10.37.
    // Its RH exponent 0.61 and TCYCASE exponent 0.79 hold in all four bands.
    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_27.getNumValue() + " && _ec_np < 256";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-5.59) * _ec_np^0.61", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-11.01) * _ec_np^0.79", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-7.20) * _ec_np^0.92", true);
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-10.87) * _ec_np^0.92", true);

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_27.getNumValue() + " && _ec_np >= 256 && _ec_np <= 352";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-5.59) * _ec_np^0.61");
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-11.01) * _ec_np^0.79");
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-7.20) * _ec_np^0.92");
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-10.87) * _ec_np^0.92");

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_27.getNumValue() + " && _ec_np > 352 && _ec_np <= 956";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-5.59) * _ec_np^0.61");
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-11.01) * _ec_np^0.79");
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-6.68) * _ec_np^0.92");
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-10.37) * _ec_np^0.92");

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_27.getNumValue() + " && _ec_np > 956";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-5.59) * _ec_np^0.61", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-11.01) * _ec_np^0.79", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-6.68) * _ec_np^0.92", true);
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-10.37) * _ec_np^0.92", true);

    // Item 28's TCYCASE exponent of 0.07 makes that value almost independent of _ec_np. 4^0.07 is
    // about 1.10 and 169^0.07 about 1.43, so across the closed range the value grows by only about
    // 30 percent.
    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_28.getNumValue() + " && _ec_np < 4 ";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-6.96) * _ec_np^0.78", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-6.60) * _ec_np^0.07", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition,
        "exp(-5.64) * _ec_np^0.92 / ifelse(_ec_underfill, 3, 1)",
        true);
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition,
        "exp(-9.33) * _ec_np^0.92 / ifelse(_ec_underfill, 3, 1)",
        true);

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_28.getNumValue() + " && _ec_np >= 4 && _ec_np <= 169";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-6.96) * _ec_np^0.78");
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-6.60) * _ec_np^0.07");
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition,
        "exp(-5.64) * _ec_np^0.92 / ifelse(_ec_underfill, 3, 1)");
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition,
        "exp(-9.33) * _ec_np^0.92 / ifelse(_ec_underfill, 3, 1)");

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_28.getNumValue() + " && _ec_np > 169 ";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-6.96) * _ec_np^0.78", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-6.60) * _ec_np^0.07", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition,
        "exp(-5.64) * _ec_np^0.92 / ifelse(_ec_underfill, 3, 1)",
        true);
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition,
        "exp(-9.33) * _ec_np^0.92 / ifelse(_ec_underfill, 3, 1)",
        true);

    // Item 29 steps above 36, from solder joint -5.95 to -5.64 and from MECH -9.64 to -9.33, both
    // under the underfill divisor. Its band above 36 is registered without the trailing true.
    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_29.getNumValue() + " && _ec_np < 4";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-6.96) * _ec_np^0.78", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-10.31) * _ec_np^1.02", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition,
        "exp(-5.95) * _ec_np^0.92 / ifelse(_ec_underfill, 3, 1)",
        true);
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition,
        "exp(-9.64) * _ec_np^0.92 / ifelse(_ec_underfill, 3, 1)",
        true);

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_29.getNumValue() + " && _ec_np >= 4 && _ec_np <= 36";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-6.96) * _ec_np^0.78");
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-10.31) * _ec_np^1.02");
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition,
        "exp(-5.95) * _ec_np^0.92 / ifelse(_ec_underfill, 3, 1)");
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition,
        "exp(-9.64) * _ec_np^0.92 / ifelse(_ec_underfill, 3, 1)");

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_29.getNumValue() + " && _ec_np > 36";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-6.96) * _ec_np^0.78");
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-10.31) * _ec_np^1.02");
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition,
        "exp(-5.64) * _ec_np^0.92 / ifelse(_ec_underfill, 3, 1)");
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition,
        "exp(-9.33) * _ec_np^0.92 / ifelse(_ec_underfill, 3, 1)");

    // Item 30 keeps the underfill divisor and steps at 300 to solder joint -6.17 and MECH -9.85.
    // Only its band above 1089 is flagged.
    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_30.getNumValue() + " && _ec_np < 300";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-8.39) * _ec_np^0.79");
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-9.9) * _ec_np^0.53");
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-6.68) * _ec_np^0.92 / ifelse(_ec_underfill, 3, 1)");
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-10.37) * _ec_np^0.92 / ifelse(_ec_underfill, 3, 1)");

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_30.getNumValue() + " && _ec_np >= 300 && _ec_np <= 1089";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-8.39) * _ec_np^0.79");
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-9.9) * _ec_np^0.53");
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-6.17) * _ec_np^0.92 / ifelse(_ec_underfill, 3, 1)");
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-9.85) * _ec_np^0.92 / ifelse(_ec_underfill, 3, 1)");

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_30.getNumValue() + " && _ec_np > 1089";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-8.39) * _ec_np^0.79", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-9.9) * _ec_np^0.53", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-6.17) * _ec_np^0.92 / ifelse(_ec_underfill, 3, 1)",
        true);
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-9.85) * _ec_np^0.92 / ifelse(_ec_underfill, 3, 1)", true);

    // Item 31 shares item 30's RH formula, exp(-8.39) * _ec_np^0.79, but has no underfill divisor.
    // Its bands split at 672 and 1704, and only the top band is flagged.
    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_31.getNumValue() + " && _ec_np < 672";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-8.39) * _ec_np^0.79");
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-9.82) * _ec_np^0.52");
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-7.20) * _ec_np^0.92");
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-10.87) * _ec_np^0.92");

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_31.getNumValue() + " && _ec_np >= 672 && _ec_np <= 1704";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-8.39) * _ec_np^0.79");
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-9.82) * _ec_np^0.52");
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-6.68) * _ec_np^0.92");
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-10.37) * _ec_np^0.92");

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_31.getNumValue() + " && _ec_np > 1704";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-8.39) * _ec_np^0.79", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-9.82) * _ec_np^0.52", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-6.68) * _ec_np^0.92", true);
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-10.37) * _ec_np^0.92", true);

    // Items 32, 33 and 34 share the outer limits 255 and 1156 and the same RH and TCYCASE
    // formulas, and differ in their solder-joint and MECH constants. Item 32 adds a step above
    // 560, from -5.12 to -4.36 for solder joint and from -8.80 to -7.35 for MECH, the highest MECH
    // constant in the method.
    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_32.getNumValue() + " && _ec_np < 255";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-4.41) * _ec_np^0.63", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-10.60) * _ec_np^1.12", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-5.12) * _ec_np^0.92", true);
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-8.80) * _ec_np^0.92", true);

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_32.getNumValue() + " && _ec_np >= 255 && _ec_np <= 560";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-4.41) * _ec_np^0.63");
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-10.60) * _ec_np^1.12");
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-5.12) * _ec_np^0.92");
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-8.80) * _ec_np^0.92");

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_32.getNumValue() + " && _ec_np > 560 && _ec_np <= 1156";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-4.41) * _ec_np^0.63");
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-10.60) * _ec_np^1.12");
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-4.36) * _ec_np^0.92");
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-7.35) * _ec_np^0.92");

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_32.getNumValue() + " && _ec_np > 1156";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-4.41) * _ec_np^0.63", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-10.60) * _ec_np^1.12", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-4.36) * _ec_np^0.92", true);
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-7.35) * _ec_np^0.92", true);

    // Item 33 uses solder joint -6.68 and MECH -10.37 in all three of its bands.
    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_33.getNumValue() + " && _ec_np < 255";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-4.41) * _ec_np^0.63", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-10.60) * _ec_np^1.12", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-6.68) * _ec_np^0.92", true);
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-10.37) * _ec_np^0.92", true);

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_33.getNumValue() + " && _ec_np >= 255 && _ec_np <= 1156";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-4.41) * _ec_np^0.63");
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-10.60) * _ec_np^1.12");
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-6.68) * _ec_np^0.92");
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-10.37) * _ec_np^0.92");

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_33.getNumValue() + " && _ec_np > 1156";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-4.41) * _ec_np^0.63", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-10.60) * _ec_np^1.12", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-6.68) * _ec_np^0.92", true);
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-10.37) * _ec_np^0.92", true);

    // Item 34 uses solder joint -5.95 and MECH -9.64 in all three bands. At _ec_np 400, solder
    // joint is exp(-5.95 + 0.92 * 5.991) = exp(-0.438), about 0.645.
    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_34.getNumValue() + " && _ec_np < 255";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-4.41) * _ec_np^0.63", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-10.60) * _ec_np^1.12", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-5.95) * _ec_np^0.92", true);
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-9.64) * _ec_np^0.92", true);

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_34.getNumValue() + " && _ec_np >= 255 && _ec_np <= 1156";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-4.41) * _ec_np^0.63");
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-10.60) * _ec_np^1.12");
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-5.95) * _ec_np^0.92");
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-9.64) * _ec_np^0.92");

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_34.getNumValue() + " && _ec_np > 1156";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "exp(-4.41) * _ec_np^0.63", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-10.60) * _ec_np^1.12", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-5.95) * _ec_np^0.92", true);
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-9.64) * _ec_np^0.92", true);

    // Item 35 returns RH 0, as items 02, 06, 07, 09 and 10 do. Above 250, solder joint steps from
    // -7.96 to -6.68 and MECH from -11.62 to -10.37.
    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_35.getNumValue() + " && _ec_np < 68";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "0", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-8.63) * _ec_np^1.02", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-7.96) * _ec_np^0.92", true);
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-11.62) * _ec_np^0.92", true);

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_35.getNumValue() + " && _ec_np >= 68 && _ec_np <= 250";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "0");
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-8.63) * _ec_np^1.02");
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-7.96) * _ec_np^0.92");
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-11.62) * _ec_np^0.92");

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_35.getNumValue() + " && _ec_np > 250 && _ec_np <= 655";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "0");
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-8.63) * _ec_np^1.02");
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-6.68) * _ec_np^0.92");
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-10.37) * _ec_np^0.92");

    condition = EC_ICDS_PACKAGE + " == " + EC_IC_PKG_35.getNumValue() + " && _ec_np > 655";

    registerTableRow(EC_ICDS_TABLE_L0_RH, condition, "0", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYCASE, condition, "exp(-8.63) * _ec_np^1.02", true);
    registerTableRow(EC_ICDS_TABLE_L0_TCYSOLJOINT, condition, "exp(-6.68) * _ec_np^0.92", true);
    registerTableRow(EC_ICDS_TABLE_L0_MECH, condition, "exp(-10.37) * _ec_np^0.92", true);

    // Base table L0 Th.
    registerTableRow(EC_IC_TABLE_L0_TH, EC_IC_CHIP + " == " + EC_IC_CHIP_01.getNumValue(), "0.076");
    // The chip rows, this one and those around it, carry no _ec_np term. EC_IC_TABLE_L0_TH holds
    // one constant per chip item, from 0.086 for item 02 down to 0.021 for item 07. Their
    // conditions compare EC_IC_CHIP with the item's getNumValue(), as the package conditions do.
    registerTableRow(EC_IC_TABLE_L0_TH, EC_IC_CHIP + " == " + EC_IC_CHIP_02.getNumValue(), "0.086");
    registerTableRow(EC_IC_TABLE_L0_TH, EC_IC_CHIP + " == " + EC_IC_CHIP_03.getNumValue(), "0.075");
    registerTableRow(EC_IC_TABLE_L0_TH, EC_IC_CHIP + " == " + EC_IC_CHIP_04.getNumValue(), "0.060");
    registerTableRow(EC_IC_TABLE_L0_TH, EC_IC_CHIP + " == " + EC_IC_CHIP_05.getNumValue(), "0.053");
    registerTableRow(EC_IC_TABLE_L0_TH, EC_IC_CHIP + " == " + EC_IC_CHIP_06.getNumValue(), "0.047");
    registerTableRow(EC_IC_TABLE_L0_TH, EC_IC_CHIP + " == " + EC_IC_CHIP_07.getNumValue(), "0.021");
  }

  /**
   * Builds five law objects, sets their coefficients and registers each one with a LawType. Every
   * law's lambda0 names a table filled in setupTables, so the table codes used here must match
   * those used there.
   */
  @Override
  protected void setupLaws() {
    // Thermal law
    final LawArrhenius thermicalLaw = new LawArrhenius();
    // The thermal lambda0 depends only on the chip choice, because EC_IC_TABLE_L0_TH rows have no
    // _ec_np term. Chip item 04, for example, gives 0.060.
    thermicalLaw.setLambda0(of(EC_IC_TABLE_L0_TH));
    // This law's amplitude is IS_ON itself, while the humidity law below uses 1 minus IS_ON. If
    // IS_ON evaluates to 1, this law gets amplitude 1 and the humidity law 0; if it evaluates to
    // 0, the roles swap.
    thermicalLaw.setCAmplitude(of(IS_ON));
    // Ea is 0.7 here, against 0.122 for both cycling laws and 0.9 for the humidity law.
    thermicalLaw.setEa(of("0.7"));
    // 293 is 20 plus 273, the same 273 offset that FormulaD adds, so C is the reciprocal of 20 +
    // 273.
    thermicalLaw.setFormulaC(of("1/293"));
    // The denominator adds T_AMBIENT, EC_DELTA_T and 273. With T_AMBIENT 40 and EC_DELTA_T 15 it
    // reads 1/328, and when the two sum to 20 it equals FormulaC.
    thermicalLaw.setFormulaD(of("1/(%s+%s+273)", T_AMBIENT, EC_DELTA_T));
    // The thermal law is registered with null as its third argument, as are the humidity and
    // mechanical laws. Only the two thermal-cycling laws pass a label.
    registerLaw(thermicalLaw, LawType.THERMAL, null);

    // T cycling law for case
    final LawCoffinManson tCyclingCaseLaw = new LawCoffinManson();
    // The case law takes lambda0 from the TCYCASE table, so its base value follows both the
    // package item and _ec_np.
    tCyclingCaseLaw.setLambda0(of(EC_ICDS_TABLE_L0_TCYCASE));
    // The solder-joint law below repeats N0 2, DeltaT0 20, T0 20 and Ea 0.122. It differs only in
    // M, which is 1.9 there against 4 here, and in adding Theta0 and P.
    tCyclingCaseLaw.setN0(of("2"));
    tCyclingCaseLaw.setDeltaT0(of("20"));
    tCyclingCaseLaw.setT0(of("20"));
    tCyclingCaseLaw.setM(of("4"));
    tCyclingCaseLaw.setEa(of("0.122"));
    // Both cycling laws are registered as LawType.THERMAL_CYCLING, and they carry distinct labels:
    // "LAW_TCY_CASE" here and "LAW_TCY_SOLJOINT" below.
    registerLaw(tCyclingCaseLaw, LawType.THERMAL_CYCLING, "LAW_TCY_CASE");

    // T cycling law for solder joint
    final LawNorrisLandzberg tCyclingSolJointLaw = new LawNorrisLandzberg();
    // The solder-joint lambda0 reads the TCYSOLJOINT table, whose rows for items 19 to 24 and 28
    // to 30 are divided by 3 when _ec_underfill is set.
    tCyclingSolJointLaw.setLambda0(of(EC_ICDS_TABLE_L0_TCYSOLJOINT));
    tCyclingSolJointLaw.setN0(of("2"));
    // Theta0 is set only on this law. P is given as the expression 1/3, while the Peck and Basquin
    // laws set their own P to 4.4 and 1.5.
    tCyclingSolJointLaw.setTheta0(of("2"));
    tCyclingSolJointLaw.setP(of("1/3"));
    tCyclingSolJointLaw.setDeltaT0(of("20"));
    tCyclingSolJointLaw.setM(of("1.9"));
    tCyclingSolJointLaw.setEa(of("0.122"));
    tCyclingSolJointLaw.setT0(of("20"));
    registerLaw(tCyclingSolJointLaw, LawType.THERMAL_CYCLING, "LAW_TCY_SOLJOINT");

    // HR Law
    final LawPeck rhLaw = new LawPeck();
    // The humidity lambda0 reads the RH table, which yields 0 for items 02, 06, 07, 09, 10 and 35,
    // so for those packages this law's base value is 0.
    rhLaw.setLambda0(of(EC_ICDS_TABLE_L0_RH));
    // Written as (1-IS_ON), this amplitude is the complement of the thermal law's amplitude, so
    // the two always sum to 1.
    rhLaw.setCAmplitude(of("(1-%s)", IS_ON));
    // The law sets Rh0 70, P 4.4, Ea 0.9 and T0 20. T0 20 matches the value used by both cycling
    // laws.
    rhLaw.setRh0(of("70"));
    rhLaw.setP(of("4.4"));
    rhLaw.setEa(of("0.9"));
    rhLaw.setT0(of("20"));
    registerLaw(rhLaw, LawType.HUMIDITY, null);

    // Mechanical law
    final LawBasquin mechaLaw = new LawBasquin();
    // The mechanical lambda0 reads the MECH table, which is divided by the underfill factor for
    // the same packages as the solder-joint table.
    mechaLaw.setLambda0(of(EC_ICDS_TABLE_L0_MECH));
    // Grms0 0.5 and P 1.5 are the only coefficients set on this law besides lambda0, and it has no
    // Ea or T0.
    mechaLaw.setGrms0(of("0.5"));
    mechaLaw.setP(of("1.5"));
    registerLaw(mechaLaw, LawType.MECHANICAL, null);
  }
}
