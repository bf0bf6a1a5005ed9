/*
 * Defines the "ec_ac" electrical family. It registers the family, a two-valued type choice and two
 * voltage inputs. It then adds lookup table rows filtered on that type and three laws:
 * thermo-electrical, thermal cycling and mechanical. The laws name table codes rather than fixed
 * numbers, so their base rates and gammas follow whichever type row the filter matches.
 */
package eu.renrero.fides.api.init.family.ec;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.constants.FidesParamCode;
import eu.renrero.fides.constants.FidesParamListItemCode;
import eu.renrero.fides.constants.LawType;
import eu.renrero.fides.constants.MacroFamily;
import eu.renrero.fides.item.FidesExpression;
import eu.renrero.fides.persistence.model.law.LawBasquin;
import eu.renrero.fides.persistence.model.law.LawEyring;
import eu.renrero.fides.persistence.model.law.LawNorrisLandzberg;

public class EcAcFamilyInitHandler
extends AbstractEcFamilyInitHandler {

    public EcAcFamilyInitHandler(StandardFamilyDBInitializer familyDBInitializer) {
        super(familyDBInitializer);
    }

    @Override
    protected void setupFamily() {
        // The third argument is the sensitivity table code, not a constant, so the family value
        // comes from the rows added in setupTables; both types map to 6.7 there.
        this.registerFamily(
                MacroFamily.ELEC, "ec_ac",
                FidesExpression.of(FidesParamCode.EC_AC_TABLE_C_SENSITIVITY),
                null,
                "pi_plac",
                "pi_pm_ec_ac",
                null, null, null);
    }

    @Override
    protected void setupParams() {
        this.registerParam(FidesParamCode.EC_AC_TYPE, 2);
        this.registerParam(FidesParamCode.EC_V_RATED, 2);
        // EC_V_APPLIED and EC_V_RATED feed the voltage ratio in the thermo-electrical formula G.
        this.registerParam(FidesParamCode.EC_V_APPLIED);
        // The list has exactly two items, and setupTables adds filtered rows for both of them.
        this.registerParamListItems(
                FidesParamCode.EC_AC_TYPE,
                FidesParamListItemCode.EC_AC_TYPE_01,
                FidesParamListItemCode.EC_AC_TYPE_02
        );
    }

    @Override
    protected void setupTables() {
        // Each filter is the text "<param code> == <item number>", built by string concatenation.
        // Both sensitivity rows carry 6.7, so the sensitivity is the same for either type.
        this.registerTableRow(
                FidesParamCode.EC_AC_TABLE_C_SENSITIVITY,
                FidesParamCode.EC_AC_TYPE + " == "
                        + FidesParamListItemCode.EC_AC_TYPE_01.getNumValue(),
                "6.7"
        );
        this.registerTableRow(
                FidesParamCode.EC_AC_TABLE_C_SENSITIVITY,
                FidesParamCode.EC_AC_TYPE + " == "
                        + FidesParamListItemCode.EC_AC_TYPE_02.getNumValue(),
                "6.7"
        );

        // The filter is reassigned further down, so the six rows right after each assignment
        // belong to that type. Moving a row across the reassignment would file it under the other
        // type.
        String filter = FidesParamCode.EC_AC_TYPE + " == "
                + FidesParamListItemCode.EC_AC_TYPE_01.getNumValue();
        this.registerTableRow(FidesParamCode.EC_AC_TABLE_L0_CAP, filter, "0.21");
        this.registerTableRow(FidesParamCode.EC_AC_TABLE_EA,     filter, "0.40");
        this.registerTableRow(FidesParamCode.EC_AC_TABLE_S_REF,  filter, "0.5");
        this.registerTableRow(FidesParamCode.EC_AC_TABLE_G_THEL, filter, "0.85");
        this.registerTableRow(FidesParamCode.EC_AC_TABLE_G_TCY,  filter, "0.14");
        this.registerTableRow(FidesParamCode.EC_AC_TABLE_G_MECH, filter, "0.01");

        // Type 02 differs from type 01 only in base rate (0.4 against 0.21) and reference S (0.55
        // against 0.5). Its activation energy and three gammas are the same.
        filter = FidesParamCode.EC_AC_TYPE + " == "
                + FidesParamListItemCode.EC_AC_TYPE_02.getNumValue();
        this.registerTableRow(FidesParamCode.EC_AC_TABLE_L0_CAP, filter, "0.4");
        this.registerTableRow(FidesParamCode.EC_AC_TABLE_EA,     filter, "0.40");
        this.registerTableRow(FidesParamCode.EC_AC_TABLE_S_REF,  filter, "0.55");
        this.registerTableRow(FidesParamCode.EC_AC_TABLE_G_THEL, filter, "0.85");
        this.registerTableRow(FidesParamCode.EC_AC_TABLE_G_TCY,  filter, "0.14");
        this.registerTableRow(FidesParamCode.EC_AC_TABLE_G_MECH, filter, "0.01");

    }

    @Override
    protected void setupLaws() {

        // Thermo-electrical law
        LawEyring thermoElecLaw = new LawEyring();
        // All three laws take their base rate from the same L0 table, so changing the type changes
        // the rate of each of them.
        thermoElecLaw.setLambda0(
            FidesExpression.of(FidesParamCode.EC_AC_TABLE_L0_CAP)
        );
        // The amplitude is IS_ON itself, so this law's amplitude is 0 whenever IS_ON is 0.
        thermoElecLaw.setCAmplitude(
            FidesExpression.of(FidesParamCode.IS_ON)
        );
        thermoElecLaw.setCGamma(
            FidesExpression.of(FidesParamCode.EC_AC_TABLE_G_THEL)
        );
        // Worked G: for type 01 (S_REF 0.5), applied 50 on rated 100 gives (1/0.5 * 0.5)^3 = 1.
        // For type 02 (S_REF 0.55) the same voltages give about 0.909^3 ≈ 0.75.
        thermoElecLaw.setFormulaG(
            FidesExpression.of("((1/%s)*(%s/%s))^3",
                FidesParamCode.EC_AC_TABLE_S_REF,
                FidesParamCode.EC_V_APPLIED,
                FidesParamCode.EC_V_RATED)
        );
        thermoElecLaw.setEa(
            FidesExpression.of(FidesParamCode.EC_AC_TABLE_EA)
        );
        // D is 1/293, that is 20 plus the 273 offset. E applies the same offset to T_AMBIENT, so
        // an ambient of 40 gives 1/313.
        thermoElecLaw.setFormulaD(
            FidesExpression.of("1/293")
        );
        thermoElecLaw.setFormulaE(
            FidesExpression.of("1/(%s+273)", FidesParamCode.T_AMBIENT)
        );
        this.registerLaw(thermoElecLaw, LawType.THERMO_ELEC, null);

        // Thermal Cycling Solder Joint Law
        LawNorrisLandzberg tCyclingSolJointLaw = new LawNorrisLandzberg();
        // Apart from its rate and gamma, this law sets only constants (n0 2, theta0 2, p 1/3,
        // deltaT0 20, m 1.9, Ea 0.122, T0 20), so none of them depends on the AC type.
        tCyclingSolJointLaw.setLambda0(
            FidesExpression.of(FidesParamCode.EC_AC_TABLE_L0_CAP)
        );
        tCyclingSolJointLaw.setCGamma(
            FidesExpression.of(FidesParamCode.EC_AC_TABLE_G_TCY)
        );
        tCyclingSolJointLaw.setN0(
            FidesExpression.of("2")
        );
        tCyclingSolJointLaw.setTheta0(
            FidesExpression.of("2")
        );
        tCyclingSolJointLaw.setP(
            FidesExpression.of("1/3")
        );
        tCyclingSolJointLaw.setDeltaT0(
            FidesExpression.of("20")
        );
        tCyclingSolJointLaw.setM(
            FidesExpression.of("1.9")
        );
        tCyclingSolJointLaw.setEa(
            FidesExpression.of("0.122")
        );
        tCyclingSolJointLaw.setT0(
            FidesExpression.of("20")
        );
        // The third argument is null for every law here, since each law type appears only once in
        // this handler.
        this.registerLaw(tCyclingSolJointLaw, LawType.THERMAL_CYCLING, null);

        // Mechanical Law
        LawBasquin mechaLaw = new LawBasquin();
        // The mechanical law reuses the L0 table and takes its gamma from G_MECH, which is 0.01
        // for both types.
        mechaLaw.setLambda0(
            FidesExpression.of(FidesParamCode.EC_AC_TABLE_L0_CAP)
        );
        mechaLaw.setGrms0(
            FidesExpression.of("0.5")
        );
        mechaLaw.setP(
            FidesExpression.of("1.5")
        );
        mechaLaw.setCGamma(
            FidesExpression.of(FidesParamCode.EC_AC_TABLE_G_MECH)
        );
        this.registerLaw(mechaLaw, LawType.MECHANICAL, null);

    }

}
