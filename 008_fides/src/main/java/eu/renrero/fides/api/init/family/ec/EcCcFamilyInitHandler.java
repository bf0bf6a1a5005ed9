/*
 * Registers the ec_cc capacitor family with the FIDES database initializer: its parameters, the
 * five capacitor-type list items, condition-keyed lookup tables, and three failure laws (Eyring
 * thermo-electrical, Norris-Landzberg thermal cycling, Basquin mechanical) whose coefficients read
 * those tables. Each table row holds an expression string over EC_CC_TYPE, EC_TOP_END and the
 * product of rated capacitance and rated voltage, so a row's value applies only where its boolean
 * holds. setupLaws builds and registers the laws. setupHMCModifications later fetches them back by
 * law class and type and attaches HMC modifiers, skipping any law that lookup returns as null, so
 * it only affects laws registered before it runs.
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
 * Initialization handler for EC capacitor <br>
 * <br>
 * The family names handled by this handler are: <br>
 * - {@link MacroFamily#ELEC} EC_CC
 *
 */
public class EcCcFamilyInitHandler extends AbstractEcFamilyInitHandler {

    /**
     * Kept as a field so that setupLaws creates it only when it is still null; a repeated call
     * re-sets and re-registers the same instance. The local of the same name in
     * setupHMCModifications shadows this field and is fetched from the registry instead.
     */
    protected LawEyring thermoElecLaw;

    /**
     * Constructor
     *
     * @param familyDBInitializer
     */
    public EcCcFamilyInitHandler(StandardFamilyDBInitializer familyDBInitializer) {
        // Only passes the initializer to the parent; all family content is added by the setup
        // overrides below.
        super(familyDBInitializer);
    }

    @Override
    protected void setupFamily() {
        // The third argument is an expression reading EC_CC_TABLE_C_SENSITIVITY, so the family's
        // value comes from the per-type rows set up in setupTables. The remaining arguments are
        // positional, and this family passes null for several of them.
        registerFamily(MacroFamily.ELEC,
                "ec_cc",
                FidesExpression.of(FidesParamCode.EC_CC_TABLE_C_SENSITIVITY),
                null,
                "pi_plac",
                "pi_pm_ec_cc",
                null,
                null,
                null);
    }

    @Override
    protected void setupParams() {
        // EC_CC_TYPE and EC_TOP_END are registered with an extra argument of 2, while the three
        // numeric ratings below use the single-argument overload.
        registerParam(FidesParamCode.EC_CC_TYPE, 2);
        // EC_TOP_END is used in the table conditions as a bare boolean operand and is negated with
        // "!", so it must evaluate as a truth value in those expressions.
        registerParam(FidesParamCode.EC_TOP_END, 2);
        // EC_C_RATED and EC_V_RATED are multiplied to form the category threshold product, and
        // EC_V_RATED also divides EC_V_APPLIED in the Eyring stress formula, so a zero rated
        // voltage reaches a division by zero there.
        registerParam(FidesParamCode.EC_C_RATED);
        registerParam(FidesParamCode.EC_V_RATED);
        registerParam(FidesParamCode.EC_V_APPLIED);

        // The condition strings in setupTables compare EC_CC_TYPE against the getNumValue of each
        // of these five items, so adding an item needs matching rows there or no row will match
        // it.
        registerParamListItems(FidesParamCode.EC_CC_TYPE,
                FidesParamListItemCode.EC_CC_TYPE_01,
                FidesParamListItemCode.EC_CC_TYPE_02,
                FidesParamListItemCode.EC_CC_TYPE_03,
                FidesParamListItemCode.EC_CC_TYPE_04,
                FidesParamListItemCode.EC_CC_TYPE_05);
    }

    /**
     * Every row is keyed by a condition string built by concatenating parameter codes, item values
     * and operators. The EC tables get six values per type/category band, and the HMC tables get
     * the L0, thermal and cycling columns again under the same conditions, with Type 2B Category 2
     * and Category 3 written as separate rows there.
     */
    @Override
    protected void setupTables() {
        // param Id of EC_CC_TABLE_C_SENSITIVITY
        registerTableRow(FidesParamCode.EC_CC_TABLE_C_SENSITIVITY,
                FidesParamCode.EC_CC_TYPE+" == "+ FidesParamListItemCode.EC_CC_TYPE_01.getNumValue(),
                "6.30");
        // Types 02 and 03 share the sensitivity 6.48; the other three types each have their own
        // value.
        registerTableRow(FidesParamCode.EC_CC_TABLE_C_SENSITIVITY,
                FidesParamCode.EC_CC_TYPE+" == "+ FidesParamListItemCode.EC_CC_TYPE_02.getNumValue(),
                "6.48");
        registerTableRow(FidesParamCode.EC_CC_TABLE_C_SENSITIVITY,
                FidesParamCode.EC_CC_TYPE+" == "+ FidesParamListItemCode.EC_CC_TYPE_03.getNumValue(),
                "6.48");
        registerTableRow(FidesParamCode.EC_CC_TABLE_C_SENSITIVITY,
                FidesParamCode.EC_CC_TYPE+" == "+ FidesParamListItemCode.EC_CC_TYPE_04.getNumValue(),
                "6.08");
        registerTableRow(FidesParamCode.EC_CC_TABLE_C_SENSITIVITY,
                FidesParamCode.EC_CC_TYPE+" == "+ FidesParamListItemCode.EC_CC_TYPE_05.getNumValue(),
                "6.03");

        // Conditions
        String type1condition = FidesParamCode.EC_CC_TYPE+" == "+ FidesParamListItemCode.EC_CC_TYPE_01.getNumValue();
        // The OR of items 02 and 03 is wrapped in parentheses so that the "&&" clauses appended
        // later apply to both types; without them, "a || b && c" would attach c only to b.
        String type2acondition = "(" +
                FidesParamCode.EC_CC_TYPE+" == "+ FidesParamListItemCode.EC_CC_TYPE_02.getNumValue() +
                " || " +
                FidesParamCode.EC_CC_TYPE+" == "+ FidesParamListItemCode.EC_CC_TYPE_03.getNumValue() +
                ")";
        String type2bcondition = "(" +
                FidesParamCode.EC_CC_TYPE+" == "+ FidesParamListItemCode.EC_CC_TYPE_04.getNumValue() +
                " || " +
                FidesParamCode.EC_CC_TYPE+" == "+ FidesParamListItemCode.EC_CC_TYPE_05.getNumValue() +
                ")";
        // The product is parenthesized so it can be compared directly with ">" or "<=". Example:
        // C_RATED 1e-8 and V_RATED 10 give 1e-7, which falls above 5e-8 and at or below 1e-6, so a
        // Type 1 part lands in Category 2.
        String cvCondition = "(" + FidesParamCode.EC_C_RATED + "*" + FidesParamCode.EC_V_RATED + ")";

        // Condition for Type 1, Category 1
        String type1Category1condition = type1condition + " && "
                + cvCondition + "<=5e-8";

        // Type 1 Category 1 fills one row in each of the six EC tables; S_REF is 0.3 and EA is 0.1
        // in every band of this file.
        registerTableRow(FidesParamCode.EC_CC_TABLE_L0_CAP, type1Category1condition, "0.03");
        registerTableRow(FidesParamCode.EC_CC_TABLE_EA, type1Category1condition, "0.1");
        registerTableRow(FidesParamCode.EC_CC_TABLE_S_REF, type1Category1condition, "0.3");
        registerTableRow(FidesParamCode.EC_CC_TABLE_G_THEL, type1Category1condition, "0.70");
        registerTableRow(FidesParamCode.EC_CC_TABLE_G_TCY, type1Category1condition, "0.28");
        registerTableRow(FidesParamCode.EC_CC_TABLE_G_MECH, type1Category1condition, "0.02");

        // Condition for Type 1, Category 2
        String type1Category2condition = type1condition + " && ("
                + "(" + cvCondition + ">5e-8 && " + cvCondition + "<= 1e-6)"
                + " || "
                + "(!" + FidesParamCode.EC_TOP_END + " && " + cvCondition + ">1e-6)" + ")";

        // For Type 1, Category 1 (product at or below 5e-8), Category 2 (above 5e-8 up to 1e-6, or
        // above 1e-6 without EC_TOP_END) and Category 3 (EC_TOP_END and above 1e-6) cover every
        // product value exactly once. Example: product 2e-6 takes L0 0.05 when EC_TOP_END is false
        // and 0.40 when it is true.
        registerTableRow(FidesParamCode.EC_CC_TABLE_L0_CAP, type1Category2condition, "0.05");
        registerTableRow(FidesParamCode.EC_CC_TABLE_EA, type1Category2condition, "0.1");
        registerTableRow(FidesParamCode.EC_CC_TABLE_S_REF, type1Category2condition, "0.3");
        registerTableRow(FidesParamCode.EC_CC_TABLE_G_THEL, type1Category2condition, "0.70");
        registerTableRow(FidesParamCode.EC_CC_TABLE_G_TCY, type1Category2condition, "0.28");
        registerTableRow(FidesParamCode.EC_CC_TABLE_G_MECH, type1Category2condition, "0.02");

        // Condition for Type 1, Category 3
        String type1Category3condition = type1condition + " && " + FidesParamCode.EC_TOP_END + " && " +  cvCondition + ">1e-6";

        // Category 3 differs from the lower bands in L0, thermal and mechanical gamma: 0.69 and
        // 0.05 instead of 0.70 and 0.02, with cycling gamma 0.26.
        registerTableRow(FidesParamCode.EC_CC_TABLE_L0_CAP, type1Category3condition, "0.40");
        registerTableRow(FidesParamCode.EC_CC_TABLE_EA, type1Category3condition, "0.1");
        registerTableRow(FidesParamCode.EC_CC_TABLE_S_REF, type1Category3condition, "0.3");
        registerTableRow(FidesParamCode.EC_CC_TABLE_G_THEL, type1Category3condition, "0.69");
        registerTableRow(FidesParamCode.EC_CC_TABLE_G_TCY, type1Category3condition, "0.26");
        registerTableRow(FidesParamCode.EC_CC_TABLE_G_MECH, type1Category3condition, "0.05");

        // Condition for Type 2A, Category 1
        String type2aCategory1condition = type2acondition + " && " + cvCondition + "<=5e-6";

        // Type 2A uses the same three-band split as Type 1, but its thresholds, 5e-6 and 1e-4, are
        // 100 times larger.
        registerTableRow(FidesParamCode.EC_CC_TABLE_L0_CAP, type2aCategory1condition, "0.08");
        registerTableRow(FidesParamCode.EC_CC_TABLE_EA, type2aCategory1condition, "0.1");
        registerTableRow(FidesParamCode.EC_CC_TABLE_S_REF, type2aCategory1condition, "0.3");
        registerTableRow(FidesParamCode.EC_CC_TABLE_G_THEL, type2aCategory1condition, "0.70");
        registerTableRow(FidesParamCode.EC_CC_TABLE_G_TCY, type2aCategory1condition, "0.28");
        registerTableRow(FidesParamCode.EC_CC_TABLE_G_MECH, type2aCategory1condition, "0.02");

        // Condition for Type 2A, Category 2
        String type2aCategory2condition = type2acondition + " && ("
                + "(" + cvCondition + ">5e-6 && " + cvCondition + "<= 1e-4)"
                + " || "
                + "(!" + FidesParamCode.EC_TOP_END + " && " + cvCondition + ">1e-4)" + ")";

        registerTableRow(FidesParamCode.EC_CC_TABLE_L0_CAP, type2aCategory2condition, "0.15");
        registerTableRow(FidesParamCode.EC_CC_TABLE_EA, type2aCategory2condition, "0.1");
        registerTableRow(FidesParamCode.EC_CC_TABLE_S_REF, type2aCategory2condition, "0.3");
        registerTableRow(FidesParamCode.EC_CC_TABLE_G_THEL, type2aCategory2condition, "0.70");
        registerTableRow(FidesParamCode.EC_CC_TABLE_G_TCY, type2aCategory2condition, "0.28");
        registerTableRow(FidesParamCode.EC_CC_TABLE_G_MECH, type2aCategory2condition, "0.02");

        // Condition for Type 2A, Category 3
        String type2aCategory3condition = type2acondition + " && "
                + FidesParamCode.EC_TOP_END  + " && "
                + cvCondition + ">1e-4";

        // Only Type 2A Category 3 moves weight from the thermal gamma (0.44) to the cycling gamma
        // (0.51); its L0 of 1.20 is the largest in the table.
        registerTableRow(FidesParamCode.EC_CC_TABLE_L0_CAP, type2aCategory3condition, "1.20");
        registerTableRow(FidesParamCode.EC_CC_TABLE_EA, type2aCategory3condition, "0.1");
        registerTableRow(FidesParamCode.EC_CC_TABLE_S_REF, type2aCategory3condition, "0.3");
        registerTableRow(FidesParamCode.EC_CC_TABLE_G_THEL, type2aCategory3condition, "0.44");
        registerTableRow(FidesParamCode.EC_CC_TABLE_G_TCY, type2aCategory3condition, "0.51");
        registerTableRow(FidesParamCode.EC_CC_TABLE_G_MECH, type2aCategory3condition, "0.05");

        // Condition for Type 2B, Category 1
        String type2bCategory1condition = type2bcondition + " && " + cvCondition + "<=5e-6";

        // Type 2B Category 1 repeats the Type 2A Category 1 values exactly.
        registerTableRow(FidesParamCode.EC_CC_TABLE_L0_CAP, type2bCategory1condition, "0.08");
        registerTableRow(FidesParamCode.EC_CC_TABLE_EA, type2bCategory1condition, "0.1");
        registerTableRow(FidesParamCode.EC_CC_TABLE_S_REF, type2bCategory1condition, "0.3");
        registerTableRow(FidesParamCode.EC_CC_TABLE_G_THEL, type2bCategory1condition, "0.70");
        registerTableRow(FidesParamCode.EC_CC_TABLE_G_TCY, type2bCategory1condition, "0.28");
        registerTableRow(FidesParamCode.EC_CC_TABLE_G_MECH, type2bCategory1condition, "0.02");

        // Condition for Type 2B, Category 2
        String type2bCategory2condition = type2bcondition + " && ("
                + "(" + cvCondition + ">5e-6 && " + cvCondition + "<= 1e-4)"
                + " || "
                + "(!" + FidesParamCode.EC_TOP_END + " && " + cvCondition + ">1e-4)" + ")";

        // Condition for Type 2B, Category 3
        String type2bCategory3condition = type2bcondition + " && "
                + FidesParamCode.EC_TOP_END  + " && "
                + cvCondition + ">1e-4";

        // Condition for Type 2B, Category 2 or 3
        String type2bCategory2or3condition = "(" + type2bCategory2condition + ") || (" + type2bCategory3condition + ")";

        // Type 2B Categories 2 and 3 share every value, so a single OR of the two conditions
        // serves as one row per EC table. The HMC rows after this still use the two conditions
        // separately with equal values.
        registerTableRow(FidesParamCode.EC_CC_TABLE_L0_CAP, type2bCategory2or3condition, "0.15");
        registerTableRow(FidesParamCode.EC_CC_TABLE_EA, type2bCategory2or3condition, "0.1");
        registerTableRow(FidesParamCode.EC_CC_TABLE_S_REF, type2bCategory2or3condition, "0.3");
        registerTableRow(FidesParamCode.EC_CC_TABLE_G_THEL, type2bCategory2or3condition, "0.70");
        registerTableRow(FidesParamCode.EC_CC_TABLE_G_TCY, type2bCategory2or3condition, "0.28");
        // This is the last EC table row. The HMC_CC tables that follow are registered with a true
        // flag and take their rows from the same condition variables defined above.
        registerTableRow(FidesParamCode.EC_CC_TABLE_G_MECH, type2bCategory2or3condition, "0.02");


        // param Id of HMC_CC_TABLE_L0CAP
        registerTable(FidesParamCode.HMC_CC_TABLE_L0CAP, true);

        // param Id of HMC_CC_TABLE_GTCY
        registerTable(FidesParamCode.HMC_CC_TABLE_GTCY, true);

        // param Id of HMC_CC_TABLE_GTHEL
        registerTable(FidesParamCode.HMC_CC_TABLE_GTHEL, true);

        // HMC rows

        // For HMC_CC_TABLE_L0CAP and for Type 1, Category 1
        registerTableRow(FidesParamCode.HMC_CC_TABLE_L0CAP, type1Category1condition, "0.03");

        // For HMC_CC_TABLE_GTHEL and for Type 1, Category 1
        registerTableRow(FidesParamCode.HMC_CC_TABLE_GTHEL, type1Category1condition, "0.70");

        // For HMC_CC_TABLE_GTCY and for Type 1, Category 1
        registerTableRow(FidesParamCode.HMC_CC_TABLE_GTCY, type1Category1condition, "0.28");


        // For HMC_CC_TABLE_L0CAP and for Type 1, Category 2
        registerTableRow(FidesParamCode.HMC_CC_TABLE_L0CAP, type1Category2condition, "0.05");

        // For HMC_CC_TABLE_GTHEL and for Type 1, Category 2
        registerTableRow(FidesParamCode.HMC_CC_TABLE_GTHEL, type1Category2condition, "0.70");

        // For HMC_CC_TABLE_GTCY and for Type 1, Category 2
        registerTableRow(FidesParamCode.HMC_CC_TABLE_GTCY, type1Category2condition, "0.28");


        // For HMC_CC_TABLE_L0CAP and for Type 1, Category 3
        registerTableRow(FidesParamCode.HMC_CC_TABLE_L0CAP, type1Category3condition, "0.40");

        // For HMC_CC_TABLE_GTHEL and for Type 1, Category 3
        registerTableRow(FidesParamCode.HMC_CC_TABLE_GTHEL, type1Category3condition, "0.69");

        // For HMC_CC_TABLE_GTCY and for Type 1, Category 3
        registerTableRow(FidesParamCode.HMC_CC_TABLE_GTCY, type1Category3condition, "0.26");


        // For HMC_CC_TABLE_L0CAP and for Type 2A, Category 1
        registerTableRow(FidesParamCode.HMC_CC_TABLE_L0CAP, type2aCategory1condition, "0.08");

        // For HMC_CC_TABLE_GTHEL and for Type 2A, Category 1
        registerTableRow(FidesParamCode.HMC_CC_TABLE_GTHEL, type2aCategory1condition, "0.70");

        // For HMC_CC_TABLE_GTCY and for Type 2A, Category 1
        registerTableRow(FidesParamCode.HMC_CC_TABLE_GTCY, type2aCategory1condition, "0.28");


        // For HMC_CC_TABLE_L0CAP and for Type 2A, Category 2
        registerTableRow(FidesParamCode.HMC_CC_TABLE_L0CAP, type2aCategory2condition, "0.15");

        // For HMC_CC_TABLE_GTHEL and for Type 2A, Category 2
        registerTableRow(FidesParamCode.HMC_CC_TABLE_GTHEL, type2aCategory2condition, "0.70");

        // For HMC_CC_TABLE_GTCY and for Type 2A, Category 2
        registerTableRow(FidesParamCode.HMC_CC_TABLE_GTCY, type2aCategory2condition, "0.28");


        // For HMC_CC_TABLE_L0CAP and for Type 2A, Category 3
        registerTableRow(FidesParamCode.HMC_CC_TABLE_L0CAP, type2aCategory3condition, "1.20");

        // For HMC_CC_TABLE_GTHEL and for Type 2A, Category 3
        registerTableRow(FidesParamCode.HMC_CC_TABLE_GTHEL, type2aCategory3condition, "0.44");

        // For HMC_CC_TABLE_GTCY and for Type 2A, Category 3
        registerTableRow(FidesParamCode.HMC_CC_TABLE_GTCY, type2aCategory3condition, "0.51");


        // For HMC_CC_TABLE_L0CAP and for Type 2B, Category 1
        registerTableRow(FidesParamCode.HMC_CC_TABLE_L0CAP, type2bCategory1condition, "0.08");

        // For HMC_CC_TABLE_GTHEL and for Type 2B, Category 1
        registerTableRow(FidesParamCode.HMC_CC_TABLE_GTHEL, type2bCategory1condition, "0.70");

        // For HMC_CC_TABLE_GTCY and for Type 2B, Category 1
        registerTableRow(FidesParamCode.HMC_CC_TABLE_GTCY, type2bCategory1condition, "0.28");


        // For HMC_CC_TABLE_L0CAP and for Type 2B, Category 2
        registerTableRow(FidesParamCode.HMC_CC_TABLE_L0CAP, type2bCategory2condition, "0.15");

        // For HMC_CC_TABLE_GTHEL and for Type 2B, Category 2
        registerTableRow(FidesParamCode.HMC_CC_TABLE_GTHEL, type2bCategory2condition, "0.70");

        // For HMC_CC_TABLE_GTCY and for Type 2B, Category 2
        registerTableRow(FidesParamCode.HMC_CC_TABLE_GTCY, type2bCategory2condition, "0.28");


        // For HMC_CC_TABLE_L0CAP and for Type 2B, Category 3
        registerTableRow(FidesParamCode.HMC_CC_TABLE_L0CAP, type2bCategory3condition, "0.15");

        // For HMC_CC_TABLE_GTHEL and for Type 2B, Category 3
        registerTableRow(FidesParamCode.HMC_CC_TABLE_GTHEL, type2bCategory3condition, "0.70");

        // For HMC_CC_TABLE_GTCY and for Type 2B, Category 3
        registerTableRow(FidesParamCode.HMC_CC_TABLE_GTCY, type2bCategory3condition, "0.28");
    }

    /**
     * Builds the three laws and registers each one under its LawType with a null third key. That
     * key triple is what setupHMCModifications later uses to find them again.
     */
    @Override
    protected void setupLaws() {

        // Setup of thermo elec law
        if (thermoElecLaw == null) {
            // Creates the Eyring law only when the field is still unset. The setters below run on
            // every call and overwrite the previous coefficients.
            thermoElecLaw = new LawEyring();
        }
        // Lambda0 and the gamma coefficient read the EC_CC tables, so their values follow
        // whichever row condition matches the part's type and C·V band.
        thermoElecLaw.setLambda0(FidesExpression.of(FidesParamCode.EC_CC_TABLE_L0_CAP));
        // The amplitude is IS_ON rather than a constant. In setupHMCModifications this amplitude
        // is left as it is, while the mechanical law's amplitude is forced to 0.
        thermoElecLaw.setCAmplitude(FidesExpression.of(FidesParamCode.IS_ON));
        thermoElecLaw.setCGamma(FidesExpression.of(FidesParamCode.EC_CC_TABLE_G_THEL));
        // The %s placeholders are filled in order: S_REF, V_APPLIED, V_RATED. Example: S_REF 0.3,
        // applied 10, rated 25 gives (0.4/0.3)^3 ≈ 2.37.
        thermoElecLaw.setFormulaG(FidesExpression.of("((1/%s)*(%s/%s))^3",
                FidesParamCode.EC_CC_TABLE_S_REF, FidesParamCode.EC_V_APPLIED, FidesParamCode.EC_V_RATED));
        thermoElecLaw.setEa(FidesExpression.of(FidesParamCode.EC_CC_TABLE_EA));
        // D is 1/293 and E is 1/(T_AMBIENT+273), so at an ambient of 20 the two terms are equal.
        thermoElecLaw.setFormulaD(FidesExpression.of("1/293"));
        thermoElecLaw.setFormulaE(FidesExpression.of("1/(%s+273)", FidesParamCode.T_AMBIENT));
        // Registered under THERMO_ELEC, which is the type setupHMCModifications passes, together
        // with LawClass.EYRING, to fetch this instance back.
        registerLaw(thermoElecLaw, LawType.THERMO_ELEC, null);

        // Setup of t cycling sol joint law
        LawNorrisLandzberg tCyclingSolJointLaw = new LawNorrisLandzberg();
        // The cycling law uses the same L0 table as the thermo-electrical law but takes its gamma
        // from the G_TCY column.
        tCyclingSolJointLaw.setLambda0(FidesExpression.of(FidesParamCode.EC_CC_TABLE_L0_CAP));
        tCyclingSolJointLaw.setCGamma(FidesExpression.of(FidesParamCode.EC_CC_TABLE_G_TCY));
        // The remaining Norris-Landzberg coefficients are fixed constants given as expression
        // strings. setupHMCModifications conditionally overrides p and m.
        tCyclingSolJointLaw.setN0(FidesExpression.of("2"));
        tCyclingSolJointLaw.setTheta0(FidesExpression.of("2"));
        tCyclingSolJointLaw.setP(FidesExpression.of("1/3"));
        tCyclingSolJointLaw.setDeltaT0(FidesExpression.of("20"));
        tCyclingSolJointLaw.setM(FidesExpression.of("1.9"));
        tCyclingSolJointLaw.setEa(FidesExpression.of("0.122"));
        tCyclingSolJointLaw.setT0(FidesExpression.of("20"));
        registerLaw(tCyclingSolJointLaw, LawType.THERMAL_CYCLING, null);

        // setup of Mechanical law
        LawBasquin mechaLaw = new LawBasquin();
        // The mechanical law also reuses L0, with fixed Grms0 0.5 and exponent 1.5 and the G_MECH
        // gamma column.
        mechaLaw.setLambda0(FidesExpression.of(FidesParamCode.EC_CC_TABLE_L0_CAP));
        mechaLaw.setGrms0(FidesExpression.of("0.5"));
        mechaLaw.setP(FidesExpression.of("1.5"));
        mechaLaw.setCGamma(FidesExpression.of(FidesParamCode.EC_CC_TABLE_G_MECH));
        registerLaw(mechaLaw, LawType.MECHANICAL, null);
    }

    /**
     * Runs the parent's HMC modifications first, then adds modifiers to the laws this class
     * registered. Each modifier pairs a condition expression ("1" where it applies
     * unconditionally) with a replacement expression for the named law field.
     */
    @Override
    protected void setupHMCModifications() {
        super.setupHMCModifications();

        // Law : THERMO_ELEC = Eyring
        LawEyring thermoElecLaw = (LawEyring) getRegisteredLaw(LawClass.EYRING, LawType.THERMO_ELEC, null);
        // When present, the Eyring law has lambda0 and cGamma redirected to the HMC_CC tables. The
        // HMC tables hold the same values as the EC tables for each condition except Type 2B
        // Category 3, where S_REF keeps no HMC copy at all.
        if (thermoElecLaw != null) {
            // Modification of : thermo law
            registerLawModifier(thermoElecLaw, "lambda0", FidesExpression.of("1"),
                    FidesExpression.of(FidesParamCode.HMC_CC_TABLE_L0CAP));

            registerLawModifier(thermoElecLaw, "cGamma", FidesExpression.of("1"),
                    FidesExpression.of(FidesParamCode.HMC_CC_TABLE_GTHEL));

            // The replacement formulaG writes 0.3 where the base formula reads EC_CC_TABLE_S_REF.
            // Every S_REF row in setupTables is 0.3, so the result matches the base formula as
            // long as those rows stay unchanged.
            registerLawModifier(thermoElecLaw, "formulaG", FidesExpression.of("1"),
                    FidesExpression.of("((1/0.3)*(%s/%s))^3", FidesParamCode.EC_V_APPLIED, FidesParamCode.EC_V_RATED));
        }

        // Law : THERMAL_CYCLING = NorrisLandzberg
        LawNorrisLandzberg tCyclingLaw = (LawNorrisLandzberg) getRegisteredLaw(LawClass.NORRIS_LANDZBERG, LawType.THERMAL_CYCLING, null);
        // The cycling law is modified only if it was registered as a Norris-Landzberg
        // THERMAL_CYCLING law. A lookup miss leaves it untouched.
        if (tCyclingLaw != null) {
            // Modification of : sol joint law
            // Change p=0, m = 4 for mount type 1, keep p=1/3, m = 1.9 for other mount types
            FidesExpression changeTcyLawCondition = FidesExpression.of(FidesParamCode.HMC_MOUNT_TYPE+" == "+ FidesParamListItemCode.HMC_MOUNT_TYPE_01.getNumValue());

            // A cMoulding modifier is added from the HMC moulding table, a field the base law
            // setup in setupLaws never sets.
            registerLawModifier(tCyclingLaw, "cMoulding", FidesExpression.of("1"),
                    FidesExpression.of(FidesParamCode.HMC_TABLE_C_MOULDING));

            registerLawModifier(tCyclingLaw, "lambda0", FidesExpression.of("1"),
                    FidesExpression.of(FidesParamCode.HMC_CC_TABLE_L0CAP));

            registerLawModifier(tCyclingLaw, "cGamma", FidesExpression.of("1"),
                    FidesExpression.of(FidesParamCode.HMC_CC_TABLE_GTCY));

            // Unlike the other modifiers, p and m use the mount-type comparison as their condition
            // instead of "1", so their replacements apply only when that expression is true.
            registerLawModifier(tCyclingLaw, "p", changeTcyLawCondition,
                    FidesExpression.of("0"));

            registerLawModifier(tCyclingLaw, "m", changeTcyLawCondition,
                    FidesExpression.of("4"));
        }

        // Law : MECHANICAL = Basquin
        LawBasquin mechaLaw = (LawBasquin) getRegisteredLaw(LawClass.BASQUIN, LawType.MECHANICAL, null);
        // For the registered Basquin law, cAmplitude is replaced by 0 under the unconditional "1"
        // condition.
        if (mechaLaw != null) {
            // Modification of : mechanical law
            registerLawModifier(mechaLaw, "cAmplitude", FidesExpression.of("1"),
                    FidesExpression.of("0"));
        }
    }
}
