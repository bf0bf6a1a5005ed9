/*
 * Describes the workbook layout for importing FIDES data by extending StdExcelReaderStructure with
 * four named sheets and the header texts each sheet lists. The public static constants give each
 * sheet name and column header one spelling, so each text is written once in this class. The
 * constructor registers one anonymous StdExcelSheetStructure per sheet under its SHEET_ constant.
 * Each anonymous class lists that sheet's headers in its setupSheetColumns override and marks each
 * one with addMandatoryColumn or addOptionalColumn. The only thing that distinguishes constants
 * from different sheets is their prefix, because several of them hold the same text.
 */
package eu.renrero.fides.dataimport;

import com.obtabex.utils.excel.StdExcelReaderStructure;

/**
 * Excel standard structure used to import FIDES data<br>
 *
 */
public class FidesXlsImportStructure
	extends StdExcelReaderStructure{
	
	//**************************************************************************
	// STD Excel file Structure definition
	// Data sheet names and columns descriptions
	//**************************************************************************
	
	//**************************************************************************
	// -> MISSION PROFILE data
	public static final String SHEET_MISSION_PROFILE = "MISSION_PROFILE";
	
	/**
	 * These constants are told apart from other sheets' constants by prefix only. COLUMN_MP_ID,
	 * COLUMN_MPP_MP_ID and COLUMN_BOM_MP_ID all hold "MP_ID". "NAME" recurs on three sheets, and
	 * "DESCRIPTION" and "INFO1" to "INFO3" recur on BOM. Changing one of these values affects only
	 * the sheet that registers that constant, so renaming a header on every sheet means editing
	 * each constant separately.
	 */
	public static final String COLUMN_MP_ID = "MP_ID";
	public static final String COLUMN_MP_NAME = "NAME";
	public static final String COLUMN_MP_DESCRIPTION = "DESCRIPTION";
	public static final String COLUMN_MP_INFO1 = "INFO1";
	public static final String COLUMN_MP_INFO2 = "INFO2";
	public static final String COLUMN_MP_INFO3 = "INFO3";
	
	//**************************************************************************
	// -> MISSION PROFILE PHASES data
	public static final String SHEET_MP_PHASE = "MP_PHASE";
	
	/**
	 * All seventeen MP_PHASE headers declared here are registered with addMandatoryColumn in the
	 * constructor, and none is optional. The registration list below follows this declaration
	 * order exactly.
	 */
	public static final String COLUMN_MPP_MP_ID = "MP_ID";
	public static final String COLUMN_MPP_PHASE_ID = "PHASE_ID";
	public static final String COLUMN_MPP_NAME = "NAME";
	public static final String COLUMN_MPP_IS_ON = "PHASE_ON";
	public static final String COLUMN_MPP_CALENDAR_TIME = "CALENDAR_TIME";
	public static final String COLUMN_MPP_T_AMBIENT = "T_AMBIENT";
	public static final String COLUMN_MPP_DELTA_T_CY = "DELTA_T_CY";
	public static final String COLUMN_MPP_THETA_CY = "THETA_CY";
	public static final String COLUMN_MPP_N_CY = "N_CY";
	public static final String COLUMN_MPP_T_MAX_CY = "T_MAX_CY";
	public static final String COLUMN_MPP_RH_AMBIENT = "RH_AMBIENT";
	public static final String COLUMN_MPP_G_RMS = "G_RMS";
	public static final String COLUMN_MPP_SALINE_POLLUTION = "SALINE_POLLUTION";
	public static final String COLUMN_MPP_ENV_POLLUTION = "ENV_POLLUTION";
	public static final String COLUMN_MPP_APPL_POLLUTION = "APPL_POLLUTION";
	public static final String COLUMN_MPP_PROTECTION_LEVEL = "PROTECTION_LEVEL";
	public static final String COLUMN_MPP_PI_APPLICATION = "PI_APPLICATION";
	
	//**************************************************************************
	// -> BOM data
	public static final String SHEET_BOM = "BOM";
	
	/**
	 * Of the BOM headers, only BOM_ID, BOM_TYPE, NAME and QUANTITY are registered as mandatory.
	 * PARENT_ID and every header declared after INFO3 are registered as optional.
	 */
	public static final String COLUMN_BOM_PARENT_ID = "PARENT_ID";
	public static final String COLUMN_BOM_ID = "BOM_ID";
	public static final String COLUMN_BOM_TYPE = "BOM_TYPE";
	public static final String COLUMN_BOM_NAME = "NAME";
	public static final String COLUMN_BOM_QUANTITY = "QUANTITY";
	public static final String COLUMN_BOM_DESCRIPTION = "DESCRIPTION";
	public static final String COLUMN_BOM_INFO1 = "INFO1";
	public static final String COLUMN_BOM_INFO2 = "INFO2";
	public static final String COLUMN_BOM_INFO3 = "INFO3";
	
	/**
	 * COLUMN_BOM_MP_ID holds the same text as the mandatory MP_ID columns of MISSION_PROFILE and
	 * MP_PHASE, but on this sheet it is registered only as optional.
	 */
	public static final String COLUMN_BOM_DESIGNATION = "DESIGNATION";
	public static final String COLUMN_BOM_SCHEMATIC_REF = "SCHEMATIC_REF";
	public static final String COLUMN_BOM_FUNCTION = "FUNCTION";
	public static final String COLUMN_BOM_MISC = "MISCELLANEOUS";
	public static final String COLUMN_BOM_PROVIDED_LAMBDA = "PROVIDED_LAMBDA";
	public static final String COLUMN_BOM_MP_ID = "MP_ID";
	public static final String COLUMN_BOM_FAMILY_CODE = "FAMILY_CODE";
	
	public static final String COLUMN_BOM_PI_PROCESS = "PI_PROCESS";
	public static final String COLUMN_BOM_PI_PROCESS_HMC = "PI_PROCESS_HMC";
	public static final String COLUMN_BOM_PI_RUGGEDISING = "PI_RUGGEDISING";
	public static final String COLUMN_BOM_PI_LF = "PI_LF";
	public static final String COLUMN_BOM_PI_PLACEMENT = "PI_PLACEMENT";
	public static final String COLUMN_BOM_PI_PM = "PI_PM";
	public static final String COLUMN_BOM_PI_ITEM = "PI_ITEM";
	public static final String COLUMN_BOM_S_CAVITY = "S_CAVITY";
	
	/**
	 * The FAMILY_PARAM and FAMILY_STRESS prefixes group constants by name only. The constructor
	 * registers both kinds the same way, with addOptionalColumn, so the prefix makes no difference
	 * to how a header is registered here.
	 */
	public static final String COLUMN_BOM_FAMILY_PARAM_PACKAGE = "PACKAGE";
	public static final String COLUMN_BOM_FAMILY_PARAM_CHIP = "CHIP";
	public static final String COLUMN_BOM_FAMILY_PARAM_TYPE = "TYPE";
	public static final String COLUMN_BOM_FAMILY_PARAM_TECHNO = "TECHNO";
	public static final String COLUMN_BOM_FAMILY_PARAM_CLASS = "CLASS";
	public static final String COLUMN_BOM_FAMILY_PARAM_NP = "NP";
	public static final String COLUMN_BOM_FAMILY_PARAM_SMD_THL = "SMD_THL";
	public static final String COLUMN_BOM_FAMILY_PARAM_N_LAYER = "N_LAYER";
	public static final String COLUMN_BOM_FAMILY_PARAM_HERMETICITY = "HERMETICITY";
	
	public static final String COLUMN_BOM_FAMILY_PARAM_POWER = "POWER";
	public static final String COLUMN_BOM_FAMILY_PARAM_N_CONTACT = "N_CONTACT";
	public static final String COLUMN_BOM_FAMILY_PARAM_DIAGONAL = "DIAGONAL";
	public static final String COLUMN_BOM_FAMILY_PARAM_V_RATED = "V_RATED";
	/**
	 * DELTA_T here and DELTA_T_HMC further down are distinct texts, so they are two separate
	 * optional headers, not two names for one column.
	 */
	public static final String COLUMN_BOM_FAMILY_STRESS_DELTA_T = "DELTA_T";
	public static final String COLUMN_BOM_FAMILY_STRESS_V_APPLIED = "V_APPLIED";
	public static final String COLUMN_BOM_FAMILY_STRESS_ETA = "ETA";
	public static final String COLUMN_BOM_FAMILY_PARAM_UNDERFILL = "UNDERFILL";
	public static final String COLUMN_BOM_FAMILY_PARAM_NB_ELEMENT = "NB_ELEMENT";
	public static final String COLUMN_BOM_FAMILY_PARAM_COLOR = "COLOR";
	public static final String COLUMN_BOM_FAMILY_PARAM_OHM = "OHM";
	public static final String COLUMN_BOM_FAMILY_PARAM_TOP_END = "TOP_END";
	public static final String COLUMN_BOM_FAMILY_PARAM_I_OUT_MAX = "I_OUT_MAX";
	public static final String COLUMN_BOM_FAMILY_PARAM_T_MANUF_MAX = "T_MANUF_MAX";
	public static final String COLUMN_BOM_FAMILY_PARAM_N_DT = "N_DT";
	public static final String COLUMN_BOM_FAMILY_PARAM_N_ST = "N_ST";
	
	public static final String COLUMN_BOM_FAMILY_PARAM_BREAK_CAPACITY = "BREAK_CAPACITY";
	public static final String COLUMN_BOM_FAMILY_PARAM_HERMETICITY_TYPE = "HERMETICITY_TYPE";
	public static final String COLUMN_BOM_FAMILY_PARAM_CONTACT_TYPE = "CONTACT_TYPE";
	public static final String COLUMN_BOM_FAMILY_PARAM_N_MOUNT = "N_MOUNT";
	public static final String COLUMN_BOM_FAMILY_PARAM_N_CYCLE = "N_CYCLE";
	public static final String COLUMN_BOM_FAMILY_PARAM_C_RATED = "C_RATED";
	public static final String COLUMN_BOM_FAMILY_PARAM_P_RATED = "P_RATED";
	public static final String COLUMN_BOM_FAMILY_PARAM_I_RATED = "I_RATED";
	public static final String COLUMN_BOM_FAMILY_PARAM_U_APPLIED = "U_APPLIED";
	public static final String COLUMN_BOM_FAMILY_STRESS_P_APPLIED = "P_APPLIED";
	public static final String COLUMN_BOM_FAMILY_STRESS_I_APPLIED = "I_APPLIED";
	public static final String COLUMN_BOM_FAMILY_STRESS_I_OUT = "I_OUT";
	public static final String COLUMN_BOM_FAMILY_STRESS_OP_NB_PER_HOUR = "OP_NB_PER_HOUR";
	public static final String COLUMN_BOM_FAMILY_STRESS_LOAD_TYPE = "LOAD_TYPE";
	
	/**
	 * This constant is declared apart from the generic parameters, but the constructor registers
	 * it with them, right after HERMETICITY. The sheet structure receives headers in registration
	 * order, not in the order of these declarations.
	 */
	public static final String COLUMN_BOM_FAMILY_PARAM_MOUNT_TYPE = "MOUNT_TYPE";
	
	public static final String COLUMN_BOM_FAMILY_STRESS_V_CONTACT = "V_CONTACT";
	public static final String COLUMN_BOM_FAMILY_STRESS_I_CONTACT = "I_CONTACT";
	public static final String COLUMN_BOM_FAMILY_STRESS_U_COIL = "U_COIL";
	
	public static final String COLUMN_BOM_FAMILY_PARAM_C_MOULDING = "C_MOULDING";
	public static final String COLUMN_BOM_FAMILY_PARAM_C_HERMETICITY = "C_HERMETICITY";
	public static final String COLUMN_BOM_FAMILY_PARAM_C_PARTICLE = "C_PARTICLE";
	
	/**
	 * HMC_MOUNT_TYPE, MOUNTING_TYPE, MOUNT_TYPE, N_MOUNT and N_MOUNT_POINT all hold different
	 * texts, so each is its own header. The registration list swaps CS_CSENS ahead of
	 * MOUNTING_TYPE, which differs from the order declared here.
	 */
	public static final String COLUMN_BOM_FAMILY_PARAM_HMC_MOUNT_TYPE = "HMC_MOUNT_TYPE";
	public static final String COLUMN_BOM_FAMILY_PARAM_MOUNTING_TYPE = "MOUNTING_TYPE";
	public static final String COLUMN_BOM_FAMILY_PARAM_CS_CSENS = "CS_CSENS";
	public static final String COLUMN_BOM_FAMILY_PARAM_ATTACH_MODE = "ATTACH_MODE";
	public static final String COLUMN_BOM_FAMILY_PARAM_L_PIN = "L_PIN";
	public static final String COLUMN_BOM_FAMILY_PARAM_S_PIN = "S_PIN";
	public static final String COLUMN_BOM_FAMILY_PARAM_D = "D";
	public static final String COLUMN_BOM_FAMILY_PARAM_M = "M";
	public static final String COLUMN_BOM_FAMILY_PARAM_S = "S";
	public static final String COLUMN_BOM_FAMILY_PARAM_DELTA_CTE = "DELTA_CTE";
	public static final String COLUMN_BOM_FAMILY_PARAM_NB_WIRE = "NB_WIRE";
	public static final String COLUMN_BOM_FAMILY_PARAM_N_TRACK = "N_TRACK";
	public static final String COLUMN_BOM_FAMILY_PARAM_PI_CLASS = "PI_CLASS";
	public static final String COLUMN_BOM_FAMILY_PARAM_CS_TECHNO = "CS_TECHNO";
	public static final String COLUMN_BOM_FAMILY_PARAM_CS_TYPE = "CS_TYPE";
	public static final String COLUMN_BOM_FAMILY_PARAM_WIRING_TYPE = "WIRING_TYPE";
	public static final String COLUMN_BOM_FAMILY_PARAM_TOLERANCE = "TOLERANCE";
	public static final String COLUMN_BOM_FAMILY_PARAM_R_E = "R_E";
	public static final String COLUMN_BOM_FAMILY_PARAM_R_M = "R_M";
	public static final String COLUMN_BOM_FAMILY_STRESS_DELTA_T_HMC = "DELTA_T_HMC";
	
	public static final String COLUMN_BOM_FAMILY_PARAM_FORM_FACTOR = "FORM_FACTOR";
	public static final String COLUMN_BOM_FAMILY_PARAM_D_FLASH_BOOT = "D_FLASH_BOOT";
	public static final String COLUMN_BOM_FAMILY_PARAM_D_FLASH_STOCK = "D_FLASH_STOCK";
	public static final String COLUMN_BOM_FAMILY_PARAM_D_DRAM = "D_DRAM";
	public static final String COLUMN_BOM_FAMILY_PARAM_D_SRAM = "D_SRAM";
	public static final String COLUMN_BOM_FAMILY_PARAM_M_PARALLEL = "M_PARALLEL";
	public static final String COLUMN_BOM_FAMILY_PARAM_M_ANALOG = "M_ANALOG";
	public static final String COLUMN_BOM_FAMILY_PARAM_M_SERIAL = "M_SERIAL";
	public static final String COLUMN_BOM_FAMILY_PARAM_IO_QUANTITY = "IO_QUANTITY";
	public static final String COLUMN_BOM_FAMILY_PARAM_OP_LIFE = "OP_LIFE";
	public static final String COLUMN_BOM_FAMILY_PARAM_OP_LIFE_2 = "OP_LIFE_2";
	public static final String COLUMN_BOM_FAMILY_PARAM_T_USE = "T_USE";
	public static final String COLUMN_BOM_FAMILY_PARAM_PR_PM = "PR_PM";
	public static final String COLUMN_BOM_FAMILY_PARAM_BETA = "BETA";
	
	public static final String COLUMN_BOM_FAMILY_PARAM_MOBILITY = "MOBILITY";
	public static final String COLUMN_BOM_FAMILY_PARAM_USAGE = "USAGE";
	public static final String COLUMN_BOM_FAMILY_PARAM_PROTECTION = "PROTECTION";
	
	public static final String COLUMN_BOM_FAMILY_PARAM_HD_FAMILY = "HD_FAMILY";
	public static final String COLUMN_BOM_FAMILY_PARAM_MEAN_ACCESS_TIME = "MEAN_ACCESS_TIME";
	public static final String COLUMN_BOM_FAMILY_PARAM_PLATTER_COUNT = "PLATTER_COUNT";
	public static final String COLUMN_BOM_FAMILY_PARAM_DUTY_CYCLE = "DUTY_CYCLE";
	public static final String COLUMN_BOM_FAMILY_PARAM_FORMAT = "FORMAT";
	public static final String COLUMN_BOM_FAMILY_PARAM_WEIGHT = "WEIGHT";
	
	public static final String COLUMN_BOM_FAMILY_PARAM_MAX_SCAN_FREQ = "MAX_SCAN_FREQ";
	public static final String COLUMN_BOM_FAMILY_PARAM_VOLUME = "VOLUME";
	public static final String COLUMN_BOM_FAMILY_PARAM_CASE_TYPE = "CASE_TYPE";
	public static final String COLUMN_BOM_FAMILY_PARAM_N_CELL = "N_CELL";
	
	public static final String COLUMN_BOM_FAMILY_PARAM_NB_KEY = "NB_KEY";
	
	public static final String COLUMN_BOM_FAMILY_STRESS_BEARING_T = "BEARING_T";
	
	public static final String COLUMN_BOM_FAMILY_PARAM_CV_CATEGORY = "CV_CATEGORY";
	public static final String COLUMN_BOM_FAMILY_PARAM_PC_LOAD_TYPE = "PC_LOAD_TYPE";
	public static final String COLUMN_BOM_FAMILY_PARAM_ACTUATION_RATE = "ACTUATION_RATE";
	public static final String COLUMN_BOM_FAMILY_PARAM_N_MOUNT_POINT = "N_MOUNT_POINT";
	
	//**************************************************************************
	// -> BOM Parameters or Stress data
	public static final String SHEET_BOM_PARAM = "BOM_PARAM";
	
	/**
	 * BOM_ID and PHASE_ID hold the same header texts as COLUMN_BOM_ID on BOM and
	 * COLUMN_MPP_PHASE_ID on MP_PHASE. As with the other shared texts, each constant is registered
	 * only for its own sheet.
	 */
	public static final String COLUMN_BOM_PARAM_ID = "BOM_ID";
	public static final String COLUMN_BOM_PARAM_CODE = "PARAM_CODE";
	public static final String COLUMN_BOM_PARAM_NUM_VALUE = "NUM_VALUE";
	public static final String COLUMN_BOM_PARAM_LIST_VALUE = "LIST_VALUE_CODE";
	public static final String COLUMN_BOM_PARAM_PHASE_ID = "PHASE_ID";
	
	/**
	 * new instance of FIDES Import file string format
	 */
	public FidesXlsImportStructure(){
		// Java runs the base constructor first, so anything it sets up exists before the four
		// registerSheetStructure calls below. Those calls add the sheets in this order:
		// MISSION_PROFILE, MP_PHASE, BOM, BOM_PARAM.
		super();
		
		//**********************************************
		// Sheet: mission profiles
		registerSheetStructure(SHEET_MISSION_PROFILE, new StdExcelSheetStructure(){
			// Each sheet gets its own anonymous StdExcelSheetStructure, and its setupSheetColumns
			// override is the only place in this class where that sheet's headers are listed. The
			// constructor never calls the override itself, so when the columns are built depends
			// on the base types.
			@Override
			protected void setupSheetColumns(){
				// MP_ID and NAME are the only two headers this sheet registers as mandatory.
				// DESCRIPTION and INFO1 to INFO3 follow them as optional.
				addMandatoryColumn(COLUMN_MP_ID);
				addMandatoryColumn(COLUMN_MP_NAME);
				addOptionalColumn(COLUMN_MP_DESCRIPTION);
				addOptionalColumn(COLUMN_MP_INFO1);
				addOptionalColumn(COLUMN_MP_INFO2);
				addOptionalColumn(COLUMN_MP_INFO3);
			}
		});
		
		//**********************************************
		// Sheet: mission profiles phases
		registerSheetStructure(SHEET_MP_PHASE, new StdExcelSheetStructure(){
			@Override
			protected void setupSheetColumns(){
				// All seventeen headers are registered as mandatory, in the same order as their
				// declarations. Keeping the two lists aligned line by line makes a missing or
				// duplicated registration easy to spot when a phase column is added.
				addMandatoryColumn(COLUMN_MPP_MP_ID);
				addMandatoryColumn(COLUMN_MPP_PHASE_ID);
				addMandatoryColumn(COLUMN_MPP_NAME);
				addMandatoryColumn(COLUMN_MPP_IS_ON);
				addMandatoryColumn(COLUMN_MPP_CALENDAR_TIME);
				addMandatoryColumn(COLUMN_MPP_T_AMBIENT);
				addMandatoryColumn(COLUMN_MPP_DELTA_T_CY);
				addMandatoryColumn(COLUMN_MPP_THETA_CY);
				addMandatoryColumn(COLUMN_MPP_N_CY);
				addMandatoryColumn(COLUMN_MPP_T_MAX_CY);
				addMandatoryColumn(COLUMN_MPP_RH_AMBIENT);
				addMandatoryColumn(COLUMN_MPP_G_RMS);
				addMandatoryColumn(COLUMN_MPP_SALINE_POLLUTION);
				addMandatoryColumn(COLUMN_MPP_ENV_POLLUTION);
				addMandatoryColumn(COLUMN_MPP_APPL_POLLUTION);
				addMandatoryColumn(COLUMN_MPP_PROTECTION_LEVEL);
				addMandatoryColumn(COLUMN_MPP_PI_APPLICATION);
			}
		});
		
		//**********************************************
		// Sheet: BOM data
		registerSheetStructure(SHEET_BOM, new StdExcelSheetStructure(){
			@Override
			protected void setupSheetColumns(){
				// PARENT_ID is the only optional header registered ahead of the mandatory block.
				// This keeps its place first in the list, as in the declarations.
				addOptionalColumn(COLUMN_BOM_PARENT_ID);
				
				// The four mandatory BOM headers come next. Every addMandatoryColumn call for this
				// sheet is in these four lines.
				addMandatoryColumn(COLUMN_BOM_ID);
				addMandatoryColumn(COLUMN_BOM_TYPE);
				addMandatoryColumn(COLUMN_BOM_NAME);
				addMandatoryColumn(COLUMN_BOM_QUANTITY);
				addOptionalColumn(COLUMN_BOM_DESCRIPTION);
				addOptionalColumn(COLUMN_BOM_INFO1);
				addOptionalColumn(COLUMN_BOM_INFO2);
				addOptionalColumn(COLUMN_BOM_INFO3);
				
				// Each constant declared for the BOM sheet is registered exactly once in this
				// method, and every one after QUANTITY is optional. A new BOM header therefore
				// needs both a constant above and a line in this list. Forgetting the line leaves
				// the constant declared but absent from the sheet structure.
				addOptionalColumn(COLUMN_BOM_DESIGNATION);
				addOptionalColumn(COLUMN_BOM_SCHEMATIC_REF);
				addOptionalColumn(COLUMN_BOM_FUNCTION);
				addOptionalColumn(COLUMN_BOM_MISC);
				addOptionalColumn(COLUMN_BOM_PROVIDED_LAMBDA);
				addOptionalColumn(COLUMN_BOM_MP_ID);
				addOptionalColumn(COLUMN_BOM_FAMILY_CODE);
				
				//PI factor
				addOptionalColumn(COLUMN_BOM_PI_PROCESS);
				addOptionalColumn(COLUMN_BOM_PI_PROCESS_HMC);
				addOptionalColumn(COLUMN_BOM_PI_RUGGEDISING);
				addOptionalColumn(COLUMN_BOM_PI_LF);
				addOptionalColumn(COLUMN_BOM_PI_PLACEMENT);
				addOptionalColumn(COLUMN_BOM_PI_PM);
				addOptionalColumn(COLUMN_BOM_PI_ITEM);
				addOptionalColumn(COLUMN_BOM_S_CAVITY);
				
				//generic family parameters ...
				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_PACKAGE);
				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_CHIP);
				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_TYPE);
				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_TECHNO);
				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_CLASS);
				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_NP);
				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_SMD_THL);
				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_N_LAYER);
				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_HERMETICITY);
				// MOUNT_TYPE is registered here, at the end of the generic group, even though its
				// constant is declared further down among the component headers. When comparing
				// the two lists, look for it here and not near U_COIL.
				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_MOUNT_TYPE);
				
				//Component specific parameters ...
				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_POWER);
				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_N_CONTACT);
				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_DIAGONAL);
				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_V_RATED);
				addOptionalColumn(COLUMN_BOM_FAMILY_STRESS_DELTA_T);
				addOptionalColumn(COLUMN_BOM_FAMILY_STRESS_V_APPLIED);
				addOptionalColumn(COLUMN_BOM_FAMILY_STRESS_ETA);
				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_UNDERFILL);
				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_NB_ELEMENT);
				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_COLOR);
				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_OHM);
				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_TOP_END);
				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_I_OUT_MAX);
				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_T_MANUF_MAX);
				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_N_DT);
				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_N_ST);
				
				// From this point the registration order again follows the declaration groups.
				// Each blank-line group here matches one blank-line group of constants, which
				// helps when placing a new header.
				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_BREAK_CAPACITY);
				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_HERMETICITY_TYPE);
				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_CONTACT_TYPE);
				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_N_MOUNT);
				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_N_CYCLE);
				
				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_C_RATED);
				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_P_RATED);
				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_I_RATED);

				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_U_APPLIED);
				addOptionalColumn(COLUMN_BOM_FAMILY_STRESS_P_APPLIED);
				addOptionalColumn(COLUMN_BOM_FAMILY_STRESS_I_APPLIED);
				
				addOptionalColumn(COLUMN_BOM_FAMILY_STRESS_I_OUT);
				addOptionalColumn(COLUMN_BOM_FAMILY_STRESS_OP_NB_PER_HOUR);
				addOptionalColumn(COLUMN_BOM_FAMILY_STRESS_LOAD_TYPE);
				
				addOptionalColumn(COLUMN_BOM_FAMILY_STRESS_V_CONTACT);
				addOptionalColumn(COLUMN_BOM_FAMILY_STRESS_I_CONTACT);
				addOptionalColumn(COLUMN_BOM_FAMILY_STRESS_U_COIL);
				
				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_C_MOULDING);
				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_C_HERMETICITY);
				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_C_PARTICLE);
				
				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_HMC_MOUNT_TYPE);
				// CS_CSENS is registered before MOUNTING_TYPE, the reverse of the declaration
				// order. Apart from this swap, the group matches its declarations up to R_M.
				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_CS_CSENS);
				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_MOUNTING_TYPE);
				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_ATTACH_MODE);
				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_L_PIN);
				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_S_PIN);
				// The one-letter texts D, M and S are used as they stand. They are ordinary
				// optional headers, registered like the longer ones.
				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_D);
				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_M);
				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_S);
				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_DELTA_CTE);
				
				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_NB_WIRE);
				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_N_TRACK);
				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_PI_CLASS);
				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_CS_TECHNO);
				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_CS_TYPE);
				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_WIRING_TYPE);
				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_TOLERANCE);
				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_R_E);
				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_R_M);
				
				// DELTA_T_HMC is registered on its own line, separate from DELTA_T earlier in the
				// list. Both are optional.
				addOptionalColumn(COLUMN_BOM_FAMILY_STRESS_DELTA_T_HMC);
				
				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_FORM_FACTOR);
				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_D_FLASH_BOOT);
				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_D_FLASH_STOCK);
				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_D_DRAM);
				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_D_SRAM);
				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_M_PARALLEL);
				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_M_ANALOG);
				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_M_SERIAL);
				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_IO_QUANTITY);
				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_OP_LIFE);
				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_OP_LIFE_2);
				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_T_USE);
				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_PR_PM);
				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_BETA);
				
				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_MOBILITY);
				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_USAGE);
				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_PROTECTION);
				
				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_HD_FAMILY);
				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_MEAN_ACCESS_TIME);
				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_PLATTER_COUNT);
				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_DUTY_CYCLE);
				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_FORMAT);
				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_WEIGHT);
				
				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_MAX_SCAN_FREQ);
				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_VOLUME);
				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_CASE_TYPE);
				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_N_CELL);
				
				// NB_KEY and BEARING_T are each alone in their group in both the declarations and
				// this list, so the two lists stay aligned group by group.
				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_NB_KEY);
				
				addOptionalColumn(COLUMN_BOM_FAMILY_STRESS_BEARING_T);
				
				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_CV_CATEGORY);
				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_PC_LOAD_TYPE);
				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_ACTUATION_RATE);
				// N_MOUNT_POINT is the last BOM header registered. It is distinct from N_MOUNT,
				// which is registered earlier in the list.
				addOptionalColumn(COLUMN_BOM_FAMILY_PARAM_N_MOUNT_POINT);
			}
		});
		
		//**********************************************
		// Sheet: BOM parameters / stress data
		registerSheetStructure(SHEET_BOM_PARAM, new StdExcelSheetStructure(){
			@Override
			protected void setupSheetColumns(){
				// BOM_ID and PARAM_CODE are the only mandatory headers of BOM_PARAM. BOM_ID is
				// also mandatory on BOM, so the same text is required on both sheets.
				addMandatoryColumn(COLUMN_BOM_PARAM_ID);
				addMandatoryColumn(COLUMN_BOM_PARAM_CODE);
				// NUM_VALUE and LIST_VALUE_CODE are both optional, and nothing in this structure
				// says at least one of them must be present. Any rule tying a row to one of the
				// two value columns is not expressed here.
				addOptionalColumn(COLUMN_BOM_PARAM_NUM_VALUE);
				addOptionalColumn(COLUMN_BOM_PARAM_LIST_VALUE);
				// PHASE_ID is optional on this sheet, unlike COLUMN_MPP_PHASE_ID, which holds the
				// same text and is mandatory on MP_PHASE.
				addOptionalColumn(COLUMN_BOM_PARAM_PHASE_ID);
			}
		});
	}
}
