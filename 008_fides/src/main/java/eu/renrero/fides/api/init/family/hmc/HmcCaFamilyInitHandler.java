/*
 * Registers the hmc_ca family under the HB_MC macro family: its input parameters with their list
 * items, the lookup tables that turn each item or pollution level into a factor, and the physical
 * laws that combine them into failure-rate expressions. Each table row pairs a condition string of
 * the form "<param> == <item numeric value>" with a value expression. The laws refer to tables and
 * parameters only by their codes inside FidesExpression formulas. Two groups of laws are built:
 * wiring laws driven by the wire count, and case-substrate laws that share one lambda0 built from
 * the technology, class and type tables. The codes used in the laws must match those registered in
 * setupParams and setupTables.
 */
package eu.renrero.fides.api.init.family.hmc;

import static eu.renrero.fides.constants.FidesParamCode.*;
import static eu.renrero.fides.constants.FidesParamListItemCode.*;
import static eu.renrero.fides.constants.PollutionLevel.HIGH;
import static eu.renrero.fides.constants.PollutionLevel.LOW;
import static eu.renrero.fides.constants.PollutionLevel.MODERATE;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.api.init.family.StandardFamilyInitHandler;
import eu.renrero.fides.constants.LawType;
import eu.renrero.fides.constants.MacroFamily;
import eu.renrero.fides.constants.ProtectionLevel;
import eu.renrero.fides.item.FidesExpression;
import eu.renrero.fides.persistence.model.law.LawBasquin;
import eu.renrero.fides.persistence.model.law.LawChemical;
import eu.renrero.fides.persistence.model.law.LawCoffinManson;
import eu.renrero.fides.persistence.model.law.LawNorrisLandzberg;
import eu.renrero.fides.persistence.model.law.LawPeck;

/**
 * Overrides the family, parameter, table and law setup methods of StandardFamilyInitHandler and
 * registers everything through inherited register calls.
 */
public class HmcCaFamilyInitHandler extends StandardFamilyInitHandler {
    /**
     * Law names: the mechanical and humidity wiring laws both register under WIRING, and three of
     * the case-substrate laws under CASE_SUBSTRATE; laws that share a name differ in their
     * LawType.
     */
    public static final String NAME_KEY_WIRING = "WIRING";
    public static final String NAME_KEY_CASE_SUBSTRATE = "CASE_SUBSTRATE";

    public HmcCaFamilyInitHandler(final StandardFamilyDBInitializer familyDBInitializer) {
        super(familyDBInitializer);
    }

    @Override
    protected void setupFamily() {
        // Registers the family with the constant expression 1 and the remaining six arguments
        // null.
        this.registerFamily(MacroFamily.HB_MC, "hmc_ca",
                FidesExpression.of("1"),
                null, null, null, null,
                null, null);
    }

    @Override
    protected void setupParams() {
        // Each parameter is registered before its list items below; HMC_C_PARTICLE and HMC_CS_TECH
        // are the only ones passed the extra argument 2.
        this.registerParam(HMC_C_MOULDING);
        this.registerParam(HMC_C_HERMETICITY);
        this.registerParam(HMC_C_PARTICLE, 2);
        this.registerParam(HMC_NB_WIRE);
        this.registerParam(HMC_N_TRACK);
        this.registerParam(HMC_N_LAYER);
        this.registerParam(HMC_PI_CLASS);
        this.registerParam(HMC_CS_TECH, 2);
        this.registerParam(HMC_CS_TYPE);
        this.registerParam(HMC_WIRING_TYPE);

        // The items of the moulding, particle, hermeticity, class, technology and type lists each
        // get a row in setupTables. The two wiring-type items have no table and are tested
        // directly in the thermal-cycling amplitudes.
        this.registerParamListItems(HMC_C_MOULDING,
                HMC_C_MOULDING_01, HMC_C_MOULDING_02, HMC_C_MOULDING_03, HMC_C_MOULDING_04);
        this.registerParamListItems(HMC_C_PARTICLE,
                HMC_C_PARTICLE_01, HMC_C_PARTICLE_02, HMC_C_PARTICLE_03, HMC_C_PARTICLE_04, HMC_C_PARTICLE_05);
        this.registerParamListItems(HMC_C_HERMETICITY,
                HMC_C_HERMETICITY_01, HMC_C_HERMETICITY_02, HMC_C_HERMETICITY_03);
        this.registerParamListItems(HMC_PI_CLASS,
                HMC_PI_CLASS_01, HMC_PI_CLASS_02, HMC_PI_CLASS_03, HMC_PI_CLASS_04,
                HMC_PI_CLASS_05, HMC_PI_CLASS_06, HMC_PI_CLASS_07);
        this.registerParamListItems(HMC_CS_TECH,
                HMC_CS_TECH_01, HMC_CS_TECH_02, HMC_CS_TECH_03, HMC_CS_TECH_04,
                HMC_CS_TECH_05, HMC_CS_TECH_06, HMC_CS_TECH_07);
        this.registerParamListItems(HMC_CS_TYPE,
                HMC_CS_TYPE_01, HMC_CS_TYPE_02, HMC_CS_TYPE_03, HMC_CS_TYPE_04, HMC_CS_TYPE_05);
        this.registerParamListItems(HMC_WIRING_TYPE,
                HMC_WIRING_TYPE_01, HMC_WIRING_TYPE_02);
    }

    @Override
    protected void setupTables() {
        // HMC_TABLE_CSENS gets no rows here. Each row below builds its condition from the
        // parameter code and the item's numeric value, so HMC_C_MOULDING_02 yields a condition on
        // HMC_C_MOULDING equal to that number, with the value 1.4.
        this.registerTable(HMC_TABLE_CSENS);
        this.registerTableRow(HMC_TABLE_C_MOULDING, HMC_C_MOULDING + " == " + HMC_C_MOULDING_01.getNumValue(), "1");
        this.registerTableRow(HMC_TABLE_C_MOULDING, HMC_C_MOULDING + " == " + HMC_C_MOULDING_02.getNumValue(), "1.4");
        this.registerTableRow(HMC_TABLE_C_MOULDING, HMC_C_MOULDING + " == " + HMC_C_MOULDING_03.getNumValue(), "1.6");
        this.registerTableRow(HMC_TABLE_C_MOULDING, HMC_C_MOULDING + " == " + HMC_C_MOULDING_04.getNumValue(), "2");
        // Particle factors do not rise with item order: 01 gives 0, 02 gives 0.5 and 03 gives 0.3,
        // so each row must stay paired with its own item rather than be ordered by value.
        this.registerTableRow(HMC_TABLE_C_PARTICLE, HMC_C_PARTICLE + " == " + HMC_C_PARTICLE_01.getNumValue(), "0");
        this.registerTableRow(HMC_TABLE_C_PARTICLE, HMC_C_PARTICLE + " == " + HMC_C_PARTICLE_02.getNumValue(), "0.5");
        this.registerTableRow(HMC_TABLE_C_PARTICLE, HMC_C_PARTICLE + " == " + HMC_C_PARTICLE_03.getNumValue(), "0.3");
        this.registerTableRow(HMC_TABLE_C_PARTICLE, HMC_C_PARTICLE + " == " + HMC_C_PARTICLE_04.getNumValue(), "1.5");
        this.registerTableRow(HMC_TABLE_C_PARTICLE, HMC_C_PARTICLE + " == " + HMC_C_PARTICLE_05.getNumValue(), "1");
        // The hermeticity factor runs from 0.05 for item 01 to 1 for item 03 and becomes the
        // hermeticity coefficient of the humidity wiring law.
        this.registerTableRow(HMC_TABLE_C_HERMETICITY, HMC_C_HERMETICITY + " == " + HMC_C_HERMETICITY_01.getNumValue(), "0.05");
        this.registerTableRow(HMC_TABLE_C_HERMETICITY, HMC_C_HERMETICITY + " == " + HMC_C_HERMETICITY_02.getNumValue(), "0.5");
        this.registerTableRow(HMC_TABLE_C_HERMETICITY, HMC_C_HERMETICITY + " == " + HMC_C_HERMETICITY_03.getNumValue(), "1");

        // Items 01 and 02 both give 1, then items 03 to 07 give 2 through 6; the factor multiplies
        // into the case-substrate lambda0.
        this.registerTableRow(HMC_CA_TABLE_PICLASS, HMC_PI_CLASS + " == " + HMC_PI_CLASS_01.getNumValue(), "1");
        this.registerTableRow(HMC_CA_TABLE_PICLASS, HMC_PI_CLASS + " == " + HMC_PI_CLASS_02.getNumValue(), "1");
        this.registerTableRow(HMC_CA_TABLE_PICLASS, HMC_PI_CLASS + " == " + HMC_PI_CLASS_03.getNumValue(), "2");
        this.registerTableRow(HMC_CA_TABLE_PICLASS, HMC_PI_CLASS + " == " + HMC_PI_CLASS_04.getNumValue(), "3");
        this.registerTableRow(HMC_CA_TABLE_PICLASS, HMC_PI_CLASS + " == " + HMC_PI_CLASS_05.getNumValue(), "4");
        this.registerTableRow(HMC_CA_TABLE_PICLASS, HMC_PI_CLASS + " == " + HMC_PI_CLASS_06.getNumValue(), "5");
        this.registerTableRow(HMC_CA_TABLE_PICLASS, HMC_PI_CLASS + " == " + HMC_PI_CLASS_07.getNumValue(), "6");

        // Each technology gets one row in each of seven tables: base rate L0S, exponent B on the
        // track count, the four gammas for the thermal, mechanical, humidity and chemical laws,
        // and the mechanical amplitude CMECH. For every technology the four gammas sum to 1, for
        // example 0.32+0.66+0.01+0.01 for item 01.
        final String csTechCondition01 = HMC_CS_TECH + " == " + HMC_CS_TECH_01.getNumValue();
        this.registerTableRow(HMC_CA_TABLE_L0S, csTechCondition01, "2.08*(10^-4)");
        this.registerTableRow(HMC_CA_TABLE_B, csTechCondition01, "0.93");
        this.registerTableRow(HMC_CA_TABLE_GTCY, csTechCondition01, "0.32");
        this.registerTableRow(HMC_CA_TABLE_GMECH, csTechCondition01, "0.66");
        this.registerTableRow(HMC_CA_TABLE_GRH, csTechCondition01, "0.01");
        this.registerTableRow(HMC_CA_TABLE_GCHEM, csTechCondition01, "0.01");
        // CMECH grows with the cavity area: with S_CAVITY at 4 it is 1+0.1*2 = 1.2.
        this.registerTableRow(HMC_CA_TABLE_CMECH, csTechCondition01, "1+(0.1*sqrt(" + S_CAVITY + "))");

        // Technology 02 repeats every value of technology 01.
        final String csTechCondition02 = HMC_CS_TECH + " == " + HMC_CS_TECH_02.getNumValue();
        this.registerTableRow(HMC_CA_TABLE_L0S, csTechCondition02, "2.08*(10^-4)");
        this.registerTableRow(HMC_CA_TABLE_B, csTechCondition02, "0.93");
        this.registerTableRow(HMC_CA_TABLE_GTCY, csTechCondition02, "0.32");
        this.registerTableRow(HMC_CA_TABLE_GMECH, csTechCondition02, "0.66");
        this.registerTableRow(HMC_CA_TABLE_GRH, csTechCondition02, "0.01");
        this.registerTableRow(HMC_CA_TABLE_GCHEM, csTechCondition02, "0.01");
        this.registerTableRow(HMC_CA_TABLE_CMECH, csTechCondition02, "1+(0.1*sqrt(" + S_CAVITY + "))");

        // Technologies 03 and 04 keep the base rate and exponent of 01 but split the gammas
        // differently.
        final String csTechCondition03 = HMC_CS_TECH + " == " + HMC_CS_TECH_03.getNumValue();
        this.registerTableRow(HMC_CA_TABLE_L0S, csTechCondition03, "2.08*(10^-4)");
        this.registerTableRow(HMC_CA_TABLE_B, csTechCondition03, "0.93");
        this.registerTableRow(HMC_CA_TABLE_GTCY, csTechCondition03, "0.6");
        this.registerTableRow(HMC_CA_TABLE_GMECH, csTechCondition03, "0.35");
        this.registerTableRow(HMC_CA_TABLE_GRH, csTechCondition03, "0.04");
        this.registerTableRow(HMC_CA_TABLE_GCHEM, csTechCondition03, "0.01");
        this.registerTableRow(HMC_CA_TABLE_CMECH, csTechCondition03, "1+(0.1*sqrt(" + S_CAVITY + "))");

        final String csTechCondition04 = HMC_CS_TECH + " == " + HMC_CS_TECH_04.getNumValue();
        this.registerTableRow(HMC_CA_TABLE_L0S, csTechCondition04, "2.08*(10^-4)");
        this.registerTableRow(HMC_CA_TABLE_B, csTechCondition04, "0.93");
        this.registerTableRow(HMC_CA_TABLE_GTCY, csTechCondition04, "0.3");
        this.registerTableRow(HMC_CA_TABLE_GMECH, csTechCondition04, "0.58");
        this.registerTableRow(HMC_CA_TABLE_GRH, csTechCondition04, "0.1");
        this.registerTableRow(HMC_CA_TABLE_GCHEM, csTechCondition04, "0.02");
        this.registerTableRow(HMC_CA_TABLE_CMECH, csTechCondition04, "1+(0.1*sqrt(" + S_CAVITY + "))");

        // Technologies 05 to 07 use a higher base rate of 5*(10^-4) and exponent 1, so the track
        // count enters linearly.
        final String csTechCondition05 = HMC_CS_TECH + " == " + HMC_CS_TECH_05.getNumValue();
        this.registerTableRow(HMC_CA_TABLE_L0S, csTechCondition05, "5*(10^-4)");
        this.registerTableRow(HMC_CA_TABLE_B, csTechCondition05, "1");
        this.registerTableRow(HMC_CA_TABLE_GTCY, csTechCondition05, "0.48");
        this.registerTableRow(HMC_CA_TABLE_GMECH, csTechCondition05, "0.5");
        this.registerTableRow(HMC_CA_TABLE_GRH, csTechCondition05, "0.01");
        this.registerTableRow(HMC_CA_TABLE_GCHEM, csTechCondition05, "0.01");
        this.registerTableRow(HMC_CA_TABLE_CMECH, csTechCondition05, "1+(0.1*sqrt(" + S_CAVITY + "))");

        final String csTechCondition06 = HMC_CS_TECH + " == " + HMC_CS_TECH_06.getNumValue();
        this.registerTableRow(HMC_CA_TABLE_L0S, csTechCondition06, "5*(10^-4)");
        this.registerTableRow(HMC_CA_TABLE_B, csTechCondition06, "1");
        this.registerTableRow(HMC_CA_TABLE_GTCY, csTechCondition06, "0.72");
        this.registerTableRow(HMC_CA_TABLE_GMECH, csTechCondition06, "0.18");
        this.registerTableRow(HMC_CA_TABLE_GRH, csTechCondition06, "0.09");
        this.registerTableRow(HMC_CA_TABLE_GCHEM, csTechCondition06, "0.01");
        // A flat CMECH of 1 for technologies 06 and 07 makes their mechanical amplitude
        // independent of S_CAVITY.
        this.registerTableRow(HMC_CA_TABLE_CMECH, csTechCondition06, "1");

        final String csTechCondition07 = HMC_CS_TECH + " == " + HMC_CS_TECH_07.getNumValue();
        this.registerTableRow(HMC_CA_TABLE_L0S, csTechCondition07, "5*(10^-4)");
        this.registerTableRow(HMC_CA_TABLE_B, csTechCondition07, "1");
        this.registerTableRow(HMC_CA_TABLE_GTCY, csTechCondition07, "0.6");
        this.registerTableRow(HMC_CA_TABLE_GMECH, csTechCondition07, "0.2");
        this.registerTableRow(HMC_CA_TABLE_GRH, csTechCondition07, "0.18");
        this.registerTableRow(HMC_CA_TABLE_GCHEM, csTechCondition07, "0.02");
        this.registerTableRow(HMC_CA_TABLE_CMECH, csTechCondition07, "1");

        // The type factor runs 0.25, 0.25, 0.5, 1 and 2.5 for types 01 to 05 and multiplies into
        // the case-substrate lambda0.
        this.registerTableRow(HMC_CA_TABLE_PITS, HMC_CS_TYPE + " == " + HMC_CS_TYPE_01.getNumValue(), "0.25");
        this.registerTableRow(HMC_CA_TABLE_PITS, HMC_CS_TYPE + " == " + HMC_CS_TYPE_02.getNumValue(), "0.25");
        this.registerTableRow(HMC_CA_TABLE_PITS, HMC_CS_TYPE + " == " + HMC_CS_TYPE_03.getNumValue(), "0.5");
        this.registerTableRow(HMC_CA_TABLE_PITS, HMC_CS_TYPE + " == " + HMC_CS_TYPE_04.getNumValue(), "1");
        this.registerTableRow(HMC_CA_TABLE_PITS, HMC_CS_TYPE + " == " + HMC_CS_TYPE_05.getNumValue(), "2.5");

        // The environment, zone and saline tables key on PollutionLevel numeric values rather than
        // on list items; together with the protection table they feed only the chemical law.
        this.registerTableRow(HMC_TABLE_PIENV, POLLUTION_ENV + " == " + LOW.getNumValue(), "1");
        this.registerTableRow(HMC_TABLE_PIENV, POLLUTION_ENV + " == " + MODERATE.getNumValue(), "1.5");
        this.registerTableRow(HMC_TABLE_PIENV, POLLUTION_ENV + " == " + HIGH.getNumValue(), "2");
        this.registerTableRow(HMC_TABLE_PIZONE, POLLUTION_ZONE + " == " + LOW.getNumValue(), "1");
        this.registerTableRow(HMC_TABLE_PIZONE, POLLUTION_ZONE + " == " + MODERATE.getNumValue(), "2");
        this.registerTableRow(HMC_TABLE_PIZONE, POLLUTION_ZONE + " == " + HIGH.getNumValue(), "4");
        // Saline pollution has rows for LOW and HIGH only.
        this.registerTableRow(HMC_TABLE_PISAL, POLLUTION_SALINE + " == " + LOW.getNumValue(), "1");
        this.registerTableRow(HMC_TABLE_PISAL, POLLUTION_SALINE + " == " + HIGH.getNumValue(), "2");

        // Protection maps hermetic to 0 and non-hermetic to 1 through the ProtectionLevel numeric
        // values.
        this.registerTableRow(HMC_TABLE_PIPROT, PROTECTION_LEVEL + " == " + ProtectionLevel.HERMETIC.getNumValue(), "0");
        this.registerTableRow(HMC_TABLE_PIPROT, PROTECTION_LEVEL + " == " + ProtectionLevel.NON_HERMETIC.getNumValue(), "1");
    }

    @Override
    protected void setupLaws() {
        /*
         + -.- WIRING / CA Family
         */
        final FidesExpression lambda0Wiring = FidesExpression.of("1.04*(10^-4)*(%s^0.93)", HMC_NB_WIRE);

        // Thermal cycling / Coffin-Manson Law Model
        final LawCoffinManson tCyclingCaseLaw = new LawCoffinManson();
        // lambda0Wiring is 1.04*(10^-4) times the wire count raised to 0.93, so one wire gives
        // 1.04*(10^-4). The same expression object is shared by both thermal-cycling wiring laws
        // and the mechanical wiring law.
        tCyclingCaseLaw.setLambda0(lambda0Wiring);
        // The amplitude compares the wiring type with item 01, while the solder-joint law below
        // compares it with item 02, so a given wiring type matches at most one of the two
        // thermal-cycling laws.
        tCyclingCaseLaw.setCAmplitude(FidesExpression.of("(%s==" + HMC_WIRING_TYPE_01.getNumValue() + ")", HMC_WIRING_TYPE));
        // The wiring gamma is 0.65 in both thermal-cycling laws and 0.35 in the Basquin wiring
        // law, so the two sum to 1.
        tCyclingCaseLaw.setCGamma(FidesExpression.of("0.65"));
        tCyclingCaseLaw.setCMoulding(FidesExpression.of(HMC_TABLE_C_MOULDING));
        tCyclingCaseLaw.setN0(FidesExpression.of("2"));
        tCyclingCaseLaw.setDeltaT0(FidesExpression.of("20"));
        tCyclingCaseLaw.setT0(FidesExpression.of("20"));
        tCyclingCaseLaw.setM(FidesExpression.of("4"));
        tCyclingCaseLaw.setEa(FidesExpression.of("0.122"));
        // The two thermal-cycling wiring laws share LawType.THERMAL_CYCLING and so carry the
        // distinct names LAW_TCY_CASE and LAW_TCY_SOLJOINT.
        this.registerLaw(tCyclingCaseLaw, LawType.THERMAL_CYCLING, "LAW_TCY_CASE");

        // Thermal cycling / Norris-Landzberg Law Model
        final LawNorrisLandzberg tCyclingSolJointLaw = new LawNorrisLandzberg();
        tCyclingSolJointLaw.setLambda0(lambda0Wiring);
        tCyclingSolJointLaw.setCAmplitude(FidesExpression.of("(%s==" + HMC_WIRING_TYPE_02.getNumValue() + ")", HMC_WIRING_TYPE));
        tCyclingSolJointLaw.setCGamma(FidesExpression.of("0.65"));
        tCyclingSolJointLaw.setCMoulding(FidesExpression.of(HMC_TABLE_C_MOULDING));
        tCyclingSolJointLaw.setN0(FidesExpression.of("2"));
        // Norris-Landzberg adds Theta0 2 and P 1/3 and uses m 1.9, where the Coffin-Manson wiring
        // law uses m 4; the other constants are the same.
        tCyclingSolJointLaw.setTheta0(FidesExpression.of("2"));
        tCyclingSolJointLaw.setP(FidesExpression.of("1/3"));
        tCyclingSolJointLaw.setDeltaT0(FidesExpression.of("20"));
        tCyclingSolJointLaw.setM(FidesExpression.of("1.9"));
        tCyclingSolJointLaw.setEa(FidesExpression.of("0.122"));
        tCyclingSolJointLaw.setT0(FidesExpression.of("20"));
        this.registerLaw(tCyclingSolJointLaw, LawType.THERMAL_CYCLING, "LAW_TCY_SOLJOINT");

        // Mechanical / Basquin law model
        final LawBasquin wiringMechaLaw = new LawBasquin();
        wiringMechaLaw.setLambda0(lambda0Wiring);
        // The amplitude comes from the particle table, so particle item 01 gives this law an
        // amplitude of 0.
        wiringMechaLaw.setCAmplitude(FidesExpression.of(HMC_TABLE_C_PARTICLE));
        wiringMechaLaw.setCGamma(FidesExpression.of("0.35"));
        wiringMechaLaw.setGrms0(FidesExpression.of("0.5"));
        wiringMechaLaw.setP(FidesExpression.of("1.5"));
        this.registerLaw(wiringMechaLaw, LawType.MECHANICAL, NAME_KEY_WIRING);

        // Humidity / Peck Law Model
        final LawPeck wiringRhLaw = new LawPeck();
        // The humidity wiring law has its own lambda0 of 7.01*(10^-7) times the wire count raised
        // to 2.41. For example, 10 wires give 7.01*(10^-7)*257, which is about 1.8*(10^-4).
        wiringRhLaw.setLambda0(FidesExpression.of("7.01*(10^-7)*(%s^2.41)", HMC_NB_WIRE));
        // The amplitude 1-IS_ON is 1 when IS_ON is 0 and 0 when it is 1; the case-substrate
        // humidity law uses the same form.
        wiringRhLaw.setCAmplitude(FidesExpression.of("(1-%s)", IS_ON));
        // This law sets a hermeticity coefficient and no gamma, while its case-substrate
        // counterpart sets a gamma and no hermeticity coefficient.
        wiringRhLaw.setCHermiticity(FidesExpression.of(HMC_TABLE_C_HERMETICITY));
        wiringRhLaw.setRh0(FidesExpression.of("70"));
        wiringRhLaw.setP(FidesExpression.of("4.4"));
        wiringRhLaw.setEa(FidesExpression.of("0.9"));
        wiringRhLaw.setT0(FidesExpression.of("20"));
        this.registerLaw(wiringRhLaw, LawType.HUMIDITY, NAME_KEY_WIRING);

        /*
         + -.- CASE - SUBSTRATE / CA Family
         */
        // Common lambda0 calculation
        final FidesExpression lambda0Cs = FidesExpression.of(
                "(%s*(%s^(1/2))*((%s^%s)/2)*%s*%s)*(%s/%s)",
                HMC_CA_TABLE_L0S, HMC_N_LAYER, HMC_N_TRACK, HMC_CA_TABLE_B, HMC_CA_TABLE_PICLASS, HMC_CA_TABLE_PITS, S_CAVITY, S_TOTAL_CAVITY);

        // Thermal cycling / Coffin-Manson Law Model
        final LawCoffinManson csTCyclingCaseLaw = new LawCoffinManson();
        // lambda0Cs is L0S * sqrt(N_LAYER) * (N_TRACK^B)/2 * PICLASS * PITS *
        // (S_CAVITY/S_TOTAL_CAVITY), with the eight codes filling the %s slots in order. Take
        // technology 05 (L0S 5*(10^-4), B 1), 4 layers, 10 tracks, class 01, type 01 and a cavity
        // equal to the total: this gives 5*(10^-4)*2*5*1*0.25*1 = 1.25*(10^-3). All four
        // case-substrate laws share this expression.
        csTCyclingCaseLaw.setLambda0(lambda0Cs);
        // Gamma is looked up per technology in GTCY. Only lambda0, gamma and the fixed constants
        // are set on this law.
        csTCyclingCaseLaw.setCGamma(FidesExpression.of(HMC_CA_TABLE_GTCY));
        csTCyclingCaseLaw.setN0(FidesExpression.of("2"));
        csTCyclingCaseLaw.setDeltaT0(FidesExpression.of("20"));
        csTCyclingCaseLaw.setT0(FidesExpression.of("20"));
        csTCyclingCaseLaw.setM(FidesExpression.of("4"));
        csTCyclingCaseLaw.setEa(FidesExpression.of("0.122"));
        this.registerLaw(csTCyclingCaseLaw, LawType.THERMAL_CYCLING, NAME_KEY_CASE_SUBSTRATE);

        // Mechanical / Basquin law model
        final LawBasquin csMechaLaw = new LawBasquin();
        csMechaLaw.setLambda0(lambda0Cs);
        // Both the amplitude and the gamma come from the technology tables, with the same Grms0 of
        // 0.5 and exponent of 1.5 as the Basquin wiring law.
        csMechaLaw.setCAmplitude(FidesExpression.of(HMC_CA_TABLE_CMECH));
        csMechaLaw.setCGamma(FidesExpression.of(HMC_CA_TABLE_GMECH));
        csMechaLaw.setGrms0(FidesExpression.of("0.5"));
        csMechaLaw.setP(FidesExpression.of("1.5"));
        this.registerLaw(csMechaLaw, LawType.MECHANICAL, NAME_KEY_CASE_SUBSTRATE);

        // Humidity / Peck Law Model
        final LawPeck csRhLaw = new LawPeck();
        csRhLaw.setLambda0(lambda0Cs);
        csRhLaw.setCAmplitude(FidesExpression.of("(1-%s)", IS_ON));
        // The gamma comes from GRH; RH0 70, exponent 4.4, Ea 0.9 and T0 20 match the Peck wiring
        // law.
        csRhLaw.setCGamma(FidesExpression.of(HMC_CA_TABLE_GRH));
        csRhLaw.setRh0(FidesExpression.of("70"));
        csRhLaw.setP(FidesExpression.of("4.4"));
        csRhLaw.setEa(FidesExpression.of("0.9"));
        csRhLaw.setT0(FidesExpression.of("20"));
        this.registerLaw(csRhLaw, LawType.HUMIDITY, NAME_KEY_CASE_SUBSTRATE);

        // Chemical model
        final LawChemical csChemLaw = new LawChemical();
        // The chemical law takes lambda0Cs, the GCHEM gamma and the zone, protection, environment
        // and saline tables.
        csChemLaw.setLambda0(lambda0Cs);
        csChemLaw.setCGamma(FidesExpression.of(HMC_CA_TABLE_GCHEM));
        csChemLaw.setPiZone(FidesExpression.of(HMC_TABLE_PIZONE));
        csChemLaw.setPiProtection(FidesExpression.of(HMC_TABLE_PIPROT));
        csChemLaw.setPiEnv(FidesExpression.of(HMC_TABLE_PIENV));
        csChemLaw.setPiSaline(FidesExpression.of(HMC_TABLE_PISAL));
        // It is the only law in this file registered with a null name.
        this.registerLaw(csChemLaw, LawType.CHEMICAL, null);
    }
}
