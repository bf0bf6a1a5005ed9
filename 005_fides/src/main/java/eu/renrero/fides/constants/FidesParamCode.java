/*
 * Maps each named parameter constant to a short lowercase code string and exposes that code in two
 * forms: getCode returns it as declared, while getComputationCode and toString return it with a
 * leading underscore. Every constant is built by the single private constructor, which stores its
 * literal in the final code field, so a constant's code is fixed for the life of the program and
 * is never null. Because toString is overridden, string concatenation, String.valueOf and logging
 * of a constant yield the underscored code, whereas name() and valueOf still work with the Java
 * identifier such as T_AMBIENT.
 */
package eu.renrero.fides.constants;

/**
 * Constant names and codes follow loosely shared prefixes (PI_/pi_, EC_/ec_, MWRF_/mwrf_,
 * COTS_/cots_, MISC_/misc_, PC_/pc_, HMC_/hmc_), but a code cannot be derived mechanically from
 * its name: CALENDAR_TIME maps to c_time and MISC_HD_TABLE_L0_THERMAL maps to
 * misc_hd_lambda_thermal. Code that needs the string must call getCode or getComputationCode
 * rather than transform name().
 */
public enum FidesParamCode {

    /**
     * The eight PI_ constants here all have codes starting with pi_; for example PI_PROCESS gives
     * getCode() = pi_proc and getComputationCode() = _pi_proc. PI_PROCESS and PI_PROCESS_HMC are
     * separate constants with separate codes, pi_proc and pi_proc_hmc, so one cannot stand in for
     * the other.
     */
    PI_PROCESS("pi_proc"),
    PI_PROCESS_HMC("pi_proc_hmc"),
    PI_RUGGEDISING("pi_rgd"),
    PI_LF("pi_lf"),
    PI_APPLICATION("pi_appl"),
    PI_PLACEMENT("pi_plac"),
    PI_PM("pi_pm"),
    PI_ITEM("pi_item"),
    /**
     * From here to C_SENS_HMC the codes carry no shared group prefix; each is a short literal such
     * as quantity, c_time or t_amb. Where a code equals the lowercased name, as for QUANTITY,
     * IS_ON, S_CAVITY and G_RMS, that comes from the literal written here, not from any rule the
     * enum applies.
     */
    QUANTITY("quantity"),
    S_CAVITY("s_cavity"),
    S_TOTAL_CAVITY("s_total_cavity"),
    /**
     * CALENDAR_TIME shows how the three forms differ: name() returns CALENDAR_TIME, getCode()
     * returns c_time and toString() returns _c_time.
     */
    CALENDAR_TIME("c_time"),
    IS_ON("is_on"),
    T_AMBIENT("t_amb"),
    DELTA_T_CYCLING("dt_cy"),
    THETA_CYCLING("theta_cy"),
    N_CYCLE("n_cy"),
    T_MAX_CYCLING("tmax_cy"),
    RH_AMBIENT("rh_amb"),
    G_RMS("g_rms"),
    /**
     * POLLUTION_SALINE, POLLUTION_ENV and POLLUTION_ZONE map to pol_sal, pol_env and pol_zone;
     * constants elsewhere that share these words, such as EC_FU_TABLE_PI_SAL, have their own
     * separate codes.
     */
    POLLUTION_SALINE("pol_sal"),
    POLLUTION_ENV("pol_env"),
    POLLUTION_ZONE("pol_zone"),
    PROTECTION_LEVEL("prot_lvl"),
    C_SENS_HMC("csens_hmc"),

    /**
     * The EC_ constants run from here to EC_CO_TABLE_PI_PROT, and every one of their codes starts
     * with ec_. Constants without TABLE in their names come first; those with TABLE follow from
     * EC_IC_TABLE_L0_TH on, with codes of the form ec_<group>_table_<suffix>, for example
     * EC_RE_TABLE_A giving ec_re_table_a.
     */
    EC_NP("ec_np"),
    EC_UNDERFILL("ec_underfill"),
    EC_DELTA_T("ec_delta_t"),
    EC_NUMBER_OF_ELEMENTS("ec_elmt_nb"),
    EC_V_RATED("ec_v_rated"),
    EC_V_APPLIED("ec_v_appl"),
    EC_PACKAGE_TYPE("ec_pkg_type"),
    EC_LED_PKG("ec_led_pkg"),
    EC_PACKAGE_MATERIAL("ec_pkg_mat"),
    EC_IF_MAX("ec_if_max"),
    EC_SMD_OR_THROUGH_HOLE("ec_smd_thl"),
    EC_COLOR("ec_color"),
    EC_MOUNT_TYPE("ec_mount_type"),
    EC_OHM("ec_ohm"),
    EC_P_RATED("ec_p_rated"),
    EC_P_APPLIED("ec_p_appl"),
    EC_CATEGORY("ec_cat"),
    EC_TECHNOLOGY_LIMIT("ec_tech_limit"),
    EC_T_MAX_MANUFACTURER("ec_t_max_manuf"),
    EC_I_OUTPUT_MAX("ec_i_out_max"),
    EC_I_OUTPUT("ec_i_out"),
    EC_CONTACT_TYPE("ec_contact_type"),
    EC_N_ST("ec_n_st"),
    EC_N_DT("ec_n_dt"),
    EC_BREAKING_CAPACITY("ec_break_cpty"),
    EC_HERMETICITY_TYPE("ec_herme_type"),
    EC_U_APPLIED("ec_u_appl"),
    EC_I_RATED("ec_i_rated"),
    EC_I_APPLIED("ec_i_appl"),
    EC_V_CONTACT("ec_v_contact"),
    EC_I_CONTACT("ec_i_contact"),
    EC_U_COIL("ec_u_coil"),
    EC_LOAD_TYPE("ec_load_type"),
    EC_NUMBER_OF_OPERATION_PER_HOUR("ec_op_nb"),
    EC_N_MOUNT("ec_n_mount"),
    EC_N_LAYER("ec_n_layer"),
    EC_N_CONTACT("ec_n_contact"),
    EC_TOP_END("ec_top_end"),
    EC_C_RATED("ec_c_rated"),
    EC_ICDS_PACKAGE("ec_icds_pkg"),
    EC_IC_CHIP("ec_ic_chip"),
    EC_ASIC_CHIP("ec_asic_chip"),
    EC_DS_CHIP("ec_ds_chip"),
    EC_DPS_CHIP("ec_dps_chip"),
    EC_OP_TYPE("ec_op_type"),
    EC_RE_TYPE("ec_re_type"),
    EC_CC_TYPE("ec_cc_type"),
    EC_AC_TYPE("ec_ac_type"),
    EC_PFC_TYPE("ec_pfc_type"),
    EC_MC_TYPE("ec_mc_type"),
    EC_PEC_TYPE("ec_pec_type"),
    EC_SW_TYPE("ec_sw_type"),
    EC_CO_TYPE("ec_co_type"),
    EC_CO_N_CYCLE("ec_co_n_cycle"),
    EC_TC_TECHNOLOGY("ec_tc_tech"),
    EC_PCB_TECHNOLOGY("ec_pcb_tech"),
    EC_PCB_CLASS("ec_pcb_class"),

    /**
     * The EC_ table constants are grouped by the segment after EC_ (IC, ICDS, ASIC, DS, DPS, LED,
     * OP, RE, FU, CC, AC, TC, PFC, MC, PEC, MEMR, SW, PCB, CO). The blank lines between groups are
     * only layout; inserting or moving a constant changes ordinal() and the values() order for
     * every constant after that point.
     */
    EC_IC_TABLE_L0_TH("ec_ic_table_l0th"),

    EC_ICDS_TABLE_L0_TCYCASE("ec_icds_table_l0tcycase"),
    EC_ICDS_TABLE_L0_TCYSOLJOINT("ec_icds_table_l0tcysoljoint"),
    EC_ICDS_TABLE_L0_RH("ec_icds_table_l0rh"),
    EC_ICDS_TABLE_L0_MECH("ec_icds_table_l0mech"),

    EC_ASIC_TABLE_L0_TH("ec_asic_table_l0th"),

    EC_DS_TABLE_L0_TH("ec_ds_table_l0th"),
    EC_DS_TABLE_PI_EL("ec_ds_table_piel"),

    EC_DPS_TABLE_L0_TH("ec_dps_table_l0th"),

    EC_LED_TABLE_L0_TH("ec_led_table_l0th"),

    EC_LED_TABLE_L0_TCYCASE("ec_led_table_l0tcycase"),
    EC_LED_TABLE_L0_TCYSOLJOINT("ec_led_table_l0tcysoljoint"),
    EC_LED_TABLE_L0_RH("ec_led_table_l0rh"),
    EC_LED_TABLE_L0_MECH("ec_led_table_l0mech"),

    EC_OP_TABLE_L0_TH("ec_op_table_l0th"),

    EC_OP_TABLE_L0_TCY_CHIP("ec_op_table_l0tcychip"),
    EC_OP_TABLE_L0_MECH_CHIP("ec_op_table_l0mechchip"),

    EC_RE_TABLE_C_SENSITIVITY("ec_re_table_csens"),
    EC_RE_TABLE_L0_RES("ec_re_table_l0res"),
    EC_RE_TABLE_A("ec_re_table_a"),
    EC_RE_TABLE_G_THEL("ec_re_table_gthel"),
    EC_RE_TABLE_G_TCY("ec_re_table_gtcy"),
    EC_RE_TABLE_G_MECH("ec_re_table_gmech"),
    EC_RE_TABLE_G_RH("ec_re_table_grh"),
    

    /**
     * The pisal, pienv, pizone and piprot tails used here recur in the EC_MEMR, EC_SW, EC_PCB,
     * EC_CO, COTS and HMC tables, so among those constants only the prefix and group segment keep
     * codes apart, e.g. ec_fu_table_pisal versus ec_pcb_table_pisal.
     */
    EC_FU_TABLE_PI_SAL("ec_fu_table_pisal"),
    EC_FU_TABLE_PI_ENV("ec_fu_table_pienv"),
    EC_FU_TABLE_PI_ZONE("ec_fu_table_pizone"),
    EC_FU_TABLE_PI_PROT("ec_fu_table_piprot"),

    EC_CC_TABLE_C_SENSITIVITY("ec_cc_table_csens"),
    EC_CC_TABLE_L0_CAP("ec_cc_table_l0cap"),
    EC_CC_TABLE_G_THEL("ec_cc_table_gthel"),
    EC_CC_TABLE_S_REF("ec_cc_table_sref"),
    EC_CC_TABLE_EA("ec_cc_table_ea"),
    EC_CC_TABLE_G_TCY("ec_cc_table_gtcy"),
    EC_CC_TABLE_G_MECH("ec_cc_table_gmech"),

    EC_AC_TABLE_C_SENSITIVITY("ec_ac_table_csens"),
    EC_AC_TABLE_L0_CAP("ec_ac_table_l0cap"),
    EC_AC_TABLE_G_THEL("ec_ac_table_gthel"),
    EC_AC_TABLE_S_REF("ec_ac_table_sref"),
    EC_AC_TABLE_EA("ec_ac_table_ea"),
    EC_AC_TABLE_G_TCY("ec_ac_table_gtcy"),
    EC_AC_TABLE_G_MECH("ec_ac_table_gmech"),

    EC_TC_TABLE_L0_CAP("ec_tc_table_l0cap"),
    EC_TC_TABLE_G_THEL("ec_tc_table_gthel"),
    EC_TC_TABLE_S_REF("ec_tc_table_sref"),
    EC_TC_TABLE_EA("ec_tc_table_ea"),
    EC_TC_TABLE_G_TCY("ec_tc_table_gtcy"),
    EC_TC_TABLE_G_MECH("ec_tc_table_gmech"),

    EC_PFC_TABLE_L0_CAP("ec_pfc_table_l0cap"),
    EC_PFC_TABLE_G_THEL("ec_pfc_table_gthel"),
    EC_PFC_TABLE_S_REF("ec_pfc_table_sref"),
    EC_PFC_TABLE_EA("ec_pfc_table_ea"),
    EC_PFC_TABLE_G_TCY("ec_pfc_table_gtcy"),
    EC_PFC_TABLE_G_RH("ec_pfc_table_grh"),
    EC_PFC_TABLE_G_MECH("ec_pfc_table_gmech"),

    EC_MC_TABLE_C_SENSITIVITY("ec_mc_table_csens"),
    EC_MC_TABLE_L0_MAG("ec_mc_table_l0mag"),
    EC_MC_TABLE_G_THEL("ec_mc_table_gthel"),
    EC_MC_TABLE_EA("ec_mc_table_ea"),
    EC_MC_TABLE_G_TCY("ec_mc_table_gtcy"),
    EC_MC_TABLE_G_MECH("ec_mc_table_gmech"),

    EC_PEC_TABLE_C_SENSITIVITY("ec_pec_table_csens"),
    EC_PEC_TABLE_L0_PIE("ec_pec_table_l0pie"),
    EC_PEC_TABLE_G_THEL("ec_pec_table_gthel"),
    EC_PEC_TABLE_PI_RATING_TH("ec_pec_table_piratingth"),
    EC_PEC_TABLE_PI_RATING_EL("ec_pec_table_piratingel"),
    EC_PEC_TABLE_G_TCY("ec_pec_table_gtcy"),
    EC_PEC_TABLE_G_RH("ec_pec_table_grh"),
    EC_PEC_TABLE_G_MECH("ec_pec_table_gmech"),

    /**
     * The MEMR and SW table groups use parallel suffixes (PI_CONTACT_TH, PI_BREAK_EL, T_PRIME, SV,
     * SI, M1, M2 and others), and their codes differ only in the ec_memr_table_ versus
     * ec_sw_table_ prefix, e.g. ec_memr_table_sv and ec_sw_table_sv.
     */
    EC_MEMR_TABLE_PI_CONTACT_TH("ec_memr_table_picontactth"),
    EC_MEMR_TABLE_PI_CONTACT_ME("ec_memr_table_picontactme"),
    EC_MEMR_TABLE_PI_CONTACT_RH("ec_memr_table_picontactrh"),
    EC_MEMR_TABLE_PI_BREAK_TH("ec_memr_table_pibreakth"),
    EC_MEMR_TABLE_PI_BREAK_EL("ec_memr_table_pibreakel"),
    EC_MEMR_TABLE_PI_BREAK_ME("ec_memr_table_pibreakme"),
    EC_MEMR_TABLE_T_PRIME("ec_memr_table_tprime"),

    /**
     * The _PI_SALINE constants map to codes ending in pisal, not pisaline: EC_MEMR_TABLE_PI_SALINE
     * gives ec_memr_table_pisal and the computation code _ec_memr_table_pisal.
     */
    EC_MEMR_TABLE_PI_SALINE("ec_memr_table_pisal"),
    EC_MEMR_TABLE_PI_ENV("ec_memr_table_pienv"),
    EC_MEMR_TABLE_PI_ZONE("ec_memr_table_pizone"),
    EC_MEMR_TABLE_PI_PROT("ec_memr_table_piprot"),
    EC_MEMR_TABLE_PI_PROT_CHEM("ec_memr_table_piprotchem"),
    EC_MEMR_TABLE_PI_PROT_TCY("ec_memr_table_piprottcy"),
    EC_MEMR_TABLE_PI_LOAD_TYPE("ec_memr_table_piloadtype"),
    EC_MEMR_TABLE_PI_OP("ec_memr_table_pioper"),
    EC_MEMR_TABLE_SV("ec_memr_table_sv"),
    EC_MEMR_TABLE_SI("ec_memr_table_si"),
    EC_MEMR_TABLE_M1("ec_memr_table_m1"),
    EC_MEMR_TABLE_M2("ec_memr_table_m2"),

    EC_SW_TABLE_L0_SWITCH("ec_sw_table_l0switch"),
    EC_SW_TABLE_C_TH("ec_sw_table_cth"),
    EC_SW_TABLE_C_EL("ec_sw_table_cel"),
    EC_SW_TABLE_C_TCY("ec_sw_table_ctcy"),
    EC_SW_TABLE_C_RH("ec_sw_table_crh"),
    EC_SW_TABLE_C_MECH("ec_sw_table_cmech"),
    EC_SW_TABLE_PI_CONTACT_TH("ec_sw_table_picontactth"),
    EC_SW_TABLE_PI_CONTACT_ME("ec_sw_table_picontactme"),
    EC_SW_TABLE_PI_CONTACT_RH("ec_sw_table_picontactrh"),
    EC_SW_TABLE_PI_BREAK_EL("ec_sw_table_pibreakel"),
    EC_SW_TABLE_PI_BREAK_ME("ec_sw_table_pibreakme"),
    EC_SW_TABLE_T_PRIME("ec_sw_table_tprime"),
    EC_SW_TABLE_PI_OP("ec_sw_table_pioper"),

    EC_SW_TABLE_PI_SALINE("ec_sw_table_pisal"),
    EC_SW_TABLE_PI_ENV("ec_sw_table_pienv"),
    EC_SW_TABLE_PI_ZONE("ec_sw_table_pizone"),
    EC_SW_TABLE_PI_PROT("ec_sw_table_piprot"),
    EC_SW_TABLE_PI_PROT_CHEM("ec_sw_table_piprotchem"),
    EC_SW_TABLE_PI_PROT_TCY("ec_sw_table_piprottcy"),
    EC_SW_TABLE_PI_LOAD_TYPE("ec_sw_table_piloadtype"),
    EC_SW_TABLE_SV("ec_sw_table_sv"),
    EC_SW_TABLE_SI("ec_sw_table_si"),
    EC_SW_TABLE_M1("ec_sw_table_m1"),
    EC_SW_TABLE_M2("ec_sw_table_m2"),

    EC_PCB_TABLE_PI_CLASS("ec_pcb_table_piclass"),
    EC_PCB_TABLE_PI_TECHNO("ec_pcb_table_pitechno"),
    EC_PCB_TABLE_PI_TV("ec_pcb_table_pitv"),
    EC_PCB_TABLE_PI_SALINE("ec_pcb_table_pisal"),
    EC_PCB_TABLE_PI_ENV("ec_pcb_table_pienv"),
    EC_PCB_TABLE_PI_ZONE("ec_pcb_table_pizone"),
    EC_PCB_TABLE_PI_PROT("ec_pcb_table_piprot"),

    EC_CO_TABLE_L_TYPE("ec_co_table_ltype"),
    EC_CO_TABLE_PI_MOUNT("ec_co_table_pimount"),
    EC_CO_TABLE_PI_CYCLE("ec_co_table_picycle"),
    EC_CO_TABLE_PI_SALINE("ec_co_table_pisal"),
    EC_CO_TABLE_PI_ENV("ec_co_table_pienv"),
    EC_CO_TABLE_PI_ZONE("ec_co_table_pizone"),
    EC_CO_TABLE_PI_PROT("ec_co_table_piprot"),


    /**
     * All MWRF_ constants have codes starting with mwrf_. Most of their table constants carry
     * _table_ in the code, but the four MWRF_PA_TABLE_G_ constants do not: MWRF_PA_TABLE_G_TH maps
     * to mwrf_pa_gth, so a search for table codes by the _table_ substring would miss them.
     */
    MWRF_DELTA_T("mwrf_delta_t"),
    MWRF_ETA("mwrf_eta"),
    MWRF_V_APPLIED("mwrf_v_appl"),
    MWRF_V_RATED("mwrf_v_rated"),
    MWRF_GAAS_TYPE("mwrf_gaas_type"),
    MWRF_SIDS_TYPE("mwrf_sids_type"),
    MWRF_SIIC_CHIP("mwrf_siic_chip"),
    MWRF_SIDS_CHIP("mwrf_sids_chip"),
    MWRF_PA_TYPE("mwrf_pa_type"),

    MWRF_GAN_TABLE_PI_TH_EXPONENT("mwrf_gan_table_pith_exp"),

    MWRF_GAAS_TABLE_C_SENSITIVITY("mwrf_gaas_table_csens"),
    MWRF_GAAS_TABLE_PI_TH_EXPONENT("mwrf_gaas_table_pith_exp"),
    MWRF_GAAS_TABLE_PI_EL("mwrf_gaas_table_pi_el"),

    /**
     * MWRF_ table codes put an underscore between l0 and th (mwrf_siic_table_l0_th), unlike EC_
     * codes such as ec_ic_table_l0th, so underscore placement differs between groups and a code
     * has to be copied exactly.
     */
    MWRF_SIIC_TABLE_L0_TH("mwrf_siic_table_l0_th"),

    MWRF_SIDS_TABLE_C_SENSITIVITY("mwrf_sids_table_csens"),
    MWRF_SIDS_TABLE_L0_TH("mwrf_sids_table_l0_th"),
    MWRF_SIDS_TABLE_PI_EL("mwrf_gaas_table_piel"),

    MWRF_PA_TABLE_L0_P("mwrf_pa_table_l0p"),
    MWRF_PA_TABLE_C_SENSITIVITY("mwrf_pa_table_csens"),
    MWRF_PA_TABLE_G_TH("mwrf_pa_gth"),
    MWRF_PA_TABLE_G_TCY("mwrf_pa_gtcy"),
    MWRF_PA_TABLE_G_MECH("mwrf_pa_gmech"),
    MWRF_PA_TABLE_G_RH("mwrf_pa_grh"),

    /**
     * COTS_ constants all map to codes starting with cots_, with shortened tails such as
     * COTS_D_FLASH_BOOT to cots_d_fb and COTS_M_PARALLEL to cots_m_paral.
     */
    COTS_FF("cots_ff"),
    COTS_D_FLASH_BOOT("cots_d_fb"),
    COTS_D_FLASH_STOCK("cots_d_fs"),
    COTS_D_DRAM("cots_d_dram"),
    COTS_D_SRAM("cots_d_sram"),
    COTS_M_PARALLEL("cots_m_paral"),
    COTS_M_ANALOG("cots_m_analog"),
    COTS_M_SERIAL("cots_m_serial"),
    COTS_IO_QUANTITY("cots_io_quantity"),

    COTS_TABLE_PI_SALINE("cots_table_pisal"),
    COTS_TABLE_PI_ENV("cots_table_pienv"),
    COTS_TABLE_PI_ZONE("cots_table_pizone"),
    COTS_TABLE_PI_PROT("cots_table_piprot"),

    /**
     * Most constants from here to MISC_KE_KB_TABLE_GMECH use the MISC_ prefix and misc_ codes, but
     * SA_HERMETICITY (code sa_hermeticity) sits among them, so position in the list does not imply
     * a prefix.
     */
    MISC_PR_PM("misc_prpm"),
    MISC_BETA("misc_beta"),
    MISC_OP_LIFE("misc_op_life"),
    MISC_T_USE("misc_t_use"),
    MISC_LS_PWR("misc_ls_pwr"),
    MISC_LS_DIAGONAL("misc_ls_diag"),
    SA_HERMETICITY("sa_hermeticity"),
    MISC_LS_TYPE("misc_ls_type"),
    MISC_LS_MOBILITY("misc_ls_mob"),
    MISC_LS_CLASS("misc_ls_class"),
    MISC_HD_USE("misc_hd_use"),
    MISC_HD_PROT("misc_hd_prot"),
    MISC_HD_FAMILY("misc_hd_family"),
    MISC_HD_MOB("misc_hd_mob"),
    MISC_HD_TA("misc_hd_ta"),
    MISC_HD_PC("misc_hd_pc"),
    MISC_HD_DC("misc_hd_dc"),
    MISC_HD_FT("misc_hd_ft"),
    MISC_CM_PWR("misc_cm_pwr"),
    MISC_CM_FH("misc_cm_fh"),
    MISC_CM_WT("misc_cm_wt"),
    MISC_CM_DIAGONAL("misc_cm_diag"),
    MISC_VC_PWR("misc_vc_pwr"),
    MISC_VC_TECH("misc_vc_tech"),
    MISC_VC_CASE("misc_vc_case"),
    MISC_VC_VOL("misc_vc_vol"),
    MISC_LNB_OL1("misc_lnb_ol1"),
    MISC_LNB_OL2("misc_lnb_ol2"),
    MISC_LNB_TYPE("misc_lnb_type"),
    MISC_LNB_NCELL("misc_lnb_ncell"),
    MISC_FA_OL("misc_fa_ol"),
    MISC_FA_BEAR_T("misc_fa_bear_t"),
    MISC_KE_KEY("misc_ke_key"),
    MISC_KE_OL("misc_ke_ol"),

    MISC_LS_TABLE_C_SENSITIVITY("misc_ls_table_csens"),
    MISC_LS_TABLE_L0_TH("misc_ls_table_l0th"),
    MISC_LS_TABLE_PI_C("misc_ls_table_pic"),
    MISC_LS_TABLE_EA("misc_ls_table_ea"),
    MISC_LS_TABLE_L0_MECHA("misc_ls_table_l0mech"),
    MISC_LS_TABLE_PI_PLACEMENT("misc_ls_table_piplac"),

    MISC_HD_TABLE_C_SENSITIVITY("misc_hd_table_csens"),
    MISC_HD_TABLE_PI_PLACEMENT("misc_hd_table_piplac"),
    /**
     * The two MISC_HD_TABLE_L0_ constants use lambda in their codes and leave out the table
     * segment: MISC_HD_TABLE_L0_THERMAL maps to misc_hd_lambda_thermal, with computation code
     * _misc_hd_lambda_thermal.
     */
    MISC_HD_TABLE_L0_THERMAL("misc_hd_lambda_thermal"),
    MISC_HD_TABLE_L0_MECHA("misc_hd_lambda_mecha"),

    MISC_LNB_L0_BAT("misc_lnb_l0_bat"),

    MISC_CM_TABLE_PI_PROT("misc_cm_table_pi_prot"),

    MISC_VM_TABLE_L0_TC_TCY("misc_vm_table_l0_tc_tcy"),
    MISC_VM_TABLE_L0_MECH_RH("misc_vm_table_l0_mech_rh"),
    MISC_VM_TABLE_DELTAT("misc_vm_table_deltat"),

    MISC_KE_BD_TABLE_L0_BOARD("misc_ke_bd_table_l0_board"),
    MISC_KE_BD_TABLE_GTH_BOARD("misc_ke_bd_table_gth_board"),
    MISC_KE_BD_TABLE_GTCY_B_BOARD("misc_ke_bd_table_gtcy_b_board"),
    MISC_KE_BD_TABLE_GTCY_JB_BOARD("misc_ke_bd_table_gtcy_jb_board"),
    MISC_KE_BD_TABLE_GRH_BOARD("misc_ke_bd_table_grh_board"),
    MISC_KE_BD_TABLE_GMECH_BOARD("misc_ke_bd_table_gmech_board"),
    MISC_KE_BD_TABLE_GCHEM_BOARD("misc_ke_bd_table_gchem_board"),
    MISC_KE_BD_TABLE_RH_EA("misc_ke_bd_table_rh_ea"),
    MISC_KE_BD_TABLE_PI_ENV("misc_ke_bd_table_pi_env"),
    MISC_KE_BD_TABLE_PI_ZONE("misc_ke_bd_table_pi_zone"),
    MISC_KE_BD_TABLE_PI_SALINE("misc_ke_bd_table_pi_saline"),
    MISC_KE_BD_TABLE_PI_PROT("misc_ke_bd_table_pi_prot"),

    /**
     * The MISC_KE_KB_TABLE_ codes end in _board even though the constant names do not, e.g.
     * MISC_KE_KB_TABLE_L0_K maps to misc_ke_kb_table_l0_board. They stay distinct from the
     * MISC_KE_BD_TABLE_ codes only through the kb versus bd segment.
     */
    MISC_KE_KB_TABLE_L0_K("misc_ke_kb_table_l0_board"),
    MISC_KE_KB_TABLE_GTH("misc_ke_kb_table_gth_board"),
    MISC_KE_KB_TABLE_GTCY("misc_ke_kb_table_gtcy_b_board"),
    MISC_KE_KB_TABLE_GRH("misc_ke_kb_table_grh_board"),
    MISC_KE_KB_TABLE_GMECH("misc_ke_kb_table_gmech_board"),

    /**
     * PC_ constants run to PC_DC_TABLE_L0_TCYSOLJOINT, and every one of their codes starts with
     * pc_. Table codes take the form pc_<group>_table_ followed by a suffix such as l0th, l0rh,
     * l0mech, l0tcysoljoint, l0tcycase, deltat or lecw.
     */
    PC_NP("pc_np"),
    PC_HERME("pc_herme"),
    PC_CONTACT("pc_contact"),
    PC_CO_TECH("pc_co_tech"),
    PC_DC_PWR("pc_dc_pwr"),
    PC_CC_CV_CAT("pc_cc_cv_cat"),
    PC_LOAD_TYPE("pc_load_type"),
    PC_SMD_THL("pc_smd_thl"),
    PC_DT_PWR("pc_dt_pwr"),
    PC_HD_TECH("pc_hd_tech"),
    PC_LS_TYPE("pc_ls_type"),
    PC_LS_DIAG("pc_ls_diag"),
    PC_CRTM_DIAG("pc_crtm_diag"),
    PC_MOUNT_PT("pc_mount_pt"),
    PC_RE_PWR("pc_re_pwr"),
    PC_ACT_RATE("pc_act_rate"),
    PC_SPS_PWR("pc_sps_pwr"),
    PC_TC_TECH("pc_tc_tech"),
    PC_TF_PWR("pc_tf_pwr"),

    PC_DIC_TABLE_DELTA_T("pc_dic_table_deltat"),
    PC_DIC_TABLE_L0_RH("pc_dic_table_l0rh"),
    PC_DIC_TABLE_L0_TCYCASE("pc_dic_table_l0tcycase"),
    PC_DIC_TABLE_L0_TCYSOLJOINT("pc_dic_table_l0tcysoljoint"),
    PC_DIC_TABLE_L0_MECH("pc_dic_table_l0mech"),
    PC_DE_TABLE_LECW("pc_de_table_lecw"),
    PC_SW_TABLE_LECW("pc_sw_table_lecw"),
    PC_RI10C_TABLE_L0_TH("pc_ri10c_table_l0th"),
    PC_RI10C_TABLE_L0_MECH("pc_ri10c_table_l0mech"),
    PC_RI10C_TABLE_LECW("pc_ri10c_table_lecw"),
    PC_CRTM_TABLE_L0_TH("pc_crtm_table_l0th"),
    PC_CRTM_TABLE_L0_RH("pc_crtm_table_l0rh"),
    PC_CRTM_TABLE_L0_MECH("pc_crtm_table_l0mech"),
    PC_CRTM_TABLE_L0_TCYSOLJOINT("pc_crtm_table_l0tcysoljoint"),
    PC_COO_TABLE_L0_TH("pc_coo_table_l0th"),
    PC_COO_TABLE_L0_RH("pc_coo_table_l0rh"),
    PC_COO_TABLE_L0_MECH("pc_coo_table_l0mech"),
    PC_COO_TABLE_L0_TCYSOLJOINT("pc_coo_table_l0tcysoljoint"),
    PC_COO_TABLE_LECW("pc_coo_table_lecw"),
    PC_COIC_TABLE_L0_TH("pc_coic_table_l0th"),
    PC_COIC_TABLE_L0_RH("pc_coic_table_l0rh"),
    PC_COIC_TABLE_L0_MECH("pc_coic_table_l0mech"),
    PC_COIC_TABLE_L0_TCYSOLJOINT("pc_coic_table_l0tcysoljoint"),
    PC_COIC_TABLE_LECW("pc_coic_table_lecw"),
    PC_TC_TABLE_L0_TH("pc_tc_table_l0th"),
    PC_TC_TABLE_L0_MECH("pc_tc_table_l0mech"),
    PC_TC_TABLE_L0_TCYSOLJOINT("pc_tc_table_l0tcysoljoint"),
    PC_RS10C_TABLE_L0_TH("pc_rs10c_table_l0th"),
    PC_RS10C_TABLE_L0_MECH("pc_rs10c_table_l0mech"),
    PC_RS10C_TABLE_LECW("pc_rs10c_table_lecw"),
    PC_PCS_TABLE_L0_RH("pc_pcs_table_l0rh"),
    PC_PCS_TABLE_L0_MECH("pc_pcs_table_l0mech"),
    PC_PCS_TABLE_L0_TCYSOLJOINT("pc_pcs_table_l0tcysoljoint"),
    PC_PCS_TABLE_LECW("pc_pcs_table_lecw"),
    PC_PBSI_TABLE_LECW("pc_pbsi_table_lecw"),
    PC_MIC_TABLE_DELTA_T("pc_mic_table_deltat"),
    PC_MIC_TABLE_L0_RH("pc_mic_table_l0rh"),
    PC_MIC_TABLE_L0_TCYCASE("pc_mic_table_l0tcycase"),
    PC_MIC_TABLE_L0_TCYSOLJOINT("pc_mic_table_l0tcysoljoint"),
    PC_MIC_TABLE_L0_MECH("pc_mic_table_l0mech"),
    PC_LS_TABLE_C_SENSITIVITY("pc_ls_table_csensitivity"),
    PC_LS_TABLE_L0_TH("pc_ls_table_l0th"),
    PC_LS_TABLE_EATH("pc_ls_table_eath"),
    PC_LS_TABLE_L0_MECH("pc_ls_table_l0mech"),
    PC_CC_TABLE_L0_TH("pc_cc_table_l0th"),
    PC_CC_TABLE_L0_TCYSOLJOINT("pc_cc_table_l0tcysoljoint"),
    PC_CC_TABLE_L0_MECH("pc_cc_table_l0mech"),
    PC_PCP_TABLE_L0_RH("pc_pcp_table_l0rh"),
    PC_PCP_TABLE_L0_TCYSOLJOINT("pc_pcp_table_l0tcysoljoint"),
    PC_PCP_TABLE_L0_MECH("pc_pcp_table_l0mech"),
    PC_PCP_TABLE_LECW("pc_pcp_table_lecw"),
    PC_TF_TABLE_C_SENSITIVITY("pc_tf_table_csensitivity"),
    PC_TF_TABLE_L0_TH("pc_tf_table_l0th"),
    PC_TF_TABLE_DELTA_T("pc_tf_table_deltat"),
    PC_TF_TABLE_L0_TCYSOLJOINT("pc_tf_table_l0tcysoljoint"),
    PC_TF_TABLE_L0_MECH("pc_tf_table_l0mech"),
    PC_QCR_TABLE_L0_TH("pc_qcr_table_l0th"),
    PC_QCR_TABLE_L0_RH("pc_qcr_table_l0rh"),
    PC_QCR_TABLE_L0_TCYSOLJOINT("pc_qcr_table_l0tcysoljoint"),
    PC_QCR_TABLE_L0_MECH("pc_qcr_table_l0mech"),
    PC_SPS_TABLE_L0_TH("pc_sps_table_l0th"),
    PC_SPS_TABLE_L0_RH("pc_sps_table_l0rh"),
    PC_SPS_TABLE_L0_TCYSOLJOINT("pc_sps_table_l0tcysoljoint"),
    PC_SPS_TABLE_L0_MECH("pc_sps_table_l0mech"),
    PC_PHT_TABLE_DELTA_T("pc_pht_table_deltat"),
    PC_PHT_TABLE_L0_RH("pc_pht_table_l0rh"),
    PC_PHT_TABLE_L0_TCYCASE("pc_pht_table_l0tcycase"),
    PC_PHT_TABLE_L0_TCYSOLJOINT("pc_pht_table_l0tcysoljoint"),
    PC_PHT_TABLE_L0_MECH("pc_pht_table_l0mech"),
    PC_PHD_TABLE_DELTA_T("pc_phd_table_deltat"),
    PC_PHD_TABLE_L0_RH("pc_phd_table_l0rh"),
    PC_PHD_TABLE_L0_TCYCASE("pc_phd_table_l0tcycase"),
    PC_PHD_TABLE_L0_TCYSOLJOINT("pc_phd_table_l0tcysoljoint"),
    PC_PHD_TABLE_L0_MECH("pc_phd_table_l0mech"),
    PC_SIC_TABLE_DELTA_T("pc_sic_table_deltat"),
    PC_SIC_TABLE_L0_RH("pc_sic_table_l0rh"),
    PC_SIC_TABLE_L0_TCYCASE("pc_sic_table_l0tcycase"),
    PC_SIC_TABLE_L0_TCYSOLJOINT("pc_sic_table_l0tcysoljoint"),
    PC_SIC_TABLE_L0_MECH("pc_sic_table_l0mech"),
    PC_QCO_TABLE_L0_RH("pc_qco_table_l0rh"),
    PC_QCO_TABLE_L0_TCYSOLJOINT("pc_qco_table_l0tcysoljoint"),
    PC_QCO_TABLE_L0_MECH("pc_qco_table_l0mech"),
    PC_HD_TABLE_L0_TH("pc_hd_table_l0th"),
    PC_HD_TABLE_L0_MECH("pc_hd_table_l0mech"),
    /**
     * Callers must write the identifier PC_RE_TABLE_C_SENSITIVIY exactly as declared; its code is
     * pc_re_table_csensitivity, matching the other PC_ csensitivity codes.
     */
    PC_RE_TABLE_C_SENSITIVIY("pc_re_table_csensitivity"),
    PC_RE_TABLE_L0_TH("pc_re_table_l0th"),
    PC_RE_TABLE_DELTA_T("pc_re_table_deltat"),
    PC_RE_TABLE_L0_RH("pc_re_table_l0rh"),
    PC_RE_TABLE_L0_TCYCASE("pc_re_table_l0tcycase"),
    PC_RE_TABLE_L0_TCYSOLJOINT("pc_re_table_l0tcysoljoint"),
    PC_RE_TABLE_L0_MECH("pc_re_table_l0mech"),
    PC_CIC_TABLE_DELTA_T("pc_cic_table_deltat"),
    PC_CIC_TABLE_L0_RH("pc_cic_table_l0rh"),
    PC_CIC_TABLE_L0_TCYCASE("pc_cic_table_l0tcycase"),
    PC_CIC_TABLE_L0_TCYSOLJOINT("pc_cic_table_l0tcysoljoint"),
    PC_CIC_TABLE_L0_MECH("pc_cic_table_l0mech"),
    PC_DI_TABLE_L0_TH("pc_di_table_l0th"),
    PC_DI_TABLE_DELTA_T("pc_di_table_deltat"),
    PC_DI_TABLE_L0_RH("pc_di_table_l0rh"),
    PC_DI_TABLE_L0_TCYCASE("pc_di_table_l0tcycase"),
    PC_DI_TABLE_L0_TCYSOLJOINT("pc_di_table_l0tcysoljoint"),
    PC_DI_TABLE_L0_MECH("pc_di_table_l0mech"),
    PC_TS_TABLE_L0_TH("pc_ts_table_l0th"),
    PC_TS_TABLE_DELTA_T("pc_ts_table_deltat"),
    PC_TS_TABLE_L0_RH("pc_ts_table_l0rh"),
    PC_TS_TABLE_L0_TCYCASE("pc_ts_table_l0tcycase"),
    PC_TS_TABLE_L0_TCYSOLJOINT("pc_ts_table_l0tcysoljoint"),
    PC_TS_TABLE_L0_MECH("pc_ts_table_l0mech"),
    PC_DC_TABLE_L0_TH("pc_dc_table_l0th"),
    PC_DC_TABLE_L0_RH("pc_dc_table_l0rh"),
    PC_DC_TABLE_L0_MECH("pc_dc_table_l0mech"),
    PC_DC_TABLE_L0_TCYSOLJOINT("pc_dc_table_l0tcysoljoint"),

    /**
     * HMC_ constants, from here to the end of the list, all map to hmc_ codes. HMC_MOUNTING_TYPE
     * and HMC_MOUNT_TYPE are distinct constants with distinct codes (hmc_mounting_type and
     * hmc_mount_type), as are HMC_DELTA_T_HM and HMC_DELTA_T (hmc_delta_thm and hmc_delta_t).
     */
    HMC_D("hmc_d"),
    HMC_DELTA_CTE("hmc_delta_cte"),
    HMC_MOUNTING_TYPE("hmc_mounting_type"),
    HMC_MOUNT_TYPE("hmc_mount_type"),
    HMC_S_PIN("hmc_s_pin"),
    HMC_L_PIN("hmc_l_pin"),
    HMC_M("hmc_m"),
    HMC_NP("hmc_np"),
    HMC_ATTACH_MODE("hmc_attach_mode"),
    HMC_CSENS_CS("hmc_csens_cs"),
    HMC_DELTA_T_HM("hmc_delta_thm"),
    HMC_C_MOULDING("hmc_c_mould"),
    HMC_C_PARTICLE("hmc_c_particle"),
    HMC_C_HERMETICITY("hmc_c_herme"),
    HMC_NB_WIRE("hmc_nb_wire"),
    HMC_N_LAYER("hmc_n_layer"),
    HMC_N_TRACK("hmc_n_track"),
    HMC_PI_CLASS("hmc_pi_class"),
    HMC_CS_TECH("hmc_cs_tech"),
    HMC_CS_TYPE("hmc_cs_type"),
    HMC_WIRING_TYPE("hmc_w_type"),
    HMC_ICDS_CHIP("hmc_icds_chip"),
    HMC_ICDS_PACKAGE("hmc_icds_pkg"),
    HMC_BC_S("hmc_bc_s"),
    HMC_BC_D("hmc_bc_d"),
    HMC_DELTA_T("hmc_delta_t"),
    HMC_DR_TOLERANCE("hmc_dr_tole"),
    HMC_DR_RE("hmc_dr_re"),
    HMC_DR_RM("hmc_dr_rm"),
    HMC_V_APPLIED("hmc_v_appl"),
    HMC_V_RATED("hmc_v_rated"),

    /**
     * HMC table codes mix two layouts: some put table straight after hmc_, as in HMC_TABLE_CSENS
     * giving hmc_table_csens, while others put a group segment first, as in HMC_ICDS_TABLE_L0TH
     * giving hmc_icds_table_l0th.
     */
    HMC_TABLE_CSENS("hmc_table_csens"),
    HMC_TABLE_K("hmc_table_k"),
    HMC_TABLE_A("hmc_table_a"),
    HMC_TABLE_DELTA_CTE("hmc_table_deltacte"),
    HMC_CA_TABLE_L0S("hmc_ca_table_l0s"),
    HMC_CA_TABLE_B("hmc_ca_table_b"),
    HMC_CA_TABLE_GTCY("hmc_ca_table_gtcy"),
    HMC_CA_TABLE_CMECH("hmc_ca_table_cmech"),
    HMC_CA_TABLE_GMECH("hmc_ca_table_gmech"),
    HMC_CA_TABLE_GRH("hmc_ca_table_grh"),
    HMC_CA_TABLE_GCHEM("hmc_ca_table_gchem"),
    HMC_CA_TABLE_PITS("hmc_ca_table_pits"),
    HMC_CA_TABLE_PICLASS("hmc_ca_table_piclass"),
    HMC_TABLE_PISAL("hmc_table_pisal"),
    HMC_TABLE_PIENV("hmc_table_pienv"),
    HMC_TABLE_PIZONE("hmc_table_pizone"),
    HMC_TABLE_PIPROT("hmc_table_piprot"),
    HMC_TABLE_C_MOULDING("hmc_table_cmould"),
    HMC_TABLE_C_PARTICLE("hmc_table_cparticle"),
    HMC_TABLE_C_HERMETICITY("hmc_table_cherme"),
    HMC_BC_TABLE_D("hmc_bc_table_d"),
    HMC_ICDS_TABLE_L0TH("hmc_icds_table_l0th"),
    HMC_ICDS_TABLE_L0TCY_CASE("hmc_icds_table_l0tcycase"),
    HMC_ICDS_TABLE_L0TCY_SOLDER_JOINT("hmc_icds_table_l0tcysoljoint"),
    HMC_ICDS_TABLE_L0RH("hmc_icds_table_l0trh"),
    HMC_DR_TABLE_C_TOLERANCE("hmc_dr_table_ctole"),
    HMC_CC_TABLE_L0CAP("hmc_cc_table_l0cap"),
    HMC_CC_TABLE_GTCY("hmc_cc_table_gtcy"),
    HMC_CC_TABLE_GTHEL("hmc_cc_table_gthel"),
    /**
     * The semicolon after the last constant ends the constant list, and Java requires it before
     * the field, constructor and methods that follow. A constant appended after
     * HMC_ICDS_TABLE_PI_EL must take over this semicolon, and this line then needs a comma.
     */
    HMC_ICDS_TABLE_PI_EL("hmc_icds_table_piel");

    /**
     * Set once by the constructor from the literal in each constant's declaration; since every
     * literal above is non-null, getCode never returns null.
     */
    private final String code;

    /**
     * Builds the underscored form by putting _ in front of getCode(), so PI_LF yields _pi_lf and
     * EC_OHM yields _ec_ohm. A new String is made on every call, and it is always one character
     * longer than the code.
     */
    public String getComputationCode(){
        return "_"+getCode();
    }

    /**
     * Overridden to return the computation code instead of the enum name, so T_AMBIENT becomes
     * _t_amb wherever the constant is turned into text implicitly, as in concatenation or
     * String.format with %s. Enum.valueOf does not use toString, so valueOf("_t_amb") or
     * valueOf("t_amb") throws IllegalArgumentException while valueOf("T_AMBIENT") succeeds.
     */
    @Override
    public String toString(){
        // Delegating keeps toString and getComputationCode identical for every constant, e.g.
        // _g_rms for G_RMS.
        return getComputationCode();
    }

    /**
     * Enum constructors can only be run by the constant declarations above; the parameter is
     * copied into the field as is, with no validation or trimming.
     */
    private FidesParamCode(final String code) {
        this.code = code;
    }


    /**
     * Returns the code exactly as declared, without the underscore. getComputationCode and
     * toString both build on it, so changing what this returns changes every string form the enum
     * produces.
     */
    public String getCode() {
        return code;
    }

}
