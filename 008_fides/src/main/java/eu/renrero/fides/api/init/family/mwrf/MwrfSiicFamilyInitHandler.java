/*
 * Registers the reference data for the MW_RF family "mwrf_siic" in the same shape as
 * MwrfSidsFamilyInitHandler: a chip choice selecting a base thermal rate, the four shared EC_ICDS
 * input tables, and the same five laws with the same constants. Unlike that handler, its
 * sensitivity is a fixed 7.4 rather than a table lookup. It registers no type or voltage
 * parameters, and its thermal law sets no A term.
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
 * Defines PRISM's DB initialization behavior for MWRF_SiIC family
 */
public class MwrfSiicFamilyInitHandler extends AbstractMwrfFamilyInitHandler {

    public MwrfSiicFamilyInitHandler(final StandardFamilyDBInitializer familyDBInitializer) {
        super(familyDBInitializer);
    }

    @Override
    protected void setupFamily() {

        // Sensitivity is the constant 7.4, so it does not vary with any parameter choice.
        this.registerFamily(
                MacroFamily.MW_RF,
                "mwrf_siic",
                FidesExpression.of("7.4"),
                null,
                "pi_plac",
                "pi_pm_ec_ic",
                "pi_item_mwrf_oa",
                PiType.PI_MWRF_OA,
                null);
    }

    @Override
    protected void setupParams() {

        // Inputs
        this.registerParam(FidesParamCode.MWRF_SIIC_CHIP, 2);
        this.registerParam(FidesParamCode.EC_ICDS_PACKAGE, 2);
        this.registerParam(FidesParamCode.EC_NP);
        this.registerParam(FidesParamCode.EC_UNDERFILL);
        this.registerParam(FidesParamCode.MWRF_DELTA_T);
        this.registerParam(FidesParamCode.MWRF_ETA);

        // Three chip items, each matched by numeric value to one MWRF_SIIC_TABLE_L0_TH row below.
        this.registerParamListItems(
                FidesParamCode.MWRF_SIIC_CHIP,
                FidesParamListItemCode.MWRF_SIIC_CHIP_01,
                FidesParamListItemCode.MWRF_SIIC_CHIP_02,
                FidesParamListItemCode.MWRF_SIIC_CHIP_03);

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
                FidesParamCode.MWRF_SIIC_TABLE_L0_TH,
                FidesParamCode.MWRF_SIIC_CHIP +" == "+ FidesParamListItemCode.MWRF_SIIC_CHIP_01.getNumValue(),
                "0.53");
        this.registerTableRow(
                FidesParamCode.MWRF_SIIC_TABLE_L0_TH,
                FidesParamCode.MWRF_SIIC_CHIP +" == "+ FidesParamListItemCode.MWRF_SIIC_CHIP_02.getNumValue(),
                "0.19");
        this.registerTableRow(
                FidesParamCode.MWRF_SIIC_TABLE_L0_TH,
                FidesParamCode.MWRF_SIIC_CHIP +" == "+ FidesParamListItemCode.MWRF_SIIC_CHIP_03.getNumValue(),
                "0.04");

        // The two conditions split T_AMBIENT + MWRF_DELTA_T at 125 with no gap. Above 125 the row
        // yields 1/398 - 1/(T+273), e.g. 100 ambient plus a 40 rise gives 1/398 - 1/413 ≈
        // 0.0000913. At or below 125 the row is 1.
        final String condition01 = FidesParamCode.MWRF_DELTA_T +" + "+ FidesParamCode.T_AMBIENT +" > 125";
        this.registerTableRow(
                FidesParamCode.MWRF_GAAS_TABLE_PI_TH_EXPONENT,
                condition01,
                "((1/(125+273)) - (1/("+ FidesParamCode.T_AMBIENT +"+"+ FidesParamCode.MWRF_DELTA_T +" + 273)))");
        final String condition02 = FidesParamCode.MWRF_DELTA_T +" + "+ FidesParamCode.T_AMBIENT +" <= 125";
        this.registerTableRow(
                FidesParamCode.MWRF_GAAS_TABLE_PI_TH_EXPONENT,
                condition02,
                "1");

    }

    @Override
    protected void setupLaws() {

        // Ea is 0.7, C is 1/293 and D is 1/(T_AMBIENT + MWRF_DELTA_T + 273). No A is set, so the
        // SiDS voltage factor has no counterpart here.
        final LawArrhenius thermalLaw = new LawArrhenius();
        thermalLaw.setLambda0(FidesExpression.of(FidesParamCode.MWRF_SIIC_TABLE_L0_TH));
        // IS_ON here and 1 - IS_ON on the humidity law make the two amplitudes sum to 1 for any
        // IS_ON.
        thermalLaw.setCAmplitude(FidesExpression.of(FidesParamCode.IS_ON));
        thermalLaw.setFormulaE(FidesExpression.of(FidesParamCode.MWRF_ETA));
        thermalLaw.setEa(FidesExpression.of("0.7"));
        thermalLaw.setFormulaC(FidesExpression.of("1/293"));
        thermalLaw.setFormulaD(FidesExpression.of("1/(%s+%s+273)",
                FidesParamCode.T_AMBIENT,
                FidesParamCode.MWRF_DELTA_T));
        this.registerLaw(thermalLaw, LawType.THERMAL, null);

        // The case and solder-joint cycling laws repeat the SiDS constants; both are
        // THERMAL_CYCLING, so each carries its own label.
        final LawCoffinManson tCyclingCaseLaw = new LawCoffinManson();
        tCyclingCaseLaw.setLambda0(FidesExpression.of(FidesParamCode.EC_ICDS_TABLE_L0_TCYCASE));
        tCyclingCaseLaw.setN0(FidesExpression.of("2"));
        tCyclingCaseLaw.setDeltaT0(FidesExpression.of("20"));
        tCyclingCaseLaw.setT0(FidesExpression.of("20"));
        tCyclingCaseLaw.setM(FidesExpression.of("4"));
        tCyclingCaseLaw.setEa(FidesExpression.of("0.122"));
        this.registerLaw(tCyclingCaseLaw, LawType.THERMAL_CYCLING, "LAW_TCY_CASE");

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

        // Humidity law with RH0 70, p 4.4, Ea 0.9 and T0 20, on the shared EC_ICDS humidity table.
        final LawPeck rhLaw = new LawPeck();
        rhLaw.setLambda0(FidesExpression.of(FidesParamCode.EC_ICDS_TABLE_L0_RH));
        rhLaw.setCAmplitude(FidesExpression.of("(1-%s)", FidesParamCode.IS_ON));
        rhLaw.setRh0(FidesExpression.of("70"));
        rhLaw.setP(FidesExpression.of("4.4"));
        rhLaw.setEa(FidesExpression.of("0.9"));
        rhLaw.setT0(FidesExpression.of("20"));
        this.registerLaw(rhLaw, LawType.HUMIDITY, null);

        // Mechanical law on the shared EC_ICDS table, with a 0.5 Grms reference and exponent 1.5.
        final LawBasquin mechaLaw = new LawBasquin();
        mechaLaw.setLambda0(FidesExpression.of(FidesParamCode.EC_ICDS_TABLE_L0_MECH));
        mechaLaw.setGrms0(FidesExpression.of("0.5"));
        mechaLaw.setP(FidesExpression.of("1.5"));
        this.registerLaw(mechaLaw, LawType.MECHANICAL, null);

    }
}
