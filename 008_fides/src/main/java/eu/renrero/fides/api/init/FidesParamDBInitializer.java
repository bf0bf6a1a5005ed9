/*
 * Brings the stored catalogue of FIDES parameter definitions in line with the fixed list declared
 * in setupDB. initMap first loads every stored FidesParam into fidesParamMap, keyed by code, and
 * pairs each with a "registered" flag set to false. Each register call then finds or creates the
 * entry for its code, overwrites its type, value type and unit, saves it through FidesParamService
 * and sets the flag to true. clean runs last and deletes every stored parameter whose flag is
 * still false, so the three steps have to run in that order. The map is the state shared between
 * these steps, and it is rebuilt on every setupDB call.
 */
package eu.renrero.fides.api.init;

import com.obtabex.spring.StdSpringUtil;
import com.obtabex.utils.collection.StdPair;

import eu.renrero.fides.api.service.referential.FidesParamService;
import eu.renrero.fides.constants.FidesParamCode;
import eu.renrero.fides.constants.FidesParamType;
import eu.renrero.fides.constants.FidesParamValueType;
import eu.renrero.fides.persistence.model.referential.param.FidesParam;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements FidesDBInitializer. setupDB is its only non-private method and it clears and reloads
 * the working map each time, so one instance can run it more than once without carrying flags over
 * between runs.
 */
public class FidesParamDBInitializer implements FidesDBInitializer {

  /**
   * Set once in the constructor. It is used for the initial load (getAll), for every upsert (save)
   * and for the final removals (delete).
   */
  private final FidesParamService fidesParamService;

  /**
   * The key is the parameter code string; E1 is the FidesParam to persist and E2 records whether
   * setupDB registered that code during the current run. Entries loaded from storage start at
   * false. Entries created during a run are set to true straight after their first save, and clean
   * deletes the ones still false.
   */
  private final Map<String, StdPair<FidesParam, Boolean>> fidesParamMap;

  /**
   * The service is looked up from the Spring context through StdSpringUtil instead of being
   * injected, so the instance can be made with new. The lookup happens when the object is
   * constructed, not when setupDB runs.
   */
  public FidesParamDBInitializer() {
    fidesParamService = StdSpringUtil.getBean(FidesParamService.class);
    // Starts empty and stays empty until initMap fills it at the start of setupDB.
    fidesParamMap = new HashMap<>();
  }

  @Override
  public void setupDB() {
    // Must come first. It clears the map and reloads all stored parameters with their flag false,
    // so the register calls below update existing rows by code instead of adding second rows, and
    // so clean can tell which stored codes were not declared this time.
    initMap();

    // PI entries are numeric with no unit, and passing no unit stores null, which replaces any
    // unit an existing row had. Each call saves straight away; if a save throws, the exception
    // leaves setupDB before clean, so no deletions happen in that run.
    registerNumParam(FidesParamCode.PI_PROCESS, FidesParamType.PI);
    registerNumParam(FidesParamCode.PI_LF, FidesParamType.PI);
    registerNumParam(FidesParamCode.PI_RUGGEDISING, FidesParamType.PI);
    registerNumParam(FidesParamCode.PI_PLACEMENT, FidesParamType.PI);
    registerNumParam(FidesParamCode.PI_APPLICATION, FidesParamType.PI);
    registerNumParam(FidesParamCode.PI_PM, FidesParamType.PI);

    // Attribute entries with a unit store the unit string as given. For example, CALENDAR_TIME is
    // saved with type ATTRIBUTE, value type NUMERIC and unit "h".
    registerNumParam(FidesParamCode.CALENDAR_TIME, FidesParamType.ATTRIBUTE, "h");
    // Boolean-valued attribute. It gets the BOOL value type and a null unit, like every
    // non-numeric registration here, because only the numeric overload takes a unit argument.
    registerBoolParam(FidesParamCode.IS_ON, FidesParamType.ATTRIBUTE);
    registerNumParam(FidesParamCode.N_CYCLE, FidesParamType.ATTRIBUTE, "/phase");
    registerNumParam(FidesParamCode.T_AMBIENT, FidesParamType.ATTRIBUTE, "°C");
    registerNumParam(FidesParamCode.DELTA_T_CYCLING, FidesParamType.ATTRIBUTE, "°C");
    registerNumParam(FidesParamCode.T_MAX_CYCLING, FidesParamType.ATTRIBUTE, "°C");
    registerNumParam(FidesParamCode.THETA_CYCLING, FidesParamType.ATTRIBUTE, "h");
    registerNumParam(FidesParamCode.RH_AMBIENT, FidesParamType.ATTRIBUTE, "%");
    registerNumParam(FidesParamCode.G_RMS, FidesParamType.ATTRIBUTE, "Grms");
    // The pollution and protection attributes are stored with the STRING value type and a null
    // unit, while fixed-choice family parameters further down use LIST instead.
    registerStringParam(FidesParamCode.POLLUTION_SALINE, FidesParamType.ATTRIBUTE);
    registerStringParam(FidesParamCode.POLLUTION_ENV, FidesParamType.ATTRIBUTE);
    registerStringParam(FidesParamCode.POLLUTION_ZONE, FidesParamType.ATTRIBUTE);
    registerStringParam(FidesParamCode.PROTECTION_LEVEL, FidesParamType.ATTRIBUTE);

    // _EC_-----------------------------------------------------------------------------------------------------------
    registerListParam(FidesParamCode.EC_ICDS_PACKAGE, FidesParamType.FAMILY_PARAM);
    // EC family parameters. LIST registrations record only type and value type and leave the unit
    // null. The blank lines between groups have no effect, since each call stands alone and call
    // order matters only when the same code appears twice.
    registerListParam(FidesParamCode.EC_IC_CHIP, FidesParamType.FAMILY_PARAM);
    registerListParam(FidesParamCode.EC_ASIC_CHIP, FidesParamType.FAMILY_PARAM);
    registerListParam(FidesParamCode.EC_DS_CHIP, FidesParamType.FAMILY_PARAM);

    registerListParam(FidesParamCode.EC_DPS_CHIP, FidesParamType.FAMILY_PARAM);
    registerListParam(FidesParamCode.EC_OP_TYPE, FidesParamType.FAMILY_PARAM);
    registerListParam(FidesParamCode.EC_RE_TYPE, FidesParamType.FAMILY_PARAM);

    registerListParam(FidesParamCode.EC_CC_TYPE, FidesParamType.FAMILY_PARAM);
    registerListParam(FidesParamCode.EC_AC_TYPE, FidesParamType.FAMILY_PARAM);
    registerListParam(FidesParamCode.EC_PFC_TYPE, FidesParamType.FAMILY_PARAM);

    registerListParam(FidesParamCode.EC_MC_TYPE, FidesParamType.FAMILY_PARAM);
    registerListParam(FidesParamCode.EC_PEC_TYPE, FidesParamType.FAMILY_PARAM);
    registerListParam(FidesParamCode.EC_SW_TYPE, FidesParamType.FAMILY_PARAM);

    registerListParam(FidesParamCode.EC_CO_TYPE, FidesParamType.FAMILY_PARAM);
    registerListParam(FidesParamCode.EC_TC_TECHNOLOGY, FidesParamType.FAMILY_PARAM);
    registerListParam(FidesParamCode.EC_PCB_TECHNOLOGY, FidesParamType.FAMILY_PARAM);

    // A numeric family parameter without a unit argument, such as EC_NP, is saved with a null
    // unit. EC_V_RATED a few lines down is saved with "V".
    registerNumParam(FidesParamCode.EC_NP, FidesParamType.FAMILY_PARAM);
    registerListParam(FidesParamCode.EC_MOUNT_TYPE, FidesParamType.FAMILY_PARAM);
    registerBoolParam(FidesParamCode.EC_UNDERFILL, FidesParamType.FAMILY_PARAM);
    registerNumParam(FidesParamCode.EC_NUMBER_OF_ELEMENTS, FidesParamType.FAMILY_PARAM);
    registerNumParam(FidesParamCode.EC_V_RATED, FidesParamType.FAMILY_PARAM, "V");
    registerListParam(FidesParamCode.EC_COLOR, FidesParamType.FAMILY_PARAM);
    registerNumParam(FidesParamCode.EC_IF_MAX, FidesParamType.FAMILY_PARAM, "mA");
    registerListParam(FidesParamCode.EC_SMD_OR_THROUGH_HOLE, FidesParamType.FAMILY_PARAM);
    registerListParam(FidesParamCode.EC_LED_PKG, FidesParamType.FAMILY_PARAM);
    registerListParam(FidesParamCode.EC_PACKAGE_TYPE, FidesParamType.FAMILY_PARAM);
    registerListParam(FidesParamCode.EC_PACKAGE_MATERIAL, FidesParamType.FAMILY_PARAM);
    registerNumParam(FidesParamCode.EC_OHM, FidesParamType.FAMILY_PARAM, "k\u2126");

    registerNumParam(FidesParamCode.EC_P_RATED, FidesParamType.FAMILY_PARAM, "W");

    registerNumParam(FidesParamCode.EC_I_RATED, FidesParamType.FAMILY_PARAM, "A");
    // EC_CATEGORY is a LIST family parameter and is saved without a unit, unlike the numeric rated
    // values around it.
    registerListParam(FidesParamCode.EC_CATEGORY, FidesParamType.FAMILY_PARAM);
    registerNumParam(FidesParamCode.EC_C_RATED, FidesParamType.FAMILY_PARAM, "F");
    registerNumParam(FidesParamCode.EC_T_MAX_MANUFACTURER, FidesParamType.FAMILY_PARAM, "°C");
    registerNumParam(FidesParamCode.EC_I_OUTPUT_MAX, FidesParamType.FAMILY_PARAM, "A");
    registerListParam(FidesParamCode.EC_CONTACT_TYPE, FidesParamType.FAMILY_PARAM);
    registerNumParam(FidesParamCode.EC_BREAKING_CAPACITY, FidesParamType.FAMILY_PARAM, "A");
    registerListParam(FidesParamCode.EC_HERMETICITY_TYPE, FidesParamType.FAMILY_PARAM);
    registerNumParam(FidesParamCode.EC_N_DT, FidesParamType.FAMILY_PARAM);
    registerNumParam(FidesParamCode.EC_N_ST, FidesParamType.FAMILY_PARAM);
    registerNumParam(FidesParamCode.EC_U_APPLIED, FidesParamType.FAMILY_PARAM, "V");
    registerNumParam(FidesParamCode.EC_N_LAYER, FidesParamType.FAMILY_PARAM);
    registerNumParam(FidesParamCode.EC_N_MOUNT, FidesParamType.FAMILY_PARAM);
    registerNumParam(FidesParamCode.EC_N_CONTACT, FidesParamType.FAMILY_PARAM);
    registerListParam(FidesParamCode.EC_PCB_CLASS, FidesParamType.FAMILY_PARAM);
    // EC_TOP_END and EC_UNDERFILL are the BOOL family parameters in this block, and both are
    // stored with a null unit.
    registerBoolParam(FidesParamCode.EC_TOP_END, FidesParamType.FAMILY_PARAM);
    registerNumParam(FidesParamCode.EC_CO_N_CYCLE, FidesParamType.FAMILY_PARAM);
    // These two come before the applied-stress comment, yet both get type APPL_STRESS. The stored
    // type comes only from the argument, never from where the call sits in this method.
    registerNumParam(FidesParamCode.EC_DELTA_T, FidesParamType.APPL_STRESS, "°C");
    registerNumParam(FidesParamCode.EC_V_APPLIED, FidesParamType.APPL_STRESS, "V");

    // Applied stresses
    registerNumParam(FidesParamCode.EC_P_APPLIED, FidesParamType.APPL_STRESS, "W");
    // Applied-stress entries here are numeric with a unit, except EC_LOAD_TYPE, which is a LIST
    // and gets no unit.
    registerNumParam(FidesParamCode.EC_I_APPLIED, FidesParamType.APPL_STRESS, "A");
    registerNumParam(FidesParamCode.EC_U_COIL, FidesParamType.APPL_STRESS, "V");
    registerNumParam(FidesParamCode.EC_I_OUTPUT, FidesParamType.APPL_STRESS, "A");
    registerListParam(FidesParamCode.EC_LOAD_TYPE, FidesParamType.APPL_STRESS);
    // Units are stored exactly as written, so "Op/H" keeps its mixed case.
    registerNumParam(FidesParamCode.EC_NUMBER_OF_OPERATION_PER_HOUR, FidesParamType.APPL_STRESS, "Op/H");
    registerNumParam(FidesParamCode.EC_V_CONTACT, FidesParamType.APPL_STRESS, "V");
    registerNumParam(FidesParamCode.EC_I_CONTACT, FidesParamType.APPL_STRESS, "A");

    // Fides tables
    registerNumParam(FidesParamCode.EC_IC_TABLE_L0_TH, FidesParamType.FIDES_TABLE);
    // Every FIDES_TABLE entry is registered as numeric with no unit, so each one is saved with a
    // null unit. The registration records only the definition; this method stores no table
    // contents.
    registerNumParam(FidesParamCode.EC_ICDS_TABLE_L0_TCYCASE, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_ICDS_TABLE_L0_TCYSOLJOINT, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_ICDS_TABLE_L0_RH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_ICDS_TABLE_L0_MECH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_ASIC_TABLE_L0_TH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_DS_TABLE_L0_TH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_DS_TABLE_PI_EL, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_DPS_TABLE_L0_TH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_LED_TABLE_L0_TH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_LED_TABLE_L0_TCYCASE, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_LED_TABLE_L0_TCYSOLJOINT, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_LED_TABLE_L0_RH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_LED_TABLE_L0_MECH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_OP_TABLE_L0_TH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_OP_TABLE_L0_TCY_CHIP, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_OP_TABLE_L0_MECH_CHIP, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_RE_TABLE_C_SENSITIVITY, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_RE_TABLE_L0_RES, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_RE_TABLE_A, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_RE_TABLE_G_THEL, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_RE_TABLE_G_TCY, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_RE_TABLE_G_MECH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_RE_TABLE_G_RH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_FU_TABLE_PI_SAL, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_FU_TABLE_PI_ENV, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_FU_TABLE_PI_ZONE, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_FU_TABLE_PI_PROT, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_CC_TABLE_C_SENSITIVITY, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_CC_TABLE_L0_CAP, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_CC_TABLE_G_THEL, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_CC_TABLE_S_REF, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_CC_TABLE_EA, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_CC_TABLE_G_TCY, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_CC_TABLE_G_MECH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_AC_TABLE_C_SENSITIVITY, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_AC_TABLE_L0_CAP, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_AC_TABLE_G_THEL, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_AC_TABLE_S_REF, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_AC_TABLE_EA, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_AC_TABLE_G_TCY, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_AC_TABLE_G_MECH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_TC_TABLE_L0_CAP, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_TC_TABLE_G_THEL, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_TC_TABLE_S_REF, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_TC_TABLE_EA, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_TC_TABLE_G_TCY, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_TC_TABLE_G_MECH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_PFC_TABLE_L0_CAP, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_PFC_TABLE_G_THEL, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_PFC_TABLE_S_REF, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_PFC_TABLE_EA, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_PFC_TABLE_G_TCY, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_PFC_TABLE_G_RH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_PFC_TABLE_G_MECH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_MC_TABLE_C_SENSITIVITY, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_MC_TABLE_L0_MAG, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_MC_TABLE_G_THEL, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_MC_TABLE_EA, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_MC_TABLE_G_TCY, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_MC_TABLE_G_MECH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_PEC_TABLE_C_SENSITIVITY, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_PEC_TABLE_L0_PIE, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_PEC_TABLE_G_THEL, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_PEC_TABLE_PI_RATING_TH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_PEC_TABLE_PI_RATING_EL, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_PEC_TABLE_G_TCY, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_PEC_TABLE_G_RH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_PEC_TABLE_G_MECH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_MEMR_TABLE_PI_CONTACT_TH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_MEMR_TABLE_PI_CONTACT_ME, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_MEMR_TABLE_PI_CONTACT_RH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_MEMR_TABLE_PI_BREAK_TH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_MEMR_TABLE_PI_BREAK_EL, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_MEMR_TABLE_PI_BREAK_ME, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_MEMR_TABLE_T_PRIME, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_MEMR_TABLE_PI_SALINE, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_MEMR_TABLE_PI_ENV, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_MEMR_TABLE_PI_ZONE, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_MEMR_TABLE_PI_PROT, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_MEMR_TABLE_PI_PROT_CHEM, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_MEMR_TABLE_PI_PROT_TCY, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_MEMR_TABLE_PI_LOAD_TYPE, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_MEMR_TABLE_SV, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_MEMR_TABLE_SI, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_MEMR_TABLE_M1, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_MEMR_TABLE_M2, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_MEMR_TABLE_PI_OP, FidesParamType.FIDES_TABLE);
    // These EC_SW_TABLE codes repeat many suffixes of the EC_MEMR_TABLE codes above. Each one is
    // still its own code string, so each becomes its own stored row.
    registerNumParam(FidesParamCode.EC_SW_TABLE_L0_SWITCH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_SW_TABLE_C_TH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_SW_TABLE_C_EL, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_SW_TABLE_C_TCY, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_SW_TABLE_C_RH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_SW_TABLE_C_MECH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_SW_TABLE_PI_CONTACT_TH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_SW_TABLE_PI_CONTACT_ME, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_SW_TABLE_PI_CONTACT_RH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_SW_TABLE_PI_BREAK_EL, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_SW_TABLE_PI_BREAK_ME, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_SW_TABLE_PI_OP, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_SW_TABLE_PI_SALINE, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_SW_TABLE_PI_ENV, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_SW_TABLE_PI_ZONE, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_SW_TABLE_PI_PROT, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_SW_TABLE_PI_PROT_CHEM, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_SW_TABLE_PI_PROT_TCY, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_SW_TABLE_PI_LOAD_TYPE, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_SW_TABLE_SV, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_SW_TABLE_SI, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_SW_TABLE_M1, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_SW_TABLE_M2, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_SW_TABLE_T_PRIME, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_PCB_TABLE_PI_CLASS, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_PCB_TABLE_PI_TECHNO, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_PCB_TABLE_PI_TV, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_PCB_TABLE_PI_SALINE, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_PCB_TABLE_PI_ENV, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_PCB_TABLE_PI_ZONE, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_PCB_TABLE_PI_PROT, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_CO_TABLE_L_TYPE, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_CO_TABLE_PI_MOUNT, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_CO_TABLE_PI_CYCLE, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_CO_TABLE_PI_SALINE, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_CO_TABLE_PI_ENV, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_CO_TABLE_PI_ZONE, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.EC_CO_TABLE_PI_PROT, FidesParamType.FIDES_TABLE);

    // _MWRF_------------------------------------------------------------------------------------------------------------
    registerListParam(FidesParamCode.MWRF_GAAS_TYPE, FidesParamType.FAMILY_PARAM);
    // MWRF family parameters. MWRF_V_APPLIED and MWRF_DELTA_T are registered here as FAMILY_PARAM
    // and again a few lines down as APPL_STRESS.
    registerListParam(FidesParamCode.MWRF_SIDS_TYPE, FidesParamType.FAMILY_PARAM);
    registerListParam(FidesParamCode.MWRF_SIIC_CHIP, FidesParamType.FAMILY_PARAM);
    registerListParam(FidesParamCode.MWRF_SIDS_CHIP, FidesParamType.FAMILY_PARAM);
    registerNumParam(FidesParamCode.MWRF_V_RATED, FidesParamType.FAMILY_PARAM, "V");
    registerNumParam(FidesParamCode.MWRF_V_APPLIED, FidesParamType.FAMILY_PARAM, "V");
    registerNumParam(FidesParamCode.MWRF_DELTA_T, FidesParamType.FAMILY_PARAM, "°C");

    // MWRF_ETA is registered here as FAMILY_PARAM and again three lines below as APPL_STRESS.
    registerNumParam(FidesParamCode.MWRF_ETA, FidesParamType.FAMILY_PARAM);
    registerListParam(FidesParamCode.MWRF_PA_TYPE, FidesParamType.FAMILY_PARAM);
    // A second registration of a code already handled above. computeIfAbsent returns the same map
    // entry, the type is overwritten with APPL_STRESS and the row is saved again. After setupDB,
    // MWRF_DELTA_T is therefore stored with type APPL_STRESS and unit "°C", and MWRF_ETA with
    // APPL_STRESS and a null unit.
    registerNumParam(FidesParamCode.MWRF_DELTA_T, FidesParamType.APPL_STRESS, "°C");
    registerNumParam(FidesParamCode.MWRF_ETA, FidesParamType.APPL_STRESS);
    registerNumParam(FidesParamCode.MWRF_V_APPLIED, FidesParamType.APPL_STRESS, "V");
    // Fides Tables
    registerNumParam(FidesParamCode.MWRF_GAN_TABLE_PI_TH_EXPONENT, FidesParamType.FIDES_TABLE);
    // MWRF table codes follow the same pattern as the EC tables: FIDES_TABLE, numeric, no unit.
    registerNumParam(FidesParamCode.MWRF_GAAS_TABLE_PI_EL, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.MWRF_GAAS_TABLE_C_SENSITIVITY, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.MWRF_GAAS_TABLE_PI_TH_EXPONENT, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.MWRF_PA_TABLE_C_SENSITIVITY, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.MWRF_PA_TABLE_G_MECH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.MWRF_PA_TABLE_G_RH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.MWRF_PA_TABLE_G_TH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.MWRF_PA_TABLE_G_TCY, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.MWRF_PA_TABLE_L0_P, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.MWRF_SIDS_TABLE_C_SENSITIVITY, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.MWRF_SIDS_TABLE_PI_EL, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.MWRF_SIDS_TABLE_L0_TH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.MWRF_SIIC_TABLE_L0_TH, FidesParamType.FIDES_TABLE);

    // _COTS_------------------------------------------------------------------------------------------------------------
    // Specift params
    registerNumParam(FidesParamCode.COTS_FF, FidesParamType.FAMILY_PARAM);
    // COTS family parameters are all numeric and registered without a unit argument, so each is
    // saved with a null unit.
    registerNumParam(FidesParamCode.COTS_D_FLASH_BOOT, FidesParamType.FAMILY_PARAM);
    registerNumParam(FidesParamCode.COTS_D_FLASH_STOCK, FidesParamType.FAMILY_PARAM);
    registerNumParam(FidesParamCode.COTS_D_DRAM, FidesParamType.FAMILY_PARAM);
    registerNumParam(FidesParamCode.COTS_D_SRAM, FidesParamType.FAMILY_PARAM);
    registerNumParam(FidesParamCode.COTS_M_PARALLEL, FidesParamType.FAMILY_PARAM);
    registerNumParam(FidesParamCode.COTS_M_ANALOG, FidesParamType.FAMILY_PARAM);
    registerNumParam(FidesParamCode.COTS_M_SERIAL, FidesParamType.FAMILY_PARAM);
    registerNumParam(FidesParamCode.COTS_IO_QUANTITY, FidesParamType.FAMILY_PARAM);
    // Fides Tables
    registerNumParam(FidesParamCode.COTS_TABLE_PI_SALINE, FidesParamType.FIDES_TABLE);
    // The COTS table codes have suffixes like the EC and PCB table codes but are different
    // strings, so each gets its own row.
    registerNumParam(FidesParamCode.COTS_TABLE_PI_ENV, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.COTS_TABLE_PI_ZONE, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.COTS_TABLE_PI_PROT, FidesParamType.FIDES_TABLE);

    // _MISC_-------------------------------------------------------------------------------------------------------------
    // Specif params
    registerNumParam(FidesParamCode.MISC_PR_PM, FidesParamType.FAMILY_PARAM, "h");
    // MISC family parameters mix numeric entries with units, numeric entries without units, and
    // LIST entries. MISC_T_USE, for example, gets a null unit even though the entries next to it
    // carry "h".
    registerNumParam(FidesParamCode.MISC_BETA, FidesParamType.FAMILY_PARAM);
    registerNumParam(FidesParamCode.MISC_OP_LIFE, FidesParamType.FAMILY_PARAM,"h");
    registerNumParam(FidesParamCode.MISC_T_USE, FidesParamType.FAMILY_PARAM);
    registerNumParam(FidesParamCode.MISC_LS_PWR, FidesParamType.FAMILY_PARAM, "W");
    // The escaped quote makes the stored unit a single double-quote character.
    registerNumParam(FidesParamCode.MISC_CM_DIAGONAL, FidesParamType.FAMILY_PARAM, "\"");
    registerNumParam(FidesParamCode.MISC_LS_DIAGONAL, FidesParamType.FAMILY_PARAM, "\"");
    registerListParam(FidesParamCode.MISC_LS_TYPE, FidesParamType.FAMILY_PARAM);
    registerListParam(FidesParamCode.MISC_LS_MOBILITY, FidesParamType.FAMILY_PARAM);
    registerListParam(FidesParamCode.MISC_LS_CLASS, FidesParamType.FAMILY_PARAM);
    // MISC_KE_KEY is registered here and again further down with identical arguments. The second
    // call finds the same entry and saves the same settings a second time.
    registerNumParam(FidesParamCode.MISC_KE_KEY, FidesParamType.FAMILY_PARAM);
    registerListParam(FidesParamCode.MISC_HD_USE, FidesParamType.FAMILY_PARAM);
    registerListParam(FidesParamCode.MISC_HD_PROT, FidesParamType.FAMILY_PARAM);
    registerListParam(FidesParamCode.MISC_HD_FAMILY, FidesParamType.FAMILY_PARAM);
    registerListParam(FidesParamCode.MISC_HD_MOB, FidesParamType.FAMILY_PARAM);
    registerNumParam(FidesParamCode.MISC_HD_TA, FidesParamType.FAMILY_PARAM, "ms");
    registerNumParam(FidesParamCode.MISC_HD_PC, FidesParamType.FAMILY_PARAM);
    registerNumParam(FidesParamCode.MISC_HD_DC, FidesParamType.FAMILY_PARAM);
    registerNumParam(FidesParamCode.MISC_HD_FT, FidesParamType.FAMILY_PARAM, "\"");
    registerNumParam(FidesParamCode.MISC_LNB_OL1, FidesParamType.FAMILY_PARAM, "h");
    registerNumParam(FidesParamCode.MISC_LNB_OL2, FidesParamType.FAMILY_PARAM, "h");
    registerNumParam(FidesParamCode.MISC_LNB_NCELL, FidesParamType.FAMILY_PARAM);
    registerListParam(FidesParamCode.MISC_LNB_TYPE, FidesParamType.FAMILY_PARAM);
    registerNumParam(FidesParamCode.MISC_CM_PWR, FidesParamType.FAMILY_PARAM, "W");
    registerNumParam(FidesParamCode.MISC_CM_FH, FidesParamType.FAMILY_PARAM, "KHz");
    registerNumParam(FidesParamCode.MISC_CM_WT, FidesParamType.FAMILY_PARAM, "Kg");
    // Its position in the MISC block has no effect: SA_HERMETICITY's stored definition depends
    // only on its code and the arguments given here.
    registerListParam(FidesParamCode.SA_HERMETICITY, FidesParamType.FAMILY_PARAM);
    registerNumParam(FidesParamCode.MISC_VC_PWR, FidesParamType.FAMILY_PARAM, "W");
    registerListParam(FidesParamCode.MISC_VC_TECH, FidesParamType.FAMILY_PARAM);
    registerListParam(FidesParamCode.MISC_VC_CASE, FidesParamType.FAMILY_PARAM);
    registerNumParam(FidesParamCode.MISC_VC_VOL, FidesParamType.FAMILY_PARAM, "cm3");
    registerNumParam(FidesParamCode.MISC_FA_OL, FidesParamType.FAMILY_PARAM, "h");
    // MISC_FA_BEAR_T is the only APPL_STRESS entry in this block. It is numeric in °C.
    registerNumParam(FidesParamCode.MISC_FA_BEAR_T, FidesParamType.APPL_STRESS, "°C");
    // Repeat of the MISC_KE_KEY registration above, with the same type, value type and null unit.
    // The row is saved again unchanged, and its flag was already true.
    registerNumParam(FidesParamCode.MISC_KE_KEY, FidesParamType.FAMILY_PARAM);
    registerNumParam(FidesParamCode.MISC_KE_OL, FidesParamType.FAMILY_PARAM, "h");
    // Fides Table
    registerNumParam(FidesParamCode.MISC_LS_TABLE_C_SENSITIVITY, FidesParamType.FIDES_TABLE);
    // MISC table codes are numeric and unitless. MISC_LNB_L0_BAT is also registered as FIDES_TABLE
    // even though its name lacks the TABLE part the others have.
    registerNumParam(FidesParamCode.MISC_LS_TABLE_L0_TH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.MISC_LS_TABLE_PI_C, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.MISC_LS_TABLE_EA, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.MISC_LS_TABLE_L0_MECHA, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.MISC_LS_TABLE_PI_PLACEMENT, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.MISC_CM_TABLE_PI_PROT, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.MISC_HD_TABLE_C_SENSITIVITY, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.MISC_HD_TABLE_PI_PLACEMENT, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.MISC_HD_TABLE_L0_MECHA, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.MISC_HD_TABLE_L0_THERMAL, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.MISC_LNB_L0_BAT, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.MISC_VM_TABLE_L0_TC_TCY, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.MISC_VM_TABLE_L0_MECH_RH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.MISC_VM_TABLE_DELTAT, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.MISC_KE_BD_TABLE_L0_BOARD, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.MISC_KE_BD_TABLE_GTH_BOARD, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.MISC_KE_BD_TABLE_GTCY_B_BOARD, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.MISC_KE_BD_TABLE_GTCY_JB_BOARD, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.MISC_KE_BD_TABLE_GRH_BOARD, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.MISC_KE_BD_TABLE_GMECH_BOARD, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.MISC_KE_BD_TABLE_GCHEM_BOARD, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.MISC_KE_BD_TABLE_RH_EA, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.MISC_KE_BD_TABLE_PI_ENV, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.MISC_KE_BD_TABLE_PI_ZONE, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.MISC_KE_BD_TABLE_PI_SALINE, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.MISC_KE_BD_TABLE_PI_PROT, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.MISC_KE_KB_TABLE_L0_K, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.MISC_KE_KB_TABLE_GTH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.MISC_KE_KB_TABLE_GTCY, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.MISC_KE_KB_TABLE_GRH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.MISC_KE_KB_TABLE_GMECH, FidesParamType.FIDES_TABLE);


    //_PC_---------------------------------------------------------------------------------------------------------------
    registerListParam(FidesParamCode.PC_HERME, FidesParamType.FAMILY_PARAM);
    // Every PC family parameter is registered as LIST with no unit. PC_SMD_THL appears three times
    // and PC_RE_PWR, PC_TC_TECH and PC_TF_PWR twice each. All repeats use the same arguments, so
    // they only cause extra saves and do not change the stored definition.
    registerListParam(FidesParamCode.PC_NP, FidesParamType.FAMILY_PARAM);
    registerListParam(FidesParamCode.PC_SMD_THL, FidesParamType.FAMILY_PARAM);
    registerListParam(FidesParamCode.PC_HD_TECH, FidesParamType.FAMILY_PARAM);
    registerListParam(FidesParamCode.PC_LS_TYPE, FidesParamType.FAMILY_PARAM);
    registerListParam(FidesParamCode.PC_LOAD_TYPE, FidesParamType.FAMILY_PARAM);
    registerListParam(FidesParamCode.PC_RE_PWR, FidesParamType.FAMILY_PARAM);
    registerListParam(FidesParamCode.PC_TC_TECH, FidesParamType.FAMILY_PARAM);
    registerListParam(FidesParamCode.PC_TF_PWR, FidesParamType.FAMILY_PARAM);
    registerListParam(FidesParamCode.PC_CC_CV_CAT, FidesParamType.FAMILY_PARAM);
    registerListParam(FidesParamCode.PC_CO_TECH, FidesParamType.FAMILY_PARAM);
    registerListParam(FidesParamCode.PC_DT_PWR, FidesParamType.FAMILY_PARAM);
    // Each repeat reaches the entry created or loaded earlier, writes the same values and saves
    // again. The flag is already true, so the repeat has no effect on clean.
    registerListParam(FidesParamCode.PC_SMD_THL, FidesParamType.FAMILY_PARAM);
    registerListParam(FidesParamCode.PC_SMD_THL, FidesParamType.FAMILY_PARAM);
    registerListParam(FidesParamCode.PC_RE_PWR, FidesParamType.FAMILY_PARAM);
    registerListParam(FidesParamCode.PC_TC_TECH, FidesParamType.FAMILY_PARAM);
    registerListParam(FidesParamCode.PC_TF_PWR, FidesParamType.FAMILY_PARAM);
    registerListParam(FidesParamCode.PC_MOUNT_PT, FidesParamType.FAMILY_PARAM);
    registerListParam(FidesParamCode.PC_ACT_RATE, FidesParamType.FAMILY_PARAM);
    registerListParam(FidesParamCode.PC_SPS_PWR, FidesParamType.FAMILY_PARAM);
    registerListParam(FidesParamCode.PC_CONTACT, FidesParamType.FAMILY_PARAM);
    registerListParam(FidesParamCode.PC_LS_DIAG, FidesParamType.FAMILY_PARAM);
    registerListParam(FidesParamCode.PC_CRTM_DIAG, FidesParamType.FAMILY_PARAM);
    registerListParam(FidesParamCode.PC_DC_PWR, FidesParamType.FAMILY_PARAM);
    //Fides tables
    registerNumParam(FidesParamCode.PC_DIC_TABLE_DELTA_T, FidesParamType.FIDES_TABLE);
    // PC table codes are FIDES_TABLE, numeric and unitless, with one stored row per distinct code
    // string.
    registerNumParam(FidesParamCode.PC_DIC_TABLE_L0_RH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_DIC_TABLE_L0_TCYCASE, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_DIC_TABLE_L0_TCYSOLJOINT, FidesParamType.FIDES_TABLE);

    registerNumParam(FidesParamCode.PC_DIC_TABLE_L0_MECH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_DE_TABLE_LECW, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_SW_TABLE_LECW, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_RI10C_TABLE_L0_TH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_RI10C_TABLE_L0_MECH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_RI10C_TABLE_LECW, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_CRTM_TABLE_L0_TH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_CRTM_TABLE_L0_RH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_CRTM_TABLE_L0_MECH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_CRTM_TABLE_L0_TCYSOLJOINT, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_COO_TABLE_L0_TH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_COO_TABLE_L0_RH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_COO_TABLE_L0_MECH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_COO_TABLE_L0_TCYSOLJOINT, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_COO_TABLE_LECW, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_COIC_TABLE_L0_TH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_COIC_TABLE_L0_RH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_COIC_TABLE_L0_MECH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_COIC_TABLE_L0_TCYSOLJOINT, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_COIC_TABLE_LECW, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_TC_TABLE_L0_TH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_TC_TABLE_L0_MECH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_TC_TABLE_L0_TCYSOLJOINT, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_RS10C_TABLE_L0_TH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_RS10C_TABLE_L0_MECH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_RS10C_TABLE_LECW, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_PCS_TABLE_L0_RH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_PCS_TABLE_L0_MECH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_PCS_TABLE_L0_TCYSOLJOINT, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_PCS_TABLE_LECW, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_PBSI_TABLE_LECW, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_MIC_TABLE_DELTA_T, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_MIC_TABLE_L0_RH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_MIC_TABLE_L0_TCYCASE, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_MIC_TABLE_L0_TCYSOLJOINT, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_MIC_TABLE_L0_MECH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_LS_TABLE_C_SENSITIVITY, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_LS_TABLE_L0_TH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_LS_TABLE_EATH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_LS_TABLE_L0_MECH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_CC_TABLE_L0_TH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_CC_TABLE_L0_TCYSOLJOINT, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_CC_TABLE_L0_MECH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_PCP_TABLE_L0_RH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_PCP_TABLE_L0_TCYSOLJOINT, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_PCP_TABLE_L0_MECH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_PCP_TABLE_LECW, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_TF_TABLE_C_SENSITIVITY, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_TF_TABLE_L0_TH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_TF_TABLE_DELTA_T, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_TF_TABLE_L0_TCYSOLJOINT, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_TF_TABLE_L0_MECH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_QCR_TABLE_L0_TH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_QCR_TABLE_L0_RH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_QCR_TABLE_L0_TCYSOLJOINT, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_QCR_TABLE_L0_MECH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_SPS_TABLE_L0_TH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_SPS_TABLE_L0_RH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_SPS_TABLE_L0_TCYSOLJOINT, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_SPS_TABLE_L0_MECH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_PHT_TABLE_DELTA_T, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_PHT_TABLE_L0_RH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_PHT_TABLE_L0_TCYCASE, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_PHT_TABLE_L0_TCYSOLJOINT, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_PHT_TABLE_L0_MECH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_PHD_TABLE_DELTA_T, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_PHD_TABLE_L0_RH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_PHD_TABLE_L0_TCYCASE, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_PHD_TABLE_L0_TCYSOLJOINT, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_PHD_TABLE_L0_MECH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_SIC_TABLE_DELTA_T, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_SIC_TABLE_L0_RH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_SIC_TABLE_L0_TCYCASE, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_SIC_TABLE_L0_TCYSOLJOINT, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_SIC_TABLE_L0_MECH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_QCO_TABLE_L0_RH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_QCO_TABLE_L0_TCYSOLJOINT, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_QCO_TABLE_L0_MECH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_HD_TABLE_L0_TH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_HD_TABLE_L0_MECH, FidesParamType.FIDES_TABLE);
    // The stored code and the map key are whatever string getCode returns for this constant, not
    // the constant's name.
    registerNumParam(FidesParamCode.PC_RE_TABLE_C_SENSITIVIY, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_RE_TABLE_L0_TH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_RE_TABLE_DELTA_T, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_RE_TABLE_L0_RH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_RE_TABLE_L0_TCYCASE, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_RE_TABLE_L0_TCYSOLJOINT, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_RE_TABLE_L0_MECH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_CIC_TABLE_DELTA_T, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_CIC_TABLE_L0_RH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_CIC_TABLE_L0_TCYCASE, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_CIC_TABLE_L0_TCYSOLJOINT, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_CIC_TABLE_L0_MECH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_DI_TABLE_L0_TH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_DI_TABLE_DELTA_T, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_DI_TABLE_L0_RH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_DI_TABLE_L0_TCYCASE, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_DI_TABLE_L0_TCYSOLJOINT, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_DI_TABLE_L0_MECH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_TS_TABLE_L0_TH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_TS_TABLE_DELTA_T, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_TS_TABLE_L0_RH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_TS_TABLE_L0_TCYCASE, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_TS_TABLE_L0_TCYSOLJOINT, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_TS_TABLE_L0_MECH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_DC_TABLE_L0_TH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_DC_TABLE_L0_RH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_DC_TABLE_L0_MECH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.PC_DC_TABLE_L0_TCYSOLJOINT, FidesParamType.FIDES_TABLE);

    // -_HYBRID_---------------------------------------------------------------------------------------------------------
    // Speicf param
    registerNumParam(FidesParamCode.HMC_D, FidesParamType.FAMILY_PARAM, "mm");
    // HYBRID family parameters mix numeric entries with "mm", "mm2" or "g", unitless numerics and
    // LIST choices. HMC_MOUNTING_TYPE and HMC_MOUNT_TYPE are different codes, so both are stored.
    registerListParam(FidesParamCode.HMC_DELTA_CTE, FidesParamType.FAMILY_PARAM);
    registerListParam(FidesParamCode.HMC_MOUNTING_TYPE, FidesParamType.FAMILY_PARAM);
    registerListParam(FidesParamCode.HMC_MOUNT_TYPE, FidesParamType.FAMILY_PARAM);
    registerNumParam(FidesParamCode.HMC_S_PIN, FidesParamType.FAMILY_PARAM, "mm2");
    registerNumParam(FidesParamCode.HMC_L_PIN, FidesParamType.FAMILY_PARAM, "mm");
    registerNumParam(FidesParamCode.HMC_M, FidesParamType.FAMILY_PARAM, "g");
    registerNumParam(FidesParamCode.HMC_NP, FidesParamType.FAMILY_PARAM);
    registerListParam(FidesParamCode.HMC_ATTACH_MODE, FidesParamType.FAMILY_PARAM);
    registerListParam(FidesParamCode.HMC_CSENS_CS, FidesParamType.FAMILY_PARAM);
    // HMC_DELTA_T_HM here and HMC_DELTA_T further down are applied stresses in °C, registered
    // under separate codes.
    registerNumParam(FidesParamCode.HMC_DELTA_T_HM, FidesParamType.APPL_STRESS, "°C");
    registerListParam(FidesParamCode.HMC_C_MOULDING, FidesParamType.FAMILY_PARAM);
    registerListParam(FidesParamCode.HMC_C_PARTICLE, FidesParamType.FAMILY_PARAM);
    registerListParam(FidesParamCode.HMC_C_HERMETICITY, FidesParamType.FAMILY_PARAM);
    registerNumParam(FidesParamCode.HMC_NB_WIRE, FidesParamType.FAMILY_PARAM);
    registerNumParam(FidesParamCode.HMC_N_LAYER, FidesParamType.FAMILY_PARAM);
    registerNumParam(FidesParamCode.HMC_N_TRACK, FidesParamType.FAMILY_PARAM);
    registerListParam(FidesParamCode.HMC_PI_CLASS, FidesParamType.FAMILY_PARAM);
    registerListParam(FidesParamCode.HMC_CS_TECH, FidesParamType.FAMILY_PARAM);
    registerListParam(FidesParamCode.HMC_CS_TYPE, FidesParamType.FAMILY_PARAM);
    registerListParam(FidesParamCode.HMC_WIRING_TYPE, FidesParamType.FAMILY_PARAM);
    registerListParam(FidesParamCode.HMC_ICDS_CHIP, FidesParamType.FAMILY_PARAM);
    registerListParam(FidesParamCode.HMC_ICDS_PACKAGE, FidesParamType.FAMILY_PARAM);
    registerNumParam(FidesParamCode.HMC_BC_S, FidesParamType.FAMILY_PARAM, "mm2");
    registerListParam(FidesParamCode.HMC_BC_D, FidesParamType.FAMILY_PARAM);
    registerNumParam(FidesParamCode.HMC_DELTA_T, FidesParamType.APPL_STRESS, "°C");
    registerListParam(FidesParamCode.HMC_DR_TOLERANCE, FidesParamType.FAMILY_PARAM);
    registerNumParam(FidesParamCode.HMC_DR_RE, FidesParamType.FAMILY_PARAM);
    registerNumParam(FidesParamCode.HMC_DR_RM, FidesParamType.FAMILY_PARAM);
    // HMC_V_RATED and HMC_V_APPLIED get no unit argument, so they are stored with a null unit,
    // unlike EC_V_RATED and MWRF_V_RATED, which carry "V".
    registerNumParam(FidesParamCode.HMC_V_RATED, FidesParamType.FAMILY_PARAM);
    registerNumParam(FidesParamCode.HMC_V_APPLIED, FidesParamType.APPL_STRESS);
    // Fides tables
    registerNumParam(FidesParamCode.HMC_TABLE_CSENS, FidesParamType.FIDES_TABLE);
    // Hybrid table codes follow the usual table pattern: FIDES_TABLE, numeric, no unit.
    registerNumParam(FidesParamCode.HMC_TABLE_K, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.HMC_TABLE_A, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.HMC_TABLE_DELTA_CTE, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.HMC_CA_TABLE_L0S, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.HMC_CA_TABLE_B, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.HMC_CA_TABLE_GTCY, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.HMC_CA_TABLE_CMECH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.HMC_CA_TABLE_GMECH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.HMC_CA_TABLE_GRH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.HMC_CA_TABLE_GCHEM, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.HMC_CA_TABLE_PITS, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.HMC_CA_TABLE_PICLASS, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.HMC_TABLE_PISAL, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.HMC_TABLE_PIENV, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.HMC_TABLE_PIZONE, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.HMC_TABLE_PIPROT, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.HMC_TABLE_C_MOULDING, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.HMC_TABLE_C_PARTICLE, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.HMC_TABLE_C_HERMETICITY, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.HMC_BC_TABLE_D, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.HMC_ICDS_TABLE_L0TH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.HMC_ICDS_TABLE_L0TCY_CASE, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.HMC_ICDS_TABLE_L0RH, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.HMC_DR_TABLE_C_TOLERANCE, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.HMC_CC_TABLE_L0CAP, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.HMC_CC_TABLE_GTCY, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.HMC_CC_TABLE_GTHEL, FidesParamType.FIDES_TABLE);
    registerNumParam(FidesParamCode.HMC_ICDS_TABLE_PI_EL, FidesParamType.FIDES_TABLE);

    // Runs last because the flags are complete only once every registration has run. Calling it
    // earlier would delete stored codes that were still going to be registered. In this position
    // it removes only stored codes that are absent from the list above.
    clean();
  }

  /**
   * Rebuilds the map from storage. Clearing it first drops the entries and flags of any earlier
   * setupDB call, so a code that was registered last time but is no longer in the list starts at
   * false and is deleted by clean.
   */
  private void initMap() {
    fidesParamMap.clear();
    // Loads every stored definition in one call. An empty result leaves the map empty, so every
    // registration then creates a new FidesParam and clean deletes nothing.
    List<FidesParam> fidesParams = fidesParamService.getAll();
    for (FidesParam fidesParam : fidesParams) {
      // putIfAbsent keeps the first row returned for each code. If storage holds two rows with the
      // same code, the later one never enters the map, so the registrations do not update it and
      // clean does not delete it.
      fidesParamMap.putIfAbsent(fidesParam.getCode(), new StdPair<>(fidesParam, false));
    }
  }

  /**
   * Each of these helpers fixes the value type and passes the call to registerFidesParam. Only the
   * numeric overload that takes a unit supplies a non-null unit.
   */
  private void registerStringParam(FidesParamCode paramKey, FidesParamType type) {
    registerFidesParam(paramKey, type, FidesParamValueType.STRING);
  }

  /**
   * Without a unit argument, the numeric parameter goes through the three-argument
   * registerFidesParam and is stored with a null unit.
   */
  private void registerNumParam(FidesParamCode paramKey, FidesParamType type) {
    registerFidesParam(paramKey, type, FidesParamValueType.NUMERIC);
  }

  private void registerNumParam(FidesParamCode paramKey, FidesParamType type, String unit) {
    registerFidesParam(paramKey, type, FidesParamValueType.NUMERIC, unit);
  }

  /**
   * BOOL parameters are stored with a null unit.
   */
  private void registerBoolParam(FidesParamCode paramKey, FidesParamType type) {
    registerFidesParam(paramKey, type, FidesParamValueType.BOOL);
  }

  /**
   * LIST parameters are stored with a null unit.
   */
  private void registerListParam(FidesParamCode paramKey, FidesParamType type) {
    registerFidesParam(paramKey, type, FidesParamValueType.LIST);
  }

  /**
   * Passes a null unit, so any registration that goes through here clears whatever unit the stored
   * row had.
   */
  private void registerFidesParam(FidesParamCode paramCode, FidesParamType type, FidesParamValueType valueType) {
    registerFidesParam(paramCode, type, valueType, null);
  }

  /**
   * Upserts one definition. Example: if storage holds code X with type ATTRIBUTE and unit "h",
   * registering X as a numeric FIDES_TABLE without a unit finds the loaded pair, sets type
   * FIDES_TABLE, value type NUMERIC and unit null, saves it and flags it true. If X is not stored
   * yet, a new FidesParam with only the code set is created first, then filled and saved the same
   * way.
   */
  private void registerFidesParam(FidesParamCode paramCode, FidesParamType type, FidesParamValueType valueType, String unit) {
    // This string is both the map key and the stored code. It has to equal a code returned by
    // getAll for an existing row to be matched. If it does not, a new row is created and the
    // unmatched old row keeps its false flag, so clean deletes it.
    String code = paramCode.getCode();
    // A new pair starts with the flag false, but the same call sets it to true below, so a newly
    // created code is not deleted by clean.
    StdPair<FidesParam, Boolean> pair = fidesParamMap.computeIfAbsent(code, key -> {
      FidesParam newParam = new FidesParam();
      newParam.setCode(code);
      return new StdPair<>(newParam, false);
    });

    FidesParam param = pair.getE1();
    param.setType(type);
    param.setValueType(valueType);
    param.setUnit(unit);

    // The object returned by save replaces the one held in the pair. A later registration of the
    // same code then works on the saved instance and its returned state, not on the object before
    // saving.
    param = fidesParamService.save(param);
    pair.setE1(param);
    // Marks the code as declared in this run. clean leaves entries marked true in place.
    pair.setE2(true);
  }

  /**
   * Deletes every loaded parameter that no registration touched in this run. The loop changes only
   * storage, never the map, so iterating with forEach while deleting is fine.
   */
  private void clean() {
    fidesParamMap.forEach((k, v) -> {
      // Boolean.FALSE.equals makes only an explicit false trigger deletion; a null flag would
      // leave the row in place.
      if (Boolean.FALSE.equals(v.getE2())) {
        fidesParamService.delete(v.getE1());
      }
    });
  }

}
