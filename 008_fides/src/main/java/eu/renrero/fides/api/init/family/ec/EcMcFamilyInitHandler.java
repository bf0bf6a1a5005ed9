/*
 * Builds the EC MC component family through the shared family initializer. It registers a family
 * whose result is the table C sensitivity, a five-item type selector plus a temperature-rise
 * input, per-type table rows, and three laws: Eyring thermo-electrical, Norris-Landzberg thermal
 * cycling and Basquin mechanical. The laws read lambda0 and their gamma values by table code, so
 * they resolve to the rows matching the selected type. setupHMCModifications fetches the laws that
 * were registered and attaches conditional overrides to them; if a law was never registered, its
 * overrides are skipped.
 */
package eu.renrero.fides.api.init.family.ec;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.constants.FidesParamCode;
import eu.renrero.fides.constants.FidesParamListItemCode;
import eu.renrero.fides.constants.LawClass;
import eu.renrero.fides.constants.LawType;
import eu.renrero.fides.constants.MacroFamily;
import eu.renrero.fides.item.FidesExpression;
import eu.renrero.fides.persistence.model.law.LawBasquin;
import eu.renrero.fides.persistence.model.law.LawEyring;
import eu.renrero.fides.persistence.model.law.LawNorrisLandzberg;

/**
 * EC MC Family Initialization handler
 */
public class EcMcFamilyInitHandler extends AbstractEcFamilyInitHandler {

    // Linked laws
    protected LawEyring thermoElecLaw;

    /**
     * Constructor
     * 
     * @param familyDBInitializer family initializer
     */
    public EcMcFamilyInitHandler(StandardFamilyDBInitializer familyDBInitializer) {
        super(familyDBInitializer);
    }

    /**
     * The result expression names the table C code, so the family value is the sensitivity row
     * whose condition matches the chosen EC_MC_TYPE.
     */
    @Override
    protected void setupFamily() {
        // Final result
        this.registerFamily(MacroFamily.ELEC, "ec_mc", FidesExpression.of(FidesParamCode.EC_MC_TABLE_C_SENSITIVITY),
                null, "pi_plac", "pi_pm_ec_mc", null, null, null);
    }

    @Override
    protected void setupParams() {
        // Main specific inputs
        this.registerParam(FidesParamCode.EC_MC_TYPE, 2);
        // Read only by the Eyring formula E, where it is added to ambient temperature.
        this.registerParam(FidesParamCode.EC_DELTA_T);
        // Specific list items
        this.registerParamListItems(FidesParamCode.EC_MC_TYPE,
                FidesParamListItemCode.EC_MC_TYPE_01, FidesParamListItemCode.EC_MC_TYPE_02,
                FidesParamListItemCode.EC_MC_TYPE_03, FidesParamListItemCode.EC_MC_TYPE_04,
                FidesParamListItemCode.EC_MC_TYPE_05);
    }

    /**
     * Each row pairs a condition string of the form "EC_MC_TYPE == n", where n is a list item's
     * numeric value, with a value. For example, choosing item 02 makes the table C sensitivity
     * 6.58.
     */
    @Override
    protected void setupTables() {
        // Table C
        this.registerTableRow(FidesParamCode.EC_MC_TABLE_C_SENSITIVITY,
                FidesParamCode.EC_MC_TYPE + " == " + FidesParamListItemCode.EC_MC_TYPE_01.getNumValue(), "4.73");
        this.registerTableRow(FidesParamCode.EC_MC_TABLE_C_SENSITIVITY,
                FidesParamCode.EC_MC_TYPE + " == " + FidesParamListItemCode.EC_MC_TYPE_02.getNumValue(), "6.58");
        this.registerTableRow(FidesParamCode.EC_MC_TABLE_C_SENSITIVITY,
                FidesParamCode.EC_MC_TYPE + " == " + FidesParamListItemCode.EC_MC_TYPE_03.getNumValue(), "4.3");
        this.registerTableRow(FidesParamCode.EC_MC_TABLE_C_SENSITIVITY,
                FidesParamCode.EC_MC_TYPE + " == " + FidesParamListItemCode.EC_MC_TYPE_04.getNumValue(), "5.63");
        this.registerTableRow(FidesParamCode.EC_MC_TABLE_C_SENSITIVITY,
                FidesParamCode.EC_MC_TYPE + " == " + FidesParamListItemCode.EC_MC_TYPE_05.getNumValue(), "6.13");
        // Table Laws parameters

        String abortConditionStr = FidesParamCode.EC_MC_TYPE + " == " +
                FidesParamListItemCode.EC_MC_TYPE_01.getNumValue();
        // The condition is reused for all five law tables of one type. For every type the three
        // gamma rows sum to 1, e.g. 0.01 + 0.73 + 0.26 for type 01, and EA is 0.15 throughout.
        this.registerTableRow(FidesParamCode.EC_MC_TABLE_L0_MAG, abortConditionStr, "0.025");
        this.registerTableRow(FidesParamCode.EC_MC_TABLE_EA, abortConditionStr, "0.15");
        this.registerTableRow(FidesParamCode.EC_MC_TABLE_G_THEL, abortConditionStr, "0.01");
        this.registerTableRow(FidesParamCode.EC_MC_TABLE_G_TCY, abortConditionStr, "0.73");
        this.registerTableRow(FidesParamCode.EC_MC_TABLE_G_MECH, abortConditionStr, "0.26");
        abortConditionStr = FidesParamCode.EC_MC_TYPE + " == " +
                FidesParamListItemCode.EC_MC_TYPE_02.getNumValue();
        this.registerTableRow(FidesParamCode.EC_MC_TABLE_L0_MAG, abortConditionStr, "0.05");
        this.registerTableRow(FidesParamCode.EC_MC_TABLE_EA, abortConditionStr, "0.15");
        this.registerTableRow(FidesParamCode.EC_MC_TABLE_G_THEL, abortConditionStr, "0.09");
        this.registerTableRow(FidesParamCode.EC_MC_TABLE_G_TCY, abortConditionStr, "0.79");
        this.registerTableRow(FidesParamCode.EC_MC_TABLE_G_MECH, abortConditionStr, "0.12");
        // Inductance multicouche
        abortConditionStr = FidesParamCode.EC_MC_TYPE + " == " +
                FidesParamListItemCode.EC_MC_TYPE_03.getNumValue();
        // Type 03 rows; setupHMCModifications also overrides lambda0 and cGamma on the laws under
        // this same type condition.
        this.registerTableRow(FidesParamCode.EC_MC_TABLE_L0_MAG, abortConditionStr, "0.05");
        this.registerTableRow(FidesParamCode.EC_MC_TABLE_EA, abortConditionStr, "0.15");
        this.registerTableRow(FidesParamCode.EC_MC_TABLE_G_THEL, abortConditionStr, "0.71");
        this.registerTableRow(FidesParamCode.EC_MC_TABLE_G_TCY, abortConditionStr, "0.28");
        this.registerTableRow(FidesParamCode.EC_MC_TABLE_G_MECH, abortConditionStr, "0.01");
        abortConditionStr = FidesParamCode.EC_MC_TYPE + " == " +
                FidesParamListItemCode.EC_MC_TYPE_04.getNumValue();
        // Type 04 shares type 01's gamma split, but its lambda0 is five times larger (0.125
        // against 0.025).
        this.registerTableRow(FidesParamCode.EC_MC_TABLE_L0_MAG, abortConditionStr, "0.125");
        this.registerTableRow(FidesParamCode.EC_MC_TABLE_EA, abortConditionStr, "0.15");
        this.registerTableRow(FidesParamCode.EC_MC_TABLE_G_THEL, abortConditionStr, "0.01");
        this.registerTableRow(FidesParamCode.EC_MC_TABLE_G_TCY, abortConditionStr, "0.73");
        this.registerTableRow(FidesParamCode.EC_MC_TABLE_G_MECH, abortConditionStr, "0.26");
        abortConditionStr = FidesParamCode.EC_MC_TYPE + " == " +
                FidesParamListItemCode.EC_MC_TYPE_05.getNumValue();
        this.registerTableRow(FidesParamCode.EC_MC_TABLE_L0_MAG, abortConditionStr, "0.25");
        this.registerTableRow(FidesParamCode.EC_MC_TABLE_EA, abortConditionStr, "0.15");
        this.registerTableRow(FidesParamCode.EC_MC_TABLE_G_THEL, abortConditionStr, "0.15");
        this.registerTableRow(FidesParamCode.EC_MC_TABLE_G_TCY, abortConditionStr, "0.69");
        this.registerTableRow(FidesParamCode.EC_MC_TABLE_G_MECH, abortConditionStr, "0.16");
    }

    @Override
    protected void setupLaws() {
        // Eyring thermo-electrical
        if (this.thermoElecLaw == null) {
            this.thermoElecLaw = new LawEyring();
        }
        this.thermoElecLaw.setLambda0(FidesExpression.of(FidesParamCode.EC_MC_TABLE_L0_MAG));
        this.thermoElecLaw.setCAmplitude(FidesExpression.of(FidesParamCode.IS_ON));
        this.thermoElecLaw.setCGamma(FidesExpression.of(FidesParamCode.EC_MC_TABLE_G_THEL));
        this.thermoElecLaw.setEa(FidesExpression.of(FidesParamCode.EC_MC_TABLE_EA));
        // Formula D is a fixed reciprocal of 293. Formula E is the reciprocal of ambient plus
        // delta T plus 273, so an ambient of 40 and a delta T of 10 give 1/323.
        this.thermoElecLaw.setFormulaD(FidesExpression.of("1/293"));
        this.thermoElecLaw.setFormulaE(FidesExpression.of("1/(%s+%s+273)", FidesParamCode.T_AMBIENT,
                FidesParamCode.EC_DELTA_T));
        // Registration makes the law retrievable by getRegisteredLaw with the Eyring class and
        // thermo-electrical type.
        this.registerLaw(this.thermoElecLaw, LawType.THERMO_ELEC, null);
        // Norris-Landzberg thermo-mechanical
        LawNorrisLandzberg tCyclingSolJointLaw = new LawNorrisLandzberg();
        // Load defaults
        tCyclingSolJointLaw.setLambda0(FidesExpression.of(FidesParamCode.EC_MC_TABLE_L0_MAG));
        // Only lambda0 and cGamma depend on the type tables; the remaining Norris-Landzberg
        // constants below are the same for every type.
        tCyclingSolJointLaw.setCGamma(FidesExpression.of(FidesParamCode.EC_MC_TABLE_G_TCY));
        // These literal values stay in force for types other than 03; for type 03 with mount type
        // 01, p and m are overridden later.
        tCyclingSolJointLaw.setN0(FidesExpression.of("2"));
        tCyclingSolJointLaw.setTheta0(FidesExpression.of("2"));
        tCyclingSolJointLaw.setP(FidesExpression.of("1/3"));
        tCyclingSolJointLaw.setDeltaT0(FidesExpression.of("20"));
        tCyclingSolJointLaw.setM(FidesExpression.of("1.9"));
        tCyclingSolJointLaw.setEa(FidesExpression.of("0.122"));
        tCyclingSolJointLaw.setT0(FidesExpression.of("20"));
        this.registerLaw(tCyclingSolJointLaw, LawType.THERMAL_CYCLING, null);
        // Basquin mechanical
        LawBasquin mechaLaw = new LawBasquin();
        // Like the other laws, lambda0 shares the magnitude table, so all three laws start from
        // the same per-type base value.
        mechaLaw.setLambda0(FidesExpression.of(FidesParamCode.EC_MC_TABLE_L0_MAG));
        mechaLaw.setGrms0(FidesExpression.of("0.5"));
        mechaLaw.setP(FidesExpression.of("1.5"));

        mechaLaw.setCGamma(FidesExpression.of(FidesParamCode.EC_MC_TABLE_G_MECH));
        this.registerLaw(mechaLaw, LawType.MECHANICAL, null);
    }

    @Override
    protected void setupHMCModifications() {
        // The base handler's modifications are applied first, and this family's law overrides are
        // added after them.
        super.setupHMCModifications();
        // Modifiers on laws
        FidesExpression multiLayerInductorCondition = FidesExpression.of(
                FidesParamCode.EC_MC_TYPE + " == " + FidesParamListItemCode.EC_MC_TYPE_03.getNumValue());
        // The law is looked up again by class and type rather than read from the field, so the
        // overrides target whatever instance was registered.
        LawEyring thermoElecLaw = (LawEyring) this.getRegisteredLaw(LawClass.EYRING, LawType.THERMO_ELEC, null);
        if (thermoElecLaw != null) {
            // For type 03 these set lambda0 to 0.05 and cGamma to 0.71, the same values as the
            // type 03 table rows.
            this.registerLawModifier(thermoElecLaw, "lambda0", multiLayerInductorCondition, FidesExpression.of("0.05"));
            this.registerLawModifier(thermoElecLaw, "cGamma", multiLayerInductorCondition, FidesExpression.of("0.71"));
        }
        LawNorrisLandzberg tCyclingLaw = (LawNorrisLandzberg) this.getRegisteredLaw(LawClass.NORRIS_LANDZBERG,
                LawType.THERMAL_CYCLING, null);
        if (tCyclingLaw != null) {
            FidesExpression changeTcyLawCondition = FidesExpression
                    .of(FidesParamCode.HMC_MOUNT_TYPE + " == " +
                            FidesParamListItemCode.HMC_MOUNT_TYPE_01.getNumValue());
            // The condition "1" holds for every type, so cMoulding always takes the HMC moulding
            // table value.
            this.registerLawModifier(tCyclingLaw, "cMoulding", FidesExpression.of("1"),
                    FidesExpression.of(FidesParamCode.HMC_TABLE_C_MOULDING));

            this.registerLawModifier(tCyclingLaw, "lambda0", multiLayerInductorCondition, FidesExpression.of("0.05"));
            // For type 03 the thermal-cycling gamma becomes 0.29, where the type 03 table row
            // holds 0.28.
            this.registerLawModifier(tCyclingLaw, "cGamma", multiLayerInductorCondition, FidesExpression.of("0.29"));

            // Both conditions are joined with "&&", so p drops from 1/3 to 0 only when the type is
            // 03 and the mount type is item 01 at the same time.
            this.registerLawModifier(tCyclingLaw, "p",
                    FidesExpression.concat("&&", multiLayerInductorCondition, changeTcyLawCondition),
                    FidesExpression.of("0"));
            // Under that same combined condition, m changes from 1.9 to 4.
            this.registerLawModifier(tCyclingLaw, "m",
                    FidesExpression.concat("&&", multiLayerInductorCondition, changeTcyLawCondition),
                    FidesExpression.of("4"));
        }
        LawBasquin mechaLaw = (LawBasquin) this.getRegisteredLaw(LawClass.BASQUIN, LawType.MECHANICAL, null);
        if (mechaLaw != null) {
            // For type 03 the Basquin amplitude factor is set to 0, leaving the other four types
            // unchanged.
            this.registerLawModifier(mechaLaw, "cAmplitude", multiLayerInductorCondition, FidesExpression.of("0"));
        }
    }
}
