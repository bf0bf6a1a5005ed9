package eu.renrero.fides.api.init.family;

import com.obtabex.utils.log.StdLogger;

import eu.renrero.fides.constants.FidesParamCode;
import eu.renrero.fides.constants.FidesParamListItemCode;
import eu.renrero.fides.constants.LawClass;
import eu.renrero.fides.constants.LawType;
import eu.renrero.fides.constants.MacroFamily;
import eu.renrero.fides.constants.PiType;
import eu.renrero.fides.item.FidesExpression;
import eu.renrero.fides.persistence.model.law.Law;
import eu.renrero.fides.persistence.model.law.LawCoffinManson;
import eu.renrero.fides.persistence.model.law.LawEyring;
import eu.renrero.fides.persistence.model.law.LawNorrisLandzberg;
import eu.renrero.fides.persistence.model.law.LawPeck;

import java.math.BigDecimal;

/** Initialize a standard family with parameters and auxiliary table */
public abstract class StandardFamilyInitHandler {

    private static final StdLogger logger = StdLogger.get(StandardFamilyInitHandler.class);

    public static final String NAME_KEY_LAW_TCY_CASE = "LAW_TCY_CASE";
    /**
     * Name key for the solder-joint thermal cycling law; setupHMCModifications looks it up before
     * the unkeyed law.
     */
    public static final String NAME_KEY_LAW_TCY_SOLDER_JOINTS = "LAW_TCY_SOLJOINT";

    /** Parent calling this handler */
    private final StandardFamilyDBInitializer familyDBInitializer;

    /** Runs family, parameters, tables, laws and HMC setup in order */
    public void setupDB() {
        // Order matters: setupHMCModifications looks up laws registered by setupLaws, so it must
        // stay last.
        setupFamily();
        setupParams();
        setupTables();
        setupLaws();
        setupHMCModifications();
    }

    /**
     * <pre>
     * Configure the PZi placement item : 
     * - {@link #registerFamily(MacroFamily, String, FidesExpression, FidesExpression, String, String, String, PiType, FidesExpression)}
     *</pre>
     */
    protected abstract void setupFamily();

    /**
     * <pre>
     * Configure all the parameters related to the standard family
     * - {@link #registerParam(FidesParamCode, boolean)}}
     * - {@link #registerParam(FidesParamCode)}
     * - {@link #registerParamListItems(FidesParamCode, FidesParamListItemCode...)}
     *</pre>
     */
    protected abstract void setupParams();

    /**
     * <pre>
     * Configure all the auxiliary tables. Each table is binded to a table 
     * parameter.
     * - {@link #registerTable(FidesParamCode)}
     * - {@link #registerTable(FidesParamCode, boolean)}
     * - {@link #registerTableRow(FidesParamCode, String, String)}
     * - {@link #registerTableRow(FidesParamCode, String, String, boolean)}
     *</pre>
     */
    protected abstract void setupTables();

    /**
     * <pre>
     * Configure all the degradation law and fix them if it is necessary : 
     * - {@link #registerLaw(Law, LawType, String)}
     * - {@link #registerLawModifier(Law, String, FidesExpression, FidesExpression)}
     *</pre>
     */
    protected abstract void setupLaws();

    /**
     * <b>Register the degradation law modifiers</b>
     * <p>
     * It register all the {@link #registerLawModifier(Law, String, FidesExpression, FidesExpression)} according
     * to the value of the hmc parameter when the family is different from
     * {@link MacroFamily#HB_MC} :
     * <li>{@link FidesParamCode#HMC_TABLE_CSENS}
     * <li>{@link FidesParamCode#HMC_TABLE_C_MOULDING}
     * <li>{@link FidesParamCode#HMC_C_MOULDING}
     * <li>{@link FidesParamCode#HMC_MOUNT_TYPE}
     * <li>{@link FidesParamCode#HMC_TABLE_C_HERMETICITY}
     * <li>{@link FidesParamCode#HMC_DELTA_T_HM}
     * </p>
     */
    protected void setupHMCModifications() {
        // HB_MC families get no HMC changes. A null current family or macro family throws
        // NullPointerException here.
        if (!familyDBInitializer.getCurrentFamily().getMacroFamily().equals(MacroFamily.HB_MC)) {

            // Set the table C sens parameter;
            registerTable(FidesParamCode.HMC_TABLE_CSENS, true);

            // Modify the Eyring law if needed
            // - register the new formula for E modifier
            final LawEyring lawEyring = getRegisteredLaw(LawClass.EYRING, LawType.THERMO_ELEC, null);
            // Condition "1" applies the new formulaE to every item: 1/(T_AMBIENT + HMC_DELTA_T_HM
            // + 273), the sum taken in kelvin. With 40 and 20 it gives 1/333, about 0.0030.
            if (lawEyring != null) {
                registerLawModifier(lawEyring, "formulaE", //
                        FidesExpression.of("1", new FidesParamCode[0]), //
                        FidesExpression.of("1/(%s+%s+273)", new FidesParamCode[] { FidesParamCode.T_AMBIENT, FidesParamCode.HMC_DELTA_T_HM }));

            }

            // Modify the Norris-Landzberg law if needed
            // - register the cMoulding parameter or register the new variables to compute it instead of the table
            boolean tcyModifierApplied = false;
            // Only one thermal cycling law gets HMC modifiers: the solder-joint Norris-Landzberg
            // law, else the unkeyed Norris-Landzberg law, else Coffin-Manson. The flag stops later
            // branches.
            final LawNorrisLandzberg lawNorrisLandzbergSolJoint = getRegisteredLaw(LawClass.NORRIS_LANDZBERG, LawType.THERMAL_CYCLING,
                    NAME_KEY_LAW_TCY_SOLDER_JOINTS);
            if (lawNorrisLandzbergSolJoint != null) {
                // Add : c = CModule
                registerLawModifier(lawNorrisLandzbergSolJoint, "cMoulding",
                        FidesExpression.of("1", new FidesParamCode[0]),
                        FidesExpression.of(FidesParamCode.HMC_TABLE_C_MOULDING));

                // Set the HMC parameter
                registerHmcParam(FidesParamCode.HMC_C_MOULDING, 2, false);

                // Set the HMC table parameter
                registerTable(FidesParamCode.HMC_TABLE_C_MOULDING, true);
                tcyModifierApplied = true;
            }
            // Reached only when no solder-joint law is registered.
            if (!tcyModifierApplied) {
                final LawNorrisLandzberg lawNorrisLandzberg = getRegisteredLaw(LawClass.NORRIS_LANDZBERG, LawType.THERMAL_CYCLING, null);
                if (lawNorrisLandzberg != null) {
                    // Add : c = CModule
                    registerLawModifier(lawNorrisLandzberg, "cMoulding",
                            FidesExpression.of("1", new FidesParamCode[0]),
                            FidesExpression.of(FidesParamCode.HMC_TABLE_C_MOULDING));

                    // The param code and the list item's numeric value are written into the
                    // condition text, so the code array is empty. When mount type 01 is chosen, p
                    // becomes 0.
                    registerLawModifier(lawNorrisLandzberg, "p",
                            FidesExpression.of(FidesParamCode.HMC_MOUNT_TYPE + " == " + FidesParamListItemCode.HMC_MOUNT_TYPE_01.getNumValue(),
                                    new FidesParamCode[0]),
                            FidesExpression.of("0", new FidesParamCode[0]));

                    // Same mount type 01 condition; m becomes 4.
                    registerLawModifier(lawNorrisLandzberg, "m",
                            FidesExpression.of(FidesParamCode.HMC_MOUNT_TYPE + " == " + FidesParamListItemCode.HMC_MOUNT_TYPE_01.getNumValue(),
                                    new FidesParamCode[0]),
                            FidesExpression.of("4", new FidesParamCode[0]));

                    // Set the HMC enum parameter
                    registerHmcParam(FidesParamCode.HMC_MOUNT_TYPE, 1, false);

                    // Set the HMC parameter
                    registerHmcParam(FidesParamCode.HMC_C_MOULDING, 1, false);

                    // Set the HMC table parameter
                    registerTable(FidesParamCode.HMC_TABLE_C_MOULDING, true);
                    tcyModifierApplied = true;
                }
            }
            // Coffin-Manson is the last fallback, so this branch leaves the flag unset.
            if (!tcyModifierApplied) {
                final LawCoffinManson lawCoffinManson = getRegisteredLaw(LawClass.COFFIN_MANSON, LawType.THERMAL_CYCLING, null);
                if (lawCoffinManson != null) {
                    // Add : c = CModule
                    registerLawModifier(lawCoffinManson, "cMoulding",
                            FidesExpression.of("1", new FidesParamCode[0]),
                            FidesExpression.of(FidesParamCode.HMC_TABLE_C_MOULDING));

                    // Second cMoulding modifier, for mount type 02, registered after the
                    // unconditional one. It scales the table value by (min(THETA_CYCLING,
                    // 2)/2)^(1/3): table 1.2 with theta 1 gives 1.2 × 0.794 ≈ 0.95, and theta 2 or
                    // more leaves 1.2.
                    registerLawModifier(lawCoffinManson, "cMoulding",
                            FidesExpression.of(FidesParamCode.HMC_MOUNT_TYPE + " == " + FidesParamListItemCode.HMC_MOUNT_TYPE_02.getNumValue(),
                                    new FidesParamCode[0]),
                            FidesExpression.of("%s * ((min(%s, 2)/2)^(1/3))", new FidesParamCode[] { FidesParamCode.HMC_TABLE_C_MOULDING, FidesParamCode.THETA_CYCLING }));

                    // Mount type 02 sets m to 1.9.
                    registerLawModifier(lawCoffinManson, "m",
                            FidesExpression.of(FidesParamCode.HMC_MOUNT_TYPE + " == " + FidesParamListItemCode.HMC_MOUNT_TYPE_02.getNumValue(),
                                    new FidesParamCode[0]),
                            FidesExpression.of("1.9", new FidesParamCode[0]));

                    // Set the HMC enum parameter
                    registerHmcParam(FidesParamCode.HMC_MOUNT_TYPE, 1, false);

                    // Set the HMC parameter
                    registerHmcParam(FidesParamCode.HMC_C_MOULDING, 1, false);

                    // Set the HMC table parameter
                    registerTable(FidesParamCode.HMC_TABLE_C_MOULDING, true);

                }
            }

            // Modify the Peck law if needed
            // - register the cHermiticity parameter
            final LawPeck lawPeck = getRegisteredLaw(LawClass.PECK, LawType.HUMIDITY, null);
            // Independent of which thermal cycling law was chosen above.
            if (lawPeck != null) {
                registerLawModifier(lawPeck, "cHermiticity", FidesExpression.of("1", new FidesParamCode[0]),
                        FidesExpression.of(FidesParamCode.HMC_TABLE_C_HERMETICITY));

                // Set the table C hermiticity parameter
                registerTable(FidesParamCode.HMC_TABLE_C_HERMETICITY, true);
            }

        }
    }

    /** @see StandardFamilyDBInitializer#registerFamily */
    protected void registerFamily(MacroFamily macroFamily, String code, FidesExpression cSensitivity, FidesExpression fixedPiPlacement,
            String piPlacementFormCode, String piPMFormCode, String piItemFormCode, PiType piItemType, FidesExpression lambdaWearout) {
        // No lambdaFamily: passes null.
        registerFamily(macroFamily, code, cSensitivity, fixedPiPlacement, piPlacementFormCode, piPMFormCode,
                piItemFormCode, piItemType, lambdaWearout, null);
    }

    /** @see StandardFamilyDBInitializer#registerFamily */
    protected void registerFamily(MacroFamily macroFamily, String code, FidesExpression cSensitivity, FidesExpression fixedPiPlacement,
            String piPlacementFormCode, String piPMFormCode, String piItemFormCode, PiType piItemType, FidesExpression lambdaWearout,
            FidesExpression lambdaFamily) {
        familyDBInitializer.registerFamily(macroFamily, code, cSensitivity, fixedPiPlacement, piPlacementFormCode,
                piPMFormCode, piItemFormCode, piItemType, lambdaWearout, lambdaFamily);
    }

    /** @see StandardFamilyDBInitializer#registerParam(FidesParamCode, int, boolean, boolean,BigDecimal) */
    protected void registerParam(FidesParamCode paramCode) {
        // Defaults: column span 1, required.
        registerParam(paramCode, 1, false);
    }

    /** @see StandardFamilyDBInitializer#registerParam(FidesParamCode, int, boolean, boolean,BigDecimal) */
    protected void registerParam(FidesParamCode paramCode, boolean optional) {
        registerParam(paramCode, 1, optional);
    }

    /** @see StandardFamilyDBInitializer#registerParam(FidesParamCode, int, boolean, boolean,BigDecimal) */
    protected void registerParam(FidesParamCode paramCode, int colSpan) {
        registerParam(paramCode, colSpan, false);
    }

    /** @see StandardFamilyDBInitializer#registerParam(FidesParamCode, int, boolean, boolean,BigDecimal) */
    protected void registerParam(FidesParamCode paramCode, int colSpan, boolean optional) {
        // Never HMC, no default value; registerHmcParam is the only wrapper passing true.
        familyDBInitializer.registerParam(paramCode, colSpan, optional, false, null);
    }

    /** @see StandardFamilyDBInitializer#registerParam(FidesParamCode, int, boolean, boolean,BigDecimal) */
    protected void registerParam(FidesParamCode paramCode, BigDecimal defaultValue) {
        familyDBInitializer.registerParam(paramCode, 1, false, false, defaultValue);
    }

    /** @see StandardFamilyDBInitializer#registerParam(FidesParamCode, int, boolean, boolean,BigDecimal) */
    protected void registerParam(FidesParamCode paramCode, int colSpan, boolean optional, BigDecimal defaultValue) {
        familyDBInitializer.registerParam(paramCode, colSpan, optional, false, defaultValue);
    }

    /** @see StandardFamilyDBInitializer#registerParam(FidesParamCode, int, boolean, boolean,BigDecimal) */
    protected void registerHmcParam(FidesParamCode paramCode, int colSpan, boolean optional) {
        // Same as registerParam but marks the parameter as HMC; setupHMCModifications uses it for
        // HMC parameters.
        familyDBInitializer.registerParam(paramCode, colSpan, optional, true, null);
    }

    /** @see StandardFamilyDBInitializer#registerParamListItems(FidesParamCode, FidesParamListItemCode...) */
    protected void registerParamListItems(FidesParamCode paramCode, FidesParamListItemCode... listItemCodes) {
        familyDBInitializer.registerParamListItems(paramCode, listItemCodes);
    }

    /** @see StandardFamilyDBInitializer#registerTableRow(FidesParamCode, String, String, boolean) */
    protected void registerTableRow(FidesParamCode paramCode, String condition, String value) {
        // Rows default to no warning.
        familyDBInitializer.registerTableRow(paramCode, condition, value, false);
    }

    /** @see StandardFamilyDBInitializer#registerTableRow(FidesParamCode, String, String, boolean) */
    protected void registerTableRow(FidesParamCode paramCode, String condition, String value, boolean warning) {
        familyDBInitializer.registerTableRow(paramCode, condition, value, warning);
    }

    /** @see StandardFamilyDBInitializer#registerTable(FidesParamCode, boolean) */
    protected void registerTable(FidesParamCode paramCode) {
        // Plain tables are not HMC; HMC tables pass true explicitly.
        familyDBInitializer.registerTable(paramCode, false);
    }

    /** @see StandardFamilyDBInitializer#registerTable(FidesParamCode, boolean) */
    protected void registerTable(FidesParamCode paramCode, boolean isHMC) {
        familyDBInitializer.registerTable(paramCode, isHMC);
    }

    /**
     * @see StandardFamilyDBInitializer#registerLaw(Law, LawType,
     *      String)
     */
    protected void registerLaw(Law inputLaw, LawType lawType, String lawNameKey) {
        familyDBInitializer.registerLaw(inputLaw, lawType, lawNameKey);
    }

    /** @see StandardFamilyDBInitializer#registerLawModifier(Law, String, FidesExpression, FidesExpression) */
    protected void registerLawModifier(Law law, String paramName, FidesExpression condition,
            FidesExpression newValue) {
        familyDBInitializer.registerLawModifier(law, paramName, condition, newValue);
    }

    /** @see StandardFamilyDBInitializer#getRegisteredLaw(LawClass, LawType, String) */
    protected <Y extends Law> Y getRegisteredLaw(LawClass lawClass, LawType lawType, String lawNameKey) {
        // Unchecked cast: the caller's target type must match lawClass, or a ClassCastException is
        // thrown where the result is assigned. Callers here treat null as no such law.
        return (Y) familyDBInitializer.getRegisteredLaw(lawClass, lawType, lawNameKey);
    }

    /**
     * Build
     * 
     * @param familyDBInitializer The initializer which calls this handler
     */
    public StandardFamilyInitHandler(final StandardFamilyDBInitializer familyDBInitializer) {
        // Every register and lookup call in this class delegates to this parent.
        this.familyDBInitializer = familyDBInitializer;
    }


}
