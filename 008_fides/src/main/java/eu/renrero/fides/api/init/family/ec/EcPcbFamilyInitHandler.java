/*
 * Registers the "ec_pcb" electrical family. It defines two list parameters (class and technology)
 * and two numeric ones (layer and mount counts). Lookup tables are keyed on those parameters and
 * on the pollution, protection and ambient temperature values. Four laws (thermal cycling,
 * mechanical, humidity and chemical) all take one shared lambda0 expression, which multiplies the
 * layer, mount, class and technology factors. Each law adds its own constant and the piTV
 * temperature factor. The chemical law also reads the zone, protection, environment and saline
 * tables.
 */
package eu.renrero.fides.api.init.family.ec;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.constants.LawType;
import eu.renrero.fides.constants.MacroFamily;
import eu.renrero.fides.constants.PollutionLevel;
import eu.renrero.fides.constants.ProtectionLevel;
import eu.renrero.fides.item.FidesExpression;
import eu.renrero.fides.persistence.model.law.LawBasquin;
import eu.renrero.fides.persistence.model.law.LawChemical;
import eu.renrero.fides.persistence.model.law.LawNorrisLandzberg;
import eu.renrero.fides.persistence.model.law.LawPeck;

import static eu.renrero.fides.constants.FidesParamCode.*;
import static eu.renrero.fides.constants.FidesParamListItemCode.*;
import static eu.renrero.fides.item.FidesExpression.of;

public class EcPcbFamilyInitHandler extends AbstractEcFamilyInitHandler {

    public EcPcbFamilyInitHandler(StandardFamilyDBInitializer familyDBInitializer) {
        super(familyDBInitializer);
    }

    /**
     * Computes 5e-4 * sqrt(layers) * (mounts/2) * piClass * piTechno; for 4 layers, 2 mounts,
     * class 03 and technology 02 that is 5e-4*2*1*2*0.5 = 0.001.
     */
    private final static FidesExpression lambda0 = of("(5*(10^(-4))) * (%s^(1/2)) * (%s/2) * %s * %s", EC_N_LAYER, EC_N_MOUNT, EC_PCB_TABLE_PI_CLASS, EC_PCB_TABLE_PI_TECHNO); // str

    @Override
    protected void setupFamily() {
        // Registers the family code "ec_pcb" with constant expressions 5.55 and 1; the remaining
        // slots are null.
        registerFamily(
                MacroFamily.ELEC,
                "ec_pcb",
                of("5.55"),
                of("1"),
                null,
                "pi_pm_ec_pcb",
                null,
                null,
                null);
    }

    @Override
    protected void setupParams() {
        // Class has seven list items and technology four, and each item is matched by exactly one
        // table row below.
        registerParam(EC_PCB_CLASS, 2);
        registerParam(EC_PCB_TECHNOLOGY, 2);
        registerParam(EC_N_LAYER);
        registerParam(EC_N_MOUNT);

        registerParamListItems(EC_PCB_CLASS, EC_PCB_CLASS_01, EC_PCB_CLASS_02, EC_PCB_CLASS_03, EC_PCB_CLASS_04, EC_PCB_CLASS_05, EC_PCB_CLASS_06, EC_PCB_CLASS_07);
        registerParamListItems(EC_PCB_TECHNOLOGY, EC_PCB_TECH_01, EC_PCB_TECH_02, EC_PCB_TECH_03, EC_PCB_TECH_04);
    }

    @Override
    protected void setupTables() {

        // table piTechno
        String condition = EC_PCB_TECHNOLOGY + " == " + EC_PCB_TECH_01.getNumValue();
        registerTableRow(EC_PCB_TABLE_PI_TECHNO, condition, "0.25");
        condition = EC_PCB_TECHNOLOGY + " == " + EC_PCB_TECH_02.getNumValue();
        registerTableRow(EC_PCB_TABLE_PI_TECHNO, condition, "0.5");
        condition = EC_PCB_TECHNOLOGY + " == " + EC_PCB_TECH_03.getNumValue();
        registerTableRow(EC_PCB_TABLE_PI_TECHNO, condition, "1");
        condition = EC_PCB_TECHNOLOGY + " == " + EC_PCB_TECH_04.getNumValue();
        registerTableRow(EC_PCB_TABLE_PI_TECHNO, condition, "2.5");

        // table piClass
        condition = EC_PCB_CLASS + " == " + EC_PCB_CLASS_01.getNumValue();
        registerTableRow(EC_PCB_TABLE_PI_CLASS, condition, "1");
        condition = EC_PCB_CLASS + " == " + EC_PCB_CLASS_02.getNumValue();
        // Classes 01 and 02 share the factor 1; from class 03 onward the factor rises by one per
        // class.
        registerTableRow(EC_PCB_TABLE_PI_CLASS, condition, "1");
        condition = EC_PCB_CLASS + " == " + EC_PCB_CLASS_03.getNumValue();
        registerTableRow(EC_PCB_TABLE_PI_CLASS, condition, "2");
        condition = EC_PCB_CLASS + " == " + EC_PCB_CLASS_04.getNumValue();
        registerTableRow(EC_PCB_TABLE_PI_CLASS, condition, "3");
        condition = EC_PCB_CLASS + " == " + EC_PCB_CLASS_05.getNumValue();
        registerTableRow(EC_PCB_TABLE_PI_CLASS, condition, "4");
        condition = EC_PCB_CLASS + " == " + EC_PCB_CLASS_06.getNumValue();
        registerTableRow(EC_PCB_TABLE_PI_CLASS, condition, "5");
        condition = EC_PCB_CLASS + " == " + EC_PCB_CLASS_07.getNumValue();
        registerTableRow(EC_PCB_TABLE_PI_CLASS, condition, "6");

        // table piEnv
        registerTableRow(EC_PCB_TABLE_PI_ENV, POLLUTION_ENV + " == " + PollutionLevel.LOW.getNumValue(), "1");
        registerTableRow(EC_PCB_TABLE_PI_ENV, POLLUTION_ENV + " == " + PollutionLevel.MODERATE.getNumValue(), "1.5");
        registerTableRow(EC_PCB_TABLE_PI_ENV, POLLUTION_ENV + " == " + PollutionLevel.HIGH.getNumValue(), "2");

        // table piZone
        registerTableRow(EC_PCB_TABLE_PI_ZONE, POLLUTION_ZONE + " == " + PollutionLevel.LOW.getNumValue(), "1");
        registerTableRow(EC_PCB_TABLE_PI_ZONE, POLLUTION_ZONE + " == " + PollutionLevel.MODERATE.getNumValue(), "2");
        registerTableRow(EC_PCB_TABLE_PI_ZONE, POLLUTION_ZONE + " == " + PollutionLevel.HIGH.getNumValue(), "4");

        // table piSaline
        registerTableRow(EC_PCB_TABLE_PI_SALINE, POLLUTION_SALINE + " == " + PollutionLevel.LOW.getNumValue(), "1");
        registerTableRow(EC_PCB_TABLE_PI_SALINE, POLLUTION_SALINE + " == " + PollutionLevel.HIGH.getNumValue(), "2");

        // table piProtection
        registerTableRow(EC_PCB_TABLE_PI_PROT, PROTECTION_LEVEL + " == " + ProtectionLevel.HERMETIC.getNumValue(), "0");
        registerTableRow(EC_PCB_TABLE_PI_PROT, PROTECTION_LEVEL + " == " + ProtectionLevel.NON_HERMETIC.getNumValue(), "1");

        // Table piTV
        registerTableRow(EC_PCB_TABLE_PI_TV, T_AMBIENT + " <= 110 ", "1");
        // The expression text is built by concatenation; at 115 °C it evaluates to exp(0.2*5) =
        // exp(1), about 2.72.
        registerTableRow(EC_PCB_TABLE_PI_TV, T_AMBIENT + " > 110 ", "exp(0.2*(" + T_AMBIENT + "-110))");
    }

    @Override
    protected void setupLaws() {
        // Norris-Landzberg law
        var thermalCyclingLaw = new LawNorrisLandzberg();
        thermalCyclingLaw.setLambda0(lambda0); // expression
        // The constants of the four laws (0.6 here, then 0.2, 0.18 and 0.02 below) add up to 1,
        // and each law pairs its constant with the piTV factor.
        thermalCyclingLaw.setFormulaA(of("0.6")); // str
        thermalCyclingLaw.setFormulaB(of(EC_PCB_TABLE_PI_TV)); // expression
        thermalCyclingLaw.setN0(of("2")); // float
        thermalCyclingLaw.setTheta0(of("2")); // float
        thermalCyclingLaw.setP(of("1/3")); // str
        thermalCyclingLaw.setDeltaT0(of("20")); // float
        thermalCyclingLaw.setM(of("1.9")); // float
        thermalCyclingLaw.setEa(of("0.122")); // float
        thermalCyclingLaw.setT0(of("20")); // float
        // Registered without a name, since this family has only one thermal-cycling law.
        registerLaw(thermalCyclingLaw, LawType.THERMAL_CYCLING, null);

        // Basquin law
        var mechanicalLaw = new LawBasquin();
        mechanicalLaw.setLambda0(lambda0); // expression
        mechanicalLaw.setFormulaA(of("0.2")); // str
        mechanicalLaw.setFormulaB(of(EC_PCB_TABLE_PI_TV)); // expression
        mechanicalLaw.setGrms0(of("0.5")); // float
        mechanicalLaw.setP(of("1.5")); // float
        registerLaw(mechanicalLaw, LawType.MECHANICAL, null);

        // Peck law
        var humidityLaw = new LawPeck();
        humidityLaw.setLambda0(lambda0); // expression
        humidityLaw.setFormulaA(of("0.18")); // str
        humidityLaw.setFormulaB(of(EC_PCB_TABLE_PI_TV)); // expression
        humidityLaw.setRh0(of("70")); // float
        humidityLaw.setP(of("4.4")); // float
        humidityLaw.setEa(of("0.8")); // float
        humidityLaw.setT0(of("20")); // float
        registerLaw(humidityLaw, LawType.HUMIDITY, null);

        // Chemical law - piZone / piProtection / piEnv / piSaline
        var chemicalLaw = new LawChemical();
        chemicalLaw.setLambda0(lambda0); // expression
        // The chemical law holds its constant in cAmplitude and puts piTV in formulaA, unlike the
        // other three laws.
        chemicalLaw.setCAmplitude(of("0.02")); // float
        chemicalLaw.setFormulaA(of(EC_PCB_TABLE_PI_TV)); // expression
        // Each pi factor is read from the table of the same name filled in setupTables.
        chemicalLaw.setPiZone(of(EC_PCB_TABLE_PI_ZONE)); // float
        chemicalLaw.setPiProtection(of(EC_PCB_TABLE_PI_PROT)); // float
        chemicalLaw.setPiEnv(of(EC_PCB_TABLE_PI_ENV)); // float
        chemicalLaw.setPiSaline(of(EC_PCB_TABLE_PI_SALINE)); // float
        registerLaw(chemicalLaw, LawType.CHEMICAL, null);

    }

}
