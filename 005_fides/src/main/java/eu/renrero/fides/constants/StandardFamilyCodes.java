/*
 * Codes that identify the standard component families as plain strings. Each code is lowercase and
 * underscore-separated, and starts with a group prefix: ec_ for electronic components, mwrf_ for
 * microwave and RF, cots_, misc_, pc_ and hmc_. The class holds only constants, and its private
 * constructor keeps it from being created outside the class.
 */
package eu.renrero.fides.constants;

/**
 *
 * List of codes for standard component family available in the FIDES application
 *
 */
public class StandardFamilyCodes {
    
    /**
     * Codes in this group start with "ec_". Suffixes such as "re", "cc", "ac" and "tc" recur under
     * other prefixes, so the whole string, prefix included, must be compared to tell "ec_re" from
     * "pc_re" or "mwrf_re".
     */
    public static final String EC_INTEGRATED_CIRCUIT = "ec_ic";

    public static final String EC_ASIC = "ec_asic";

    public static final String EC_DISCRETE_SEMICONDUCTOR = "ec_ds";

    public static final String EC_DISCRETE_POWER_SEMICONDUCTOR = "ec_dps";

    public static final String EC_LED = "ec_led";

    public static final String EC_OPTOCOUPLER = "ec_op";

    public static final String EC_RESISTOR = "ec_re";

    public static final String EC_FUSE = "ec_fu";

    public static final String EC_CERAMIC_CAPACITOR = "ec_cc";

    public static final String EC_ALUMINIUM_CAPACITOR = "ec_ac";

    public static final String EC_TANTALUM_CAPACITOR = "ec_tc";

    public static final String EC_PLASTIC_FILM_CAPACITOR = "ec_pfc";

    public static final String EC_MAGNETIC_CAPACITOR = "ec_mc";

    public static final String EC_PIEZOELECTRIC_COMPONENT = "ec_pec";

    /**
     * "ec_memr" is the only code in this group whose suffix has four letters drawn from a longer
     * name.
     */
    public static final String EC_MONOSTABLE_RELAY = "ec_memr";

    public static final String EC_SWITCH = "ec_sw";

    public static final String EC_PCB = "ec_pcb";

    public static final String EC_CONNECTOR = "ec_co";

    /**
     * Codes in this group start with "mwrf_". GaN and silicon families are split into integrated
     * circuit and discrete variants ("ganic"/"gands", "siic"/"sids").
     */
    public static final String MWRF_GAN_MIIC = "mwrf_ganic";

    public static final String MWRF_GAN_DISCRETE_SEMICONDUCTOR = "mwrf_gands";

    public static final String MWRF_GAAS = "mwrf_gaas";

    public static final String MWRF_SI_INTEGRATED_CIRCUIT = "mwrf_siic";

    public static final String MWRF_SI_DISCRETE_SEMICONDUCTOR = "mwrf_sids";

    public static final String MWRF_PASSIVE = "mwrf_pa";

    public static final String MWRF_MAGNETIC_CAPACITOR = "mwrf_mc";

    public static final String MWRF_RESISTOR = "mwrf_re";

    public static final String MWRF_CERAMIC_CAPACITOR = "mwrf_cc";

    /**
     * Codes in this group start with "cots_". "cots_co" is the common family, and the rest name
     * specific board functions such as CPU, memories, controllers and I/O lines.
     */
    public static final String COTS_COMMON = "cots_co";

    public static final String COTS_CPU = "cots_cpu";

    public static final String COTS_FLASH_MEM_BOOT = "cots_fmb";

    public static final String COTS_FLASH_MEM_STORAGE = "cots_fms";

    public static final String COTS_DRAM_MEM = "cots_dm";

    public static final String COTS_L2_L3_CACHE_SRAM = "cots_llcs";

    public static final String COTS_SCSI_CONTROLLER = "cots_sc";

    public static final String COTS_CHIPSET = "cots_ch";

    public static final String COTS_ETHERNET_CTRL = "cots_ec";

    public static final String COTS_GRAPHIC_CTRL = "cots_gc";

    public static final String COTS_FIELDBUS_CONTROL = "cots_fc";

    public static final String COTS_WIRELESS_CONTROL = "cots_wc";

    public static final String COTS_ANALOG_DIGITAL_CONVERSION = "cots_adc";

    public static final String COTS_PARALLEL_BUS_DIGIT_LINE = "cots_pbd";

    public static final String COTS_ANALOG_DISCRETE_LINE = "cots_adl";

    public static final String COTS_SERIAL_PERIPH_LINE = "cots_spl";

    public static final String COTS_SERIAL_BUS_LINE = "cots_sbl";

    /**
     * The two I/O isolation codes differ only after "cots_io": "cots_ioio" for the optocoupler
     * variant and "cots_ioier" for the electromechanical relay variant.
     */
    public static final String COTS_IO_ISOLATION_OPTO = "cots_ioio";

    public static final String COTS_IO_ISOLATION_ELEC_RELAY = "cots_ioier";

    /**
     * Codes in this group start with "misc_". The same equipment can also appear under "pc_", for
     * example "misc_hd" and "pc_hd" for hard drives, with a distinct code for each.
     */
    public static final String MISC_LCD_SCREEN = "misc_ls";

    public static final String MISC_HARD_DRIVE = "misc_hd";

    public static final String MISC_CRT_MONITOR = "misc_cm";

    public static final String MISC_AC_DC_VOLTAGE_CONVERTER = "misc_vc";

    public static final String MISC_LITHIUM_NICKEL_BATTERY = "misc_lnb";
    
    public static final String MISC_FAN = "misc_fa";
    
    /**
     * "misc_ke" is a prefix of both "misc_ke_bd" and "misc_ke_kb". A startsWith test on "misc_ke"
     * would match all three codes, whereas equals tells them apart.
     */
    public static final String MISC_KEYBOARD = "misc_ke";
    
    public static final String MISC_KE_BD = "misc_ke_bd";
    
    public static final String MISC_KE_KB = "misc_ke_kb";

    /**
     * Codes in this group start with "pc_" and form the largest group. Their suffixes are not
     * unique across prefixes, for example "pc_dc" (DC converter) versus "hmc_dc" (deposited
     * capacitor).
     */
    public static final String PC_DIGITAL_INTEGRATED_CIRCUIT = "pc_dic";

    public static final String PC_MEMORY_INTEGRATED_CIRCUIT = "pc_mic";

    public static final String PC_MICRO_DSP_SIMPLE_ASIC_INTEGRATED_CIRCUIT = "pc_sic";

    public static final String PC_ANALOG_MIXED_COMPLEX_ASIC_INTEGRATED_CIRCUIT = "pc_cic";

    public static final String PC_DIODE = "pc_di";

    public static final String PC_TRANSISTOR = "pc_ts";

    public static final String PC_PHOTODIODE = "pc_phd";

    public static final String PC_PHOTOTRANSISTOR = "pc_pht";

    public static final String PC_POTENTIOMETER = "pc_po";

    public static final String PC_RESISTOR = "pc_re";

    public static final String PC_ETCHED_METAL_FOIL_RESISTOR = "pc_emfr";

    public static final String PC_RESISTOR_NETWORK_CHIP = "pc_rnc";

    public static final String PC_CERAMIC_CAPACITOR = "pc_cc";

    public static final String PC_ALUMINIUM_CAPACITOR = "pc_ac";

    public static final String PC_TANTALUM_CAPACITOR = "pc_tc";

    public static final String PC_INDUCTOR = "pc_in";

    public static final String PC_TRANSFORMER = "pc_tf";

    public static final String PC_QUARTZ_CRYSTAL_RESONATOR = "pc_qcr";

    public static final String PC_QUARTZ_CRYSTAL_OSCILLATOR = "pc_qco";

    /**
     * The two relay codes embed the number 10 ("ri10c" and "rs10c") to separate relays below and
     * above ten contacts.
     */
    public static final String PC_RELAY_INF_10_CONTACT = "pc_ri10c";

    public static final String PC_RELAY_SUP_10_CONTACT = "pc_rs10c";

    public static final String PC_PUSH_BUTTON_SWITCH_INVERTOR = "pc_pbsi";

    public static final String PC_DIP_ENCODER = "pc_de";

    public static final String PC_SWITCH = "pc_sw";

    public static final String PC_CONNECTOR_PRINTED_CIRCUIT_IC_SUPPORT = "pc_coic";

    public static final String PC_OTHER_CONNECTOR = "pc_coo";

    public static final String PC_PRINTED_CIRCUIT_PTH = "pc_pcp";

    public static final String PC_PRINTED_CIRCUIT_SMD = "pc_pcs";

    public static final String PC_HARD_DRIVE = "pc_hd";

    public static final String PC_LCD_SCREEN = "pc_ls";

    public static final String PC_CRT_MONITOR = "pc_crtm";

    public static final String PC_SWITCHING_POWER_SUPPLEY = "pc_sps";

    public static final String PC_DC_CONVERTER = "pc_dc";

    /**
     * Codes in this group start with "hmc_". Bare-chip and micro-packaged components add a third
     * segment, "_ic" or "_ds", giving codes such as "hmc_bc_ic" and "hmc_mpc_ds".
     */
    public static final String HMC_HYBRID_MULTI_CHIP_MODULE = "hmc_hmc";

    public static final String HMC_CAVITY = "hmc_ca";

    public static final String HMC_BARE_CHIP_IC = "hmc_bc_ic";

    public static final String HMC_BARE_CHIP_DS = "hmc_bc_ds";

    public static final String HMC_MICRO_PACKAGED_COMPONENT_IC = "hmc_mpc_ic";

    public static final String HMC_MICRO_PACKAGED_COMPONENT_DS = "hmc_mpc_ds";

    public static final String HMC_DEPOSITED_RESISTOR = "hmc_dr";

    public static final String HMC_DEPOSITED_CAPACITOR = "hmc_dc";
    
    /**
     * Not instantiable
     */
    private StandardFamilyCodes() {
    
    }
}
