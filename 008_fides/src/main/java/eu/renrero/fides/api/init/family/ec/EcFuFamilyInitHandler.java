/*
 * Sets up the ec_fu family's reliability model. setupFamily registers the family under the ELEC
 * macro-family with a base expression and named factor codes. setupParams declares the rated and
 * applied current inputs. setupTables fills four lookup tables keyed by pollution or protection
 * level. setupLaws builds five laws whose expression text names those param and table codes, so
 * the codes used in the tables, the params and the laws must stay identical.
 */
package eu.renrero.fides.api.init.family.ec;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.constants.FidesParamCode;
import eu.renrero.fides.constants.LawType;
import eu.renrero.fides.constants.MacroFamily;
import eu.renrero.fides.constants.PollutionLevel;
import eu.renrero.fides.constants.ProtectionLevel;
import eu.renrero.fides.item.FidesExpression;
import eu.renrero.fides.persistence.model.law.LawBasquin;
import eu.renrero.fides.persistence.model.law.LawChemical;
import eu.renrero.fides.persistence.model.law.LawEyring;
import eu.renrero.fides.persistence.model.law.LawNorrisLandzberg;
import eu.renrero.fides.persistence.model.law.LawPeck;

public class EcFuFamilyInitHandler extends AbstractEcFamilyInitHandler {

    public EcFuFamilyInitHandler(StandardFamilyDBInitializer familyDBInitializer) {
        super(familyDBInitializer);
    }

    @Override
    protected void setupFamily() {
        // The base expression is the constant 5.90, the three strings name factor codes, and the
        // trailing nulls fill the remaining positional slots.
        registerFamily(MacroFamily.ELEC, "ec_fu", FidesExpression.of("5.90"),
            null, "pi_plac", "pi_pm_ec_fu", null, null, null
        );
    }

    @Override
    protected void setupParams() {
        // Both currents feed the ratio in formula G of the thermo-electrical law, so these codes
        // must match the ones used there.
        registerParam(FidesParamCode.EC_I_RATED, 2);
        registerParam(FidesParamCode.EC_I_APPLIED);
    }

    @Override
    protected void setupTables() {
        // Pi_env
        registerTableRow(FidesParamCode.EC_FU_TABLE_PI_ENV, FidesParamCode.POLLUTION_ENV + " == " + PollutionLevel.LOW.getNumValue(),
            "1");
        registerTableRow(FidesParamCode.EC_FU_TABLE_PI_ENV, FidesParamCode.POLLUTION_ENV + " == " + PollutionLevel.MODERATE.getNumValue(),
            "1.5");
        registerTableRow(FidesParamCode.EC_FU_TABLE_PI_ENV, FidesParamCode.POLLUTION_ENV + " == " + PollutionLevel.HIGH.getNumValue(),
            "2");
        // Pi_zone
        registerTableRow(FidesParamCode.EC_FU_TABLE_PI_ZONE, FidesParamCode.POLLUTION_ZONE + " == " + PollutionLevel.LOW.getNumValue(),
            "1");
        registerTableRow(FidesParamCode.EC_FU_TABLE_PI_ZONE, FidesParamCode.POLLUTION_ZONE + " == " + PollutionLevel.MODERATE.getNumValue(),
            "2");
        registerTableRow(FidesParamCode.EC_FU_TABLE_PI_ZONE, FidesParamCode.POLLUTION_ZONE + " == " + PollutionLevel.HIGH.getNumValue(),
            "4");
        // Pi_sal
        registerTableRow(FidesParamCode.EC_FU_TABLE_PI_SAL, FidesParamCode.POLLUTION_SALINE + " == " + PollutionLevel.LOW.getNumValue(),
            "1");
        registerTableRow(FidesParamCode.EC_FU_TABLE_PI_SAL, FidesParamCode.POLLUTION_SALINE + " == " + PollutionLevel.HIGH.getNumValue(),
            "2");

        // Pi_prot
        registerTableRow(FidesParamCode.EC_FU_TABLE_PI_PROT, FidesParamCode.PROTECTION_LEVEL + " == " + ProtectionLevel.HERMETIC.getNumValue(),
            "0");
        registerTableRow(FidesParamCode.EC_FU_TABLE_PI_PROT, FidesParamCode.PROTECTION_LEVEL + " == " + ProtectionLevel.NON_HERMETIC.getNumValue(),
            "1");
    }

    @Override
    protected void setupLaws() {
        LawEyring thermoElecLaw = new LawEyring();
        thermoElecLaw.setLambda0(FidesExpression.of("0.5"));
        thermoElecLaw.setFormulaF(FidesExpression.of("0.13"));
        // G grows with the load ratio. Applied 0.4 over rated 1 gives (1.25*0.4)^1.5 = 0.5^1.5 ≈
        // 0.354, and at 80% of rated the base is exactly 1, so G is 1.
        thermoElecLaw.setFormulaG(FidesExpression.of("((1/0.8)*(%s/%s))^1.5", FidesParamCode.EC_I_APPLIED, FidesParamCode.EC_I_RATED));
        // The amplitude here is IS_ON, while the humidity law uses 1-IS_ON. With IS_ON at 1 this
        // law counts and humidity gets 0; at 0 the roles swap.
        thermoElecLaw.setCAmplitude(FidesExpression.of(FidesParamCode.IS_ON));
        thermoElecLaw.setEa(FidesExpression.of("0.15"));
        thermoElecLaw.setFormulaD(FidesExpression.of("1/293"));
        // E is 1 over the ambient temperature plus 273, so at an ambient of 20 it equals D's
        // 1/293.
        thermoElecLaw.setFormulaE(FidesExpression.of("1/(%s+273)", FidesParamCode.T_AMBIENT));
        registerLaw(thermoElecLaw, LawType.THERMO_ELEC, null);

        LawNorrisLandzberg tCyclingLaw = new LawNorrisLandzberg();
        tCyclingLaw.setLambda0(FidesExpression.of("0.5"));
        tCyclingLaw.setFormulaA(FidesExpression.of("0.51"));
        tCyclingLaw.setN0(FidesExpression.of("2"));
        tCyclingLaw.setTheta0(FidesExpression.of("2"));
        tCyclingLaw.setP(FidesExpression.of("1/3"));
        tCyclingLaw.setDeltaT0(FidesExpression.of("20"));
        tCyclingLaw.setM(FidesExpression.of("1.9"));
        tCyclingLaw.setEa(FidesExpression.of("0.122"));
        tCyclingLaw.setT0(FidesExpression.of("20"));
        registerLaw(tCyclingLaw, LawType.THERMAL_CYCLING, null);

        LawBasquin mechaLaw = new LawBasquin();
        mechaLaw.setLambda0(FidesExpression.of("0.5"));
        mechaLaw.setGrms0(FidesExpression.of("0.5"));
        mechaLaw.setFormulaB(FidesExpression.of("0.06"));
        mechaLaw.setP(FidesExpression.of("1.5"));
        registerLaw(mechaLaw, LawType.MECHANICAL, null);

        LawPeck rhLaw = new LawPeck();
        rhLaw.setLambda0(FidesExpression.of("0.5"));
        rhLaw.setCAmplitude(FidesExpression.of("(1-%s)", FidesParamCode.IS_ON));
        rhLaw.setRh0(FidesExpression.of("70"));
        rhLaw.setFormulaB(FidesExpression.of("0.24"));
        rhLaw.setP(FidesExpression.of("4.4"));
        rhLaw.setEa(FidesExpression.of("0.9"));
        rhLaw.setT0(FidesExpression.of("20"));
        registerLaw(rhLaw, LawType.HUMIDITY, null);

        LawChemical chLaw = new LawChemical();
        chLaw.setLambda0(FidesExpression.of("0.5"));
        chLaw.setFormulaA(FidesExpression.of("0.06"));
        // The four factors are table codes, so each resolves through the rows registered in
        // setupTables.
        chLaw.setPiEnv(FidesExpression.of(FidesParamCode.EC_FU_TABLE_PI_ENV));
        chLaw.setPiProtection(FidesExpression.of(FidesParamCode.EC_FU_TABLE_PI_PROT));
        chLaw.setPiSaline(FidesExpression.of(FidesParamCode.EC_FU_TABLE_PI_SAL));
        chLaw.setPiZone(FidesExpression.of(FidesParamCode.EC_FU_TABLE_PI_ZONE));
        registerLaw(chLaw, LawType.CHEMICAL, null);
    }
}
