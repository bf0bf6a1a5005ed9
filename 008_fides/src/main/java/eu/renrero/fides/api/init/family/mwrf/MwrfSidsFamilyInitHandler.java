/*
 * Registers the reference data for the MW_RF family "mwrf_sids": its input parameters and their
 * list choices, condition-keyed rows for its internal tables, and five laws (Arrhenius thermal,
 * Coffin-Manson and Norris-Landzberg thermal cycling, Peck humidity, Basquin mechanical). These
 * parts connect only through parameter codes inside FidesExpression strings. A table filled in
 * setupTables is read wherever a law or the family sensitivity names its code.
 */
package eu.renrero.fides.api.init.family.mwrf;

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

/**
 * Defines PRISM's DB initialization behavior for MWRF_SiDS family
 */
public class MwrfSidsFamilyInitHandler extends AbstractMwrfFamilyInitHandler {
    
    public MwrfSidsFamilyInitHandler(final StandardFamilyDBInitializer familyDBInitializer) {
        super(familyDBInitializer);
    }
    
    @Override
    protected void setupFamily() {
        
        // The sensitivity expression is the C_SENSITIVITY table itself, so the family value
        // follows the MWRF_SIDS_TYPE choice: 6.3 for type 01 and 7.4 for type 02.
        this.registerFamily(
                MacroFamily.MW_RF,
                "mwrf_sids",
                FidesExpression.of(FidesParamCode.MWRF_SIDS_TABLE_C_SENSITIVITY),
                null,
                "pi_plac",
                "pi_pm_ec_ds",
                "pi_item_mwrf_oa",
                PiType.PI_MWRF_OA,
                null);
    }
    
    @Override
    protected void setupParams() {

        // Inputs
        this.registerParam(FidesParamCode.MWRF_SIDS_TYPE, 2);
        this.registerParam(FidesParamCode.MWRF_SIDS_CHIP, 2);
        this.registerParam(FidesParamCode.EC_ICDS_PACKAGE, 2);
        this.registerParam(FidesParamCode.EC_NP);
        this.registerParam(FidesParamCode.EC_UNDERFILL);
        this.registerParam(FidesParamCode.MWRF_V_RATED, 2);
        this.registerParam(FidesParamCode.MWRF_DELTA_T);
        this.registerParam(FidesParamCode.MWRF_ETA);
        this.registerParam(FidesParamCode.MWRF_V_APPLIED);
        
        // Table rows match these items by numeric value, so an item added here also needs its rows
        // in every table keyed on its parameter; C_SENSITIVITY has one row per type and L0_TH one
        // per chip.
        this.registerParamListItems(
                FidesParamCode.MWRF_SIDS_TYPE,
                FidesParamListItemCode.MWRF_SIDS_TYPE_01,
                FidesParamListItemCode.MWRF_SIDS_TYPE_02);
        this.registerParamListItems(
                FidesParamCode.MWRF_SIDS_CHIP,
                FidesParamListItemCode.MWRF_SIDS_CHIP_01,
                FidesParamListItemCode.MWRF_SIDS_CHIP_02,
                FidesParamListItemCode.MWRF_SIDS_CHIP_03,
                FidesParamListItemCode.MWRF_SIDS_CHIP_04);

    }

    @Override
    protected void setupTables() {
        
        // Inputs
        this.registerTable(FidesParamCode.EC_ICDS_TABLE_L0_RH);
        this.registerTable(FidesParamCode.EC_ICDS_TABLE_L0_MECH);
        this.registerTable(FidesParamCode.EC_ICDS_TABLE_L0_TCYCASE);
        this.registerTable(FidesParamCode.EC_ICDS_TABLE_L0_TCYSOLJOINT);
        
        // Internals
        this.registerTableRow(
                        FidesParamCode.MWRF_SIDS_TABLE_C_SENSITIVITY,
                        FidesParamCode.MWRF_SIDS_TYPE +" == "+ FidesParamListItemCode.MWRF_SIDS_TYPE_01.getNumValue(),
                        "6.3");
        this.registerTableRow(
                        FidesParamCode.MWRF_SIDS_TABLE_C_SENSITIVITY,
                        FidesParamCode.MWRF_SIDS_TYPE +" == "+ FidesParamListItemCode.MWRF_SIDS_TYPE_02.getNumValue(),
                        "7.4");
        // Base thermal rate for each chip choice, read as lambda0 by the Arrhenius law; the four
        // rows cover all four registered chip items.
        this.registerTableRow(
                FidesParamCode.MWRF_SIDS_TABLE_L0_TH,
                FidesParamCode.MWRF_SIDS_CHIP +" == "+ FidesParamListItemCode.MWRF_SIDS_CHIP_01.getNumValue(),
                "0.0120");
        this.registerTableRow(
                FidesParamCode.MWRF_SIDS_TABLE_L0_TH,
                FidesParamCode.MWRF_SIDS_CHIP +" == "+ FidesParamListItemCode.MWRF_SIDS_CHIP_02.getNumValue(),
                "0.0138");
        this.registerTableRow(
                FidesParamCode.MWRF_SIDS_TABLE_L0_TH,
                FidesParamCode.MWRF_SIDS_CHIP +" == "+ FidesParamListItemCode.MWRF_SIDS_CHIP_03.getNumValue(),
                "0.0478");
        this.registerTableRow(
                FidesParamCode.MWRF_SIDS_TABLE_L0_TH,
                FidesParamCode.MWRF_SIDS_CHIP +" == "+ FidesParamListItemCode.MWRF_SIDS_CHIP_04.getNumValue(),
                "0.0202");
        // For chip 01 the PI_EL factor depends on the voltage ratio. Above 0.3 it is the ratio to
        // the power 2.4, e.g. 12 V applied on 24 V rated gives 0.5^2.4 ≈ 0.19. At or below 0.3 it
        // is 0.056, which is about 0.3^2.4, so the factor has no jump at the boundary.
        final String condition01 = FidesParamCode.MWRF_SIDS_CHIP +"=="+ FidesParamListItemCode.MWRF_SIDS_CHIP_01.getNumValue() +
                "&&"+ FidesParamCode.MWRF_V_APPLIED +" / "+ FidesParamCode.MWRF_V_RATED +" > 0.3";
        this.registerTableRow(
                FidesParamCode.MWRF_SIDS_TABLE_PI_EL,
                condition01,
                "("+ FidesParamCode.MWRF_V_APPLIED +"/"+ FidesParamCode.MWRF_V_RATED +")^2.4");
        final String condition02 = FidesParamCode.MWRF_SIDS_CHIP +"=="+ FidesParamListItemCode.MWRF_SIDS_CHIP_01.getNumValue() +
                "&&"+ FidesParamCode.MWRF_V_APPLIED +" / "+ FidesParamCode.MWRF_V_RATED +" <= 0.3";
        this.registerTableRow(
                FidesParamCode.MWRF_SIDS_TABLE_PI_EL,
                condition02,
                "0.056");
        // Complements the two chip 01 rows, so for any chip and ratio exactly one PI_EL condition
        // holds, and every other chip gets a factor of 1.
        final String condition03 = FidesParamCode.MWRF_SIDS_CHIP +"!="+ FidesParamListItemCode.MWRF_SIDS_CHIP_01.getNumValue();
        this.registerTableRow(
                FidesParamCode.MWRF_SIDS_TABLE_PI_EL,
                condition03,
                "1");

    }

    @Override
    protected void setupLaws() {

        // Ea is 0.7, C is 1/293 (that is 1/(20+273)), and D is 1/(T_AMBIENT + MWRF_DELTA_T + 273);
        // with 40 ambient and a 15 rise, D = 1/328. A is the PI_EL table, so the voltage factor
        // enters only this law.
        final LawArrhenius thermalLaw = new LawArrhenius();
        thermalLaw.setLambda0(FidesExpression.of(FidesParamCode.MWRF_SIDS_TABLE_L0_TH));
        // The amplitude is IS_ON here and 1 - IS_ON on the humidity law, so the two weights sum to
        // 1: IS_ON of 1 gives thermal 1 and humidity 0, and IS_ON of 0 gives the reverse.
        thermalLaw.setCAmplitude(FidesExpression.of(FidesParamCode.IS_ON));
        thermalLaw.setFormulaE(FidesExpression.of(FidesParamCode.MWRF_ETA));
        thermalLaw.setFormulaA(FidesExpression.of(FidesParamCode.MWRF_SIDS_TABLE_PI_EL));
        thermalLaw.setEa(FidesExpression.of("0.7"));
        thermalLaw.setFormulaC(FidesExpression.of("1/293"));
        thermalLaw.setFormulaD(FidesExpression.of("1/(%s+%s+273)",
                FidesParamCode.T_AMBIENT, FidesParamCode.MWRF_DELTA_T));
        this.registerLaw(thermalLaw, LawType.THERMAL, null);

        final LawCoffinManson tCyclingCaseLaw = new LawCoffinManson();
        tCyclingCaseLaw.setLambda0(FidesExpression.of(FidesParamCode.EC_ICDS_TABLE_L0_TCYCASE));
        tCyclingCaseLaw.setN0(FidesExpression.of("2"));
        tCyclingCaseLaw.setDeltaT0(FidesExpression.of("20"));
        tCyclingCaseLaw.setT0(FidesExpression.of("20"));
        tCyclingCaseLaw.setM(FidesExpression.of("4"));
        tCyclingCaseLaw.setEa(FidesExpression.of("0.122"));
        // Both cycling laws share LawType.THERMAL_CYCLING, so each is registered under its own
        // label; the other laws pass null.
        this.registerLaw(tCyclingCaseLaw, LawType.THERMAL_CYCLING, "LAW_TCY_CASE");

        // Shares n0, deltaT0, T0 and Ea with the case law, but uses m 1.9, theta0 2 and p 1/3.
        final LawNorrisLandzberg tCyclingSolJointLaw = new LawNorrisLandzberg();
        tCyclingSolJointLaw.setLambda0(FidesExpression.of(FidesParamCode.EC_ICDS_TABLE_L0_TCYSOLJOINT));
        tCyclingSolJointLaw.setN0(FidesExpression.of("2"));
        tCyclingSolJointLaw.setTheta0(FidesExpression.of("2"));
        tCyclingSolJointLaw.setP(FidesExpression.of("1/3"));
        tCyclingSolJointLaw.setDeltaT0(FidesExpression.of("20"));
        tCyclingSolJointLaw.setM(FidesExpression.of("1.9"));
        tCyclingSolJointLaw.setEa(FidesExpression.of("0.122"));
        tCyclingSolJointLaw.setT0(FidesExpression.of("20"));
        this.registerLaw(tCyclingSolJointLaw, LawType.THERMAL_CYCLING, "LAW_TCY_SOLJOINT");

        // Humidity law with reference RH 70, exponent 4.4, Ea 0.9 and T0 20, weighted by 1 -
        // IS_ON.
        final LawPeck rhLaw = new LawPeck();
        rhLaw.setLambda0(FidesExpression.of(FidesParamCode.EC_ICDS_TABLE_L0_RH));
        rhLaw.setCAmplitude(FidesExpression.of("(1-%s)", FidesParamCode.IS_ON));
        rhLaw.setRh0(FidesExpression.of("70"));
        rhLaw.setP(FidesExpression.of("4.4"));
        rhLaw.setEa(FidesExpression.of("0.9"));
        rhLaw.setT0(FidesExpression.of("20"));
        this.registerLaw(rhLaw, LawType.HUMIDITY, null);

        // Scales from the shared mechanical table with a 0.5 Grms reference and exponent 1.5.
        final LawBasquin mechaLaw = new LawBasquin();
        mechaLaw.setLambda0(FidesExpression.of(FidesParamCode.EC_ICDS_TABLE_L0_MECH));
        mechaLaw.setGrms0(FidesExpression.of("0.5"));
        mechaLaw.setP(FidesExpression.of("1.5"));
        this.registerLaw(mechaLaw, LawType.MECHANICAL, null);

    }

}
