/*
 * Registers the misc_vc family with constant family factors and no wear-out expression. The
 * technology selection, AC or DC, picks two base rates in setupTables: one from MISC_VC_PWR and
 * one from MISC_VC_VOL. The case selection picks a temperature offset. In setupLaws, the
 * power-based rate feeds the thermal and thermal-cycling laws, and the volume-based rate feeds the
 * humidity and mechanical laws. The thermal law also adds the case offset to the ambient
 * temperature.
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
import eu.renrero.fides.persistence.model.law.LawPeck;

public class MiscVcFamilyInitHandler extends StandardFamilyInitHandler {

    public MiscVcFamilyInitHandler(StandardFamilyDBInitializer familyDBInitializer) {
        super(familyDBInitializer);
    }

    @Override
    protected void setupFamily() {

        // The final null leaves this family without the wear-out expression that the other two
        // misc handlers pass.
        registerFamily(
                MacroFamily.MISC,
                "misc_vc",
                FidesExpression.of("5.9"),
                FidesExpression.of("1.6"),
                null,
                "pi_pm_cots",
                null,
                null,
                null
        );
    }

    @Override
    protected void setupParams() {

        // All four inputs carry the extra argument 2. Only TECH and CASE get list items, while PWR
        // and VOL appear as plain numbers in the table formulas.
        registerParam(FidesParamCode.MISC_VC_TECH, 2);
        registerParam(FidesParamCode.MISC_VC_PWR, 2);
        registerParam(FidesParamCode.MISC_VC_VOL, 2);
        registerParam(FidesParamCode.MISC_VC_CASE, 2);


        // items of the selection param lists
        registerParamListItems(FidesParamCode.MISC_VC_TECH,
                FidesParamListItemCode.MISC_VM_TECH_AC,

                FidesParamListItemCode.MISC_VM_TECH_DC);

        // The TECH and CASE lists use item codes named MISC_VM_*, and the table conditions below
        // compare against those codes.
        registerParamListItems(FidesParamCode.MISC_VC_CASE,
                FidesParamListItemCode.MISC_VM_CASE_01,
                FidesParamListItemCode.MISC_VM_CASE_02);

    }

    @Override
    protected void setupTables() {

        // AC power rate: at MISC_VC_PWR 1 the log term is 0 whatever its base, which leaves
        // sqrt(1150), about 33.9.
        registerTableRow(FidesParamCode.MISC_VM_TABLE_L0_TC_TCY,
                FidesParamCode.MISC_VC_TECH.toString() + "==" + FidesParamListItemCode.MISC_VM_TECH_AC.getNumValue(),
                "sqrt(1150+(86*sqrt(" + FidesParamCode.MISC_VC_PWR.toString() + ")*log(" + FidesParamCode.MISC_VC_PWR.toString() + ")))");

        // DC power rate: a power of 100 gives (3.4+0.27*10)^2 = 6.1^2 = 37.21.
        registerTableRow(FidesParamCode.MISC_VM_TABLE_L0_TC_TCY,
                FidesParamCode.MISC_VC_TECH.toString() + "==" + FidesParamListItemCode.MISC_VM_TECH_DC.getNumValue(),
                "(3.4+(0.27*sqrt(" + FidesParamCode.MISC_VC_PWR.toString() + ")))^2");

        // AC volume rate: at VOL 1 the log term vanishes, giving 1/0.00648, about 154.
        registerTableRow(FidesParamCode.MISC_VM_TABLE_L0_MECH_RH,
                FidesParamCode.MISC_VC_TECH.toString() + " == " + FidesParamListItemCode.MISC_VM_TECH_AC.getNumValue(),
                "1/(6.48*(10^(-3))+0.296*(log(" + FidesParamCode.MISC_VC_VOL.toString() + ")/" + FidesParamCode.MISC_VC_VOL.toString() + "))");

        // DC volume rate: VOL 1 gives 6.4-0.79 = 5.61.
        registerTableRow(FidesParamCode.MISC_VM_TABLE_L0_MECH_RH,
                FidesParamCode.MISC_VC_TECH.toString() + "==" + FidesParamListItemCode.MISC_VM_TECH_DC.getNumValue(),
                "(6.4*(" + FidesParamCode.MISC_VC_VOL.toString() + "^0.38))-0.79");

        // The thermal law adds this offset to T_AMBIENT; case 01 adds 15 and case 02 adds 10.
        registerTableRow(FidesParamCode.MISC_VM_TABLE_DELTAT,
                FidesParamCode.MISC_VC_CASE.toString() + " == " + FidesParamListItemCode.MISC_VM_CASE_01.getNumValue(), "15");

        registerTableRow(FidesParamCode.MISC_VM_TABLE_DELTAT,
                FidesParamCode.MISC_VC_CASE.toString() +  "==" + FidesParamListItemCode.MISC_VM_CASE_02.getNumValue(), "10");

    }

    @Override
    protected void setupLaws() {

        // Thermal law
        // Arrhénius law
        final LawArrhenius thermalLaw = new LawArrhenius();
        // The thermal and cycling laws share the power-based rate.
        thermalLaw.setLambda0(FidesExpression.of(FidesParamCode.MISC_VM_TABLE_L0_TC_TCY));
        thermalLaw.setCAmplitude(FidesExpression.of(FidesParamCode.IS_ON));
        thermalLaw.setEa(FidesExpression.of("0.35"));
        thermalLaw.setFormulaC(FidesExpression.of("1/293"));
        // The case offset raises the temperature in D; for example, case 01 at a T_AMBIENT of 40
        // gives 1/(40+15+273) = 1/328.
        thermalLaw.setFormulaD(FidesExpression.of("1/(%s+%s+273)", FidesParamCode.T_AMBIENT, FidesParamCode.MISC_VM_TABLE_DELTAT));

        registerLaw(thermalLaw, LawType.THERMAL, null);

        // TCycling Case law
        // Coffin Manson Case law
        final LawCoffinManson tCyclingCaseLaw = new LawCoffinManson();
        tCyclingCaseLaw.setLambda0(FidesExpression.of(FidesParamCode.MISC_VM_TABLE_L0_TC_TCY));
        tCyclingCaseLaw.setN0(FidesExpression.of("2"));
        tCyclingCaseLaw.setDeltaT0(FidesExpression.of("20"));
        tCyclingCaseLaw.setT0(FidesExpression.of("20"));
        // This law uses exponent 2.5, compared with 1.9 in misc_lnb's cycling law.
        tCyclingCaseLaw.setM(FidesExpression.of("2.5"));
        tCyclingCaseLaw.setEa(FidesExpression.of("0.122"));

        registerLaw(tCyclingCaseLaw, LawType.THERMAL_CYCLING, null);

        // Humidity law
        // Peck law for humidity
        final LawPeck rhLaw = new LawPeck();
        rhLaw.setLambda0(FidesExpression.of(FidesParamCode.MISC_VM_TABLE_L0_MECH_RH));
        // The amplitude 1-IS_ON is the complement of the thermal law's IS_ON. With IS_ON 1 this
        // law gets 0, and with IS_ON 0 it gets 1.
        rhLaw.setCAmplitude(FidesExpression.of("1-%s",FidesParamCode.IS_ON));
        rhLaw.setFormulaA(FidesExpression.of("0.028"));
        rhLaw.setRh0(FidesExpression.of("70"));
        rhLaw.setP(FidesExpression.of("4.4"));
        rhLaw.setEa(FidesExpression.of("0.8"));
        rhLaw.setT0(FidesExpression.of("20"));

        registerLaw(rhLaw, LawType.HUMIDITY, null);

        // Mechanical Law
        // Basquin Law
        final LawBasquin mechaLaw = new LawBasquin();
        // The mechanical law reuses the humidity law's volume-based rate, with its own FormulaA of
        // 0.090.
        mechaLaw.setLambda0(FidesExpression.of(FidesParamCode.MISC_VM_TABLE_L0_MECH_RH));
        mechaLaw.setFormulaA(FidesExpression.of("0.090"));
        mechaLaw.setGrms0(FidesExpression.of("0.5"));
        mechaLaw.setP(FidesExpression.of("1.5"));

        registerLaw(mechaLaw, LawType.MECHANICAL, null);
    }
}
