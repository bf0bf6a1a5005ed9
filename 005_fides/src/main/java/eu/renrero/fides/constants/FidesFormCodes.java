/*
 * Holds lowercase string codes, as public static final String constants, for the workflow forms,
 * their questions and their predefined answers or results, grouped by form. Each value starts with
 * a form prefix such as pi_appl, pi_rug, pi_pm, pi_proc_hmc or pi_item_, followed by a question or
 * result part. The class has no state or behaviour, and its private constructor stops it from
 * being created. The fields are compile-time constants, so Java copies their values into each
 * class that reads them, and a changed value only takes effect once those classes are recompiled.
 */
package eu.renrero.fides.constants;

/**
 * FIDES Workflow Dmn form codes
 */
public class FidesFormCodes {

	// Forms names
	/**
	 * PI appl Form: contains the details of the PI application.
	 */
    public static final String PI_APPLICATION = "pi_appl";
	/**
	 * PI placement Form: identifies the subset of ICs that are candidates for FIDES and outputs the PI placement result. Also determines if the PI deals with a PW/DPS.
	 */
    public static final String PI_PLACEMENT = "pi_plac";
	/**
	 * PI placement HMC subform: questions about HMCs and ASICs introduced and the outputs for PI placement
	 */
    public static final String PI_PLACEMENT_HMC = "pi_plac_hmc";
	/**
	 * PI ruggedising Form: gathers the ruggedising requirements.
	 */
    public static final String PI_RUGGEDISING = "pi_rug";
	
	/**
	 * Process HMC Form: what is the process for checking if ‘PI deals with candidate' HMC.
	 */
	public static final String PI_PROCESS_HMC = "pi_proc_hmc";

	
	/**
	 * PI Methodology Selection Form
	 */
	public static final String PI_PM_Q_EPS = "pi_pm_q_eps";
	/**
	 * Question codes in this form carry a "_q_" segment after "pi_pm"; the same kinds, qam and
	 * eps, come back as per-category questions in the restricted list below.
	 */
	public static final String PI_PM_Q_QAM = "pi_pm_q_qam";
	//selected methodologies
    public static final String PI_PM_EPS_R1 = "pi_pm_eps_r1";
    /**
     * The four EPS results differ only in their trailing number, r1 to r4; unlike the RA and QA
     * results further down, their values have no "_r_" segment.
     */
    public static final String PI_PM_EPS_R2 = "pi_pm_eps_r2";
    public static final String PI_PM_EPS_R3 = "pi_pm_eps_r3";
    public static final String PI_PM_EPS_R4 = "pi_pm_eps_r4";
    /**
     * Reliability results are spelled as single lowercase words after "pi_pm_ra_r_", so a value
     * can't be split back into words on underscores.
     */
    public static final String PI_PM_RA_R_VERYRELIABLEA = "pi_pm_ra_r_veryreliablea";
	public static final String PI_PM_RA_R_VERYRELIABLEB = "pi_pm_ra_r_veryreliableb";
    public static final String PI_PM_RA_R_RELIABLE = "pi_pm_ra_r_reliable";
    public static final String PI_PM_RA_R_NOTRELIABLE = "pi_pm_ra_r_notreliable";
    /**
     * Quality results follow the same "pi_pm_qa_r_" plus one-word pattern as the reliability
     * results above.
     */
    public static final String PI_PM_QA_R_HIGHER = "pi_pm_qa_r_higher";
	public static final String PI_PM_QA_R_EQUIVALENT = "pi_pm_qa_r_equivalent";
    public static final String PI_PM_QA_R_LOWER = "pi_pm_qa_r_lower";
    public static final String PI_PM_QA_R_MUCHLOWER = "pi_pm_qa_r_muchlower";

    //restricted methodologies
	public static final String PI_PM_EC_IC = "pi_pm_ec_ic";
	/**
	 * Each restricted category code "pi_pm_ec_X" is followed by its question codes, built as
	 * "pi_pm_q_<kind>_ec_X", so a question's value ends with its category's suffix: for IC,
	 * "pi_pm_ec_ic" has "pi_pm_q_qac_ec_ic" and "pi_pm_q_rac_ec_ic".
	 */
	public static final String PI_PM_Q_QAC_EC_IC = "pi_pm_q_qac_ec_ic";
	public static final String PI_PM_Q_RAC_EC_IC = "pi_pm_q_rac_ec_ic";
	public static final String PI_PM_EC_ASIC = "pi_pm_ec_asic";
	/**
	 * ASIC is the only electronic-component category here whose question uses the eps kind instead
	 * of qac.
	 */
	public static final String PI_PM_Q_EPS_EC_ASIC = "pi_pm_q_eps_ec_asic";
	public static final String PI_PM_EC_DS = "pi_pm_ec_ds";
	public static final String PI_PM_Q_QAC_EC_DS = "pi_pm_q_qac_ec_ds";
	public static final String PI_PM_Q_RAC_EC_DS = "pi_pm_q_rac_ec_ds";
	public static final String PI_PM_EC_RE = "pi_pm_ec_re";
	public static final String PI_PM_Q_QAC_EC_RE = "pi_pm_q_qac_ec_re";
	public static final String PI_PM_EC_FU = "pi_pm_ec_fu";
	public static final String PI_PM_Q_QAC_EC_FU = "pi_pm_q_qac_ec_fu";
	public static final String PI_PM_EC_CC = "pi_pm_ec_cc";
	public static final String PI_PM_Q_QAC_EC_CC = "pi_pm_q_qac_ec_cc";
	public static final String PI_PM_EC_AC = "pi_pm_ec_ac";
	public static final String PI_PM_Q_QAC_EC_AC = "pi_pm_q_qac_ec_ac";
	public static final String PI_PM_EC_TC = "pi_pm_ec_tc";
	public static final String PI_PM_Q_QAC_EC_TC = "pi_pm_q_qac_ec_tc";
	public static final String PI_PM_EC_PFC = "pi_pm_ec_pfc";
	public static final String PI_PM_Q_QAC_EC_PFC = "pi_pm_q_qac_ec_pfc";
	public static final String PI_PM_EC_MC = "pi_pm_ec_mc";
	public static final String PI_PM_Q_QAC_EC_MC = "pi_pm_q_qac_ec_mc";
	public static final String PI_PM_EC_PEC = "pi_pm_ec_pec";
	public static final String PI_PM_Q_QAC_EC_PEC = "pi_pm_q_qac_ec_pec";
	public static final String PI_PM_EC_MEMR = "pi_pm_ec_memr";
	public static final String PI_PM_Q_QAC_EC_MEMR = "pi_pm_q_qac_ec_memr";
	public static final String PI_PM_EC_SW = "pi_pm_ec_sw";
	public static final String PI_PM_Q_QAC_EC_SW = "pi_pm_q_qac_ec_sw";
	public static final String PI_PM_EC_PCB = "pi_pm_ec_pcb";
	public static final String PI_PM_Q_QAC_EC_PCB = "pi_pm_q_qac_ec_pcb";
	public static final String PI_PM_EC_CO = "pi_pm_ec_co";
	public static final String PI_PM_Q_QAC_EC_CO = "pi_pm_q_qac_ec_co";
	/**
	 * COTS drops the "ec_" segment and uses the qai kind, giving "pi_pm_q_qai_cots" for the
	 * category "pi_pm_cots".
	 */
	public static final String PI_PM_COTS = "pi_pm_cots";
	public static final String PI_PM_Q_QAI_COTS = "pi_pm_q_qai_cots";
	/**
	 * PC also has no "ec_" segment and is the only category with four questions, one for each
	 * kind: qam, qac, rac and eps.
	 */
	public static final String PI_PM_PC = "pi_pm_pc";
	public static final String PI_PM_Q_QAM_PC = "pi_pm_q_qam_pc";
	public static final String PI_PM_Q_QAC_PC = "pi_pm_q_qac_pc";
	public static final String PI_PM_Q_RAC_PC = "pi_pm_q_rac_pc";
	public static final String PI_PM_Q_EPS_PC = "pi_pm_q_eps_pc";

	/**
	 * Electronic Components: ASIC Form
	 */
	public static final String PI_ITEM_EC_ASIC = "pi_item_ec_asic";
	//Applicable
	public static final String PI_ASIC_R_TRUE = "pi_item_ec_asic_r_true";
	/**
	 * Values of this pair add "_r_" and a boolean word to the ASIC form code, so they read
	 * "pi_item_ec_asic_r_true" and "pi_item_ec_asic_r_false".
	 */
	public static final String PI_ASIC_R_FALSE = "pi_item_ec_asic_r_false";
	//The First Stage Asic Guidelines (FSAG) questions: The applicable for all Q1-Q9 is: P true - F false - A N/A
	public static final String PI_ASIC_Q1 = "pi_item_q_ec_asic_1";
	/**
	 * ASIC question values insert "q_" after "pi_item_" and end in the question number, so Q1 is
	 * "pi_item_q_ec_asic_1"; they run from Q1 to Q11.
	 */
	public static final String PI_ASIC_Q2 = "pi_item_q_ec_asic_2";
	public static final String PI_ASIC_Q3 = "pi_item_q_ec_asic_3";
	public static final String PI_ASIC_Q4 = "pi_item_q_ec_asic_4";
	public static final String PI_ASIC_Q5 = "pi_item_q_ec_asic_5";
	public static final String PI_ASIC_Q6 = "pi_item_q_ec_asic_6";
	public static final String PI_ASIC_Q7 = "pi_item_q_ec_asic_7";
	public static final String PI_ASIC_Q8 = "pi_item_q_ec_asic_8";
	public static final String PI_ASIC_Q9 = "pi_item_q_ec_asic_9";
	public static final String PI_ASIC_Q10 = "pi_item_q_ec_asic_10";
	public static final String PI_ASIC_Q11 = "pi_item_q_ec_asic_11";

	
	/**
	 * PW/DPS Form
	 */
	public static final String PI_ITEM_EC_DPS = "pi_item_ec_dps";

	//Applicable
	public static final String PI_PW_R_TRUE = "pi_pw_r_true";
	/**
	 * Unlike the form code "pi_item_ec_dps", these results and the ten questions below use the
	 * shorter "pi_pw_" prefix, so a search by form code won't find them.
	 */
	public static final String PI_PW_R_FALSE = "pi_pw_r_false";
	//The 10 questions: applicable for all P true - F false - A N/A
	public static final String PI_PW_Q_EC_DPS_1 = "pi_pw_q_ec_dps_1";
	/**
	 * Question values end in the question number after "pi_pw_q_ec_dps_", from 1 to 10.
	 */
	public static final String PI_PW_Q_EC_DPS_2 = "pi_pw_q_ec_dps_2";
	public static final String PI_PW_Q_EC_DPS_3 = "pi_pw_q_ec_dps_3";
	public static final String PI_PW_Q_EC_DPS_4 = "pi_pw_q_ec_dps_4";
	public static final String PI_PW_Q_EC_DPS_5 = "pi_pw_q_ec_dps_5";
	public static final String PI_PW_Q_EC_DPS_6 = "pi_pw_q_ec_dps_6";
	public static final String PI_PW_Q_EC_DPS_7 = "pi_pw_q_ec_dps_7";
	public static final String PI_PW_Q_EC_DPS_8 = "pi_pw_q_ec_dps_8";
	public static final String PI_PW_Q_EC_DPS_9 = "pi_pw_q_ec_dps_9";
	public static final String PI_PW_Q_EC_DPS_10 = "pi_pw_q_ec_dps_10";

	
	
	/**
	 * Electronic Components: PFC Form
	 */
	public static final String PI_ITEM_EC_PFC = "pi_item_ec_pfc";

	//Dmn file requires these text outputs to determine the T/F
	public static final String PI_FILM_Q_EC_PFC_1 = "pi_item_q_ec_pfc_1";
	/**
	 * The constant names say FILM, but the values use the PFC form's "pi_item_q_ec_pfc_" prefix;
	 * matching on values needs the pfc spelling.
	 */
	public static final String PI_FILM_Q_EC_PFC_2 = "pi_item_q_ec_pfc_2";
	public static final String PI_FILM_Q_EC_PFC_3 = "pi_item_q_ec_pfc_3";
	
	//Last form part 1
	public static final String PI_FILM_1A = "pi_item_ec_pfc_1a";
	/**
	 * Final-part values append the part number and a letter to "pi_item_ec_pfc_", so part 1 has 1a
	 * and 1b.
	 */
	public static final String PI_FILM_1B = "pi_item_ec_pfc_1b";
	//Last form part 2
	public static final String PI_FILM_2A = "pi_item_ec_pfc_2a";
	/**
	 * Part 2 runs from 2a to 2e, five codes.
	 */
	public static final String PI_FILM_2B = "pi_item_ec_pfc_2b";
	public static final String PI_FILM_2C = "pi_item_ec_pfc_2c";
	public static final String PI_FILM_2D = "pi_item_ec_pfc_2d";
	public static final String PI_FILM_2E = "pi_item_ec_pfc_2e";
	//Last form part 3
	public static final String PI_FILM_3A = "pi_item_ec_pfc_3a";
	/**
	 * Part 3 runs from 3a to 3c.
	 */
	public static final String PI_FILM_3B = "pi_item_ec_pfc_3b";
	public static final String PI_FILM_3C = "pi_item_ec_pfc_3c";
	
	/**
	 * Electronic Components: MWRF Form
	 */
	//Applicable
	public static final String PI_ITEM_MWRF_GAN = "pi_item_mwrf_gan";
	/**
	 * This form has three applicability codes, gan, oa and pa, with no form code of its own; its
	 * true/false pair follows the questions.
	 */
	public static final String PI_ITEM_MWRF_OA = "pi_item_mwrf_oa";
	public static final String PI_ITEM_MWRF_PA = "pi_item_mwrf_pa";

	/**
	 * Twenty-three question codes follow, each "pi_item_q_mwrf_" plus its number from 1 to 23.
	 */
	public static final String PI_MWRF_Q1 = "pi_item_q_mwrf_1";
	public static final String PI_MWRF_Q2 = "pi_item_q_mwrf_2";
	public static final String PI_MWRF_Q3 = "pi_item_q_mwrf_3";
	public static final String PI_MWRF_Q4 = "pi_item_q_mwrf_4";
	public static final String PI_MWRF_Q5 = "pi_item_q_mwrf_5";
	public static final String PI_MWRF_Q6 = "pi_item_q_mwrf_6";
	public static final String PI_MWRF_Q7 = "pi_item_q_mwrf_7";
	public static final String PI_MWRF_Q8 = "pi_item_q_mwrf_8";
	public static final String PI_MWRF_Q9 = "pi_item_q_mwrf_9";
	public static final String PI_MWRF_Q10 = "pi_item_q_mwrf_10";
	public static final String PI_MWRF_Q11 = "pi_item_q_mwrf_11";
	public static final String PI_MWRF_Q12 = "pi_item_q_mwrf_12";
	public static final String PI_MWRF_Q13 = "pi_item_q_mwrf_13";
	public static final String PI_MWRF_Q14 = "pi_item_q_mwrf_14";
	public static final String PI_MWRF_Q15 = "pi_item_q_mwrf_15";
	public static final String PI_MWRF_Q16 = "pi_item_q_mwrf_16";
	public static final String PI_MWRF_Q17 = "pi_item_q_mwrf_17";
	public static final String PI_MWRF_Q18 = "pi_item_q_mwrf_18";
	public static final String PI_MWRF_Q19 = "pi_item_q_mwrf_19";
	public static final String PI_MWRF_Q20 = "pi_item_q_mwrf_20";
	public static final String PI_MWRF_Q21 = "pi_item_q_mwrf_21";
	public static final String PI_MWRF_Q22 = "pi_item_q_mwrf_22";
	public static final String PI_MWRF_Q23 = "pi_item_q_mwrf_23";

	/**
	 * False is declared before true here; both values share the "pi_item_mwrf_" prefix of the
	 * applicability codes.
	 */
	public static final String PI_MWRF_FALSE = "pi_item_mwrf_false";
	public static final String PI_MWRF_TRUE = "pi_item_mwrf_true";

	/**
	 * Process for HMC
	 */
	public static final String PI_PROCESS_HMC_Q1 = "pi_proc_hmc_q1";
	/**
	 * Question values append "_q" and the number to the form code "pi_proc_hmc", from q1 to q10.
	 */
	public static final String PI_PROCESS_HMC_Q2 = "pi_proc_hmc_q2";
	public static final String PI_PROCESS_HMC_Q3 = "pi_proc_hmc_q3";
	public static final String PI_PROCESS_HMC_Q4 = "pi_proc_hmc_q4";
	public static final String PI_PROCESS_HMC_Q5 = "pi_proc_hmc_q5";
	public static final String PI_PROCESS_HMC_Q6 = "pi_proc_hmc_q6";
	public static final String PI_PROCESS_HMC_Q7 = "pi_proc_hmc_q7";
	public static final String PI_PROCESS_HMC_Q8 = "pi_proc_hmc_q8";
	public static final String PI_PROCESS_HMC_Q9 = "pi_proc_hmc_q9";
	public static final String PI_PROCESS_HMC_Q10 = "pi_proc_hmc_q10";

	/**
	 * The outcome pair uses the form code plus "_true" or "_false", with no "_r_" segment.
	 */
	public static final String PI_PROCESS_HMC_TRUE = "pi_proc_hmc_true";
	public static final String PI_PROCESS_HMC_FALSE = "pi_proc_hmc_false";
	//this is the table that describes the result of the 8 questions to ensure that the HMC has been identified.
	public static final String PI_PROCESS_HMC_Q7_R0 = "pi_proc_hmc_q7_r0";
	/**
	 * These four results extend question 7's value "pi_proc_hmc_q7" with "_r0" to "_r3", which
	 * ties them to that question by prefix.
	 */
	public static final String PI_PROCESS_HMC_Q7_R1 = "pi_proc_hmc_q7_r1";
	public static final String PI_PROCESS_HMC_Q7_R2 = "pi_proc_hmc_q7_r2";
	public static final String PI_PROCESS_HMC_Q7_R3 = "pi_proc_hmc_q7_r3";
	
	/**
	 * PI placement HMC
	 */
	public static final String PI_PLAC_Q1 = "pi_plac_q1";
	/**
	 * Placement results pair three signal kinds, digital, llanalog and pwanalog, each with an
	 * "_ni" and an "_i" variant; the values have no "_r_" segment although the names carry R.
	 */
	public static final String PI_PLAC_R_DIGITAL_NI = "pi_plac_digital_ni";
	public static final String PI_PLAC_R_DIGITAL_I = "pi_plac_digital_i";
	public static final String PI_PLAC_R_LLANALOG_NI = "pi_plac_llanalog_ni";
	public static final String PI_PLAC_R_LLANALOG_I = "pi_plac_llanalog_i";
	/**
	 * The constant names read PWANLOG while the values read pwanalog; code that compares values
	 * must use the value spelling.
	 */
	public static final String PI_PLAC_R_PWANLOG_NI = "pi_plac_pwanalog_ni";
	public static final String PI_PLAC_R_PWANLOG_I = "pi_plac_pwanalog_i";


	/**
	 * PI appl QUESTIONS
	 */
	public static final String PI_APPL_Q1 = "pi_appl_q1";
	/**
	 * Eight application questions, "pi_appl_q1" to "pi_appl_q8".
	 */
	public static final String PI_APPL_Q2 = "pi_appl_q2";
	public static final String PI_APPL_Q3 = "pi_appl_q3";
	public static final String PI_APPL_Q4 = "pi_appl_q4";
	public static final String PI_APPL_Q5 = "pi_appl_q5";
	public static final String PI_APPL_Q6 = "pi_appl_q6";
	public static final String PI_APPL_Q7 = "pi_appl_q7";
	public static final String PI_APPL_Q8 = "pi_appl_q8";

	//Predefined answers - PI appl
	public static final String PI_APPL_R_FAVOURABLE = "pi_appl_r_favourable";
	/**
	 * Five predefined answers share the "pi_appl_r_" prefix, each a single lowercase word:
	 * favourable, light, moderate, unfavourable and severe.
	 */
	public static final String PI_APPL_R_LIGHT = "pi_appl_r_light";
	public static final String PI_APPL_R_MODERATE = "pi_appl_r_moderate";
	public static final String PI_APPL_R_UNFAVOURABLE = "pi_appl_r_unfavourable";
	public static final String PI_APPL_R_SEVERE = "pi_appl_r_severe";


	/**
	 * Ruggedising form part 1 - Resulting test level + Part1QUESTIONS
	 */
	public static final String PI_RUG_R_L1 = "pi_rug_r_l1";
	/**
	 * Four test-level results, "pi_rug_r_l1" to "pi_rug_r_l4", share the ruggedising prefix with
	 * the questions below.
	 */
	public static final String PI_RUG_R_L2 = "pi_rug_r_l2";
	public static final String PI_RUG_R_L3 = "pi_rug_r_l3";
	public static final String PI_RUG_R_L4 = "pi_rug_r_l4";
	
	/**
	 * Sixteen ruggedising questions, "pi_rug_q1" to "pi_rug_q16", with no "r_" segment, which
	 * keeps them apart from the level results.
	 */
	public static final String PI_RUG_Q1 = "pi_rug_q1";
	public static final String PI_RUG_Q2 = "pi_rug_q2";
	public static final String PI_RUG_Q3 = "pi_rug_q3";
	public static final String PI_RUG_Q4 = "pi_rug_q4";
	public static final String PI_RUG_Q5 = "pi_rug_q5";
	public static final String PI_RUG_Q6 = "pi_rug_q6";
	public static final String PI_RUG_Q7 = "pi_rug_q7";
	public static final String PI_RUG_Q8 = "pi_rug_q8";
	public static final String PI_RUG_Q9 = "pi_rug_q9";
	public static final String PI_RUG_Q10 = "pi_rug_q10";
	public static final String PI_RUG_Q11 = "pi_rug_q11";
	public static final String PI_RUG_Q12 = "pi_rug_q12";
	public static final String PI_RUG_Q13 = "pi_rug_q13";
	public static final String PI_RUG_Q14 = "pi_rug_q14";
	public static final String PI_RUG_Q15 = "pi_rug_q15";
	public static final String PI_RUG_Q16 = "pi_rug_q16";

    /**
     * The only constructor is private and empty, so no instance can be made outside this class and
     * callers read the constants statically.
     */
    private FidesFormCodes() {
    }
}
