/*
 * Defines the reliability laws shared by the PC families and leaves each subclass to supply only
 * the values that differ. setupFamily registers the family under MacroFamily.PARTS. setupLaws
 * builds five laws from the abstract getters plus fixed constants: an Arrhenius thermal law,
 * Coffin-Manson (case) and Norris-Landzberg (solder joint) cycling laws, a Peck humidity law and a
 * Basquin vibration law. setupHMCModifications then looks the thermal law up by class, type and a
 * null key and attaches an alternative formulaD to it; if that law is not found, the modifier is
 * skipped.
 */
package eu.renrero.fides.api.init.family.pc;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.api.init.family.StandardFamilyInitHandler;
import eu.renrero.fides.constants.FidesParamCode;
import eu.renrero.fides.constants.LawClass;
import eu.renrero.fides.constants.LawType;
import eu.renrero.fides.constants.MacroFamily;
import eu.renrero.fides.item.FidesExpression;
import eu.renrero.fides.persistence.model.law.LawArrhenius;
import eu.renrero.fides.persistence.model.law.LawBasquin;
import eu.renrero.fides.persistence.model.law.LawCoffinManson;
import eu.renrero.fides.persistence.model.law.LawNorrisLandzberg;
import eu.renrero.fides.persistence.model.law.LawPeck;

/**
 * Abstract family initializer shared by the PC families
 */
public abstract class AbstractPcFamilyInitHandler extends StandardFamilyInitHandler {

    protected AbstractPcFamilyInitHandler(StandardFamilyDBInitializer familyDBInitializer) {
        super(familyDBInitializer);
    }

    /**
     * Identifier handed to registerFamily; each subclass returns its own fixed code.
     */
    protected abstract String getFamilyCode();

    /*Sensitivity coefficient*/
    protected abstract FidesExpression getCSensitivity();

    /*Thermal Law Lambda0*/
    protected abstract FidesExpression getLambda0Th();

    /* Constant Failure Rate*/
    protected abstract FidesExpression getLambdaEcw();

    /*Thermal Law Ea*/
    protected abstract FidesExpression getEaTh();

    /*Thermal Law To*/
    protected abstract FidesExpression getTO();

    /*Thermal Law ΔT*/
    protected abstract FidesExpression getDeltaT();

    /*Thermal Law α*/
    protected abstract FidesExpression getAlpha();

    /*RH_Law Lambda0*/
    protected abstract FidesExpression getLambda0Rh();

    /*RH_Law Ea*/
    protected abstract FidesExpression getEaRh();

    /*Cycling temperature (case) Law Lambda0*/
    protected abstract  FidesExpression getLambda0TCyB();

    /*Cycling temperature (case) Law m*/
    protected abstract FidesExpression getMB();

    /*Cycling temperature (solder joint) Law Lambda0*/
    protected abstract  FidesExpression getLambda0TCyJB();

    /*Cycling temperature (solder joint) Law m*/
    protected abstract FidesExpression getMJB();

    /*Mechanical vibration Law Lambda0*/
    protected abstract FidesExpression getLambda0Mech();

    /*Mechanical vibration Law n*/
    protected abstract FidesExpression getN();


    @Override
    protected void setupFamily() {
        // Passes the family code, the sensitivity coefficient, the string codes "pi_plac" and
        // "pi_pm_pc" and the constant failure rate, and leaves the other slots null.
        registerFamily(MacroFamily.PARTS, getFamilyCode(), getCSensitivity(), null,
                "pi_plac", "pi_pm_pc", null, null, null, getLambdaEcw());
    }

    @Override
    protected void setupLaws() {
        LawArrhenius thermicalLaw = new LawArrhenius();
        thermicalLaw.setLambda0(getLambda0Th());
        thermicalLaw.setEa(getEaTh());
        // With getTO() returning 20, this becomes 1/(273+(20)), that is 1/293.
        thermicalLaw.setFormulaC(FidesExpression.of("1/(273+("+getTO()+"))"));
        // Both placeholders take T_AMBIENT, and getDeltaT() and getAlpha() are wrapped in
        // parentheses so a compound subclass expression stays grouped. For example, ΔT 10 and α 0
        // give 1/(T_AMBIENT+((10)*exp(-(0)*T_AMBIENT))+273) = 1/(T_AMBIENT+283).
        thermicalLaw.setFormulaD(FidesExpression.of("1/(%s+((" + getDeltaT() +")*exp(-(" + getAlpha() +")*%s))+273)",FidesParamCode.T_AMBIENT,FidesParamCode.T_AMBIENT));
        // Only one THERMAL law is registered, so it needs no key; setupHMCModifications finds it
        // with the same null key.
        registerLaw(thermicalLaw, LawType.THERMAL, null);


        // Only lambda0 and m come from the subclass; N0, ΔT0, T0 and Ea are the same for every PC
        // family.
        LawCoffinManson tCyclingCaseLaw = new LawCoffinManson();
        tCyclingCaseLaw.setLambda0(getLambda0TCyB());
        tCyclingCaseLaw.setN0(FidesExpression.of("2"));
        tCyclingCaseLaw.setDeltaT0(FidesExpression.of("20"));
        tCyclingCaseLaw.setT0(FidesExpression.of("20"));
        tCyclingCaseLaw.setM(getMB());
        tCyclingCaseLaw.setEa(FidesExpression.of("0.122"));
        // Both cycling laws share LawType.THERMAL_CYCLING, so this string key is what keeps them
        // apart.
        registerLaw(tCyclingCaseLaw, LawType.THERMAL_CYCLING, "LAW_TCY_CASE");

        // The solder-joint law adds θ0 = 2 and p = 1/3 to the same fixed constants as the case
        // law.
        LawNorrisLandzberg tCyclingSolJointLaw = new LawNorrisLandzberg();
        tCyclingSolJointLaw.setLambda0(getLambda0TCyJB());
        tCyclingSolJointLaw.setN0(FidesExpression.of("2"));
        tCyclingSolJointLaw.setTheta0(FidesExpression.of("2"));
        tCyclingSolJointLaw.setP(FidesExpression.of("1/3"));
        tCyclingSolJointLaw.setDeltaT0(FidesExpression.of("20"));
        tCyclingSolJointLaw.setM(getMJB());
        tCyclingSolJointLaw.setEa(FidesExpression.of("0.122"));
        tCyclingSolJointLaw.setT0(FidesExpression.of("20"));
        registerLaw(tCyclingSolJointLaw, LawType.THERMAL_CYCLING, "LAW_TCY_SOLJOINT");

        // RH0 70, p 4.4 and T0 20 are fixed; only lambda0 and Ea vary by family.
        LawPeck rhLaw = new LawPeck();
        rhLaw.setLambda0(getLambda0Rh());
        rhLaw.setRh0(FidesExpression.of("70"));
        rhLaw.setP(FidesExpression.of("4.4"));
        rhLaw.setEa(getEaRh());
        rhLaw.setT0(FidesExpression.of("20"));
        registerLaw(rhLaw, LawType.HUMIDITY, null);

        // Grms0 is fixed at 0.5, and the subclass's getN() becomes the exponent p.
        LawBasquin mechaLaw = new LawBasquin();
        mechaLaw.setLambda0(getLambda0Mech());
        mechaLaw.setGrms0(FidesExpression.of("0.5"));
        mechaLaw.setP(getN());
        registerLaw(mechaLaw, LawType.MECHANICAL, null);
    }

    @Override
    protected void setupHMCModifications() {

        // The lookup asks for LawClass.ARRHENIUS, which matches the cast; a null result means no
        // such thermal law was registered.
        LawArrhenius lawArrhenius = (LawArrhenius) getRegisteredLaw(LawClass.ARRHENIUS, LawType.THERMAL, null);
        if (lawArrhenius != null) {
            // Replaces formulaD with 1/(T_AMBIENT+ΔT+HMC_DELTA_T_HM+273), which drops the
            // exp(-α·T_AMBIENT) factor. For example, T_AMBIENT 25, ΔT 10 and HMC_DELTA_T_HM 5 give
            // 1/313.
            registerLawModifier(lawArrhenius, "formulaD",
                    FidesExpression.of("1"),
                    FidesExpression.of("1/(%s+" + getDeltaT() + "+%s+273)", FidesParamCode.T_AMBIENT, FidesParamCode.HMC_DELTA_T_HM)
            );
        }
        // The base class's own HMC handling runs after the PC-specific modifier has been
        // registered.
        super.setupHMCModifications();
    }
}
