/*
 * Imports bill-of-materials items and their parameter values from two spreadsheet sheets. Every
 * row is first checked into in-memory storages, and the entries those storages mark as needing it
 * are saved later. prepareCache loads standard families, parameters and list items from the
 * consumers. performCheck then reads the "BOM" sheet, which builds or updates items and derives
 * phase-free parameter values from named columns, and the "BOM_PARAM" sheet, which adds or
 * overrides values per parameter and optional mission-profile phase. performImport saves items
 * first and parameter values second, because new values and new child items take their ids from
 * items saved earlier in the same run; mission profiles and phases are resolved through sibling
 * handlers of the parent import service.
 */
package eu.renrero.fides.dataimport.handler;

import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.dataimport.StdExcelImportHandler;
import com.obtabex.spring.dataimport.StdExcelImportHandlerStorage;
import com.obtabex.spring.dataimport.StdExcelImportHandlerStorageItem;
import com.obtabex.spring.util.StdSerializeUtil;
import com.obtabex.utils.excel.StdExcelReader;
import com.obtabex.utils.exception.StdApplException;
import com.obtabex.utils.log.StdLogger;
import com.obtabex.utils.message.StdApplMessages;
import com.obtabex.utils.progression.StdProgressListener;
import com.obtabex.utils.util.StdMathUtil;

import eu.renrero.fides.BOMUtil;
import eu.renrero.fides.constants.BOMFidesItemType;
import eu.renrero.fides.constants.FidesParamCode;
import eu.renrero.fides.consumer.BOMItemConsumer;
import eu.renrero.fides.consumer.FamilyConsumer;
import eu.renrero.fides.consumer.FidesParamConsumer;
import eu.renrero.fides.dataimport.FidesXlsImportService;
import eu.renrero.fides.item.FidesExpression;
import eu.renrero.fides.model.DocumentDTO;
import eu.renrero.fides.model.bom.BOMFidesItemDTO;
import eu.renrero.fides.model.bom.BOMItemDTO;
import eu.renrero.fides.model.bom.ItemParamAssocDTO;
import eu.renrero.fides.model.bom.ItemParamValueDTO;
import eu.renrero.fides.model.bom.ProductDTO;
import eu.renrero.fides.model.family.FamilyDTO;
import eu.renrero.fides.model.family.StandardFamilyDTO;
import eu.renrero.fides.model.mp.MPPhaseDTO;
import eu.renrero.fides.model.mp.MissionProfileDTO;
import eu.renrero.fides.model.pi.PiDTO;
import eu.renrero.fides.model.referential.param.FidesParamDTO;
import eu.renrero.fides.model.referential.param.FidesParamListItemDTO;
import eu.renrero.fides.uicontroller.worksheet.FidesWorkSheetManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Items are stored under getBOMKey(external id), which other handlers can read back through
 * getEntity. Parameter values are stored per item key under getParamValueKey(item key, lowercase
 * parameter code, phase key).
 */
public class BOMItemImportHandler extends FidesXlsImportHandler<BOMFidesItemDTO> {

    private final static StdLogger logger = StdLogger.get(BOMItemImportHandler.class);

    /**
     * Name of the additional field on a new ItemParamValueDTO that carries the phase storage key
     * from the check pass to the import pass. There it is turned into a phase id once the phase
     * has been saved.
     */
    private static final String FIELD_PHASE_KEY = "phaseKey";

    /**
     * Consumers are looked up from the Spring context when the handler is constructed, so the
     * context must be ready by then.
     */
    private final BOMItemConsumer bomItemConsumer = StdSpringUtil.getBean(BOMItemConsumer.class);
    private final FamilyConsumer familyConsumer = StdSpringUtil.getBean(FamilyConsumer.class);
    private final FidesParamConsumer fidesParamConsumer = StdSpringUtil.getBean(FidesParamConsumer.class);

    /**
     * Maps a lowercase FIDES parameter code to the BOM sheet column read for it. Several codes
     * share one column name such as "CHIP" or "TYPE"; a row reads only the codes of its item's
     * family, so a shared column is read once for each of those codes that the family has.
     */
    private Map<String, String> paramColumnAssocMap = new HashMap<>();

    /**
     * Items checked in this run by BOM key, each with the new, updated and error flags given to
     * put. performImport saves only the entries whose needSave() is true.
     */
    private StdExcelImportHandlerStorage<BOMFidesItemDTO> bomItemMap;
    /**
     * Per BOM key, the storage of that item's parameter values keyed by getParamValueKey. Both
     * sheets write into the same storage, so a BOM_PARAM row for a parameter without phase reaches
     * the entry created from the BOM sheet columns.
     */
    private Map<String, StdExcelImportHandlerStorage<ItemParamValueDTO>> paramValueMap;

    /**
     * Standard families by lowercase code, loaded once in prepareCache so that FAMILY_CODE
     * matching ignores case.
     */
    private Map<String, StandardFamilyDTO> standardFamilyMap;
    /**
     * All parameters by lowercase code; BOM_PARAM rows find their PARAM_CODE here.
     */
    private Map<String, FidesParamDTO> fidesParamMap;
    /**
     * Per lowercase parameter code, its list items by lowercase item code; list-type values are
     * stored as the matched item's numeric value.
     */
    private Map<String, Map<String, FidesParamListItemDTO>> fidesParamListItemMap;
    /**
     * Cache of each family's parameter associations by lowercase parameter code, filled by
     * getFamilyParams during both check and import.
     */
    private Map<FamilyDTO, Map<String, ItemParamAssocDTO>> paramAssocMap;

    /**
     * Outcome of each parameter value derived from BOM sheet columns. These are kept aside while
     * that sheet is read and replayed, one found line each, after the BOM_PARAM sheet has been
     * read.
     */
    private List<ChangeNotification> paramChangeNotifications;

    /**
     * Column names held in constants, each used for one or more parameter codes below; the texts
     * "OP_LIFE" and "POWER" appear under several constants.
     */
    private static final String COL_HMC_RM = "R_M";
    private static final String COL_HMC_RE = "R_E";
    private static final String COL_HMC_TOLERANCE = "TOLERANCE";
    private static final String COL_MISC_CM_WT = "WEIGHT";
    private static final String COL_MISC_CM_DIAGONAL = "DIAGONAL";
    private static final String COL_MISC_CM_FH = "MAX_SCAN_FREQ";
    private static final String COL_MISC_CM_PWR = "POWER";
    private static final String COL_MISC_VC_TECH = "TECHNO";
    private static final String COL_MISC_VC_PWR = "POWER";
    private static final String COL_MISC_VC_VOL = "VOLUME";
    private static final String COL_MISC_VC_CASE = "CASE_TYPE";
    private static final String COL_MISC_LNB_TYPE = "TYPE";
    private static final String COL_MISC_LNB_N_CELL = "N_CELL";
    private static final String COL_MISC_LNB_OL1 = "OP_LIFE";
    private static final String COL_MISC_LNB_OL2 = "OP_LIFE_2";
    private static final String COL_MISC_FA_OL = "OP_LIFE";
    private static final String COL_MISC_FA_BEAR_T = "BEARING_T";
    private static final String COL_MISC_KE_OL = "OP_LIFE";
    private static final String COL_MISC_KE_NB_KEY = "NB_KEY";

    /**
     * Flags of one deferred parameter value outcome, handed to notifyChanges when the
     * notifications are replayed.
     */
    private record ChangeNotification(boolean isNew, boolean hasUpdate, boolean hasError) {
    }

    /**
     * progressionRange is this handler's share of the overall progress; check and import each
     * split it in half between their two steps.
     */
    public BOMItemImportHandler(FidesXlsImportService parentService, float progressionRange) {
        super(parentService, progressionRange);
        setupParamColumnsAssociations();

        paramChangeNotifications = new ArrayList<>();
    }

    /**
     * Registers the column for each parameter code the BOM sheet can carry. A code missing here is
     * reported as an error on every row whose family uses it.
     */
    private void setupParamColumnsAssociations() {
        addParamColumnAssociation(FidesParamCode.EC_ICDS_PACKAGE, "PACKAGE");
        addParamColumnAssociation(FidesParamCode.EC_IC_CHIP, "CHIP");
        addParamColumnAssociation(FidesParamCode.EC_NP, "NP");
        addParamColumnAssociation(FidesParamCode.EC_UNDERFILL, "UNDERFILL");
        addParamColumnAssociation(FidesParamCode.EC_DELTA_T, "DELTA_T");
        addParamColumnAssociation(FidesParamCode.HMC_C_MOULDING, "C_MOULDING");
        addParamColumnAssociation(FidesParamCode.EC_ASIC_CHIP, "CHIP");
        addParamColumnAssociation(FidesParamCode.EC_DS_CHIP, "CHIP");
        addParamColumnAssociation(FidesParamCode.EC_NUMBER_OF_ELEMENTS, "NB_ELEMENT");
        addParamColumnAssociation(FidesParamCode.EC_V_RATED, "V_RATED");
        addParamColumnAssociation(FidesParamCode.EC_V_APPLIED, "V_APPLIED");
        addParamColumnAssociation(FidesParamCode.EC_DPS_CHIP, "CHIP");
        addParamColumnAssociation(FidesParamCode.EC_LED_PKG, "PACKAGE");
        addParamColumnAssociation(FidesParamCode.EC_COLOR, "COLOR");
        addParamColumnAssociation(FidesParamCode.EC_OP_TYPE, "TYPE");
        addParamColumnAssociation(FidesParamCode.EC_RE_TYPE, "TYPE");
        addParamColumnAssociation(FidesParamCode.EC_SMD_OR_THROUGH_HOLE, "SMD_THL");
        addParamColumnAssociation(FidesParamCode.EC_OHM, "OHM");
        addParamColumnAssociation(FidesParamCode.EC_P_RATED, "P_RATED");
        addParamColumnAssociation(FidesParamCode.EC_P_APPLIED, "P_APPLIED");
        addParamColumnAssociation(FidesParamCode.HMC_MOUNT_TYPE, "HMC_MOUNT_TYPE");
        addParamColumnAssociation(FidesParamCode.EC_I_RATED, "I_RATED");
        addParamColumnAssociation(FidesParamCode.EC_I_APPLIED, "I_APPLIED");
        addParamColumnAssociation(FidesParamCode.EC_CC_TYPE, "TYPE");
        addParamColumnAssociation(FidesParamCode.EC_TOP_END, "TOP_END");
        addParamColumnAssociation(FidesParamCode.EC_C_RATED, "C_RATED");
        addParamColumnAssociation(FidesParamCode.EC_AC_TYPE, "TYPE");
        addParamColumnAssociation(FidesParamCode.EC_TC_TECHNOLOGY, "TECHNO");
        addParamColumnAssociation(FidesParamCode.EC_PFC_TYPE, "TYPE");
        addParamColumnAssociation(FidesParamCode.EC_MC_TYPE, "TYPE");
        addParamColumnAssociation(FidesParamCode.EC_PEC_TYPE, "TYPE");
        addParamColumnAssociation(FidesParamCode.EC_I_OUTPUT_MAX, "I_OUT_MAX");
        addParamColumnAssociation(FidesParamCode.EC_I_OUTPUT, "I_OUT");
        addParamColumnAssociation(FidesParamCode.EC_T_MAX_MANUFACTURER, "T_MANUF_MAX");
        addParamColumnAssociation(FidesParamCode.EC_N_DT, "N_DT");
        addParamColumnAssociation(FidesParamCode.EC_N_ST, "N_ST");
        addParamColumnAssociation(FidesParamCode.EC_CONTACT_TYPE, "CONTACT_TYPE");
        addParamColumnAssociation(FidesParamCode.EC_BREAKING_CAPACITY, "BREAK_CAPACITY");
        addParamColumnAssociation(FidesParamCode.EC_HERMETICITY_TYPE, "HERMETICITY_TYPE");
        addParamColumnAssociation(FidesParamCode.EC_U_APPLIED, "U_APPLIED");
        addParamColumnAssociation(FidesParamCode.EC_NUMBER_OF_OPERATION_PER_HOUR, "OP_NB_PER_HOUR");
        addParamColumnAssociation(FidesParamCode.EC_LOAD_TYPE, "LOAD_TYPE");
        addParamColumnAssociation(FidesParamCode.EC_V_CONTACT, "V_CONTACT");
        addParamColumnAssociation(FidesParamCode.EC_I_CONTACT, "I_CONTACT");
        addParamColumnAssociation(FidesParamCode.EC_U_COIL, "U_COIL");
        addParamColumnAssociation(FidesParamCode.EC_SW_TYPE, "TYPE");
        addParamColumnAssociation(FidesParamCode.EC_PCB_CLASS, "CLASS");
        addParamColumnAssociation(FidesParamCode.EC_PCB_TECHNOLOGY, "TECHNO");
        addParamColumnAssociation(FidesParamCode.EC_N_LAYER, "N_LAYER");
        addParamColumnAssociation(FidesParamCode.EC_N_MOUNT, "N_MOUNT");
        addParamColumnAssociation(FidesParamCode.EC_CO_TYPE, "TYPE");
        addParamColumnAssociation(FidesParamCode.EC_MOUNT_TYPE, "MOUNT_TYPE");
        addParamColumnAssociation(FidesParamCode.EC_N_CONTACT, "N_CONTACT");
        addParamColumnAssociation(FidesParamCode.EC_CO_N_CYCLE, "N_CYCLE");
        addParamColumnAssociation(FidesParamCode.HMC_CSENS_CS, "CS_CSENS");
        addParamColumnAssociation(FidesParamCode.HMC_MOUNTING_TYPE, "MOUNTING_TYPE");
        addParamColumnAssociation(FidesParamCode.HMC_ATTACH_MODE, "ATTACH_MODE");
        addParamColumnAssociation(FidesParamCode.HMC_NP, "NP");
        addParamColumnAssociation(FidesParamCode.HMC_L_PIN, "L_PIN");
        addParamColumnAssociation(FidesParamCode.HMC_S_PIN, "S_PIN");
        addParamColumnAssociation(FidesParamCode.HMC_D, "D");
        addParamColumnAssociation(FidesParamCode.HMC_M, "M");
        addParamColumnAssociation(FidesParamCode.HMC_DELTA_CTE, "DELTA_CTE");
        addParamColumnAssociation(FidesParamCode.HMC_DELTA_T_HM, "DELTA_T_HMC");
        addParamColumnAssociation(FidesParamCode.HMC_C_HERMETICITY, "C_HERMETICITY");
        addParamColumnAssociation(FidesParamCode.HMC_C_PARTICLE, "C_PARTICLE");
        addParamColumnAssociation(FidesParamCode.HMC_NB_WIRE, "NB_WIRE");
        addParamColumnAssociation(FidesParamCode.HMC_N_TRACK, "N_TRACK");
        addParamColumnAssociation(FidesParamCode.HMC_N_LAYER, "N_LAYER");
        addParamColumnAssociation(FidesParamCode.HMC_PI_CLASS, "PI_CLASS");
        addParamColumnAssociation(FidesParamCode.HMC_CS_TECH, "CS_TECHNO");
        addParamColumnAssociation(FidesParamCode.HMC_CS_TYPE, "CS_TYPE");
        addParamColumnAssociation(FidesParamCode.HMC_WIRING_TYPE, "WIRING_TYPE");
        addParamColumnAssociation(FidesParamCode.HMC_ICDS_CHIP, "CHIP");
        addParamColumnAssociation(FidesParamCode.HMC_BC_S, "S");
        addParamColumnAssociation(FidesParamCode.HMC_BC_D, "D");
        addParamColumnAssociation(FidesParamCode.HMC_V_RATED, "V_RATED");
        addParamColumnAssociation(FidesParamCode.HMC_V_APPLIED, "V_APPLIED");
        addParamColumnAssociation(FidesParamCode.HMC_DELTA_T, "DELTA_T");
        addParamColumnAssociation(FidesParamCode.HMC_ICDS_PACKAGE, "PACKAGE");
        addParamColumnAssociation(FidesParamCode.HMC_DR_TOLERANCE, COL_HMC_TOLERANCE);
        addParamColumnAssociation(FidesParamCode.HMC_DR_RE, COL_HMC_RE);
        addParamColumnAssociation(FidesParamCode.HMC_DR_RM, COL_HMC_RM);
        addParamColumnAssociation(FidesParamCode.MWRF_DELTA_T, "DELTA_T");
        addParamColumnAssociation(FidesParamCode.MWRF_ETA, "ETA");
        addParamColumnAssociation(FidesParamCode.MWRF_GAAS_TYPE, "TYPE");
        addParamColumnAssociation(FidesParamCode.MWRF_SIIC_CHIP, "CHIP");
        addParamColumnAssociation(FidesParamCode.MWRF_SIDS_TYPE, "TYPE");
        addParamColumnAssociation(FidesParamCode.MWRF_SIDS_CHIP, "CHIP");
        addParamColumnAssociation(FidesParamCode.MWRF_V_RATED, "V_RATED");
        addParamColumnAssociation(FidesParamCode.MWRF_V_APPLIED, "V_APPLIED");
        addParamColumnAssociation(FidesParamCode.MWRF_PA_TYPE, "TYPE");
        addParamColumnAssociation(FidesParamCode.COTS_FF, "FORM_FACTOR");
        addParamColumnAssociation(FidesParamCode.COTS_D_FLASH_BOOT, "D_FLASH_BOOT");
        addParamColumnAssociation(FidesParamCode.COTS_D_FLASH_STOCK, "D_FLASH_STOCK");
        addParamColumnAssociation(FidesParamCode.COTS_D_DRAM, "D_DRAM");
        addParamColumnAssociation(FidesParamCode.COTS_D_SRAM, "D_SRAM");
        addParamColumnAssociation(FidesParamCode.COTS_M_PARALLEL, "M_PARALLEL");
        addParamColumnAssociation(FidesParamCode.COTS_M_ANALOG, "M_ANALOG");
        addParamColumnAssociation(FidesParamCode.COTS_M_SERIAL, "M_SERIAL");
        addParamColumnAssociation(FidesParamCode.COTS_IO_QUANTITY, "IO_QUANTITY");
        addParamColumnAssociation(FidesParamCode.MISC_OP_LIFE, "OP_LIFE");
        addParamColumnAssociation(FidesParamCode.MISC_T_USE, "T_USE");
        addParamColumnAssociation(FidesParamCode.MISC_PR_PM, "PR_PM");
        addParamColumnAssociation(FidesParamCode.MISC_BETA, "BETA");
        addParamColumnAssociation(FidesParamCode.MISC_LS_TYPE, "TYPE");
        addParamColumnAssociation(FidesParamCode.MISC_LS_MOBILITY, "MOBILITY");
        addParamColumnAssociation(FidesParamCode.MISC_LS_CLASS, "CLASS");
        addParamColumnAssociation(FidesParamCode.MISC_LS_DIAGONAL, "DIAGONAL");
        addParamColumnAssociation(FidesParamCode.MISC_LS_PWR, "POWER");
        addParamColumnAssociation(FidesParamCode.MISC_HD_USE, "USAGE");
        addParamColumnAssociation(FidesParamCode.MISC_HD_PROT, "PROTECTION");
        addParamColumnAssociation(FidesParamCode.MISC_HD_MOB, "MOBILITY");
        addParamColumnAssociation(FidesParamCode.MISC_HD_FAMILY, "HD_FAMILY");
        addParamColumnAssociation(FidesParamCode.MISC_HD_TA, "MEAN_ACCESS_TIME");
        addParamColumnAssociation(FidesParamCode.MISC_HD_PC, "PLATTER_COUNT");
        addParamColumnAssociation(FidesParamCode.MISC_HD_DC, "DUTY_CYCLE");
        addParamColumnAssociation(FidesParamCode.MISC_HD_FT, "FORMAT");
        addParamColumnAssociation(FidesParamCode.MISC_CM_WT, COL_MISC_CM_WT);
        addParamColumnAssociation(FidesParamCode.MISC_CM_DIAGONAL, COL_MISC_CM_DIAGONAL);
        addParamColumnAssociation(FidesParamCode.MISC_CM_FH, COL_MISC_CM_FH);
        addParamColumnAssociation(FidesParamCode.MISC_CM_PWR, COL_MISC_CM_PWR);
        addParamColumnAssociation(FidesParamCode.SA_HERMETICITY, "HERMETICITY");
        addParamColumnAssociation(FidesParamCode.MISC_VC_TECH, COL_MISC_VC_TECH);
        addParamColumnAssociation(FidesParamCode.MISC_VC_PWR, COL_MISC_VC_PWR);
        addParamColumnAssociation(FidesParamCode.MISC_VC_VOL, COL_MISC_VC_VOL);
        addParamColumnAssociation(FidesParamCode.MISC_VC_CASE, COL_MISC_VC_CASE);
        addParamColumnAssociation(FidesParamCode.MISC_LNB_OL1, COL_MISC_LNB_OL1);
        addParamColumnAssociation(FidesParamCode.MISC_LNB_OL2, COL_MISC_LNB_OL2);
        addParamColumnAssociation(FidesParamCode.MISC_LNB_TYPE, COL_MISC_LNB_TYPE);
        addParamColumnAssociation(FidesParamCode.MISC_LNB_NCELL, COL_MISC_LNB_N_CELL);
        addParamColumnAssociation(FidesParamCode.MISC_FA_OL, COL_MISC_FA_OL);
        addParamColumnAssociation(FidesParamCode.MISC_FA_BEAR_T, COL_MISC_FA_BEAR_T);
        addParamColumnAssociation(FidesParamCode.MISC_KE_OL, COL_MISC_KE_OL);
        addParamColumnAssociation(FidesParamCode.MISC_KE_KEY, COL_MISC_KE_NB_KEY);
        addParamColumnAssociation(FidesParamCode.PC_HERME, "HERMETICITY");
        addParamColumnAssociation(FidesParamCode.PC_NP, "NP");
        addParamColumnAssociation(FidesParamCode.PC_SMD_THL, "SMD_THL");
        addParamColumnAssociation(FidesParamCode.PC_DT_PWR, "POWER");
        addParamColumnAssociation(FidesParamCode.PC_RE_PWR, "POWER");
        addParamColumnAssociation(FidesParamCode.PC_CC_CV_CAT, "CV_CATEGORY");
        addParamColumnAssociation(FidesParamCode.PC_TC_TECH, "TECHNO");
        addParamColumnAssociation(FidesParamCode.PC_TF_PWR, "POWER");
        addParamColumnAssociation(FidesParamCode.PC_LOAD_TYPE, "PC_LOAD_TYPE");
        addParamColumnAssociation(FidesParamCode.PC_ACT_RATE, "ACTUATION_RATE");
        addParamColumnAssociation(FidesParamCode.PC_CONTACT, "N_CONTACT");
        addParamColumnAssociation(FidesParamCode.PC_CO_TECH, "TECHNO");
        addParamColumnAssociation(FidesParamCode.PC_MOUNT_PT, "N_MOUNT_POINT");
        addParamColumnAssociation(FidesParamCode.PC_HD_TECH, "TECHNO");
        addParamColumnAssociation(FidesParamCode.PC_LS_TYPE, "TYPE");
        addParamColumnAssociation(FidesParamCode.PC_LS_DIAG, "DIAGONAL");
        addParamColumnAssociation(FidesParamCode.PC_CRTM_DIAG, "DIAGONAL");
        addParamColumnAssociation(FidesParamCode.PC_SPS_PWR, "POWER");
        addParamColumnAssociation(FidesParamCode.PC_DC_PWR, "POWER");
    }

    /**
     * Keys are lowercased so they match param.getCode().toLowerCase() in performCheck; registering
     * the same code twice keeps the last column.
     */
    private void addParamColumnAssociation(FidesParamCode paramCode, String excelColumnName) {
        paramColumnAssocMap.put(paramCode.getCode().toLowerCase(), excelColumnName);
    }

    /**
     * Returns the item checked in this run under the given BOM key. It returns null before
     * prepareCache or when no row had that key; used for parent lookups and by both save steps.
     */
    @Override
    public BOMFidesItemDTO getEntity(String entityKey) {
        if (this.bomItemMap != null) {
            return this.bomItemMap.getItem(entityKey);
        }
        return null;
    }

    /**
     * Rebuilds all per-run storages and reference lookups; it must run before performCheck, which
     * reads every map set here.
     */
    @Override
    protected void prepareCache() throws Exception {
        bomItemMap = new StdExcelImportHandlerStorage<>();
        paramValueMap = new HashMap<>();
        // transientMap records per key whether the entity was absent from the database;
        // isTransient is consulted for item keys during import.
        transientMap = new HashMap<>();

        standardFamilyMap = new HashMap<>();
        // Family codes are lowercased on both sides, so "ABC" in the sheet finds a family stored
        // as "abc".
        List<StandardFamilyDTO> families = familyConsumer.getAllStandardFamilies();
        for (StandardFamilyDTO family : families) {
            standardFamilyMap.put(family.getCode().toLowerCase(), family);
        }

        fidesParamMap = new HashMap<>();
        fidesParamListItemMap = new HashMap<>();
        List<FidesParamDTO> fidesParams = fidesParamConsumer.getAllParams();
        for (FidesParamDTO fidesParam : fidesParams) {
            String fidesParamKey = fidesParam.getCode().toLowerCase();
            fidesParamMap.put(fidesParamKey, fidesParam);
            // computeIfAbsent gives every parameter an inner map even when it has no list items,
            // so a LIST lookup for a known parameter finds an empty map rather than null.
            Map<String, FidesParamListItemDTO> listItemMap = fidesParamListItemMap.computeIfAbsent(fidesParamKey, key -> new HashMap<>());
            List<FidesParamListItemDTO> listItems = fidesParamConsumer.getListItems(fidesParam);
            for (FidesParamListItemDTO listItem : listItems) {
                listItemMap.put(listItem.getCode().toLowerCase(), listItem);
            }
        }

        // Filled lazily by getFamilyParams.
        paramAssocMap = new HashMap<>();
    }

    /**
     * Assumes prepareCache has run, since the storages are null before it; paramColumnAssocMap and
     * paramChangeNotifications are not touched here.
     */
    @Override
    protected void clearCache() {
        bomItemMap.clear();
        paramValueMap.clear();
        transientMap.clear();

        standardFamilyMap.clear();
        fidesParamMap.clear();
        fidesParamListItemMap.clear();
        paramAssocMap.clear();
    }

    /**
     * Reads the BOM sheet, then the BOM_PARAM sheet. Parents must appear on earlier BOM rows than
     * their children, because a new item finds its parent only among items already stored.
     */
    @Override
    public void performCheck(StdExcelReader eh) {
        // Notifications left from a previous check would otherwise be replayed again at the end of
        // this one.
        paramChangeNotifications.clear();

        // The third readDatas argument is this sheet's share of progress; the BOM_PARAM read below
        // also passes a completion callback.
        eh.readDatas("BOM", StdSpringUtil.getMessage("IMPORT_BOM_ITEM_TITLE"), getProgressionRange() * 0.5f,
                line -> {
                    // A row that returns below is neither stored nor reported through
                    // notifyChanges.
                    Long parentExtId = eh.getLongValue("PARENT_ID");
                    Long bomExtId = eh.getLongValue("BOM_ID");
                    if (eh.hasLineError()) {
                        // No ID or reading error
                        return;
                    }

                    // BOM_TYPE must match an enum constant name exactly, since valueOf is
                    // case-sensitive. An unknown name is logged and type stays null, which
                    // disables every type-dependent field update below.
                    String typeString = eh.getStringValue("BOM_TYPE");
                    BOMFidesItemType type = null;
                    if (typeString != null) {
                        try {
                            type = BOMFidesItemType.valueOf(typeString);
                        } catch (Exception ex) {
                            eh.writeNotFoundEntityErrorLog("BOM_TYPE", line, typeString);
                        }
                    }

                    String name = eh.getStringValue("NAME");
                    Integer quantity = eh.getIntValue("QUANTITY");
                    String description = eh.getStringValue("DESCRIPTION");
                    String info1 = eh.getStringValue("INFO1");
                    String info2 = eh.getStringValue("INFO2");
                    String info3 = eh.getStringValue("INFO3");
                    String designation = eh.getStringValue("DESIGNATION");
                    String schematicRef = eh.getStringValue("SCHEMATIC_REF");
                    String function = eh.getStringValue("FUNCTION");
                    String misc = eh.getStringValue("MISCELLANEOUS");
                    BigDecimal providedLambda = eh.getBigDecimalValue("PROVIDED_LAMBDA");

                    // The mission profile is looked up by the key built from its external id among
                    // profiles checked in this import.
                    Long mpId = eh.getLongValue("MP_ID");
                    MissionProfileDTO mp = null;
                    String mpKey = null;
                    if (mpId != null) {
                        mpKey = getMPKey(mpId);
                        // Only mission profiles already read by the mission profile handler in
                        // this import are found, so that sheet must be checked first. A BOM-only
                        // import has no such handler, so no profile is found.
                        StdExcelImportHandler<MissionProfileDTO> mpHandler = getParentService().getHandler(MissionProfileDTO.class);
                        mp = (mpHandler != null) ? mpHandler.getEntity(mpKey) : null;
                        if (mp == null) {
                            eh.writeNotFoundEntityErrorLog("MP_ID", line, mpId);
                        }
                    }

                    // An unknown family code is logged and family stays null, so the family and
                    // item pi fields are not updated for this row.
                    String familyCode = eh.getStringValue("FAMILY_CODE");
                    StandardFamilyDTO family = null;
                    if (familyCode != null) {
                        family = standardFamilyMap.get(familyCode.toLowerCase());
                        if (family == null) {
                            eh.writeNotFoundEntityErrorLog("FAMILY_CODE", line, familyCode);
                        }
                    }

                    // Pi values are read as doubles and later wrapped as expressions built from
                    // their decimal string, so 1.5 becomes the expression "1.5".
                    Double piProcessValue = eh.getDoubleValue("PI_PROCESS");
                    Double piProcessHmcValue = eh.getDoubleValue("PI_PROCESS_HMC");
                    Double piRuggedisingValue = eh.getDoubleValue("PI_RUGGEDISING");
                    Double piLFValue = eh.getDoubleValue("PI_LF");
                    Double piPlacementValue = eh.getDoubleValue("PI_PLACEMENT");
                    Double piPmValue = eh.getDoubleValue("PI_PM");
                    Double piItemValue = eh.getDoubleValue("PI_ITEM");

                    BigDecimal sCavity = eh.getBigDecimalValue("S_CAVITY");

                    boolean isNew = false;
                    boolean hasUpdate = false;

                    // Both new and existing items are scoped to the product currently selected in
                    // the worksheet manager.
                    ProductDTO product = FidesWorkSheetManager.getParentProduct();

                    String bomKey = getBOMKey(bomExtId);
                    // Storage is checked before the database, so repeated rows for one BOM id
                    // update the same object. The database is queried only the first time an id is
                    // seen in this run.
                    BOMFidesItemDTO bomItem = bomItemMap.getItem(bomKey);
                    if (bomItem == null) {
                        bomItem = bomItemConsumer.getFidesItemByExternalId(product, bomExtId);
                        // true means the id is new to the database; import uses this flag to
                        // decide how the stored parentItemId is resolved.
                        transientMap.put(bomKey, bomItem == null);
                    }

                    if (bomItem == null) {
                        // new item
                        isNew = true;
                        Long parentItemId = null;
                        // A parent is accepted only if its own row was already checked in this
                        // run. A parent that exists only in the database is reported as not found
                        // for a new item.
                        if (parentExtId != null) {
                            String parentKey = getBOMKey(parentExtId);
                            BOMFidesItemDTO parentItem = getEntity(parentKey);
                            if (parentItem != null) {
                                // The external id, not a database id, is kept for now.
                                parentItemId = parentExtId;
                            } else {
                                eh.writeNotFoundEntityErrorLog("PARENT_ID", line, parentExtId);
                            }
                        }

                        bomItem = new BOMFidesItemDTO();
                        bomItem.setParentItemId(parentItemId);
                        bomItem.setParentProductId(product.getId());
                        bomItem.setQuantity(null);  // To force update of quantity
                    }
                    // Set on every row, so a new item keeps the sheet id, which later lookups by
                    // external id use, including the BOM_PARAM pass.
                    bomItem.setExternalId(bomExtId);

                    // Each updateField result is ORed after the call, so updateField still runs
                    // for every field even once hasUpdate is true; the first call assigns directly
                    // to reset the flag.
                    if (canProcessUpdateFields(eh, isNew)) {
                        hasUpdate = updateField(eh, line, "BOM_TYPE", bomItem, type, BOMFidesItemDTO::getType, BOMFidesItemDTO::setType);
                        hasUpdate = updateField(eh, line, "NAME", bomItem, name, BOMItemDTO::getName, BOMItemDTO::setName) || hasUpdate;
                        hasUpdate = updateField(eh, line, "DESCRIPTION", bomItem, description, BOMItemDTO::getDescription, BOMItemDTO::setDescription) || hasUpdate;
                        hasUpdate = updateField(eh, line, "QUANTITY", bomItem, quantity, BOMFidesItemDTO::getQuantity, BOMFidesItemDTO::setQuantity) || hasUpdate;
                        hasUpdate = updateField(eh, line, "INFO1", bomItem, info1, BOMFidesItemDTO::getInfo1, BOMFidesItemDTO::setInfo1) || hasUpdate;
                        hasUpdate = updateField(eh, line, "INFO2", bomItem, info2, BOMFidesItemDTO::getInfo2, BOMFidesItemDTO::setInfo2) || hasUpdate;
                        hasUpdate = updateField(eh, line, "INFO3", bomItem, info3, BOMFidesItemDTO::getInfo3, BOMFidesItemDTO::setInfo3) || hasUpdate;
                        hasUpdate = updateField(eh, line, "DESIGNATION", bomItem, designation, BOMFidesItemDTO::getDesignation, BOMFidesItemDTO::setDesignation) || hasUpdate;
                        hasUpdate = updateField(eh, line, "SCHEMATIC_REF", bomItem, schematicRef, BOMFidesItemDTO::getRefDes, BOMFidesItemDTO::setRefDes) || hasUpdate;
                        hasUpdate = updateField(eh, line, "FUNCTION", bomItem, function, BOMFidesItemDTO::getFunction, BOMFidesItemDTO::setFunction) || hasUpdate;
                        hasUpdate = updateField(eh, line, "MISCELLANEOUS", bomItem, misc, BOMFidesItemDTO::getMiscellaneous, BOMFidesItemDTO::setMiscellaneous) || hasUpdate;

                        // The mission profile applies only to container types, the family only to
                        // lambda-bearing types, and each pi only to the types that define it; rows
                        // of other types leave those fields untouched whatever the sheet holds.
                        if ((type != null) && type.isDefineContainer()) {
                            hasUpdate = updateField(eh, line, "MP_ID", bomItem, mp, BOMFidesItemDTO::getMissionProfile, BOMFidesItemDTO::setMissionProfile) || hasUpdate;
                        }
                        // The macro family is copied from the family on every such row and does
                        // not count as an update.
                        if ((family != null) && (type != null) && (type.isDefineComputedLambda() || type.isDefineProvidedLambda())) {
                            bomItem.setMacroFamily(family.getMacroFamily());
                            hasUpdate = updateField(eh, line, "FAMILY_CODE", bomItem, family, BOMFidesItemDTO::getFamily, BOMFidesItemDTO::setFamily) || hasUpdate;
                        }
                        // Each pi is applied only when its cell is filled; an empty cell leaves
                        // the current pi as it is rather than clearing it.
                        if ((type != null) && type.isDefineHierarchicalPi()) {
                            if (piProcessValue != null) {
                                PiDTO piProcess = PiDTO.piProcess();
                                piProcess.setValue(FidesExpression.of(piProcessValue.toString()));
                                hasUpdate = updateField(eh, line, "PI_PROCESS", bomItem, piProcess, BOMFidesItemDTO::getPiProcess, BOMFidesItemDTO::setPiProcess, false) || hasUpdate;
                            }
                            if (piRuggedisingValue != null) {
                                PiDTO piRuggedising = PiDTO.piRuggedising();
                                piRuggedising.setValue(FidesExpression.of(piRuggedisingValue.toString()));
                                hasUpdate = updateField(eh, line, "PI_RUGGEDISING", bomItem, piRuggedising, BOMFidesItemDTO::getPiRuggedising, BOMFidesItemDTO::setPiRuggedising, false) || hasUpdate;
                            }
                            if (piLFValue != null) {
                                PiDTO piLF = PiDTO.piLF();
                                piLF.setValue(FidesExpression.of(piLFValue.toString()));
                                hasUpdate = updateField(eh, line, "PI_LF", bomItem, piLF, BOMFidesItemDTO::getPiLF, BOMFidesItemDTO::setPiLF, false) || hasUpdate;
                            }
                        }
                        // Independent of the hierarchical pi block above: a type may define
                        // either, both or neither.
                        if ((type != null) && type.isDefinePiProcessHMC() && (piProcessHmcValue != null)) {
                            PiDTO piProcessHmc = PiDTO.piProcessHMC();
                            piProcessHmc.setValue(FidesExpression.of(piProcessHmcValue.toString()));
                            hasUpdate = updateField(eh, line, "PI_PROCESS_HMC", bomItem, piProcessHmc, BOMFidesItemDTO::getPiProcessHMC, BOMFidesItemDTO::setPiProcessHMC, false) || hasUpdate;
                        }
                        // Item-level pis depend on formulas the family defines. A value for a pi
                        // the family has no formula for is ignored without an error.
                        if ((type != null) && type.isDefineItemPi() && (family != null)) {
                            // A fixed family placement pi takes precedence: it is used as it is
                            // and the sheet value is not stored, although the cell must still be
                            // filled for the update to happen. Only without it is the form code
                            // combined with the sheet value.
                            if ((piPlacementValue != null) && ((family.getPiPlacement() != null) || (family.getPiPlacementFormCode() != null))) {
                                PiDTO piPlacement;
                                if (family.getPiPlacement() != null) {
                                    piPlacement = PiDTO.piPlacement(family.getPiPlacement());
                                } else {
                                    piPlacement = PiDTO.piPlacement(family.getPiPlacementFormCode());
                                    piPlacement.setValue(FidesExpression.of(piPlacementValue.toString()));
                                }
                                hasUpdate = updateField(eh, line, "PI_PLACEMENT", bomItem, piPlacement, BOMFidesItemDTO::getPiPlacement, BOMFidesItemDTO::setPiPlacement, false) || hasUpdate;
                            }
                            // PI_PM combines the family's PM form code with the sheet value.
                            if ((piPmValue != null) && (family.getPiPMFormCode() != null)) {
                                PiDTO piPM = PiDTO.piPM(family.getPiPMFormCode());
                                piPM.setValue(FidesExpression.of(piPmValue.toString()));
                                hasUpdate = updateField(eh, line, "PI_PM", bomItem, piPM, BOMFidesItemDTO::getPiPM, BOMFidesItemDTO::setPiPM, false) || hasUpdate;
                            }
                            // PI_ITEM needs both the item form code and the item type from the
                            // family.
                            if ((piItemValue != null) && (family.getPiItemFormCode() != null) && (family.getPiItemType() != null)) {
                                PiDTO piItem = PiDTO.piItem(family.getPiItemFormCode(), family.getPiItemType());
                                piItem.setValue(FidesExpression.of(piItemValue.toString()));
                                hasUpdate = updateField(eh, line, "PI_ITEM", bomItem, piItem, BOMFidesItemDTO::getPiItem, BOMFidesItemDTO::setPiItem, false) || hasUpdate;
                            }
                        }

                        // S_CAVITY is kept only for types with an HMC process pi, the same
                        // condition as PI_PROCESS_HMC.
                        if ((sCavity != null) && (type != null) && (type.isDefinePiProcessHMC())) {
                            hasUpdate = updateField(eh, line, "S_CAVITY", bomItem, sCavity, BOMFidesItemDTO::getSCavity, BOMFidesItemDTO::setSCavity) || hasUpdate;
                        }
                        if ((providedLambda != null) && (type != null) && (type.isDefineProvidedLambda())) {
                            hasUpdate = updateField(eh, line, "PROVIDED_LAMBDA", bomItem, providedLambda, BOMFidesItemDTO::getProvidedLambda, BOMFidesItemDTO::setProvidedLambda) || hasUpdate;
                        }
                    }

                    // Read after every field update, so any error logged so far on this line,
                    // including the not-found lookups above, flags the item.
                    boolean hasError = eh.hasLineError();
                    bomItemMap.put(bomKey, bomItem, isNew, hasUpdate, hasError);
                    // Unlike the column parameter values below, the item's own outcome is reported
                    // straight away.
                    notifyChanges(eh, isNew, hasUpdate, hasError);

                    // Uses the item's family after the update, so an existing item whose row
                    // leaves FAMILY_CODE empty still gets its family's column values read.
                    if (bomItem.getFamily() != null) {
                        Map<String, ItemParamAssocDTO> familyParams = getFamilyParams(bomItem.getFamily());

                        StdExcelImportHandlerStorage<ItemParamValueDTO> paramValueStorage;
                        // Created even when no column yields a value, so performImport's
                        // completeness check finds a storage for every item that has a family.
                        paramValueStorage = paramValueMap.computeIfAbsent(bomKey, key -> new StdExcelImportHandlerStorage<>());

                        for (ItemParamAssocDTO itemParamAssoc : familyParams.values()) {
                            FidesParamDTO param = itemParamAssoc.getParam();
                            String paramCode = param.getCode().toLowerCase();

                            // A missing column is logged, but the row continues with a null column
                            // name.
                            String columnName = paramColumnAssocMap.get(paramCode);
                            if (columnName == null) {
                                eh.writeErrorLog("Line " + (line + 1) + " : No column associated found for param '" + paramCode + "'");
                            }
                            // Converts the cell to the numeric value stored for every parameter
                            // type; STRING parameters yield null and are never stored from this
                            // sheet.
                            BigDecimal value = switch (param.getValueType()) {
                                case NUMERIC -> eh.getBigDecimalValue(columnName);
                                // A list code matches case-insensitively and stores the list
                                // item's numeric value. An unknown code is logged together with
                                // the codes that would have been accepted.
                                case LIST -> {
                                    String listValueCode = eh.getStringValue(columnName);
                                    if (listValueCode != null) {
                                        Map<String, FidesParamListItemDTO> listItemMap = fidesParamListItemMap.get(paramCode);
                                        FidesParamListItemDTO listValueItem = listItemMap != null ? listItemMap.get(listValueCode.toLowerCase()) : null;
                                        if (listValueItem != null) {
                                            yield listValueItem.getNumValue();
                                        } else {
                                            eh.writeNotFoundEntityErrorLog(columnName, line, listValueCode);
                                            eh.writeErrorLog("Available list item values : " + (listItemMap != null ? StdSerializeUtil.collectionToString(listItemMap.keySet()) : "no list"));
                                        }
                                    }
                                    yield null;
                                }
                                // Booleans accept "true" or "false" in any case, giving 1 or 0, or
                                // the strings "0" and "1". Any other text, such as "yes", yields
                                // null without an error, and the value is skipped.
                                case BOOL -> {
                                    String boolValue = eh.getStringValue(columnName);
                                    if (boolValue != null) {
                                        boolValue = boolValue.toLowerCase();
                                        if (boolValue.equals("true") || boolValue.equals("false")) {
                                            yield StdSerializeUtil.stringToBoolean(boolValue) ? new BigDecimal(1) : new BigDecimal(0);
                                        } else if (boolValue.equals("0") || boolValue.equals("1")) {
                                            yield new BigDecimal(Integer.parseInt(boolValue));
                                        }
                                    }
                                    yield null;
                                }
                                case STRING -> null;
                            };
                            // An empty or unconvertible cell leaves any existing value untouched.
                            if (value != null) {
                                boolean isParamNew = false;

                                // Column values never carry a phase, so they use the "null" phase
                                // key, the same key a phase-less BOM_PARAM row builds.
                                String paramValueKey = getParamValueKey(bomKey, paramCode, "null");
                                // No phase is passed, so the database lookup runs whenever the
                                // item already has an id.
                                ItemParamValueDTO paramValue = fetchExistingParamValue(bomItem, param, null, paramValueKey, paramValueStorage);
                                if (paramValue == null) {
                                    isParamNew = true;
                                    paramValue = new ItemParamValueDTO();
                                    // For a new item this id is still null; performImport fills it
                                    // in from the saved item.
                                    paramValue.setFidesItemId(bomItem.getId());
                                    paramValue.setParamAssoc(itemParamAssoc);
                                    paramValue.setPhaseId(null);
                                }

                                boolean hasParamUpdate = false;
                                // The gate uses the item's new flag, not the parameter's.
                                if (canProcessUpdateFields(eh, isNew)) {
                                    hasParamUpdate = updateField(eh, line, columnName, paramValue, value, ItemParamValueDTO::getValue, ItemParamValueDTO::setValue);
                                }

                                // Reflects every error on the whole line so far, so an item error
                                // also marks each of its column values.
                                boolean hasParamError = eh.hasLineError();
                                paramValueStorage.put(paramValueKey, paramValue, isParamNew, hasParamUpdate, hasParamError);
                                // Deferred rather than passed to notifyChanges now; the completion
                                // callback of the BOM_PARAM read replays it.
                                paramChangeNotifications.add(new ChangeNotification(isParamNew, hasParamUpdate, hasParamError));
                            }
                        }
                    }
                });

        // Each BOM_PARAM row sets one value for an item, a parameter and an optional phase, and
        // overrides any value a BOM sheet column gave under the same key.
        eh.readDatas("BOM_PARAM", StdSpringUtil.getMessage("IMPORT_BOM_ITEM_PARAM_TITLE"), getProgressionRange() * 0.5f,
                line -> {
                    Long bomExtId = eh.getLongValue("BOM_ID");
                    String bomKey = getBOMKey(bomExtId);
                    // The item may come from this run's storage or only from the database; in the
                    // latter case it is not added to bomItemMap.
                    BOMFidesItemDTO bomFidesItem = this.bomItemMap.getItem(bomKey);
                    if (bomFidesItem == null) {
                        ProductDTO product = FidesWorkSheetManager.getParentProduct();
                        bomFidesItem = bomItemConsumer.getFidesItemByExternalId(product, bomExtId);
                    }
                    // The error is logged, but the row goes on to the parameter check, so both
                    // problems are reported before it stops.
                    if (bomFidesItem == null) {
                        eh.writeNotFoundEntityErrorLog("BOM_ID", line, bomExtId);
                    }

                    String paramCode = eh.getStringValue("PARAM_CODE");
                    // Codes match case-insensitively; a null code finds no parameter and is
                    // reported.
                    paramCode = (paramCode != null) ? paramCode.toLowerCase() : null;
                    FidesParamDTO param = fidesParamMap.get(paramCode);
                    if (param == null) {
                        eh.writeNotFoundEntityErrorLog("PARAM_CODE", line, paramCode);
                    }

                    // Stops when the item or the parameter is unknown, or any earlier read failed,
                    // before the list and phase lookups that need them.
                    if (eh.hasLineError()) {
                        return;
                    }

                    Double numValue = eh.getDoubleValue("NUM_VALUE");
                    String listValueCode = eh.getStringValue("LIST_VALUE_CODE");
                    FidesParamListItemDTO listValueItem = null;
                    // An unknown list code is logged, but the row continues; a filled NUM_VALUE is
                    // then still used, with the line marked as erroneous.
                    if (listValueCode != null) {
                        Map<String, FidesParamListItemDTO> listItemMap = fidesParamListItemMap.get(paramCode);
                        listValueItem = listItemMap != null ? listItemMap.get(listValueCode.toLowerCase()) : null;
                        if (listValueItem == null) {
                            eh.writeNotFoundEntityErrorLog("LIST_VALUE_CODE", line, listValueCode);
                            eh.writeErrorLog("Available list item values : " + (listItemMap != null ? StdSerializeUtil.collectionToString(listItemMap.keySet()) : "no list"));
                        }
                    }

                    Long phaseId = eh.getLongValue("PHASE_ID");
                    MPPhaseDTO mpPhase = null;
                    if (phaseId != null) {
                        String phaseKey = getMPPhaseKey(phaseId);
                        StdExcelImportHandler<MPPhaseDTO> phaseHandler = getParentService().getHandler(MPPhaseDTO.class);
                        // The phase is looked for first among phases checked in this run, then in
                        // the database within the selected document.
                        mpPhase = (phaseHandler != null) ? phaseHandler.getEntity(phaseKey) : null;
                        if (mpPhase == null) {
                            DocumentDTO document = FidesWorkSheetManager.getSelectedDocument();
                            mpPhase = mpConsumer.getMPPhaseByExternalId(document, phaseId);
                        }
                        if (mpPhase == null) {
                            eh.writeNotFoundEntityErrorLog("PHASE_ID", line, phaseId);
                        }
                    }

                    boolean isNew = false;
                    if (bomFidesItem != null) {
                        StdExcelImportHandlerStorage<ItemParamValueDTO> paramValueStorage;
                        paramValueStorage = paramValueMap.computeIfAbsent(bomKey, key -> new StdExcelImportHandlerStorage<>());

                        // A resolved phase uses its own key. No phase, or an unresolved one, falls
                        // back to "null" and shares the key of the BOM sheet column value.
                        String mpPhaseKey = (mpPhase != null) ? getMPPhaseKey(phaseId) : "null";
                        String paramValueKey = getParamValueKey(bomKey, paramCode, mpPhaseKey);
                        // A phase not yet saved has a null id and skips the database lookup, so
                        // only values stored earlier in this run are found for it.
                        ItemParamValueDTO paramValue = fetchExistingParamValue(bomFidesItem, param, mpPhase, paramValueKey, paramValueStorage);
                        if (paramValue == null) {
                            FamilyDTO family = bomFidesItem.getFamily();
                            Map<String, ItemParamAssocDTO> paramAssocMap = getFamilyParams(family);
                            ItemParamAssocDTO paramAssoc = paramAssocMap.get(paramCode);
                            // A new value needs the parameter to belong to the item's family;
                            // otherwise the row is logged and dropped without a notification. An
                            // item without a family always takes this branch, because
                            // getFamilyParams returns an empty map for it.
                            if (paramAssoc == null) {
                                eh.writeErrorLog("Line " + (line + 1) + ": No param '" + paramCode + "' found item id '' with family:" + family);
                                eh.writeErrorLog("Available params for family '' : " + StdSerializeUtil.collectionToString(paramAssocMap.keySet()));
                                return;
                            }

                            isNew = true;
                            paramValue = new ItemParamValueDTO();
                            paramValue.setFidesItemId(bomFidesItem.getId());
                            paramValue.setParamAssoc(paramAssoc);
                            paramValue.setPhaseId((mpPhase != null) ? mpPhase.getId() : null);
                            // Kept so the import step can turn the phase key into the saved
                            // phase's id; for a phase created in this run, getId() above was still
                            // null.
                            paramValue.putAdditionalField(FIELD_PHASE_KEY, mpPhaseKey);
                        }

                        boolean hasUpdate = false;
                        if (canProcessUpdateFields(eh, isNew)) {
                            BigDecimal value = null;
                            if (numValue != null) {
                                value = StdMathUtil.toBigDecimal(numValue);
                            }
                            // When both cells are filled the list item's value wins: NUM_VALUE 2
                            // with a list item worth 5 stores 5.
                            if (listValueItem != null) {
                                value = listValueItem.getNumValue();
                            }
                            // With neither cell usable, the row is logged and dropped before
                            // storing or notifying.
                            if (value == null) {
                                eh.writeErrorLog("Line " + (line + 1) + ": No value found (numeric or list item)");
                                return;
                            }

                            hasUpdate = updateField(eh, line, "NUM_VALUE/LIST_VALUE_CODE", paramValue, value, ItemParamValueDTO::getValue, ItemParamValueDTO::setValue);
                        }

                        boolean hasError = eh.hasLineError();
                        paramValueStorage.put(paramValueKey, paramValue, isNew, hasUpdate, hasError);
                        // Unlike the BOM sheet column values, these are reported straight away.
                        notifyChanges(eh, isNew, hasUpdate, hasError);
                    }
                },
                () -> {
                    // Runs after all BOM_PARAM rows; each deferred column value counts as one more
                    // found line before its outcome is reported.
                    for (ChangeNotification paramChangeNotification : paramChangeNotifications) {
                        eh.addFoundedLine();
                        notifyChanges(eh, paramChangeNotification.isNew(), paramChangeNotification.hasUpdate(), paramChangeNotification.hasError());
                    }
                });
    }

    /**
     * Storage is checked first, so repeated rows for the same key share one object. The database
     * is queried only when the item already has an id and the phase is either absent or already has an id.
     * transientMap records true when nothing was found there.
     */
    private ItemParamValueDTO fetchExistingParamValue(BOMFidesItemDTO bomFidesItem, FidesParamDTO param, MPPhaseDTO mpPhase, String paramValueKey, StdExcelImportHandlerStorage<ItemParamValueDTO> paramValueStorage) throws StdApplException {
        ItemParamValueDTO paramValue = paramValueStorage.getItem(paramValueKey);
        if ((paramValue == null) && (bomFidesItem.getId() != null) && ((mpPhase == null || mpPhase.getId() != null))) {
            paramValue = familyConsumer.getParamValue(bomFidesItem, bomFidesItem.getFamily(), param, mpPhase);
            transientMap.put(paramValueKey, (paramValue == null));
        }
        return paramValue;
    }

    @Override
    public void performImport(StringBuilder log, StdApplMessages msgs, StdProgressListener progressListener) throws Exception {
        // Each of the two save steps gets half of this handler's progression range.
        double mapProgressionRange = getProgressionRange() / 2.0;

        // A new child resolves its parent through getEntity, whose id is set only if the parent
        // was saved and put back into storage before the child in this loop.
        performImportStep(log, msgs, "IMPORT_BOM_ITEM_SAVE", getDataCount(this.bomItemMap), this.bomItemMap, mapProgressionRange, progressListener,
                (bomItemKey, rawItem) -> {
                    int processCount = 0;
                    StdExcelImportHandlerStorageItem<BOMFidesItemDTO> item = rawItem;
                    if (item.needSave()) {
                        processCount++;
                        BOMFidesItemDTO bomItem = item.getItem();
                        // Until save, parentItemId of a new item holds the parent's external id as
                        // read from the sheet. Here it becomes the id of the stored parent item. That
                        // id is set only once the parent has been saved and put back into storage by
                        // setItem below. An item read from the database already holds its parent's id.
                        Long parentExtId = bomItem.getParentItemId();
                        BOMFidesItemDTO parentItem = null;
                        if (parentExtId != null) {
                            // New items resolve the parent in this run's storage by external key;
                            // items from the database fetch it by the id they already hold.
                            parentItem = isTransient(bomItemKey) ? getEntity(getBOMKey(parentExtId)) : bomItemConsumer.getFidesItem(parentExtId);
                        }

                        // An unresolved parent leaves parentItemId null.
                        bomItem.setParentItemId(parentItem != null ? parentItem.getId() : null);
                        MissionProfileDTO mp = bomItem.getMissionProfile();
                        // A profile created in this import has no id yet in the item; it is
                        // swapped for the saved instance held by the mission profile handler,
                        // found by external id.
                        if ((mp != null) && (mp.getId() == null)) {
                            String mpKey = getMPKey(mp.getExternalId());
                            MissionProfileDTO savedMP = getParentService().getHandler(MissionProfileDTO.class).getEntity(mpKey);
                            bomItem.setMissionProfile(savedMP);
                        }

                        // Update values not defined by user and needed by calculation
                        BOMUtil.setupInheritedValues(bomItem, parentItem);

                        // Marks the item not OK when a parameter value of its family has an error
                        // or a mandatory one has no stored value; HMC-only parameters count as
                        // mandatory only when the item is in an HMC.
                        if (bomItem.getFamily() != null) {
                            boolean isOK = true;
                            Map<String, ItemParamAssocDTO> familyParams = getFamilyParams(bomItem.getFamily());
                            // The BOM pass created this storage for the item when it had a family.
                            StdExcelImportHandlerStorage<ItemParamValueDTO> paramValueStorage = paramValueMap.get(bomItemKey);
                            for (ItemParamAssocDTO itemParamAssoc : familyParams.values()) {
                                boolean found = false;
                                for (StdExcelImportHandlerStorageItem<ItemParamValueDTO> storageItem : paramValueStorage.values()) {
                                    ItemParamValueDTO itemParamValue = storageItem.getItem();
                                    // Matched by association equality, so a value from either
                                    // sheet counts, whatever its phase.
                                    if (itemParamValue.getParamAssoc().equals(itemParamAssoc)) {
                                        if (storageItem.isHasError()) {
                                            isOK = false;
                                        }
                                        found = true;
                                        break;
                                    }
                                }
                                // Stops at the first mandatory gap, since isOK can only go from
                                // true to false.
                                if (!itemParamAssoc.isOptional() && (!itemParamAssoc.isInHMC() || bomItem.getIsInHmc()) && !found) {
                                    isOK = false;
                                    break;
                                }
                            }
                            bomItem.setNotOK(!isOK);
                        }

                        bomItem = bomItemConsumer.saveFidesItem(bomItem);

                        // setItem puts the saved object back, so getEntity returns it with its id
                        // to children saved later and to the parameter step.
                        item.setItem(bomItem);
                    }
                    return processCount;
                });

        // Total of values to save across all items, passed as the step's count for progress.
        int paramCount = 0;
        for (StdExcelImportHandlerStorage<ItemParamValueDTO> paramValueStorage : this.paramValueMap.values()) {
            paramCount += getDataCount(paramValueStorage);
        }

        // Iterates per item key, so getEntity(bomItemKey) below finds the item the values belong
        // to.
        performImportStep(log, msgs, "IMPORT_BOM_ITEM_PARAM_SAVE", paramCount, this.paramValueMap, mapProgressionRange, progressListener,
                (bomItemKey, rawStorage) -> {
                    int processCount = 0;
                    StdExcelImportHandlerStorage<ItemParamValueDTO> storage = rawStorage;
                    for (StdExcelImportHandlerStorageItem<ItemParamValueDTO> item : storage.values()) {
                        if (item.needSave()) {
                            processCount++;
                            ItemParamValueDTO paramValue = item.getItem();
                            // Values created for an item that was new in this run have no item id
                            // yet; the saved item is read back from storage.
                            if (paramValue.getFidesItemId() == null) {
                                BOMFidesItemDTO bomFidesItem = getEntity(bomItemKey);
                                paramValue.setFidesItemId(bomFidesItem.getId());
                            }
                            if (paramValue.getPhaseId() == null) {
                                String phaseKey = paramValue.getAdditionalField(FIELD_PHASE_KEY, String.class);
                                // The "null" key marks a value without a phase; any other key is
                                // resolved through the phase handler to the phase saved earlier.
                                if ((phaseKey != null) && (!phaseKey.equals("null"))) {
                                    MPPhaseDTO mpPhase = getParentService().getHandler(MPPhaseDTO.class).getEntity(phaseKey);
                                    paramValue.setPhaseId(mpPhase.getId());
                                }
                            }

                            // The saved value replaces the stored one, so the storage ends up
                            // holding the persisted objects.
                            paramValue = familyConsumer.saveParamValue(paramValue);
                            item.setItem(paramValue);
                        }
                    }

                    return processCount;
                });
    }

    /**
     * Returns a family's parameter associations keyed by lowercase parameter code; a null family
     * gives a fresh empty map that is not cached.
     */
    private Map<String, ItemParamAssocDTO> getFamilyParams(FamilyDTO family) {
        if (family != null) {
            // Each call queries the consumer again and writes into the cached map for this family.
            // The same map object is returned every time, and entries are only added or replaced,
            // never removed.
            Map<String, ItemParamAssocDTO> familyParams = paramAssocMap.computeIfAbsent(family, key -> new HashMap<>());
            try {
                List<ItemParamAssocDTO> paramAssocs = familyConsumer.getParamAssocs(family);
                for (ItemParamAssocDTO paramAssoc : paramAssocs) {
                    familyParams.put(paramAssoc.getParam().getCode().toLowerCase(), paramAssoc);
                }
            } catch (StdApplException e) {
                logger.error("Unable to fetch family params for family : " + family.getName(), e);
            }
            return familyParams;
        } else {
            return new HashMap<>();
        }
    }

}
