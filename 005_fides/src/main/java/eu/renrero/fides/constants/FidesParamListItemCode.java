package eu.renrero.fides.constants;

import java.math.BigDecimal;

/**
 * Coded list choices for FIDES parameters, grouped under the heading comments. A value identifies
 * an item only within its group. Most groups restart at 1, so EC_IC_PKG_01, EC_IC_CHIP_01 and
 * EC_LED_MAT_01 all hold 1, and one number maps back to many constants.
 */
public enum FidesParamListItemCode implements FidesEnum {
	
//SMT : packaging	
	EC_IC_PKG_01(1),
	EC_IC_PKG_02(2),
	EC_IC_PKG_03(3),
	EC_IC_PKG_04(4),
	EC_IC_PKG_05(5),
	EC_IC_PKG_06(6),
	EC_IC_PKG_07(7),
	EC_IC_PKG_08(8),
	EC_IC_PKG_09(9),
	EC_IC_PKG_10(10),
	EC_IC_PKG_11(11),
	EC_IC_PKG_12(12),
	EC_IC_PKG_13(13),
	EC_IC_PKG_14(14),
	EC_IC_PKG_15(15),
	EC_IC_PKG_16(16),
	EC_IC_PKG_17(17),
	EC_IC_PKG_18(18),
	EC_IC_PKG_19(19),
	EC_IC_PKG_20(20),
	EC_IC_PKG_21(21),
	EC_IC_PKG_22(22),
	EC_IC_PKG_23(23),
	EC_IC_PKG_24(24),
	EC_IC_PKG_25(25),
	EC_IC_PKG_26(26),
	EC_IC_PKG_27(27),
	EC_IC_PKG_28(28),
	EC_IC_PKG_29(29),
	EC_IC_PKG_30(30),
	EC_IC_PKG_31(31),
	EC_IC_PKG_32(32),
	EC_IC_PKG_33(33),
	EC_IC_PKG_34(34),
	EC_IC_PKG_35(35),

//SMT : digital	
	EC_IC_CHIP_01(1),
	EC_IC_CHIP_02(2),
	EC_IC_CHIP_03(3),
	EC_IC_CHIP_04(4),
	EC_IC_CHIP_05(5),
	EC_IC_CHIP_06(6),
	EC_IC_CHIP_07(7),
	
//ASIC	
	EC_ASIC_CHIP_01(1),
	EC_ASIC_CHIP_02(2),
	EC_ASIC_CHIP_03(3),
	EC_ASIC_CHIP_04(4),
	EC_ASIC_CHIP_05(5),
	
//Discrete semiconductors : package	
	EC_DS_PKG_01(101),
	EC_DS_PKG_02(102),
	EC_DS_PKG_03(103),
	EC_DS_PKG_04(104),
	EC_DS_PKG_05(105),
	EC_DS_PKG_06(106),
	EC_DS_PKG_07(107),
	EC_DS_PKG_08(108),
	EC_DS_PKG_09(109),
	EC_DS_PKG_10(110),
	EC_DS_PKG_11(111),
	EC_DS_PKG_12(112),
	EC_DS_PKG_13(113),
	EC_DS_PKG_14(114),
	EC_DS_PKG_15(115),
	EC_DS_PKG_16(116),
	EC_DS_PKG_17(117),
	EC_DS_PKG_18(118),
	EC_DS_PKG_19(119),
	EC_DS_PKG_20(120),
	EC_DS_PKG_21(121),
	EC_DS_PKG_22(122),
	EC_DS_PKG_23(123),
	EC_DS_PKG_24(124),
	EC_DS_PKG_25(125),
	EC_DS_PKG_26(126),
	EC_DS_PKG_27(127),
	EC_DS_PKG_28(128),
	EC_DS_PKG_29(129),
	EC_DS_PKG_30(130),
	EC_DS_PKG_31(131),
	EC_DS_PKG_32(132),
	EC_DS_PKG_33(133),
	EC_DS_PKG_34(134),
	EC_DS_PKG_35(135),
	EC_DS_PKG_36(136),
	EC_DS_PKG_37(137),
	EC_DS_PKG_38(138),
	EC_DS_PKG_39(139),
	EC_DS_PKG_40(140),
	EC_DS_PKG_41(141),
	EC_DS_PKG_42(142),
	EC_DS_PKG_43(143),
	EC_DS_PKG_44(144),
	EC_DS_PKG_45(145),
	EC_DS_PKG_46(146),
	EC_DS_PKG_47(147),
	EC_DS_PKG_48(148),
	EC_DS_PKG_49(149),
	EC_DS_PKG_50(150),
	EC_DS_PKG_51(151),
	EC_DS_PKG_52(152),
	EC_DS_PKG_53(153),
	EC_DS_PKG_54(154),
	EC_DS_PKG_55(155),

//Discrete semiconductors : silicon	
	EC_DS_CHIP_01(1),
	EC_DS_CHIP_02(2),
	EC_DS_CHIP_03(3),
	EC_DS_CHIP_04(4),
	EC_DS_CHIP_05(5),
	EC_DS_CHIP_06(6),
	EC_DS_CHIP_07(7),
	EC_DS_CHIP_08(8),
	EC_DS_CHIP_09(9),
	EC_DS_CHIP_10(10),
	EC_DS_CHIP_11(11),
	EC_DS_CHIP_12(12),

//Discrete power semiconductors : DPS chip
	EC_DPS_CHIP_01(1),
	EC_DPS_CHIP_02(2),

//light-emitting diode : package type	
	EC_LED_PKG_TYPE_01(1),
	EC_LED_PKG_TYPE_02(2),
	EC_LED_PKG_TYPE_03(3),
	EC_LED_PKG_TYPE_04(4),
	EC_LED_PKG_TYPE_05(5),
	EC_LED_PKG_TYPE_06(6),
	EC_LED_PKG_TYPE_07(7),
	EC_LED_PKG_TYPE_08(8),
	EC_LED_PKG_TYPE_09(9),
	EC_LED_PKG_TYPE_10(10),
	EC_LED_PKG_TYPE_11(11),
	EC_LED_PKG_TYPE_12(12),
	EC_LED_PKG_TYPE_13(13),
	EC_LED_PKG_TYPE_14(14),
	EC_LED_PKG_TYPE_15(15), 
	
//light-emitting diode : material	
	EC_LED_MAT_01(1),
	EC_LED_MAT_02(2),
		
//light-emitting diode : die attach	
	EC_SMD_THL_01(1),
	EC_SMD_THL_02(2),

//light-emitting diode : color type	
	EC_LED_COLOR_01(1),
	EC_LED_COLOR_02(2),
	
//optoelectronic : type	
	EC_OP_TYPE_01(1),
	EC_OP_TYPE_02(2),
	
//resistors : type	
	EC_RE_TYPE_01(1),
	EC_RE_TYPE_02(2),
	EC_RE_TYPE_03(3),
	EC_RE_TYPE_04(4),
	EC_RE_TYPE_05(5),
	EC_RE_TYPE_06(6),
	EC_RE_TYPE_07(7),
	EC_RE_TYPE_08(8),

//capacitors : type	
	EC_CC_TYPE_01(1),
	EC_CC_TYPE_02(2),
	EC_CC_TYPE_03(3),
	EC_CC_TYPE_04(4),
	EC_CC_TYPE_05(5),
	
//aluminum capacitor : electrolyte	
	EC_AC_TYPE_01(1),
	EC_AC_TYPE_02(2),

// tantalum capacitor : technology	
	EC_TC_TECH_01(1),
	EC_TC_TECH_02(2),
	EC_TC_TECH_03(3),
	EC_TC_TECH_04(4),
	EC_TC_TECH_05(5),
	EC_TC_TECH_06(6),

//power factor correction	
	EC_PFC_TYPE_01(1),
	EC_PFC_TYPE_02(2),
	EC_PFC_TYPE_03(3),
	EC_PFC_TYPE_04(4),
	EC_PFC_TYPE_05(5),

//miscellaneous components	
	EC_MC_TYPE_01(1),
	EC_MC_TYPE_02(2),
	EC_MC_TYPE_03(3),
	EC_MC_TYPE_04(4),
	EC_MC_TYPE_05(5),

//potentiometer	
	EC_PEC_TYPE_01(1),
	EC_PEC_TYPE_02(2),
	EC_PEC_TYPE_03(3),
	EC_PEC_TYPE_04(4),

//impedance	
	EC_LOAD_01(1),
	EC_LOAD_02(2),
	EC_LOAD_03(3),
	EC_LOAD_04(4),

//relays and connections : connector	
	EC_CONTACT_01(1),
	EC_CONTACT_02(2),

//relays and connections : hermeticity	
	EC_HERMETICITY_01(1),
	EC_HERMETICITY_02(2),
	EC_HERMETICITY_03(3),

//switches	
	EC_SW_TYPE_01(1),
	EC_SW_TYPE_02(2),
	EC_SW_TYPE_03(3),
	EC_SW_TYPE_04(4),
	EC_SW_TYPE_05(5),
	EC_SW_TYPE_06(6),
	EC_SW_TYPE_07(7),
	EC_SW_TYPE_08(8),
	EC_SW_TYPE_09(9),

//printed circuit boards : class	
	EC_PCB_CLASS_01(1),
	EC_PCB_CLASS_02(2),
	EC_PCB_CLASS_03(3),
	EC_PCB_CLASS_04(4),
	EC_PCB_CLASS_05(5),
	EC_PCB_CLASS_06(6),
	EC_PCB_CLASS_07(7),

//printed circuit boards : technology 
	EC_PCB_TECH_01(1),
	EC_PCB_TECH_02(2),
	EC_PCB_TECH_03(3),
	EC_PCB_TECH_04(4),
	
//connector : type	
	EC_CO_TYPE_01(1),
	EC_CO_TYPE_02(2),
	EC_CO_TYPE_03(3),
	EC_CO_TYPE_04(4),

//connector : mounting
	EC_CO_MOUNT_01(1),
	EC_CO_MOUNT_02(2),
	EC_CO_MOUNT_03(3),
	EC_CO_MOUNT_04(4),	
	EC_CO_MOUNT_05(5),

//MW&RF : GaAs devices : assy mn
	MWRF_GAAS_TYPE_01(1),
	MWRF_GAAS_TYPE_02(2),

//MW&RF : diodes and SIDS, chip count
	MWRF_SIDS_TYPE_01(1),
	MWRF_SIDS_TYPE_02(2),

//MW&RF : SIIC : digital chip count
	MWRF_SIIC_CHIP_01(1),
	MWRF_SIIC_CHIP_02(2),
	MWRF_SIIC_CHIP_03(3),

//MW&RF : SIIC : linear chip count
	MWRF_SIDS_CHIP_01(1),
	MWRF_SIDS_CHIP_02(2),
	MWRF_SIDS_CHIP_03(3),
	MWRF_SIDS_CHIP_04(4),

//MW&RF : power amplifiers
	MWRF_PA_TYPE_01(1),
	MWRF_PA_TYPE_02(2),
	MWRF_PA_TYPE_03(3),
	MWRF_PA_TYPE_04(4),

//misc : optics and lasers : lasers
	MISC_LS_TYPE_01(1),
	MISC_LS_TYPE_02(2),

//misc : lasers : mobility
	MISC_LS_MOBILITY_01(1),
	MISC_LS_MOBILITY_02(2),

//misc : lasers class
	MISC_LS_CLASS_01(1),
	MISC_LS_CLASS_02(2),
	MISC_LS_CLASS_03(3),
	MISC_LS_CLASS_04(4),

//misc : display : use
	MISC_HD_USE_01(1),
	MISC_HD_USE_02(2),
	MISC_HD_USE_03(3),

//misc : display : protection
	MISC_HD_PROT_01(1),
	MISC_HD_PROT_02(2),
	MISC_HD_PROT_03(3),

//misc : display : mobility
	MISC_HD_MOBILITY_01(1),
	MISC_HD_MOBILITY_02(2),

//misc : display : family
	MISC_HD_FAMILY_01(1),
	MISC_HD_FAMILY_02(2),

//misc : LNB : type
	MISC_LNB_TYPE_01(1),
	MISC_LNB_TYPE_02(2),
	MISC_LNB_TYPE_03(3),
	MISC_LNB_TYPE_04(4),
	MISC_LNB_TYPE_05(5),
	MISC_LNB_TYPE_06(6),
	MISC_LNB_TYPE_07(7),
	
//misc : voltage converter grid / DC : technology	
	MISC_VM_TECH_AC(1),
	MISC_VM_TECH_DC(2),

//misc : voltage converter grid / DC : case
	MISC_VM_CASE_01(1),
	MISC_VM_CASE_02(2),

//solar array : hermeticity
	SA_HERMETICITY_TYPE_01(1),
	SA_HERMETICITY_TYPE_02(2),

//capacitors : NP90
	PC_NP_01(1),
	PC_NP_02(2),
	PC_NP_03(3),
	PC_NP_04(4),
	PC_NP_05(5),

//capacitors : hermeticity
	PC_HERME_01(1),
	PC_HERME_02(2),

//diodes and SIDS : die attach
	PC_SMD_THL_01(1),
	PC_SMD_THL_02(2),

//diodes and SIDS : MMIC technology
	PC_HD_TECH_01(1),
	PC_HD_TECH_02(2),

//laser source : type
	PC_LS_TYPE_01(1),
	PC_LS_TYPE_02(2),

//register : type
	PC_LOAD_TYPE_01(1),
	PC_LOAD_TYPE_02(2),

//switching relay : activation rate
	PC_ACT_RATE_01(1),
	PC_ACT_RATE_02(2),

//relay : power
	PC_RE_PWR_01(1),
	PC_RE_PWR_02(2),

//TWT : technology
	PC_TC_TECH_01(1),
	PC_TC_TECH_02(2),

//TWT : power
	PC_TF_PWR_01(1),
	PC_TF_PWR_02(2),

//INF oscillator : category & control voltage
	PC_CC_CV_CAT_01(1),
	PC_CC_CV_CAT_02(2),

//INF connector : technology
	PC_CO_TECH_01(1),
	PC_CO_TECH_02(2),

//INF connector : type of contact
	PC_CONTACT_01(1),
	PC_CONTACT_02(2),
	PC_CONTACT_03(3),

//INF connector : type of mounting
	PC_MOUNT_PT_01(1),
	PC_MOUNT_PT_02(2),

//INF non repetitive device : output power
	PC_DT_PWR_01(1),
	PC_DT_PWR_02(2),

//laser source : diagnosis type
	PC_LS_DIAG_01(1),
	PC_LS_DIAG_02(2),
	PC_LS_DIAG_03(3),

//control relay traveling wave tube
	PC_CRTM_DIAG_01(1),
	PC_CRTM_DIAG_02(2),

//AC to DC switching power supply : output power
	PC_SPS_PWR_01(1),
	PC_SPS_PWR_02(2),

//DC to DC switching power supply : output power
	PC_DC_PWR_01(1),
	PC_DC_PWR_02(2),

//heat sensor : technology
	HMC_CSENS_CS_01(1),
	HMC_CSENS_CS_02(2),
	HMC_CSENS_CS_03(3),

//heat sensor : mounting
	HMC_MOUNTING_TYPE_01(1),
	HMC_MOUNTING_TYPE_02(2),
	HMC_MOUNTING_TYPE_03(3),
	HMC_MOUNTING_TYPE_04(4),
	HMC_MOUNTING_TYPE_05(5),
	HMC_MOUNTING_TYPE_06(6),

//heat sensor : attach mode
	HMC_ATTACH_MODE_01(1),
	HMC_ATTACH_MODE_02(2),
	HMC_ATTACH_MODE_03(3),

//heat sensor : delta CTE
	HMC_DELTA_CTE_01(1),
	HMC_DELTA_CTE_02(2),
	HMC_DELTA_CTE_03(3),
	HMC_DELTA_CTE_04(4),
	HMC_DELTA_CTE_05(5),
	HMC_DELTA_CTE_06(6),

//heat sensor : capsule / moulding
	HMC_C_MOULDING_01(1),
	HMC_C_MOULDING_02(2),
	HMC_C_MOULDING_03(3),
	HMC_C_MOULDING_04(4),

//heat sensor : particle class
	HMC_C_PARTICLE_01(1),
	HMC_C_PARTICLE_02(2),
	HMC_C_PARTICLE_03(3),
	HMC_C_PARTICLE_04(4),
	HMC_C_PARTICLE_05(5),

//heat sensor : hermeticity
	HMC_C_HERMETICITY_01(1),
	HMC_C_HERMETICITY_02(2),
	HMC_C_HERMETICITY_03(3),

//heat packs : PI class
	HMC_PI_CLASS_01(1),
	HMC_PI_CLASS_02(2),
	HMC_PI_CLASS_03(3),
	HMC_PI_CLASS_04(4),
	HMC_PI_CLASS_05(5),
	HMC_PI_CLASS_06(6),
	HMC_PI_CLASS_07(7),

//cold sources : technology
	HMC_CS_TECH_01(1),
	HMC_CS_TECH_02(2),
	HMC_CS_TECH_03(3),
	HMC_CS_TECH_04(4),
	HMC_CS_TECH_05(5),
	HMC_CS_TECH_06(6),
	HMC_CS_TECH_07(7),

//cold sources : type
	HMC_CS_TYPE_01(1),
	HMC_CS_TYPE_02(2),
	HMC_CS_TYPE_03(3),
	HMC_CS_TYPE_04(4),
	HMC_CS_TYPE_05(5),

//wiring and busbar : wiring type
	HMC_WIRING_TYPE_01(1),
	HMC_WIRING_TYPE_02(2),

//wiring and busbar : mounting type
	HMC_MOUNT_TYPE_01(1),
	HMC_MOUNT_TYPE_02(2),

//	SMT : digital : silicon
	HMC_ICDS_CHIP_01(1),
	HMC_ICDS_CHIP_02(2),
	HMC_ICDS_CHIP_03(3),
	HMC_ICDS_CHIP_04(4),
	HMC_ICDS_CHIP_05(5),
	HMC_ICDS_CHIP_06(6),
	HMC_ICDS_CHIP_07(7),
	HMC_ICDS_CHIP_08(8),
	HMC_ICDS_CHIP_09(9),
	HMC_ICDS_CHIP_10(10),
	HMC_ICDS_CHIP_11(11),
	HMC_ICDS_CHIP_12(12),
	HMC_ICDS_CHIP_13(13),
	HMC_ICDS_CHIP_14(14),
	HMC_ICDS_CHIP_15(15),
	HMC_ICDS_CHIP_16(16),
	HMC_ICDS_CHIP_17(17),
	HMC_ICDS_CHIP_18(18),
	HMC_ICDS_CHIP_19(19),
	HMC_ICDS_CHIP_20(20),
	HMC_ICDS_CHIP_21(21),
	HMC_ICDS_CHIP_22(22),
	HMC_ICDS_CHIP_23(23),
	HMC_ICDS_CHIP_24(24),
	HMC_ICDS_CHIP_25(25),
	HMC_ICDS_CHIP_26(26),

	HMC_BC_D_01(1),
	HMC_BC_D_02(2),
	HMC_BC_D_03(3),

//IC package
	HMC_ICDS_PACKAGE_01(1),
	HMC_ICDS_PACKAGE_02(2),
	HMC_ICDS_PACKAGE_03(3),
	HMC_ICDS_PACKAGE_04(4),
	HMC_ICDS_PACKAGE_05(5),
	HMC_ICDS_PACKAGE_06(6),
	HMC_ICDS_PACKAGE_07(7),
	HMC_ICDS_PACKAGE_08(8),
	HMC_ICDS_PACKAGE_09(9),
	HMC_ICDS_PACKAGE_10(10),
	HMC_ICDS_PACKAGE_11(11),
	HMC_ICDS_PACKAGE_12(12),
	HMC_ICDS_PACKAGE_13(13),
	HMC_ICDS_PACKAGE_14(14),
	HMC_ICDS_PACKAGE_15(15),
	HMC_ICDS_PACKAGE_16(16),
	HMC_ICDS_PACKAGE_17(17),
	HMC_ICDS_PACKAGE_18(18),
	HMC_ICDS_PACKAGE_19(19),
	HMC_ICDS_PACKAGE_20(20),
	HMC_ICDS_PACKAGE_21(21),
	HMC_ICDS_PACKAGE_22(22),
	HMC_ICDS_PACKAGE_23(23),
	HMC_ICDS_PACKAGE_24(24),
	HMC_ICDS_PACKAGE_25(25),
	HMC_ICDS_PACKAGE_26(26),
	HMC_ICDS_PACKAGE_27(27),
	HMC_ICDS_PACKAGE_28(28),
	HMC_ICDS_PACKAGE_29(29),
	HMC_ICDS_PACKAGE_30(30),
	HMC_ICDS_PACKAGE_31(31),
	HMC_ICDS_PACKAGE_32(32),
	HMC_ICDS_PACKAGE_33(33),
	HMC_ICDS_PACKAGE_34(34),
	HMC_ICDS_PACKAGE_35(35),
	HMC_ICDS_PACKAGE_36(36),
	HMC_ICDS_PACKAGE_37(37),
	HMC_ICDS_PACKAGE_38(38),
	HMC_ICDS_PACKAGE_39(39),
	HMC_ICDS_PACKAGE_40(40),
	HMC_ICDS_PACKAGE_41(41),
	HMC_ICDS_PACKAGE_42(42),
	HMC_ICDS_PACKAGE_43(43),
	HMC_ICDS_PACKAGE_44(44),
	HMC_ICDS_PACKAGE_45(45),

//IC tolerance
	HMC_DR_TOLERANCE_01(1),
	HMC_DR_TOLERANCE_02(2),
	HMC_DR_TOLERANCE_03(3),
	/**
	 * The semicolon closes the constant list and is required because fields and methods follow.
	 */
	;

	/**
	 * This is the group-local code, which is not the ordinal. EC_IC_CHIP_01 has value 1 but
	 * ordinal 35. Reordering constants shifts ordinal() and values() order but leaves this value
	 * unchanged.
	 */
	private final int value;
	
	/**
	 * Returns the same number as getValue, with scale 0, so EC_DS_PKG_01 gives 101.
	 * BigDecimal.equals also compares scale, so 101 is not equal to 101.0; compareTo treats them
	 * as equal.
	 */
	@Override
	public BigDecimal getNumValue() {
		return BigDecimal.valueOf(value);
	}
	
	/**
	 * Enum constructors run only for the constants above, and nothing checks the values for range
	 * or uniqueness.
	 */
	private FidesParamListItemCode(final int value) {
		this.value = value;
	}

	/**
	 * Returns the same code as a plain int, with no BigDecimal scale to consider.
	 */
	public int getValue() {
		return value;
	}
	
	
}
