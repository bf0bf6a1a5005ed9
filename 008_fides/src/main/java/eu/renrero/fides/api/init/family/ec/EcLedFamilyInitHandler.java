/*
 * Sets up the ec_led family's reliability model. setupParams declares the package type, color,
 * element count and temperature rise, and registers the selectable list items for package, package
 * material and color. setupTables maps each package type to base rates in four tables (humidity,
 * case cycling, solder-joint cycling, mechanical) and each color to a rate in a fifth, thermal,
 * table. setupLaws builds five laws whose base rates name those table codes and whose formulas
 * read the element count and temperature rise, so a renamed code must change in both places.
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

public class EcLedFamilyInitHandler extends AbstractEcFamilyInitHandler {

    public EcLedFamilyInitHandler(StandardFamilyDBInitializer familyDBInitializer) {
        super(familyDBInitializer);
    }

    @Override
    protected void setupFamily() {
        // The base expression is the constant 5.68, the three strings name factor codes, and the
        // trailing nulls fill the remaining positional slots.
        registerFamily(MacroFamily.ELEC, "ec_led", FidesExpression.of("5.68"),
            null, "pi_plac", "pi_pm_ec_ds", null, null, null
        );
    }

    @Override
    protected void setupParams() {
        // Package, color and element count are registered with the extra argument 2, and delta-T
        // without it. Delta-T and element count are read directly by the thermal law rather than
        // through a table.
        registerParam(FidesParamCode.EC_LED_PKG, 2);
        registerParam(FidesParamCode.EC_COLOR, 2);
        registerParam(FidesParamCode.EC_NUMBER_OF_ELEMENTS, 2);
        registerParam(FidesParamCode.EC_DELTA_T);

        registerParamListItems(FidesParamCode.EC_PACKAGE_MATERIAL, FidesParamListItemCode.EC_LED_MAT_01, FidesParamListItemCode.EC_LED_MAT_02);
        // The table conditions below compare against these fifteen package types: 01 to 08 through
        // the shared list, and 09 to 15 one by one.
        registerParamListItems(FidesParamCode.EC_LED_PKG,
            FidesParamListItemCode.EC_LED_PKG_TYPE_01,
            FidesParamListItemCode.EC_LED_PKG_TYPE_02,
            FidesParamListItemCode.EC_LED_PKG_TYPE_03,
            FidesParamListItemCode.EC_LED_PKG_TYPE_04,
            FidesParamListItemCode.EC_LED_PKG_TYPE_05,
            FidesParamListItemCode.EC_LED_PKG_TYPE_06,
            FidesParamListItemCode.EC_LED_PKG_TYPE_07,
            FidesParamListItemCode.EC_LED_PKG_TYPE_08,
            FidesParamListItemCode.EC_LED_PKG_TYPE_09,
            FidesParamListItemCode.EC_LED_PKG_TYPE_10,
            FidesParamListItemCode.EC_LED_PKG_TYPE_11,
            FidesParamListItemCode.EC_LED_PKG_TYPE_12,
            FidesParamListItemCode.EC_LED_PKG_TYPE_13,
            FidesParamListItemCode.EC_LED_PKG_TYPE_14,
            FidesParamListItemCode.EC_LED_PKG_TYPE_15
        );
        // The color picks the thermal base rate in EC_LED_TABLE_L0_TH.
        registerParamListItems(FidesParamCode.EC_COLOR, FidesParamListItemCode.EC_LED_COLOR_01, FidesParamListItemCode.EC_LED_COLOR_02);

    }

    @Override
    protected void setupTables() {

        // Types 01 to 08 share one set of four base rates, so their conditions are looped over and
        // each gets a row in all four package tables.
        List<String> packagesT1_X_ROUND = getPackagesT1_X_ROUND();
        for (String condition : packagesT1_X_ROUND) {
            registerTableRow(FidesParamCode.EC_LED_TABLE_L0_RH, condition, "0.0034");
            registerTableRow(FidesParamCode.EC_LED_TABLE_L0_TCYCASE, condition, "0.0104");
            registerTableRow(FidesParamCode.EC_LED_TABLE_L0_TCYSOLJOINT, condition, "0.0520");
            registerTableRow(FidesParamCode.EC_LED_TABLE_L0_MECH, condition, "0.0052");
        }

        // From type 09 on, each package has its own solder-joint and mechanical rates, while
        // humidity and case cycling stay at 0.0034 and 0.0104. The variable condition is reused
        // for each type. Types 09 and 12 carry identical values, as do 11 and 13.
        String condition = FidesParamCode.EC_LED_PKG + " == " + FidesParamListItemCode.EC_LED_PKG_TYPE_09.getNumValue();
        registerTableRow(FidesParamCode.EC_LED_TABLE_L0_RH, condition, "0.0034");
        registerTableRow(FidesParamCode.EC_LED_TABLE_L0_TCYCASE, condition, "0.0104");
        registerTableRow(FidesParamCode.EC_LED_TABLE_L0_TCYSOLJOINT, condition, "0.1560");
        registerTableRow(FidesParamCode.EC_LED_TABLE_L0_MECH, condition, "0.0624");

        condition = FidesParamCode.EC_LED_PKG + " == " + FidesParamListItemCode.EC_LED_PKG_TYPE_10.getNumValue();
        registerTableRow(FidesParamCode.EC_LED_TABLE_L0_RH, condition, "0.0034");
        registerTableRow(FidesParamCode.EC_LED_TABLE_L0_TCYCASE, condition, "0.0104");
        registerTableRow(FidesParamCode.EC_LED_TABLE_L0_TCYSOLJOINT, condition, "0.2080");
        registerTableRow(FidesParamCode.EC_LED_TABLE_L0_MECH, condition, "0.0832");

        condition = FidesParamCode.EC_LED_PKG + " == " + FidesParamListItemCode.EC_LED_PKG_TYPE_11.getNumValue();
        registerTableRow(FidesParamCode.EC_LED_TABLE_L0_RH, condition, "0.0034");
        registerTableRow(FidesParamCode.EC_LED_TABLE_L0_TCYCASE, condition, "0.0104");
        registerTableRow(FidesParamCode.EC_LED_TABLE_L0_TCYSOLJOINT, condition, "0.3640");
        registerTableRow(FidesParamCode.EC_LED_TABLE_L0_MECH, condition, "0.1820");

        condition = FidesParamCode.EC_LED_PKG + " == " + FidesParamListItemCode.EC_LED_PKG_TYPE_12.getNumValue();
        registerTableRow(FidesParamCode.EC_LED_TABLE_L0_RH, condition, "0.0034");
        registerTableRow(FidesParamCode.EC_LED_TABLE_L0_TCYCASE, condition, "0.0104");
        registerTableRow(FidesParamCode.EC_LED_TABLE_L0_TCYSOLJOINT, condition, "0.1560");
        registerTableRow(FidesParamCode.EC_LED_TABLE_L0_MECH, condition, "0.0624");

        condition = FidesParamCode.EC_LED_PKG + " == " + FidesParamListItemCode.EC_LED_PKG_TYPE_13.getNumValue();
        registerTableRow(FidesParamCode.EC_LED_TABLE_L0_RH, condition, "0.0034");
        registerTableRow(FidesParamCode.EC_LED_TABLE_L0_TCYCASE, condition, "0.0104");
        registerTableRow(FidesParamCode.EC_LED_TABLE_L0_TCYSOLJOINT, condition, "0.3640");
        registerTableRow(FidesParamCode.EC_LED_TABLE_L0_MECH, condition, "0.1820");

        condition = FidesParamCode.EC_LED_PKG + " == " + FidesParamListItemCode.EC_LED_PKG_TYPE_14.getNumValue();
        // Types 14 and 15 use lower humidity and case-cycling rates (0.0031 and 0.0042) than every
        // other package.
        registerTableRow(FidesParamCode.EC_LED_TABLE_L0_RH, condition, "0.0031");
        registerTableRow(FidesParamCode.EC_LED_TABLE_L0_TCYCASE, condition, "0.0042");
        registerTableRow(FidesParamCode.EC_LED_TABLE_L0_TCYSOLJOINT, condition, "0.0420");
        registerTableRow(FidesParamCode.EC_LED_TABLE_L0_MECH, condition, "0.0064");

        condition = FidesParamCode.EC_LED_PKG + " == " + FidesParamListItemCode.EC_LED_PKG_TYPE_15.getNumValue();
        registerTableRow(FidesParamCode.EC_LED_TABLE_L0_RH, condition, "0.0031");
        registerTableRow(FidesParamCode.EC_LED_TABLE_L0_TCYCASE, condition, "0.0042");
        registerTableRow(FidesParamCode.EC_LED_TABLE_L0_TCYSOLJOINT, condition, "0.1470");
        registerTableRow(FidesParamCode.EC_LED_TABLE_L0_MECH, condition, "0.0735");

        // Only color rows fill the thermal table, so the thermal base rate depends on color alone
        // before the element scaling in setupLaws.
        condition = FidesParamCode.EC_COLOR + " == " + FidesParamListItemCode.EC_LED_COLOR_01.getNumValue();
        registerTableRow(FidesParamCode.EC_LED_TABLE_L0_TH, condition, "0.01");
        condition = FidesParamCode.EC_COLOR + " == " + FidesParamListItemCode.EC_LED_COLOR_02.getNumValue();
        registerTableRow(FidesParamCode.EC_LED_TABLE_L0_TH, condition, "0.05");
    }

    /**
     * Returns a new list with the eight conditions for package types 01 to 08, in order, each
     * built as the package code, " == ", then the type's numeric value.
     */
    private static List<String> getPackagesT1_X_ROUND() {
        List<String> packagesT1_X_ROUND = new ArrayList<>();
        packagesT1_X_ROUND.add(FidesParamCode.EC_LED_PKG + " == " + FidesParamListItemCode.EC_LED_PKG_TYPE_01.getNumValue());
        packagesT1_X_ROUND.add(FidesParamCode.EC_LED_PKG + " == " + FidesParamListItemCode.EC_LED_PKG_TYPE_02.getNumValue());
        packagesT1_X_ROUND.add(FidesParamCode.EC_LED_PKG + " == " + FidesParamListItemCode.EC_LED_PKG_TYPE_03.getNumValue());
        packagesT1_X_ROUND.add(FidesParamCode.EC_LED_PKG + " == " + FidesParamListItemCode.EC_LED_PKG_TYPE_04.getNumValue());
        packagesT1_X_ROUND.add(FidesParamCode.EC_LED_PKG + " == " + FidesParamListItemCode.EC_LED_PKG_TYPE_05.getNumValue());
        packagesT1_X_ROUND.add(FidesParamCode.EC_LED_PKG + " == " + FidesParamListItemCode.EC_LED_PKG_TYPE_06.getNumValue());
        packagesT1_X_ROUND.add(FidesParamCode.EC_LED_PKG + " == " + FidesParamListItemCode.EC_LED_PKG_TYPE_07.getNumValue());
        packagesT1_X_ROUND.add(FidesParamCode.EC_LED_PKG + " == " + FidesParamListItemCode.EC_LED_PKG_TYPE_08.getNumValue());
        return packagesT1_X_ROUND;
    }

    @Override
    protected void setupLaws() {
        LawArrhenius thermicalLaw = new LawArrhenius();
        // The thermal base rate scales with the square root of the element count: color 02 with 4
        // elements gives 0.05 * 2 = 0.1.
        thermicalLaw.setLambda0(FidesExpression.of("%s * sqrt(%s)", FidesParamCode.EC_LED_TABLE_L0_TH, FidesParamCode.EC_NUMBER_OF_ELEMENTS));
        thermicalLaw.setCAmplitude(FidesExpression.of(FidesParamCode.IS_ON));
        thermicalLaw.setEa(FidesExpression.of("0.4"));
        // C is fixed at 1/293, and D adds the temperature rise to ambient before adding 273.
        // Ambient 40 with a rise of 20 gives 1/333, while ambient 20 with no rise makes D equal to
        // C.
        thermicalLaw.setFormulaC(FidesExpression.of("1/293"));
        thermicalLaw.setFormulaD(FidesExpression.of("1/(%s+%s+273)", FidesParamCode.T_AMBIENT,FidesParamCode.EC_DELTA_T));
        registerLaw(thermicalLaw, LawType.THERMAL, null);

        LawCoffinManson tCyclingCaseLaw = new LawCoffinManson();
        // Both thermal-cycling laws take their base rate from package tables. They differ in
        // exponent m (4 versus 1.9), and only the solder-joint law sets theta0 and p.
        tCyclingCaseLaw.setLambda0(FidesExpression.of(FidesParamCode.EC_LED_TABLE_L0_TCYCASE));
        tCyclingCaseLaw.setN0(FidesExpression.of("2"));
        tCyclingCaseLaw.setDeltaT0(FidesExpression.of("20"));
        tCyclingCaseLaw.setT0(FidesExpression.of("20"));
        tCyclingCaseLaw.setM(FidesExpression.of("4"));
        tCyclingCaseLaw.setEa(FidesExpression.of("0.122"));
        // Two laws share the THERMAL_CYCLING type, so each gets its own name string, while every
        // other law in this class passes null.
        registerLaw(tCyclingCaseLaw, LawType.THERMAL_CYCLING, "LAW_TCY_CASE");

        LawNorrisLandzberg tCyclingSolJointLaw = new LawNorrisLandzberg();
        tCyclingSolJointLaw.setLambda0(FidesExpression.of(FidesParamCode.EC_LED_TABLE_L0_TCYSOLJOINT));
        tCyclingSolJointLaw.setN0(FidesExpression.of("2"));
        tCyclingSolJointLaw.setTheta0(FidesExpression.of("2"));
        tCyclingSolJointLaw.setP(FidesExpression.of("1/3"));
        tCyclingSolJointLaw.setDeltaT0(FidesExpression.of("20"));
        tCyclingSolJointLaw.setM(FidesExpression.of("1.9"));
        tCyclingSolJointLaw.setEa(FidesExpression.of("0.122"));
        tCyclingSolJointLaw.setT0(FidesExpression.of("20"));
        registerLaw(tCyclingSolJointLaw, LawType.THERMAL_CYCLING, "LAW_TCY_SOLJOINT");

        LawBasquin mechaLaw = new LawBasquin();
        mechaLaw.setLambda0(FidesExpression.of(FidesParamCode.EC_LED_TABLE_L0_MECH));
        mechaLaw.setGrms0(FidesExpression.of("0.5"));
        mechaLaw.setP(FidesExpression.of("1.5"));
        registerLaw(mechaLaw, LawType.MECHANICAL, null);

        LawPeck rhLaw = new LawPeck();
        rhLaw.setLambda0(FidesExpression.of(FidesParamCode.EC_LED_TABLE_L0_RH));
        // The humidity amplitude is 1-IS_ON and the thermal amplitude is IS_ON. When IS_ON is 1
        // the humidity term gets zero weight, and when it is 0 the thermal term does.
        rhLaw.setCAmplitude(FidesExpression.of("(1-%s)", FidesParamCode.IS_ON));
        rhLaw.setRh0(FidesExpression.of("70"));
        rhLaw.setP(FidesExpression.of("4.4"));
        rhLaw.setEa(FidesExpression.of("0.9"));
        rhLaw.setT0(FidesExpression.of("20"));
        registerLaw(rhLaw, LawType.HUMIDITY, null);
    }
}
